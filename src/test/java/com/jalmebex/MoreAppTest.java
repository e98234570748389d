/*
 * Robolectric test that builds SSMoreApp in a container with a package name and waits for its
 * HorizontalListView to fill from the ContentServer the fixture started. It then checks the names
 * in both rows, waits for the second row's logo, and taps that row. The tap must start an
 * ACTION_VIEW intent with a store details link.
 */
package com.jalmebex;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alrivel.lib.view.layout.HorizontalListView;
import com.alrivel.lib.view.tools.PickerTestBase;
import com.jalmebex.moreapp.SSMoreApp;
import com.mimeren.fullphoto.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The more-apps strip, loaded from the content stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MoreAppTest extends PickerTestBase {

	@Test
	public void stripListsTheOtherAppsWithTheirLogosAndOpensTheTappedOnesLink() throws Exception {
		FrameLayout frame = container();
		new SSMoreApp(activity, frame, 1, 80, "com.talbefen.piccards");
		HorizontalListView strip = (HorizontalListView) frame.findViewById(R.id.moreapp_hlv);
		// The rows arrive asynchronously, so the test waits until exactly two are laid out before
		// reading them.
		waitFor(() -> strip.getChildCount() == 2);
		assertEquals("Card Scanner", ((TextView) strip.getChildAt(0).findViewById(R.id.item_more_name_app)).getText());
		assertEquals("Photo Frames", ((TextView) strip.getChildAt(1).findViewById(R.id.item_more_name_app)).getText());
		ImageView logo = (ImageView) strip.getChildAt(1).findViewById(R.id.item_more_app_image);
		waitFor(() -> logo.getDrawable() != null);

		tap(strip, 1);
		// Robolectric records started activities instead of launching them, so the tap's intent
		// can be read back here.
		Intent open = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		assertEquals("market://details?id=com.example.photoframes", open.getDataString());
	}
}
