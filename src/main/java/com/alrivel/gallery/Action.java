/*
 * Holds the two intent action strings, one for single and one for multiple picking.
 */
package com.alrivel.gallery;

public class Action {
	public static final String ACTION_MULTIPLE_PICK = "picstyles.ACTION_MULTIPLE_PICK";
	public static final String ACTION_PICK = "picstyles.ACTION_PICK";

}
