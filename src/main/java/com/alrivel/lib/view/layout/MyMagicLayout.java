/*
 * Builds a collage from a layout style: each PathData is scaled into points and becomes one
 * MyCollageView, placed at the points' bounding box and clipped in its own coordinates. A sticker
 * FrameLayout, an optional mask image and an optional effect overlay sit above the areas. Each
 * area's touch-down is hit-tested against its own clip first and then against the other areas in
 * child order, and the first match gets focus. Focus changes and repeated touches on the focused
 * area go to the layout listener. The z-order kept on every change is areas, then mask, then
 * stickers, then effect.
 */
package com.alrivel.lib.view.layout;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alrivel.lib.data.SVLayoutStyles;
import com.alrivel.lib.data.frames.PathData;
import com.alrivel.lib.events.MyFrameEventListenner;
import com.alrivel.lib.events.MyLayoutEventListenner;
import com.alrivel.picstyles.SSViewTextView;

import java.util.ArrayList;
import java.util.List;

public class MyMagicLayout extends RelativeLayout {

	MyCollageView myViewFrameActive;
	ImageView imgMaskView;
	ImageView imgEffect;

	int borderWidth = 0;

	FrameLayout _viewStikers = null;

	Context context;

	MyLayoutEventListenner mListenner;

	SVLayoutStyles svframe;

	/**
	 * With a null style the layout only gets its position and size, and no areas or sticker layer
	 * are created.
	 */
	public MyMagicLayout(Context context, SVLayoutStyles frame, int x, int y,
			int width, int heigh, float scale) {
		super(context);
		this.context = context;
		setViewRect(this, x, y, width, heigh);
		if (frame == null)
			return;
		for (int i = 0; i < frame.mListPathData.size(); i++) {
			PathData pd = frame.mListPathData.get(i);
			List<Point> listpoint = pd.convetToListPoint(scale);
			// Areas are added before the sticker layer, so their idFrame values run from 1 to n in
			// style order.
			this.addViewArea(listpoint, true, i);
		}
		svframe = frame;
		// The sticker layer covers the whole layout and is added last, so it starts above all
		// areas.
		if (_viewStikers == null) {
			_viewStikers = new FrameLayout(context);
			setViewRect(_viewStikers, 0, 0, width, heigh);
			addView(_viewStikers);
		}
	}

	public void addStickerView(MyStickerView t) {
		_viewStikers.addView(t);
	}

	public void addText(SSViewTextView t) {
		_viewStikers.addView(t);
	}

	public FrameLayout getViewSticker() {
		return _viewStikers;
	}

	public MyCollageView getFrameAcitve() {
		return myViewFrameActive;
	}

	public void setEventListenner(MyLayoutEventListenner fl) {
		mListenner = fl;
	}

