/*
 * Shared Robolectric fixture for picker and panel tests: ContentServer.start runs once per test
 * class, and before each test a fresh Activity gets a vertical LinearLayout as its content view.
 * Subclasses stack views into that root through container(), record picks through onPick into
 * picked, wait on conditions through waitFor, and click adapter rows with tap.
 */
package com.alrivel.lib.view.tools;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.alrivel.lib.events.EventSelectedChanged;
import com.talrono.makecard.CardMakerTestBase;

import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import standin.ContentServer;

/** A host activity for the library's pickers, with the content stand-in running. */
public abstract class PickerTestBase {

	protected Activity activity;
	protected LinearLayout root;
	/**
	 * Filled in call order by onPick. JUnit builds a new instance for each test, so each test
	 * starts with an empty list.
	 */
	protected final List<Object> picked = new ArrayList<Object>();
	protected final EventSelectedChanged onPick = new EventSelectedChanged() {
		@Override
		public void onEventSelected(Object v) {
			picked.add(v);
		}
	};

	@BeforeClass
	public static void standIn() throws Exception {
		ContentServer.start();
	}

	@Before
	public void host() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		root = new LinearLayout(activity);
		root.setOrientation(LinearLayout.VERTICAL);
		activity.setContentView(root);
	}

	/** A fresh container in the host, as a caller's layout that a picker inflates into. */
	protected FrameLayout container() {
		FrameLayout parent = new FrameLayout(activity);
		// -1 fills the root's width and -2 wraps the height, so each new container stacks below
		// the previous one in the vertical root.
		root.addView(parent, new LinearLayout.LayoutParams(-1, -2));
		return parent;
	}

	protected static void waitFor(Callable<Boolean> condition) throws Exception {
		CardMakerTestBase.waitFor(condition);
	}

	protected static void tap(AdapterView<?> list, int position) {
		// getChildAt takes an index among the laid-out children, not an adapter position, so the
		// first visible position is subtracted: position 3 with first visible 1 clicks child 2.
		View row = list.getChildAt(position - list.getFirstVisiblePosition());
		list.performItemClick(row, position, list.getAdapter().getItemId(position));
	}
}
