package com.alrivel.lib.view.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView, inflated from XML, whose height follows its width in a landscape card's
 * proportions (height = width x ratio).
 */
public class ImageViewCard extends ImageView {

	/**
	 * Read at each measure; subclasses set it in their constructor.
	 */
	protected float ratio = 0.6f;

	public ImageViewCard(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int width = getMeasuredWidth();
		// Height follows width alone: width 500 gives height 300.
		setMeasuredDimension(width, (int) (width * ratio));
	}
}
