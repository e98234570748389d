/*
 * Checks the layout pickers against ContentServer and then feeds each pick into the view built
 * from it. The template picker's previews and chosen id are checked first. The layout-style
 * picker's downloaded mask goes into MyMagicLayout, and the frame-art picker's frame goes into
 * SSFrameArt. The picture-style picker's layout goes into SSLayoutArt, which is also saved to the
 * server and uploaded. Picks arrive through onPick into picked and are read with lastPick. Views
 * are added under root so they are laid out before being drawn into bitmaps with native graphics
 * and read back by pixel.
 */
package com.alrivel.lib.view.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alrivel.gallery.R;
import com.alrivel.lib.data.SVLayoutStyles;
import com.alrivel.lib.data.SVLayouts;
import com.alrivel.lib.sdcard.SDCardSave;
import com.alrivel.lib.view.layout.HorizontalListView;
import com.alrivel.lib.view.layout.MyCollageLayout;
import com.alrivel.lib.view.layout.MyCollageView;
import com.alrivel.lib.view.layout.MyMagicLayout;
import com.alrivel.picstyles.SSFrameArt;
import com.alrivel.picstyles.SSLayoutArt;
import com.alrivel.picstyles.SSView;
import com.alrivel.picstyles.SSViewSticker;
import com.alrivel.picstyles.data.SVPicStylesLayout;

import com.talrono.makecard.CardMakerTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

import standin.ContentServer;

