/*
 * Touch handler for a corner handle that scales and rotates a target view and its background
 * together around the target's centre. A press snapshots the layout params of all four views, the
 * target's size, margins and rotation, the press point in parent coordinates and the centre. Each
 * later move is measured against that snapshot, not against the previous move. The distance ratio
 * from the centre sets the scale and the angle swept around the centre sets the rotation. Both
 * handles then move to the rotated corners. A press must come before any move, because the params
 * and the centre are set only on press.
 */
package com.alrivel.lib.library;

import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;

public class ButtonResizeListener implements View.OnTouchListener {
	private final static double PI = 3.14159265359;
	private View mResizeView;
	private View mViewBtnDelete;
	private View mViewBackground;
	private FrameLayout.LayoutParams mBtnLPDelete;
	private FrameLayout.LayoutParams mBtnLPResize;
	private FrameLayout.LayoutParams mImgLPResizeView;
	private FrameLayout.LayoutParams mImgLPBackground;

	private Point mViewCenter;
	/**
	 * Raw screen coordinates of the last handled point; -1 means none yet, which lets a move
	 * through the jitter filter.
	 */
	float lastX = -1, lastY = -1;
	/**
	 * Last angle applied by the animation fallback below API 11, where it stands in for
	 * getRotation.
	 */
	float arg = 0;
	Point pushPoint;
	int lastImgWidth;
	int lastImgHeight;
	int lastImgAngle;
	int lastImgLeft;
	int lastImgTop;
	int pushImgWidth;
	int pushImgHeight;
	/**
	 * Swept angle from the previous move, used to choose 0 or 180 when acos yields NaN.
	 */
	double lastComAngle;
	int lastPushBtnLeft_Resize;
	int lastPushBtnTop_Resize;
	int lastPushBtnLeft_Delete;
	int lastPushBtnTop_Delete;

	public ButtonResizeListener(View mView, View viewDelete,
			View viewLayoutBackground) {
		mResizeView = mView;
		mViewBtnDelete = viewDelete;
		mViewBackground = viewLayoutBackground;
	}

