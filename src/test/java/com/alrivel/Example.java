/*
 * Builds a two-cell grid collage inside a Robolectric activity, fills each cell with a
 * solid-colour photo, adds a sticker and a text, then draws the whole layout into a 400x400 bitmap
 * and writes it out as a PNG. The second cell is filled by first touching its image view, which
 * makes it the layout's active frame, so getFrameAcitve() returns it for the next fill. The main
 * looper is idled after the layout is added and again after the overlays are added, so posted
 * layout work has run before frames are read or the layout is drawn.
 */
package com.alrivel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.alrivel.lib.library.DeleteListener;
import com.alrivel.lib.library.HideButtonListener;
import com.alrivel.lib.view.layout.AutoResizeTextView;
import com.alrivel.lib.view.layout.MyCollageLayout;
import com.alrivel.lib.view.layout.MyCollageView;
import com.alrivel.lib.view.layout.MyStickerView;
import com.alrivel.picstyles.SSViewTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/**
 * The library's example (README): a calling program builds a two-photo grid collage with a sticker
 * and a text, and exports it to target/collage.png. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Example {

	/**
	 * A 300x200 ARGB bitmap filled with one colour, so each cell's photo can be told apart in the
	 * output.
	 */
	static Bitmap photo(int colour) {
		Bitmap bm = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
		bm.eraseColor(colour);
		return bm;
	}

	@Test
	public void collage() throws Exception {
		// setup() takes the activity through create, start and resume, so its window exists and
		// views added to it get measured and laid out.
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		FrameLayout root = new FrameLayout(activity);
		activity.setContentView(root);

		// Template 2 gives two cells, as CollageTest checks; the 400 by 400 size matches the
		// bitmap the layout is drawn into at the end.
		MyCollageLayout collage = new MyCollageLayout(activity, 2, 400, 400, false);
		root.addView(collage);
		// Idling the looper for 100 ms of virtual time runs the layout's posted work, so the cells
		// exist before the active frame is read.
		shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
		MyCollageView first = collage.getFrameAcitve();
		first.setImageView(photo(Color.rgb(220, 38, 38)));
		// Looks for the collage cell that is not the first; the instanceof test skips any non-cell
		// children.
		for (int i = 0; i < collage.getChildCount(); i++) {
			if (collage.getChildAt(i) instanceof MyCollageView && collage.getChildAt(i) != first) {
				MyCollageView second = (MyCollageView) collage.getChildAt(i);
				// A down touch at (5,5) on the cell's image view makes this cell active, so the
				// next line fills it rather than the first.
				second.imgView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
				collage.getFrameAcitve().setImageView(photo(Color.rgb(37, 99, 235)));
			}
		}
		// An 80x80 yellow square is used as the sticker image.
		Bitmap star = Bitmap.createBitmap(80, 80, Bitmap.Config.ARGB_8888);
		star.eraseColor(Color.YELLOW);
		// The empty listeners leave delete and hide-button events unhandled, since the example
		// never deletes or hides the sticker.
		collage.addStickerView(new MyStickerView(activity, 30, 30, 80, 80, new DeleteListener() {
			public void actionDeleteItem(MyStickerView v) {
			}
		}, new HideButtonListener() {
			public void getView(MyStickerView v) {
			}
		}, star));
		AutoResizeTextView text = new AutoResizeTextView(activity);
		text.setText("Holiday 2026");
		collage.addText(new SSViewTextView(activity, 60, 300, text, 260, 60, null));
		// Idle again so the sticker and text views are laid out before the layout is drawn.
		shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);

		// getBitmapDisplay(w, h) exports the photos alone; drawing the layout keeps the sticker and
		// the text as well.
		Bitmap out = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
		// The canvas is the layout's own 400 by 400 size, so the layout fills it exactly.
		collage.draw(new Canvas(out));
		// The path is relative to the working directory, so the target folder must already exist
		// or FileOutputStream throws.
		try (FileOutputStream file = new FileOutputStream("target/collage.png")) {
			out.compress(Bitmap.CompressFormat.PNG, 100, file);
		}
		// The sticker and the text both go into the getViewSticker() layer, so its child count
		// covers both of them.
		System.out.println("Collage of " + collage.getCountFrame() + " photos with "
				+ collage.getViewSticker().getChildCount() + " sticker and text saved to target/collage.png");
	}
}
