package com.alrivel.lib.view.layout;

/**
 * A rectangle as its left, top, width and height.
 */
public class SSRect {
	/**
	 * Public and mutable. Sizes aren't checked, so they may be zero or negative.
	 */
	public int x;
	public int y;
	public int width;
	public int height;

	public SSRect(int x, int y, int width, int height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}
}
