/*
 * Gson fills this from a JSON response: a base path, status and total counts, and a list of
 * layouts.
 */
package com.alrivel.picstyles.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SVPLSData {
	@SerializedName("path")
	public String mPath;
	
	@SerializedName("status") 
	public int status;
	
	@SerializedName("total") 
	public int total;
	
	@SerializedName("layouts")
    public List<SVPicStylesLayout> mListLayouts;
}
