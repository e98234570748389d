/*
 * Gson target for a response whose "item" array becomes a list of layout types.
 */
package com.alrivel.lib.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SVDataLayout {
	@SerializedName("status")
	private int mStatus;
	@SerializedName("total")
	private int mTotal;
	@SerializedName("item")
	public List<SVLayoutType> mListLayoutType;

}
