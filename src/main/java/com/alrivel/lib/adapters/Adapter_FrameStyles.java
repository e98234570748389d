/*
 * Lists frame styles from data.mListLayoutStyles. Each row shows a thumbnail, a download count, a
 * three-digit id and an icon telling whether the large file is already saved. A thumbnail comes
 * from the download folder through ImageLoader_code when the small file exists there. Otherwise it
 * comes from url plus the style's small link, and the loaded bitmap is written back to that
 * folder. AsyntaskDownloadImage streams any URL into a file under the same storage root.
 */
package com.alrivel.lib.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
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

public class Adapter_FrameStyles extends BaseAdapter {
	Context mContext;
	LayoutInflater mInflater;
	SVDataLayoutStyles data;
	String url;
	ImageLoader_code mImageLoader = null;
	public String pathRoot = Environment.getExternalStorageDirectory()
			.toString() + "/";

	public Adapter_FrameStyles(Context context, SVDataLayoutStyles data,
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
			convertView = mInflater.inflate(R.layout.lib_item_frame, null);
			holder = new ViewHolder();
			holder.imageView = (ImageViewFrame) convertView
					.findViewById(R.id.item_frame_sv_image);
			holder.mTvLike = (TextView) convertView
					.findViewById(R.id.item_frame_sv_text_like);
			holder.mTvId = (TextView) convertView.findViewById(R.id.txtIdLayout);

			convertView.setTag(holder);
			// This is assigned after setTag, which still works because the tag holds this same
			// holder object.
			holder.imgIconDown = (ImageView) convertView
					.findViewById(R.id.imgIconDown);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if (obj != null) {

			// Any exception from the storage checks or the image loading is logged, and the like
			// count and id below are still filled in.
			try {
				// check whether the large layout is downloaded
				if (SDCardSave.CheckFileSdcard(
						mContext.getString(R.string.saveDownload),
						obj.getFileNameLarger())) {
					holder.imgIconDown.setImageResource(R.drawable.bt_open);
				
					
				} else {
					holder.imgIconDown.setImageResource(R.drawable.bt_down);
				}
				if (SDCardSave.CheckFileSdcard(
						mContext.getString(R.string.saveDownload),
						obj.getFileNamesmall())) {
				
					// DisplayImage receives the absolute file path built from the same folder name
					// that the check above uses.
					mImageLoader.DisplayImage(getPathFromNameFolder(mContext
							.getString(R.string.saveDownload))
							+ obj.getFileNamesmall(), holder.imageView);
				} else {
					UrlImageViewHelper.setUrlDrawable(holder.imageView, url
							+ obj.getLinksmall(), new UrlImageViewCallback() {

						@Override
						public void onLoaded(ImageView imageView,
								Bitmap loadedBitmap, String url,
								boolean loadedFromCache) {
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

			// Pads the id to three characters: 7 shows "007", 42 shows "042", and 123 or longer is
			// shown as is.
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
	 * Builds pathRoot + nameFolder + "/", which is used to read saved thumbnails and as the
	 * download target.
	 */
	public String getPathFromNameFolder(String nameFolder) {
		return pathRoot + nameFolder + "/";
	}

	static class ViewHolder {
		ImageViewFrame imageView;
		TextView mTvLike;
		TextView mTvId;
		ImageView imgIconDown;
	}

	/**
	 * Takes three parameters: the source URL, a folder name resolved through
	 * getPathFromNameFolder, and the file name. It creates the folder if needed, issues a GET and
	 * copies the body in 1024-byte chunks, replacing any earlier contents of the file. Every
	 * failure is logged and swallowed, and the result is always null.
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
				// read returns -1 at the end of the stream, which ends the copy.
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
}