	@Override
	public boolean onTouch(View v, MotionEvent e) {
		final int action = e.getAction();

		switch (action & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			mBtnLPResize = (FrameLayout.LayoutParams) v.getLayoutParams();
			mImgLPResizeView = (FrameLayout.LayoutParams) mResizeView.getLayoutParams();
			mImgLPBackground = (FrameLayout.LayoutParams) mViewBackground.getLayoutParams();
			mBtnLPDelete = (FrameLayout.LayoutParams) mViewBtnDelete.getLayoutParams();

			pushPoint = getPushPoint(mBtnLPResize, e);

			lastImgWidth = mImgLPResizeView.width;
			lastImgHeight = mImgLPResizeView.height;
			lastImgLeft = mImgLPResizeView.leftMargin;
			lastImgTop = mImgLPResizeView.topMargin;
			try {
				// getRotation exists from API 11; older devices read the angle kept in arg by the
				// animation fallback, and an exception leaves the previous lastImgAngle.
				if (android.os.Build.VERSION.SDK_INT >= 11) {
					lastImgAngle = (int) mResizeView.getRotation();
				} else
					lastImgAngle = (int) arg;
			} catch (Exception ex) {

			}

			lastPushBtnLeft_Resize = mBtnLPResize.leftMargin;
			lastPushBtnTop_Resize = mBtnLPResize.topMargin;

			lastPushBtnLeft_Delete = mBtnLPDelete.leftMargin;
			lastPushBtnTop_Delete = mBtnLPDelete.topMargin;
			pushImgWidth = mBtnLPResize.width;
			pushImgHeight = mBtnLPResize.height;
			lastX = e.getRawX();
			lastY = e.getRawY();

			// The centre comes from the view's laid-out bounds rather than its params, and it
			// stays fixed for the whole gesture.
			refreshImageCenter();
			break;
		case MotionEvent.ACTION_MOVE:
			float curX = e.getRawX();
			float curY = e.getRawY();
			// Moves of under 5 px on both axes since the last handled point are ignored: a shift
			// of (3, 4) is skipped, while (6, 0) is handled.
			if (lastX == -1
					|| !(Math.abs(curX - lastX) < 5 && Math.abs(curY - lastY) < 5)) {
				lastX = curX;
				lastY = curY;
				Point O = mViewCenter;
				Point A = pushPoint;
				Point B = getPushPoint(mBtnLPResize, e);

				// scale factor from the distance to the view center
				float dOA = getDistance(O, A);
				float dOB = getDistance(O, B);
				// Example: centre (100,100), press (150,100) and current (200,100) give distances
				// 50 and 100, so f = 2 and an 80 px wide view becomes 160.
				float f = dOB / dOA;

				int newWidth = (int) (lastImgWidth * f);
				int newHeight = (int) (lastImgHeight * f);

				
				 
				// Shifting by half the growth keeps the centre fixed: growing from 80 to 160 moves
				// the left margin 40 px left.
				mImgLPResizeView.leftMargin = lastImgLeft
						- (newWidth - lastImgWidth) / 2;
				mImgLPResizeView.topMargin = lastImgTop
						- (newHeight - lastImgHeight) / 2;

				mImgLPResizeView.width = newWidth;
				mImgLPResizeView.height = newHeight;
				mResizeView.setLayoutParams(mImgLPResizeView);

				// The background gets the same box so it stays aligned with the target.
				mImgLPBackground.leftMargin = lastImgLeft
						- (newWidth - lastImgWidth) / 2;
				mImgLPBackground.topMargin = lastImgTop
						- (newHeight - lastImgHeight) / 2;

				mImgLPBackground.width = newWidth;
				mImgLPBackground.height = newHeight;
				mViewBackground.setLayoutParams(mImgLPBackground);

				// angle between center->push point and center->current point
				float fz = ((A.x - O.x) * (B.x - O.x) + (A.y - O.y)
						* (B.y - O.y));
				float fm = (float) (dOA * dOB);
				// The dot product over the two lengths gives the cosine; acos only returns 0..180
				// degrees, so the direction comes from the cross-product check below.
				double comAngle = (180 * Math.acos(fz / fm)) / PI;
				// NaN arises when a distance is zero, or when the ratio lands just past 1 because
				// getDistance truncates the lengths; the angle then snaps to 0 or 180, whichever
				// is nearer the previous swept angle.
				if (Double.isNaN(comAngle)) {
					if (lastComAngle < 90 || lastComAngle > 270)
						comAngle = 0;
					else
						comAngle = 180;
				} else {
					// A negative cross product means the pointer swept the other way, so the angle
					// is mirrored: with centre (100,100), press (150,100) and current (100,50),
					// acos gives 90 and this turns it into 270.
					if ((B.y - O.y) * (A.x - O.x) < (A.y - O.y) * (B.x - O.x))
						comAngle = 360 - comAngle;
				}

				lastComAngle = comAngle;
				// Rotation is relative to the angle at press time, wrapped with % 360.
				float angle = (float) (lastImgAngle + comAngle) % 360;

				try {
					if (android.os.Build.VERSION.SDK_INT >= 11) {
						mResizeView.setRotation(angle);
						mViewBackground.setRotation(angle);
					} else {
						// Below API 11, a 1 ms animation from the last angle, filled after and
						// pivoting on the background centre, holds the rotation, and arg records
						// the new angle.
						RotateAnimation anim2 = new RotateAnimation(arg, angle,
								mViewBackground.getWidth() / 2,
								mViewBackground.getHeight() / 2);
						anim2.setDuration(1);
						anim2.setFillAfter(true);
						anim2.setFillEnabled(false);
						mResizeView.setAnimation(anim2);
						mViewBackground.setAnimation(anim2);
						arg = angle;
					}
				} catch (Exception ex) {
				}

				// Bottom-right corner of the target's current laid-out bounds, before rotation.
				Point imageRB_Resize = new Point(mResizeView.getLeft()
						+ mResizeView.getWidth(), mResizeView.getTop()
						+ mResizeView.getHeight());

				// The resize handle goes to that corner, rotated by angle around the fixed centre.
				Point btnResize__ = getAnglePoint(O, imageRB_Resize, angle); 

				
				Point imageRB_Delete = new Point(mResizeView.getLeft(),
						mResizeView.getTop()); 
				
				// The top-left corner lies above the centre, so it uses the mirrored helper with
				// the negated angle.
				Point btnDelete__ = getAnglePointDelete(O, imageRB_Delete, -angle ) ;
				 
				mBtnLPResize.leftMargin = (int) (btnResize__.x - pushImgWidth / 2);
				mBtnLPResize.topMargin = (int) (btnResize__.y - pushImgHeight / 2);
				v.setLayoutParams(mBtnLPResize);

				// The delete handle is centred using the resize handle's size taken at press.
				mBtnLPDelete.leftMargin = (int) (btnDelete__.x - pushImgWidth / 2);
				mBtnLPDelete.topMargin = (int) (btnDelete__.y - pushImgHeight / 2);
				mViewBtnDelete.setLayoutParams(mBtnLPDelete);

			}

		}
		return false;
	}

