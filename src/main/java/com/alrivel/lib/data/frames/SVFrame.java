/*
 * Holds one downloadable frame read by Gson: a string id, counters, three link strings, image
 * size, a front flag and outline paths. It has the same shape as SVLayoutStyles but uses a string
 * id and has no text boxes or bitmap cache. The file-name helpers flatten a link by turning every
 * '/' and '.' into '_', giving a single name with no folders or extension dot.
 */
package com.alrivel.lib.data.frames;

import android.graphics.Bitmap;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SVFrame {

 @SerializedName("id")
 private String id;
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
	 * Sets only the id, counters and links; path data, image size and the front flag keep their
	 * field defaults.
	 */
	public SVFrame(String id, int size, int down, int like, String large,  String linkdemo, String linksmall) {
		super();
		this.id = id;
		this.size = size;
		this.down = down;
		this.like = like;
		Linklarge = large;
		Linkdemo = linkdemo;
		Linksmall = linksmall;
	}
	/**
	 * Outlines as PathData polygons, each able to report scaled points or a bounding box.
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

	 public String getId() {
		 return id;
	 }
	 
	 public void setId(String id) {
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
		 * For example "f/b.jpg" gives "f_b_jpg"; a null small link throws NullPointerException.
		 */
		public String getFileNamesmall(){
			return Linksmall.replace('/', '_').replace('.', '_');
		}
		/**
		 * Same flattening for the large link; a null large link also throws.
		 */
		public String getFileNameLarger(){
			return Linklarge.replace('/', '_').replace('.', '_');
		}
			 
	 public void setLinksmall(String linksmall) {
		 Linksmall = linksmall;
	 }
	 public Bitmap getSmallBitmap(){
		 return null;
	 }

 }
