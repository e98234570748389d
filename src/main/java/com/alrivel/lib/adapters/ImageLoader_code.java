package com.alrivel.lib.adapters;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Shows local image files in list rows without blocking, through Universal Image Loader.
 */
public class ImageLoader_code {

	public ImageLoader_code(Context context) {
		// The loader is one per process; only the first init's configuration counts, and later
		// constructors leave it as it is.
		if (!ImageLoader.getInstance().isInited())
			ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
	}

	/** Loads the file at path into the view in the background. */
	public void DisplayImage(String path, ImageView imageView) {
		ImageLoader.getInstance().displayImage("file://" + path, imageView);
	}
}
