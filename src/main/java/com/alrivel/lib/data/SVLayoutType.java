/*
 * One layout category from JSON, with id, name, icon and a "data" list of layouts; landscape
 * starts false and dataLayoutStyles null until assigned.
 */
package com.alrivel.lib.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SVLayoutType {
	// No set or get
	@SerializedName("id")
	public int id;
	@SerializedName("name")
	public String name;
	@SerializedName("icon")
	public String iconpath;
	public boolean landscape = false;
	public Object tag;
	@SerializedName("data")
	public List<SVLayouts> mListLayout;
    public SVDataLayoutStyles dataLayoutStyles=null;
	public SVLayoutType(int id, String name) {
		super();
		this.id = id;
		this.name = name;
	}
}
