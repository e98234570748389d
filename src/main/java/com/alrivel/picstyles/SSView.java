/*
 * Places a bitmap in a movable, resizable, rotatable frame inside a parent that lays it out by
 * margins, with a delete handle at the top-left and a rotate/scale handle at the bottom-right. The
 * unscaled box (x, y, width, height) and its center are the source state; setScale derives the
 * laid-out rectangle from them and then calls setAngle, which notifies the listener, so dragging,
 * resizing and rotating all end in that path. A static activeView is shared by every instance so
 * that only one frame shows its handles and border at a time. The two-argument constructor must be
 * followed by init before any method that touches the child views.
 */
package com.alrivel.picstyles;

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

public class SSView extends RelativeLayout {

	public int id = -1;
	/**
	 * Set to DRAG only between a down and an up on the rotate handle; move events there are
	 * ignored otherwise.
	 */
	int mode = NONE;
	static final int NONE = 0;
	static final int DRAG = 1;
	float iconSize = 30;

	public ImageView imgRotate = null;
	public ImageView imgDelete = null;
	ImageView vImage;

	/**
	 * Shared by all instances: the frame whose handles are shown, or null after the last frame is
	 * deleted.
	 */
	public static SSView activeView;

	public void setHideButtonDelete() {
	}

	/**
	 * Bitmap size at scale 1; every scaled size is derived from these.
	 */
	float width, height;
	/**
	 * Current rotation in degrees, measured clockwise from straight up as computed by the rotate
	 * handle.
	 */
	float _arg = 0;
	float _scale = 1;
	/**
	 * x and y are the unscaled top-left corner in the parent; setScale grows or shrinks the box
	 * around them so the center stays fixed.
	 */
	float x = 0, y = 0, centerX, centerY;
	Bitmap _image = null;
	String _pathImage;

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
		this._image = b;
	}

	public void setImageFillter(Bitmap b) {
		vImage.setImageBitmap(b);
	}

	public SSView(Context context) {
		super(context);
	}

	public SSView(Context context, float x, float y, Bitmap image) {
		super(context);
		// A ViewGroup skips onDraw by default, and the selection border below would otherwise
		// never be drawn.
		setWillNotDraw(false);
		init(context, x, y, image);
	}

	MyFrameEventListenner mListenner;

	public void init(final Context context, float x, float y, Bitmap image) {
		int w = image.getWidth();
		int h = image.getHeight();
		// Converts the 30 dp icon size to pixels for this display density.
		iconSize *= TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1,
				context.getResources().getDisplayMetrics());
		this.width = w;
		this.height = h;
		this.x = x;
		this.y = y;
		// The center is in the parent's coordinates. The rotate handle converts the finger's screen
		// coordinates into the parent's before comparing them with it.
		this.centerX = this.x + w / 2;
		this.centerY = this.y + h / 2;

		vImage = new ImageView(context);

		// The image is inset by half an icon on each side so the handles straddle its corners.
		setViewClient(vImage, iconSize / 2, iconSize / 2, w - iconSize, h
				- iconSize);
		vImage.setImageBitmap(image);
		vImage.setOnTouchListener(new OnTouchListener() {
			float startX;
			float startY;

			@Override
			public boolean onTouch(View v, MotionEvent e) {
				if (e.getAction() == MotionEvent.ACTION_DOWN) {
					startX = e.getRawX();
					startY = e.getRawY();
					setActiveView(true);
				} else if (e.getAction() == MotionEvent.ACTION_MOVE) {
					float dx = e.getRawX() - startX;
					float dy = e.getRawY() - startY;
					if (dx != 0 || dy != 0) {
						move(dx, dy);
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
				if (e.getAction() == MotionEvent.ACTION_UP) {
					delete();
				}
				return true;
			}
		});

		imgRotate = new ImageView(context);
		imgRotate.setImageResource(R.drawable.ic_resize_view);

		setViewClient(imgRotate, w - iconSize, h - iconSize, iconSize, iconSize);
		addView(imgRotate);

		imgRotate.setOnTouchListener(new OnTouchListener() {
			float startA;
			float startR;
			float startScale;
			float startAngle;

			@Override
			public boolean onTouch(View v, MotionEvent e) {
				// Touch coordinates are raw screen values; subtracting the parent's screen offset
				// puts them in the same space as centerX and centerY.
				int[] p = new int[2];
				((View) getParent()).getLocationOnScreen(p);
				float x = e.getRawX() - p[0];
				float y = e.getRawY() - p[1];
				if (e.getAction() == MotionEvent.ACTION_DOWN) {
					startR = (float) Math.hypot(x - centerX,
							y - centerY);
					// atan2(dx, -dy) gives the angle clockwise from up: with the center at
					// (100,100), a finger at (100,50) gives 0 and one at (150,100) gives 90.
					startA = (float) Math.toDegrees(Math.atan2(x - centerX,
							centerY - y));
					startAngle = _arg;
					startScale = _scale;
					mode = DRAG;
				} else if (e.getAction() == MotionEvent.ACTION_MOVE) {
					if (mode == DRAG) {
						float newR = (float) Math.hypot(x - centerX,
								y - centerY);
						// Scale follows the finger's distance from the center relative to the grab
						// point: grabbing at radius 50 with scale 1 and moving to radius 100 gives
						// scale 2.
						float newScale = newR / startR * startScale;
						float newA = (float) Math.toDegrees(Math.atan2(x
								- centerX, centerY - y));
						// Only the angle change since the grab is added, so grabbing the handle
						// does not make the frame jump.
						_arg = startAngle + newA - startA;
						setScale(newScale);
					}
				} else if (e.getAction() == MotionEvent.ACTION_UP) {
					mode = NONE;
				}
				return true;
			}
		});

		setViewRect(this, x, y, w, h);
		// New frames start with their handles hidden.
		setActiveView(false);
	}

	public void setEventListenner(MyFrameEventListenner mListenner) {
		this.mListenner = mListenner;
	}

	public boolean isActived() {
		// Selection state is read from the delete handle's visibility rather than from a separate
		// flag.
		return imgDelete.getVisibility() == View.VISIBLE;
	}

	/**
	 * Activating notifies the listener, deselects any other active frame and raises this one above
	 * its siblings; deactivating only hides the handles.
	 */
	public void setActiveView(boolean active) {
		if (mListenner != null && active) {
			mListenner.onTouchDown(this, null);
		}

		if (activeView != this && activeView != null && active) {
			activeView.setActiveView(false);
		}
		if (!active) {
			imgDelete.setVisibility(View.GONE);
			imgRotate.setVisibility(View.GONE);
		} else {
			activeView = this;
			imgDelete.setVisibility(View.VISIBLE);
			imgRotate.setVisibility(View.VISIBLE);
			activeView.bringToFront();
		}
	}

	/*
	 * Sets a child's position and size inside this view.
	 */
	public void setViewClient(View v, float x, float y, float width,
			float height) {
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				(int) width, (int) height);
		lp.leftMargin = (int) x;
		lp.topMargin = (int) y;
		v.setLayoutParams(lp);
	}

	/*
	 * Sets this view's position and size in its parent.
	 */
	public void setViewRect(View v, float x, float y, float width, float height) {
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
				(int) width, (int) height);
		lp.leftMargin = (int) x;
		lp.topMargin = (int) y;
		v.setLayoutParams(lp);
	}

	/*
	 * Scales to the given width.
	 */
	public void setWidth(float w) {
		float scale = w / width;
		setScale(scale);
	}

	/*
	 * Scales by the given factor.
	 */
	public void setScale(float scale) {
		// With width 200, height 100, x 50, y 40 and scale 1.5: the box becomes 300x150 at (0,15),
		// keeping the center at (150,90).
		float nwidth = width * scale;
		float nheight = height * scale;
		float xx = x + (width - nwidth) / 2;
		float yy = y + (height - nheight) / 2;
		setViewRect(this, xx, yy, nwidth, nheight);
		setViewClient(vImage, iconSize / 2, iconSize / 2, nwidth - iconSize,
				nheight - iconSize);
		setViewClient(imgRotate, nwidth - iconSize, nheight - iconSize,
				iconSize, iconSize);
		this._scale = scale;
		// Reapplies the stored angle after each relayout, which also sends listener events.
		setAngle(this._arg);
	}

	public void delete() {
		ViewGroup parent = (ViewGroup) getParent();
		parent.removeView(this);
		activeView = null;
		// Scans from the last child so the topmost remaining frame becomes active; if none
		// remains, activeView stays null.
		for (int i = parent.getChildCount() - 1; i >= 0; i--) {
			View vf = parent.getChildAt(i);
			if (vf instanceof SSView) {
				activeView = (SSView) vf;
				activeView.setActiveView(true);
				break;
			}
		}

	}

	public void move(float dx, float dy) {
		centerX += dx;
		centerY += dy;
		x += dx;
		y += dy;
		// Re-running setScale with the current scale relays out the box from the shifted origin.
		setScale(_scale);
	}

	public void setCenter(float xc, float yc) {
		float dx = xc - centerX;
		float dy = yc - centerY;
		move(dx, dy);
	}

	public void setAngle(float arg) {
		if (Build.VERSION.SDK_INT >= 11) {
			this.setRotation(arg);
		} else {
			// Before API 11 the turn is a one-millisecond animation kept after it ends, starting
			// from the old _arg, which is why _arg is updated only afterwards.
			RotateAnimation animation = new RotateAnimation(_arg, arg,
					getWidth() / 2, getHeight() / 2);
			animation.setDuration(1);
			animation.setFillAfter(true);
			animation.setFillEnabled(false);
			this.setAnimation(animation);
		}
		this._arg = arg;
		// Every angle change, and so every move or scale, reports both a down and a move to the
		// listener.
		if (mListenner != null) {
			mListenner.onTouchDown(this, null);
			mListenner.onTouchMove(this, null);
		}
	}

	public void setRotationLeft() {
		this._arg = this._arg - 1;
		setAngle(this._arg);
	}

	public void setRotationRight() {
		this._arg = this._arg + 1;
		setAngle(this._arg);
	}

	@Override
	public String toString() {
		// A frame with id 3, center (150.7, 90.2), scale 1.5 and angle 45.9 gives
		// TIC[id:3_x:150_y:90_s:1.5_r:45_]; the casts truncate.
		StringBuffer strBuf = new StringBuffer("TIC");
		strBuf.append("[");
		strBuf.append("id:").append(id);
		strBuf.append("_x:").append((int) this.centerX);
		strBuf.append("_y:").append((int) this.centerY);
		strBuf.append("_s:").append(this._scale);
		strBuf.append("_r:").append((int) this._arg);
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

	public void setCenterX(float centerX) {
		this.centerX = centerX;
	}

	public float getCenterY() {
		return centerY;
	}

	public void setCenterY(float centerY) {
		this.centerY = centerY;
	}

	Paint paint = null;

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The paint is built on the first draw and reused.
		if (paint == null) {
			paint = new Paint();
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(iconSize / 20);
			paint.setStrokeJoin(Paint.Join.ROUND); // round line joins
			paint.setStrokeCap(Paint.Cap.ROUND); // round line caps
		}
		// The border is drawn only while this frame is selected, tracing the scaled image area
		// between the handles.
		if (imgRotate.getVisibility() == View.VISIBLE) {

			RectF rect = new RectF();
			rect.set(iconSize / 2, iconSize / 2, width * _scale - iconSize / 2,
					height * _scale - iconSize / 2);
			canvas.drawRect(rect, paint);
		}

	}
}
