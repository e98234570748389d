/*
 * Shows a bitmap as a sticker that can be dragged, resized and rotated inside a parent laid out
 * with FrameLayout parameters. The sticker is a RelativeLayout holding the image inset by half an
 * icon, a delete icon at the top-left and a resize-and-rotate icon at the bottom-right. A drag on
 * the image goes through move, and a drag on the handle sets the angle and calls setScale. Both
 * paths end in fresh layout parameters and setAngle, which reports to the listener. The static
 * activeView holds the selected sticker, and selecting another one hides the previous one's icons
 * and border.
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
import com.alrivel.lib.events.MyFrameEventListennerForBlur;

public class SSViewSticker extends RelativeLayout{
	public int id = -1;
	static final int NONE = 0;
	static final int DRAG = 1;
	int mode = NONE;
	/**
	 * Icon edge length starts at 20 and init multiplies it by the pixels in one dp, so on a screen
	 * with density 2 it becomes 40 px.
	 */
	float iconSize = 20;
	ImageView imgRotate = null;
	public ImageView imgDelete = null;
	public ImageView vImage = null;
	MyFrameEventListennerForBlur mListenner;
	/**
	 * Unscaled size taken from the bitmap; every displayed size is width or height times _scale.
	 */
	float width;
	float height;
	/**
	 * Rotation in degrees, clockwise as passed to setRotation.
	 */
	float _arg = 0;
	float _scale = 1;
	/**
	 * Top-left of the unscaled box in the parent's coordinates; move shifts x, y and centerX,
	 * centerY by the same amount, so the center stays at x + width/2 and y + height/2.
	 */
	float x = 0;
	float y = 0;
	float centerX;
	float centerY;
	String _pathImage;
	Bitmap _image = null;
	Paint paint = null;
	/**
	 * Shared by all instances, so selecting one sticker can find and deselect the previously
	 * selected one.
	 */
	public static SSViewSticker activeView;
	public SSViewSticker(Context context) {
		super(context);
	}
	public SSViewSticker(Context context,float x,float y, Bitmap image) 
    {
        super(context);
        setWillNotDraw(false);
        init(context, x, y, image);
    }
	public void init(Context context, float x,float y, Bitmap image){
		int w = image.getWidth();
		int h = image.getHeight();

		iconSize *= TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, context.getResources().getDisplayMetrics());
		width = w;
		height = h;
		this.x = x;
		this.y = y;
		centerX = this.x + w/2;
		centerY = this.y + h/2;
		vImage = new ImageView(context);
		// The image is placed inside the icon margin at left and top iconSize/2, with each side
		// reduced by iconSize, so the corner icons overlap its edges by half their size.
		setViewClient(vImage, iconSize/2, iconSize/2, w - iconSize, h - iconSize);
		vImage.setImageBitmap(image);
		vImage.setOnTouchListener(new OnTouchListener() {
			float startX,startY;
			public boolean onTouch(View v, MotionEvent e) 
			{
				if(e.getAction()==MotionEvent.ACTION_DOWN){
					// Raw screen coordinates keep the drag delta independent of the sticker's own
					// movement and rotation under the finger.
					startX = e.getRawX();
					startY = e.getRawY();
					setActiveView(true);
				}
				else if(e.getAction()==MotionEvent.ACTION_MOVE){
					float dX = e.getRawX() - startX;
					float dY = e.getRawY() - startY;
					if(dX != 0 || dY != 0){
						move(dX,dY);
						// Resetting the anchor makes the next ACTION_MOVE apply only the new
						// increment, not the total since ACTION_DOWN.
						startX = e.getRawX();
						startY = e.getRawY();
					}
				}
				else if(e.getAction()==MotionEvent.ACTION_UP){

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
			public boolean onTouch(View v, MotionEvent e) {
				// Deletion fires on release; returning true consumes the down event so that the up
				// event is delivered here.
				if(e.getAction()==MotionEvent.ACTION_UP){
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
			float startScale,startR,startA,startAngle;
			public boolean onTouch(View v, MotionEvent e) {
				int[] p = new int[2];
				((View) getParent()).getLocationOnScreen(p);
				float x = e.getRawX() - p[0];
				float y = e.getRawY() - p[1];
				if(e.getAction()==MotionEvent.ACTION_DOWN){
					startR = (float) Math.hypot(x - centerX, y - centerY);
					// atan2(dx, -dy) gives degrees clockwise from straight up: a touch right of
					// center gives 90 and one directly above gives 0, matching setRotation's
					// direction.
					startA = (float) Math.toDegrees(Math.atan2(x - centerX, centerY - y));
					startAngle = _arg;
					startScale = _scale;

					mode = DRAG;
				}
				else if(e.getAction()==MotionEvent.ACTION_MOVE){
					if(mode==DRAG)
					{
						float newR = (float) Math.hypot(x - centerX, y - centerY);
						// Scale follows the distance from center: pressing 100 px away at scale 1
						// and dragging to 150 px gives 1.5.
						float newScale = newR / startR * startScale;

						float newA = (float) Math.toDegrees(Math.atan2(x - centerX, centerY - y));
						// The change in touch angle is added to the angle held at press; _arg must
						// be set before setScale because setScale reapplies setAngle(_arg).
						_arg = startAngle + newA - startA;
						setScale(newScale);
					}
				}
				else if(e.getAction()==MotionEvent.ACTION_UP){
					mode = NONE;
				}
				return true;
			}
		});
		setViewRect(this, x, y, w, h);
		// Starts deselected, so the icons stay hidden until the image is touched.
		setActiveView(false);
	}
	public void setEventListenner(MyFrameEventListennerForBlur mListenner){
		this.mListenner = mListenner;
	}
	/**
	 * The listener is told only on selection; a previously selected sticker is called with false
	 * to hide its icons, and bringToFront draws this one above its siblings.
	 */
	public void setActiveView(boolean active){
		if(mListenner != null && active)
			mListenner.onTouchDown(this,null);
		if(activeView != this){
			if(activeView != null && active)
				activeView.setActiveView(false);
		}
		if(!active){
			imgDelete.setVisibility(View.GONE);
			imgRotate.setVisibility(View.GONE);
		}
		else{
			activeView = this;
			imgDelete.setVisibility(View.VISIBLE);
			imgRotate.setVisibility(View.VISIBLE);
			activeView.bringToFront();
		}
	}
	public boolean isActived(){
		// Selection is read from the delete icon, which setActiveView shows and hides together
		// with the rotate icon.
		return imgDelete.getVisibility() == View.VISIBLE;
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
		this._image = b;
	}
	public void setImageFillter(Bitmap b) {
		vImage.setImageBitmap(b);
	}
	public void setViewClient(View v, float x, float y, float width, float height) {
		// Children are placed by margins from this layout's top-left, truncated to int.
		RelativeLayout.LayoutParams fl = new RelativeLayout.LayoutParams((int)width, (int)height);
		fl.leftMargin = (int) x;
		fl.topMargin = (int) y;
		v.setLayoutParams(fl);
	}
	public void setViewRect(View v, float x, float y, float width, float height) {
		// The sticker itself gets FrameLayout parameters, so its margins position it when the
		// parent is a FrameLayout.
		FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams((int)width, (int)height);
		fl.leftMargin = (int) x;
		fl.topMargin = (int) y;
		v.setLayoutParams(fl);
	}
	public void setWidth(float w) {
		// Converts a target pixel width into a scale: width 200 and w 300 give 1.5, and height
		// follows in proportion.
		float scale = w / this.width;
		setScale(scale);
	}
	public void setScale(float scale) {
		float nwidth = width * scale;
		float nheight = height * scale;
		// Keeps the center fixed: with width 200 and scale 1.5, nwidth is 300 and the left edge
		// moves to x - 50, so x + 100 is still the middle.
		float xx = x + (width - nwidth)/2;
		float yy = y + (height - nheight)/2;

		setViewRect(this, xx, yy, nwidth,nheight);
		// The delete icon stays at 0,0, so only the image and the resize icon need new bounds.
		setViewClient(vImage, iconSize/2, iconSize/2, nwidth - iconSize, nheight - iconSize);
		setViewClient(imgRotate, nwidth - iconSize, nheight - iconSize, iconSize, iconSize);
		this._scale = scale;
		setAngle(_arg);
	}
	public void delete(){
		ViewGroup parent = (ViewGroup)getParent();
		// activeView is cleared first so that it stays null when no sticker remains; otherwise the
		// last remaining child, which bringToFront would have moved to the end, is selected.
		parent.removeView(this);
		activeView = null;
		int count = parent.getChildCount();

		for(int i= count-1; i>= 0;i--){
			View vf = parent.getChildAt(i);
			if(vf instanceof SSViewSticker){
				activeView = (SSViewSticker)vf;
				activeView.setActiveView(true);
				break;
			}
		}
	}
	public void move(float dx, float dy){
		// setScale at the unchanged scale reapplies the layout at the new position and, through
		// setAngle, notifies the listener.
		centerX += dx;
		centerY += dy;
		this.x += dx;
		this.y += dy;
		setScale(_scale);
	}
	public void setCenter(float x,float y){
		// Goes through move so that the center and the corner stay consistent.
		float dX = x - centerX;
		float dY = y - centerY;
		move(dX,dY);
	}
	@SuppressLint("NewApi")
	public void setAngle(float arg){
		// API 11 and above rotate with setRotation; older versions attach a one-millisecond
		// RotateAnimation from the stored _arg around the view's middle.
		if(Build.VERSION.SDK_INT >= 11){
			setRotation(arg);
		}else{
			RotateAnimation animation = new RotateAnimation(_arg, arg, getWidth()/2, getHeight()/2);
			animation.setDuration(1);
			animation.setFillAfter(true);
			animation.setFillEnabled(false);
			setAnimation(animation);
		}
		_arg = arg;
		// Every angle change, including those caused by move and setScale, sends onTouchDown and
		// then onTouchMove to the listener.
		if(mListenner != null){
			mListenner.onTouchDown(this,null);
			mListenner.onTouchMove(this,null);
		}
	}
	public void setRotationLeft() {
		// Steps the rotation by one degree counterclockwise; setRotationRight steps it clockwise.
		_arg += -1;
		setAngle(_arg);
	}
	public void setRotationRight() {
		_arg += 1;
		setAngle(_arg);
	}
	@Override
	public String toString() {
		// For id 3, center 120.7,80.2, scale 1.5 and angle 45.9 this gives
		// TIC[id:3_x:120_y:80_s:1.5_r:45_], since the int casts truncate.
		StringBuffer strBuf = new StringBuffer("TIC");
		strBuf.append("[");
		strBuf.append("id:").append(this.id);
		strBuf.append("_x:").append((int)centerX);
		strBuf.append("_y:").append((int)centerY);
		strBuf.append("_s:").append(_scale);
		strBuf.append("_r:").append((int)_arg);
		strBuf.append("_]");
		return strBuf.toString();
	}
	public float get_scale() {
		return _scale;
	}
	public void set_scale(float _scale) {
		// Stores the value only; unlike setScale it does not resize or move any view, and neither
		// do the center setters below.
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
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The Paint is built on the first draw and reused; its stroke width is one twentieth of
		// the icon size.
		if(paint == null){
			paint = new Paint();
			paint.setColor(0xFF444444);
			paint.setAntiAlias(true);
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(iconSize / 20);
			paint.setStrokeJoin(Paint.Join.ROUND);
			paint.setStrokeCap(Paint.Cap.ROUND);
		}
		// The border is drawn only while the sticker is selected, tracing the image bounds inset
		// iconSize/2 from each scaled edge.
		if(imgRotate.getVisibility() == View.VISIBLE){
			RectF rect = new RectF();
			rect.set(iconSize/2, iconSize/2, width * _scale - iconSize/2,height * _scale - iconSize/2);
			canvas.drawRect(rect, paint);
		}
	}

}
