/*
 * Builds a text-styling panel with three tool tabs (font, color, edit text) and forwards every
 * user change to an EventViewFont callback. The constructor inflates the layout into the given
 * parent, fills the font list from the app's "fonts" asset folder, and wires the input box, the
 * border-size slider and the color picker. Only one tool panel is shown at a time: ShowOneViewTool
 * hides all three, resets the tab label colors, then highlights one tab and slides its panel in. A
 * flag chosen by two buttons decides whether picked colors apply to the text or to its border.
 */
package com.jalmebex.viewfont;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.jalmebex.adapter.FontsAdapter;
import com.mimeren.fullphoto.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ViewFont {
	public EditText mEtInput;
	private Context mContext;
	public RelativeLayout mViewFont, mViewColor, mViewEditText;
	private List<String> mListTypeface;
	private EventViewFont mEventViewFont;
	private ImageButton mIbtClearText, mIbtColorText, mIbtColorBorderText;
	public TextView mTvFont, mTvcolor, mTvEdit;
	private View convertView;
	public String[] mListNameFont;
	/**
	 * True sends picked colors to the text, false sends them to the border. It is read each time
	 * the picker fires, so toggling only affects later picks.
	 */
	private Boolean isSetColorTextTrueOrBorderFalse = true;
	/**
	 * Cached by ShowOneViewTool and reused by resetTextColorTool, so it holds a value only after a
	 * tab has been opened once.
	 */
	private String mColorNomal;

	public ViewFont(Context context, ViewGroup ViewgroupRoot, String mColor,
			EventViewFont eventViewFont) {
		mContext = context;
		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		convertView = inflater.inflate(R.layout.viewfont, null);
		ViewgroupRoot.addView(convertView);
		// mColor must be a string Color.parseColor accepts, such as "#rrggbb".
		convertView.setBackgroundColor(Color.parseColor(mColor));
		// Runs before the input box is looked up; it only needs convertView, which was inflated
		// just above.
		LoadAllFont();
		mEtInput = (EditText) convertView.findViewById(R.id.view_font_et);
		mEtInput.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Fires on every keystroke, so the callback sees the whole current text, not the
				// changed range.
				mEventViewFont.ChangeTextOnclick(s.toString());
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		mIbtClearText = (ImageButton) convertView
				.findViewById(R.id.view_font_ibt_clear_text);
		mIbtClearText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clearing the box also triggers the watcher above, so the callback receives an
				// empty string.
				mEtInput.setText("");
			}
		});

		mViewFont = (RelativeLayout) convertView
				.findViewById(R.id.viewFontViewFonts);
		mViewFont.setVisibility(View.GONE);
		mViewColor = (RelativeLayout) convertView
				.findViewById(R.id.view_edittext_color);
		mViewColor.setVisibility(View.GONE);
		mViewEditText = (RelativeLayout) convertView
				.findViewById(R.id.view_edittext);
		mViewEditText.setVisibility(View.GONE);

		SeekBar mSbBoderText = (SeekBar) convertView
				.findViewById(R.id.viewfont_sb_size_border);
		// Progress runs from 0 to 20 and is passed to ChangeBorderSize unchanged.
		mSbBoderText.setMax(20);
		mSbBoderText.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				mEventViewFont.ChangeBorderSize(progress);
			}
		});

		mTvcolor = (TextView) convertView.findViewById(R.id.viewFontTextColor);
		mTvcolor.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				ShowOneViewTool(mViewColor, mTvcolor);
			}
		});

		mIbtColorText = (ImageButton) convertView
				.findViewById(R.id.viewfont_ibt_color_text);
		mIbtColorText.setImageResource(R.drawable.ic_textcolor_fc);
		mIbtColorText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Both buttons swap their icons so that the focused one shows which target is
				// active.
				isSetColorTextTrueOrBorderFalse = true;
				mIbtColorText.setImageResource(R.drawable.ic_textcolor_fc);
				mIbtColorBorderText.setImageResource(R.drawable.ic_textborder_nomal);
			}
		});

		mIbtColorBorderText = (ImageButton) convertView
				.findViewById(R.id.viewfont_ibt_color_border);
		mIbtColorBorderText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				isSetColorTextTrueOrBorderFalse = false;
				mIbtColorText.setImageResource(R.drawable.ic_textcolor_nomal);
				mIbtColorBorderText.setImageResource(R.drawable.ic_textborder_fc);
			}
		});

		mTvEdit = (TextView) convertView
				.findViewById(R.id.viewFontTextEdittexTool);
		mTvEdit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				ShowOneViewTool(mViewEditText, mTvEdit);
				mEventViewFont.evenGetTextOfCurrentTextView();
			}
		});

		mTvFont = (TextView) convertView
				.findViewById(R.id.viewFontTextFontTool);
		mTvFont.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				ShowOneViewTool(mViewFont, mTvFont);
				mViewFont.setVisibility(View.VISIBLE);
			}
		});

		// Stored last, but every listener above reads this field only when it fires, after
		// construction.
		mEventViewFont = eventViewFont;

		LinearLayout ll = (LinearLayout) convertView.findViewById(R.id.viewFontsAddViewColor);
		// The picker attaches itself to the given layout
		new ColorPickerView(mContext,
				new ColorPickerView.OnColorChangedListener() {

					@Override
					public void colorChanged(int color) {
						mEventViewFont.ChangeColorOnclick(color, isSetColorTextTrueOrBorderFalse);
					}
				}, 0,ll);
	}

	public void showToast(String str) {
		// 100 is passed as the duration argument of Toast.makeText.
		Toast.makeText(mContext, str, 100).show();
	}

	public void updateView(String Text) {
		mEtInput.setText(Text);
	}

	/**
	 * Returns early once fonts are loaded, so repeated calls don't rebuild the adapter. If listing
	 * assets throws, the list stays empty and the next call tries again. List positions map
	 * directly to asset file names, so a click passes the file name (for example "x.ttf") rather
	 * than a loaded typeface.
	 */
	public void LoadAllFont() {
		if (mListTypeface != null) {
			if (mListTypeface.size() > 0) {
				return;
			}
		}
		mListTypeface = new ArrayList<String>();
		AssetManager assets = mContext.getAssets();
		try {
			mListNameFont = assets.list("fonts");
			for (int i = 0; i < mListNameFont.length; i++) {
				try {
					mListTypeface.add(mListNameFont[i]);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			ListView mHlvFont = (ListView) convertView
					.findViewById(R.id.view_font_hlview_font);
			FontsAdapter adapter = new FontsAdapter(mContext, mListTypeface);
			mHlvFont.setAdapter(adapter);
			adapter.notifyDataSetChanged();
			mHlvFont.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						final int postion, long arg3) {
					mEventViewFont.ChangeFontOnclick(mListTypeface.get(postion));
				}
			});
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void initTextColor() {

	}

	public abstract static class EventViewFont {

		public abstract void ChangeFontOnclick(String NameFont);

		public abstract void ChangeColorOnclick(int peek_color, Boolean isSetColorTextTrueOrBorderFalse);

		public abstract void ChangeTextOnclick(String str);

		public abstract void evenGetTextOfCurrentTextView();

		public abstract void ChangeBorderSize(int progress);

	}

	public void hideAllTool() {
		mViewColor.setVisibility(View.GONE);
		mViewEditText.setVisibility(View.GONE);
		mViewFont.setVisibility(View.GONE);
	}

	/**
	 * Returns true only when none of the three panels is shown. isShown also checks ancestors, so
	 * a hidden parent counts as all hidden.
	 */
	public Boolean checkHideAllTool() {
		if (mViewColor.isShown()) {
			return false;
		}
		if (mViewEditText.isShown()) {
			return false;
		}
		if (mViewFont.isShown()) {
			return false;
		}
		return true;
	}

	/**
	 * Acts only on a visible panel, so calling it on an already hidden panel starts no slide-out
	 * animation.
	 */
	public void hideView(RelativeLayout View) {
		if (View.isShown()) {
			View.setVisibility(View.GONE);
			View.setAnimation(AnimationUtils.loadAnimation(mContext,
					R.anim.slide_out_bottom));
		}
	}

	public void SetColorTextView(TextView mTv, String mColor) {
		try {
			// Parse failures are caught and printed, leaving the label's color unchanged.
			mTv.setTextColor(Color.parseColor(mColor));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Hiding all three panels first keeps at most one tool open. The tapped tab mTv gets the focus
	 * color, and the other labels get the normal color read from resources as a string.
	 */
	public void ShowOneViewTool(RelativeLayout ViewShow, TextView mTv) {
		// hide layout Font,Edittext,Color
		hideView(mViewColor);
		hideView(mViewFont);
		hideView(mViewEditText);

		// Set Color Text
		mColorNomal = mContext.getString(R.color.color_text_type_frame_nomal);
		SetColorTextView(mTvcolor, mColorNomal);
		SetColorTextView(mTvEdit, mColorNomal);
		SetColorTextView(mTvFont, mColorNomal);
		SetColorTextView(mTv,
				mContext.getString(R.color.color_text_type_frame_focus));

		// Show Layout
		ViewShow.setVisibility(View.VISIBLE);
		ViewShow.setAnimation(AnimationUtils.loadAnimation(mContext,
				R.anim.slide_in_bottom));
	}

	/**
	 * Uses the color cached by the last ShowOneViewTool call.
	 */
	public void resetTextColorTool() {
		SetColorTextView(mTvcolor, mColorNomal);
		SetColorTextView(mTvEdit, mColorNomal);
		SetColorTextView(mTvFont, mColorNomal);
	}

}
