/*
 * Drives the card editor's text tool through Robolectric. Each test launches MainActivity, opens a
 * card and works the tool the way a user would, with clicks, typed text, list picks and synthetic
 * touches. It then checks the SStextviewExtend views that the tool leaves on the card: their text,
 * margins, size, font, colour and background. The helpers pick, type, size and done wrap the
 * tool's lists, text field, size bar and OK button. One test follows UserActivity through
 * startActivityForResult with result codes 1 and 2. Another test sets the static
 * utils.IS_BUILD_FOR_ADMIN, which reset() clears after every test.
 */
package com.talrono.makecard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;

import com.alrivel.lib.view.layout.HorizontalListView;
import com.talbefen.piccards.R;
import com.talrono.makecard.Activity.MainActivity;
import com.talrono.makecard.Activity.UserActivity;
import com.talrono.makecard.ObjView.SStextviewExtend;
import com.talrono.makecard.utils.utils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

/** Adding, editing and moving texts, and the user's details. */
@RunWith(RobolectricTestRunner.class)
public class TextToolTest extends CardMakerTestBase {

	@After
	public void reset() {
		// The flag is static, so the admin test would otherwise leave it true for every test that
		// runs after it in the same process.
		utils.IS_BUILD_FOR_ADMIN = false;
	}

	/**
	 * Clicks the item at this index in one of the tool's horizontal lists.
	 */
	static void pick(MainActivity main, int listId, int position) {
		HorizontalListView list = (HorizontalListView) main.findViewById(listId);
		// The same number serves as child index and as item position, which matches only while the
		// list's first laid-out child is item 0.
		list.performItemClick(list.getChildAt(position), position, 0);
	}

	/**
	 * Setting the text fires the field's watchers, so when the tool is editing a text, the card
	 * text changes at once without waiting for done().
	 */
	static void type(MainActivity main, String text) {
		((EditText) main.findViewById(R.id.view_font_et)).setText(text);
	}

