/*
 * Feeds an adapter view with effect thumbnails from data.mListStickers. getView looks for each
 * sticker's bitmap in three places in turn. First it uses the bitmap already held on the sticker,
 * then a file in the download folder on external storage. Last, it loads from the network at
 * data.mPath plus the sticker's path. That callback stores the bitmap on the sticker and writes it
 * to the folder, so later calls are served by the first two places.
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

public class Adapter_Effects extends BaseAdapter{
	private Context context;
	private SVDataStickers data;
	ImageLoader_code mImageLoader = null;
	public String pathRoot = Environment.getExternalStorageDirectory()
			.toString() + "/";

	public Adapter_Effects(Context context, SVDataStickers data) {
		this.context = context;
		this.data = data;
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
		ViewHolder holder;
		if (converview == null) {
			holder = new ViewHolder();
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			converview = inflater.inflate(R.layout.lib_item_effects, null);
			holder.image = (ImageView) converview
					.findViewById(R.id.itemlist_image);
			// The holder rides on the view's tag so recycled rows skip findViewById. obj.tag is
			// set only for the sticker whose call inflated the view.
			converview.setTag(holder);
			obj.tag = converview;
		} else {
			holder = (ViewHolder) converview.getTag();
		}
		// An id of -1 marks the entry with no effect, which shows a fixed drawable instead of
		// loading anything.
		if (obj.id != -1) {
			if (obj.image != null) {
				holder.image.setImageBitmap(obj.image);
			} else {

				if (SDCardSave.CheckFileSdcard(
						context.getString(R.string.saveDownload) ,
						obj.getFileName())) {
					Bitmap b = SDCardSave.GetBitmapFromSdcard(
							context.getString(R.string.saveDownload) ,
							obj.getFileName());
					holder.image.setImageBitmap(b);
					obj.image = b;
				} else {
					UrlImageViewHelper.setUrlDrawable(holder.image,
							data.mPath + obj.path, new UrlImageViewCallback() {

								@Override
								public void onLoaded(ImageView imageView,
										Bitmap loadedBitmap, String url,
										boolean loadedFromCache) {
									if (loadedBitmap != null) {
										obj.image = loadedBitmap;
										String filename = obj.getFileName();
										SDCardSave.SaveFileToSdcard(context,
												context.getString(R.string.saveDownload) ,
												filename, loadedBitmap);
									}
								}
							});
				}
			}
		} else {
			holder.image.setImageResource(R.drawable.no_effects);
		}

		return converview;
	}

	class ViewHolder {
		ImageView image;
	}
	/**
	 * Resolves a folder under the external storage root, so "x" becomes pathRoot + "x/".
	 */
	public String getPathFromNameFolder(String nameFolder) {
		return pathRoot + nameFolder + "/";
	}
}
