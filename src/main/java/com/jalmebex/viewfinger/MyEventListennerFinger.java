/*
 * Callbacks ViewFinger fires on press, release and angle changes; the press and angle-change calls
 * pass a null event.
 */
package com.jalmebex.viewfinger;

import android.view.MotionEvent;
import android.view.View;

public abstract class MyEventListennerFinger {
	public abstract boolean  onTouchDown(View v, MotionEvent e);
	public abstract boolean  onTouchUp(View v, MotionEvent e);
	public abstract boolean  onTouchMove(View v, MotionEvent e);
}
