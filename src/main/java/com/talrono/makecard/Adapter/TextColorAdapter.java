/*
 * Fills a color picker: each array entry becomes one swatch, except index 0, which shows a fixed
 * drawable in place of a color.
 */
package com.talrono.makecard.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.talbefen.piccards.R;

public class TextColorAdapter extends BaseAdapter {
	String[] Textcolor;
	LayoutInflater mLayoutInflater;
	Context mContext;
	int postionSelect;

	public TextColorAdapter(Context mContext, String[] Textcolor) {
		super();
		this.Textcolor = Textcolor;
		this.mContext = mContext;
		mLayoutInflater = LayoutInflater.from(this.mContext);
	}

	@Override
	public int getCount() {
		return Textcolor.length;
	}

	@Override
	public Object getItem(int position) {
		return Textcolor[position];
	}

	@Override
	public long getItemId(int arg0) {
		// Every swatch reports id 0, so callers identify the choice by position.
		return 0;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(int postion, View v, ViewGroup parent) {
		if (v == null) {
			v = mLayoutInflater.inflate(R.layout.item_text_color, null);
		}
		ImageView Image = (ImageView) v.findViewById(R.id.itemtext_color_image);
		// the first entry opens the custom color choice
		if (postion == 0) {
			Image.setBackgroundResource(R.drawable.color_other);
		} else {
			// Entries from index 1 on must be strings that Color.parseColor accepts, such as
			// "#FF0000", or it throws IllegalArgumentException; index 0 is never parsed.
			Image.setBackgroundColor(Color.parseColor(Textcolor[postion]));
		}
		return v;
	}
}
