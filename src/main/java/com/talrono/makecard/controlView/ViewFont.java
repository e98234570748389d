/*
 * Builds the text-editing panel of a card editor inside a caller's layout, with an input box, a
 * size slider, a font list taken from the app's font assets, a colour palette with a picker, and
 * an admin-only list of saved user fields. Each control reports to an EventViewFont callback
 * object. The checkEditTrueNewFalse mode sets how those reports go: while editing existing text,
 * changes are pushed live, while adding new text they are only previewed or stored until Done
 * sends everything at once. Five tool panels share one tab bar, and ShowOneViewTool keeps exactly
 * one of them visible.
 */
package com.talrono.makecard.controlView;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.talbefen.piccards.R;
import com.alrivel.lib.view.layout.HorizontalListView;
import com.talrono.makecard.Adapter.FontsAdapter;
import com.talrono.makecard.Adapter.TextColorAdapter;
import com.talrono.makecard.utils.utils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import yuku.ambilwarna.AmbilWarnaDialog;

public class ViewFont {

	/**
	 * Static so that the static helpers hideView and hideAllTool can load animations; every new
	 * ViewFont overwrites it.
	 */
	static Context mContext;
	EditText mEtInput;
	SeekBar mSbSizeText;
	Button mBtDone;
	ImageButton mIbtClearText;
	TextView mTvSizeText;

	String[] mListNameFont;
	List<String> mListTypeface;
	EventViewFont mEventViewFont;

	/**
	 * These and the panels below are static so the static hide and check methods can reach them;
	 * they always refer to the most recently constructed ViewFont.
	 */
	public static TextView mTvcolor, mTvEdit, mTvFont, mTvSize, mTvMove;

	public static RelativeLayout mViewColor, mViewEditText, mViewFont,
			mViewSize, mViewMoving;

	HorizontalListView mHlvTextColor;

	TextColorAdapter adapter;

	String mColorForNew, mColorHint, mTypeface;

	/**
	 * Last slider progress, 0 to 100, stored in both modes and passed to DoneOnclick.
	 */
	int TextSizeForNew = 0;
	View convertView;

	Boolean checkEditTrueNewFalse = true;// true when the user edits the
											// current text, false when adding
											// new text

	Spinner mSpinnerTypeText;
	/**
	 * Keys shown in the admin spinner; the chosen key goes into mKeyTypeText and is passed with
	 * Done.
	 */
	String mKeySaveData[] = { utils.KEY_USER_ADDRESS,
			utils.KEY_USER_SUB_BUSINESS, utils.KEY_USER_BUSINESS,
			utils.KEY_USER_EMAIL, utils.KEY_USER_FULLNAME, utils.KEY_USER_JOB,
			utils.KEY_USER_MOBILE, utils.KEY_USER_POSITION,
			utils.KEY_USER_WEBSITE };

	String mKeyTypeText;

	/**
	 * Palette for the colour list; position 0 opens the colour picker instead, so only entries
	 * from position 1 on reach Color.parseColor.
	 */
	private String[] Textcolor = { "", "#ffffff", "#000000", "#ed7a53",
			"#9fc569", "#88bbc8", "#bbdce3", "#9a3b1b", "#5D8AA8", "#E32636",
			"#FFBF00", "#8DB600", "#FF9966", "#6D351A", "#A1CAF1", "#F4C2C2",
			"#FFD12A", "#848482", "#98777B", "#DE5D83", "#CC0000", "#BF94E4",
			"#C32148", "#004225", "#CD7F32", "#964B00", "#FFC1CC", "#800020",
			"#CC5500", "#E97451" };