	private void refreshImageCenter() {
		int centerX = mResizeView.getLeft() + mResizeView.getWidth() / 2;
		int centerY = mResizeView.getTop() + mResizeView.getHeight() / 2;
		mViewCenter = new Point(centerX, centerY);
	}

	/**
	 * Converts a touch relative to the handle into parent coordinates by adding the handle's
	 * margins.
	 */
	private Point getPushPoint(FrameLayout.LayoutParams lp, MotionEvent e) {

		return new Point(lp.leftMargin + (int) e.getX(), lp.topMargin
				+ (int) e.getY());
	}

	/**
	 * Euclidean distance truncated to two decimals: (0,0) to (1,1) gives 1.41421, then 141, then
	 * 1.41.
	 */
	private float getDistance(Point p1, Point p2) {
		float fDist = (p1.x - p2.x) * (p1.x - p2.x) + (p1.y - p2.y)
				* (p1.y - p2.y);
		int nDist = (int) (Math.sqrt(fDist) * 100);
		return nDist / 100f;
	}

	/**
	 * Rotates A about O by angle degrees. Acos of the x offset gives A's polar angle only for
	 * points on or below O, since screen y grows downward. Example: O (0,0), A (10,0) and angle 90
	 * give (0,10).
	 */
	private Point getAnglePoint(Point O, Point A, float angle) {
		float dAO = getDistance(O, A);
		double pi = angle * PI / 180 + Math.acos((A.x - O.x) / dAO);
		int x = (int) (O.x + dAO * Math.cos(pi));
		pi = angle * PI / 180 + Math.acos((A.x - O.x) / dAO);
		int y = (int) (O.y + dAO * Math.sin(pi));
		return new Point(x, y);
	}
	
	/**
	 * Mirror of getAnglePoint for points on or above O: the caller negates the angle and y is
	 * subtracted, so O (0,0) and A (-10,0) with a caller angle of 90 give (0,-10).
	 */
	private Point getAnglePointDelete(Point O, Point A, float angle) {
		float dAO = getDistance(O, A);
		double pi = angle * PI / 180 + Math.acos((A.x - O.x) / dAO);
		int x = (int) (O.x + dAO * Math.cos(pi));
		pi = angle * PI / 180 + Math.acos((A.x - O.x) / dAO);
		
		int y = (int) (O.y - dAO * Math.sin(pi));
		return new Point(x, y);
	}

	 
}
