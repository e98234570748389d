/*
 * Holds the two string constants used as pick-mode action names.
 */
package com.jalmebex.gallery;

public class Action {

	public static final String ACTION_MULTIPLE_PICK = "ACTION_MULTIPLE_PICK";
	public static final String ACTION_PICK = "ACTION_PICK";
	
}
