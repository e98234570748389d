package com.talrono.makecard.custom;

import android.content.Context;
import android.util.AttributeSet;

import com.alrivel.lib.view.layout.ImageViewCard;

/**
 * Thumbnail of a portrait card in the template list: taller than wide.
 */
public class ImageViewCardVertical extends ImageViewCard {

	public ImageViewCardVertical(Context context, AttributeSet attrs) {
		super(context, attrs);
		// About 1.667: width 300 gives height 500.
		ratio = 1 / 0.6f;
	}
}
