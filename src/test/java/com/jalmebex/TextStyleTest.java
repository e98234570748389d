/*
 * Robolectric tests for the ViewFont text style panel and the ViewColor strip, driven as a user
 * would and checked through the callbacks they fire. The panel's callback logs each event as a
 * tagged string in changes, and applies picked fonts to an AutoResizeTextView so its fit can be
 * measured. Clicking a tab changes which sub-view is shown. The strip test counts the palette
 * cells, taps one, then confirms a colour in the dialog that cell 0 opens.
 */
package com.jalmebex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;

import com.alrivel.lib.view.layout.AutoResizeTextView;
import com.alrivel.lib.view.layout.HorizontalListView;
import com.alrivel.lib.view.tools.PickerTestBase;
import com.jalmebex.viewfont.ViewColor;
import com.jalmebex.utils.SLibUtils;
import com.jalmebex.viewfont.ViewFont;
import com.mimeren.fullphoto.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The text style panel with its colour picker, and the colour strip. */
@RunWith(RobolectricTestRunner.class)
public class TextStyleTest extends PickerTestBase {

	/**
	 * Event log in firing order, with entries of the form font:name, text:hex, border:hex,
	 * text=..., edit and size:n.
	 */
	final List<String> changes = new ArrayList<String>();
	AutoResizeTextView words;

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void panelChangesTextFontColourOfTextAndBorderAndBorderSize() throws Exception {
		// the caller's text box, fitted to its box, takes the font picked
		words = new AutoResizeTextView(activity);
		words.setMaxLines(1);
		// 100 px text on one line in a 200x60 box cannot fit at full size, so the fit check after
		// the font change means it shrank.
		words.setTextSize(TypedValue.COMPLEX_UNIT_PX, 100);
		words.setText("Bonjour Ada");
		root.addView(words, new LinearLayout.LayoutParams(200, 60));
		FrameLayout parent = container();
		ViewFont panel = new ViewFont(activity, parent, "#263238", new ViewFont.EventViewFont() {
			public void ChangeFontOnclick(String name) {
				changes.add("font:" + name);
				words.setTypeface(SLibUtils.getTypefaceFromString(activity, name));
			}

			public void ChangeColorOnclick(int colour, Boolean toText) {
				changes.add((toText ? "text:" : "border:") + Integer.toHexString(colour));
			}

			public void ChangeTextOnclick(String text) {
				changes.add("text=" + text);
			}

			public void evenGetTextOfCurrentTextView() {
				changes.add("edit");
			}

			public void ChangeBorderSize(int size) {
				changes.add("size:" + size);
			}
		});
		((EditText) parent.findViewById(R.id.view_font_et)).setText("Hello");
		// Setting the field's text must be reported through ChangeTextOnclick.
		assertTrue(changes.contains("text=Hello"));

		panel.mTvFont.performClick();
		assertTrue(panel.mViewFont.isShown());
		assertFalse(panel.mViewEditText.isShown());
		ListView fonts = (ListView) parent.findViewById(R.id.view_font_hlview_font);
		waitFor(() -> fonts.getChildCount() > 1);
		String[] files = activity.getAssets().list("fonts");
		// Clicks the second row, position 1 with id 1. The test expects it to carry the second
		// name in the assets' fonts folder listing.
		fonts.performItemClick(fonts.getChildAt(1), 1, 1);
		assertTrue(changes.toString(), changes.contains("font:" + files[1]));
		waitFor(() -> true);
		assertTrue(words.getPaint().measureText("Bonjour Ada") <= words.getWidth());

		panel.mTvcolor.performClick();
		assertTrue(panel.mViewColor.isShown());
		LinearLayout pickerHolder = (LinearLayout) parent.findViewById(R.id.viewFontsAddViewColor);
		View picker = pickerHolder.getChildAt(0);
		waitFor(() -> picker.getWidth() > 0);
		// A touch at the picker's top-left, sent before any border selection, must report opaque
		// red for the text. Integer.toHexString prints it as ffff0000.
		picker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		assertEquals("text:ffff0000", changes.get(changes.size() - 1));
		parent.findViewById(R.id.viewfont_ibt_color_border).performClick();
		// After the border button is clicked, a touch a third of the way across must report a
		// green for the border.
		picker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, picker.getWidth() / 3f, 0, 0));
		String border = changes.get(changes.size() - 1);
		assertTrue(border, border.startsWith("border:"));
		// Parsed as a long and then cast, because an opaque colour such as ffff0000 is above
		// Integer.MAX_VALUE and Integer.parseInt would throw.
		int green = (int) Long.parseLong(border.substring("border:".length()), 16);
		assertEquals(255, Color.green(green));
		assertTrue(Color.red(green) < 20 && Color.blue(green) < 20);
		((SeekBar) parent.findViewById(R.id.viewfont_sb_size_border)).setProgress(6);
		assertEquals("size:6", changes.get(changes.size() - 1));

		panel.mTvEdit.performClick();
		assertTrue(panel.mViewEditText.isShown());
		assertTrue(changes.contains("edit"));
	}

	@Test
	public void stripHandsOverAPaletteColourOrOneFromThePicker() throws Exception {
		final List<Integer> colours = new ArrayList<Integer>();
		FrameLayout parent = container();
		new ViewColor(activity, parent, new ViewColor.EventViewColor() {
			public void ChangeColorOnclick(int colour) {
				colours.add(colour);
			}
		});
		HorizontalListView strip = (HorizontalListView) parent.findViewById(R.id.view_font_hlview_text_color);
		// The strip must lay out all 30 palette cells at once.
		assertEquals(30, strip.getChildCount());
		tap(strip, 3);
		assertEquals(Color.parseColor("#ed7a53"), (int) colours.get(0));
		// Cell 0 opens a colour dialog instead of passing a palette colour.
		tap(strip, 0);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs work posted to the main looper after the button click, so the second colour is
		// recorded before it is counted.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(2, colours.size());
		assertEquals(0xff, Color.alpha(colours.get(1)));
	}
}
