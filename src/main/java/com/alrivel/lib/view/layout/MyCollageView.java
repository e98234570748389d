/*
 * Shows one photo area of a collage: an image view child cut to an optional polygon clip, with a
 * fill color and a border drawn over it. Images arrive through setImageView, setImageTempView or
 * setImageFilter, which also recycle the bitmaps they replace. The image view's touch-down events
 * are forwarded to a listener so the owning layout can hit-test them against the clip region. The
 * active flag, the clip path and the parent's mask and icon state decide what render fills.
 * Clipping, filling and border strokes all happen in onDraw.
 */
package com.alrivel.lib.view.layout;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.alrivel.lib.events.MyFrameEventListenner;

import java.util.List;

public class MyCollageView extends RelativeLayout {

	Context mContext;
	/**
	 * Rounded corners are drawn as one round-rect pass per radius step from 1 up to radius - 1,
	 * and only in the unclipped rectangle case.
	 */
	public int radius = 0;
	public int color = Color.WHITE;
	public int bgColor = Color.DKGRAY;

	/**
	 * Set by the owning layout to its child count right after this view is added.
	 */
	public int idFrame;

	/**
	 * Owned bitmap of the current photo. It is null while only a placeholder is shown, and render
	 * then treats the area as empty.
	 */
	Bitmap _image;
	Bitmap _imageFilter; // the image with its filter
	String _pathTempImage;

	int borderWidth;
	public SSImageView imgView;
	Path _clipPath;

	Region region = null;

	Paint paint = null;
	Paint paintFill = null;

	MyFrameEventListenner mListenner;
	boolean isActive;

	/**
	 * Target size handed to the image view when it fits a new bitmap.
	 */
	int widthDisplay, heightDisplay;

	public MyCollageView(Context context, int borderWidth, int dWidth, int dHeigth) {
		super(context);
		// A ViewGroup skips onDraw by default, and render only runs from onDraw.
		setWillNotDraw(false);
		// Runs before borderWidth is assigned, so the stroke width is 0 here; render sets it again
		// on each draw.
		setupDrawing();
		mContext = context;
		isActive = false;
		this.borderWidth = borderWidth;
		this.widthDisplay = dWidth;
		this.heightDisplay = dHeigth;
		try {
			// render relies on canvas.clipPath, which hardware-accelerated canvases do not support
			// on older API levels.
			if (Build.VERSION.SDK_INT >= 11){
			    setLayerType(View.LAYER_TYPE_SOFTWARE, null);
			}	
		}
		catch(Exception exx){
			
		}
	}

	
	public int getWidthDisplay(){
		return this.widthDisplay;
	}
	public int getHeightDisplay(){
		return this.heightDisplay;
	}
	
	public void zoomIn() {
		if (imgView != null){
			imgView.zoomIn();
		}
	}

	public void zoomOut() {
		if (imgView != null){
			imgView.zoomOut();
		}
	}

	public void rotateLeft() {
		if (imgView != null){
			imgView.rotateLeft();
		}
	}

	public void rotateRight() {
		if (imgView != null){
			imgView.rotateRight();
		}
	}

