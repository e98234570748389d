/*
 * Holds one downloadable layout style read by Gson: counters, three link strings, image size, a
 * front flag, text boxes and outline paths. The nested SVTextMode describes one text box from the
 * "text" array by its position, size, content, color and mode. The file-name helpers turn the
 * small or large link into a flat name by replacing every '/' and '.' with '_'. A large bitmap can
 * be kept in memory through its setter, or loaded from storage by name through SDCardSave under
 * the folder named by a string resource.
 */
package com.alrivel.lib.data;

import android.content.Context;
import android.graphics.Bitmap;

import com.google.gson.annotations.SerializedName;
import com.alrivel.gallery.R;
import com.alrivel.lib.data.frames.PathData;
import com.alrivel.lib.sdcard.SDCardSave;

import java.util.List;

public  class SVLayoutStyles {
	
	@SerializedName("id")
	private int id;
	@SerializedName("size")
	private int size;
	@SerializedName("down")
	private int down;
	@SerializedName("like")
	private int like;
	@SerializedName("large")
	private String Linklarge;
	@SerializedName("demo")
	private String Linkdemo;
	@SerializedName("small")
	private String Linksmall;
	@SerializedName("isBringToFront")
	private boolean isBringToFront;
	public boolean isBringToFront(){
		return isBringToFront;
	}

	/**
	 * Sets only the counters and links; the text list, path data, image size and front flag keep
	 * their field defaults.
	 */
	public SVLayoutStyles (int id, int size, int down, int like, String large,  String linkdemo, String linksmall) {
		super();
		this.id = id;
		this.size = size;
		this.down = down;
		this.like = like;
		Linklarge = large;
		Linkdemo = linkdemo;
		Linksmall = linksmall;

	}

	@SerializedName("text")
	public List<SVTextMode> mListTextMode;
	 /**
	  * Non-static inner class, so each text box instance belongs to an enclosing SVLayoutStyles.
	  */
	 public class SVTextMode{
		@SerializedName("width")
		int width;	
		/**
		 * The JSON key is spelled "heigh", not "height"; renaming it would stop the value from
		 * being read.
		 */
		@SerializedName("heigh")
		int height;	
		@SerializedName("x")
		int x;
		@SerializedName("y")
		int y;
		@SerializedName("content")
		String content;
		@SerializedName("color")
		String color;
		@SerializedName("mode")
		String mode;
		
		public int getX() {
			return x;
		}
		public void setX(int x) {
			this.x = x;
		}
		public int getY() {
			return y;
		}
		public void setY(int y) {
			this.y = y;
		}
		public String getMode() {
			return mode;
		}
		public void setMode(String mode) {
			this.mode = mode;
		}
		public String getColor() {
			return color;
		}
		public void setColor(String color) {
			this.color = color;
		}
		public String getContent() {
			return content;
		}
		public void setContent(String content) {
			this.content = content;
		}
		public int getWidth() {
			return width;
		}
		public void setWidth(int width) {
			this.width = width;
		}
		public int getHeight() {
			return height;
		}
		public void setHeight(int height) {
			this.height = height;
		}
	}
	 
	/**
	 * Polygon outlines; each PathData can return its points scaled or report their bounding
	 * rectangle.
	 */
	@SerializedName("pathdata")
	public List<PathData> mListPathData;
	 
	 @SerializedName("widthImage")
	 private int widthImage;
	 /**
	  * The key "heighImage" is kept exactly as the JSON spells it.
	  */
	 @SerializedName("heighImage")
	 private int heighImage;

	 public int getId() {
		 return id;
	 }
	 
	 public void setId(int id) {
		 this.id = id;
	 }
	 
	 public int getSize() {
		 return size;
	 }
	 
	 public void setSize(int size) {
		 this.size = size;
	 }
	 
	 public int getDown() {
		 return down;
	 }
	
	 public void setDown(int down) {
		 this.down = down;
	 }
	
	 public int getLike() {
		 return like;
	 }
	
	 public void setLike(int like) {
		 this.like = like;
	 }
	 public int getWidthImage(){
		 return widthImage;
	 }
	 
	 public void setWidthImage(int widthImage){
		 this.widthImage=widthImage;
	 }
	 public int getHeighImage(){
		 return heighImage;
	 }
	 
	 public void setHeighImage(int heighImage){
		 this.heighImage=heighImage;
	 }
	 
	 public String getLarge() {
		 return Linklarge;
	 }
	 
	 public void setLarge(String large) {
		 Linklarge = large;
	 }
	 public String getLinkdemo() {
		 return Linkdemo;
	 }
	 
	 public void setLinkdemo(String linkdemo) {
		 Linkdemo = linkdemo;
	 }

	  public String getLinksmall() {
		 return Linksmall;
		 }
		
		/**
		 * Example: "img/a.png" becomes "img_a_png"; a null small link throws NullPointerException.
		 */
		public String getFileNamesmall(){
			return Linksmall.replace('/', '_').replace('.', '_');
		}
		/**
		 * Same flattening for the large link, for example "big/a.jpg" to "big_a_jpg".
		 */
		public String getFileNameLarger(){
			return Linklarge.replace('/', '_').replace('.', '_');
		}
			 
	 public void setLinksmall(String linksmall) {
		 Linksmall = linksmall;
	 }
	 /**
	  * In-memory copy of the large image; null until setLargeBitmap or package code assigns it.
	  */
	 Bitmap _bitmapLarge=null;
	 public Bitmap getLargeBitmap(){
		return _bitmapLarge; 
	 }
	 public void setLargeBitmap(Bitmap bitmap){
		_bitmapLarge=bitmap;
	 }
	 /**
	  * Does not consult _bitmapLarge; it reads storage on every call, using the folder name from
	  * R.string.saveDownload and the given file name.
	  */
	 public Bitmap getLargeBitmap(Context context,String namefile) {
		 return SDCardSave.GetBitmapFromSdcard(context.getString(R.string.saveDownload), namefile);
	 }
	 public Bitmap getSmallBitmap(){
		 return null;
	 }

 }