	/** Opens the size tool and taps its bar where it stands for size. */
	static void size(MainActivity main, int size) throws Exception {
		main.findViewById(R.id.viewFontTextSizeTool).performClick();
		SeekBar bar = (SeekBar) main.findViewById(R.id.view_font_seekbar_textSize);
		// Until layout, the width is 0 and every tap would land on the left padding, giving
		// progress 0.
		waitFor(() -> bar.getWidth() > 0);
		// Maps the wanted value onto the track between the paddings, and the float divisor keeps
		// the fraction. With no padding, a width of 300 and a max of 100, size 30 gives x = 300 *
		// 30 / 100 = 90, which the bar reads back as progress 30.
		float x = bar.getPaddingLeft() + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) * size / (float) bar.getMax();
		// ACTION_DOWN sets the progress at x and starts tracking, and the following ACTION_UP ends
		// it. A SeekBar listener that acts in onStopTrackingTouch needs both events.
		bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, bar.getHeight() / 2f, 0));
		bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, bar.getHeight() / 2f, 0));
	}

	static void done(MainActivity main) {
		// Confirms the tool, which ends editing and hides the add-text panel.
		main.findViewById(R.id.view_font_ibt_OK).performClick();
	}

	static RelativeLayout.LayoutParams place(SStextviewExtend text) {
		// The cast assumes the text sits in a RelativeLayout, whose margins hold its position on
		// the card; in any other parent it throws ClassCastException.
		return (RelativeLayout.LayoutParams) text.getLayoutParams();
	}

	@Test
	public void addedTextsGoToTheSideShownWithTheirFontColourAndSizeThenTheToolEdits() throws Exception {
		MainActivity main = launch();
		openCard(main, 0, 0);
		LinearLayout front = (LinearLayout) main.findViewById(R.id.main_view_this_card);
		// The handler is called directly with a null view, as if its button were tapped.
		main.AddTextOnclick(null);
		assertTrue(main.findViewById(R.id.viewFontViewEdittext).isShown());
		// a text whose colour was never picked still takes its size and font
		type(main, "Hello");
		pick(main, R.id.view_font_hlview_font, 1);
		size(main, 30);
		done(main);
		List<SStextviewExtend> texts = texts(front);
		// The side already holds three texts (name, "Designer" and mobile), so the new one is
		// appended at index 3.
		SStextviewExtend hello = texts.get(3);
		assertEquals("Hello", hello.getText().toString());
		// New texts start 50 px from the left edge and halfway down the side's first child.
		assertEquals(50, place(hello).leftMargin);
		assertEquals(front.getChildAt(0).getLayoutParams().height / 2, place(hello).topMargin);
		assertEquals(30f, hello.getTextSize(), 0.01);
		String[] fonts = RuntimeEnvironment.getApplication().getAssets().list("fonts");
		// The font upload value is the file name at the picked index in the fonts asset folder, so
		// pick position 1 gives fonts[1].
		assertEquals(fonts[1], hello.getFontUpload());
		// bg_text_fc marks the text being edited; the other texts get bg_text_fc_trans.
		assertEquals(R.drawable.bg_text_fc, shadowOf(hello.getBackground()).getCreatedFromResId());

		// the tool now edits the new text: typing changes it instead of adding another
		type(main, "Hello there");
		assertEquals("Hello there", hello.getText().toString());
		// Still four texts, which shows that the edit after done() changed the new text instead of
		// adding another.
		assertEquals(4, texts(front).size());

		main.AddTextOnclick(null);
		type(main, "Second");
		pick(main, R.id.view_font_hlview_font, 2);
		pick(main, R.id.view_font_hlview_text_color, 3);
		size(main, 18);
		done(main);
		// Appended after the four earlier texts.
		SStextviewExtend second = texts(front).get(4);
		assertEquals(18f, second.getTextSize(), 0.01);
		assertEquals(fonts[2], second.getFontUpload());
		// Colour list entry 3 is #ed7a53.
		assertEquals(Color.parseColor("#ed7a53"), second.getCurrentTextColor());

		// a text added while the back shows goes to the back
		LinearLayout behind = (LinearLayout) main.findViewById(R.id.main_view_card_behind);
		// Switches the editor to the back side.
		main.BehindOnclick(null);
		// The back side's content appears only after a later pass, so the test waits for its
		// single child before adding.
		waitFor(() -> behind.getChildCount() == 1);
		main.AddTextOnclick(null);
		type(main, "Back text");
		done(main);
		assertEquals(Arrays.asList("Doe Studio", "Back text"), strings(texts(behind)));
		// The front count is unchanged at five, so the back text went only to the back.
		assertEquals(5, texts(front).size());
	}

	@Test
	public void colourPickerFromTheFirstPaletteEntryColoursTheText() throws Exception {
		MainActivity main = launch();
		openCard(main, 0, 0);
		LinearLayout front = (LinearLayout) main.findViewById(R.id.main_view_this_card);
		SStextviewExtend name = texts(front).get(0);
		touch(name);
		// Entry 0 of the colour list opens a colour picker dialog instead of applying a fixed
		// swatch.
		pick(main, R.id.view_font_hlview_text_color, 0);
		AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> true);
		// Only opacity is checked, not which colour the picker offered: the text colour is fully
		// opaque, and its upload string begins with alpha ff in #AARRGGBB order.
		assertEquals(0xff, Color.alpha(name.getCurrentTextColor()));
		assertEquals("#ff", name.getTextColorUpload().substring(0, 3));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void tappedTextIsHighlightedAndEditedAtOnceUntilDone() throws Exception {
		MainActivity main = launch();
		openCard(main, 0, 0);
		LinearLayout front = (LinearLayout) main.findViewById(R.id.main_view_this_card);
		List<SStextviewExtend> texts = texts(front);
		SStextviewExtend position = texts.get(1);
		touch(position);
		assertEquals(R.drawable.bg_text_fc, shadowOf(position.getBackground()).getCreatedFromResId());
		waitFor(() -> position.getWidth() > 0);
		Bitmap drawn = Bitmap.createBitmap(position.getWidth(), position.getHeight(), Bitmap.Config.ARGB_8888);
		position.draw(new Canvas(drawn));
		// An opaque corner pixel shows that the highlight background is actually painted, not only
		// set.
		assertEquals(0xff, Color.alpha(drawn.getPixel(0, 0)));
		assertEquals(R.drawable.bg_text_fc_trans, shadowOf(texts.get(0).getBackground()).getCreatedFromResId());
		assertTrue(main.findViewById(R.id.main_view_add_text).isShown());
		// Tapping a text loads its current words into the tool's field.
		assertEquals("Designer", ((EditText) main.findViewById(R.id.view_font_et)).getText().toString());

		type(main, "Art director");
		assertEquals("Art director", position.getText().toString());
		pick(main, R.id.view_font_hlview_font, 0);
		assertEquals(RuntimeEnvironment.getApplication().getAssets().list("fonts")[0], position.getFontUpload());
		main.findViewById(R.id.viewFontTextColorTool).performClick();
		HorizontalListView colours = (HorizontalListView) main.findViewById(R.id.view_font_hlview_text_color);
		// The colour tool builds its swatches after the click, so the test waits until at least
		// five are laid out.
		waitFor(() -> colours.getChildCount() > 4);
		View swatch = colours.getChildAt(4);
		// Swatches are 48 dp wide, converted to pixels with the screen density, with 1 px of
		// rounding allowed.
		assertEquals(48 * main.getResources().getDisplayMetrics().density, swatch.getWidth(), 1);
		assertEquals(Color.parseColor("#9fc569"), ((ColorDrawable) swatch.findViewById(R.id.itemtext_color_image).getBackground()).getColor());
		pick(main, R.id.view_font_hlview_text_color, 4);
		assertEquals(Color.parseColor("#9fc569"), position.getCurrentTextColor());
		size(main, 40);
		assertEquals(40f, position.getTextSize(), 0.01);
		// Editing a tapped text adds no text, so the side still holds three.
		assertEquals(3, texts(front).size());
		done(main);
		assertFalse(main.findViewById(R.id.main_view_add_text).isShown());
	}

	@Test
	public void textsMoveByDragAndArrowsAndNextCyclesThroughTheSide() throws Exception {
		MainActivity main = launch();
		openCard(main, 0, 0);
		LinearLayout front = (LinearLayout) main.findViewById(R.id.main_view_this_card);
		List<SStextviewExtend> texts = texts(front);
		SStextviewExtend position = texts.get(1);
		touch(position);
		waitFor(() -> position.getWidth() > 0);
		int x = place(position).leftMargin, y = place(position).topMargin;

		// The move to (31, 21) shifts the margins by 30 and 20, so the drag is counted from (1,
		// 1).
		position.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 31, 21, 0));
		assertEquals(x + 30, place(position).leftMargin);
		assertEquals(y + 20, place(position).topMargin);
		// Each arrow nudges the text by 2 px: Right adds 2 to leftMargin and Left takes it back,
		// while Top subtracts 2 from topMargin and Bottom adds it back.
		main.RightOnclick(null);
		assertEquals(x + 32, place(position).leftMargin);
		main.LeftOnclick(null);
		assertEquals(x + 30, place(position).leftMargin);
		main.TopOnclick(null);
		assertEquals(y + 18, place(position).topMargin);
		main.BottomOnclick(null);
		assertEquals(y + 20, place(position).topMargin);

		// Next highlights the following text of this side, and wraps from the last to the first
		main.TapNextTextOnclick(null);
		assertEquals(R.drawable.bg_text_fc, shadowOf(texts.get(2).getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.bg_text_fc_trans, shadowOf(position.getBackground()).getCreatedFromResId());
		main.TapNextTextOnclick(null);
		assertEquals(R.drawable.bg_text_fc, shadowOf(texts.get(0).getBackground()).getCreatedFromResId());
	}

	@Test
	public void userDetailsSaveAndChangeTheBoundTextsAndBackDiscards() throws Exception {
		MainActivity main = launch();
		openCard(main, 0, 0);
		LinearLayout front = (LinearLayout) main.findViewById(R.id.main_view_this_card);
		main.findViewById(R.id.main_ibt_user).performClick();
		// Captures the intent that the user button started for a result, so the same request can
		// be replayed below.
		Intent settings = shadowOf(main).getNextStartedActivityForResult().intent;
		assertEquals(UserActivity.class.getName(), settings.getComponent().getClassName());

		// Builds UserActivity from that intent and takes it through its full start-up.
		UserActivity user = Robolectric.buildActivity(UserActivity.class, settings).setup().get();
		((EditText) user.findViewById(R.id.viewUserEtFullName)).setText("Ann Smith");
		((EditText) user.findViewById(R.id.viewUserEtMobile)).setText("+1 555 0111");
		user.ViewUserDoneOnclick(null);
		// Done reports result code 1.
		assertEquals(1, shadowOf(user).getResultCode());
		// Delivering result 1 makes MainActivity rebind the texts tied to user details: name and
		// mobile change, while "Designer" keeps its words.
		shadowOf(main).receiveResult(settings, 1, null);
		assertEquals(Arrays.asList("Ann Smith", "Designer", "+1 555 0111"), strings(texts(front)));

		// the fields load what was saved; Back leaves it as it was
		UserActivity again = Robolectric.buildActivity(UserActivity.class, settings).setup().get();
		EditText name = (EditText) again.findViewById(R.id.viewUserEtFullName);
		assertEquals("Ann Smith", name.getText().toString());
		name.setText("Someone Else");
		again.onBackPressed();
		// Back reports code 2. This result is not passed to MainActivity, and the stored name
		// stays as saved.
		assertEquals(2, shadowOf(again).getResultCode());
		assertEquals("Ann Smith", utils.ReadData(main, utils.KEY_USER_FULLNAME));
	}

	@Test
	public void adminDataKeyBindsANewTextToAUserKey() throws Exception {
		utils.IS_BUILD_FOR_ADMIN = true;
		// The email is saved before launch, so the key's value is in place when it is picked.
		utils.SaveData(RuntimeEnvironment.getApplication(), utils.KEY_USER_EMAIL, "ann@example.com");
		MainActivity main = launch();
		openCard(main, 0, 0);
		LinearLayout front = (LinearLayout) main.findViewById(R.id.main_view_this_card);
		main.AddTextOnclick(null);
		Spinner keys = (Spinner) main.findViewById(R.id.view_font_spiner);
		// The data-key spinner is shown only in the admin build.
		assertTrue(keys.isShown());
		// Spinner entry 3 is the email key.
		keys.setSelection(3);
		// The field is filled only once the spinner reports its selection, which does not happen
		// inside setSelection, so the test polls.
		waitFor(() -> "ann@example.com".equals(((EditText) main.findViewById(R.id.view_font_et)).getText().toString()));
		done(main);
		SStextviewExtend added = texts(front).get(3);
		assertEquals("ann@example.com", added.getText().toString());
		// The new text records the user key it is bound to, besides showing that key's value.
		assertEquals(utils.KEY_USER_EMAIL, added.getTypeTextUpload());
	}
}
