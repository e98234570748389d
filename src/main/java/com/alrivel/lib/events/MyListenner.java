/*
 * Callbacks for a layout gaining focus and for a press without coordinates.
 */
package com.alrivel.lib.events;

import android.view.View;

public abstract class MyListenner {
	
	public abstract void onFocus(View layout);
	
	public abstract void onTouchDown();
	
}
