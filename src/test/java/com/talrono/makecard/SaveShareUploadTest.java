/*
 * Drives saving, sharing and the admin-only upload from MainActivity. Saved sides land in the
 * PicCards folder under external storage and are found by file-name prefix; toasts are read
 * through ShadowToast. The admin test turns on the static utils.IS_BUILD_FOR_ADMIN and picks a
 * background for each side. It uploads to ContentServer, reads the stored card back over HTTP, and
 * reopens it to compare positions. The cleanup after each test resets both static fields so that
 * later tests start non-admin with no crop result.
 */
package com.talrono.makecard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

import com.alrivel.lib.sdcard.SDCardSave;
import com.alrivel.lib.view.layout.HorizontalListView;
import com.alrivel.picstyles.SSView;
import com.talbefen.piccards.R;
import com.talrono.makecard.Activity.MainActivity;
import com.talrono.makecard.ObjView.LayoutCard;
import com.talrono.makecard.ObjView.SStextviewExtend;
import com.talrono.makecard.utils.utils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.List;
import java.util.Scanner;

import standin.ContentServer;

/** Saving and sharing a card side, and the admin build's background picker and upload. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SaveShareUploadTest extends CardMakerTestBase {

	@After
	public void reset() {
		// Both fields are static and would otherwise carry over into later tests in the same JVM.
		utils.IS_BUILD_FOR_ADMIN = false;
		utils.mBmLast = null;
	}

	/**
	 * Returns the first file whose name starts with prefix, or null. A missing folder makes
	 * listFiles return null, which is treated as empty. listFiles has no set order, so with
	 * several matches any one of them may come back.
	 */
	static File savedCard(String prefix) {
		File[] files = new File(Environment.getExternalStorageDirectory(), "PicCards").listFiles();
		for (File f : files == null ? new File[0] : files)
			if (f.getName().startsWith(prefix))
				return f;
		return null;
	}

	static void toast(String text) throws Exception {
		// Waits up to ten seconds for the latest toast to match. Calling equals on the expected
		// text keeps a null latest toast from throwing.
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/**
	 * Scans row by row and stops at the first exact ARGB match. When the colour is absent it reads
	 * every pixel.
	 */
	static boolean hasColour(Bitmap bm, int colour) {
		for (int y = 0; y < bm.getHeight(); y++)
			for (int x = 0; x < bm.getWidth(); x++)
				if (bm.getPixel(x, y) == colour)
					return true;
		return false;
	}

	@Test
	public void bothSidesSaveAsPngsWithTheirTexts() throws Exception {
		MainActivity main = launch();
		openCard(main, 0, 0);
		main.SavedOnclick(null);
		toast("Card saved");
		Bitmap front = BitmapFactory.decodeFile(savedCard("PicCard_front").getPath());
		LayoutCard card = (LayoutCard) ((LinearLayout) main.findViewById(R.id.main_view_this_card)).getChildAt(0);
		// The saved PNG is as wide as the laid-out card view.
		assertEquals(card.getWidth(), front.getWidth());
		assertTrue(hasColour(front, Color.parseColor("#1E3A8A")));

		main.BehindOnclick(null);
		LinearLayout behind = (LinearLayout) main.findViewById(R.id.main_view_card_behind);
		// The back side is built the first time it is shown, so saving waits until its background
		// has loaded.
		waitFor(() -> ((LayoutCard) behind.getChildAt(0)).mIvBackground.getDrawable() != null);
		main.SavedOnclick(null);
		// The test waits until the file decodes, not just until it exists, so a file still being
		// written is never read.
		waitFor(() -> savedCard("PicCard_behind") != null && BitmapFactory.decodeFile(savedCard("PicCard_behind").getPath()) != null);
		Bitmap back = BitmapFactory.decodeFile(savedCard("PicCard_behind").getPath());
		assertTrue(hasColour(back, Color.WHITE));
	}

	@Test
	public void shareOffersEachImageAppAndAFailedWriteSaysSo() throws Exception {
		MainActivity main = launch();
		ComponentName target = new ComponentName("com.example.share", "com.example.share.Send");
		shadowOf(main.getPackageManager()).addActivityIfNotPresent(target);
		IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
		filter.addDataType("image/jpeg");
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		// Registers one app that accepts ACTION_SEND for image/jpeg in the default category. The
		// share then has exactly one target to address.
		shadowOf(main.getPackageManager()).addIntentFilterForActivity(target, filter);
		openCard(main, 0, 0);
		main.ShareOnclick(null);
		waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
		Intent chooser = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("com.example.share", send.getPackage());
		assertEquals(Uri.fromFile(savedCard("PicCard_front")), send.getParcelableExtra(Intent.EXTRA_STREAM));

		// the folder can't be made: a file stands where it would go
		File dir = new File(Environment.getExternalStorageDirectory(), "PicCards");
		// A directory must be empty before File.delete can remove it, so its files go first.
		for (File f : dir.listFiles())
			f.delete();
		dir.delete();
		// createNewFile puts an ordinary file at the folder's path.
		dir.createNewFile();
		main.SavedOnclick(null);
		toast("Image can't saved, try later");
		// Removes the blocking file so that later saves can make the folder.
		dir.delete();
	}

	@Test
	@Config(qualifiers = "w411dp-h731dp-xhdpi")
	public void adminPicksBackgroundsUploadsTheCardThenItsImages() throws Exception {
		// Set before launch, so the activity and every step below run with the admin flag on.
		utils.IS_BUILD_FOR_ADMIN = true;
		MainActivity main = launch();
		openCard(main, 0, 1);
		main.UploadOnclick(null);
		// With no background chosen, upload stops at this toast.
		assertEquals("choose background", ShadowToast.getTextOfLatestToast());
		// a logo on the front, as the crop hands it back
		utils.mBmLast = Bitmap.createBitmap(80, 80, Bitmap.Config.ARGB_8888);
		main.AddImageOnclick(null);
		Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
		shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("single_path", "/logo.png"));
		// Code 2 after a picked path places utils.mBmLast as the front logo, without running the
		// crop activity.
		shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, 2, new Intent());

		main.BackgroundOnclick(null);
		HorizontalListView types = (HorizontalListView) main.findViewById(R.id.view_listbg_hlview_type_bg);
		GridView grid = (GridView) main.findViewById(R.id.view_list_bg_Gridv);
		// The picker shows three background types and two backgrounds for the first type. Choosing
		// type 1 swaps the adapter, so the test waits for a new one with two children.
		waitFor(() -> types.getChildCount() == 3 && grid.getChildCount() == 2);
		final ListAdapter first = grid.getAdapter();
		types.performItemClick(types.getChildAt(1), 1, 1);
		waitFor(() -> grid.getAdapter() != first && grid.getChildCount() == 2);
		grid.performItemClick(grid.getChildAt(1), 1, 1);
		// Picking item 1 of type 1 stores background "4" in utils.FolderCard, and the front then
		// shows that bitmap.
		waitFor(() -> SDCardSave.CheckFileSdcard(utils.FolderCard, "4"));
		LayoutCard front = (LayoutCard) ((LinearLayout) main.findViewById(R.id.main_view_this_card)).getChildAt(0);
		Bitmap shown = ((android.graphics.drawable.BitmapDrawable) front.mIvBackground.getDrawable()).getBitmap();
		assertEquals(Color.parseColor("#FCA5A5"), shown.getPixel(1, 1));

		main.BehindOnclick(null);
		main.BackgroundOnclick(null);
		waitFor(() -> grid.getChildCount() == 2);
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		// The back side gets item 0 of the first type, stored as "3".
		waitFor(() -> SDCardSave.CheckFileSdcard(utils.FolderCard, "3"));

		// a text with no font stops the upload until it is emptied
		main.AddTextOnclick(null);
		// One looper pass lets the text editor come up before its field is looked up.
		waitFor(() -> true);
		EditText input = (EditText) main.findViewById(R.id.view_font_et);
		input.setText("No font");
		main.findViewById(R.id.view_font_ibt_OK).performClick();
		main.UploadOnclick(null);
		String type = texts(main.findViewById(R.id.main_view_card_behind)).get(0).getTypeTextUpload();
		// The failed upload raises two toasts: one naming the side and the text's upload type,
		// then a final request to check again.
		assertTrue(ShadowToast.showedToast("choose font Behind " + type));
		assertEquals("Check again to upload", ShadowToast.getTextOfLatestToast());
		// Clearing the field empties the editor, which is what lets the later upload go through.
		input.setText("");

		main.FrontOnclick(null);
		for (SStextviewExtend text : texts(main.findViewById(R.id.main_view_this_card)))
			if (text.getText().toString().equals("North Bakery"))
				text.setText("North Bakery #1");
		main.UploadOnclick(null);
		waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Upload Data Card Sucessful"));
		// The greedy .* keeps only what follows the last "Id=" in the toast.
		String id = ShadowToast.getTextOfLatestToast().replaceAll(".*Id=", "");
		try (InputStream in = new URL(ContentServer.base() + "/ssphoto.ashx?action=CARDSDETAILS&cardid=" + id).openStream()) {
			// A \A delimiter makes Scanner return the whole response as one token.
			String card = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
			// The stored background ids match the files saved for each side, "4" on the front and
			// "3" on the back.
			assertTrue(card, card.contains("\"bgidfront\":\"4\"") && card.contains("\"bgidbehind\":\"3\""));
			assertTrue(card, card.contains("\"note\":\"North Bakery #1\""));
		}

		// Once the card is uploaded, each later upload sends the current side's image, and a toast
		// confirms it with the card id.
		main.UploadOnclick(null);
		toast("Share Card Front:" + id);
		main.BehindOnclick(null);
		main.UploadOnclick(null);
		toast("Share Card Behind:" + id);
		File demos = new File(ContentServer.files(), "demos");
		assertTrue(new File(demos, "card_demo_fr" + id + ".png").exists());
		assertTrue(new File(demos, "card_demo_bh" + id + ".png").exists());
		// ContentServer keeps both side images and a 300-wide thumbnail, each named with the card
		// id.
		assertEquals(300, BitmapFactory.decodeFile(new File(demos, "card_thumbs" + id + ".png").getPath()).getWidth());

		// opened again, its texts and logo stand where they stood
		LinearLayout frontView = (LinearLayout) main.findViewById(R.id.main_view_this_card);
		List<SStextviewExtend> before = texts(frontView);
		SSView logo = (SSView) ((LayoutCard) frontView.getChildAt(0)).mViewLogo.getChildAt(0);
		// Positions are captured before the reload, because LoadThisCard replaces the views.
		float logoX = logo.getCenterX(), logoY = logo.getCenterY(), logoWidth = logo.getWidth();
		main.LoadThisCard(id);
		// The test waits until both texts exist and the second is laid out; before that, getLeft
		// and getTop would still be zero.
		waitFor(() -> frontView.getChildCount() == 1 && texts(frontView).size() == 2 && texts(frontView).get(1).getWidth() > 0);
		for (int i = 0; i < 2; i++) {
			assertEquals(before.get(i).getLeft(), texts(frontView).get(i).getLeft(), 3);
			assertEquals(before.get(i).getTop(), texts(frontView).get(i).getTop(), 3);
		}
		SSView reopened = (SSView) ((LayoutCard) frontView.getChildAt(0)).mViewLogo.getChildAt(0);
		assertEquals(logoX, reopened.getCenterX(), 3);
		assertEquals(logoY, reopened.getCenterY(), 3);
		assertEquals(logoWidth, reopened.getWidth(), 3);
	}
}
