/*
 * Shows downloadable layout styles from an SVPLSData list. Each row shows the style's demo image
 * fetched from its demo link, its down value and its id padded to three digits. Rows are inflated
 * once, and their child views are cached in a static ViewHolder kept as the row's tag. A nested
 * AsyncTask can also stream a file from a URL into a folder under external storage, and it builds
 * that folder path with getPathFromNameFolder.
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
import com.alrivel.lib.view.layout.ImageViewFrame;
import com.alrivel.picstyles.data.SVPLSData;
import com.alrivel.picstyles.data.SVPicStylesLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class Adapter_PicLayoutStyles extends BaseAdapter {
	LayoutInflater mInflater;
	Context mContext;
	SVPLSData data;
	ImageLoader_code mImageLoader = null;
	public String pathRoot = Environment.getExternalStorageDirectory()
			.toString() + "/";
	/**
	 * URL passed to the constructor and kept on the adapter; getView does not read it.
	 */
	String url;

	public Adapter_PicLayoutStyles(Context context, SVPLSData mListLayout,
			String url) {
		this.data = mListLayout;
		this.url = url;
		mContext = context;
		mInflater = LayoutInflater.from(context);
		mImageLoader = new ImageLoader_code(mContext);
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final SVPicStylesLayout obj = data.mListLayouts.get(position);

		ViewHolder holder = null;
		if (convertView == null) {

			convertView = mInflater.inflate(R.layout.lib_item_frame_server_dow,
					null);
			holder = new ViewHolder();
			holder.imageView = (ImageViewFrame) convertView
					.findViewById(R.id.item_frame_sv_image);
			holder.mTvLike = (TextView) convertView
					.findViewById(R.id.item_frame_sv_text_like);
			holder.mTvId = (TextView) convertView.findViewById(R.id.txtIdLayout);
			convertView.setTag(holder);

			holder.imgIconDown = (ImageView) convertView
					.findViewById(R.id.imgIconDown);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		if (obj != null) {
			// The callback is empty, so the helper alone puts the loaded image on the view.
			UrlImageViewHelper.setUrlDrawable(holder.imageView,
					obj.getLinkDemo(), new UrlImageViewCallback() {

						@Override
						public void onLoaded(ImageView imageView,
								Bitmap loadedBitmap, String url,
								boolean loadedFromCache) {
						}
					});
		}

		// Appending an empty string turns down into a String before it goes to setText.
		holder.mTvLike.setText(obj.down + "");

		// Pad the layout id to three digits
		if((obj.id + "").length() ==1){
			holder.mTvId.setText("00" + obj.id );
		}else if((obj.id + "").length() ==2){
			holder.mTvId.setText("0" + obj.id );
		}else{
			holder.mTvId.setText( obj.id + "" );
		}


		return convertView;
	}

	static class ViewHolder {
		ImageViewFrame imageView;
		TextView mTvLike, mTvId;
		ImageView imgIconDown;
	}

	@Override
	public int getCount() {
		return data.mListLayouts.size();
	}

	@Override
	public Object getItem(int position) {
		return data.mListLayouts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Task asyntask download image from internet
	 */
	class AsyntaskDownloadImage extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... params) {
			// Any failure while connecting, creating the folder or writing is printed, and the
			// task still returns null.
			try {

				// Parameters are read by position: the link, then the folder name under external
				// storage, then the name of the file to write.
				String link = params[0];
				String PathFolder = getPathFromNameFolder(params[1].toString());
				String name = params[2].toString();

				File myDir = new File(PathFolder);
				// mkdirs also creates any missing parent folders of the target folder.
				if (!myDir.exists())
					myDir.mkdirs();

				URL url = new URL(link);
				HttpURLConnection urlConnection = (HttpURLConnection) url
						.openConnection();
				urlConnection.setRequestMethod("GET");
				urlConnection.setDoOutput(false);
				urlConnection.connect();

				InputStream inputStream = urlConnection.getInputStream();
				byte[] buffer = new byte[1024];
				int bufferLength = 0;
				File file = new File(PathFolder, name);
				if (file.createNewFile()) {
					file.createNewFile();
				}
				FileOutputStream fileOutput = new FileOutputStream(file);
				// The response is copied in 1024-byte chunks until read reports the end of the
				// stream with -1.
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
		protected void onPostExecute(String file_url) {
			super.onPostExecute(file_url);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
	}

	/**
	 * Get Path From Name Folder
	 */
	public String getPathFromNameFolder(String NameFolder) {
		// For example, a folder name of Frames gives the storage root, then Frames/, ending with a
		// slash so a file name can be appended.
		return pathRoot + NameFolder + "/";
	}
}
