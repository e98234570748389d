/*
 * Inflates a row of color swatches into the given parent and reports the chosen color to an
 * EventViewColor as an ARGB int. The constructor attaches the view and stores the callback before
 * initTextColor wires the list. The first swatch opens a free color picker, and every other swatch
 * parses a fixed hex string.
 */
package com.jalmebex.viewfont;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.jalmebex.adapter.TextColorAdapter;
import com.alrivel.lib.view.layout.HorizontalListView;
import com.mimeren.fullphoto.R;

import yuku.ambilwarna.AmbilWarnaDialog;

public class ViewColor {

	TextColorAdapter adapter;
	HorizontalListView mHlvTextColor;
	/**
	 * List positions match array indexes one to one. Entry 0 is never parsed, because tapping
	 * position 0 opens the picker instead. Every other entry must be a string that
	 * Color.parseColor accepts.
	 */
	private String[] Textcolor = { "", "#ffffff", "#000000", "#ed7a53",
			"#9fc569", "#88bbc8", "#bbdce3", "#9a3b1b", "#5D8AA8", "#E32636",
			"#FFBF00", "#8DB600", "#FF9966", "#6D351A", "#A1CAF1", "#F4C2C2",
			"#FFD12A", "#848482", "#98777B", "#DE5D83", "#CC0000", "#BF94E4",
			"#C32148", "#004225", "#CD7F32", "#964B00", "#FFC1CC", "#800020",
			"#CC5500", "#E97451" };
	Context mContext;
	View convertView;
	EventViewColor mEventViewColor;

	public ViewColor(Context context, ViewGroup ViewgroupRoot,
			EventViewColor eventViewColor) {
		mContext = context;
		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		convertView = inflater.inflate(R.layout.view_color, null);
		ViewgroupRoot.addView(convertView);
		mEventViewColor = eventViewColor;
		initTextColor();
	}

	public abstract static class EventViewColor {

		public abstract void ChangeColorOnclick(int peek_color);

	}

	/**
	 * Needs convertView inflated first, as the constructor does.
	 */
	public void initTextColor() {
		mHlvTextColor = (HorizontalListView) convertView
				.findViewById(R.id.view_font_hlview_text_color);
		adapter = new TextColorAdapter(mContext, Textcolor);
		mHlvTextColor.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		mHlvTextColor.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					final int postion, long arg3) {

				// The first entry opens a free color picker
				if (postion == 0) {
					AmbilWarnaDialog dialog = new AmbilWarnaDialog(mContext, 0,
							new AmbilWarnaDialog.OnAmbilWarnaListener() {

								@Override
								public void onCancel(AmbilWarnaDialog dialog) {

								}

								@Override
								public void onOk(AmbilWarnaDialog dialog,
										int color) {
									mEventViewColor.ChangeColorOnclick(color);
								}
							});
					dialog.show();
				} else {
					// For example, position 2 parses "#000000" to opaque black, 0xFF000000.
					mEventViewColor.ChangeColorOnclick(Color
							.parseColor(Textcolor[postion]));
				}

			}
		});
	}

}
