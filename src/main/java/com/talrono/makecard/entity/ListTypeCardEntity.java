/*
 * Gson target for card type responses, with a total and the "item" array of card types behind a
 * plain getter and setter.
 */
package com.talrono.makecard.entity;

import com.google.gson.annotations.SerializedName;
import com.talrono.makecard.obj.ObjListTypeCard;

import java.util.List;

public class ListTypeCardEntity {

	@SerializedName("total")
	public int total;
	@SerializedName("item")
	public List<ObjListTypeCard> mListTypeCard;

	public List<ObjListTypeCard> getmListTypeCard() {
		return mListTypeCard;
	}

	public void setmListTypeCard(List<ObjListTypeCard> mListTypeCard) {
		this.mListTypeCard = mListTypeCard;
	}

}
