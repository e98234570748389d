/*
 * Feeds a list or grid with background thumbnails: each ObjListbGround becomes one row whose
 * ImageViewCard is loaded from the item's thumbnail URL through UrlImageViewHelper. Rows are
 * inflated once and then recycled, with a ViewHolder kept as the view tag.
 */
package com.talrono.makecard.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.talbefen.piccards.R;
import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;
import com.alrivel.lib.view.layout.ImageViewCard;
import com.talrono.makecard.obj.ObjListbGround;

import java.util.List;

public class AdapterListBGround extends BaseAdapter{
	Context mContext;
	/**
	 * Only the reference is stored, so the rows shown follow whatever this list holds when the
	 * widget next asks for them.
	 */
	List<ObjListbGround> mListbGround;
	LayoutInflater mLayoutInflate;
	public AdapterListBGround(List<ObjListbGround> mListbGround,
			Context mContext) {
		super();
		this.mListbGround = mListbGround;
		this.mContext = mContext;
		mLayoutInflate=(LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return mListbGround.size();
	}

	@Override
	public Object getItem(int position) {
		return mListbGround.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		ObjListbGround item=mListbGround.get(position);
		ViewHolder viewHolderList=null;
		// A null view means there is nothing to recycle, so the layout is inflated and its image
		// view is cached in the tag; a recycled view already carries that holder.
		if (v==null) {
			v=mLayoutInflate.inflate(R.layout.item_list_bg, null);
			viewHolderList=new ViewHolder();
			viewHolderList.ImageCard=(ImageViewCard) v.findViewById(R.id.item_list_bg_image);
			v.setTag(viewHolderList);
		}
		else {
			viewHolderList=(ViewHolder) v.getTag();
		}
		// This runs for new and recycled rows alike, so a reused view is pointed at the current
		// item's URL instead of keeping its old picture.
		UrlImageViewHelper.setUrlDrawable(viewHolderList.ImageCard,item.getUrlthumbs());
		return v;
	}
	static class ViewHolder{
		ImageViewCard ImageCard;
	}
}
