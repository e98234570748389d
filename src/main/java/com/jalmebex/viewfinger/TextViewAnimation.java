/*
 * Creates an ImageButton with a drawable background and places it in a RelativeLayout parent by
 * its margins. Clicks are passed to the EventOnTouchView set through setOnEevent. While that
 * callback is set, and on API 11 or later, pressing the button shrinks it to 95% and releasing it
 * restores full size. runAnimation loads a fade-zoom animation that restarts itself each time it
 * ends, with a duration that cycles on each restart.
 */
package com.jalmebex.viewfinger;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.mimeren.fullphoto.R;

public class TextViewAnimation {
	ImageButton button;
	Context context;
	Animation animation;
	/**
	 * Duration in ms for the next restart; onAnimationEnd steps it through 200, 250 and 300, then
	 * back to 200.
	 */
	long duration = 200;
	EventOnTouchView _onEvent;
	public TextViewAnimation(Context _context, int resid, ViewGroup parrent, float x, float y, float width, float height){
		context  = _context;
		button =  new ImageButton(context);
		button.setBackgroundResource(resid);
		parrent.addView(button);
		setView(button, x, y, width, height);
		
		button.setOnTouchListener(new View.OnTouchListener() {
			@SuppressLint({ "ClickableViewAccessibility", "NewApi" })
			@Override
			public boolean onTouch(View v, MotionEvent e) {
				if(_onEvent!=null )
						if(Build.VERSION.SDK_INT >=11){
							if(e.getAction()==MotionEvent.ACTION_DOWN){
								button.setScaleX(0.95f);
								button.setScaleY(0.95f);
							}
							
							 if(e.getAction()==MotionEvent.ACTION_UP){
								 button.setScaleX(1f);
								 button.setScaleY(1f);
								 
								
							 }
						}
							
				// Returning false leaves the touch unconsumed, so the button's own click handling
				// still runs and reaches onClick.
				return false;
			}
		});
		
		button.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(_onEvent!=null) 
					_onEvent.onTouch();
			}
		});
	}
	
	public void setOnEevent(EventOnTouchView e){
		this._onEvent =  e;
	}
	public void runAnimation(){
		animation = AnimationUtils.loadAnimation(context, R.anim.fade_zoom);
		animation.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation anim) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animation anim) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation anim) {
				// restart with a duration cycling between 200 and 300 ms
				animation.setDuration(duration);
				button.startAnimation(animation);
				// The new value only applies from the next restart: after a 300 ms run it becomes
				// 350, which is over 300, so it resets to 200.
				duration = duration + 50;
				if(duration>300)
					duration = 200;
				
			}
		});
		button.setAnimation(animation);
	
	}

	/**
	 * Size and offset are truncated to whole pixels, and the offset is applied as left and top
	 * margins within the RelativeLayout parent.
	 */
	void setView(View v,float x,float y,float width,float height){
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams((int)width, (int)height);
		lp.leftMargin =  (int) x;
		lp.topMargin = (int) y;
		v.setLayoutParams(lp);
	}
}
