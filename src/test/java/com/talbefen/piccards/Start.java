/*
 * Opens the app through launch(), waits until the template grid has an adapter and at least one
 * laid-out card, then gives images time to load. It draws the whole window into a PNG and prints
 * the template type names and the card labels now on screen.
 */
package com.talbefen.piccards;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.alrivel.lib.view.layout.HorizontalListView;
import com.talrono.makecard.Activity.MainActivity;
import com.talrono.makecard.CardMakerTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The program's start (README): runs the launcher activity in Robolectric against the stand-ins,
 * lets the splash hand over, waits for the network, saves target/start.png and prints what the
 * screen shows. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp-xhdpi")
public class Start extends CardMakerTestBase {

	@Test
	public void start() throws Exception {
		MainActivity main = launch();
		final HorizontalListView types = (HorizontalListView) main.findViewById(R.id.acti_main_card_hlview_type_card);
		final GridView cards = (GridView) main.findViewById(R.id.acti_main_card_grid_card);
		// waitFor runs the main looper between checks, so callbacks posted when content arrives
		// are delivered while it waits.
		waitFor(() -> cards.getAdapter() != null && cards.getChildCount() > 0);
		// The real sleep gives background loads time to finish. The empty waitFor that follows
		// runs the looper once more, so their posted results reach the views before the screen is
		// drawn.
		Thread.sleep(1500);
		waitFor(() -> true);
		View screen = main.getWindow().getDecorView();
		Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(shot));
		try (FileOutputStream out = new FileOutputStream("target/start.png")) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("PicCards started: " + main.getClass().getSimpleName());
		StringBuilder names = new StringBuilder();
		// Only laid-out children are read, not every adapter item. No separator is written before
		// the first name.
		for (int i = 0; i < types.getChildCount(); i++)
			names.append(i == 0 ? "" : ", ").append(((TextView) types.getChildAt(i).findViewById(R.id.item_type_card_tv)).getText());
		System.out.println("Template types: " + names);
		for (int i = 0; i < cards.getChildCount(); i++)
			System.out.println("Card: " + ((TextView) cards.getChildAt(i).findViewById(R.id.item_list_card_tv)).getText());
		System.out.println("Screen saved to target/start.png");
	}
}
