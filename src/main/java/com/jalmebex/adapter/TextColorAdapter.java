/*
 * List adapter for a palette of color strings. Each row shows an image swatch. Row 0 is a fixed
 * "other color" drawable, and each later row is filled with its parsed color.
 */
package com.jalmebex.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.mimeren.fullphoto.R;

public class TextColorAdapter extends BaseAdapter {

	String[] Textcolor;
	Context mContext;
	LayoutInflater mLayoutInflater;
	int postionSelect;

	public TextColorAdapter(Context context, String[] Textcolor) {
		this.Textcolor = Textcolor;
		mContext = context;
		mLayoutInflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		// The count includes entry 0, so an array of five strings gives the "other color" row and
		// four swatches.
		return Textcolor.length;
	}

	@Override
	public Object getItem(int arg0) {
		return Textcolor[arg0];
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	
	@SuppressLint("NewApi")
	@Override
	public View getView(final int postion, View view, ViewGroup arg2) {
		if (view == null) {
			view = mLayoutInflater.inflate(R.layout.item_text_color, null);
		}
		ImageView Image = (ImageView) view
				.findViewById(R.id.itemtext_color_image);
		// the first entry shows the "other color" picker
		if (postion == 0) {
			Image.setBackgroundResource(R.drawable.color_other);
		} else {
			// Color.parseColor accepts forms such as "#FF0000" and throws IllegalArgumentException
			// on text it cannot parse. The string at index 0 is never parsed.
			Image.setBackgroundColor(Color.parseColor(Textcolor[postion]));
		}
		return view;
	}

}
