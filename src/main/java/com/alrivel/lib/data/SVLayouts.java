/*
 * One layout entry: id, icon path, optional bitmap and tag.
 */
package com.alrivel.lib.data;

import android.graphics.Bitmap;

import com.google.gson.annotations.SerializedName;

public class SVLayouts {
	@SerializedName("id")
	public int id;	
	@SerializedName("icon")
	public String path;
	public Bitmap image;
	public Object tag;

	/**
	 * Swaps every ".png" for ".xml": "a/1.png" becomes "a/1.xml"; other paths pass unchanged.
	 */
	public String getFileName(){
		String s=path.replace(".png", ".xml");
		return s;
	}

}