	/**
	 * ALIGN_PARENT_TOP plus the margins places the view at absolute (x, y) within this layout.
	 */
	private void setViewRect(View v, float x, float y, float width, float height) {
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				(int) width, (int) height);
		lp.addRule(ALIGN_PARENT_TOP);
		lp.leftMargin = (int) x;
		lp.topMargin = (int) y;
		lp.height = (int) height;
		v.setLayoutParams(lp);
	}

	private void setViewRect(View vf, SSRect rec) {
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				rec.width, rec.height);
		lp.addRule(ALIGN_PARENT_TOP);
		lp.leftMargin = rec.x;
		lp.topMargin = rec.y;
		lp.height = rec.height;
		vf.setLayoutParams(lp);
	}

	private MyCollageView addFrame(SSRect rec, int borderWidth) {
		MyCollageView f = new MyCollageView(context, borderWidth, rec.width,
				rec.height);
		this.addView(f);
		// The child count right after adding, so the id is the view's 1-based position at that
		// moment.
		f.idFrame = this.getChildCount();
		setViewRect(f, rec);

		return f;
	}

	/**
	 * Makes f the only active area, notifying the listener before the others are cleared. When the
	 * style asks for it, f is raised and then the mask, stickers and effect are raised again in
	 * that order so they stay above it.
	 */
	private void setFocus(MyCollageView f) {
		myViewFrameActive = f;
		myViewFrameActive.setFrameActive(true);
		if (mListenner != null)
			mListenner.onFocus(f);
		for (int i = 0; i < this.getChildCount(); i++) {
			View v = this.getChildAt(i);
			if (v instanceof MyCollageView) {
				if (v != f) {
					MyCollageView vf = (MyCollageView) v;
					if (vf.isActived())
						vf.setFrameActive(false);
				}
			}
		}
		if (svframe != null){
			if (svframe.isBringToFront()) {
				f.bringToFront();
				if (imgMaskView != null)
					imgMaskView.bringToFront();

				if (_viewStikers != null)
					_viewStikers.bringToFront();

				if (imgEffect != null)
					imgEffect.bringToFront();

			}
		}
	}

	/**
	 * The minimums start at 10000 and the maximums at 0, so the box assumes coordinates within
	 * 0..10000. For example, points (10,20), (110,20) and (60,120) give the rect x=10, y=20,
	 * w=100, h=100.
	 */
	private void addViewArea(List<Point> points, boolean addNew, int fid) {

		// bounding box of the area's points
		int minx = 10000;
		int miny = 10000;
		int maxx = 0;
		int maxy = 0;
		for (int i = 0; i < points.size(); i++) {
			Point point = points.get(i);
			minx = Math.min(minx, point.x);
			miny = Math.min(miny, point.y);

			maxx = Math.max(maxx, point.x);
			maxy = Math.max(maxy, point.y);
		}

		final SSRect rec = new SSRect(minx, miny, maxx - minx, maxy - miny);

		// With addNew false the box is computed and then discarded.
		if (addNew) {
			final MyCollageView f = addFrame(rec, this.borderWidth);
			Bitmap image = Bitmap.createBitmap(f.getLayoutParams().width,
					f.getLayoutParams().height, Bitmap.Config.ALPHA_8);
			// A blank placeholder the size of the frame, which leaves the frame's _image null so
			// it renders as empty.
			f.setImageTempView(image);

			List<Point> pointsClient = new ArrayList<Point>();
			for (int i = 0; i < points.size(); i++) {
				Point point = points.get(i);
				// Clip points are made relative to the frame by subtracting its margins.
				Point pointClient = f.convetPointClient(point);
				pointsClient.add(pointClient);
			}
			f.setClip(pointsClient);

			// The last area created becomes the active reference, though none is flagged active
			// yet.
			myViewFrameActive = f;

			f.setEventListenner(new MyFrameEventListenner() {

				@Override
				public boolean onTouchMove(View v, MotionEvent event) {
					return true;
				}

				@Override
				public boolean onTouchDown(View v, MotionEvent event) {
					// The event coordinates are treated as f's local coordinates.
					float x = event.getX();
					float y = event.getY();
					if (f.contains(x, y)) {
						myViewFrameActive = f;
						// The first touch only focuses the area, and later touches on a focused
						// area reach the layout listener.
						if (!f.isActived()) {
							setFocus(f);
						} else {
							if (mListenner != null) {
								mListenner.onTouchDown(x, y);
							}
						}
					} else {
						// Outside f's clip, the point is mapped to layout coordinates and tested
						// against each other area in child order. The first area that contains it
						// wins, even where areas overlap.
						Point p = f.convetPointToParent((int) x, (int) y);
						for (int i = 0; i < getChildCount(); i++) {
							View iv = getChildAt(i);
							if (iv instanceof MyCollageView) {
								if (iv != f) {
									MyCollageView vf = (MyCollageView) iv;

									Point pf = vf.convetPointClient(p);
									if (vf.contains(pf.x, pf.y)) {
										myViewFrameActive = vf;
										if (!vf.isActived()) {
											setFocus(vf);
										} else {
											if (mListenner != null) {
												mListenner.onTouchDown(pf.x, pf.y);
											}
										}
										break;
									}
								}
							}
						}
					}
					return true;
				}
			});
		}
	}

	public void setImageMaskView(Bitmap img) {
		if (imgMaskView == null) {
			imgMaskView = new ImageView(context);
			imgMaskView.setImageBitmap(img);
			// FIT_XY stretches the mask to the full layout size, whatever its aspect ratio.
			imgMaskView.setScaleType(ImageView.ScaleType.FIT_XY);
			LayoutParams lp = new LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			lp.setMargins(0, 0, 0, 0);
			imgMaskView.setLayoutParams(lp);
			addView(imgMaskView);
		} else {
			imgMaskView.setImageBitmap(img);
		}

		if (imgMaskView != null)
			imgMaskView.bringToFront();

		if (_viewStikers != null)
			_viewStikers.bringToFront();

		if (imgEffect != null)
			imgEffect.bringToFront();
	}

	public void setImageEffects(Bitmap b) {
		if (imgEffect == null) {
			imgEffect = new ImageView(context);
			imgEffect.setImageBitmap(b);
			imgEffect.setScaleType(ImageView.ScaleType.CENTER_CROP);
			LayoutParams lp = new LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			lp.setMargins(0, 0, 0, 0);
			imgEffect.setLayoutParams(lp);
			// ImageView.setAlpha(int) takes 0..255, so 70 gives roughly 27% opacity.
			imgEffect.setAlpha(70);
			addView(imgEffect);
		} else {
			imgEffect.setImageBitmap(b);
		}
		// Only the effect is raised, since it is meant to stay topmost.
		if (imgEffect != null)
			imgEffect.bringToFront();
	}

	public void setImageEffects(int r) {
		if (imgEffect == null) {
			imgEffect = new ImageView(context);
			imgEffect.setImageResource(r);
			imgEffect.setScaleType(ImageView.ScaleType.CENTER_CROP);
			LayoutParams lp = new LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			lp.setMargins(0, 0, 0, 0);
			imgEffect.setLayoutParams(lp);
			imgEffect.setAlpha(70);
			addView(imgEffect);
		} else {
			imgEffect.setImageResource(r);
		}
		if (imgEffect != null)
			imgEffect.bringToFront();
	}

}
