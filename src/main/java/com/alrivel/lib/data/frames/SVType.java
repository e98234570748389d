/*
 * One frame category from JSON: an id, a name and its "data" list of frames.
 */
package com.alrivel.lib.data.frames;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SVType {

	@SerializedName("id")
	private int id;
	@SerializedName("name")
	public String mName;
	@SerializedName("data")
	public List<SVFrame> mListFrame;
}
