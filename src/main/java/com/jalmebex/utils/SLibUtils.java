package com.jalmebex.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;

/**
 * Layout and font helpers of the jalmebex controls.
 */
public class SLibUtils {

	/**
	 * Sizes the layout to the bitmap's proportions, as large as its parent allows, and measures it
	 * at that size.
	 */
	public static void processSizeLayout(View layout, Bitmap bitmap) {
		View parent = (View) layout.getParent();
		// The smaller ratio keeps the whole bitmap inside: a 1080x1500 parent and a 2000x1000
		// bitmap give 0.54, so 1080x540. The parent must already be laid out.
		float scale = Math.min((float) parent.getWidth() / bitmap.getWidth(),
				(float) parent.getHeight() / bitmap.getHeight());
		ViewGroup.LayoutParams lp = layout.getLayoutParams();
		lp.width = (int) (bitmap.getWidth() * scale);
		lp.height = (int) (bitmap.getHeight() * scale);
		layout.setLayoutParams(lp);
		// Measured now, so its size can be read before the next layout pass.
		layout.measure(View.MeasureSpec.makeMeasureSpec(lp.width, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(lp.height, View.MeasureSpec.EXACTLY));
	}

	/** The font file of that name in assets/fonts, or null when it can't be loaded. */
	public static Typeface getTypefaceFromString(Context context, String namefile) {
		try {
			// createFromAsset throws for a missing file; callers get null instead.
			return Typeface.createFromAsset(context.getAssets(), "fonts/" + namefile);
		} catch (Exception e) {
			return null;
		}
	}
}
