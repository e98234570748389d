/*
 * Plain holder pairing a file path with a selection flag that starts unselected.
 */
package com.alrivel.gallery;

public class CustomGallery {
	
	public String sdcardPath;
	public boolean isSeleted = false;

}
