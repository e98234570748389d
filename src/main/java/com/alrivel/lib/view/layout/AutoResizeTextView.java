/*
 * Shrinks the shown text size at every layout until the text fits the padded box, searching
 * between 1 px and the cap mMaxTextSize, and remembers fitted sizes by text and box. With a stroke
 * width above 0, onDraw paints the text twice, outline then fill, and drops invalidation while it
 * does.
 */
package com.alrivel.lib.view.layout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * A TextView, inflatable from XML, that shrinks its text until it fits its box; the size set
 * with setTextSize is the largest it uses. It can draw an outline of the text (setStroke) under
 * a fill colour (setTextColor2).
 */
public class AutoResizeTextView extends TextView {

	/**
	 * The cap in pixels; no fitted size is ever larger.
	 */
	private float mMaxTextSize;
	private boolean mEnableSizeCache = true;
	/**
	 * Fitted pixel sizes keyed by the hash of the text, "|" and the box as "WxH"; cleared whenever
	 * the cap, the font or the caching mode changes.
	 */
	private final SparseArray<Float> mSizeCache = new SparseArray<Float>();
	private float mStrokeWidth;
	private int mStrokeColor;
	/**
	 * Null until setTextColor2 is called; onDraw then takes the fill from the current text colour.
	 */
	private Integer mFillColor;
	private boolean mDrawing;

	public AutoResizeTextView(Context context) {
		this(context, null);
	}

	public AutoResizeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mMaxTextSize = getTextSize();
	}

	@Override
	public void setTextSize(int unit, float size) {
		mMaxTextSize = TypedValue.applyDimension(unit, size, getResources().getDisplayMetrics());
		mSizeCache.clear();
		// Goes to super in pixels so this override is not re-entered.
		super.setTextSize(TypedValue.COMPLEX_UNIT_PX, mMaxTextSize);
		requestLayout();
	}

	/** A new font fits differently, so the sizes fitted with the old one are dropped. */
	@Override
	public void setTypeface(Typeface tf) {
		// TextView's constructor sets the typeface before this class's fields exist.
		if (mSizeCache != null)
			mSizeCache.clear();
		super.setTypeface(tf);
	}

	/** Whether fitted sizes are remembered per text and box. */
	public void setEnableSizeCache(boolean enable) {
		mEnableSizeCache = enable;
		mSizeCache.clear();
	}

	public void setStroke(float width, int color) {
		mStrokeWidth = width;
		mStrokeColor = color;
		invalidate();
	}

	/** The colour that fills the text over its outline. */
	public void setTextColor2(int color) {
		mFillColor = color;
		setTextColor(color);
	}

	@Override
	protected void onTextChanged(CharSequence text, int start, int before, int after) {
		super.onTextChanged(text, start, before, after);
		requestLayout();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		// Compound padding covers padding and any compound drawables, so the box is the area text
		// may use.
		fit(right - left - getCompoundPaddingLeft() - getCompoundPaddingRight(),
				bottom - top - getCompoundPaddingTop() - getCompoundPaddingBottom());
		super.onLayout(changed, left, top, right, bottom);
	}

	private void fit(int width, int height) {
		CharSequence text = getText();
		if (width <= 0 || height <= 0 || text.length() == 0)
			return;
		int key = (text.toString() + "|" + width + "x" + height).hashCode();
		Float cached = mEnableSizeCache ? mSizeCache.get(key) : null;
		// Binary search that halves the gap until high and low are within 0.5 px, then takes high
		// if it fits, else low; with a cap of 40 the first probe is 20.5.
		float size = cached != null ? cached : largestSizeThatFits(text, width, height);
		if (mEnableSizeCache)
			mSizeCache.put(key, size);
		// Set through super so a fitted size never overwrites mMaxTextSize or clears the cache,
		// and only when it differs from the current size.
		if (size != super.getTextSize())
			super.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
	}

	private float largestSizeThatFits(CharSequence text, int width, int height) {
		float low = 1, high = mMaxTextSize;
		TextPaint paint = new TextPaint(getPaint());
		while (high - low > 0.5f) {
			float mid = (low + high) / 2;
			if (fits(text, paint, mid, width, height))
				low = mid;
			else
				high = mid;
		}
		return fits(text, paint, high, width, height) ? high : low;
	}

	private boolean fits(CharSequence text, TextPaint paint, float size, int width, int height) {
		paint.setTextSize(size);
		// A single line is checked by its measured width and the font's line spacing; otherwise
		// StaticLayout wraps at width and both its height and its line count must fit.
		if (getMaxLines() == 1)
			return paint.measureText(text, 0, text.length()) <= width
					&& paint.getFontMetricsInt(null) <= height;
		StaticLayout layout = new StaticLayout(text, paint, width, Layout.Alignment.ALIGN_NORMAL,
				getLineSpacingMultiplier(), getLineSpacingExtra(), true);
		return layout.getHeight() <= height && layout.getLineCount() <= getMaxLines();
	}

	@Override
	public void invalidate() {
		// Any invalidate reaching this view during onDraw's colour swaps is dropped, so drawing
		// does not ask for another frame.
		if (!mDrawing)
			super.invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (mStrokeWidth <= 0) {
			super.onDraw(canvas);
			return;
		}
		mDrawing = true;
		// Read before the stroke colour replaces the text colour, so the fill keeps the colour set
		// before drawing.
		int fill = mFillColor != null ? mFillColor : getCurrentTextColor();
		Paint paint = getPaint();
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(mStrokeWidth);
		paint.setStrokeJoin(Paint.Join.ROUND);
		setTextColor(mStrokeColor);
		super.onDraw(canvas);
		paint.setStyle(Paint.Style.FILL);
		setTextColor(fill);
		super.onDraw(canvas);
		mDrawing = false;
	}
}
