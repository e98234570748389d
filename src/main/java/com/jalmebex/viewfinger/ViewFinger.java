/*
 * A draggable, rotatable, resizable image sticker built as a RelativeLayout. It holds the image
 * inset by half an icon on each side, a delete icon at the top-left and a resize/rotate handle at
 * the bottom-right. Dragging the image calls move, which shifts the stored position and center,
 * then re-applies the scale. Dragging the handle turns the distance and angle from the center into
 * _scale and _arg. setScale then lays out the children again and calls setAngle. The static
 * activeView tracks the selected sticker, and selecting one hides the previous one's icons and
 * border.
 */
package com.jalmebex.viewfinger;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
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

import com.mimeren.fullphoto.R;

public class ViewFinger extends RelativeLayout {

	/**
	 * Appears only in toString output; stays -1 until something assigns it.
	 */
	public int id = -1;
	/**
	 * Set to DRAG when the rotate handle is pressed; move events on the handle are ignored unless
	 * it is DRAG.
	 */
	int mode = NONE;
	static final int NONE = 0;
	static final int DRAG = 1;

	/**
	 * Icon edge length: 20 in dp, converted to pixels in init.
	 */
	float iconSize = 20;
	public ImageView imgRotate = null;
	public ImageView imgDelete = null;
	public ImageView vImage = null;
	MyEventListennerFinger mListenner;
	/**
	 * Shared by all instances: the sticker currently showing its icons, or null after delete finds
	 * no other sticker.
	 */
	public static ViewFinger activeView;
	/**
	 * Unscaled size taken from the bitmap; the drawn size is width*_scale by height*_scale.
	 */
	float width, height;
	float _arg = 0;
	String _pathImage;
	float _scale = 1;
	/**
	 * Unscaled top-left in parent coordinates; setScale centers the scaled rectangle on this box.
	 */
	float x = 0, y = 0;
	/**
	 * Kept in step with x and y by move; the rotate handle measures radius and angle from this
	 * point.
	 */
	float centerX, centerY;
	Bitmap _image = null;

	/**
	 * Leaves the child views null, so methods that touch vImage, imgDelete or imgRotate need init
	 * first.
	 */
	public ViewFinger(Context context) {
		super(context);
	}

	public ViewFinger(Context context, float left, float top, Bitmap image) {
		super(context);
		// ViewGroups skip onDraw by default; this is needed for the selection border to be drawn.
		this.setWillNotDraw(false);
		init(context, left, top, image);
	}

	public void init(Context context, float left, float top, Bitmap bitmap) {
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		// applyDimension for 1 dip gives the screen density, so on a density-2 screen iconSize
		// becomes 40 px.
		iconSize = iconSize * TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, context.getResources().getDisplayMetrics());
		this.width = w;
		this.height = h;
		this.x = left;
		this.y = top;
		// w / 2 is integer division, so a 101-px-wide bitmap puts the center 50 px in.
		centerX = x + w / 2;
		centerY = y + h / 2;
		
		vImage = new ImageView(context);
		// The image is inset by half an icon on each side, so the corner icons overlap its edges.
		setViewClient(vImage, iconSize /2, iconSize /2, w - iconSize, h - iconSize);
		vImage.setImageBitmap(bitmap);
		vImage.setOnTouchListener(new OnTouchListener() {
			float startX, startY;

			@Override
			public boolean onTouch(View view, MotionEvent e) {

				if (e.getAction() == MotionEvent.ACTION_DOWN) {
					// Raw screen coordinates, so the delta is not affected by the view moving
					// under the finger.
					startX = e.getRawX();
					startY = e.getRawY();
					setActiveView(true);
				} else if (e.getAction() == MotionEvent.ACTION_MOVE) {
					float dx = (e.getRawX() - startX);
					float dy = (e.getRawY() - startY);
					if (dx != 0 || dy != 0) {
						move(dx, dy);
						// The start point is reset after each applied step, so the next delta is
						// incremental.
						startX = e.getRawX();
						startY = e.getRawY();
					}
				} else if (e.getAction() == MotionEvent.ACTION_UP) {
					if (mListenner != null)
						mListenner.onTouchUp(view, e);
				}
				// Consuming the down event is what makes the MOVE and UP events of the gesture
				// arrive here.
				return true;
			}
		});

