/*
 * Lets the user outline a head on a photo and cuts it out. The constructor inflates a layout into
 * the parent, then posts work that measures the frame, adds a drawing overlay of that size and
 * scales the photo into the image layer. The image view and the overlay share matrixImage, so
 * strokes line up with the picture. DoneBigHeadOnclick resets that matrix, uses the overlay as a
 * mask over the image, trims transparent edges and passes the result to the eventGetHead callback.
 */
package com.jalmebex.bighead;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.jalmebex.utils.SLibPhotoProcessBitmap;
import com.alrivel.picstyles.SSView;
import com.mimeren.fullphoto.R;

public class SSViewBigHead {
	Context mContext;
	Activity activity;
	private eventGetHead mEvenGetHead;
	private Bitmap mBitmapMain;
	/**
	 * Shared with the drawing overlay and the image layer. Changing it moves the picture and the
	 * stroke positions together.
	 */
	public Matrix matrixImage = new Matrix();
	public ViewDrawingBigHead myViewDrawing;
	int WidthLayout, HeightLayout;
	private FrameLayout mLayoutMain;
	private View converview;
	SSView HeadSticker;
	public ImageView mIvLayer1;

	public SSViewBigHead(Context context, ViewGroup parent, Bitmap bitmap, String pathImage, eventGetHead eventgetHead) {
		mContext = context;
		LayoutInflater inflate = (LayoutInflater) mContext.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		converview = inflate.inflate(R.layout.lib_view_big_head, null);
		parent.addView(converview);
		mEvenGetHead = eventgetHead;
		mLayoutMain = (FrameLayout) converview.findViewById(R.id.lib_big_head_LayoutMain);
		mIvLayer1 = (ImageView) converview.findViewById(R.id.lib_big_head_Layer1);
		
		mIvLayer1.setImageMatrix(matrixImage);
		// Runs after layout so the measured size is known. The overlay is created here, so
		// myViewDrawing stays null until this runnable runs.
		mLayoutMain.post(new Runnable() {
			@SuppressLint("ClickableViewAccessibility")
			@Override
			public void run() {
				WidthLayout = mLayoutMain.getMeasuredWidth();
				HeightLayout = mLayoutMain.getMeasuredHeight();
				myViewDrawing = new ViewDrawingBigHead(mContext, WidthLayout, HeightLayout, matrixImage, mIvLayer1);
				mLayoutMain.addView(myViewDrawing);
				
			}
		});
		mIvLayer1.post(new Runnable() {
			@Override
			public void run() {
				// Needs WidthLayout, HeightLayout and myViewDrawing to be set already, which
				// depends on the earlier posted runnable having run first.
				mBitmapMain = SLibPhotoProcessBitmap.resizeBitmap(bitmap, WidthLayout, HeightLayout);
				setBitmap(mBitmapMain);
			}
		});

	}

	/**
	 * Does nothing until the first overlay exists. After that it replaces the overlay with a blank
	 * one of the same size and matrix, ready for drawing.
	 */
	public void addNewViewDrawing() {
		if (myViewDrawing != null) {
			mLayoutMain.removeView(myViewDrawing);
			myViewDrawing = new ViewDrawingBigHead(mContext, WidthLayout,
					HeightLayout, matrixImage, mIvLayer1);
			mLayoutMain.addView(myViewDrawing);

			myViewDrawing.initPaint();
			myViewDrawing.clearView();
			myViewDrawing.setEnableDraw(true);
		}

	}

	public void editViewDrawing() {
		if (myViewDrawing != null) {
			myViewDrawing.editView();
		}

	}

	public void hideHead() {

	}

	public void showHead() {

	}

