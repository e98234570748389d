package com.jalmebex.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.alrivel.lib.view.layout.MyCollageLayout;

/**
 * Bitmap effects of the blur and big-head controls; each returns a new bitmap.
 */
public class SLibPhotoProcessBitmap {

	/** A copy blurred by two box passes of the given radius in each direction. */
	public static Bitmap fastblur(Bitmap source, int radius) {
		int w = source.getWidth(), h = source.getHeight();
		int[] pixels = new int[w * h];
		source.getPixels(pixels, 0, w, 0, 0, w, h);
		// A radius of 0 or less gives an unblurred copy.
		if (radius > 0) {
			// Two horizontal-then-vertical box passes give a tent-shaped falloff, smoother than
			// one pass.
			for (int pass = 0; pass < 2; pass++) {
				pixels = boxBlur(pixels, w, h, radius, true);
				pixels = boxBlur(pixels, w, h, radius, false);
			}
		}
		Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		out.setPixels(pixels, 0, w, 0, 0, w, h);
		return out;
	}

	/** Averages each pixel with its neighbours up to radius along rows or columns. */
	private static int[] boxBlur(int[] in, int w, int h, int radius, boolean rows) {
		int[] out = new int[in.length];
		int lines = rows ? h : w, length = rows ? w : h;
		for (int line = 0; line < lines; line++) {
			for (int i = 0; i < length; i++) {
				int a = 0, r = 0, g = 0, b = 0, n = 0;
				// The window is cut at the edges, and n counts only the pixels inside: radius 2 at
				// i = 0 averages 3 pixels.
				for (int k = Math.max(0, i - radius); k <= Math.min(length - 1, i + radius); k++) {
					int c = in[rows ? line * w + k : k * w + line];
					a += Color.alpha(c);
					r += Color.red(c);
					g += Color.green(c);
					b += Color.blue(c);
					n++;
				}
				// Each channel, alpha included, is averaged on its own and truncated.
				out[rows ? line * w + i : i * w + line] = Color.argb(a / n, r / n, g / n, b / n);
			}
		}
		return out;
	}

	/** The bitmap over a soft dark shadow of its shape, offset by half the radius. */
	public static Bitmap ShadowBitmap(Context context, Bitmap source, int radius) {
		Bitmap shadow = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
		Paint paint = new Paint();
		paint.setColor(Color.argb(128, 0, 0, 0));
		// extractAlpha keeps only the shape; drawn with this paint it becomes half-transparent
		// black.
		new Canvas(shadow).drawBitmap(source.extractAlpha(), 0, 0, paint);
		Bitmap out = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(out);
		// The output keeps the source's size, so the part of the shadow shifted right and down
		// past the edges is cut off.
		canvas.drawBitmap(fastblur(shadow, radius), radius / 2f, radius / 2f, null);
		canvas.drawBitmap(source, 0, 0, null);
		return out;
	}

	public static Bitmap resizeBitmap(Bitmap source, int w, int h) {
		return MyCollageLayout.resizeBitmap(source, w, h);
	}
}
