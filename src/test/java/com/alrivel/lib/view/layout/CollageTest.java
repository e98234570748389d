/*
 * Drives three kinds of collage inside a Robolectric activity with native graphics, so drawn
 * pixels can be read back: the grid collage (MyCollageLayout with MyCollageView cells), the
 * shadowed cell SMyCollageView, and the overlapping collage (MyOverlappingLayout with
 * MyOverlappingView). Each test adds views under root and calls settle() so posted layout work
 * runs. It then feeds photos and touches and checks image matrices, handle positions, or the
 * colours drawn at cell centres. Shared helpers make solid-colour photos, save them as PNG files
 * in the cache folder, and build single-pointer motion events.
 */
package com.alrivel.lib.view.layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.alrivel.lib.library.DeleteListener;
import com.alrivel.lib.library.HideButtonListener;
import com.alrivel.picstyles.SSViewTextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The grid and overlapping collages, through their public calls. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CollageTest {

	/**
	 * Recreated for every test by host(), so no views carry over between tests.
	 */
	Activity activity;
	FrameLayout root;

	@Before
	public void host() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		root = new FrameLayout(activity);
		activity.setContentView(root);
	}

	/**
	 * Runs main-looper tasks due within 100 ms of virtual time; tests call it before reading sizes
	 * or drawing.
	 */
	static void settle() {
		shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
	}

	static Bitmap photo(int colour) {
		Bitmap bm = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
		bm.eraseColor(colour);
		return bm;
	}

	/**
	 * Writes the bitmap as a full-quality PNG into the activity's cache folder and returns the
	 * path, for cells that also keep a file path.
	 */
	String file(Bitmap bm, String name) throws Exception {
		File f = new File(activity.getCacheDir(), name);
		try (FileOutputStream out = new FileOutputStream(f)) {
			bm.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return f.getPath();
	}

	/**
	 * Only MyCollageView children count; any other child of the layout is skipped.
	 */
	static List<MyCollageView> cells(MyCollageLayout layout) {
		List<MyCollageView> out = new ArrayList<MyCollageView>();
		for (int i = 0; i < layout.getChildCount(); i++)
			if (layout.getChildAt(i) instanceof MyCollageView)
				out.add((MyCollageView) layout.getChildAt(i));
		return out;
	}

	/**
	 * Colour at the cell's centre in parent coordinates; this only holds when the bitmap was drawn
	 * from the cell's parent at its origin, as these tests do.
	 */
	static int centre(Bitmap bm, View cell) {
		return bm.getPixel(cell.getLeft() + cell.getWidth() / 2, cell.getTop() + cell.getHeight() / 2);
	}

	/**
	 * Down time, event time and meta state are 0; only the action and the position matter to the
	 * views under test.
	 */
	static MotionEvent touch(int action, float x, float y) {
		return MotionEvent.obtain(0, 0, action, x, y, 0);
	}

	static float[] values(Matrix m) {
		float[] v = new float[9];
		m.getValues(v);
		return v;
	}

	@Test
	public void gridCellsTakePhotosThatMoveAndZoomThenSwitchTemplateAndExport() throws Exception {
		// Template 2 yields two cells, as the next assertion checks.
		MyCollageLayout two = new MyCollageLayout(activity, 2, 400, 400, false);
		root.addView(two);
		settle();
		List<MyCollageView> cells = cells(two);
		assertEquals(2, cells.size());
		// The cell that is active right after creation takes red; the other cell is found by
		// elimination.
		MyCollageView first = two.getFrameAcitve();
		first.setImageView(photo(Color.RED));
		first.set_pathTempImage(file(photo(Color.RED), "red.png"));
		MyCollageView second = cells.get(0) == first ? cells.get(1) : cells.get(0);
		// A down touch on a cell's image view makes that cell the active frame.
		second.imgView.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 5, 5));
		assertSame(second, two.getFrameAcitve());
		second.setImageView(photo(Color.BLUE));
		second.set_pathTempImage(file(photo(Color.BLUE), "blue.png"));
		settle();

		// Matrix of the fitted photo; zoomIn must scale it by 1.1, so a fitted scale of 2.0 would
		// become 2.2.
		float[] fitted = values(second.imgView.getImageMatrix());
		second.zoomIn();
		assertEquals(fitted[Matrix.MSCALE_X] * 1.1f, values(second.imgView.getImageMatrix())[Matrix.MSCALE_X], 0.001);
		// The down touch was at (5,5), so a move to (25,5) pans the image 20 pixels right, and
		// translate x grows by exactly 20.
		float x = values(second.imgView.getImageMatrix())[Matrix.MTRANS_X];
		second.imgView.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 25, 5));
		assertEquals(x + 20, values(second.imgView.getImageMatrix())[Matrix.MTRANS_X], 0.001);
		// The export below still expects blue at this cell's centre after the rotation and
		// zoom-out.
		second.rotateRight();
		second.zoomOut();

		// Exports only the photos, at 400x400; each cell's centre shows its own colour.
		Bitmap out = two.getBitmapDisplay(400, 400);
		assertEquals(Color.RED, centre(out, first));
		assertEquals(Color.BLUE, centre(out, second));

		// A 12-pixel green border; after settle, the pixel 2 in from the first cell's left edge
		// must be green when the layout itself is drawn.
		two.setBorderColor(Color.GREEN);
		two.setBorderWidth(12, 400, 400);
		settle();
		Bitmap shown = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
		two.draw(new Canvas(shown));
		assertEquals(Color.GREEN, shown.getPixel(first.getLeft() + 2, first.getTop() + first.getHeight() / 2));

		// Template 14 yields four cells.
		MyCollageLayout four = new MyCollageLayout(activity, 14, 400, 400, false);
		root.addView(four);
		FrameLayout stickers = two.getViewSticker();
		// Copying into the four-cell layout carries the photos across and hands over the very same
		// sticker layer object.
		two.copyAllToOtherLayout(four, 400, 400);
		assertSame(stickers, four.getViewSticker());
		assertEquals(4, cells(four).size());
		four.addStickerView(new MyStickerView(activity, 10, 10, 80, 80, new DeleteListener() {
			public void actionDeleteItem(MyStickerView v) {
			}
		}, new HideButtonListener() {
			public void getView(MyStickerView v) {
			}
		}, photo(Color.YELLOW)));
		AutoResizeTextView text = new AutoResizeTextView(activity);
		text.setText("Collage");
		four.addText(new SSViewTextView(activity, 20, 300, text, 200, 60, null));
		// The sticker and the text both land in the shared layer, so its count is 2.
		assertEquals(2, stickers.getChildCount());
		settle();
		// The first two cells of the new layout carry red and blue in their original order.
		out = four.getBitmapDisplay(400, 400);
		List<MyCollageView> moved = cells(four);
		assertEquals(Color.RED, centre(out, moved.get(0)));
		assertEquals(Color.BLUE, centre(out, moved.get(1)));
	}

	@Test
	public void shadowedCellsShowTheirShadowNextToEachPhoto() {
		// Cells are placed by hand in a RelativeLayout, 140 square with left margins 10 and 160
		// and a top margin of 10, so the 320x160 shot covers both.
		RelativeLayout page = new RelativeLayout(activity);
		root.addView(page);
		List<SMyCollageView> cells = new ArrayList<SMyCollageView>();
		for (int i = 0; i < 2; i++) {
			SMyCollageView cell = new SMyCollageView(activity, 0, 140, 140);
			RelativeLayout.LayoutParams place = new RelativeLayout.LayoutParams(140, 140);
			place.leftMargin = 10 + 150 * i;
			place.topMargin = 10;
			page.addView(cell, place);
			Bitmap red = photo(Color.RED);
			cell.setImageView(red);
			// a filter taken off again shows the photo it was put on
			cell.setImageFilter(photo(Color.BLUE));
			cell.setImageView(red);
			cells.add(cell);
		}
		settle();
		// A white background makes a shadow readable: a grey with equal red and blue, both below
		// 255.
		Bitmap shot = Bitmap.createBitmap(320, 160, Bitmap.Config.ARGB_8888);
		shot.eraseColor(Color.WHITE);
		page.draw(new Canvas(shot));
		for (SMyCollageView cell : cells) {
			assertEquals(Color.RED, centre(shot, cell));
			// Two pixels inside the cell's right edge at mid-height (70 of 140) must be grey,
			// which rules out both the red photo and the white page.
			int beside = shot.getPixel(cell.getRight() - 2, cell.getTop() + 70);
			assertTrue(Integer.toHexString(beside), Color.red(beside) < 255 && Color.red(beside) == Color.blue(beside));
		}
	}

	@Test
	public void overlappingPhotosResizeTwiceFromWhereTheyAreAndDelete() {
		// The last two arguments give a 600 by 600 page, matching the bitmap drawn below.
		MyOverlappingLayout page = new MyOverlappingLayout(activity, 0, 0, 0, 600, 600);
		root.addView(page);
		page.addNewFrame(photo(Color.RED));
		page.addNewFrame(photo(Color.GREEN));
		// Each new frame is added on top; only the last one, blue, is kept for the checks.
		MyOverlappingView top = page.addNewFrame(photo(Color.BLUE));
		settle();
		// the first tap on the new photo, through the window, shows its handles
		int[] at = new int[2];
		// The touches go through the activity, so they are routed by window coordinates; the
		// page's window offset is added to hit its centre at (300,300).
		page.getLocationInWindow(at);
		activity.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, at[0] + 300, at[1] + 300));
		activity.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, at[0] + 300, at[1] + 300));
		// One tap, down then up, is enough to show the resize handle.
		assertEquals(View.VISIBLE, top.imgResize.getVisibility());
		settle();
		// The span between the first two points of areaPath is the drawn width: 300 for the
		// 300-wide photo.
		assertEquals(300, top.areaPath.get(1).x - top.areaPath.get(0).x, 0.5);

		// Each resize scales from the current size, so 1.5 then 2 gives 300*1.5=450 and then
		// 450*2=900, not 600.
		resize(top, 1.5f);
		assertEquals(450, top.areaPath.get(1).x - top.areaPath.get(0).x, 1);
		resize(top, 2f);
		assertEquals(900, top.areaPath.get(1).x - top.areaPath.get(0).x, 2);

		// Blue, added last, still covers the page centre after both resizes.
		Bitmap shot = Bitmap.createBitmap(600, 600, Bitmap.Config.ARGB_8888);
		page.draw(new Canvas(shot));
		assertEquals(Color.BLUE, shot.getPixel(300, 300));

		// Rotating and deleting act on the focused frame, the tapped blue one, so two frames
		// remain.
		page.rotateRight();
		assertTrue(top.getRotate() > 0);
		page.deleteViewFocus();
		assertEquals(2, countOverlapping(page));

		// a photo taller than a wide page allows fits within two thirds of its height
		MyOverlappingLayout wide = new MyOverlappingLayout(activity, 0, 0, 0, 600, 200);
		// A 900x600 photo on a 600x200 page: its height is capped at two thirds of 200, about 133.
		MyOverlappingView tall = wide.addNewFrame(Bitmap.createBitmap(900, 600, Bitmap.Config.ARGB_8888));
		assertEquals(133, tall.areaPath.get(2).y - tall.areaPath.get(0).y, 1);

		// a copy takes the photos and the sticker layer with it
		MyOverlappingLayout copy = new MyOverlappingLayout(page, 0, 0, 600, 600);
		// The copy built from page carries its two remaining frames and its sticker layer.
		root.addView(copy);
		copy.addStickerView(new View(activity));
		assertEquals(1, copy.getViewSticker().getChildCount());
		assertEquals(2, countOverlapping(copy));
	}

	static int countOverlapping(MyOverlappingLayout page) {
		int n = 0;
		for (int i = 0; i < page.getChildCount(); i++)
			if (page.getChildAt(i) instanceof MyOverlappingView)
				n++;
		return n;
	}

	/** Drags the resize handle from its place to factor times its distance from the centre. */
	static void resize(MyOverlappingView view, float factor) {
		// The handle's centre minus the view's centre gives the handle's offset from the centre.
		float dx = view.imgResize.getLeft() + view.imgResize.getWidth() / 2f - view.getCX();
		float dy = view.imgResize.getTop() + view.imgResize.getHeight() / 2f - view.getCY();
		// Down at (0,0), then a move by offset*(factor-1); with an offset of 150 and a factor of
		// 1.5, the handle moves 75 further out.
		view.imgResize.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 0, 0));
		view.imgResize.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, dx * (factor - 1), dy * (factor - 1)));
		view.imgResize.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, dx * (factor - 1), dy * (factor - 1)));
		settle();
	}
}
