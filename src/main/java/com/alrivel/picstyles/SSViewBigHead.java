/*
 * Shows a bitmap as a movable, scalable, rotatable overlay with a delete handle in the top-left
 * corner and a rotate/resize handle in the bottom-right. Dragging the image calls move, the corner
 * handle feeds setScale and the angle, and setScale re-lays out this view and its children and
 * then calls setAngle, which rotates the view and notifies the listener. The static activeView is
 * shared by every instance, so making one overlay active hides the handles of the one that was
 * active before. The layout is given FrameLayout params, so the parent must be a FrameLayout.
 */
package com.alrivel.picstyles;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alrivel.gallery.R;
import com.alrivel.lib.events.MyFrameEventListenner;

public class SSViewBigHead extends RelativeLayout{
	public static SSViewBigHead activeView ;
	/**
	 * The id defaults to -1 and only appears in toString; wParent and hParent keep the parent's
	 * size as it was when init ran.
	 */
	public int id = -1, wParent, hParent;
	int mode = NONE;
	static final int NONE = 0, DRAG = 1;
	ImageView vImage;
	/**
	 * Starts as 20 dp and is turned into pixels in init, e.g. 40 px at a density of 2; calling
	 * init a second time would multiply it again.
	 */
	float iconSize = 20;
	public ImageView imgRotate = null, imgDelete = null;
	/**
	 * The x and y fields are the top-left of the unscaled box in parent coordinates, centerX and
	 * centerY are its centre, _arg is the rotation in degrees and _scale is the size factor
	 * applied to width and height.
	 */
	float width, height, _arg = 0, _scale = 1, x = 0, y = 0, centerX, centerY;
	Bitmap _image = null;
	String _pathImage;
	Paint paint = null;

	public SSViewBigHead(Context context) {
		super(context);
	}

	public SSViewBigHead(Context context, float x, float y, Bitmap image,
			FrameLayout parent) {
		super(context);
		setWillNotDraw(false);
		init(context, x, y, image, parent);
	}

	MyFrameEventListenner mListenner;

	public void init(final Context context, float x, float y, Bitmap image,
			FrameLayout parent) {
		int w = image.getWidth(), h = image.getHeight();

		iconSize *= TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1,
				context.getResources().getDisplayMetrics());
		wParent = parent.getWidth();
		hParent = parent.getHeight();
		width = w;
		height = h;
		this.x = x;
		this.y = y;
		// The halving uses integer division, so a 201 px wide image gives a centre 100 px right of
		// x.
		centerX = this.x + w / 2;
		centerY = this.y + h / 2;

		vImage = new ImageView(context);
		// The image is inset by half an icon on every side, so the handles overlap its corners
		// instead of covering them.
		setViewClient(vImage, iconSize / 2, iconSize / 2, w - iconSize, h
				- iconSize);
		vImage.setImageBitmap(image);
		vImage.setOnTouchListener(new OnTouchListener() {
			float startX, startY;
			@Override
			public boolean onTouch(View v, MotionEvent e) {
				if (e.getAction() == MotionEvent.ACTION_DOWN) {
					startX = e.getRawX();
					startY = e.getRawY();
					setActiveView(true);
				} else if (e.getAction() == MotionEvent.ACTION_MOVE) {
					float x = e.getRawX() - startX;
					float y = e.getRawY() - startY;
					// The start point is reset after each step, so every move passes only the
					// change since the previous event.
					if (x != 0 || y != 0) {
						move(x, y);

						startX = e.getRawX();
						startY = e.getRawY();

					}
				} else if (e.getAction() == MotionEvent.ACTION_UP) {
				}
				return true;
			}
		});
		
		addView(vImage);

