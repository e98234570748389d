/*
 * Plain holder that pairs an sdcard file path with a selection flag.
 */
package com.jalmebex.gallery;

public class CustomGallery {

	public String sdcardPath;
	public boolean isSeleted = false;
}
