/*
 * A dialog with no title and a clear window background that shows a progress bar and a caption.
 * The caption starts as the constructor's text, and setContent can replace it while the dialog is
 * open. Taps do nothing.
 */
package com.alrivel.lib.view.tools;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alrivel.gallery.R;

public class Dialog_Progress extends Dialog implements View.OnClickListener{
	
	ProgressBar mProgress;
	TextView mTv_progress;
	
	public Dialog_Progress(Context context,String progress_name) {
		super(context);
		// Android requires window features to be requested before setContentView adds content, so
		// this order must stay.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setContentView(R.layout.lib_dialog_progress);
		mProgress=(ProgressBar) findViewById(R.id.dialog_progress_progressBar1);
		mTv_progress=(TextView) findViewById(R.id.dialog_progress_tv);
		mTv_progress.setText(progress_name);
		
		
	}

	@Override
	public void onClick(View v) {
		
	}
	public void setContent(String content){
		mTv_progress.setText(content);
	}
	@Override
	public void dismiss() {
		super.dismiss();
	}
}
