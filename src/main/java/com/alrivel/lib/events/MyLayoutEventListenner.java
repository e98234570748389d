/*
 * Callbacks for a layout gaining focus and for a press at given coordinates.
 */
package com.alrivel.lib.events;

import android.view.View;

public abstract class MyLayoutEventListenner {
	
	public abstract void onFocus(View layout);
	public abstract void onTouchDown(float x, float y);
}
