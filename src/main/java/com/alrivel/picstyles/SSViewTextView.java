/*
 * Shows an AutoResizeTextView as a text item that can be dragged, resized and rotated inside a
 * parent laid out with FrameLayout parameters, with a delete icon at the top-left and a
 * resize-and-rotate icon at the bottom-right. Its box size comes from the w and h passed to the
 * constructor, not from the text. A drag on the text calls move, and a drag on the handle sets a
 * new angle and calls setScale; both paths end in setAngle, which notifies the
 * MyFrameEventListenner. The static activeView holds the selected item, and the onTouchItem
 * callback tells the owner about selections and deletions.
 */
package com.alrivel.picstyles;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alrivel.gallery.R;
import com.alrivel.lib.events.MyFrameEventListenner;
import com.alrivel.lib.view.layout.AutoResizeTextView;

@SuppressLint("ViewConstructor")
public class SSViewTextView extends RelativeLayout
{

	public int id = -1;
	static final int NONE = 0;
	static final int DRAG = 1;
	int mode = NONE;
	float iconSize = 20;
	ImageView imgRotate = null;
	ImageView imgDelete = null;
	MyFrameEventListenner mListenner;
	float _arg = 0;
	/**
	 * Mirrors selection as set by setActiveView; getActived compares with activeView instead, and
	 * isActived checks the delete icon's visibility.
	 */
	public Boolean isActive = false;
	float _scale = 1;
	float x = 0;
	float y = 0;
	/**
	 * Box size in pixels; only the constructor taking w and h sets it, so with the others it stays
	 * 0.
	 */
	int width;
	int height;
	float centerX;
	float centerY;
	String _pathImage;
	Bitmap _image = null;
	Paint paint = null;
	AutoResizeTextView textView;
	public static SSViewTextView activeView;
	Context mContext;
	/**
	 * Owner callback, called when an item with text is selected and after an item is removed.
	 */
	private onTouchItem mOnTouchItem;
	
	public SSViewTextView(Context context,float x,float y, AutoResizeTextView sstext, onTouchItem onTouchItem) 
	{
		super(context);
		mOnTouchItem = onTouchItem;
		mContext = context;
		setWillNotDraw(false);
		init(context, x, y, sstext);
	}
	/**
	 * The size must be stored before init runs, because init reads width and height for every
	 * layout step.
	 */
	public SSViewTextView(Context context, float x, float y, AutoResizeTextView sstext, int w, int h, onTouchItem onTouchItem)
	{
		super(context);
		mOnTouchItem = onTouchItem;
		mContext = context;
		setWillNotDraw(false);
		width = w;
		height = h;
		init(context, x, y, sstext);
	}
	public SSViewTextView(Context context) 
	{
		super(context);
	}

	public AutoResizeTextView getTextView()
	{
		return textView;
	}

