/*
 * Shows a bitmap as a draggable, resizable overlay with delete and zoom handles, and reports its
 * touches and its deletion to a MyFrameEventListennerForBlur. Dragging the image calls move, and
 * the corner handle computes a new scale from the touch's distance to the centre; both end in
 * setScale, which re-lays out the view and children and then calls setAngle. Here setAngle only
 * notifies the listener, so the angle worked out by the handle is stored but never applied to the
 * view. The static activeView keeps at most one instance of this class showing its handles.
 */
package com.alrivel.picstyles;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alrivel.gallery.R;
import com.alrivel.lib.events.MyFrameEventListennerForBlur;

public class SSViewForBlur extends RelativeLayout {
	public static SSViewForBlur activeView;
	public int id = -1;
	int mode = NONE;
	static final int NONE = 0, DRAG = 1;
	public ImageView vImage;
	/**
	 * Starts as 30 dp and becomes pixels in init, e.g. 60 px at a density of 2.
	 */
	float iconSize = 30;
	public ImageView imgRotate = null, imgDelete = null;
	float width, height, _arg = 0, _scale = 1, x = 0, y = 0, centerX, centerY;
	Bitmap _image = null;
	String _pathImage;
	Paint paint = null;

	public SSViewForBlur(Context context) {
		super(context);
	}

	public SSViewForBlur(Context context, float x, float y, Bitmap image) {
		super(context);
		setWillNotDraw(false);
		init(context, x, y, image);
	}

	MyFrameEventListennerForBlur mListenner;

	public void init(final Context context, float x, float y, Bitmap image) {
		int w = image.getWidth(), h = image.getHeight();

		iconSize *= TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1,
				context.getResources().getDisplayMetrics());

		width = w;
		height = h;
		this.x = x;
		this.y = y;
		centerX = this.x + w / 2;
		centerY = this.y + h / 2;

