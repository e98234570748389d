/*
 * Splash screen that waits one second and then opens MainActivity, finishing itself so back does
 * not return to it.
 */
package com.talrono.makecard.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;

import com.jalmebex.activity.BaseActivity;
import com.talbefen.piccards.R;
import com.talrono.makecard.obj.ObjDetailCard;

public class FlashActivity extends BaseActivity {
	ObjDetailCard mObjCardStyle;
	CountDownTimer t;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_flash);
		// Total time and tick interval are both 1000 ms, so onTick has nothing to do; only
		// onFinish matters.
		t = new CountDownTimer(1000, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
			}
			@Override
			public void onFinish() {
				Intent in = new Intent(FlashActivity.this, MainActivity.class);
				startActivity(in);
				finish();
			}
		};
		t.start();
	}

	@Override
	protected void onDestroy() {
		// Leaving the splash before the second is up cancels the hand-over.
		t.cancel();
		super.onDestroy();
	}
}
