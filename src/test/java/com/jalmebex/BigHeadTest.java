/*
 * Robolectric test with native graphics, so bitmap pixels reflect real drawing. A BigHead editor
 * over a 300x300 blue photo gets one painted stroke and a pinch zoom, then is finished. The head
 * bitmap passed to the eventGetHead callback, and getBitmap, are then checked for size and colour.
 * The test waits for the drawing view and the first layer's drawable before sending touches,
 * because the editor fills them in later.
 */
package com.jalmebex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.alrivel.lib.view.tools.PickerTestBase;
import com.jalmebex.bighead.SSViewBigHead;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Painting over a head on a photo and cutting it out as a sticker. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BigHeadTest extends PickerTestBase {

	static MotionEvent at(int action, float x, float y) {
		return MotionEvent.obtain(0, 0, action, x, y, 0);
	}

	/** Two fingers on one line, the first at x and the second at x + gap. */
	static MotionEvent fingers(int action, float x, float gap) {
		// Pointer ids 0 and 1 lie at y 150. The action is or-ed with pointer index 1 shifted into
		// the index bits, so POINTER_DOWN and POINTER_UP name the second finger, while
		// getActionMasked still reads MOVE as MOVE.
		MotionEvent.PointerProperties[] ids = { new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties() };
		MotionEvent.PointerCoords[] at = { new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords() };
		for (int i = 0; i < 2; i++) {
			ids[i].id = i;
			at[i].x = x + i * gap;
			at[i].y = 150;
		}
		return MotionEvent.obtain(0, 0, action | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	@Test
	public void paintedAreaIsCutOutTrimmedAsASticker() throws Exception {
		FrameLayout parent = new FrameLayout(activity);
		root.addView(parent, new LinearLayout.LayoutParams(300, 300));
		Bitmap photo = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
		photo.eraseColor(Color.BLUE);
		final Bitmap[] head = { null };
		SSViewBigHead bigHead = new SSViewBigHead(activity, parent, photo, "", new SSViewBigHead.eventGetHead() {
			@Override
			public void getHead(Bitmap bitmap) {
				head[0] = bitmap;
			}
		});
		waitFor(() -> bigHead.myViewDrawing != null && bigHead.mIvLayer1.getDrawable() != null);

		// One stroke from x 100 to 160 at y 120 marks the area that DoneBigHeadOnclick cuts out.
		bigHead.myViewDrawing.dispatchTouchEvent(at(MotionEvent.ACTION_DOWN, 100, 120));
		bigHead.myViewDrawing.dispatchTouchEvent(at(MotionEvent.ACTION_MOVE, 160, 120));
		bigHead.myViewDrawing.dispatchTouchEvent(at(MotionEvent.ACTION_UP, 160, 120));
		// a pinch to twice the fingers' distance zooms twice, and holds there
		float[] zoom = new float[9];
		bigHead.mIvLayer1.getImageMatrix().getValues(zoom);
		float before = zoom[Matrix.MSCALE_X];
		// The fingers start 50 px apart (100 and 150) and move to 100 px apart (75 and 175) about
		// the same midpoint, 125. That gives a distance ratio of 2. The second identical move must
		// leave the scale at 2 rather than 4.
		bigHead.myViewDrawing.dispatchTouchEvent(at(MotionEvent.ACTION_DOWN, 100, 150));
		bigHead.myViewDrawing.dispatchTouchEvent(fingers(MotionEvent.ACTION_POINTER_DOWN, 100, 50));
		bigHead.myViewDrawing.dispatchTouchEvent(fingers(MotionEvent.ACTION_MOVE, 75, 100));
		bigHead.myViewDrawing.dispatchTouchEvent(fingers(MotionEvent.ACTION_MOVE, 75, 100));
		bigHead.mIvLayer1.getImageMatrix().getValues(zoom);
		assertEquals(2 * before, zoom[Matrix.MSCALE_X], 0.01);
		bigHead.myViewDrawing.dispatchTouchEvent(fingers(MotionEvent.ACTION_POINTER_UP, 75, 100));
		bigHead.DoneBigHeadOnclick();

		// The cut-out must be trimmed near the painted stroke: wider than 60 but narrower than
		// 120, and between 20 and 60 high.
		assertTrue(head[0].getWidth() < 120 && head[0].getWidth() > 60);
		assertTrue(head[0].getHeight() < 60 && head[0].getHeight() > 20);
		int centre = head[0].getPixel(head[0].getWidth() / 2, head[0].getHeight() / 2);
		// Masking with 0xffffff drops alpha, so the colour is compared apart from transparency,
		// which only has to be above zero.
		assertEquals(Color.BLUE & 0xffffff, centre & 0xffffff);
		assertTrue(Color.alpha(centre) > 0);

		// the whole picture, trimmed to what it shows
		Bitmap picture = bigHead.getBitmap();
		assertTrue(picture.getWidth() <= 300 && picture.getHeight() <= 300);
		assertEquals(Color.BLUE, picture.getPixel(picture.getWidth() / 2, picture.getHeight() / 2));
	}
}
