/*
 * Lists the cards of one card type, using either a horizontal or a vertical row layout. The type
 * id given to the constructor picks the layout for every row: ids 6 through 10 get the vertical
 * container, and any other id gets the horizontal one. Rows are inflated once and recycled through
 * a ViewHolder in the view's main tag, and each call loads the item's thumbnail URL with
 * UrlImageViewHelper.
 */
package com.talrono.makecard.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talbefen.piccards.R;
import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;
import com.talrono.makecard.custom.ImageViewCardHorizon;
import com.talrono.makecard.custom.ImageViewCardVertical;
import com.talrono.makecard.obj.ObjListCard;
import com.talrono.makecard.utils.utils;

import java.util.List;

public class AdapterListCard extends BaseAdapter {
	LayoutInflater mLayoutInflate;
	List<ObjListCard> mListCard;
	Context mContext;
	String NameFile;
	/**
	 * Fixed for the adapter's lifetime and read on every getView call, so all rows share one
	 * layout.
	 */
	int idTypeCard;

	public AdapterListCard(List<ObjListCard> mListCard, Context mContext,
			int idTypeCard) {
		super();
		this.mListCard = mListCard;
		this.mContext = mContext;
		mLayoutInflate = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.idTypeCard = idTypeCard;
	}

	@Override
	public int getCount() {
		return mListCard.size();
	}

	@Override
	public Object getItem(int position) {
		return mListCard.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("ViewTag")
	@Override
	public View getView(final int position, View v, final ViewGroup parent) {
		final ObjListCard item = mListCard.get(position);
		// A new holder is built on every call, but for a recycled view it is replaced by the one
		// stored in the tag.
		ViewHolder viewHolderList = new ViewHolder();
		if (v == null) {
			v = mLayoutInflate.inflate(R.layout.item_list_card, null);
			viewHolderList.mViewHorizon = (RelativeLayout) v
					.findViewById(R.id.item_listcard_view_Horizon);
			viewHolderList.mViewVertical = (RelativeLayout) v
					.findViewById(R.id.item_listcard_view_vertical);
			viewHolderList.ImageCard = (ImageViewCardHorizon) v
					.findViewById(R.id.item_list_card_image);
			viewHolderList.ImageCardVertical = (ImageViewCardVertical) v
					.findViewById(R.id.item_list_card_image_vertical);
			viewHolderList.NameCard = (TextView) v
					.findViewById(R.id.item_list_card_tv);
			viewHolderList.NameCardVertical = (TextView) v
					.findViewById(R.id.item_list_card_tv_vertical);
			// The font is applied only when a row is first inflated; recycled rows keep it.
			utils.setfont(viewHolderList.NameCard, mContext);
			utils.setfont(viewHolderList.NameCardVertical, mContext);
			// The else branch reads this main tag back; the keyed tags below attach single views
			// under resource ids.
			v.setTag(viewHolderList);

			v.setTag(R.id.item_list_card_tv, viewHolderList.NameCard);
			v.setTag(R.id.item_list_card_image, viewHolderList.ImageCard);
			v.setTag(R.id.item_list_card_tv_vertical,
					viewHolderList.NameCardVertical);
			v.setTag(R.id.item_list_card_image_vertical,
					viewHolderList.ImageCardVertical);
			v.setTag(R.id.item_listcard_view_Horizon, viewHolderList.mViewHorizon);
			v.setTag(R.id.item_list_card_tv_vertical,
					viewHolderList.mViewVertical);
		} else {
			viewHolderList = (ViewHolder) v.getTag();
		}
		// Both containers get an explicit visibility, so the row does not depend on the layout's
		// default visibility.
		if (idTypeCard == 6 || idTypeCard == 7 || idTypeCard == 8
				|| idTypeCard == 9 || idTypeCard == 10) {
			viewHolderList.mViewHorizon.setVisibility(View.GONE);
			viewHolderList.mViewVertical.setVisibility(View.VISIBLE);
			// Label is the 1-based position followed by the id, e.g. position 0 with id 12 gives
			// "1. 12".
			viewHolderList.NameCardVertical.setText((position + 1) + ". "
					+ item.getId());
			UrlImageViewHelper.setUrlDrawable(viewHolderList.ImageCardVertical,
					item.getUrlThumbs());
		} else {
			viewHolderList.mViewHorizon.setVisibility(View.VISIBLE);
			viewHolderList.mViewVertical.setVisibility(View.GONE);
			// The "00" is a fixed prefix, not padding: position 2 with id 7 gives "3. Card 007",
			// and id 15 gives "3. Card 0015".
			viewHolderList.NameCard.setText((position + 1) + ". Card "
					+ "00" + item.getId());
			NameFile = item.getNameCard();
			UrlImageViewHelper.setUrlDrawable(viewHolderList.ImageCard,
					item.getUrlThumbs());
		}
		return v;
	}

	static class ViewHolder {
		TextView NameCard;
		TextView NameCardVertical;
		ImageViewCardHorizon ImageCard;
		ImageViewCardVertical ImageCardVertical;
		RelativeLayout mViewHorizon, mViewVertical;
	}
}
