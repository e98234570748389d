package com.alrivel.picstyles;

import android.content.Context;
import android.graphics.Paint;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Text view placed by margins inside a RelativeLayout and dragged by touch within the box from
 * (minX, minY) to (maxX, maxY), which starts as the parent size given to the constructor.
 */
public class SSTextView extends TextView{
	
	public static abstract class onClickTextview {
		public abstract void onClick(int id, String txt);
	}
	
	float startX, startY;
	float textsize;
	float x = 0, y = 0;
	float minX = 0, maxX = 0;
	float minY = 0, maxY = 0;
	Context mContext;
	onClickTextview onClickTextview;
	Boolean checkShowingViewFont = false;
	
	String typeTextUpload = "";
	String FontUpload = "";
	String textColorUpload = "";
	
	public String getTypeTextUpload() {
		return typeTextUpload;
	}

	public void setTypeTextUpload(String typeTextUpload) {
		this.typeTextUpload = typeTextUpload;
	}


	public String getFontUpload() {
		return FontUpload;
	}

	public void setFontUpload(String fontUpload) {
		FontUpload = fontUpload;
	}

	public String getTextColorUpload() {
		return textColorUpload;
	}

	public void setTextColorUpload(String textColorUpload) {
		this.textColorUpload = textColorUpload;
	}

	/**
	 * The constructor calls setText before onClickTextview is assigned. The click callback is read
	 * only when a touch arrives.
	 */
	public SSTextView(Context context, String text, int widthParent,
			int HeightParent, int x, int y, int w, int h,
			onClickTextview onClickTextview) {
		super(context);
		this.x = x;
		this.y = y;
		setText(text);
		mContext = context;
		minX = 0;
		maxX = widthParent;
		minY = 0;
		maxY = HeightParent;
		setViewRect(this, x, y, w, h);
		// The listener reports a click on every touch event it gets, including each move, so one
		// drag sends many onClick calls.
		setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent e) {
				if (e.getAction() == MotionEvent.ACTION_DOWN) {
					startX = e.getRawX();
					startY = e.getRawY();
				} else if (e.getAction() == MotionEvent.ACTION_MOVE) {
					// Raw screen coordinates are used and the start point is reset after each
					// applied move, so every step is the offset since the last event. If the view
					// itself shifts under the finger, the delta is unaffected.
					float dx = e.getRawX() - startX;
					float dy = e.getRawY() - startY;
					if (dx != 0 || dy != 0) {
						move(dx, dy);
						startX = e.getRawX();
						startY = e.getRawY();
					}
				}
				onClickTextview.onClick(getId(), getText().toString());
				return true;
			}
		});
		this.onClickTextview = onClickTextview;
	}

	/*
	 * Sets the position and size of a view inside a RelativeLayout
	 */
	public void setViewRect(View v, float x, float y, float width, float height) {
		// Width and height are cast to int, so -2 passes through as
		// RelativeLayout.LayoutParams.WRAP_CONTENT.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				(int) width, (int) height);
		lp.leftMargin = (int) x;
		lp.topMargin = (int) y;
		v.setLayoutParams(lp);
	}

	/*
	 * Moves the view by the given offset while it stays inside the border;
	 * otherwise only the vertical offset is applied if that fits
	 */
	public void move(float dx, float dy) {
		// A move that would leave the box sideways still keeps its vertical part, so the view
		// slides along the left or right edge instead of stopping.
		if (checkInside(dx, dy)) {
			x += dx;
			y += dy;
			setViewRect(this, x, y, -2, -2);
		} else {
			if (checkInsideDy(dy)) {
				y += dy;
				setViewRect(this, x, y, -2, -2);
			}

		}
	}

	@Override
	public void setText(CharSequence text, BufferType type) {
		super.setText(text, type);
		if (type == BufferType.EDITABLE) {
			// The width estimate is the character count times the font spacing. For example, 5
			// characters at a spacing of 40 shift x left by 200.
			Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
			mPaint.setTextSize(this.getTextSize());
			float FontSpace = mPaint.getFontSpacing();
			float widhtText = text.length() * FontSpace;
			// The shift is skipped entirely when it would cross the left edge, so x never goes
			// below minX here.
			if (checkInLeft(x - widhtText)) {
				x -= widhtText;
				setViewRect(this, x, y, -2, -2);
			}
		}
	}

	public void updateView() {
		setViewRect(this, x, y, -2, -2);
	}

	/**
	 * It will be get maxX
	 * 
	 * @return float maxX
	 * */
	public float getMaxX() {
		return maxX;
	}

	/**
	 * It will be set maxX. This maxX will be check inside to limit moving. View
	 * will not out of maxX when you move it.
	 * 
	 * @param maxX
	 *            float maxX
	 * */
	public void setMaxX(float maxX) {
		this.maxX = maxX;
	}

	public Boolean checkInside(float dx, float dy) {
		// All four bounds are strict, so a view exactly touching an edge counts as outside. Before
		// layout, getWidth and getHeight are 0 and only the top-left corner is tested.
		if (x + dx > minX && x + dx + this.getWidth() < maxX && y + dy > minY
				&& y + dy + this.getHeight() < maxY) {
			return true;
		}
		return false;
	}

	/**
	 * check x move inside of border
	 * 
	 * @param dx
	 *            a number float of delta x
	 * @return true if x will be inside of border, else return false
	 * */
	public Boolean checkInsideDx(float dx) {
		if (x + dx > minX && x + dx + this.getWidth() < maxX) {
			return true;
		}
		return false;
	}

	/**
	 * check y move inside of border
	 * 
	 * @param dy
	 *            a number float of delta y
	 * @return true if y will be inside of border, else return false
	 * */
	public Boolean checkInsideDy(float dy) {
		if (y + dy > minY && y + dy + this.getHeight() < maxY) {
			return true;
		}
		return false;
	}

	/*
	 * Checks that x lies right of the left border
	 */
	public Boolean checkInLeft(float x) {
		if (x > minX) {
			return true;
		}
		return false;
	}

   GestureDetector gd;
	/**
	 * Set double click event of view
	 */
	public void setDoubleClick() {
		// Nothing in this class passes touch events to gd, so the detector only reacts when events
		// are forwarded to it from elsewhere.
		gd = new GestureDetector(mContext,
				new GestureDetector.OnGestureListener() {

					@Override
					public boolean onSingleTapUp(MotionEvent e) {
						return false;
					}

					@Override
					public void onShowPress(MotionEvent e) {

					}

					@Override
					public boolean onScroll(MotionEvent e1, MotionEvent e2,
							float distanceX, float distanceY) {
						return false;
					}

					@Override
					public void onLongPress(MotionEvent e) {

					}

					@Override
					public boolean onFling(MotionEvent e1, MotionEvent e2,
							float velocityX, float velocityY) {
						return false;
					}

					@Override
					public boolean onDown(MotionEvent e) {
						return false;
					}
				});
		gd.setOnDoubleTapListener(new GestureDetector.OnDoubleTapListener() {

			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				onClickTextview.onClick(getId(), getText().toString());
				return false;
			}

			@Override
			public boolean onDoubleTapEvent(MotionEvent e) {
				return false;
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				return false;
			}
		});
	}

}
