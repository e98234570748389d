/*
 * List adapter that shows a list of bitmaps, one per row, each in the image view of an inflated
 * item layout. The row id is the list position, and the list is the one passed to the constructor,
 * not a copy.
 */
package com.jalmebex.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.mimeren.fullphoto.R;

import java.util.List;

public class AdapterPolygon extends BaseAdapter{
	private Context context;
	private List<Bitmap> listPolygon;
	
	public AdapterPolygon(Context context, List<Bitmap> listPolygon) {
		super();
		this.context = context;
		this.listPolygon = listPolygon;
	}

	@Override
	public int getCount() {
		return listPolygon.size();
	}

	@Override
	public Object getItem(int position) {
		return listPolygon.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View converview, ViewGroup parent) {
		// A recycled row is reused and only its image is replaced, so scrolling does not inflate a
		// new layout for each item.
		if (converview==null) {
			LayoutInflater inflater=(LayoutInflater) (context)
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			converview=inflater.inflate(R.layout.item_polygon, null);
		}
		ImageView img_view=(ImageView) converview.findViewById(R.id.item_polygon_image);
		img_view.setImageBitmap(listPolygon.get(position));
		return converview;
	}

}
