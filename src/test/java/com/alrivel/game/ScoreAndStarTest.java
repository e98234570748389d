/*
 * Checks that the score view draws a number as a row of digit images, left-padded with zero images
 * up to the requested digit count, and redraws that same row in place on update. It also checks
 * that AddViewScore right-aligns a number across five given image views, and that the five-star
 * view lights the first N stars. Each image is identified by the drawable resource it was created
 * from, read through Robolectric's shadow.
 */
package com.alrivel.game;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alrivel.gallery.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScoreAndStarTest {

	/**
	 * Returns the resource id the view's drawable was loaded from, so images are compared by id
	 * rather than by pixels.
	 */
	private static int shown(ImageView iv) {
		return shadowOf(iv.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void scoreShowsZeroPaddedDigitsAndUpdates() {
		Application app = RuntimeEnvironment.getApplication();
		LinearLayout parent = new LinearLayout(app);
		// 42 shown with 4 digits gives 0, 0, 4, 2; the view adds one row to parent, and each digit
		// sits in its own LinearLayout wrapping the ImageView.
		MyScoreView score = new MyScoreView(app, parent, 42, 4);
		LinearLayout row = (LinearLayout) parent.getChildAt(0);
		assertEquals(4, row.getChildCount());
		int[] expected = {R.drawable.icon_0, R.drawable.icon_0, R.drawable.icon_4, R.drawable.icon_2};
		for (int i = 0; i < 4; i++) {
			assertEquals(expected[i], shown((ImageView) ((LinearLayout) row.getChildAt(i)).getChildAt(0)));
		}
		// Updating to 7 reuses the same row: positions 2 and 3 become 0 and 7.
		score.updateScore(7, 4);
		assertEquals(R.drawable.icon_0, shown((ImageView) ((LinearLayout) row.getChildAt(2)).getChildAt(0)));
		assertEquals(R.drawable.icon_7, shown((ImageView) ((LinearLayout) row.getChildAt(3)).getChildAt(0)));
	}

	@Test
	public void addViewScoreRightAlignsIntoFiveViews() {
		Application app = RuntimeEnvironment.getApplication();
		MyScoreView score = new MyScoreView(app, new LinearLayout(app), 0, 1);
		ImageView[] iv = new ImageView[5];
		for (int i = 0; i < 5; i++) iv[i] = new ImageView(app);
		// 345 across five views gives two leading zeros, then 3, 4 and 5, drawn from the icon2_
		// images rather than the icon_ images the row uses.
		score.AddViewScore(app, 345, iv[0], iv[1], iv[2], iv[3], iv[4]);
		int[] expected = {R.drawable.icon2_0, R.drawable.icon2_0, R.drawable.icon2_3, R.drawable.icon2_4, R.drawable.icon2_5};
		for (int i = 0; i < 5; i++) assertEquals(expected[i], shown(iv[i]));
	}

	@Test
	public void starsTurnOnFirstN() {
		Application app = RuntimeEnvironment.getApplication();
		LinearLayout parent = new LinearLayout(app);
		// Three lit stars; the stars are direct ImageView children of the row, whereas each digit
		// is wrapped in its own layout.
		My5Star stars = new My5Star(app, parent, 3);
		LinearLayout row = (LinearLayout) parent.getChildAt(0);
		for (int i = 0; i < 5; i++) {
			assertEquals(i < 3 ? R.drawable.star_on : R.drawable.star_of, shown((ImageView) row.getChildAt(i)));
		}
		// Raising the count to 5 lights every star in the same row.
		stars.updateStar(5);
		for (int i = 0; i < 5; i++) assertEquals(R.drawable.star_on, shown((ImageView) row.getChildAt(i)));
	}
}