/** The template, shaped-layout, frame-art and picture-style pickers, and what they feed. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LayoutPickersTest extends PickerTestBase {

	static Bitmap photo(int w, int h, int colour) {
		Bitmap bm = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		bm.eraseColor(colour);
		return bm;
	}

	/**
	 * Draws v from its own origin into a w by h bitmap, so the bitmap's coordinates are relative
	 * to v.
	 */
	static Bitmap shot(View v, int w, int h) {
		Bitmap bm = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(bm));
		return bm;
	}

	/** The first sticker below the view that is not a frame. */
	static SSView sticker(View v) {
		// getClass() equality rather than instanceof, so subclasses of SSView are searched into
		// instead of returned; the search is depth first and the first match wins.
		if (v.getClass() == SSView.class)
			return (SSView) v;
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			SSView found = sticker(((ViewGroup) v).getChildAt(i));
			if (found != null)
				return found;
		}
		return null;
	}

	/**
	 * Waits until the pick count passes before, then returns the newest pick.
	 */
	Object lastPick(int before) throws Exception {
		waitFor(() -> picked.size() > before);
		return picked.get(picked.size() - 1);
	}

	/**
	 * Resource id of the drawable in the row's imgIconDown view.
	 */
	static int icon(View row) {
		return shadowOf(((ImageView) row.findViewById(R.id.imgIconDown)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void templatePickerPreviewsEachTypesTemplatesAndHandsOverThePick() throws Exception {
		FrameLayout parent = container();
		new ToolsLayoutsView(activity, 1, parent, onPick);
		HorizontalListView types = (HorizontalListView) parent.findViewById(R.id.lv_horizon_tic_type);
		GridView grid = (GridView) parent.findViewById(R.id.gridview_tic_list);
		// The grid holds the first type's two templates once the types are shown.
		waitFor(() -> types.getChildCount() == 2 && grid.getChildCount() == 2);
		RelativeLayout preview = (RelativeLayout) grid.getChildAt(0).findViewById(R.id.main);
		// Each grid cell previews its template as a MyCollageLayout: the first type's first
		// template has two cells, the second type's has four.
		assertEquals(2, ((MyCollageLayout) preview.getChildAt(0)).getCountFrame());
		tap(types, 1);
		waitFor(() -> grid.getChildCount() == 3);
		preview = (RelativeLayout) grid.getChildAt(0).findViewById(R.id.main);
		assertEquals(4, ((MyCollageLayout) preview.getChildAt(0)).getCountFrame());
		// The third template of the second type has id 16.
		tap(grid, 2);
		assertEquals(16, ((SVLayouts) lastPick(0)).id);
	}

	@Test
	public void shapedLayoutFromThePickedStyleShowsPhotosInItsHoles() throws Exception {
		FrameLayout parent = container();
		new ToolsLayoutStylesView(activity, ContentServer.base(), parent, onPick);
		// The style picker hands over its first style as soon as the list loads, before any tap.
		SVLayoutStyles first = (SVLayoutStyles) lastPick(0);
		assertEquals(2, first.getId());
		// Switching to landscape shows the landscape list, which holds one style.
		parent.findViewById(R.id.btnViewLandscape).performClick();
		HorizontalListView landscape = (HorizontalListView) parent.findViewById(R.id.lv_horizon_layout_list_landscape);
		waitFor(() -> landscape.isShown() && landscape.getChildCount() == 1);
		int before = picked.size();
		SVLayoutStyles item = (SVLayoutStyles) landscape.getItemAtPosition(0);
		tap(landscape, 0);
		// Robolectric's native decodeFile leaves an empty file where it looked for a missing one
		// (a device does not), which would stop the picker from saving the large image.
		new File(SDCardSave.getPathFromNameFolder(activity.getString(R.string.saveDownload)), item.getFileNameLarger()).delete();
		SVLayoutStyles style = (SVLayoutStyles) lastPick(before);
		assertEquals(1, style.getId());
		// The picker saves the large image after handing over the style, so the test waits for the
		// file.
		waitFor(() -> SDCardSave.CheckFileSdcard(activity.getString(R.string.saveDownload), style.getFileNameLarger()));

		// A 400x300 magic layout; its two MyCollageView children are filled with blue.
		MyMagicLayout magic = new MyMagicLayout(activity, style, 0, 0, 400, 300, 1f);
		root.addView(magic);
		waitFor(() -> magic.getWidth() == 400);
		int cells = 0;
		for (int i = 0; i < magic.getChildCount(); i++) {
			if (magic.getChildAt(i) instanceof MyCollageView) {
				((MyCollageView) magic.getChildAt(i)).setImageView(photo(200, 300, Color.BLUE));
				cells++;
			}
		}
		assertEquals(2, cells);
		// With the mask applied, its holes show blue at x 100 and 300, and between them at x 200
		// the mask's own colour shows.
		magic.setImageMaskView(style.getLargeBitmap(activity, style.getFileNameLarger()));
		waitFor(() -> true);
		Bitmap out = shot(magic, 400, 300);
		assertEquals(Color.BLUE, out.getPixel(100, 150));
		assertEquals(Color.BLUE, out.getPixel(300, 150));
		assertEquals(Color.parseColor("#34D399"), out.getPixel(200, 150));
	}

	@Test
	public void frameArtFromThePickedFrameShowsThePhotoInItsHole() throws Exception {
		FrameLayout parent = container();
		new ToolsFramesArt(activity, parent, onPick);
		HorizontalListView types = (HorizontalListView) parent.findViewById(R.id.lv_horizon_layout_type);
		HorizontalListView frames = (HorizontalListView) parent.findViewById(R.id.lv_horizon_layout_list_portrait);
		waitFor(() -> types.getChildCount() == 2 && frames.getChildCount() == 2);
		tap(types, 1);
		waitFor(() -> frames.getChildCount() == 1);
		tap(frames, 0);
		SVLayoutStyles frame = (SVLayoutStyles) lastPick(0);
		// The single frame of the second type has id 3.
		assertEquals(3, frame.getId());
		// picked twice more, the frame's downloads are counted in the list served afterwards
		tap(frames, 0);
		tap(frames, 0);
		// The server's list for type 2 is polled until this frame's download count reads 2.
		URL list = new URL(ContentServer.base() + "/ssphoto.ashx?action=SSFRAMESART&typeid=2");
		waitFor(() -> {
			try (InputStream in = list.openStream()) {
				// The \A delimiter reads the whole stream as a single token.
				return new Scanner(in, "UTF-8").useDelimiter("\\A").next().contains("\"down\":2");
			}
		});
		// the stored frame's row, reused for a frame not yet downloaded, offers the download again
		View stored = frames.getAdapter().getView(0, null, frames);
		assertEquals(R.drawable.bt_open, icon(stored));
		// Back to the first type, whose two frames are listed again.
		tap(types, 0);
		waitFor(() -> frames.getChildCount() == 2);
		assertEquals(R.drawable.bt_down, icon(frames.getAdapter().getView(0, stored, frames)));

		FrameLayout page = new FrameLayout(activity);
		root.addView(page, new android.widget.LinearLayout.LayoutParams(400, 400));
		SSFrameArt art = new SSFrameArt(activity, frame);
		page.addView(art);
		art.setImage(photo(300, 300, Color.BLUE));
		art.setActiveView(false);
		waitFor(() -> art.getWidth() > 0);
		Bitmap out = shot(page, 400, 400);
		// The photo shows at the frame's centre; near the top, 1/14 of the height down, the
		// frame's colour shows.
		assertEquals(Color.BLUE, out.getPixel(art.getWidth() / 2, art.getHeight() / 2));
		assertEquals(Color.parseColor("#34D399"), out.getPixel(art.getWidth() / 2, art.getHeight() / 14));

		// set again, the frame keeps one set of views and handles; stickers keep their order over it
		int views = art.getChildCount(), icon = art.imgRotate.getLayoutParams().width;
		art.setFrame(activity, frame);
		assertEquals(views, art.getChildCount());
		assertEquals(icon, art.imgRotate.getLayoutParams().width);
		SSViewSticker low = new SSViewSticker(activity, 0, 0, photo(50, 50, Color.RED));
		SSViewSticker high = new SSViewSticker(activity, 0, 0, photo(50, 50, Color.RED));
		page.addView(low);
		page.addView(high);
		// Activating the frame must not raise it above stickers added later: high stays at index
		// 2, above low at 1 and the frame at 0.
		art.setActiveView(true);
		assertSame(high, page.getChildAt(2));
	}

	@Test
	public void pictureStyleBuildsWithItsBorderAndIsSharedToTheStandIns() throws Exception {
		FrameLayout parent = container();
		new ToolsPicStylesLayoutView(activity, parent, onPick);
		HorizontalListView types = (HorizontalListView) parent.findViewById(R.id.lv_horizon_layout_type);
		HorizontalListView list = (HorizontalListView) parent.findViewById(R.id.lv_horizon_layout_list_portrait);
		// More than one type must be shown, and the first type's list has one picture style.
		waitFor(() -> types.getChildCount() > 1 && list.getChildCount() == 1);
		tap(list, 0);
		SVPicStylesLayout layout = (SVPicStylesLayout) lastPick(0);
		assertEquals(2, layout.id);
		// The picked layout's first view already carries a loaded image.
		assertNotNull(layout.mListView.get(0).getImage());

		FrameLayout page = new FrameLayout(activity);
		root.addView(page, new android.widget.LinearLayout.LayoutParams(400, 400));
		SSLayoutArt art = new SSLayoutArt(activity, layout, 0, 0, 400, 400);
		page.addView(art);
		waitFor(() -> art.getWidth() == 400);
		Bitmap out = shot(art, 400, 400);
		// The right edge at x 398 is red, the inner points show the listed colours, and the
		// style's sticker is drawn turned about 15 degrees.
		assertEquals(Color.RED, out.getPixel(398, 200));
		assertEquals(Color.parseColor("#34D399"), out.getPixel(350, 250));
		assertEquals(Color.parseColor("#94A3B8"), out.getPixel(60, 100));
		assertEquals(15, CardMakerTestBase.drawnAngle(sticker(art)), 0.5);

		// The server's saved shares are listed before and after saving; the new one must carry the
		// background and border ids.
		File shares = new File(ContentServer.files(), "shares");
		List<String> before = Arrays.asList(shares.list());
		art.saveLayoutToServer("mine");
		waitFor(() -> shares.list().length == before.size() + 1);
		for (String name : shares.list())
			if (!before.contains(name)) {
				String sent = new String(Files.readAllBytes(new File(shares, name).toPath()), "UTF-8");
				assertTrue(sent, sent.contains("_bgid:3_") && sent.contains("_borderid:1_"));
			}
		// The drawn picture is written to external storage and uploaded; the server keeps it under
		// the same file name.
		File upload = new File(Environment.getExternalStorageDirectory(), "style.png");
		try (FileOutputStream o = new FileOutputStream(upload)) {
			out.compress(Bitmap.CompressFormat.PNG, 100, o);
		}
		assertTrue(art.shareLayoutToServer(upload));
		assertTrue(Files.exists(new File(shares, "style.png").toPath()));
	}
}
