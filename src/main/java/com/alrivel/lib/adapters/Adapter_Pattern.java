/*
 * Binds pattern thumbnails from an SVDataStickers list and picks each row's image source in order:
 * a fixed no_effects drawable for id -1, the bitmap already kept on the entry, a copy saved on the
 * SD card, or a download from data.mPath plus the entry's path. Bitmaps read from the SD card or
 * downloaded are stored back on the entry, so later binds skip the disk and the network. A
 * successful download is also written to the SD card folder named by the saveDownload string
 * resource.
 */
package com.alrivel.lib.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.koushikdutta.urlimageviewhelper.UrlImageViewCallback;
import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;
import com.alrivel.gallery.R;
import com.alrivel.lib.data.SVDataStickers;
import com.alrivel.lib.data.SVStickers;
import com.alrivel.lib.sdcard.SDCardSave;

public class Adapter_Pattern extends BaseAdapter {

	ImageLoader_code mImageLoader = null;

	public String pathRoot = Environment.getExternalStorageDirectory()
			.toString() + "/";
	private Context context;
	private SVDataStickers data;

	public Adapter_Pattern(Context Context, SVDataStickers sVDataStickers) {
		this.context = Context;
		this.data = sVDataStickers;
	}

	@Override
	public int getCount() {
		return data.mListStickers.size();
	}

	@Override
	public Object getItem(int position) {
		return data.mListStickers.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View converview, ViewGroup parent) {
		final SVStickers obj = data.mListStickers.get(position);

		ViewHolder holder = null;

		if (converview == null) {
			holder = new ViewHolder();
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			converview = inflater.inflate(R.layout.lib_item_pattern, null);
			holder.image = (ImageView) converview.findViewById(R.id.image);
			converview.setTag(holder);
			// Only a freshly inflated row is stored in the entry's tag; binding to a recycled row
			// leaves the tag unchanged.
			obj.tag = converview;
		} else {
			holder = (ViewHolder) converview.getTag();
		}

		// An id of -1 gets the no_effects drawable and never reaches the cache, the SD card or the
		// network.
		if (obj.id == -1) {
			holder.image.setImageResource(R.drawable.no_effects);
		} else {
			if (obj.image != null) {
				holder.image.setImageBitmap(obj.image);
			} else {
				if (SDCardSave.CheckFileSdcard(
						context.getString(R.string.saveDownload),
						obj.getFileName())) {
					final Bitmap b = SDCardSave.GetBitmapFromSdcard(
							context.getString(R.string.saveDownload),
							obj.getFileName());
					holder.image.setImageBitmap(b);
					obj.image = b;

				} else {

					// holder is reassigned above, so it is not effectively final, and the
					// anonymous callback needs this final copy to reach the row's image view.
					final ViewHolder holder2 = holder;
					UrlImageViewHelper.setUrlDrawable(holder.image, data.mPath
							+ obj.path, new UrlImageViewCallback() {

						@Override
						public void onLoaded(ImageView imageView,
								Bitmap loadedBitmap, String url,
								boolean loadedFromCache) {
							// A null bitmap means the load failed, and the row shows the
							// network-error icon; a good bitmap is kept on the entry and saved to
							// the SD card under the entry's file name.
							if (loadedBitmap != null) {
								obj.image = loadedBitmap;
								String namePic = obj.getFileName();
								SDCardSave.SaveFileToSdcard(context,
										context.getString(R.string.saveDownload),
										namePic, loadedBitmap);
							} else {
								holder2.image
										.setImageResource(R.drawable.icon_error_net);
							}
						}
					});
				}
			}
		}
		return converview;
	}

	/**
	 * Get Path From Name Folder
	 */
	public String getPathFromNameFolder(String NameFolder) {
		return pathRoot + NameFolder + "/";
	}

	class ViewHolder {
		ImageView image;
	}
}
