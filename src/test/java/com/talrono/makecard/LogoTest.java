/*
 * Follows a logo from the gallery, through cropping and shaping, onto the card, all under
 * Robolectric. Solid-colour PNGs are written into the DCIM folder of emulated external storage and
 * then picked, cropped or placed. CropActivity leaves its result in the static utils.mBmLast,
 * which MainActivity reads when it gets result code 2. The cleanup after each test clears that
 * field. MainActivity's side of the gallery and crop is played through
 * shadowOf(main).receiveResult, so the real activities run only where a test builds them.
 */
package com.talrono.makecard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.alrivel.lib.sdcard.SDCardSave;
import com.alrivel.picstyles.SSView;
import com.edmodo.cropper.CropImageView;
import com.jalmebex.gallery.CustomGalleryActivity;
import com.talbefen.piccards.R;
import com.talrono.makecard.Activity.CropActivity;
import com.talrono.makecard.Activity.MainActivity;
import com.talrono.makecard.ObjView.LayoutCard;
import com.talrono.makecard.utils.utils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

/** A logo picked from the gallery, cropped, shaped and placed on the card. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LogoTest extends CardMakerTestBase {

	@After
	public void reset() {
		// The field is static and outlives a single test. Clearing it stops one test's crop from
		// satisfying the next test's checks.
		utils.mBmLast = null;
	}

	/**
	 * Writes a w×h PNG filled with one colour and creates DCIM first if it is missing. A second
	 * call with the same name overwrites the file, so tests that use "small.png" get the same
	 * path.
	 */
	static File photo(String name, int w, int h, int color) throws Exception {
		File dir = new File(Environment.getExternalStorageDirectory(), "DCIM");
		dir.mkdirs();
		File file = new File(dir, name);
		Bitmap bm = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		bm.eraseColor(color);
		try (FileOutputStream out = new FileOutputStream(file)) {
			bm.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file;
	}

	/**
	 * This only works when the view holds a BitmapDrawable. Any other drawable throws
	 * ClassCastException, and a null drawable throws NullPointerException.
	 */
	static Bitmap shown(ImageView view) {
		return ((BitmapDrawable) view.getDrawable()).getBitmap();
	}

	static CropActivity crop(String path) {
		// CropActivity reads the source path from the "image_url" extra. setup() takes it through
		// create, start and resume before any click handler is called.
		Intent in = new Intent().putExtra("image_url", path);
		return Robolectric.buildActivity(CropActivity.class, in).setup().get();
	}

	@Test
	public void galleryShowsStoredImagesAndReturnsThePickedPath() throws Exception {
		// This gallery is built before any photo exists, so it finds no media and shows
		// imgNoMedia.
		CustomGalleryActivity empty = Robolectric.buildActivity(CustomGalleryActivity.class).setup().get();
		assertEquals(View.VISIBLE, empty.findViewById(R.id.imgNoMedia).getVisibility());
		empty.onBackPressed();
		ShadowActivity shadowEmpty = shadowOf(empty);
		assertEquals(Activity.RESULT_CANCELED, shadowEmpty.getResultCode());
		assertNull(shadowEmpty.getResultIntent());

		File small = photo("small.png", 200, 120, Color.RED);
		photo("large.png", 1200, 900, Color.BLUE);
		CustomGalleryActivity gallery = Robolectric.buildActivity(CustomGalleryActivity.class).setup().get();
		assertEquals(View.GONE, gallery.findViewById(R.id.imgNoMedia).getVisibility());
		GridView grid = (GridView) gallery.findViewById(R.id.gridGallery);
		assertEquals(2, grid.getAdapter().getCount());
		// The gallery's order is not assumed. If item 0's sdcardPath is the small file, at is 0;
		// otherwise the small file is taken to be item 1 of the two.
		int at = ((com.jalmebex.gallery.CustomGallery) grid.getAdapter().getItem(0)).sdcardPath.equals(small.getPath()) ? 0 : 1;
		// A null view is passed, so the check depends on the click being handled by position
		// alone.
		grid.performItemClick(null, at, at);
		assertEquals(Activity.RESULT_OK, shadowOf(gallery).getResultCode());
		assertEquals(small.getPath(), shadowOf(gallery).getResultIntent().getStringExtra("single_path"));
	}

	@Test
	public void cropShapesBordersAndSavesTheLogo() throws Exception {
		File large = photo("large.png", 1200, 900, Color.BLUE);
		CropActivity crop = crop(large.getPath());
		CropImageView cropper = (CropImageView) crop.findViewById(R.id.acti_crop_imagecrop);
		// The 1200×900 source is scaled so that neither side is over 720. Width, the longer side,
		// lands exactly on 720.
		assertTrue(utils.mBmLast.getWidth() <= 720 && utils.mBmLast.getHeight() <= 720);
		assertEquals(720, utils.mBmLast.getWidth());
		// Cropping needs a laid-out CropImageView, so the test waits for a nonzero width first.
		waitFor(() -> cropper.getWidth() > 0);

		crop.CropDoneOnclick(null);
		assertFalse(crop.findViewById(R.id.crop_ll_croped).isShown());
		assertTrue(crop.findViewById(R.id.acti_crop_view_Add_edit_image).isShown());
		ImageView preview = (ImageView) crop.findViewById(R.id.ViewEditImage);
		Bitmap cropped = shown(preview);
		// The source is solid blue, so any correct crop is blue at its centre.
		assertEquals(Color.BLUE, cropped.getPixel(cropped.getWidth() / 2, cropped.getHeight() / 2));

		crop.view_edit_bt_Circle_onclick(null);
		assertTrue(crop.findViewById(R.id.view_edit_round).isShown());
		// The circle shape leaves the corner pixel (1,1) fully transparent.
		assertEquals(0, Color.alpha(shown(preview).getPixel(1, 1)));

		crop.view_edit_bt_Square_onclick(null);
		assertFalse(crop.findViewById(R.id.view_edit_round).isShown());
		((CheckBox) crop.findViewById(R.id.view_edit_chk_border)).setChecked(true);
		assertTrue(crop.findViewById(R.id.view_edit_border).isShown());
		((SeekBar) crop.findViewById(R.id.view_edit_sb_border)).setProgress(12);
		Bitmap framed = shown(preview);
		// With border progress 12, column 11 is white border and column 13 is image. Column 12 is
		// not checked.
		assertEquals(Color.WHITE, framed.getPixel(11, framed.getHeight() / 2));
		assertEquals(Color.BLUE, framed.getPixel(13, framed.getHeight() / 2));

		crop.view_edit_bt_Round_onclick(null);
		((SeekBar) crop.findViewById(R.id.view_edit_sb_round)).setProgress(40);
		// A corner radius of 40 makes pixel (0,0) transparent.
		assertEquals(0, Color.alpha(shown(preview).getPixel(0, 0)));

		crop.BackEditOnclick(null);
		assertTrue(crop.findViewById(R.id.crop_ll_croped).isShown());
		// The crop is done again after going back, so the edit panel is showing when
		// EditDoneOnclick runs.
		crop.CropDoneOnclick(null);
		crop.EditDoneOnclick(null);
		// 2 is the same result code the placement test feeds to MainActivity for a finished logo.
		assertEquals(2, shadowOf(crop).getResultCode());
		assertTrue(crop.isFinishing());
		assertTrue(SDCardSave.CheckFileSdcard(utils.FolderLogo, "front_logo"));
	}

	@Test
	public void pickedLogoIsPlacedOnTheCardMovedResizedAndDeleted() throws Exception {
		File small = photo("small.png", 200, 120, Color.RED);
		MainActivity main = launch();
		// Card position 1 of type 0 is used. The base test class checks that this card's front and
		// background are shown before the logo is added.
		openCard(main, 0, 1);
		main.AddImageOnclick(null);
		Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
		assertEquals(CustomGalleryActivity.class.getName(), pick.getComponent().getClassName());
		shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("single_path", small.getPath()));
		// Once the gallery returns a path, MainActivity starts the crop for result with that path
		// as image_url.
		Intent toCrop = shadowOf(main).getNextStartedActivityForResult().intent;
		assertEquals(small.getPath(), toCrop.getStringExtra("image_url"));

		// The real crop runs on that intent so that it fills utils.mBmLast before code 2 is handed
		// back to MainActivity.
		CropActivity crop = Robolectric.buildActivity(CropActivity.class, toCrop).setup().get();
		crop.CropDoneOnclick(null);
		crop.EditDoneOnclick(null);
		shadowOf(main).receiveResult(toCrop, 2, new Intent());
		LinearLayout front = (LinearLayout) main.findViewById(R.id.main_view_this_card);
		LayoutCard card = (LayoutCard) front.getChildAt(0);
		SSView logo = (SSView) card.mViewLogo.getChildAt(0);
		assertEquals(300, logo.getLayoutParams().width);
		// The placed logo is 300 wide and centred across the card, within 1 px of half the card's
		// width.
		assertEquals(card.getLayoutParams().width / 2f, logo.getCenterX(), 1);

		View image = logo.getChildAt(0);
		image.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		assertTrue(logo.isActived());
		float cx = logo.getCenterX();
		image.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 30, 15, 0));
		// DOWN at (10,10) then MOVE to (30,15) shifts the centre by 20 in x. The 5 in y is not
		// checked.
		assertEquals(cx + 20, logo.getCenterX(), 0.01);

		int width = logo.getLayoutParams().width;
		int[] p = new int[2];
		card.mViewLogo.getLocationOnScreen(p);
		// The rotate handle works in screen coordinates. Its touch starts at +100,+100 from the
		// logo centre, about 141 px away. Moving to +200,+200 doubles that distance, so the width
		// about doubles, within 2.
		float x0 = p[0] + logo.getCenterX() + 100, y0 = p[1] + logo.getCenterY() + 100;
		logo.imgRotate.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x0, y0, 0));
		logo.imgRotate.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x0 + 100, y0 + 100, 0));
		assertEquals(width * 2, logo.getLayoutParams().width, 2);
		// Moving to −141,+141 from the centre keeps the distance near 200, so the size holds. The
		// direction goes from atan2(200,200)=45° to atan2(141,−141)=135°, a 90° turn.
		logo.imgRotate.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, p[0] + logo.getCenterX() - 141, p[1] + logo.getCenterY() + 141, 0));
		assertEquals(90, drawnAngle(logo), 1);

		// Tapping the screen deactivates the logo. Touching the image again reactivates it, which
		// puts the delete handle in use before its UP event.
		main.onTapScreen();
		assertFalse(logo.isActived());
		image.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		logo.imgDelete.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		assertEquals(0, card.mViewLogo.getChildCount());
	}

	@Test
	public void abandonedCropReopensThePickerByItsAction() throws Exception {
		File small = photo("small.png", 200, 120, Color.RED);
		CropActivity crop = crop(small.getPath());
		crop.onBackPressed();
		// Pressing back and tapping the crop's own back button both end with result code 5.
		assertEquals(5, shadowOf(crop).getResultCode());
		CropActivity again = crop(small.getPath());
		again.BackCropOnclick(null);
		assertEquals(5, shadowOf(again).getResultCode());

		MainActivity main = launch();
		main.AddImageOnclick(null);
		Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
		shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("single_path", small.getPath()));
		// Result code 5 from the crop makes MainActivity start a new pick.
		shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, 5, new Intent());
		Intent reopen = shadowOf(main).getNextStartedActivityForResult().intent;
		// The action is the literal string "ACTION_PICK". The package manager resolves it to
		// CustomGalleryActivity through that activity's declared intent filter.
		assertEquals("ACTION_PICK", reopen.getAction());
		assertEquals(CustomGalleryActivity.class.getName(),
				main.getPackageManager().resolveActivity(reopen, 0).activityInfo.name);
	}
}
