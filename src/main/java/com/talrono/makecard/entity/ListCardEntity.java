/*
 * Gson target for a card list response, holding a path, an item count and the card items.
 */
package com.talrono.makecard.entity;

import com.google.gson.annotations.SerializedName;
import com.talrono.makecard.obj.ObjListCard;

import java.util.List;

public class ListCardEntity {

	@SerializedName("path")
	public String path;
	@SerializedName("total")
	public int total;
	@SerializedName("item")
	public List<ObjListCard> mListCard;

	public List<ObjListCard> getmListCard() {
		return mListCard;
	}

	public void setmListCard(List<ObjListCard> mListCard) {
		this.mListCard = mListCard;
	}

	/**
	 * getUrl and setUrl read and write the path field, which comes from the JSON key "path".
	 */
	public String getUrl() {
		return path;
	}

	public void setUrl(String url) {
		this.path = url;
	}
	
	
}
