package com.jalmebex.viewfont;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A colour field that puts itself into the given layout: hues run left to right and brightness
 * falls from top to bottom. Each touch reports the colour under the finger.
 */
public class ColorPickerView extends View {

	public interface OnColorChangedListener {
		void colorChanged(int color);
	}

	private final OnColorChangedListener mListener;
	private final Paint mPaint = new Paint();
	private int mColor;

	public ColorPickerView(Context context, OnColorChangedListener listener, int initialColor,
			LinearLayout parent) {
		super(context);
		mListener = listener;
		mColor = initialColor;
		// Fills the given layout.
		parent.addView(this, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
	}

	/** The colour at (x, y) of a width x height field. */
	static int colorAt(float x, float y, int width, int height) {
		// x is clamped to the field, so the hue stays below 360: x 90 of width 360 gives hue 90.
		// Saturation is always full, so there are no greys or white.
		float hue = 360f * Math.max(0, Math.min(x, width - 1)) / width;
		float value = 1f - Math.max(0, Math.min(y, height - 1)) / height;
		return Color.HSVToColor(new float[] { hue, 1f, value });
	}

	public int getColor() {
		return mColor;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int w = getWidth(), h = getHeight();
		int[] hues = new int[7];
		for (int i = 0; i < hues.length; i++)
			hues[i] = Color.HSVToColor(new float[] { 360f * i / (hues.length - 1) % 360f, 1f, 1f });
		mPaint.setShader(new LinearGradient(0, 0, w, 0, hues, null, Shader.TileMode.CLAMP));
		canvas.drawRect(0, 0, w, h, mPaint);
		// Transparent to black over the hues darkens them downwards, matching the value in
		// colorAt.
		mPaint.setShader(new LinearGradient(0, 0, 0, h, Color.TRANSPARENT, Color.BLACK, Shader.TileMode.CLAMP));
		canvas.drawRect(0, 0, w, h, mPaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Every touch event, moves and the lift too, reports a colour, so the listener must not be
		// null.
		mColor = colorAt(event.getX(), event.getY(), getWidth(), getHeight());
		mListener.colorChanged(mColor);
		return true;
	}
}
