/*
 * Touch callbacks for press and move on a view, each returning a boolean to the caller.
 */
package com.alrivel.lib.events;

import android.view.MotionEvent;
import android.view.View;

public abstract class MyFrameEventListenner {

	public abstract boolean onTouchDown(View v, MotionEvent e);
	
	public abstract  boolean onTouchMove(View v, MotionEvent e);
	
	

}
