/*
 * Gson target for a response whose "item" array becomes sticker types, with a "path" string.
 */
package com.alrivel.lib.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SVDataType {
	@SerializedName("status")
	private int mStatus;
	@SerializedName("total")
	private int mTotal;
	@SerializedName("item")
	public List<SVStickerType> mListType;
	@SerializedName("path")
	public String mPath;
}
