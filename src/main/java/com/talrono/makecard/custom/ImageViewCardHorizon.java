package com.talrono.makecard.custom;

import android.content.Context;
import android.util.AttributeSet;

import com.alrivel.lib.view.layout.ImageViewCard;

/**
 * Thumbnail of a landscape card in the template list.
 */
public class ImageViewCardHorizon extends ImageViewCard {

	public ImageViewCardHorizon(Context context, AttributeSet attrs) {
		// Keeps the base ratio 0.6: width 500 gives height 300.
		super(context, attrs);
	}
}
