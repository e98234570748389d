/*
 * One sticker: id and path from JSON, with optional large and small bitmaps and a tag.
 */
package com.alrivel.lib.data;

import android.graphics.Bitmap;

import com.google.gson.annotations.SerializedName;

public class SVStickers {
	@SerializedName("id")
	public int id;
	@SerializedName("path")
	public String path;
	public Bitmap large;
	public Bitmap image;
	public Object tag;

	/**
	 * Replaces every ".png" with ".xml", so "s/2.png" gives "s/2.xml"; a null path throws.
	 */
	public String getFileName(){
		String s=path.replace(".png", ".xml");
		return s;
	}

}
