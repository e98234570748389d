package com.talrono.makecard.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;

import com.alrivel.until.until;

/**
 * Bitmap helpers of the logo editor and the upload; each returns a new bitmap.
 */
public class ProcessBitmap {

	/** Decodes a file with the largest power-of-two sample that keeps it at least w x h. */
	public static Bitmap decodeSampledBitmapFromPath(String path, int w, int h) {
		// Null when the file can't be decoded.
		return until.getBitmap(path, w, h);
	}

	/** The bitmap scaled to exactly w x h, as the upload thumbnail. */
	public static Bitmap decodeFile(Bitmap bm, int w, int h) {
		// Proportions aren't kept: the result is stretched to w x h.
		return Bitmap.createScaledBitmap(bm, w, h, true);
	}

	/** The largest centred circle of the bitmap; outside it is cleared. */
	public static Bitmap setCircleImage(Bitmap bm, int round) {
		return setBoderAndCircleImage(round, 0, bm, 0);
	}

	/** The centred circle with a ring of width border in color. */
	public static Bitmap setBoderAndCircleImage(int round, int border, Bitmap bm, int color) {
		// The output is a square of the shorter side: 400x300 gives 300x300.
		int size = Math.min(bm.getWidth(), bm.getHeight());
		Bitmap out = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(out);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		// The opaque circle is the mask; SRC_IN then keeps the bitmap only where the circle lies.
		canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		// Centred: the 400x300 example is drawn at x = -50.
		canvas.drawBitmap(bm, (size - bm.getWidth()) / 2f, (size - bm.getHeight()) / 2f, paint);
		if (border > 0) {
			Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG);
			ring.setStyle(Paint.Style.STROKE);
			ring.setStrokeWidth(border);
			ring.setColor(color);
			// A stroke straddles its path, so the radius is pulled in by half the border to keep
			// the ring inside.
			canvas.drawCircle(size / 2f, size / 2f, (size - border) / 2f, ring);
		}
		return out;
	}

	/** The bitmap with its corners rounded by radius round. */
	public static Bitmap setRoundBitmap(Bitmap bm, int round) {
		Bitmap out = Bitmap.createBitmap(bm.getWidth(), bm.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(out);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		canvas.drawRoundRect(new RectF(0, 0, bm.getWidth(), bm.getHeight()), round, round, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bm, 0, 0, paint);
		return out;
	}

	/** Rounded corners and a rounded frame of width border in color. */
	public static Bitmap roundAndBorderBitmap(Context context, Bitmap bm, int color, int round,
			int border, Context ctx) {
		Bitmap out = setRoundBitmap(bm, round);
		Canvas canvas = new Canvas(out);
		Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG);
		ring.setStyle(Paint.Style.STROKE);
		ring.setStrokeWidth(border);
		ring.setColor(color);
		// Inset by half the border so the stroke lies wholly inside the bitmap.
		float half = border / 2f;
		canvas.drawRoundRect(new RectF(half, half, bm.getWidth() - half, bm.getHeight() - half),
				round, round, ring);
		return out;
	}

	/** The bitmap framed by a square border of width border in color. */
	public static Bitmap SetBorderBitamp(Bitmap bm, int border, int color) {
		// Canvas needs a mutable bitmap, hence the copy; the source stays untouched.
		Bitmap out = bm.copy(Bitmap.Config.ARGB_8888, true);
		Canvas canvas = new Canvas(out);
		Paint ring = new Paint();
		ring.setStyle(Paint.Style.STROKE);
		ring.setStrokeWidth(border);
		ring.setColor(color);
		float half = border / 2f;
		// The same half-border inset applies, and the corners stay square.
		canvas.drawRect(half, half, bm.getWidth() - half, bm.getHeight() - half, ring);
		return out;
	}
}
