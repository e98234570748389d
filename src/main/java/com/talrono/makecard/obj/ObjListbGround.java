/*
 * Background item from Gson with an int id and a thumbnail path; both URLs are formed by prefixing
 * utils.pathBground to that path.
 */
package com.talrono.makecard.obj;

import com.google.gson.annotations.SerializedName;
import com.talrono.makecard.utils.utils;

public class ObjListbGround {

	@SerializedName("id")
	public int id;
	@SerializedName("path")
	public String Path;
	public String urlImage;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	/**
	 * Removes every "_thumbs" from Path, so "a_thumbs.png" becomes "a.png"; a null Path throws
	 * here.
	 */
	public String getUrlImage() {
		return utils.pathBground + Path.replace("_thumbs", "");
	}

	public void setUrlImage(String urlImage) {
		this.urlImage = urlImage;
	}

	public String getUrlthumbs() {
		return utils.pathBground + Path;
	}

	/**
	 * This overwrites Path, so it changes both getUrlthumbs and getUrlImage.
	 */
	public void setUrlthumbs(String urlthumbs) {
		this.Path = urlthumbs;
	}

}
