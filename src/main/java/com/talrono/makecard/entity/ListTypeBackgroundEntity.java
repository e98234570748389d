/*
 * Gson target for background type responses; only the "item" array is kept, so any other keys in
 * the JSON are ignored.
 */
package com.talrono.makecard.entity;

import com.google.gson.annotations.SerializedName;
import com.talrono.makecard.obj.ObjListTypeBackground;

import java.util.List;

public class ListTypeBackgroundEntity {

	@SerializedName("item")
	public List<ObjListTypeBackground> mListTypeBg;

	public List<ObjListTypeBackground> getmListTypeBg() {
		return mListTypeBg;
	}

	public void setmListTypeBg(List<ObjListTypeBackground> mListTypeBg) {
		this.mListTypeBg = mListTypeBg;
	}

}