	public void init(Context context, float x, float y, AutoResizeTextView sstext)
	{
		int w = width;
		int h = height;
		// Converts the 20 dp icon size to pixels: on a screen with density 3 it becomes 60 px.
		iconSize *= TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, context.getResources().getDisplayMetrics());
		this.x = x;
		this.y = y;
		centerX = this.x + w/2;
		centerY = this.y + h/2;
		textView = sstext;
		// The first text width is w - 50; setViewClientTextView ignores the iconSize/2 offsets,
		// and later calls to setScale give the text the full scaled box.
		setViewClientTextView(textView, iconSize/2, iconSize/2, w - 50, h);
		textView.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
			}
		});
		textView.setOnTouchListener(new OnTouchListener() 
		{
			float startX,startY;
			public boolean onTouch(View v, MotionEvent e) 
			{
				if(e.getAction()==MotionEvent.ACTION_DOWN){
					startX = e.getRawX();
					startY = e.getRawY();
					setActiveView(true);
				}
				else if(e.getAction()==MotionEvent.ACTION_MOVE){
					// Deltas come from raw screen coordinates, so the item's own motion under the
					// finger does not distort them.
					float dX = e.getRawX() - startX;
					float dY = e.getRawY() - startY;
					if(dX != 0 || dY != 0){
						move(dX,dY);
						// The anchor is reset so each ACTION_MOVE applies only the new increment.
						startX = e.getRawX();
						startY = e.getRawY();
					}
				}
				else if(e.getAction()==MotionEvent.ACTION_UP){

				}
				return true;
			}
		});
		addView(textView);
		
		imgDelete = new ImageView(context);
		imgDelete.setImageResource(R.drawable.ic_delete_view);
		setViewClient(imgDelete, 0, 0, iconSize, iconSize);
		addView(imgDelete);
		// delete button
		imgDelete.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent e) {
				// Deletion fires on release; consuming the down event by returning true is what
				// lets the up event arrive.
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
		// rotate and resize button
		imgRotate.setOnTouchListener(new OnTouchListener() {
			float startScale,startR,startA,startAngle;
			public boolean onTouch(View v, MotionEvent e) {
				int[] p = new int[2];
				((View) getParent()).getLocationOnScreen(p);
				float x = e.getRawX() - p[0];
				float y = e.getRawY() - p[1];
				if(e.getAction()==MotionEvent.ACTION_DOWN){
					startR = (float) Math.hypot(x - centerX, y - centerY);
					// Degrees clockwise from straight up: a touch left of center gives -90, and
					// one directly below gives 180.
					startA = (float) Math.toDegrees(Math.atan2(x - centerX, centerY - y));
					startAngle = _arg;
					startScale = _scale;

					mode = DRAG;
				}
				else if(e.getAction()==MotionEvent.ACTION_MOVE){
					if(mode==DRAG)
					{
						float newR = (float) Math.hypot(x - centerX, y - centerY);
						// Scale is proportional to distance: pressing 80 px from center at scale 2
						// and dragging to 40 px gives 1.
						float newScale = newR / startR * startScale;

						float newA = (float) Math.toDegrees(Math.atan2(x - centerX, centerY - y));
						// _arg is updated first because setScale applies it through setAngle.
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
		// New items start deselected with hidden icons.
		setActiveView(false);
	}
	public void setEventListenner(MyFrameEventListenner mListenner){
		this.mListenner = mListenner;
	}
	public boolean isActived(){
		return imgDelete.getVisibility() == View.VISIBLE;
	}
	public Boolean getActived()
	{
		return activeView == this;
	}
	
	/**
	 * onTouchItemListener fires when an item whose text is not the empty string is selected, and
	 * onDeleteItem fires after an item leaves its parent.
	 */
	public interface onTouchItem
	{
		public void onTouchItemListener();
		public void onDeleteItem();
	}
	
	public void setActiveView(boolean active)
	{
		// With a listener, selection sends onTouchDown first; isActive is set again in the
		// branches below, so it ends equal to active with or without a listener.
		if(mListenner != null && active){
			mListenner.onTouchDown(this,null);
			setActive(active);
		}
		// Any other selected item is deselected before this one takes over the static slot.
		if(activeView != this)
		{
			if(activeView != null && active)
				activeView.setActiveView(false);
		}
		if(!active){
			imgDelete.setVisibility(View.GONE);
			imgRotate.setVisibility(View.GONE);
			setActive(active);
		}
		else{
			activeView = this;
			imgDelete.setVisibility(View.VISIBLE);
			imgRotate.setVisibility(View.VISIBLE);
			activeView.bringToFront();
			// An item with empty text is selected without telling the owner.
			if(!getTextView().getText().equals(""))
			{
				mOnTouchItem.onTouchItemListener();
			}
			setActive(active);
		}
	}
	public void setActive(Boolean acti)
	{
		this.isActive = acti;
	}
	public Boolean getActive()
	{
		return isActive;
	}
	public void setHideButtonDelete()
	{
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
		
	}
	public void setViewClient(View v, float x, float y, float width, float height) {
		RelativeLayout.LayoutParams fl = new RelativeLayout.LayoutParams((int)width, (int)height);
		fl.leftMargin = (int) x;
		fl.topMargin = (int) y;
		v.setLayoutParams(fl);
	}
	
	public void setViewClientTextView(View v, float x, float y, float width, float height) {
		// These LinearLayout parameters are replaced by RelativeLayout parameters of the same size
		// in the try block, so they remain only if an earlier call there throws; x and y are
		// unused, which leaves the text at the container's top-left.
		LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams((int)width, (int)height);
		linearParams.gravity = Gravity.CENTER;
		v.setLayoutParams(linearParams);
		try
		{
			// Each layout pass resets single-line mode with end ellipsis, a large starting text
			// size, centered gravity and a disabled size cache.
			textView.setMaxLines(1);
			textView.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 400, getResources().getDisplayMetrics()));
			textView.setEllipsize(TextUtils.TruncateAt.END);
			textView.setEnableSizeCache(false);
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams((int)width, (int)height);
			
			textView.setLayoutParams(lp);
			textView.setGravity(Gravity.CENTER);
			 
		} catch (Exception e)
		{
			// Failures are printed and ignored, so the layout keeps whatever parameters were set
			// before the exception.
			e.printStackTrace();
		}
	}
	
	protected void recreateTextView()
	{	
		
	}
	
	public void setViewRect(View v, float x, float y, float width, float height) {
		FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams((int)width, (int)height);
		fl.leftMargin = (int) x;
		fl.topMargin = (int) y;
		v.setLayoutParams(fl);
	}
	public void setWidth(float w) {
		// Target width in pixels becomes a scale: width 300 and w 150 give 0.5.
		float scale = w / this.width;
		setScale(scale);
	}
	public void setScale(float scale) {
		float nwidth = width * scale;
		float nheight = height * scale;
		// Keeps the center fixed: with height 80 and scale 0.5, nheight is 40 and the top moves to
		// y + 20, so y + 40 is still the middle.
		float xx = x + (width - nwidth)/2;
		float yy = y + (height - nheight)/2;

		setViewRect(this, xx, yy, nwidth,nheight);
		// The text fills the whole scaled box; the delete icon stays at 0,0, so only the text and
		// the resize icon are re-laid out.
		setViewClientTextView(textView, iconSize/2, iconSize/2, nwidth, nheight);
		setViewClient(imgRotate, nwidth - iconSize, nheight - iconSize, iconSize, iconSize);
		this._scale = scale;
		setAngle(_arg);
	}
	public void delete(){
		try
		{
			// Without a parent the cast yields null and the exception is caught, so nothing is
			// removed and onDeleteItem is not called.
			ViewGroup parent = (ViewGroup)getParent();
			parent.removeView(this);
			// The owner hears of the deletion before another item is selected.
			mOnTouchItem.onDeleteItem();
			activeView = null;
			int count = parent.getChildCount();

			// The last remaining SSViewTextView child is the topmost one and becomes selected,
			// which may also call onTouchItemListener if it has text.
			for(int i= count-1; i>= 0;i--){
				View vf = parent.getChildAt(i);
				if(vf instanceof SSViewTextView){
					activeView = (SSViewTextView)vf;
					activeView.setActiveView(true);
					break;
				}
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	public void move(float dx, float dy){
		// The position and the center move together; setScale then reapplies the layout and
		// notifies the listener through setAngle.
		centerX += dx;
		centerY += dy;
		this.x += dx;
		this.y += dy;
		setScale(_scale);
	}
	public void setCenter(float x,float y){
		// Translates by the difference from the current center, going through move so the corner
		// follows.
		float dX = x - centerX;
		float dY = y - centerY;
		move(dX,dY);
	}
	@SuppressLint("NewApi")
	public void setAngle(float arg){
		// API 11 and above use setRotation; older versions attach a one-millisecond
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
		// Every resize, move and rotation reaches the listener as onTouchDown followed by
		// onTouchMove.
		if(mListenner != null){
			mListenner.onTouchDown(this,null);
			mListenner.onTouchMove(this,null);
		}
	}
	public void setRotationLeft() {
		// One-degree counterclockwise step; setRotationRight is the clockwise counterpart.
		_arg += -1;
		setAngle(_arg);
	}
	public void setRotationRight() {
		_arg += 1;
		setAngle(_arg);
	}
	@Override
	public String toString() {
		// For id 7, center 50.9,200.4, scale 2.0 and angle -30.6 this gives
		// TIC[id:7_x:50_y:200_s:2.0_r:-30_], since the casts truncate toward zero.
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
		// These setters only store values; no layout or rotation is applied until setScale or move
		// runs.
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
		
		// The Paint is created once, with a stroke one twentieth of the icon size.
		if(paint == null){
			paint = new Paint();
			paint.setColor(0xFF444444);
			paint.setAntiAlias(true);
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(iconSize / 20);
			paint.setStrokeJoin(Paint.Join.ROUND);
			paint.setStrokeCap(Paint.Cap.ROUND);
		}
		// While selected, a border is drawn inset iconSize/2 from each scaled edge, so it lies
		// inside the text area, which fills the whole box.
		if(imgRotate.getVisibility() == View.VISIBLE){
			RectF rect = new RectF();
			rect.set(iconSize/2, iconSize/2, width * _scale - iconSize/2,height * _scale - iconSize/2);
			canvas.drawRect(rect, paint);
		}
	}

}
