/*
 * Describes one picture-style layout parsed by Gson: its size, background and border settings and
 * its list of frames. Preview and background URLs are built from the base path mPath, and a
 * decoded background bitmap can be attached later through the setter.
 */
package com.alrivel.picstyles.data;

import android.graphics.Bitmap;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SVPicStylesLayout {
	@SerializedName("id")
	public int id;
	
	@SerializedName("path")
	public String mPath;
	
	@SerializedName("width")
	public int width;
	@SerializedName("height")
	public int height;
	
	@SerializedName("down")
	public int down;
	
	@SerializedName("bgid")
	public int bgid;
	
	@SerializedName("borderid")
	public int borderid;
	
	@SerializedName("bordercolor")
	public int bordercolor;
	@SerializedName("borderwidth")
	public int borderwidth;
	
	@SerializedName("frames")
	public List<SVPicStylesView> mListView;
	
	public String getLinkDemo() {
		// No separator is added, so mPath needs its trailing slash: "p/" with id 7 gives
		// "p/layouts_picstyles/7.png".
		return (mPath + "layouts_picstyles/" + id + ".png");
	}
	
	public String getUrlBg() {
		return (mPath + "backgrounds/bg_" + bgid + ".png");
	}
	
	Bitmap _bg;
	public Bitmap getBackground() {
		return _bg;
	}
	
	public void setBackground(Bitmap bm) {
		_bg = bm;
	}
}
