/*
 * Displays one collage cell: a single SSImageView child shows the cell's bitmap fitted to the
 * display size, while a clip path gives the cell its shape and a Region built from that path
 * answers hit tests. The original bitmap is kept in _image and a filtered one in _imageFilter. The
 * setters recycle bitmaps the cell previously held, so a bitmap handed over should not be drawn
 * elsewhere once it is replaced. Touch-down events from the image view pass to the registered
 * listener. On each draw, render clips the canvas to the path and fills it grey for an active
 * empty cell, or with bgColor otherwise.
 */
package com.alrivel.lib.view.layout;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader.TileMode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;

import com.alrivel.lib.events.MyFrameEventListenner;

import java.util.List;

public class SMyCollageView extends LayoutShadow {

	Path _clipPath;
	Bitmap _image;
	/**
	 * Filtered bitmap currently shown; setImageFilter replaces it without touching _image.
	 */
	Bitmap _imageFilter;
	MyFrameEventListenner mListenner;
	public SSImageView imgView;
	public int idFrame;
	Context mContext;
	boolean isActive;
	public int radius = 0;
	public int color = 0xffffffff;
	public int bgColor = 0;
	int borderWidth;
	int widthDisplay;
	int heightDisplay;
	String _pathTempImage;

	public SMyCollageView(Context context, int pBorderWidth,
			int pWidthDisplay, int pHeightDisplay) {
		super(context);

		// ViewGroups skip onDraw by default; this enables it so render runs.
		this.setWillNotDraw(false);
		// Runs before borderWidth is assigned, so the stroke starts at width 0; render sets the
		// real width on every draw.
		setupDrawing();

		this.mContext = context;
		this.isActive = false;
		this.borderWidth = pBorderWidth;
		this.widthDisplay = pWidthDisplay;
		this.heightDisplay = pHeightDisplay;

		try {
			// Canvas.clipPath with an arbitrary path is not supported by hardware acceleration on
			// older API levels, so drawing goes to a software layer; setLayerType exists from API
			// 11.
			if (Build.VERSION.SDK_INT >= 11) {
				setLayerType(View.LAYER_TYPE_SOFTWARE, null);
			}
		} catch (Exception e) {
		}

	}

	public int getWidthDisplay() {
		return this.widthDisplay;
	}

	public int getHeightDisplay() {
		return this.heightDisplay;
	}

	public void zoomIn() {
		if (imgView != null) {
			imgView.zoomIn();
		}
	}

	public void zoomOut() {
		if (imgView != null) {
			imgView.zoomOut();
		}
	}

	public void rotateLeft() {
		if (imgView != null) {
			imgView.rotateLeft();
		}
	}

	public void rotateRight() {
		if (imgView != null) {
			imgView.rotateRight();
		}
	}

	public void setFrameActive(boolean pActive) {
		isActive = pActive;
		invalidate();
	}

	public boolean isActived() {
		return isActive;
	}

	public Bitmap getImage() {
		return _image;
	}

	public Bitmap getImageFilter() {
		return _imageFilter;
	}
	
	public String get_pathTempImage() {
		return _pathTempImage;
	}

	public void set_pathTempImage(String _pathTempImage) {
		this._pathTempImage = _pathTempImage;
	}
	
	/**
	 * Recycles every bitmap this cell holds, including the one behind the image view, which must
	 * be a BitmapDrawable or the cast throws.
	 */
	public void destroy(){
		if (_image != null) {
			_image.recycle();
		}
		if (_imageFilter != null) {
			_imageFilter.recycle();
		}
		if (imgView != null) {
			Drawable oldImage = imgView.getDrawable();
			if (oldImage != null) {
				((BitmapDrawable) oldImage).getBitmap().recycle();
			}
			
		}
	}
	
	// reset all Image
	public void clearImage() {
		if (_image != null) {
			_image.recycle();
		}
		if (_imageFilter != null) {
			_imageFilter.recycle();
		}
		
		if (imgView != null) {
			Drawable oldImage = imgView.getDrawable();
			if (oldImage != null) {
				((BitmapDrawable) oldImage).getBitmap().recycle();
			}
			
		}
		
		System.gc();
		
		// Swaps in a blank ALPHA_8 bitmap the size of the layout params, which must therefore have
		// a positive width and height. It then clears _image so render treats the cell as empty.
		if (imgView != null) {
			this.removeView(imgView);
			this.imgView = null;
			
			Bitmap image = Bitmap.createBitmap(getLayoutParams().width, getLayoutParams().height,Config.ALPHA_8);
			
			setImageView(image);
			_image = null;
		}
		
	}

