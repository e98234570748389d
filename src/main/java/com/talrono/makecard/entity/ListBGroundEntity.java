/*
 * Gson target for a background list response: an image path, an item count and the "item" array.
 */
package com.talrono.makecard.entity;

import com.google.gson.annotations.SerializedName;
import com.talrono.makecard.obj.ObjListbGround;

import java.util.List;

public class ListBGroundEntity {

	@SerializedName("path")
	public String url = "";
	@SerializedName("total")
	public int total;
	@SerializedName("item")
	public List<ObjListbGround> mListBGround;
}
