/*
 * Touch handler that drags a view together with its background and its resize and delete handles,
 * all by the same offset. On press it caches the four views' layout params once, records the raw
 * screen point and the current margins, and calls the hide callback. Each move adds the raw offset
 * from the press point to those recorded margins, so the result does not drift across moves. A
 * press must come before any move, because the params and the press point are set there.
 */
package com.alrivel.lib.library;

import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class ResizeViewListener implements View.OnTouchListener {
	private View mPushView;
	private View mPushViewDelete;
	private View mViewBackground;

	FrameLayout.LayoutParams mViewLPResizeView;
	FrameLayout.LayoutParams mViewLPBackground;
	FrameLayout.LayoutParams mBtnLPResize;
	FrameLayout.LayoutParams mBtnLPDelete;

	int mLastImgLeft;
	int mLastImgTop;
	int mLastPushBtnLeft_Resize;
	int mLastPushBtnTop_Resize;
	int mLastPushBtnLeft_Delete;
	int mLastPushBtnTop_Delete;

	Point mPushPoint;
	HideListener listener;

	public ResizeViewListener(View mView, View viewDelBtn, View viewRound,
			HideListener listener2) {
		mPushView = mView;
		mPushViewDelete = viewDelBtn;
		mViewBackground = viewRound;
		listener = listener2;
	}

	@Override
	public boolean onTouch(View v, MotionEvent e) {
		final int action = e.getAction();

		switch (action & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			// Params are cached on the first press, and those same objects are edited on every
			// later gesture.
			if (mViewLPResizeView == null) {
				mViewLPResizeView = (FrameLayout.LayoutParams) v.getLayoutParams();
			}

			if (mViewLPBackground == null) {
				mViewLPBackground = (FrameLayout.LayoutParams) mViewBackground
						.getLayoutParams();
			}

			if (mBtnLPResize == null) {
				mBtnLPResize = (FrameLayout.LayoutParams) mPushView.getLayoutParams();
			}

			if (mBtnLPDelete == null) {
				mBtnLPDelete = (FrameLayout.LayoutParams) mPushViewDelete.getLayoutParams();
			}

			// Raw screen coordinates are used because the dragged view moves under the finger,
			// which would shift view-local coordinates.
			mPushPoint = getRawPoint(e);

			mLastImgLeft = mViewLPResizeView.leftMargin;
			mLastImgTop = mViewLPResizeView.topMargin;
			mLastPushBtnLeft_Resize = mBtnLPResize.leftMargin;
			mLastPushBtnTop_Resize = mBtnLPResize.topMargin;
			mLastPushBtnLeft_Delete = mBtnLPDelete.leftMargin;
			mLastPushBtnTop_Delete = mBtnLPDelete.topMargin;
			listener.hideButton();
			break;

		case MotionEvent.ACTION_MOVE:
			Point newPoint = getRawPoint(e);
			// Example: a press at (200,300) followed by a move to (230,290) shifts every margin by
			// +30 horizontally and -10 vertically.
			float moveX = newPoint.x - mPushPoint.x;
			float moveY = newPoint.y - mPushPoint.y;

			mViewLPResizeView.leftMargin = (int) (mLastImgLeft + moveX);
			mViewLPResizeView.topMargin = (int) (mLastImgTop + moveY);

			v.setLayoutParams(mViewLPResizeView);

			mViewLPBackground.leftMargin = (int) (mLastImgLeft + moveX);
			mViewLPBackground.topMargin = (int) (mLastImgTop + moveY);

			mViewBackground.setLayoutParams(mViewLPBackground);

			mBtnLPResize.leftMargin = (int) (mLastPushBtnLeft_Resize + moveX);
			mBtnLPResize.topMargin = (int) (mLastPushBtnTop_Resize + moveY);

			mPushView.setLayoutParams(mBtnLPResize);

			mBtnLPDelete.leftMargin = (int) (mLastPushBtnLeft_Delete + moveX);
			mBtnLPDelete.topMargin = (int) (mLastPushBtnTop_Delete + moveY);

			mPushViewDelete.setLayoutParams(mBtnLPDelete);

			break;

		}

		return false;
	}

	private Point getRawPoint(MotionEvent e) {
		return new Point((int) e.getRawX(), (int) e.getRawY());
	}

}