	public void setEventListenner(MyFrameEventListenner pListenner) {
		mListenner = pListenner;
	}

	/**
	 * Touch-down is forwarded to mListenner if one is set; move events are consumed without
	 * further action.
	 */
	private void setEvent() {
		if (imgView != null) {
			imgView.setEventListenner(new MyFrameEventListenner() {
				
				@Override
				public boolean onTouchMove(View view, MotionEvent event) {
					return true;
				}
				
				@Override
				public boolean onTouchDown(View view, MotionEvent event) {
					if (mListenner != null) {
						mListenner.onTouchDown(view, event);
					}
					return true;
				}
			});
		}
	}

	/**
	 * Shows a new original bitmap and takes ownership of it; passing the bitmap already shown
	 * skips recycling it.
	 */
	public void setImageView(Bitmap pImage) {
		if (imgView == null) {
			imgView = new SSImageView(mContext);
			this.addView(imgView);
			
			imgView.setImageBitmapFitView(pImage, widthDisplay,heightDisplay);
			setEvent();
			
		} else {
			if (imgView != null) {
				Drawable oldImage = imgView.getDrawable();
				// The identity check stops the incoming bitmap from being recycled when it is
				// already displayed.
				if (oldImage != null && ((BitmapDrawable) oldImage).getBitmap() != pImage) {
					((BitmapDrawable) oldImage).getBitmap().recycle();
				}
			}
			
			imgView.setImageBitmapFitView(pImage, widthDisplay,
					heightDisplay);

		}

		if (_image != null && _image != pImage) {
			_image.recycle();
		}

		if (_imageFilter != null) {
			_imageFilter.recycle();
		}

		_image = pImage;
		System.gc();
	}

	/**
	 * Displays a bitmap without recording it as the original: _image ends null, so render treats
	 * the cell as empty. Unlike setImageView, the previously displayed bitmap is not recycled.
	 */
	public void setImageTempView(Bitmap pImage) {
		if (imgView == null) {
			imgView = new SSImageView(mContext);
			this.addView(imgView);
			imgView.setImageBitmapFitView(pImage, widthDisplay,
					heightDisplay);
			
			setEvent();
		} else {

			imgView.setImageBitmapFitView(pImage, widthDisplay, heightDisplay);

		}
		if (_image != null) {
			_image.recycle();
		}

		if (_imageFilter != null) {
			_imageFilter.recycle();
		}

		System.gc();

		_image = null;
	}

	/**
	 * Shows a filtered bitmap while keeping _image, so the original stays available through
	 * getImage.
	 */
	public void setImageFilter(Bitmap pImage) {
		if (imgView == null) {
			imgView = new SSImageView(mContext);
			imgView.setImageBitmap(pImage);
			this.addView(imgView);
			setEvent();
		} else {
			imgView.setImageBitmap(pImage);
		}

		if (_imageFilter != null) {
			_imageFilter.recycle();
		}
		
		System.gc();

		_imageFilter = pImage;
	}

	public void setBorderWidth(int pWidth) {
		this.borderWidth = pWidth;
	}

	public void setConnerRadius(int pRadius) {
		this.radius = pRadius;
		invalidate();
	}

	/**
	 * Rebuilding the paints also drops any pattern shader set by setPattern or setPatternBitmap.
	 */
	public void setBorderColor(int pColor) {
		this.color = pColor;
		setupDrawing();
	}

	/**
	 * Builds a closed polygon through the points: (0,0), (100,0), (100,100) gives moveTo(0,0), two
	 * lineTo calls, then lineTo(0,0). The Region is clipped to the path bounds; an empty list
	 * gives an empty region, so contains then returns false. Unlike the Path overload, this does
	 * not invalidate.
	 */
	public void setClip(List<Point> pListPoint) {

		_clipPath = new Path();
		for (int i = 0; i < pListPoint.size(); i++) {
			if (i == 0) {
				_clipPath.moveTo(pListPoint.get(i).x, pListPoint.get(i).y);
			} else {
				_clipPath.lineTo(pListPoint.get(i).x, pListPoint.get(i).y);
			}
		}

		if (pListPoint.size() > 0) {
			_clipPath.lineTo(pListPoint.get(0).x, pListPoint.get(0).y);
		}

		RectF rectF = new RectF();
		_clipPath.computeBounds(rectF, true);

		region = new Region();
		region.setPath(_clipPath, new Region((int) rectF.left,
				(int) rectF.top, (int) rectF.right, (int) rectF.bottom));

	}

	public void setClip(Path pPath) {
		_clipPath = pPath;
		invalidate();

		RectF rectF = new RectF();
		_clipPath.computeBounds(rectF, true);

		region = new Region();
		region.setPath(_clipPath, new Region((int) rectF.left,
				(int) rectF.top, (int) rectF.right, (int) rectF.bottom));

	}

