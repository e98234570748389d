/*
 * Touch callbacks for press, move and release on a view, each returning a boolean, plus a Delete
 * hook that takes no arguments.
 */
package com.alrivel.lib.events;

import android.view.MotionEvent;
import android.view.View;

public abstract class MyFrameEventListennerForBlur {

	public abstract boolean onTouchDown(View v, MotionEvent e);
	
	public abstract  boolean onTouchMove(View v, MotionEvent e);
	
	public abstract  boolean onTouchUp(View v, MotionEvent e);
	
	public abstract void Delete();

}