	public void setFrameActive(boolean v) {
		isActive = v;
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
	 * Recycles the bitmaps but keeps the references and the child view, so nothing here may be
	 * drawn afterwards.
	 */
	public void destroy() {
		if (_image != null)
			_image.recycle();
		if (_imageFilter != null)
			_imageFilter.recycle();
		if (imgView != null) {
			Drawable oldImage = imgView.getDrawable();
			if (oldImage != null)
				((BitmapDrawable) oldImage).getBitmap().recycle();
		}

	}

	public void clearImage() {
		if (_image != null)
			_image.recycle();
		if (_imageFilter != null)
			_imageFilter.recycle();
		if (imgView != null) {
			Drawable oldImage = imgView.getDrawable();
			if (oldImage != null)
				((BitmapDrawable) oldImage).getBitmap().recycle();

		}
		System.gc();
		// Swaps the image view for a new one showing a blank ALPHA_8 bitmap the size of this view,
		// so the layout params must already be set.
		if (imgView != null) {
			removeView(imgView);
			imgView = null;
			Bitmap image = Bitmap.createBitmap(this.getLayoutParams().width, this.getLayoutParams().height,
					Bitmap.Config.ALPHA_8);
			setImageView(image);
			_image = null;
		}

	}

	public void setEventListenner(MyFrameEventListenner fl) {
		mListenner = fl;
	}

	private void setEvent() {
		if (imgView != null) {
			// Touch-down is passed to this view's listener and always consumed; move events are
			// consumed and ignored.
			imgView.setEventListenner(new MyFrameEventListenner() {

				@Override
				public boolean onTouchDown(View v, MotionEvent event) {
					if (mListenner != null){
						mListenner.onTouchDown(v, event);
					}
					return true;
				}

				@Override
				public boolean onTouchMove(View v, MotionEvent event) {
					return true;
				}
			});
		}
	}

	/**
	 * Takes ownership of image: it recycles the bitmap the image view showed before, plus _image
	 * and _imageFilter, then keeps image as _image. The first call also creates the child view and
	 * wires its touch events.
	 */
	public void setImageView(Bitmap image) {
		if (imgView == null) {
			imgView = new SSImageView(mContext);
			addView(imgView);
			imgView.setImageBitmapFitView(image, widthDisplay, heightDisplay);
			setEvent();
		} else {
			if (imgView != null) {
				Drawable oldImage = imgView.getDrawable();
				if (oldImage != null)
					((BitmapDrawable) oldImage).getBitmap().recycle();
			}
			imgView.setImageBitmapFitView(image, widthDisplay, heightDisplay);
		}
		if (_image != null)
			_image.recycle();
		if (_imageFilter != null)
			_imageFilter.recycle();
		_image = image;
		System.gc();
	}

	/**
	 * Shows image without keeping it, and leaves _image null, so render keeps drawing this area as
	 * empty (gray while active).
	 */
	public void setImageTempView(Bitmap image) {
		if (imgView == null) {
			imgView = new SSImageView(mContext);
			addView(imgView);
			imgView.setImageBitmapFitView(image, widthDisplay, heightDisplay);
			setEvent();
		} else {
			imgView.setImageBitmapFitView(image, widthDisplay, heightDisplay);
		}
		
		if (_image != null)
			_image.recycle();
		if (_imageFilter != null)
			_imageFilter.recycle();
		System.gc();
		_image = null;
	}

	/**
	 * Only the previous filtered bitmap is recycled, and _image is left as it is. A view created
	 * here gets no touch forwarding, unlike the other setters.
	 */
	public void setImageFilter(Bitmap image) {
		if (imgView == null) {
			imgView = new SSImageView(mContext);
			imgView.setImageBitmap(image);
			addView(imgView);
		} else {
			imgView.setImageBitmap(image);
		}
		if (_imageFilter != null)
			_imageFilter.recycle();

		System.gc();
		_imageFilter = image;
	}

	public void setBorderWidth(int w) {
		borderWidth = w;
	}

	public void setConnerRadius(int r) {
		radius = r;
		invalidate();
	}

	public void setBorderColor(int c) {
		// setupDrawing builds new paints, so any pattern shader set before is dropped.
		color = c;
		setupDrawing();
	}

	/**
	 * Points are in this view's own coordinates. The path is closed back to the first point, and
	 * the hit-test region is the path cut to its bounding box. An empty list gives an empty
	 * region, so contains returns false.
	 */
	public void setClip(List<Point> points) {
		_clipPath = new Path();
		for (int i = 0; i < points.size(); i++) {
			if (i == 0) {
				_clipPath.moveTo(points.get(i).x, points.get(i).y);
			} else {
				_clipPath.lineTo(points.get(i).x, points.get(i).y);
			}
		}
		if (points.size() > 0) {
			_clipPath.lineTo(points.get(0).x, points.get(0).y);
		}
		RectF rectF = new RectF();
		_clipPath.computeBounds(rectF, true);
		region = new Region();
		region.setPath(_clipPath, new Region((int) rectF.left, (int) rectF.top,
				(int) rectF.right, (int) rectF.bottom));
	}

	public void setClip(Path points) {
		_clipPath = points;
		invalidate();
		RectF rectF = new RectF();
		_clipPath.computeBounds(rectF, true);
		region = new Region();
		region.setPath(_clipPath, new Region((int) rectF.left, (int) rectF.top,
				(int) rectF.right, (int) rectF.bottom));
	}

	/**
	 * With neither a region nor a clip, the whole view counts as inside.
	 */
	public boolean contains(float x, float y) {
		if (region != null)
			return region.contains((int) x, (int) y);
		else if (_clipPath == null)
			return true;
		else
			return false;
	}

	/**
	 * Parent to local coordinates. For example, p (150,80) with margins (100,50) gives (50,30).
	 * The view must have RelativeLayout.LayoutParams.
	 */
	public Point convetPointClient(Point p) {
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) getLayoutParams();
		return new Point(p.x - lp.leftMargin, p.y - lp.topMargin);
	}

