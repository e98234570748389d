/*
 * Builds one row per adapter item, lays the rows side by side shifted left by mOffset, and lets a
 * GestureDetector fed from dispatchTouchEvent turn drags into mOffset changes and taps into item
 * clicks. onLayout records the total row width, which onScroll uses to bound the offset.
 */
package com.alrivel.lib.view.layout;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * A horizontally scrolling list, inflated from XML. It makes a row for every item as soon as the
 * adapter is set or changes, lays them out left to right, scrolls them by drag and reports a tap
 * on a row to the OnItemClickListener with its position.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

	private ListAdapter mAdapter;
	/**
	 * mOffset is the scroll in pixels from the first row's left edge; mContentWidth is the sum of
	 * row widths from the last layout.
	 */
	private int mOffset, mContentWidth;
	private final GestureDetector mGesture;

	private final DataSetObserver mObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			makeRows();
		}

		@Override
		public void onInvalidated() {
			makeRows();
		}
	};

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mGesture = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
				// dx is positive when the finger moves left; the offset is held in
				// 0..contentWidth-width, so content 1000 wide in a 400 view gives 0..600, and
				// content narrower than the view gives 0.
				mOffset = Math.max(0, Math.min(mOffset + (int) dx, mContentWidth - getWidth()));
				requestLayout();
				return true;
			}

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				for (int i = 0; i < getChildCount(); i++) {
					View child = getChildAt(i);
					if (e.getX() >= child.getLeft() && e.getX() < child.getRight()) {
						// The child index is the adapter position because makeRows adds one row
						// per item, in order.
						performItemClick(child, i, mAdapter.getItemId(i));
						return true;
					}
				}
				return false;
			}
		});
	}

	@Override
	public ListAdapter getAdapter() {
		return mAdapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// Unhooked first so the old adapter no longer rebuilds this list.
		if (mAdapter != null)
			mAdapter.unregisterDataSetObserver(mObserver);
		mAdapter = adapter;
		mOffset = 0;
		if (mAdapter != null)
			mAdapter.registerDataSetObserver(mObserver);
		makeRows();
	}

	private void makeRows() {
		// The InLayout variants skip a layout request per row; one request follows once all rows
		// are added.
		removeAllViewsInLayout();
		if (mAdapter != null) {
			for (int i = 0; i < mAdapter.getCount(); i++) {
				// No convertView is passed, so each rebuild inflates fresh rows.
				View row = mAdapter.getView(i, null, this);
				LayoutParams lp = row.getLayoutParams();
				if (lp == null)
					lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
				addViewInLayout(row, -1, lp, true);
			}
		}
		requestLayout();
		invalidate();
	}

	@Override
	public View getSelectedView() {
		return null;
	}

	@Override
	public void setSelection(int position) {
		if (position >= 0 && position < getChildCount()) {
			// A child's left is its content x minus mOffset, so the offset becomes that row's
			// content x.
			mOffset = getChildAt(position).getLeft() + mOffset;
			requestLayout();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		boolean exact = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY;
		int tallest = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			LayoutParams lp = child.getLayoutParams();
			// Rows are measured at their own width unless it is fixed, and to this view's height,
			// exactly or at most.
			int w = lp.width > 0 ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
					: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
			int h = lp.height > 0 ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
					: MeasureSpec.makeMeasureSpec(height, exact ? MeasureSpec.EXACTLY : MeasureSpec.AT_MOST);
			child.measure(w, h);
			tallest = Math.max(tallest, child.getMeasuredHeight());
		}
		// Without an exact height the list takes its tallest row's height, capped by the offered
		// size when above 0; at most 300 with rows up to 180 gives 180.
		if (!exact)
			setMeasuredDimension(getMeasuredWidth(), height > 0 ? Math.min(tallest, height) : tallest);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		int x = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.layout(x - mOffset, 0, x - mOffset + child.getMeasuredWidth(), child.getMeasuredHeight());
			x += child.getMeasuredWidth();
		}
		mContentWidth = x;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		boolean handled = mGesture.onTouchEvent(ev);
		// The detector sees every event before the rows do, so a drag that starts on a row still
		// scrolls.
		return super.dispatchTouchEvent(ev) || handled;
	}
}
