/*
 * Card list item filled by Gson from its "id". The display name and the three image URLs are
 * derived from that id on every call, so their setters do not affect what the getters return.
 */
package com.talrono.makecard.obj;

import com.google.gson.annotations.SerializedName;
import com.talrono.makecard.utils.utils;

public class ObjListCard {

	@SerializedName("id")
	public String id = "";
	public String nameCard;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * For id "5" this gives "card 005"; the stored nameCard is not used.
	 */
	public String getNameCard() {
		return "card 00" + id;
	}

	public void setNameCard(String nameCard) {
		this.nameCard = nameCard;
	}

	/**
	 * Without an annotation, Gson fills this only from a JSON key named "horizon"; otherwise it
	 * stays 1.
	 */
	public int horizon = 1;

	public int gethorizon() {
		return horizon;
	}

	public void sethorizon(int horizon) {
		this.horizon = horizon;
	}

	public String urlThumbs;
	public String urlDemoFront;
	public String urlDemoBehind;

	public void setUrlDemoBehind(String urlDemoBehind) {
		this.urlDemoBehind = urlDemoBehind;
	}

	public void setUrlThumbs(String urlThumbs) {
		this.urlThumbs = urlThumbs;
	}

	public void setUrlDemoFront(String urlDemoFront) {
		this.urlDemoFront = urlDemoFront;
	}

	/**
	 * For id "5" this returns pathImage + "card_thumbs5.png"; the two demo getters use
	 * "card_demo_fr" and "card_demo_bh" the same way.
	 */
	public String getUrlThumbs() {
		return utils.pathImage + "card_thumbs" + id + ".png";
	}

	public String getUrlDemoFront() {
		return utils.pathImage + "card_demo_fr" + id + ".png";
	}

	public String getUrlDemoBehind() {
		return utils.pathImage + "card_demo_bh" + id + ".png";
	}

}