	public Point convetPointToParent(int x, int y) {
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) getLayoutParams();
		return new Point(lp.leftMargin + x, lp.topMargin + y);
	}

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
		BitmapShader patternBMPshader = new BitmapShader(b, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
		// Opaque white keeps the shader's pixels at full alpha.
		paint.setColor(0xffffffff);
		paint.setShader(patternBMPshader);
		invalidate();
	}

	public void setPattern(String newPattern) {
		invalidate();
		// The drawable is looked up by name in a fixed package rather than this context's package.
		int patternID = getResources().getIdentifier(newPattern, "drawable",
				"com.alrivel.photoart");
		Bitmap patternBMP = BitmapFactory.decodeResource(getResources(),
				patternID);

		BitmapShader patternBMPshader = new BitmapShader(patternBMP, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
		paint.setColor(0xffffffff);
		paint.setShader(patternBMPshader);

	}

	public void render(Canvas canvas) {
		if (_clipPath != null) {

			paint.setStrokeWidth(borderWidth);
			// Everything after this is clipped, so border strokes along the path show only their
			// inner half.
			canvas.clipPath(_clipPath);
			// An empty active area gets a gray fill, and every other case gets bgColor. Inside a
			// MyCollageLayout the fill happens only when that layout has a mask view and is not in
			// icon mode.
			if (this._image == null && isActived()) {
				if (getParent() instanceof MyCollageLayout) {
					MyCollageLayout parrent = (MyCollageLayout) getParent();
					if (parrent.maskView != null && !parrent.isIcon) {
						paintFill.setStyle(Paint.Style.FILL);
						paintFill.setColor(Color.GRAY);
						canvas.drawPath(_clipPath, paintFill);
					}
				} else {
					paintFill.setStyle(Paint.Style.FILL);
					paintFill.setColor(Color.GRAY);
					canvas.drawPath(_clipPath, paintFill);
				}
			} else {
				if (getParent() instanceof MyCollageLayout) {
					MyCollageLayout parrent = (MyCollageLayout) getParent();
					if (parrent.maskView != null && !parrent.isIcon) {
						paintFill.setStyle(Paint.Style.FILL);
						paintFill.setColor(bgColor);
						canvas.drawPath(_clipPath, paintFill);
					}
				} else {
					paintFill.setStyle(Paint.Style.FILL);
					paintFill.setColor(bgColor);
					canvas.drawPath(_clipPath, paintFill);
				}
			}
			if (borderWidth > 0) {
				paint.setStrokeWidth(borderWidth);
				// Integer division: a borderWidth of 5 gives a miter limit of 2.
				paint.setStrokeMiter(borderWidth / 2);
				canvas.drawPath(_clipPath, paint);
				// Extra lines cover the edges that touch the parent's bounds. A stroke centered on
				// the edge is half outside the view, so doubling it leaves borderWidth visible (4
				// becomes 8, with 4 px showing).
				paint.setStrokeWidth(borderWidth * 2);
				float x = this.getWidth();
				float y = this.getHeight();
				int left = this.getLeft();
				int top = this.getTop();
				if (left == 0)
					canvas.drawLine(0, 0, 0, y, paint);
				if (top == 0)
					canvas.drawLine(0, 0, x, 0, paint);
				if (left + x == ((View) this.getParent()).getWidth())
					canvas.drawLine(x, 0, x, y, paint);
				if (top + y == ((View) this.getParent()).getHeight())
					canvas.drawLine(0, y, x, y, paint);
			}
		} else {
			float x = this.getWidth();
			float y = this.getHeight();
			RectF rect = new RectF();
			rect.set(0, 0, x, y);
			// Without a clip and outside a MyCollageLayout, nothing is filled, and only the border
			// below is drawn.
			if (this._image == null && isActived()) {
				if (getParent() instanceof MyCollageLayout) {
					MyCollageLayout parrent = (MyCollageLayout) getParent();
					if (parrent.maskView != null && !parrent.isIcon) {
						paintFill.setStyle(Paint.Style.FILL);
						paintFill.setColor(Color.GRAY);
						canvas.drawRect(rect, paintFill);
					}

				}
			} else {
				if (getParent() instanceof MyCollageLayout) {
					MyCollageLayout parrent = (MyCollageLayout) getParent();
					if (parrent.maskView != null && !parrent.isIcon) {
						paintFill.setStyle(Paint.Style.FILL);
						paintFill.setColor(bgColor);
						canvas.drawRect(rect, paintFill);
					}
				}
			}

			if (borderWidth > 0) {
				// Doubled for the same reason: the rect lies on the view bounds, so half of each
				// stroke falls outside.
				paint.setStrokeWidth(borderWidth * 2);
				canvas.drawRect(rect, paint);
				if (getParent() instanceof MyCollageLayout) {
					MyCollageLayout parrent = (MyCollageLayout) getParent();
					if (!parrent.isIcon) {
						// Radius 3 draws round rects with corner radii 1 and 2 over the square
						// corners, building the rounded look.
						for (int i = 1; i < this.radius; i++) {
							canvas.drawRoundRect(rect, i, i, paint);
						}
					}
				}
			}
		}
	}

	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		render(canvas);
	}
}