		vImage = new ImageView(context);
		setViewClient(vImage, iconSize / 2, iconSize / 2, w - iconSize, h
				- iconSize);
		vImage.setImageBitmap(image);
		vImage.setOnTouchListener(new OnTouchListener() {
			float startX, startY;
			// Lifting a finger off the image calls the listener's onTouchUp, which needs
			// setEventListenner to have been called first.
			int tap = 0;

			@Override
			public boolean onTouch(View v, MotionEvent e) {
				if (e.getAction() == MotionEvent.ACTION_DOWN) {
					startX = e.getRawX();
					startY = e.getRawY();
					setActiveView(true);
				} else if (e.getAction() == MotionEvent.ACTION_MOVE) {
					float x = e.getRawX() - startX;
					float y = e.getRawY() - startY;
					// The start point is reset after each step, so move receives only the change
					// since the previous event.
					if (x != 0 || y != 0) {
						move(x, y);

						startX = e.getRawX();
						startY = e.getRawY();
					}
				} else if (e.getAction() == MotionEvent.ACTION_UP) {
					mListenner.onTouchUp(v, e);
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
		imgRotate.setImageResource(R.drawable.bt_zoom_sticker);
		setViewClient(imgRotate, w - iconSize, h - iconSize, iconSize, iconSize);
		addView(imgRotate);

		imgRotate.setOnTouchListener(new OnTouchListener() {
			float startR, startA, startAngle, startScale;

			@Override
			public boolean onTouch(View v, MotionEvent e) {
				int[] p = new int[2];
				((View) getParent()).getLocationOnScreen(p);
				float x = e.getRawX() - p[0];
				float y = e.getRawY() - p[1];

				if (e.getAction() == MotionEvent.ACTION_DOWN) {
					startR = (float) Math.hypot(x - centerX,
							y - centerY);
					startA = (float) Math.toDegrees(Math.atan2(x - centerX,
							centerY - y));
					startAngle = _arg;
					startScale = _scale;
					mode = DRAG;
				} else if (e.getAction() == MotionEvent.ACTION_MOVE) {

					if (mode == DRAG) {
						float newR = (float) Math.hypot(x - centerX,
								y - centerY);
						// Scale follows the distance ratio: pressing 100 px from the centre at
						// scale 1 and dragging out to 200 px gives 2.
						float newScale = newR / startR * startScale;
						float a = (float) Math.toDegrees(Math.atan2(x
								- centerX, centerY - y));
						// The angle is measured clockwise from straight up; it is kept in _arg and
						// shows only in toString.
						_arg = (startAngle + a - startA);
						setScale(newScale);
					}
				} else if (e.getAction() == MotionEvent.ACTION_UP) {
					mode = NONE;
				}
				return true;
			}
		});

		// The overlay starts inactive with its handles hidden, until its image is touched.
		setViewRect(this, x, y, w, h);
		setActiveView(false);
	}

	public void setEventListenner(MyFrameEventListennerForBlur mListenner) {
		this.mListenner = mListenner;
	}

	/**
	 * The listener's onTouchDown runs before the previous active overlay is hidden.
	 */
	public void setActiveView(boolean b) {
		if (mListenner != null && b)
			mListenner.onTouchDown(this, null);
		if (activeView != this && activeView != null && b)
			activeView.setActiveView(false);
		if (b == false) {
			imgDelete.setVisibility(GONE);
			imgRotate.setVisibility(GONE);
		} else {
			activeView = this;
			imgDelete.setVisibility(VISIBLE);
			imgRotate.setVisibility(VISIBLE);
			activeView.bringToFront();
		}
	}

	/**
	 * These two change only the handles' visibility, not the static activeView, so isActived
	 * follows whatever they last set.
	 */
	public void setHideButtonTool() {
		imgDelete.setVisibility(GONE);
		imgRotate.setVisibility(GONE);
	}

	public void setShowButtonTool() {
		imgDelete.setVisibility(VISIBLE);
		imgRotate.setVisibility(VISIBLE);
	}

	public boolean isActived() {
		return imgDelete.getVisibility() == VISIBLE;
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

	public void setViewClient(View v, float x, float y, float width,
			float height) {
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				(int) width, (int) height);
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

	public void setScale(float scale) {
		float nwidth = width * scale;
		float nheight = height * scale;
		// The box scales around its centre: with x=0, y=0, a 100x100 image and scale 2, the box
		// becomes 200x200 at (-50, -50).
		float xx = x + (width - nwidth) / 2, yy = y + (height - nheight) / 2;

		setViewRect(this, xx, yy, nwidth, nheight);
		setViewClient(vImage, iconSize / 2, iconSize / 2, nwidth - iconSize,
				nheight - iconSize);
		setViewClient(imgRotate, nwidth - iconSize, nheight - iconSize,
				iconSize, iconSize);
		_scale = scale;
		setAngle(_arg);

	}

	public void delete() {
		ViewGroup parent = (ViewGroup) getParent();
		parent.removeView(this);
		// The listener is told about the deletion before the next overlay is chosen.
		mListenner.Delete();
		activeView = null;
		// The topmost remaining sibling of this class becomes active; if none is left, activeView
		// stays null.
		for (int i = parent.getChildCount() - 1; i >= 0; i--) {
			View vf = parent.getChildAt(i);
			if (vf instanceof SSViewForBlur) {
				activeView = (SSViewForBlur) vf;
				activeView.setActiveView(true);
				break;
			}
		}
	}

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

	/**
	 * Each move or resize passes through here, so the listener receives onTouchDown and then
	 * onTouchMove for every change.
	 */
	public void setAngle(float arg) {
		if (mListenner != null) {
			mListenner.onTouchDown(this, null);
			mListenner.onTouchMove(this, null);
		}
	}

	@Override
	public String toString() {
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
	 * Only the field changes; the layout is updated at the next move or setScale.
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

}
