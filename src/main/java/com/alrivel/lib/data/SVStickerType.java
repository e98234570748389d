/*
 * One sticker category with a string id, name and icon; mDataStickers holds its sticker response
 * once attached.
 */
package com.alrivel.lib.data;

import com.google.gson.annotations.SerializedName;

public class SVStickerType {
	// No set or get
	@SerializedName("id")
	public String id;
	@SerializedName("name")
	public String name;
	@SerializedName("icon")
	public String iconpath;
	public Object tag;
	// payload
	public SVDataStickers mDataStickers;

}
