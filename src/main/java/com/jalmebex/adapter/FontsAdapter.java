/*
 * List adapter for font asset file names. Each row shows the file name as its text, drawn in the
 * typeface loaded from that file. A selected position can be stored and read back, but drawing the
 * rows does not use it.
 */
package com.jalmebex.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mimeren.fullphoto.R;

import java.util.List;

public class FontsAdapter extends BaseAdapter {

	List<String> mListTypeFace;
	Context mContext;
	LayoutInflater mLayoutInflater;
	int postionSelect;
	TextView tv = null;

	public FontsAdapter(Context context, List<String> mListTypeFace) {
		this.mListTypeFace = mListTypeFace;
		mContext = context;
		mLayoutInflater = LayoutInflater.from(mContext);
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
		// Every row reports id 0, so row ids cannot tell items apart.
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
	public View getView(final int postion, View view, ViewGroup arg2) {
		if (view == null) {
			view = mLayoutInflater.inflate(R.layout.item_fonts, null);
		}

		tv = (TextView) view.findViewById(R.id.itemFont_textview);
		// The list entry is both the displayed label and the asset name, so an entry must match a
		// file under the fonts folder.
		tv.setTypeface(getTypefaceFromString(mContext,mListTypeFace.get(postion)));
		tv.setText(mListTypeFace.get(postion));
	
		return view;
	}

	/**
	 * Loads the asset at "fonts/" plus the given name. For "Sample.ttf" it opens
	 * "fonts/Sample.ttf". If loading fails, the exception is logged and null is returned.
	 */
	public Typeface getTypefaceFromString(Context mContext, String namefile) {
		Typeface typeface = null;
		try {
			typeface = Typeface.createFromAsset(mContext.getAssets(), "fonts/"+namefile);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return typeface;
	}

}