	Region region = null;

	/**
	 * Hit test in the same coordinates as the clip points, truncated to ints; with no clip set at
	 * all, every point counts as inside.
	 */
	public boolean contains(float x, float y) {
		if (region != null) {
			return region.contains((int) x, (int) y);
		} else {
			if (_clipPath == null) {
				return true;
			} else {
				return false;
			}
		}
	}

	/**
	 * Converts parent coordinates to this view's own by subtracting its margins: (150,80) with
	 * margins 100 and 50 gives (50,30). The parent must use RelativeLayout params or the cast
	 * throws.
	 */
	public Point convetPointClient(Point p) {
		android.widget.RelativeLayout.LayoutParams lp = (android.widget.RelativeLayout.LayoutParams) getLayoutParams();
		return new Point(p.x - lp.leftMargin, p.y - lp.topMargin);
	}

	/**
	 * Inverse of convetPointClient, adding the margins back.
	 */
	public Point convetPointToParent(int x, int y) {
		android.widget.RelativeLayout.LayoutParams lp = (android.widget.RelativeLayout.LayoutParams) getLayoutParams();
		return new Point(lp.leftMargin + x, lp.topMargin + y);
	}

	Paint paint = null;
	Paint paintFill = null;

	private void setupDrawing() {
		paint = new Paint();
		paint.setColor(color);
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeJoin(Paint.Join.ROUND);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setStrokeWidth(borderWidth);

		paintFill = new Paint();
		paintFill.setColor(bgColor);
		paintFill.setAntiAlias(true);
		paintFill.setStyle(Paint.Style.STROKE);
		paintFill.setStrokeJoin(Paint.Join.ROUND);
		paintFill.setStrokeCap(Paint.Cap.ROUND);
	}

	public void setPatternBitmap(Bitmap b) {
		Bitmap patternBMP = b;
		BitmapShader patternBMPshader = new BitmapShader(patternBMP,
				TileMode.REPEAT, TileMode.REPEAT);
		// Opaque white keeps the tiled shader's pixels at full alpha on the border stroke.
		paint.setColor(0xFFFFFFFF);
		paint.setShader(patternBMPshader);
		invalidate();
	}

	public void setPattern(String patternName) {

		// invalidate only schedules a redraw, so the shader set below still applies to the next
		// draw.
		invalidate();

		// getIdentifier returns 0 when no drawable of that name exists.
		int patternID = this.getResources().getIdentifier(patternName,
				"drawable", "com.alrivel.photoart");
		Bitmap patternBMP = BitmapFactory.decodeResource(this.getResources(),
				patternID);
		BitmapShader patternBMPshader = new BitmapShader(patternBMP,
				TileMode.REPEAT, TileMode.REPEAT);
		paint.setColor(0xFFFFFFFF);
		paint.setShader(patternBMPshader);
	}
	
	public void render(Canvas canvas) {
		if (_clipPath != null) {
			paint.setStrokeWidth(borderWidth);
		
			// Clipping first confines both fills below to the cell shape.
			canvas.clipPath(_clipPath);

			////mask clip path for frame
			if (_image == null && isActived()) {
				if (this.getParent() instanceof MyCollageLayout) {
					MyCollageLayout parrent = (MyCollageLayout) this
							.getParent();
					if (parrent.maskView != null && parrent.isIcon == false) {
						// paintFill is created with STROKE style, so FILL is set before each fill.
						paintFill.setStyle(Style.FILL);
						paintFill.setColor(0xff888888);
						canvas.drawPath(_clipPath, paintFill);
					}
				} else {
					paintFill.setStyle(Style.FILL);
					paintFill.setColor(0xff888888);
					canvas.drawPath(_clipPath, paintFill);
				}

			} else {

				// Otherwise the shape is filled with bgColor, which defaults to 0, fully
				// transparent, under the same parent conditions.
				if (this.getParent() instanceof MyCollageLayout) {
					MyCollageLayout parrent = (MyCollageLayout) this
							.getParent();
					if (parrent.maskView != null && parrent.isIcon == false) {
						paintFill.setStyle(Style.FILL);
						paintFill.setColor(bgColor);
						canvas.drawPath(_clipPath, paintFill);
					}
				} else {
					paintFill.setStyle(Style.FILL);
					paintFill.setColor(bgColor);
					canvas.drawPath(_clipPath, paintFill);
				}
			}

		}
	}

	/**
	 * A ViewGroup draws its children after onDraw, so the image view appears on top of these
	 * fills.
	 */
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		render(canvas);
	}

}
