/*
 * Shows card category names as a list, with each checked item in orange and all other items in
 * white. The highlight comes only from each item's check flag, so a new selection shows once the
 * flags change and the adapter redraws. A separate position value is stored through setTag and
 * read through getTag so callers can keep an index on the adapter; getView never reads it.
 */
package com.talrono.makecard.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talbefen.piccards.R;
import com.talrono.makecard.obj.ObjListTypeCard;
import com.talrono.makecard.utils.utils;

import java.util.List;

public class AdapterTypeCard extends BaseAdapter {
	Context mContext;
	List<ObjListTypeCard> mListTypeCard;
	LayoutInflater mLayoutInFlate;
	int position = 0;

	public AdapterTypeCard(List<ObjListTypeCard> mListTypeCard,
			Context mContext) {
		super();
		this.mListTypeCard = mListTypeCard;
		this.mContext = mContext;
		mLayoutInFlate = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return mListTypeCard.size();
	}

	@Override
	public Object getItem(int position) {
		return mListTypeCard.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void setTag(int position) {
		this.position = position;
	}

	public int getTag() {
		return position;
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		TextView tv;
		if (v == null) {
			v = mLayoutInFlate.inflate(R.layout.item_type_card, null);
			ViewHolder Holder = new ViewHolder();
			v.setTag(Holder);
		}
		ObjListTypeCard item = mListTypeCard.get(position);
		tv = (TextView) v.findViewById(R.id.item_type_card_tv);
		utils.setfont(tv, mContext);
		tv.setText(item.getNameType());
		// The null test keeps an unset flag from reaching getCheck, so such items show in white.
		// Each color resource is read as text and parsed back into a color int.
		if (item.check != null && item.getCheck()) {
			tv.setTextColor(Color.parseColor(mContext
					.getString(R.color.Orange)));
		} else {
			tv.setTextColor(Color.parseColor(mContext.getString(R.color.White)));
		}
		return v;
	}

	static class ViewHolder {
		TextView tv;
	}
}