		imgDelete = new ImageView(context);
		imgDelete.setImageResource(R.drawable.ic_delete_view);
		setViewClient(imgDelete, 0, 0, iconSize, iconSize);
		addView(imgDelete);
		imgDelete.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent e) {
				if (e.getAction() == MotionEvent.ACTION_DOWN) {
				} else if (e.getAction() == MotionEvent.ACTION_MOVE) {
				} else if (e.getAction() == MotionEvent.ACTION_UP) {
					delete();
				}
				return true;
			}
		});
		
		imgRotate = new ImageView(context);
		imgRotate.setImageResource(R.drawable.ic_resize_view);
		// The handle is placed in the bottom-right corner; setScale moves it again each time the
		// size changes.
		setViewClient(imgRotate, w - iconSize, h - iconSize, iconSize, iconSize);
		addView(imgRotate);

		imgRotate.setOnTouchListener(new OnTouchListener() {
			float startR, startA, startAngle, startScale;
			@Override
			public boolean onTouch(View v, MotionEvent e) {
				// Raw screen coordinates are shifted by the parent's screen position, so they can
				// be compared with centerX and centerY, which are in parent coordinates.
				int[] p = new int[2];
				((View) getParent()).getLocationOnScreen(p);
				float x = e.getRawX() - p[0];
				float y = e.getRawY() - p[1];
				
				if (e.getAction() == MotionEvent.ACTION_DOWN) {
					startR = (float) Math.hypot(x - centerX,
							y - centerY);
					// The angle is measured clockwise from straight up, so a touch directly to the
					// right of the centre gives 90 degrees and one directly below gives 180.
					startA = (float) Math.toDegrees(Math.atan2(x - centerX,
							centerY - y));
					startAngle = _arg;
					startScale = _scale;
					mode = DRAG;
				} else if (e.getAction() == MotionEvent.ACTION_MOVE) {
					
					if (mode == DRAG) {
						float newR = (float) Math.hypot(x - centerX, y - centerY);
						// The scale follows the distance ratio: starting 100 px from the centre at
						// scale 1 and dragging out to 150 px gives 1.5.
						float newScale = newR / startR * startScale;
						float a = (float) Math.toDegrees(Math.atan2(x - centerX, centerY - y));
						// The rotation is the start angle plus how far the touch has turned since
						// the press; setScale then applies it through setAngle.
						_arg = (startAngle + a - startA);
						setScale(newScale);
					}
				} else if (e.getAction() == MotionEvent.ACTION_UP) {
					mode = NONE;
				}
				return true;
			}
		});

		// The outer box is placed before setActiveView(false), which hides both handles, so a new
		// overlay starts inactive.
		setViewRect(this, x, y, w, h);
		setActiveView(false);
	}

	public void setEventListenner(MyFrameEventListenner mListenner) {
		this.mListenner = mListenner;
	}
	
	public boolean isActived(){
		return imgDelete.getVisibility() == VISIBLE;
	}

	/**
	 * The listener hears about the activation before the previous active overlay is deactivated,
	 * and that deactivation does not call the listener.
	 */
	public void setActiveView(boolean b) {
		if (mListenner != null && b)
			mListenner.onTouchDown(this, null);
		if (activeView != this && activeView != null && b)
			activeView.setActiveView(false);
		if (b == false){
			imgDelete.setVisibility(GONE);
			imgRotate.setVisibility(GONE);
		}
		else {
			activeView = this;
			imgDelete.setVisibility(VISIBLE);
			imgRotate.setVisibility(VISIBLE);
			activeView.bringToFront();
		}
	}	
	public void setHideButtonDelete(){
		
	}

	public String get_pathImage() {
		return _pathImage;
	}

	public void set_pathImage(String _pathImage) {
		this._pathImage = _pathImage;
	}

	public Bitmap getImage() {
		return _image;
	}
	public void setImage(Bitmap b) {
		_image = b;
	}

	public void setImageFillter(Bitmap b) {
		vImage.setImageBitmap(b);
	}
	public void setViewClient(View v, float x, float y, float width, float height) {
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams((int) width, (int) height);
		lp.leftMargin = (int) x;
		lp.topMargin = (int) y;
		v.setLayoutParams(lp);
	}

	public void setViewRect(View v, float x, float y, float width, float height) {
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
				(int) width, (int) height);
		lp.leftMargin = (int) x;
		lp.topMargin = (int) y;
		v.setLayoutParams(lp);
	}

	public void setWidth(float w) {
		float scale = w / width;
		setScale(scale);
	}

	/**
	 * The box grows around its centre: with x=50, y=40, a 200x100 image and scale 1.5, the new box
	 * is 300x150 at (0, 15), so the centre stays at (150, 90).
	 */
	public void setScale(float scale) {
		float nwidth = width * scale;
		float nheight = height * scale;
		float xx = x + (width - nwidth) / 2, yy = y + (height - nheight) / 2;
		
		setViewRect(this, xx, yy, nwidth, nheight);
		setViewClient(vImage, iconSize / 2, iconSize / 2, nwidth - iconSize, nheight - iconSize);
		setViewClient(imgRotate, nwidth - iconSize, nheight - iconSize, iconSize, iconSize);
		
		_scale = scale;
		// Calling setAngle here reapplies the rotation and reports the change to the listener on
		// every resize and move.
		setAngle(_arg);
	}

	public void delete() {
		ViewGroup parent = (ViewGroup) getParent();
		parent.removeView(this);
		// This clears SSView's active view, not this class's activeView. After removal, the
		// topmost remaining sibling of this type becomes active.
		SSView.activeView = null;
		for (int i = parent.getChildCount() - 1; i >= 0; i--) {
			View vf = parent.getChildAt(i);
			if (vf instanceof SSViewBigHead) {
				((SSViewBigHead) vf).setActiveView(true);
				break;
			}
		}
	}

	/**
	 * The top-left and the centre are shifted together, and setScale rebuilds the layout from the
	 * new top-left.
	 */
	public void move(float dx, float dy) {
		centerX += dx;
		centerY += dy;
		this.x += dx;
		this.y += dy;
		
		setScale(_scale);
	}

	public void setCenter(float xc, float yc) {
		float dx = xc - centerX;
		float dy = yc - centerY;
		
		move(dx, dy);
	}

	@SuppressLint("NewApi")
	public void setAngle(float arg) {
		// From API 11 the view rotates with setRotation; older versions use a one-millisecond
		// RotateAnimation around the view's centre, kept in place by fill-after.
		if (Build.VERSION.SDK_INT >= 11) {
			setRotation(arg);
		} else {
			RotateAnimation animation = new RotateAnimation(_arg, arg,
					getWidth() / 2, getHeight() / 2);
			animation.setDuration(1);
			animation.setFillAfter(true);
			animation.setFillEnabled(false);
			this.setAnimation(animation);
		}
		_arg = arg;
		if (mListenner != null) {
			mListenner.onTouchDown(this, null);
			mListenner.onTouchMove(this, null);
		}
	}

	public void setRotationLeft() {
		setAngle(_arg += -1);
	}

	public void setRotationRight() {
		setAngle(_arg += 1);
	}

	@Override
	public String toString() {
		// Gives text such as "TIC[id:3_x:150_y:90_s:1.5_r:45_]", with the centre and angle cut to
		// whole numbers.
		StringBuffer strBuf = new StringBuffer("TIC");
		strBuf.append("[");
		strBuf.append("id:").append(id);
		strBuf.append("_x:").append((int) centerX);
		strBuf.append("_y:").append((int) centerY);
		strBuf.append("_s:").append(_scale);
		strBuf.append("_r:").append((int) _arg);
		strBuf.append("_]");
		return strBuf.toString();
	}

	public float get_scale() {
		return _scale;
	}
	public void set_scale(float _scale) {
		this._scale = _scale;
	}
	
	public float getCenterX() {
		return centerX;
	}

	/**
	 * Only the field changes; the layout stays where it is until the next move or setScale, but
	 * the rotate handle's angle and distance maths use the new value at once.
	 */
	public void setCenterX(float centerX) {
		this.centerX = centerX;
	}

	public float getCenterY() {
		return centerY;
	}

	public void setCenterY(float centerY) {
		this.centerY = centerY;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The paint is made once, on the first draw, with a stroke width of a twentieth of an
		// icon.
		if (paint == null) {
			paint = new Paint();
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(iconSize/20);
			paint.setStrokeJoin(Paint.Join.ROUND);
			paint.setStrokeCap(Paint.Cap.ROUND);
		}
		if (imgRotate.getVisibility() == VISIBLE) {
			RectF rect = new RectF();
			// The frame runs through the middle of the handles, inset by half an icon from the
			// scaled bounds, and is drawn only while the handles are showing.
			rect.set(iconSize/2, iconSize/2, width*_scale-iconSize/2, height*_scale-iconSize/2);
			canvas.drawRect(rect, paint);
		}
	}
}
