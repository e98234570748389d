package com.alrivel.until;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Small helpers of the collage library.
 */
public class until {

	/**
	 * Decodes a photo file sampled down by powers of two while it stays at least about w x h;
	 * null when the file can't be decoded.
	 */
	public static Bitmap getBitmap(String path, int w, int h) {
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			// The first pass reads only the size.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(path, options);
			if (options.outWidth <= 0 || options.outHeight <= 0)
				return null;
			options.inSampleSize = 1;
			// The sample doubles while half again stays at least w x h. A 4000x3000 file for
			// 1000x700 gets 4 and decodes at 1000x750; w or h of 0 or less keeps the full size.
			while (w > 0 && h > 0 && options.outWidth / (options.inSampleSize * 2) >= w
					&& options.outHeight / (options.inSampleSize * 2) >= h)
				options.inSampleSize *= 2;
			options.inJustDecodeBounds = false;
			return BitmapFactory.decodeFile(path, options);
		} catch (Exception e) {
			return null;
		}
	}
}
