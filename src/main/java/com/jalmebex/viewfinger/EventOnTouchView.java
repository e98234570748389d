/*
 * Callback whose onTouch runs when a TextViewAnimation button is clicked.
 */
package com.jalmebex.viewfinger;

public abstract class EventOnTouchView {
	public abstract void onTouch();
}
