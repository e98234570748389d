package com.alrivel.lib.view.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The preview image of a frame or layout in the pickers' rows, inflated from XML.
 */
public class ImageViewFrame extends ImageView {

	/**
	 * Only the XML constructor exists; it behaves as a plain ImageView.
	 */
	public ImageViewFrame(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
