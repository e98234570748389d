package com.talrono.makecard;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Matrix;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

import com.alrivel.lib.view.layout.HorizontalListView;
import com.talbefen.piccards.R;

import com.talrono.makecard.Activity.MainActivity;
import com.talrono.makecard.ObjView.LayoutCard;
import com.talrono.makecard.ObjView.SStextviewExtend;

import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import standin.ContentServer;

/** Starts the stand-ins and the app the way Android would, and waits on the network. */
public abstract class CardMakerTestBase {

	@BeforeClass
	public static void startStandIns() throws Exception {
		// Runs once per class, before any activity is built, so the first launch already has
		// ContentServer to talk to.
		ContentServer.start();
	}

	/** Idles the main looper until the condition holds, for at most ten seconds. */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			// Each idle moves the main looper's clock on by 20 ms and runs whatever is due, which
			// lets delayed posts fire. The sleep after it gives other threads real time.
			shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.MILLISECONDS);
			// The check comes only after an idle, so even an always-true condition idles once.
			// Callers rely on this and use waitFor(() -> true) as a single idle step.
			if (condition.call())
				return;
			Thread.sleep(20);
		}
		throw new AssertionError("timed out waiting");
	}

	/** The launcher activity, then the activity the splash hands over to, set up and shown. */
	@SuppressWarnings("unchecked")
	public static MainActivity launch() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// The launcher is read from the manifest rather than named, so this follows whichever
		// activity is declared as the entry point.
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Class<? extends Activity> start = (Class<? extends Activity>) Class.forName(launcher.getComponent().getClassName());
		ActivityController<? extends Activity> flash = Robolectric.buildActivity(start, launcher).setup();
		// A full second of looper time is given so the splash's delayed hand-over can run.
		shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// The splash must both have finished itself and have started something. Either one alone
		// counts as a failed hand-over.
		if (!flash.get().isFinishing() || next == null)
			throw new AssertionError("splash did not hand over");
		// The started intent is reused so its extras arrive. Its component is not checked:
		// MainActivity is always built.
		return Robolectric.buildActivity(MainActivity.class, next).setup().get();
	}

	/** Taps the type at typePos, then the card at cardPos, and waits for its preview. */
	public static void preview(MainActivity main, int typePos, int cardPos) throws Exception {
		final HorizontalListView types = (HorizontalListView) main.findViewById(R.id.acti_main_card_hlview_type_card);
		final GridView cards = (GridView) main.findViewById(R.id.acti_main_card_grid_card);
		waitFor(() -> types.getChildCount() > typePos && cards.getAdapter() != null);
		// Type 0 is never clicked, because it is taken to be the type already showing. For any
		// other type, a new adapter is how the switch is seen to be complete.
		if (typePos > 0) {
			final ListAdapter before = cards.getAdapter();
			types.performItemClick(types.getChildAt(typePos), typePos, typePos);
			waitFor(() -> cards.getAdapter() != before);
		}
		waitFor(() -> cards.getChildCount() > cardPos);
		cards.performItemClick(cards.getChildAt(cardPos), cardPos, cardPos);
		waitFor(() -> main.findViewById(R.id.view_demo_ibt_done) != null);
	}

	/** Opens a card from the template list and waits until its front and background show. */
	public static void openCard(MainActivity main, int typePos, int cardPos) throws Exception {
		preview(main, typePos, cardPos);
		final LinearLayout front = (LinearLayout) main.findViewById(R.id.main_view_this_card);
		main.findViewById(R.id.view_demo_ibt_done).performClick();
		// The card is ready only when there is exactly one card view, it holds at least one text,
		// and its background drawable is set.
		waitFor(() -> front.getChildCount() == 1 && !texts(front).isEmpty()
				&& ((LayoutCard) front.getChildAt(0)).mIvBackground.getDrawable() != null);
	}

	/** The card texts below root, in order. */
	public static List<SStextviewExtend> texts(View root) {
		List<SStextviewExtend> out = new ArrayList<SStextviewExtend>();
		// The walk is depth-first and pre-order, so the list follows view-tree order. The children
		// of an SStextviewExtend are not searched.
		if (root instanceof SStextviewExtend)
			out.add((SStextviewExtend) root);
		else if (root instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++)
				out.addAll(texts(((ViewGroup) root).getChildAt(i)));
		return out;
	}

	public static List<String> strings(List<SStextviewExtend> texts) {
		List<String> out = new ArrayList<String>();
		for (SStextviewExtend t : texts)
			out.add(t.getText().toString());
		return out;
	}

	/** The angle the view is drawn at, read from its drawn matrix. */
	public static float drawnAngle(View v) {
		float[] m = new float[9];
		v.getMatrix().getValues(m);
		// With rotation θ and uniform scale s, MSCALE_X = s·cosθ and MSKEW_Y = s·sinθ, so the
		// scale cancels out. For example, 90° gives (0, s), and atan2 of that is 90.
		return (float) Math.toDegrees(Math.atan2(m[Matrix.MSKEW_Y], m[Matrix.MSCALE_X]));
	}

	/** A touch down on the view, as a finger would start. */
	public static void touch(View v) {
		// The touch lands at (1,1) in the view's own coordinates. No matching up event is sent.
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
	}
}
