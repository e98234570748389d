/*
 * Lists font choices and draws each row's sample text in the typeface named by the matching
 * string, which utils.getTypefaceFromString turns into a Typeface. The chosen index is kept for
 * callers through getPostionSelect and setPostionSelect; getView does not use it.
 */
package com.talrono.makecard.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talbefen.piccards.R;
import com.talrono.makecard.utils.utils;

import java.util.List;

public class FontsAdapter extends BaseAdapter {
	List<String> mListTypeFace;
	LayoutInflater mLayoutInflater;
	Context mContext;
	TextView tv = null;
	int postionSelect;

	public FontsAdapter(Context mContext, List<String> mListTypeFace) {
		super();
		this.mListTypeFace = mListTypeFace;
		this.mContext = mContext;
		mLayoutInflater = LayoutInflater.from(this.mContext);
	}

	@Override
	public int getCount() {		
		return mListTypeFace.size();
	}

	@Override
	public Object getItem(int arg0) {
		return mListTypeFace.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		// Every row reports id 0, so callers must tell rows apart by position.
		return 0;
	}

	public int getPostionSelect() {
		return postionSelect;
	}

	public void setPostionSelect(int postionSelect) {
		this.postionSelect = postionSelect;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(int postion, View v, ViewGroup arg2) {
		if (v == null) {
			v = mLayoutInflater.inflate(R.layout.item_font, null);
		}
		// The views are looked up on every call, so a recycled row is restyled with the font of
		// the current position.
		tv = (TextView) v.findViewById(R.id.itemFont_textview);
		tv.setTypeface(utils.getTypefaceFromString(mContext, mListTypeFace.get(postion)));
		TextView tvCount = (TextView) v.findViewById(R.id.itemFont_textview_count);
		// Shows the 1-based number next to the sample, e.g. position 0 shows "1".
		tvCount.setText(new StringBuilder("").append(postion+1).toString());
		tv.setText(".Fonts");
		return v;
	}

}
