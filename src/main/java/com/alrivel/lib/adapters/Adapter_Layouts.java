/*
 * Shows each SVLayouts entry as one list row whose body is the MyCollageLayout view kept in that
 * entry's tag field. getView inflates a row once, keeps its image child in a ViewHolder stored as
 * the row's tag, and on each bind empties the row's container and attaches the entry's collage
 * view.
 */
package com.alrivel.lib.adapters;

import android.content.Context;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import com.alrivel.gallery.R;
import com.alrivel.lib.data.SVLayouts;
import com.alrivel.lib.view.layout.MyCollageLayout;
import com.alrivel.lib.view.layout.SquareImageView;

import java.util.List;

public class Adapter_Layouts extends BaseAdapter {
	ImageLoader_code mImageLoader = null;
	List<SVLayouts> mListLayout;
	/**
	 * Root of external storage with a trailing slash, which getPathFromNameFolder joins with a
	 * folder name.
	 */
	public String pathRoot = Environment.getExternalStorageDirectory().toString() + "/";
	private Context context;

	public Adapter_Layouts(Context Context, List<SVLayouts> mlistLayout) {
		this.context = Context;
		this.mListLayout = mlistLayout;
	}

	@Override
	public int getCount() {
		return mListLayout.size();
	}

	@Override
	public Object getItem(int position) {
		return mListLayout.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View converview, ViewGroup parent) {
		final SVLayouts obj = mListLayout.get(position);

		ViewHolder holder = null;

		if (converview == null) {
			holder = new ViewHolder();
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			converview = inflater.inflate(R.layout.lib_item_layout, null);
			holder.image = (SquareImageView) converview
					.findViewById(R.id.image);
			converview.setTag(holder);
		} else {
			holder = (ViewHolder) converview.getTag();
		}
		
		// The square image from the row layout is hidden on each bind so it does not show beside
		// the attached collage.
		holder.image.setVisibility(View.GONE);
		RelativeLayout main = (RelativeLayout) converview.findViewById(R.id.main);
		// A recycled row may still hold the previous entry's collage, so the container is cleared
		// before attaching the new one.
		main.removeAllViews();
		// Exceptions are printed and the row is returned without a collage; for instance addView
		// throws if the collage view is still attached to another parent.
		try {
			if (obj.tag != null) {
				MyCollageLayout layout = (MyCollageLayout) obj.tag;
				main.addView(layout);
			}
		} catch (Exception E) {
			E.printStackTrace();
			E.toString();
		}
		return converview;
	}
	/**
	 * Get Path From Name Folder
	 */
	public String getPathFromNameFolder(String NameFolder) {
		// For example, a folder name of Frames gives the storage root followed by Frames/.
		return pathRoot + NameFolder + "/";
	}

	class ViewHolder {
		SquareImageView image;
	}
}
