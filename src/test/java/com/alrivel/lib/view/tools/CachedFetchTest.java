/*
 * Checks DoServerUrl and DoServerUrlReturn against ContentServer. The first fetch reports an empty
 * start and then the answer, a repeat with the same cache name hands the stored answer to onStart,
 * and a bad action or a stopped server reports an error. The second test shows a picker listing
 * its types from that cache after the server stops, while a picker with nothing cached shows a
 * connection toast and stays empty. restart() starts the server again after each test so that
 * later tests find it running.
 */
package com.alrivel.lib.view.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.FrameLayout;

import com.alrivel.gallery.R;
import com.alrivel.lib.events.EventDownload;
import com.alrivel.lib.events.EventDownloadReturn;
import com.alrivel.lib.server.DoServerUrl;
import com.alrivel.lib.server.DoServerUrlReturn;
import com.alrivel.lib.view.layout.HorizontalListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import standin.ContentServer;

/** The cached fetch the pickers load through, with the content stand-in up and stopped. */
@RunWith(RobolectricTestRunner.class)
public class CachedFetchTest extends PickerTestBase {

	/**
	 * The callbacks append tagged strings here, so both order and content can be asserted.
	 */
	final List<String> events = new ArrayList<String>();

	EventDownload recorder() {
		return new EventDownload() {
			public void onStart(String data) {
				// The start data is trimmed, so a blank cache records as plain "start:".
				events.add("start:" + data.trim());
			}

			public void onFinish(String data) {
				events.add("finish:" + data);
			}

			public void onError(String message) {
				events.add("error");
			}
		};
	}

	@After
	public void restart() throws Exception {
		ContentServer.start();
	}

	@Test
	public void answersAreCachedHandedToStartAndFailuresReported() throws Exception {
		String types = ContentServer.base() + "/ssphoto.ashx?action=SSSTICKERTYPE";
		// run() is called on the test thread; the finish arrives later, which is why waitFor is
		// needed.
		new DoServerUrl(activity, "cached_types.txt", types, recorder()).run();
		waitFor(() -> events.size() == 2);
		assertEquals("start:", events.get(0));
		String answer = events.get(1).substring("finish:".length());
		assertTrue(answer.startsWith("{\"status\":0"));

		events.clear();
		// Same cache file name: onStart gets the stored answer during run() itself, since nothing
		// waits before the check.
		new DoServerUrl(activity, "cached_types.txt", types, recorder()).run();
		assertEquals("start:" + answer, events.get(0));

		events.clear();
		// An empty cache name with an unknown action: only an error is expected.
		new DoServerUrl(activity, "", ContentServer.base() + "/ssphoto.ashx?action=NOSUCHACTION", recorder()).run();
		waitFor(() -> events.contains("error"));

		final List<String> returned = new ArrayList<String>();
		// The returning variant hands onFinish the same answer text.
		new DoServerUrlReturn(activity, "returned.txt", types, new EventDownloadReturn() {
			public String onStart(String data) {
				return null;
			}

			public String onFinish(String data) {
				returned.add(data);
				return data;
			}

			public String onError(String message) {
				returned.add("error");
				return message;
			}
		}).run();
		waitFor(() -> returned.size() == 1);
		assertEquals(answer, returned.get(0));

		// With the server down and a cache name never written, there is nothing to fall back on,
		// so onError fires.
		ContentServer.stop();
		events.clear();
		new DoServerUrl(activity, "never_cached.txt", types, recorder()).run();
		waitFor(() -> events.contains("error"));
	}

	@Test
	public void pickerOpenedBeforeShowsItsCachedListWhenTheStandInIsStopped() throws Exception {
		FrameLayout first = container();
		new ToolsStickersView(activity, first, onPick);
		HorizontalListView types = (HorizontalListView) first.findViewById(R.id.lv_horizon_tic_type);
		waitFor(() -> types.getChildCount() == 2);

		// The first picker above filled the cache, so a new picker still lists the two types after
		// the server stops.
		ContentServer.stop();
		FrameLayout again = container();
		new ToolsStickersView(activity, again, onPick);
		HorizontalListView cachedTypes = (HorizontalListView) again.findViewById(R.id.lv_horizon_tic_type);
		waitFor(() -> cachedTypes.getChildCount() == 2);

		ShadowToast.reset();
		FrameLayout never = container();
		// The patterns picker has no cached list here, so it shows the connection toast and leaves
		// both of its lists empty.
		new ToolsPatternsView(activity, never, onPick);
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Could not connect to server"));
		assertEquals(0, ((HorizontalListView) never.findViewById(R.id.lv_horizon_tic_type)).getChildCount());
		assertNull(((android.widget.GridView) never.findViewById(R.id.gridview_tic_list)).getAdapter());
	}
}
