/*
 * Base activity with shared helpers for subclasses. It reuses one progress dialog, shows short
 * toasts and shares a JPEG through a chooser that lists each app able to receive it. Two helpers
 * change a view group's visibility and attach an animation.
 */
package com.jalmebex.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import com.alrivel.lib.view.tools.Dialog_Progress;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class BaseActivity extends Activity{

	/**
	 * Created on the first showProgress call and reused afterwards, so later calls only replace
	 * its text.
	 */
	Dialog_Progress dlgProgress;
	/**
	 * Opens the progress dialog.
	 */
	public void showProgress()
	{
		showProgress("");
	}

	public void showProgress(String content)
	{
		if( dlgProgress==null )
		{
			dlgProgress = new Dialog_Progress(this, content);
		}
		else
		{
			dlgProgress.setContent(content);
		}
		dlgProgress.show();
	}
	/**
	 * Closes the progress dialog.
	 */
	public void dismissProgress()
	{
		// This must follow at least one showProgress call, because the dialog is only
		// created there.
		dlgProgress.dismiss();
	}
	
	public void showToast(String content)
	{
		Toast.makeText(this, content, Toast.LENGTH_SHORT).show();
	}

	public void shareDefault(String imagePath) {
		try {
			List<Intent> targetedShareIntents = new ArrayList<Intent>();
			// Asks the package manager for every activity that accepts a JPEG send, then builds a
			// copy of the send intent fixed to each one's package. If no app matches, nothing is
			// started, and any exception on the way is dropped silently.
			Intent share = new Intent(Intent.ACTION_SEND);
			share.setType("image/jpeg");
			List<ResolveInfo> resInfo = getPackageManager()
					.queryIntentActivities(share, 0);
			if (!resInfo.isEmpty()) {
				for (ResolveInfo info : resInfo) {
					Intent targetedShare = new Intent(Intent.ACTION_SEND);
					targetedShare.setType("image/jpeg");
					targetedShare.putExtra(android.content.Intent.EXTRA_STREAM,
							Uri.fromFile(new File(imagePath)));
					targetedShare.setPackage(info.activityInfo.packageName);
					targetedShareIntents.add(targetedShare);
				}
				// The first per-package intent becomes the chooser's main target and the rest
				// become initial intents. With three matching apps, one is removed here and two go
				// into EXTRA_INITIAL_INTENTS. The remove(0) call is reached only when the list is
				// non-empty.
				Intent chooserIntent = Intent.createChooser(
						targetedShareIntents.remove(0),
						"Choose to share your photo");
				chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS,
						targetedShareIntents.toArray(new Parcelable[] {}));
				startActivity(chooserIntent);
			}
		} catch (Exception e) {
		}

	}
	
	/**
	 * Shows the menu view with an animation.
	 * 
	 * @param view
	 * @param anim
	 *            : /android.R.anim.slide_in_left
	 */
	public void showView(ViewGroup view, int anim) {
		try {
			// Acts only when the view is not already shown, so a repeated call does not restart
			// the animation. A missing animation resource is logged, not thrown.
			if (view != null && !view.isShown()) {
				view.setVisibility(View.VISIBLE);
				view.setAnimation(AnimationUtils.loadAnimation(this, anim));
			}
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}
	}

	public void hideView(ViewGroup view, int anim) {
		try {
			// Mirrors showView: only a shown view is set to GONE and given the exit animation.
			if (view != null && view.isShown()) {
				view.setVisibility(View.GONE);
				view.setAnimation(AnimationUtils.loadAnimation(this, anim));
			}
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}
	}
}
