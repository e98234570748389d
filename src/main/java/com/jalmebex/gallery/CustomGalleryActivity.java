/*
 * Scans external storage recursively for .jpg, .jpeg and .png files during onCreate, shows them in
 * a grid whose thumbnails load through the Universal Image Loader singleton, and finishes with the
 * tapped file's path. The list is filled once, before the adapter is attached, and both the
 * adapter and the click handler index it by grid position.
 */
package com.jalmebex.gallery;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.mimeren.fullphoto.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Picks one image among those on external storage; the pick is returned as RESULT_OK with the
 * file's path in the String extra "single_path". Back returns nothing.
 */
public class CustomGalleryActivity extends Activity {

	final List<CustomGallery> mImages = new ArrayList<CustomGallery>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lib_gallery);
		// The loader singleton is configured only if nothing in the process has done so yet.
		if (!ImageLoader.getInstance().isInited())
			ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(getApplicationContext()));

		findImages(Environment.getExternalStorageDirectory());
		findViewById(R.id.llBottomContainer).setVisibility(View.GONE);
		// The no-media image shows only when the scan found no file.
		findViewById(R.id.imgNoMedia).setVisibility(mImages.isEmpty() ? View.VISIBLE : View.GONE);

		GridView grid = (GridView) findViewById(R.id.gridGallery);
		grid.setAdapter(new GalleryAdapter());
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position indexes mImages directly, since the adapter serves the list in order.
				setResult(RESULT_OK, new Intent().putExtra("single_path", mImages.get(position).sdcardPath));
				finish();
			}
		});
	}

	private void findImages(File folder) {
		File[] files = folder.listFiles();
		// listFiles gives null for a folder it cannot list, which is then skipped.
		if (files == null)
			return;
		for (File f : files) {
			// Lowercased so the extension matches in any case, e.g. "IMG.JPG".
			String name = f.getName().toLowerCase();
			if (f.isDirectory()) {
				findImages(f);
			} else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")) {
				CustomGallery item = new CustomGallery();
				item.sdcardPath = f.getAbsolutePath();
				mImages.add(item);
			}
		}
	}

	class GalleryAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return mImages.size();
		}

		@Override
		public Object getItem(int position) {
			return mImages.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			if (view == null) {
				view = getLayoutInflater().inflate(R.layout.lib_gallery_item, parent, false);
				// The multi-select marker is hidden once per inflated row; a recycled row keeps
				// that state.
				view.findViewById(R.id.imgQueueMultiSelected).setVisibility(View.GONE);
			}
			ImageView image = (ImageView) view.findViewById(R.id.imgQueue);
			// Called on every bind so a recycled row shows the file of its new position.
			ImageLoader.getInstance().displayImage("file://" + mImages.get(position).sdcardPath, image);
			return view;
		}
	}
}