	public ViewFont(Context mcontext, ViewGroup view,
			EventViewFont mEventViewFont2) {
		super();
		ViewFont.mContext = mcontext;
		LayoutInflater li = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		convertView = li.inflate(R.layout.viewfont2, null);
		view.addView(convertView);

		Button btDone = (Button) convertView
				.findViewById(R.id.view_font_ibt_OK);

		utils.setfont(btDone, mContext);
		// Both methods look up their lists in convertView, so they must run after the inflation
		// above.
		LoadAllFont();
		initTextColor();
		mEtInput = (EditText) convertView.findViewById(R.id.view_font_et);
		mTvSizeText = (TextView) convertView
				.findViewById(R.id.view_font_tv_size_font);
		// Every change to the input text is forwarded through ChangeTextOnclick, including changes
		// made by setText in updateView, in setCheckEditTrueNewFalse and by the clear button.
		mEtInput.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				mEventViewFont.ChangeTextOnclick(s.toString());
			}
		});
		mEventViewFont = mEventViewFont2;
		mSbSizeText = (SeekBar) convertView
				.findViewById(R.id.view_font_seekbar_textSize);
		// Progress is used directly as the text size: dragging to 24 shows "24" and stores 24.
		mSbSizeText.setMax(100);

		// A programmatic setProgress, as in updateView, reports fromUser as false, so it updates
		// the label and TextSizeForNew but does not call ChangeTextSizeOnclick.
		mSbSizeText
				.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

					@Override
					public void onStopTrackingTouch(SeekBar arg0) {

					}

					@Override
					public void onStartTrackingTouch(SeekBar arg0) {

					}

					@Override
					public void onProgressChanged(SeekBar seekBar, int progress,
							boolean fromUser) {
						mTvSizeText.setText(progress + "");
						TextSizeForNew = progress;
						// A user's size changes are pushed live only when editing existing text;
						// for new text the value is just kept in TextSizeForNew until Done.
						if (getCheckEditTrueNewFalse() && fromUser)
							mEventViewFont.ChangeTextSizeOnclick(progress);
					}
				});

		mBtDone = (Button) convertView.findViewById(R.id.view_font_ibt_OK);
		mBtDone.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Size, font name, colour and key are whatever was last chosen; any that were
				// never chosen are still null, and the size is still 0.
				mEventViewFont.DoneOnclick(mEtInput.getText().toString(),
						TextSizeForNew, mTypeface, mColorForNew, mKeyTypeText);
			}
		});

		mIbtClearText = (ImageButton) convertView
				.findViewById(R.id.view_font_ibt_clear_text);
		mIbtClearText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clearing goes through the TextWatcher, so the callback receives an empty string.
				mEtInput.setText("");

			}
		});

		mSpinnerTypeText = (Spinner) convertView
				.findViewById(R.id.view_font_spiner);
		// The spinner and its key prefill are only visible in admin builds.
		if (!utils.IS_BUILD_FOR_ADMIN)
			mSpinnerTypeText.setVisibility(View.GONE);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(mContext,
				android.R.layout.simple_list_item_1, mKeySaveData);

		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		mSpinnerTypeText.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int pos, long id) {

				// A saved value is loaded into the input only while utils.isNewText is set;
				// otherwise a toast is shown and mKeyTypeText is left unchanged.
				if (utils.isNewText) {
					mKeyTypeText = mKeySaveData[pos];
					mEtInput.setText(utils.ReadData(mContext, mKeyTypeText));
				} else
					utils.showToast(mContext, "Edit to Text, can not use it");
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});
		mSpinnerTypeText.setAdapter(adapter);

		mViewFont = (RelativeLayout) convertView
				.findViewById(R.id.viewFontViewFonts);
		mViewColor = (RelativeLayout) convertView
				.findViewById(R.id.viewFontViewColor);
		mViewEditText = (RelativeLayout) convertView
				.findViewById(R.id.viewFontViewEdittext);
		mViewSize = (RelativeLayout) convertView
				.findViewById(R.id.viewFontsViewSize);
		mViewMoving = (RelativeLayout) convertView
				.findViewById(R.id.viewFontViewMoving);

		mTvcolor = (TextView) convertView.findViewById(R.id.viewFontTextColorTool);
		mTvcolor.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				ShowOneViewTool(mViewColor, mTvcolor);
			}
		});

		mTvEdit = (TextView) convertView.findViewById(R.id.viewFontTextEdittexTool);
		mTvEdit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				ShowOneViewTool(mViewEditText, mTvEdit);
			}
		});
		
		mTvFont = (TextView) convertView.findViewById(R.id.viewFontTextFontTool);
		mTvFont.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				ShowOneViewTool(mViewFont, mTvFont);
			}
		});
		mTvSize  = (TextView) convertView.findViewById(R.id.viewFontTextSizeTool);
		mTvSize.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				ShowOneViewTool(mViewSize, mTvSize);
			}
		});
		
		mTvMove = (TextView) convertView.findViewById(R.id.viewFontTextMovingTool);
		mTvMove.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				ShowOneViewTool(mViewMoving, mTvMove);
				mEventViewFont.setFocusTextMoving();
			}
		});
		// The panel opens with the moving tool shown and its tab highlighted.
		ShowOneViewTool(mViewMoving, mTvMove);

	}

	
	public Boolean getCheckEditTrueNewFalse() {
		return checkEditTrueNewFalse;
	}

	public void setCheckEditTrueNewFalse(Boolean checkEditTrueNewFalse) {
		// Switching to new-text mode clears the input, which fires ChangeTextOnclick with an empty
		// string, and resets the preview size to 15. Size, font, colour and key from earlier
		// choices are kept. Switching to edit mode leaves the input untouched.
		this.checkEditTrueNewFalse = checkEditTrueNewFalse;
		if (!checkEditTrueNewFalse) {
			mEtInput.setText("");
			mEtInput.setTextSize(15);
		}
	}

	/**
	 * Loads an existing text into the panel: setText fires ChangeTextOnclick, and the size is
	 * truncated, so 18.7 becomes progress and label 18. The preview is reset to black and the
	 * default typeface whatever the text's own style is.
	 */
	public void updateView(String Text, float TextSize) {
		mEtInput.setText(Text);
		mSbSizeText.setProgress((int) TextSize);
		mTvSizeText.setText((int) TextSize + "");
		mEtInput.setTextColor(Color.BLACK);
		mEtInput.setTypeface(Typeface.DEFAULT);
	}

	/**
	 * Fills the font list only once; a later call finds mListTypeface non-empty and does nothing.
	 */
	public void LoadAllFont() {
		if (mListTypeface == null || mListTypeface.size() <= 0) {
			mListTypeface = new ArrayList<String>();
			AssetManager am = mContext.getAssets();
			try {
				// File names under assets/fonts; if listing throws IOException, the error is
				// logged and no adapter is attached.
				mListNameFont = am.list("fonts");
				for (int i = 0; i < mListNameFont.length; i++)
					try {
						mListTypeface.add(mListNameFont[i]);
					} catch (Exception e) {
						e.printStackTrace();
					}

				final HorizontalListView mHlvFont = (HorizontalListView) convertView
						.findViewById(R.id.view_font_hlview_font);
				final FontsAdapter adapter = new FontsAdapter(mContext,
						mListTypeface);
				mHlvFont.setAdapter(adapter);
				adapter.notifyDataSetChanged();
				mHlvFont.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int postion, long arg3) {
						// In edit mode the font is pushed to the callback and the highlight moves;
						// in new mode it is only previewed on the input and the highlight stays.
						mTypeface = mListTypeface.get(postion);
						if (getCheckEditTrueNewFalse()) {
							mEventViewFont.ChangeFontOnclick(mListTypeface
									.get(postion));
							adapter.setPostionSelect(postion);
							adapter.notifyDataSetChanged();
						} else {
							mEtInput.setTypeface(utils.getTypefaceFromString(mContext,
									mTypeface));
						}
					}
				});
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Unlike the font list, a colour choice calls ChangeColorOnclick in both modes and also
	 * previews the colour on the input.
	 */
	public void initTextColor() {
		mHlvTextColor = (HorizontalListView) convertView
				.findViewById(R.id.view_font_hlview_text_color);
		adapter = new TextColorAdapter(mContext,

		Textcolor);

		mHlvTextColor.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		mHlvTextColor.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int postion, long arg3) {
				// the first entry opens the colour picker
				if (postion == 0) {
					AmbilWarnaDialog dialog = new AmbilWarnaDialog(mContext, 0,
							new AmbilWarnaDialog.OnAmbilWarnaListener() {
								@Override
								public void onOk(AmbilWarnaDialog dialog,
										int color) {
									String mcolor;
									// For example, opaque red 0xFFFF0000 becomes "ffff0000" and
									// then "#ffff0000", which parseColor reads as #AARRGGBB.
									String hexColor = Integer
											.toHexString(color);
									mcolor = "#" + hexColor;
									mEventViewFont.ChangeColorOnclick(mcolor);
									mColorForNew = mcolor;
									mEtInput.setTextColor(Color
											.parseColor(mColorForNew));
								}

								@Override
								public void onCancel(AmbilWarnaDialog dialog) {
									// cancel was selected by the user
								}
							});
					dialog.show();
				} else {
					mEventViewFont.ChangeColorOnclick(Textcolor[postion]);
					mColorForNew = Textcolor[postion];
					mEtInput.setTextColor(Color.parseColor(mColorForNew));
				}

			}
		});
	}

	public static void hideAllTool() {
		hideView(mViewColor);
		hideView(mViewEditText);
		hideView(mViewFont);
		hideView(mViewSize);
		hideView(mViewMoving);
	}

	/**
	 * Returns true only when none of the five panels is shown; isShown is also false when an
	 * ancestor view is hidden.
	 */
	public static Boolean checkHideAllTool() {
		if (!mViewColor.isShown() && !mViewEditText.isShown()
				&& !mViewFont.isShown() && !mViewSize.isShown()
				&& !mViewMoving.isShown()) {

			return true;
		}
		return false;

	}

	/**
	 * A panel that is not shown is left alone, so the slide-out animation plays only on the one
	 * that was visible.
	 */
	public static void hideView(ViewGroup View) {
		if (View.isShown()) {
			View.setVisibility(View.GONE);
			View.setAnimation(AnimationUtils.loadAnimation(mContext,
					R.anim.slide_out_bottom));
		}
	}

	/**
	 * A colour string that cannot be parsed is logged, and the text colour is left unchanged.
	 */
	public void SetColorTextView(TextView mTv, String mColor) {
		try {
			mTv.setTextColor(Color.parseColor(mColor));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Hides every panel, resets all five tab labels to the White resource, then highlights mTv
	 * with textcolor2 and slides ViewShow in. The colour resources are read as strings and parsed
	 * by SetColorTextView.
	 */
	public void ShowOneViewTool(RelativeLayout ViewShow, TextView mTv) {
		hideView(mViewColor);
		hideView(mViewEditText);
		hideView(mViewFont);
		hideView(mViewSize);
		hideView(mViewMoving);
		mColorHint = mContext.getString(R.color.White);
		SetColorTextView(mTvcolor, mColorHint);
		SetColorTextView(mTvEdit, mColorHint);
		SetColorTextView(mTvFont, mColorHint);
		SetColorTextView(mTvMove, mColorHint);
		SetColorTextView(mTvSize, mColorHint);
		SetColorTextView(mTv, mContext.getString(R.color.textcolor2));
		ViewShow.setVisibility(View.VISIBLE);
		ViewShow.setAnimation(AnimationUtils.loadAnimation(mContext,
				R.anim.slide_in_bottom));
	}

	/**
	 * Implemented by the owner: the Change methods are live updates, and DoneOnclick carries the
	 * final text, size, font, colour and key.
	 */
	public static abstract class EventViewFont {
		public abstract void ChangeTextSizeOnclick(float size);

		public abstract void DoneOnclick(String text, int textSize,
				String typeFace, String color, String KeyType);

		public abstract void ChangeColorOnclick(String color);

		public abstract void ChangeFontOnclick(String typeface);

		public abstract void ChangeTextOnclick(String text);

		public abstract void setFocusTextMoving();
	}

}
