package com.talrono.makecard.obj;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of the type list; check marks the type shown, null until set.
 */
public class ObjListTypeBackground {
	@SerializedName("id")
	public int id;
	@SerializedName("name")
	public String nameType;
	public Boolean check;

	public int getId() {
		return id;
	}

	public String getNameType() {
		return nameType;
	}

	public Boolean getCheck() {
		return check;
	}

	public void setCheck(Boolean check) {
		this.check = check;
	}
}
