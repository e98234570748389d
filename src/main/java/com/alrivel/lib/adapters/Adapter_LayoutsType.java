/*
 * Lists the names of the layout types held in an SVDataLayout, one text row per entry, reusing a
 * recycled row when the list supplies one.
 */
package com.alrivel.lib.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alrivel.gallery.R;
import com.alrivel.lib.data.SVDataLayout;
import com.alrivel.lib.data.SVLayoutType;

public class Adapter_LayoutsType extends BaseAdapter {

	private Context context;
	private SVDataLayout data;



	public Adapter_LayoutsType(Context Context, SVDataLayout sVDataLayout) {
		this.context = Context;
		this.data = sVDataLayout;
	}

	@Override
	public int getCount() {
		return data.mListLayoutType.size();
	}

	@Override
	public Object getItem(int position) {
		return data.mListLayoutType.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View converview, ViewGroup parent) {
		final SVLayoutType obj = data.mListLayoutType.get(position);

		if (converview == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			converview = inflater.inflate(R.layout.lib_view_group_stickers,
					null);
			// The entry's tag is set only when a row is freshly inflated, so an entry bound to a
			// recycled row keeps whatever tag it already had.
			obj.tag = converview;
		}
		// No holder caches the title view, so it is looked up again on each bind.
		TextView txtTitle = (TextView) converview.findViewById(R.id.txtTitle);
		txtTitle.setText(obj.name);

		return converview;
	}
}
