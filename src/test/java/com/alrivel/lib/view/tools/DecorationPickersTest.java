/*
 * Opens each decoration picker in a container from PickerTestBase and waits for its type row and
 * first grid of items from ContentServer. It then switches to the second type, taps an item, and
 * checks the SVStickers handed to onPick by id and by the pixels of its large image. Every picker
 * goes through pickFromSecondType; the effects picker also hands over null for its first grid
 * cell. The second test leaves a type before its list arrives and checks that the late list does
 * not replace the grid.
 */
package com.alrivel.lib.view.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Color;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.alrivel.gallery.R;
import com.alrivel.lib.data.SVStickerType;
import com.alrivel.lib.data.SVStickers;
import com.alrivel.lib.sdcard.SDCardSave;
import com.alrivel.lib.view.layout.HorizontalListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/** The five decoration pickers: types, each type's items, and the pick handed to the caller. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DecorationPickersTest extends PickerTestBase {

	/**
	 * Waits for the picker's types and first items, shows the second type and picks its item at
	 * position; returns what the caller was handed.
	 */
	Object pickFromSecondType(FrameLayout parent, int firstCount, int position) throws Exception {
		// Views are looked up by the ids every picker layout shares.
		HorizontalListView types = (HorizontalListView) parent.findViewById(R.id.lv_horizon_tic_type);
		GridView grid = (GridView) parent.findViewById(R.id.gridview_tic_list);
		// Waiting for firstCount cells ensures the adapter captured next belongs to the first
		// type.
		waitFor(() -> types.getChildCount() == 2 && grid.getAdapter() != null && grid.getChildCount() == firstCount);
		ListAdapter first = grid.getAdapter();
		// Switching type installs a new adapter; waiting for a different adapter with enough cells
		// keeps the tap off the old grid.
		tap(types, 1);
		waitFor(() -> grid.getAdapter() != first && grid.getChildCount() > position);
		// The pick count is taken before the tap, so the wait only ends on this pick.
		int before = picked.size();
		tap(grid, position);
		waitFor(() -> picked.size() > before);
		return picked.get(picked.size() - 1);
	}

	@Test
	public void eachPickerListsItsTypesAndHandsOverThePickedImage() throws Exception {
		FrameLayout backgrounds = container();
		new ToolsBackgroundsView(activity, backgrounds, onPick);
		SVStickers background = (SVStickers) pickFromSecondType(backgrounds, 2, 1);
		assertEquals(3, background.id);
		// The second type's item at position 1 has id 3, and its large image holds the expected
		// colour.
		assertEquals(Color.parseColor("#34D399"), background.large.getPixel(10, 10));

		FrameLayout borders = container();
		new ToolsBorderImageView(activity, borders, onPick);
		SVStickers border = (SVStickers) pickFromSecondType(borders, 3, 2);
		assertEquals(4, border.id);
		int size = border.large.getWidth();
		// The pixel 1/40 of the width in from the left at mid-height has the border colour and the
		// centre is transparent; for a 400-wide image those are (10,200) and (200,200).
		assertEquals(Color.parseColor("#FBBF24"), border.large.getPixel(size / 40, size / 2));
		assertEquals(0, Color.alpha(border.large.getPixel(size / 2, size / 2)));

		FrameLayout effects = container();
		new ToolsEffectsView(activity, effects, onPick);
		SVStickers effect = (SVStickers) pickFromSecondType(effects, 3, 1);
		assertEquals(3, effect.id);
		// Cell 0 of the effects grid hands null to the caller.
		tap((GridView) effects.findViewById(R.id.gridview_tic_list), 0);
		assertNull(picked.get(picked.size() - 1));

		FrameLayout patterns = container();
		new ToolsPatternsView(activity, patterns, onPick);
		assertEquals(3, ((SVStickers) pickFromSecondType(patterns, 2, 0)).id);

		FrameLayout stickers = container();
		new ToolsStickersView(activity, stickers, onPick);
		SVStickers sticker = (SVStickers) pickFromSecondType(stickers, 2, 1);
		assertEquals(4, sticker.id);
		assertEquals("tic_4.png", sticker.path);
	}

	@Test
	public void aListArrivingForATypeLeftBeforeItCameIsNotShown() throws Exception {
		FrameLayout patterns = container();
		new ToolsPatternsView(activity, patterns, onPick);
		HorizontalListView types = (HorizontalListView) patterns.findViewById(R.id.lv_horizon_tic_type);
		GridView grid = (GridView) patterns.findViewById(R.id.gridview_tic_list);
		// The first type's grid is read once both lists are shown.
		waitFor(() -> types.getChildCount() == 2 && grid.getChildCount() == 2);
		int firstTypes = ((SVStickers) grid.getAdapter().getItem(0)).id;
		String second = ((SVStickerType) types.getAdapter().getItem(1)).id;
		// The file the second type's pattern list is cached in; deleting it first lets its
		// reappearance mark the moment the reply has arrived.
		File reply = new File(SDCardSave.pathRoot + activity.getString(R.string.saveDownload) + "pattern_" + second + ".txt");
		reply.delete();
		// Tapping type 1 and then straight back to type 0 leaves the second type's fetch still in
		// flight.
		tap(types, 1);
		tap(types, 0);
		// Once the late reply is stored, the grid must still show the first type's items.
		waitFor(reply::exists);
		assertEquals(firstTypes, ((SVStickers) grid.getAdapter().getItem(0)).id);
	}
}
