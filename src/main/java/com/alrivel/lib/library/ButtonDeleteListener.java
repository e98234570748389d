/*
 * Touch handler that reacts only to the initial press: it calls the delete callback with a null
 * sticker and returns false, so the touch is left unconsumed for other handlers.
 */
package com.alrivel.lib.library;

import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;

public class ButtonDeleteListener implements View.OnTouchListener {
	private DeleteListener listener;
	
	
	int lastImgWidth;
	int lastImgHeight;
	int lastImgAngle;
	int lastImgLeft;
	int lastImgTop;
	double lastComAngle;
	Point pushPoint;



	public ButtonDeleteListener(DeleteListener listener2) {
		listener=listener2;
	}

	@Override
	public boolean onTouch(View v, MotionEvent e) {
		final int action = e.getAction();

		switch (action & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:

			listener.actionDeleteItem(null);
			break;

		}
		return false;
	}
}
