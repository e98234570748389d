/*
 * Robolectric tests with native graphics for three parts. The first is a ViewFinger sticker driven
 * by touches on its image, rotate handle and delete button. The second is a TextViewAnimation
 * whose pulse animation starts its next pass when one ends and reports taps. The third is the
 * SLibSDCardSave and SDCardSave helpers, checked for save, load, the overwrite rule, failure when
 * the folder cannot be made, and a text write and read.
 */
package com.jalmebex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.alrivel.lib.sdcard.SDCardSave;
import com.alrivel.lib.view.tools.PickerTestBase;
import com.jalmebex.utils.SLibSDCardSave;
import com.jalmebex.viewfinger.EventOnTouchView;
import com.jalmebex.viewfinger.TextViewAnimation;
import com.jalmebex.viewfinger.ViewFinger;
import com.mimeren.fullphoto.R;
import com.talrono.makecard.CardMakerTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/** The finger sticker, the pulsing text button and the storage helpers. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FingerAndStorageTest extends PickerTestBase {

	static MotionEvent at(int action, float x, float y) {
		return MotionEvent.obtain(0, 0, action, x, y, 0);
	}

	static Bitmap image(int colour) {
		Bitmap bm = Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888);
		bm.eraseColor(colour);
		return bm;
	}

	@Test
	public void fingerStickerMovesResizesRotatesAndDeletes() throws Exception {
		// A 50 px top padding moves the page off the root's origin, so page and screen coordinates
		// differ.
		root.setPadding(0, 50, 0, 0);
		FrameLayout page = container();
		ViewFinger finger = new ViewFinger(activity, 20, 30, image(Color.RED));
		page.addView(finger);
		// Waits until the sticker has been laid out, because the touch math below needs its size.
		waitFor(() -> finger.getWidth() > 0);
		View image = finger.getChildAt(0);
		image.dispatchTouchEvent(at(MotionEvent.ACTION_DOWN, 0, 0));
		assertTrue(finger.isActived());
		// The drag is relative to the down point: a move of 15, 25 shifts the margins from 20, 30
		// to 35, 55.
		image.dispatchTouchEvent(at(MotionEvent.ACTION_MOVE, 15, 25));
		FrameLayout.LayoutParams place = (FrameLayout.LayoutParams) finger.getLayoutParams();
		assertEquals(35, place.leftMargin);
		assertEquals(55, place.topMargin);

		// the handle drags away from the centre to twice its distance, a quarter turn round
		int[] p = new int[2];
		page.getLocationOnScreen(p);
		// The centre in screen coordinates is the page's location plus the margins 35 and 55, plus
		// half the 120x80 image, 60 and 40.
		float cx = p[0] + 35 + 60, cy = p[1] + 55 + 40;
		// The handle goes down 60 px right of the centre and moves to 120 px below it. The
		// distance doubles from 60 to 120, so the width goes from 120 to 240, and the angle turns
		// 90 degrees clockwise.
		finger.imgRotate.dispatchTouchEvent(at(MotionEvent.ACTION_DOWN, cx + 60, cy));
		finger.imgRotate.dispatchTouchEvent(at(MotionEvent.ACTION_MOVE, cx, cy + 120));
		assertEquals(240, finger.getLayoutParams().width, 1);
		assertEquals(90, CardMakerTestBase.drawnAngle(finger), 1);

		// a second finger sticker keeps its own image while the first resizes
		ViewFinger other = new ViewFinger(activity, 200, 200, image(Color.GREEN));
		page.addView(other);
		int otherImage = other.vImage.getLayoutParams().width;
		finger.setScale(3);
		assertEquals(otherImage, other.vImage.getLayoutParams().width);
		page.removeView(other);

		// Only an up event is sent, so deletion must happen on release of the delete button.
		finger.imgDelete.dispatchTouchEvent(at(MotionEvent.ACTION_UP, 0, 0));
		assertEquals(0, page.getChildCount());
	}

	@Test
	public void pulsingTextRestartsItsAnimationAndReportsTaps() throws Exception {
		RelativeLayout page = new RelativeLayout(activity);
		container().addView(page);
		TextViewAnimation pulse = new TextViewAnimation(activity, R.drawable.day, page, 10, 10, 80, 40);
		final int[] taps = { 0 };
		pulse.setOnEevent(new EventOnTouchView() {
			@Override
			public void onTouch() {
				taps[0]++;
			}
		});
		View button = page.getChildAt(0);
		// runAnimation must attach an Animation to the first child of the page, which the test
		// treats as the button.
		pulse.runAnimation();
		Animation first = button.getAnimation();
		assertNotNull(first);
		button.performClick();
		assertEquals(1, taps[0]);
		// each pass that ends starts the next, its duration stepping 200, 250, 300, 200 ms
		first.initialize(80, 40, 80, 40);
		Transformation t = new Transformation();
		for (long duration : new long[] { 200, 250, 300, 200 }) {
			first.setStartTime(0);
			first.getTransformation(10000, t);
			assertEquals(duration, first.getDuration());
			assertSame(first, button.getAnimation());
		}
	}

	@Test
	public void storageHelpersRoundTripABitmapAndAText() throws Exception {
		Bitmap saved = image(Color.BLUE);
		// The file must not exist before the first save.
		assertFalse(SLibSDCardSave.CheckFileSdcard("Frames", "a.png"));
		SLibSDCardSave.SaveFileToSdcard(activity, "Frames", "a.png", saved);
		assertTrue(SLibSDCardSave.CheckFileSdcard("Frames", "a.png"));
		assertEquals(Color.BLUE, SLibSDCardSave.GetBitmapFromSdcard("Frames", "a.png").getPixel(5, 5));
		// saving again keeps the first file; the replacing save overwrites it
		SLibSDCardSave.SaveFileToSdcard(activity, "Frames", "a.png", image(Color.RED));
		assertEquals(Color.BLUE, SLibSDCardSave.GetBitmapFromSdcard("Frames", "a.png").getPixel(5, 5));
		// The replacing save returns true when it has written the file.
		assertTrue(SLibSDCardSave.SaveFileReplyToSdcard(activity, "Frames", "a.png", image(Color.RED)));
		assertEquals(Color.RED, SLibSDCardSave.GetBitmapFromSdcard("Frames", "a.png").getPixel(5, 5));
		// where the folder cannot be made, each save says it failed
		new File(SLibSDCardSave.pathRoot + "Blocked").createNewFile();
		new File(SDCardSave.pathRoot + "Blocked").createNewFile();
		assertFalse(SLibSDCardSave.SaveFileToSdcard(activity, "Blocked", "a.png", saved));
		assertFalse(SLibSDCardSave.SaveFileReplyToSdcard(activity, "Blocked", "a.png", saved));
		assertFalse(SDCardSave.SaveFileToSdcard(activity, "Blocked", "a.png", saved));
		assertFalse(SDCardSave.SaveFileReplyToSdcard(activity, "Blocked", "a.png", saved));
		// SDCardSave must still succeed when the target folder can be made.
		assertTrue(SDCardSave.SaveFileReplyToSdcard(activity, "Frames", "b.png", saved));

		SLibSDCardSave.writeToFile(activity, "{\"status\":0}", "notes.txt");
		assertEquals("{\"status\":0}", SLibSDCardSave.readFromFile(activity, "notes.txt"));
		// Reading with the extra string argument returns the text with a trailing newline, unlike
		// the two-argument read above.
		assertEquals("{\"status\":0}\n", SLibSDCardSave.readFromFile(activity, "notes.txt",
				activity.getString(R.string.saveDownload)));
	}
}