	public void hideButtonOnSSView() {
		try {
			// Walks the frame's children and switches off the active state of each SSView, so
			// their controls are hidden before the frame is captured.
			for (int i = mLayoutMain.getChildCount() - 1; i >= 0; i--) {
				View vf = mLayoutMain.getChildAt(i);
				if (vf instanceof SSView) {

					((SSView) vf).setActiveView(false);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@SuppressLint("NewApi")
	public Bitmap getPolyBitmap(Context mContext, Bitmap source, Bitmap Shape) {
		Bitmap outputf = null;
		try {
			int w = source.getWidth();
			int h = source.getHeight();
			// The mask is scaled to the source size, so the centering offsets come out to zero.
			// For a 400x300 source the mask is drawn at (0,0).
			Bitmap mask = Bitmap.createScaledBitmap(Shape, w, h, true);
			outputf = Bitmap.createBitmap(source.getWidth(), source.getHeight(),
					Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(outputf);
			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			// keep only the source pixels that fall inside the mask
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
			paint.setDither(true);
			canvas.drawBitmap(mask, source.getWidth() / 2 - mask.getWidth() / 2, source.getHeight() / 2 - mask.getHeight() / 2, null);
			// Drawn with SRC_IN over the mask, so the output keeps source pixels only where the
			// mask has alpha.
			canvas.drawBitmap(source, 0, 0, paint);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return outputf;
	}

	public void DoneBigHeadOnclick() {
		try {
			// Resetting to identity undoes the shift from setBitmap, so the mask and the source
			// are captured in the same unshifted coordinates.
			matrixImage.reset();
			myViewDrawing.setImageMatrix(matrixImage);
			mIvLayer1.setImageMatrix(matrixImage);
			myViewDrawing.destroyDrawingCache();
			mIvLayer1.destroyDrawingCache();
			mIvLayer1.setDrawingCacheEnabled(true);
			myViewDrawing.setDrawingCacheEnabled(true);
			Bitmap shape = myViewDrawing.getBitmapView();
			Bitmap BitmapSource = mIvLayer1.getDrawingCache();
			Bitmap head = getPolyBitmap(mContext,
					BitmapSource, shape);
			Bitmap headTrim = createTrimmedBitmap(head);

			mEvenGetHead.getHead(headTrim);

			// Drawing is switched off once the head has been delivered. If the overlay is still
			// null, the catch logs the exception and the callback is never called.
			myViewDrawing.setEnableDraw(false);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Crops away the fully transparent border around the bitmap content.
	 */
	public static Bitmap createTrimmedBitmap(Bitmap bmp) {
		int imgHeight = bmp.getHeight();
		int imgWidth = bmp.getWidth();
		int smallX = 0;
		int largeX = imgWidth;
		int smallY = 0;
		int largeY = imgHeight;

		// left and top keep the smallest distance of any opaque pixel from the left and top edges.
		// right and bottom keep the smallest distance from imgWidth and imgHeight.
		int left = imgWidth, right = imgWidth, top = imgHeight, bottom = imgHeight;

		for (int i = 0; i < imgWidth; i++) {
			for (int j = 0; j < imgHeight; j++) {
				if (bmp.getPixel(i, j) != Color.TRANSPARENT) {
					if ((i - smallX) < left)
						left = (i - smallX);
					if ((largeX - i) < right)
						right = (largeX - i);
					if ((j - smallY) < top)
						top = (j - smallY);
					if ((largeY - j) < bottom)
						bottom = (largeY - j);
				}
			}
		}

		// Example: width 10 with opaque columns 3 to 5 gives left 3 and right 5, so the crop width
		// is 10-3-5+1 = 3.
		return Bitmap.createBitmap(bmp, left, top, imgWidth - left - right + 1,
				imgHeight - top - bottom + 1);
	}

	public void setBitmap(Bitmap bm) {
		if (mIvLayer1 != null) {
			mIvLayer1.setImageBitmap(bm);
			mIvLayer1.setScaleType(ImageView.ScaleType.MATRIX);
			// The matrix is not reset here, so each call adds another 30 pixels of horizontal
			// shift.
			matrixImage.postTranslate(30, 0);
			mIvLayer1.setImageMatrix(matrixImage);
			myViewDrawing.setImageMatrix(matrixImage);
		}
	}

	/**
	 * Hides the SSView controls first so they do not appear in the capture. The frame's drawing
	 * cache is trimmed and then discarded.
	 */
	public Bitmap getBitmap() {
		hideButtonOnSSView();
		mLayoutMain.setDrawingCacheEnabled(true);
		Bitmap b = createTrimmedBitmap(mLayoutMain.getDrawingCache());
		mLayoutMain.destroyDrawingCache();
		return b;
	}
	/**
	 * Callback that receives the trimmed head bitmap from DoneBigHeadOnclick.
	 */
	public static abstract class eventGetHead {
		public abstract void getHead(Bitmap bitmap);
	}
}
