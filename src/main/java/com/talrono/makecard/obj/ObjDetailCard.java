/*
 * Gson target for one card's details: its size, the logo position and size, the front and back
 * background ids, and a text list for each side. The two background image URLs are not stored;
 * each call builds them from the current ids.
 */
package com.talrono.makecard.obj;

import com.google.gson.annotations.SerializedName;
import com.talrono.makecard.utils.utils;

import java.util.List;

public class ObjDetailCard {
	@SerializedName("id")
	public String id = "";
	@SerializedName("width")
	public int widthCard = 0;
	@SerializedName("height")
	public int heightCard = 0;
	@SerializedName("xlogo")
	public int xLogo = 0;
	@SerializedName("ylogo")
	public int yLogo = 0;
	@SerializedName("sizelogo")
	public int sizeLogo = 0;
	@SerializedName("bgidbehind")
	public String idBgBehind;
	@SerializedName("bgidfront")
	public String idBgFront;

	@SerializedName("textbehind")
	public List<ObjTextInfo> mListBehindText;
	@SerializedName("textfront")
	public List<ObjTextInfo> mListFrontText;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getWidthCard() {
		return widthCard;
	}

	public void setWidthCard(int widthCard) {
		this.widthCard = widthCard;
	}

	public int getHeightCard() {
		return heightCard;
	}

	public void setHeightCard(int heightCard) {
		this.heightCard = heightCard;
	}

	public int getxLogo() {
		return xLogo;
	}

	public void setxLogo(int xLogo) {
		this.xLogo = xLogo;
	}

	public int getyLogo() {
		return yLogo;
	}

	public void setyLogo(int yLogo) {
		this.yLogo = yLogo;
	}

	public String getIdBgFront() {
		return idBgFront;
	}

	public void setIdBgFront(String idBgFront) {
		this.idBgFront = idBgFront;
	}

	public String getIdBgBehind() {
		return idBgBehind;
	}

	public void setIdBgBehind(String idBgBehind) {
		this.idBgBehind = idBgBehind;
	}

	/**
	 * Only setUrlFront writes this field, and getUrlFront never reads it, so setting it does not
	 * change the URL returned.
	 */
	String urlFront;

	/**
	 * For idBgFront "7" this returns URL_BACKGROUND followed by "bg_7.png"; a null id yields
	 * "bg_null.png".
	 */
	public String getUrlFront() {
		
		return utils.URL_BACKGROUND + "bg_" + idBgFront + ".png";
	}

	public void setUrlFront(String urlFront) {
		this.urlFront = urlFront;
	}

	String urlBehind;

	/**
	 * Like getUrlFront, this ignores urlBehind and builds the name from idBgBehind, so id "3"
	 * gives "bg_3.png".
	 */
	public String getUrlBehind() {
		return utils.URL_BACKGROUND + "bg_" + idBgBehind + ".png";
	}

	public void setUrlBehind(String urlBehind) {
		this.urlBehind = urlBehind;
	}

}
