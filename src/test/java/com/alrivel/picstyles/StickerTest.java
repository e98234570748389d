/*
 * Robolectric tests that place the sticker views and the auto-resizing text box into a FrameLayout
 * page and drive them by touch events or direct calls. They then check layout margins and widths,
 * drawn angle, active state and deletion. drag sends touches through the activity, so window
 * offsets and hit-testing apply. quarterTurn sends them straight to a handle, so it needs screen
 * coordinates. settle advances the main looper after each step, so posted layout work has run
 * before an assertion reads it.
 */
package com.alrivel.picstyles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.alrivel.gallery.R;
import com.alrivel.lib.events.MyFrameEventListennerForBlur;
import com.alrivel.lib.library.DeleteListener;
import com.alrivel.lib.library.HideButtonListener;
import com.alrivel.lib.view.layout.AutoResizeTextView;
import com.alrivel.lib.view.layout.MyStickerView;
import com.talrono.makecard.CardMakerTestBase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

/** The sticker family and the text boxes, placed in a page as a calling program would. */
@RunWith(RobolectricTestRunner.class)
public class StickerTest {

	Activity activity;
	FrameLayout page;

	@Before
	public void host() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		page = new FrameLayout(activity);
		FrameLayout.LayoutParams belowABar = new FrameLayout.LayoutParams(-1, -1);
		// The 80 px top margin offsets the page from the window top, so window and page
		// coordinates differ, and drag must add each view's window location.
		belowABar.topMargin = 80;
		activity.setContentView(page, belowABar);
		settle();
	}

	static void settle() {
		// Robolectric's paused main looper runs queued work only when idled. Idling for 100 ms
		// also runs posts delayed by up to that long.
		shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
	}

	static Bitmap image() {
		return Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
	}

	static MotionEvent at(int action, float x, float y) {
		// Down time, event time and meta state are all 0. The views only read the action and the
		// position.
		return MotionEvent.obtain(0, 0, action, x, y, 0);
	}

	/** A finger through the window: down at the view's centre, then moved by dx, dy. */
	void drag(View v, float dx, float dy) {
		int[] at = new int[2];
		v.getLocationInWindow(at);
		// Integer division happens before the widening to float, so a 99 px wide view gives x =
		// 49.
		float x = v.getWidth() / 2, y = v.getHeight() / 2;
		activity.dispatchTouchEvent(at(MotionEvent.ACTION_DOWN, at[0] + x, at[1] + y));
		activity.dispatchTouchEvent(at(MotionEvent.ACTION_MOVE, at[0] + x + dx, at[1] + y + dy));
		activity.dispatchTouchEvent(at(MotionEvent.ACTION_UP, at[0] + x + dx, at[1] + y + dy));
		settle();
	}

	/** Drags a turn handle a quarter turn clockwise round the centre, at one distance, on screen. */
	static void quarterTurn(View handle, float cx, float cy) {
		// The centre passed in is relative to the handle's grandparent, so that view's screen
		// location is added to get screen coordinates.
		int[] page = new int[2];
		((View) handle.getParent().getParent()).getLocationOnScreen(page);
		cx += page[0];
		cy += page[1];
		// The finger goes down 100 px above the centre and moves to 100 px right of it, at the
		// same radius. With y growing downward, that sweeps 90 degrees clockwise.
		handle.dispatchTouchEvent(at(MotionEvent.ACTION_DOWN, cx, cy - 100));
		handle.dispatchTouchEvent(at(MotionEvent.ACTION_MOVE, cx + 100, cy));
	}

	static FrameLayout.LayoutParams place(View v) {
		// Throws ClassCastException unless v's parent gave it FrameLayout params.
		return (FrameLayout.LayoutParams) v.getLayoutParams();
	}

	@Test
	public void stickerViewMovesResizesAndAsksToBeDeleted() {
		// A one-element array lets the anonymous listener store the view. The listener also
		// empties the page, which the final child count checks.
		final MyStickerView[] deleted = { null };
		final MyStickerView sticker = new MyStickerView(activity, 20, 30, 100, 100, new DeleteListener() {
			public void actionDeleteItem(MyStickerView v) {
				deleted[0] = v;
				page.removeAllViews();
			}
		}, new HideButtonListener() {
			public void getView(MyStickerView v) {
			}
		}, image());
		page.addView(sticker);
		settle();
		View image = sticker.findViewById(R.id.view);
		int left = place(image).leftMargin;
		drag(image, 40, 10);
		assertEquals(left + 40, place(image).leftMargin);
		// The background must follow the image to the same left margin after the drag.
		assertEquals(place(image).leftMargin, place(sticker.findViewById(R.id.background)).leftMargin);

		View handle = sticker.findViewById(R.id.push_view);
		int width = place(image).width;
		drag(handle, 50, 50);
		// Dragging the resize handle 50 px right and down must widen the image.
		assertTrue(place(image).width > width);

		// Only a down event is sent to the delete button, so deletion must happen on that event.
		sticker.findViewById(R.id.push_view_delete).dispatchTouchEvent(at(MotionEvent.ACTION_DOWN, 0, 0));
		assertEquals(0, page.getChildCount());
	}

	@Test
	public void eachStickerKindMovesScalesRotatesAndDeletesItsOwnImage() {
		SSViewSticker a = new SSViewSticker(activity, 10, 10, image());
		SSViewSticker b = new SSViewSticker(activity, 200, 200, image());
		page.addView(a);
		page.addView(b);
		// b's width is read before a is scaled, to show that scaling one sticker leaves another's
		// image unchanged.
		int bImage = b.vImage.getLayoutParams().width;
		a.setScale(2);
		assertEquals(bImage, b.vImage.getLayoutParams().width);
		// For ints, > 2 * bImage - 1 means >= 2 * bImage, so scale 2 must at least double a's
		// image width.
		assertTrue(a.vImage.getLayoutParams().width > 2 * bImage - 1);
		a.move(30, 40);
		quarterTurn(a.imgRotate, a.getCenterX(), a.getCenterY());
		assertEquals(90, CardMakerTestBase.drawnAngle(a), 0.5);
		assertTrue(a.toString().startsWith("TIC["));
		// Activating b deactivates a. Deleting the active b must remove it, leaving one child, and
		// hand the active state back to a.
		b.setActiveView(true);
		assertFalse(a.isActived());
		b.delete();
		assertTrue(a.isActived());
		assertEquals(1, page.getChildCount());

		SSViewForBlur c = new SSViewForBlur(activity, 10, 10, image());
		SSViewForBlur d = new SSViewForBlur(activity, 100, 100, image());
		page.addView(c);
		page.addView(d);
		final int[] deletes = { 0 };
		// The touch callbacks all return true, and only Delete is counted, so the count shows that
		// delete() reports exactly once.
		d.setEventListenner(new MyFrameEventListennerForBlur() {
			public boolean onTouchDown(View v, MotionEvent e) {
				return true;
			}

			public boolean onTouchMove(View v, MotionEvent e) {
				return true;
			}

			public boolean onTouchUp(View v, MotionEvent e) {
				return true;
			}

			public void Delete() {
				deletes[0]++;
			}
		});
		int dImage = d.vImage.getLayoutParams().width;
		c.setScale(3);
		assertEquals(dImage, d.vImage.getLayoutParams().width);
		c.move(5, 5);
		d.delete();
		assertEquals(1, deletes[0]);
		assertTrue(c.isActived());

		page.removeAllViews();
		// activeView is static, so it is shared by every SSViewBigHead. After f is deleted, it
		// must point at e.
		SSViewBigHead e = new SSViewBigHead(activity, 10, 10, image(), page);
		SSViewBigHead f = new SSViewBigHead(activity, 60, 60, image(), page);
		page.addView(e);
		page.addView(f);
		f.setScale(1.5f);
		f.delete();
		assertSame(e, SSViewBigHead.activeView);
		assertTrue(e.isActived());
	}

	@Test
	public void longTextShrinksIntoItsBox() {
		AutoResizeTextView text = new AutoResizeTextView(activity);
		text.setText("A rather long line of text for a small box");
		SSViewTextView box = new SSViewTextView(activity, 10, 10, text, 300, 80, null);
		page.addView(box);
		settle();
		Paint paint = new Paint(text.getPaint());
		// The measured width of the whole string must fit the view's width, so the text was shrunk
		// to fit. The size check below rules out shrinking it to nothing.
		assertTrue(paint.measureText(text.getText().toString()) <= text.getWidth());
		assertTrue(text.getTextSize() > 5);
		box.move(20, 0);
		// The box is built at left 10 and moved by 20, so its margin is 30.
		assertEquals(30, place(box).leftMargin);
		quarterTurn(box.imgRotate, box.getCenterX(), box.getCenterY());
		assertEquals(90, CardMakerTestBase.drawnAngle(box), 0.5);

		// Setting a stroke first must not stop setTextColor2 from becoming the current text
		// colour.
		text.setStroke(3, Color.BLACK);
		text.setTextColor2(Color.WHITE);
		assertEquals(Color.WHITE, text.getCurrentTextColor());
	}
}
