/*
 * Covers launch, template browsing and preview, opening a card, switching sides, clearing a
 * selection, back navigation and reopening a cached card offline. Each test starts from launch(),
 * and the base helpers preview and openCard do the tapping and waiting. The cleanup after each
 * test clears utils.mBmLast and starts ContentServer again, since the offline test stops it.
 */
package com.talrono.makecard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alrivel.lib.sdcard.SDCardSave;
import com.alrivel.lib.view.layout.HorizontalListView;
import com.alrivel.picstyles.SSView;
import com.talbefen.piccards.R;
import com.talrono.makecard.Activity.MainActivity;
import com.talrono.makecard.ObjView.FrontCard;
import com.talrono.makecard.ObjView.LayoutCard;
import com.talrono.makecard.utils.utils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Arrays;

import standin.ContentServer;

/** The card maker's start and template flow, through the launcher activity. */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends CardMakerTestBase {

	@After
	public void reset() throws Exception {
		utils.mBmLast = null;
		// Restarting here means a stopped server from one test cannot make later tests fail their
		// network waits.
		ContentServer.start();
	}

	@Test
	public void splashOpensTemplateListWithTypesAndTheFirstTypesCards() throws Exception {
		MainActivity main = launch();
		final HorizontalListView types = (HorizontalListView) main.findViewById(R.id.acti_main_card_hlview_type_card);
		final GridView cards = (GridView) main.findViewById(R.id.acti_main_card_grid_card);
		waitFor(() -> types.getChildCount() == 3 && cards.getAdapter() != null);
		// ContentServer offers three types, and the first holds two cards.
		assertEquals(2, cards.getAdapter().getCount());
		assertTrue(main.findViewById(R.id.acti_main_view_card).isShown());
	}

	@Test
	public void anotherTypeShowsItsCardsAndPreviewsCloseWithBack() throws Exception {
		MainActivity main = launch();
		preview(main, 1, 0);
		GridView cards = (GridView) main.findViewById(R.id.acti_main_card_grid_card);
		// Type 1 holds one card, and its preview shows that card's name.
		assertEquals(1, cards.getAdapter().getCount());
		View demo = main.findViewById(R.id.view_demoCard);
		assertTrue(demo.isShown());
		assertEquals("Card 003", ((android.widget.TextView) main.findViewById(R.id.viewdemo_tv_nameCard)).getText());
		main.findViewById(R.id.view_demo_ibt_back).performClick();
		assertFalse(demo.isShown());

		// portrait types preview the two sides next to each other
		preview(main, 2, 0);
		View frontImage = main.findViewById(R.id.viewDemoFrontCardImage);
		// The preview image's grandparent layout sets how the two sides sit. Portrait types lay
		// them out horizontally.
		assertEquals(LinearLayout.HORIZONTAL, ((LinearLayout) frontImage.getParent().getParent()).getOrientation());
		waitFor(() -> ((ImageView) frontImage).getDrawable() != null);
	}

	@Test
	public void doneLoadsTheCardFittedWithBackgroundTextsAndSavedLogo() throws Exception {
		// A saved full name and a front_logo file on the card are both in place before launch, so
		// the opened card picks them up.
		utils.SaveData(RuntimeEnvironment.getApplication(), utils.KEY_USER_FULLNAME, "Ann Smith");
		Bitmap logo = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
		SDCardSave.SaveFileReplyToSdcard(RuntimeEnvironment.getApplication(), utils.FolderLogo, "front_logo", logo);
		MainActivity main = launch();
		openCard(main, 0, 0);
		LinearLayout frontView = (LinearLayout) main.findViewById(R.id.main_view_this_card);
		FrontCard card = (FrontCard) frontView.getChildAt(0);
		// The saved name fills the first text, ahead of the template's other two texts.
		assertEquals(Arrays.asList("Ann Smith", "Designer", "+1 555 0100"), strings(texts(card)));
		assertEquals(frontView.getWidth(), card.getLayoutParams().width);
		// The card fills the container's width and keeps a 600:360 shape. For example, 822 px wide
		// gives 822*360/600 = 493 high, using integer division.
		assertEquals(frontView.getWidth() * 360 / 600, card.getLayoutParams().height);
		SSView placed = (SSView) card.mViewLogo.getChildAt(0);
		assertEquals(frontView.getWidth() * 480 / 600, placed.getCenterX(), 1);
		// The logo centre sits at 480/600 of the width and 90/360 of the height. On a 600×360 card
		// that is (480, 90).
		assertEquals(card.getLayoutParams().height * 90 / 360, placed.getCenterY(), 1);
		assertFalse(main.findViewById(R.id.acti_main_view_card).isShown());

		// a card without a logo place shows none
		main.TemplateOnclick(null);
		openCard(main, 0, 1);
		assertEquals(0, ((LayoutCard) frontView.getChildAt(0)).mViewLogo.getChildCount());
	}

	@Test
	public void frontAndBackSwitchSidesAndTheBackIsBuiltWhenFirstShown() throws Exception {
		MainActivity main = launch();
		openCard(main, 0, 0);
		LinearLayout front = (LinearLayout) main.findViewById(R.id.main_view_this_card);
		LinearLayout behind = (LinearLayout) main.findViewById(R.id.main_view_card_behind);
		// The back side has no view until it is first shown.
		assertEquals(0, behind.getChildCount());
		main.BehindOnclick(null);
		assertTrue(behind.isShown());
		assertFalse(front.isShown());
		assertEquals(Arrays.asList("Doe Studio"), strings(texts(behind)));
		waitFor(() -> ((LayoutCard) behind.getChildAt(0)).mIvBackground.getDrawable() != null);
		main.FrontOnclick(null);
		assertTrue(front.isShown());
		assertFalse(behind.isShown());
	}

	@Test
	public void tapOnEmptyCardClearsHighlightAndTools() throws Exception {
		MainActivity main = launch();
		openCard(main, 0, 0);
		LinearLayout front = (LinearLayout) main.findViewById(R.id.main_view_this_card);
		// Touching the second text selects it: its background becomes bg_text_fc and the text
		// tools appear.
		touch(texts(front).get(1));
		View tools = main.findViewById(R.id.main_view_add_text);
		assertTrue(tools.isShown());
		assertEquals(R.drawable.bg_text_fc, shadowOf(texts(front).get(1).getBackground()).getCreatedFromResId());
		// A click on the card itself makes every text background transparent and hides both edit
		// panels.
		front.getChildAt(0).performClick();
		for (View text : texts(front))
			assertEquals(Color.TRANSPARENT, ((ColorDrawable) text.getBackground()).getColor());
		assertFalse(main.findViewById(R.id.viewFontViewEdittext).isShown());
		assertFalse(main.findViewById(R.id.viewFontViewMoving).isShown());
	}

	@Test
	public void templateReopensAndBackClosesLayersBeforeAskingToQuit() throws Exception {
		MainActivity main = launch();
		preview(main, 0, 0);
		// The first back press closes the preview and leaves the template list. The second asks to
		// quit.
		main.onBackPressed();
		assertFalse(main.findViewById(R.id.view_demoCard).isShown());
		assertTrue(main.findViewById(R.id.acti_main_view_card).isShown());
		main.onBackPressed();
		assertNotNull(ShadowDialog.getLatestDialog());
		// The dialog record is cleared, so the later null check sees only dialogs raised after
		// this point.
		ShadowDialog.reset();

		openCard(main, 0, 0);
		main.TemplateOnclick(null);
		assertTrue(main.findViewById(R.id.acti_main_view_card).isShown());
		main.onBackPressed();
		assertFalse(main.findViewById(R.id.acti_main_view_card).isShown());
		// With a card open, back closes the template list without asking.
		assertNull(ShadowDialog.getLatestDialog());
		main.onBackPressed();
		AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// One looper pass lets the positive button's finish take effect.
		waitFor(() -> true);
		assertTrue(main.isFinishing());
	}

	@Test
	public void cardOpenedBeforeOpensFromCacheWithTheStandInStopped() throws Exception {
		MainActivity main = launch();
		openCard(main, 0, 0);
		// ContentServer is stopped, so opening the same card again has to use what the first open
		// stored.
		ContentServer.stop();
		main.TemplateOnclick(null);
		openCard(main, 0, 0);
		LinearLayout front = (LinearLayout) main.findViewById(R.id.main_view_this_card);
		assertEquals(3, texts(front).size());
		// All three texts come back while offline, and the cache is a file named after the card
		// under the app's files folder.
		assertTrue(new File(RuntimeEnvironment.getApplication().getFilesDir(), "1").exists());
	}
}
