/*
 * Gson target for a frames response whose "type" array becomes frame categories, with a "path"
 * string.
 */
package com.alrivel.lib.data.frames;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SVDataType {
	@SerializedName("status")
	private int mStatus;
	@SerializedName("total")
	private int mTotal;
	@SerializedName("type")
	public List<SVType> mListType;
	@SerializedName("path")
	public String mPath;
}
