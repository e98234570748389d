package com.talrono.makecard.obj;

import com.google.gson.annotations.SerializedName;

/**
 * One text of a card side: position, user key, default note, colour "#RRGGBB", size and font.
 */
public class ObjTextInfo {
	@SerializedName("x")
	public int x;
	@SerializedName("y")
	public int y;
	/**
	 * The "" defaults stay when a key is missing from the JSON; the numbers then read 0.
	 */
	@SerializedName("type_text")
	public String type_text = "";
	@SerializedName("note")
	public String note = "";
	@SerializedName("color")
	public String color = "";
	@SerializedName("size")
	public int size;
	@SerializedName("font")
	public String font = "";

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public String getType_text() {
		return type_text;
	}

	public String getNote() {
		return note;
	}

	public String getColor() {
		return color;
	}

	public int getSize() {
		return size;
	}

	public String getFont() {
		return font;
	}
}
