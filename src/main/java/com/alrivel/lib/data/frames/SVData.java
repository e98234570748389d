/*
 * Gson target for a frames response: a "data" array of frames plus a shared "path" string.
 */
package com.alrivel.lib.data.frames;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SVData {
	@SerializedName("status")
	private int mStatus;
	@SerializedName("total")
	private int mTotal;
	@SerializedName("data")
	public List<SVFrame> mListFrame;
	@SerializedName("path")
	public String mPath;

}