		this.addView(vImage);

		imgDelete = new ImageView(context);
		imgDelete.setImageResource(R.drawable.ic_delete_view);
		setViewClient(imgDelete, 0, 0, iconSize, iconSize);
		this.addView(imgDelete);
		imgDelete.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent e) {
				if (e.getAction() == MotionEvent.ACTION_UP) {
					delete();
				}
				return true;
			}
		});
		imgRotate = new ImageView(context);
		imgRotate.setImageResource(R.drawable.ic_resize_view);
		setViewClient(imgRotate, w - iconSize, h - iconSize, iconSize, iconSize);
		this.addView(imgRotate);		
		imgRotate.setOnTouchListener(new OnTouchListener() {
			float startR, startAngle, startA, startScale;

			@Override
			public boolean onTouch(View v, MotionEvent e) {
				// These parent coordinates shadow the fields x and y inside this listener.
				int[] p = new int[2];
				((View) getParent()).getLocationOnScreen(p);
				float x = e.getRawX() - p[0];
				float y = e.getRawY() - p[1];
				if (e.getAction() == MotionEvent.ACTION_DOWN) {
					startR = (float) Math.hypot(x - centerX,
							y - centerY);
					// atan2(dx, -dy) measures the angle clockwise from straight up, matching
					// setRotation; a point directly right of the center gives 90.
					startA = (float) Math.toDegrees(Math.atan2(x - centerX, centerY - y));

					startAngle = _arg;
					startScale = _scale;
					mode = DRAG;
				} else if (e.getAction() == MotionEvent.ACTION_MOVE) {
					if (mode == DRAG) {
						float newR = (float) Math.hypot(x - centerX,
								y - centerY);
						// Scale grows with distance from the center: starting 100 px away at scale
						// 1, dragging to 150 px gives 1.5.
						float newScale = (newR / startR) * startScale;

						float newA = (float) Math.toDegrees(Math.atan2(x - centerX, centerY - y));

						// The rotation is relative to where the drag began, so grabbing the handle
						// does not make the angle jump; setScale then applies _arg through
						// setAngle.
						_arg = startAngle + newA - startA;
						setScale(newScale);
					}
				}else if (e.getAction() == MotionEvent.ACTION_UP) {
					mode = NONE;
				}
				return true;
			}
		});

		// Places the sticker at (left, top) with size w by h, and starts it deselected with its
		// icons hidden.
		setViewRect(this, left, top, w, h);
		setActiveView(false);
	}
	public void setEventListenner(MyEventListennerFinger mListenner){
		this.mListenner = mListenner;	
	}
	public void setActiveView(boolean b) {
		// Selecting notifies the listener with a null event before the icons change.
		if(mListenner!=null && b)
			mListenner.onTouchDown(this, null);
		// Deselects the previous sticker; this is skipped when this one is already active.
		if (activeView != this && activeView != null && b)
			activeView.setActiveView(false);

		if (!b) {
			imgDelete.setVisibility(View.GONE);
			imgRotate.setVisibility(View.GONE);
		} else {
			activeView = this;
			imgDelete.setVisibility(View.VISIBLE);
			imgRotate.setVisibility(View.VISIBLE);
			// Raises the sticker above its siblings in the parent's drawing order.
			activeView.bringToFront();
		}
	}

	/**
	 * Selection is read from the delete icon's visibility, not from activeView.
	 */
	public boolean isActived() {
		if (imgDelete.getVisibility() == View.VISIBLE)
			return true;
		return false;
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

	public void setImage(Bitmap _image) {
		this._image = _image;
	}

	public void setImageFillter(Bitmap fillterBmp) {
		vImage.setImageBitmap(fillterBmp);
	}

	// =============SET RECT OF VIEW===============
	public void setViewClient(View v, float x, float y, float width,
			float height) {
		LayoutParams lp = new LayoutParams((int) width, (int) height);
		lp.leftMargin = (int) x;
		lp.topMargin = (int) y;
		v.setLayoutParams(lp);
	}

	public void setViewRect(View v, float x, float y, float width, float height) {
		// The sticker itself gets FrameLayout params, unlike the RelativeLayout params used for
		// its children.
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams((int) width, (int) height);
		lp.leftMargin = (int) x;
		lp.topMargin = (int) y;
		v.setLayoutParams(lp);
	}

	// =============SET SCALE===============
	public void setWidth(float width) {
		// Scale is relative to the unscaled width: width 200 with setWidth(300) gives 1.5.
		float scale = width / this.width;
		setScale(scale);
	}

	public void setScale(float scale) {
		float nwidth = width * scale;
		float nheight = height * scale;
		// These offsets keep the center fixed: width 200 at scale 1.5 gives nwidth 300, so xx = x
		// - 50.
		float xx = x + (width - nwidth) / 2;
		float yy = y + (height - nheight) / 2;

		setViewRect(this, xx, yy, nwidth, nheight);
		// Only the image and the rotate handle depend on size; the delete icon stays at 0,0.
		setViewClient(vImage, iconSize / 2, iconSize / 2, nwidth - iconSize, nheight - iconSize);
		setViewClient(imgRotate, nwidth - iconSize, nheight - iconSize, iconSize, iconSize);

		_scale = scale;

		// Re-applies the current rotation, which also notifies the listener.
		setAngle(_arg);
	}

	// =============DELETE & MOVE===============
	public void delete() {
		ViewGroup container = (ViewGroup) this.getParent();
		// Removes this sticker, then scans children from the last one and selects the first
		// remaining ViewFinger; activeView stays null if there is none.
		container.removeView(this);
		activeView = null;
		for (int i = container.getChildCount() - 1; i >= 0; i--) {
			View vf = container.getChildAt(i);
			if (vf instanceof ViewFinger) {
				activeView = (ViewFinger) vf;
				activeView.setActiveView(true);
				break;
			}
		}
	}

	public void move(float dx, float dy) {
		centerX = centerX + dx;
		centerY = centerY + dy;
		x = x + dx;
		y = y + dy;
		// Lays out again at the new position using setScale's margin calculation.
		setScale(_scale);
	}

	public void setCenter(float centerx, float centery) {
		// Turns an absolute center into a delta, so x, y and the center move together.
		float dx = centerx - centerX;
		float dy = centery - centerY;
		move(dx, dy);
	}

	// =============ROTATION===============
	@SuppressLint("NewApi") 
	public void setAngle(float arg) {
		if(Build.VERSION.SDK_INT >=11)
			this.setRotation(_arg);
		else{
			// Below API 11, a 1 ms RotateAnimation from the stored angle to arg, around the view's
			// center, is used instead of setRotation.
			RotateAnimation r =  new RotateAnimation(_arg, arg, this.getWidth()/2, this.getHeight()/2);
			r.setDuration(1);
			r.setFillAfter(true);
			r.setFillEnabled(false);
			this.setAnimation(r);
		}

		this._arg = arg;
		// Each angle change is reported as a down followed by a move, both with null events.
		if(mListenner!=null){
			mListenner.onTouchDown(this, null);
			mListenner.onTouchMove(this, null);
		}
	}

	public void setRotationLeft() {
		// Changes the angle by one degree per call; setAngle then stores it and applies it.
		_arg = _arg - 1;
		setAngle(_arg);
	}

	public void setRotationRight() {
		_arg = _arg + 1;
		setAngle(_arg);
	}

	public String toString() {
		// A short summary of the id, the truncated center, the scale and the truncated angle.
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
		// The Paint is built on the first draw, after init has converted iconSize to pixels.
		if (paint == null) {
			paint = new Paint();
			paint.setColor(Color.DKGRAY);
			paint.setAntiAlias(true); // set anti alias so it smooths
			paint.setStyle(Paint.Style.STROKE); // set stroke
			// The line width scales with the icons: 40 px icons give a 2 px stroke.
			paint.setStrokeWidth(iconSize / 20);
			paint.setStrokeJoin(Paint.Join.ROUND);
			paint.setStrokeCap(Paint.Cap.ROUND);
		}
		
		// The border is drawn only while the handle is visible, inset by half an icon so it runs
		// through the icons' centers.
		if (imgRotate.getVisibility()== View.VISIBLE) {
			RectF rect = new RectF();
			rect.set(iconSize / 2, iconSize / 2, width * _scale
							- iconSize / 2, height * _scale - iconSize / 2);
			canvas.drawRect(rect, paint);
		}
	}

	 
	 
}
