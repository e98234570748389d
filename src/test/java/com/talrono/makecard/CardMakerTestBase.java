package com.talrono.makecard;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.talrono.makecard.Activity.FlashActivity;
import com.talrono.makecard.Activity.MainActivity;

import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import standin.ContentServer;

/** Starts the stand-ins and the app the way Android would, and waits on the network. */
public abstract class CardMakerTestBase {

	@BeforeClass
	public static void startStandIns() throws Exception {
		ContentServer.start();
	}

	/** Idles the main looper until the condition holds, for at most ten seconds. */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call())
				return;
			Thread.sleep(20);
		}
		throw new AssertionError("timed out waiting");
	}

	/** The launcher activity, then the activity the splash hands over to, set up and shown. */
	public static MainActivity launch() throws Exception {
		ActivityController<FlashActivity> flash = Robolectric.buildActivity(FlashActivity.class).setup();
		shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		if (!flash.get().isFinishing() || next == null)
			throw new AssertionError("splash did not hand over");
		return Robolectric.buildActivity(MainActivity.class, next).setup().get();
	}

	/** The first view below root, depth first, for which the test holds. */
	public static View find(View root, Class<?> type, Callable<Boolean> unused) {
		return null;
	}

	public static int count(ViewGroup group, Class<?> type) {
		int n = 0;
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			if (type.isInstance(child))
				n++;
			if (child instanceof ViewGroup)
				n += count((ViewGroup) child, type);
		}
		return n;
	}

	public static Activity unused() {
		return null;
	}
}
