package com.alrivel.lib.view.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.alrivel.gallery.R;

/**
 * A layout that draws a soft shadow, a rounded rectangle of its size offset by dx and dy, under
 * its content. The content is kept inside by the shadow's radius and offset, so the shadow shows
 * around it.
 */
public class LayoutShadow extends RelativeLayout {

	private float mCornerRadius, mShadowRadius, mDx, mDy;
	private int mShadowColor;
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public LayoutShadow(Context context) {
		this(context, null);
	}

	public LayoutShadow(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ShadowLayout);
		mCornerRadius = a.getDimension(R.styleable.ShadowLayout_sl_cornerRadius,
				getResources().getDimension(R.dimen.default_corner_radius));
		mShadowRadius = a.getDimension(R.styleable.ShadowLayout_sl_shadowRadius,
				getResources().getDimension(R.dimen.default_shadow_radius));
		mShadowColor = a.getColor(R.styleable.ShadowLayout_sl_shadowColor,
				getResources().getColor(R.color.default_shadow_color));
		mDx = a.getDimension(R.styleable.ShadowLayout_sl_dx, 0);
		mDy = a.getDimension(R.styleable.ShadowLayout_sl_dy, 0);
		a.recycle();
		// Each side keeps room for the blur plus the offset: radius 6 and dx 4 give 10 px left and
		// right.
		int padX = (int) (mShadowRadius + Math.abs(mDx)), padY = (int) (mShadowRadius + Math.abs(mDy));
		setPadding(padX, padY, padX, padY);
		setWillNotDraw(false);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// A transparent paint leaves only the shadow layer of the shape visible.
		mPaint.setColor(Color.TRANSPARENT);
		mPaint.setShadowLayer(mShadowRadius, mDx, mDy, mShadowColor);
		// Inset by the shadow radius so the blur stays within the view's bounds.
		canvas.drawRoundRect(new RectF(mShadowRadius, mShadowRadius, getWidth() - mShadowRadius,
				getHeight() - mShadowRadius), mCornerRadius, mCornerRadius, mPaint);
		// Drawn before the children so the shadow lies under them.
		super.dispatchDraw(canvas);
	}
}
