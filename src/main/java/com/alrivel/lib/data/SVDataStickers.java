/*
 * Gson target for a response whose "item" array becomes stickers, alongside a "path" string and
 * status counts.
 */
package com.alrivel.lib.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SVDataStickers {
	@SerializedName("status")
	private int mStatus;
	@SerializedName("total")
	private int mTotal;
	@SerializedName("item")
	public List<SVStickers> mListStickers;
	@SerializedName("path")
	public String mPath;
}
