package com.alrivel.lib.view.layout;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.alrivel.lib.events.MyFrameEventListenner;

/**
 * A photo inside a cell: fitted to cover the cell, dragged by touch, zoomed and rotated about the
 * cell's centre. Touch down and move are reported to the listener with view-relative coordinates.
 */
public class SSImageView extends ImageView {

	private final Matrix matrix = new Matrix();
	private MyFrameEventListenner mListenner;
	private int fitWidth, fitHeight;
	private float lastX, lastY;

	public SSImageView(Context context) {
		super(context);
		// setImageMatrix has an effect only with the MATRIX scale type.
		setScaleType(ScaleType.MATRIX);
	}

	public void setEventListenner(MyFrameEventListenner listenner) {
		mListenner = listenner;
	}

	/** Shows the bitmap scaled to cover a width x height cell, centred. */
	public void setImageBitmapFitView(Bitmap bitmap, int width, int height) {
		setImageBitmap(bitmap);
		fitWidth = width;
		fitHeight = height;
		fit();
	}

	private void fit() {
		Drawable d = getDrawable();
		if (d == null || fitWidth <= 0 || fitHeight <= 0 || d.getIntrinsicWidth() <= 0)
			return;
		// The larger scale covers the cell and crops the overflow. A 400x200 photo in a 300x300
		// cell scales by 1.5 to 600x300 and shifts by -150, 0.
		float scale = Math.max((float) fitWidth / d.getIntrinsicWidth(),
				(float) fitHeight / d.getIntrinsicHeight());
		// Starting over drops earlier zooms, turns and drags.
		matrix.reset();
		matrix.postScale(scale, scale);
		matrix.postTranslate((fitWidth - d.getIntrinsicWidth() * scale) / 2,
				(fitHeight - d.getIntrinsicHeight() * scale) / 2);
		setImageMatrix(matrix);
	}

	/** Fills the space its cell offers, so the photo covers the whole cell. */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Takes the offered sizes whatever the mode, so a cell that offers 0 gets 0.
		setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
	}

	/** Fits the photo again to the parent's new size after a resize. */
	public void updateResixze() {
		View parent = (View) getParent();
		// The fit size changes only when the parent has a positive width in its layout params;
		// otherwise the old one is used.
		if (parent != null && parent.getLayoutParams() != null
				&& parent.getLayoutParams().width > 0) {
			fitWidth = parent.getLayoutParams().width;
			fitHeight = parent.getLayoutParams().height;
		}
		fit();
	}

	public void zoom(float factor) {
		// A post step applies after the current transform, so the centre is in view coordinates.
		matrix.postScale(factor, factor, fitWidth / 2f, fitHeight / 2f);
		setImageMatrix(matrix);
		invalidate();
	}

	public void zoomIn() {
		zoom(1.1f);
	}

	public void zoomOut() {
		zoom(0.9f);
	}

	public void rotateLeft() {
		rotate(-90);
	}

	public void rotateRight() {
		rotate(90);
	}

	private void rotate(float degrees) {
		matrix.postRotate(degrees, fitWidth / 2f, fitHeight / 2f);
		setImageMatrix(matrix);
		invalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastX = event.getX();
			lastY = event.getY();
			// Returning false for the down loses the rest of the gesture.
			return mListenner == null || mListenner.onTouchDown(this, event);
		case MotionEvent.ACTION_MOVE:
			// The move is the change since the last event, applied in view coordinates.
			matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
			lastX = event.getX();
			lastY = event.getY();
			setImageMatrix(matrix);
			invalidate();
			if (mListenner != null)
				mListenner.onTouchMove(this, event);
			return true;
		default:
			// Up and cancel are consumed too.
			return true;
		}
	}
}
