/*
 * Gson target for a response carrying a "data" array of layout styles plus a shared "path" string.
 */
package com.alrivel.lib.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SVDataLayoutStyles {
	@SerializedName("status")
	private int mStatus;
	@SerializedName("total")
	private int mTotal;
	@SerializedName("data")
	public List<SVLayoutStyles> mListLayoutStyles;
	@SerializedName("path")
	public String mPath;

}
