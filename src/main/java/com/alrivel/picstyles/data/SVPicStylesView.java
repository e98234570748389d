/*
 * One frame or sticker in a layout, parsed by Gson, with placement, scale, angle and optional
 * SVLayoutStyles data; setting its bitmap also hands it to that data when present.
 */
package com.alrivel.picstyles.data;

import android.graphics.Bitmap;

import com.google.gson.annotations.SerializedName;
import com.alrivel.lib.data.SVLayoutStyles;

public class SVPicStylesView {
	@SerializedName("viewid")
	public int viewid;
	
	@SerializedName("viewtype")
	public String viewtype;
	
	@SerializedName("x")
	public int x;
	@SerializedName("y")
	public int y;
	
	@SerializedName("scale")
	public float scale;
	@SerializedName("angle")
	public int angle;
	
	@SerializedName("data")
	public SVLayoutStyles frame;
	
	public String getUrlImage(String path) {
		// Only the exact value "TIC" gives a sticker URL; any other value gives a large frame URL,
		// and a null viewtype throws here.
		if(viewtype.equals("TIC"))
			return (path + "stickers/tic_" + viewid + ".png");
		else
			return (path + "frames/large/frame_" + viewid + ".png");
	}
	
	Bitmap _image;
	public Bitmap getImage() {
		return _image;
	}
	
	public void setImage(Bitmap bm) {
		if(frame != null)
			frame.setLargeBitmap(bm);
		_image = bm;
	}
}
