package com.alrivel.lib.data.frames;

import android.graphics.Point;

import com.google.gson.annotations.SerializedName;

/**
 * One point of an "area" polygon.
 */
public class AreaPoint {
	@SerializedName("x")
	private int x;
	@SerializedName("y")
	private int y;

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	/** The point with both coordinates multiplied by scale. */
	public Point getPoint(float scale) {
		// The cast truncates toward zero: x = 15 at scale 0.5 gives 7.
		return new Point((int) (x * scale), (int) (y * scale));
	}
}
