/*
 * Lists downloadable layout styles from data.mListLayoutStyles with the same row logic as the
 * frame-style list, but with its own row layout and icons. tem_use shows when the large file is
 * saved in the download folder, and tem_download otherwise. The thumbnail is read from that folder
 * through ImageLoader_code if present. Otherwise it is loaded from url plus the small link and
 * written back to the folder once loaded. AsyntaskDownloadImage can stream a URL to a file under
 * the external storage root.
 */
package com.alrivel.lib.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.koushikdutta.urlimageviewhelper.UrlImageViewCallback;
import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.alrivel.gallery.R;
import com.alrivel.lib.data.SVDataLayoutStyles;
import com.alrivel.lib.data.SVLayoutStyles;
import com.alrivel.lib.sdcard.SDCardSave;
import com.alrivel.lib.view.layout.ImageViewFrame;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class Adapter_LayoutStyles extends BaseAdapter {
	Context mContext;
	LayoutInflater mInflater;
	SVDataLayoutStyles data;
	String url;
	ImageLoader_code mImageLoader = null;
	public String pathRoot = Environment.getExternalStorageDirectory()
			.toString() + "/";

	public Adapter_LayoutStyles(Context context, SVDataLayoutStyles data,
			String url) {
		this.data = data;
		this.url = url;
		mContext = context;
		mInflater = LayoutInflater.from(context);
		mImageLoader = new ImageLoader_code(mContext);
	}

	@Override
	public int getCount() {
		return data.mListLayoutStyles.size();
	}

	@Override
	public Object getItem(int position) {
		return data.mListLayoutStyles.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		final SVLayoutStyles obj = data.mListLayoutStyles.get(position);
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.lib_item_frame_server_dow,
					null);
			holder = new ViewHolder();
			holder.imageView = (ImageViewFrame) convertView
					.findViewById(R.id.item_frame_sv_image);
			holder.mTvLike = (TextView) convertView
					.findViewById(R.id.item_frame_sv_text_like);
			holder.mTvId = (TextView) convertView.findViewById(R.id.txtIdLayout);

			// The download icon is looked up after setTag; the tag refers to this same holder, so
			// later reuse still sees it.
			convertView.setTag(holder);
			holder.imgIconDown = (ImageView) convertView
					.findViewById(R.id.item_frame_sv_iv_download);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if (obj != null) {

			// A failure in the checks or the network path is logged, and the text fields below are
			// still set.
			try {
				// check whether the large layout is downloaded
				if (SDCardSave.CheckFileSdcard(
						mContext.getString(R.string.saveDownload),
						obj.getFileNameLarger())) {
					holder.imgIconDown.setImageResource(R.drawable.tem_use);
				} else {
					holder.imgIconDown.setImageResource(R.drawable.tem_download);
				}
				if (SDCardSave.CheckFileSdcard(
						mContext.getString(R.string.saveDownload),
						obj.getFileNamesmall())) {
					// The inner catch logs a failure of the local display on its own; the outer
					// catch covers the storage checks and the network path.
					try {
						mImageLoader.DisplayImage(getPathFromNameFolder(mContext
								.getString(R.string.saveDownload))
								+ obj.getFileNamesmall(), holder.imageView);
					} catch (Exception e) {
						e.printStackTrace();
					}

				} else {
					UrlImageViewHelper.setUrlDrawable(holder.imageView, url
							+ obj.getLinksmall(), new UrlImageViewCallback() {

						@Override
						public void onLoaded(ImageView imageView,
								Bitmap loadedBitmap, String url,
								boolean loadedFromCache) {
							// When the callback gets no bitmap, nothing is saved, and the next
							// getView for this row takes the network path again.
							if (loadedBitmap != null) {
								String filename = obj.getFileNamesmall();
								SDCardSave.SaveFileToSdcard(mContext,
										mContext.getString(R.string.saveDownload),
										filename, loadedBitmap);
							}
						}
					});
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			holder.mTvLike.setText(obj.getDown() + "");

			// Makes the id three characters long: 5 becomes "005", 42 becomes "042", and 100 or
			// more is unchanged.
			if ((obj.getId() + "").length() == 1) {
				holder.mTvId.setText("00" + obj.getId());
			} else if ((obj.getId() + "").length() == 2) {
				holder.mTvId.setText("0" + obj.getId());

			} else {
				holder.mTvId.setText(obj.getId() + "");
			}
		}
		return convertView;
	}

	/**
	 * Appends the folder name and a slash to the external storage root captured when the adapter
	 * was built.
	 */
	public String getPathFromNameFolder(String nameFolder) {
		return pathRoot + nameFolder + "/";
	}

	static class ViewHolder {
		ImageViewFrame imageView;
		TextView mTvLike;
		ImageView imgIconDown;
		TextView mTvId;
	}

	/**
	 * Background download whose params are the URL, a folder name under pathRoot and the file
	 * name. The folder is created if absent, and the response is copied in 1 KB chunks over any
	 * existing file. Errors are only logged, and null is returned either way.
	 */
	class AsyntaskDownloadImage extends AsyncTask<String, String, String> {
		@Override
		protected String doInBackground(String... params) {
			try {
				String link = params[0];

				String PathFolder = getPathFromNameFolder(params[1].toString());
				String name = params[2].toString();
				File myDir = new File(PathFolder);
				if (!myDir.exists()) {
					myDir.mkdirs();
				}

				URL url = new URL(link);
				HttpURLConnection urlConnection = (HttpURLConnection) url
						.openConnection();
				urlConnection.setRequestMethod("GET");
				urlConnection.setDoOutput(false);
				urlConnection.connect();

				InputStream inputStream = urlConnection.getInputStream();
				byte[] buffer = new byte[1024];
				File file = new File(PathFolder, name);

				if (file.createNewFile()) {
					file.createNewFile();
				}
				FileOutputStream fileOutput = new FileOutputStream(file);

				int bufferLength = 0;
				while ((bufferLength = inputStream.read(buffer)) > 0) {
					fileOutput.write(buffer, 0, bufferLength);
				}
				fileOutput.close();

			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
	}

	/**
	 * Picasso target whose three callbacks do nothing, so an image loaded into it is dropped.
	 */
	private Target target = new Target() {

		@Override
		public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {

		}

		@Override
		public void onBitmapFailed(Drawable errorDrawable) {
		}

		@Override
		public void onPrepareLoad(Drawable placeHolderDrawable) {

		}
	};

}
