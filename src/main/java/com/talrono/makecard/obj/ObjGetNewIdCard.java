/*
 * Gson target that reads one integer from the "cardid" key of a response.
 */
package com.talrono.makecard.obj;

import com.google.gson.annotations.SerializedName;

public class ObjGetNewIdCard {
	@SerializedName("cardid")
	public int cardid;
	
}
