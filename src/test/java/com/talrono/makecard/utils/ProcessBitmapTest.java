/*
 * Checks ProcessBitmap's shape and border helpers and the bitmap decoders in utils by reading back
 * sizes and single pixels. Each shape test starts from a solid red bitmap made by red(). The
 * decoding test writes a 1000×800 PNG to the cache folder and decodes it under different bounds.
 * Native graphics mode makes the helpers draw real pixels, so transparency and colours can be
 * read.
 */
package com.talrono.makecard.utils;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/** The logo shapes and the upload thumbnail, read back pixel by pixel. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProcessBitmapTest {

	static Bitmap red(int w, int h) {
		// ARGB_8888 keeps an alpha channel, so cleared areas read back with alpha 0.
		Bitmap bm = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		bm.eraseColor(Color.RED);
		return bm;
	}

	@Test
	public void shapesClearCornersAndBordersFrameTheImage() {
		Bitmap circle = ProcessBitmap.setCircleImage(red(120, 100), 30);
		// A 120×100 source yields a 100-wide circle, sized by the shorter side.
		assertEquals(100, circle.getWidth());
		assertEquals(0, Color.alpha(circle.getPixel(2, 2)));
		assertEquals(Color.RED, circle.getPixel(50, 50));

		Bitmap round = ProcessBitmap.setRoundBitmap(red(100, 100), 30);
		assertEquals(0, Color.alpha(round.getPixel(1, 1)));
		// With radius 30 the corner pixel is cut away, but the middle of the top edge stays red;
		// radius 0 leaves the corners whole.
		assertEquals(Color.RED, round.getPixel(50, 1));
		assertEquals(Color.RED, ProcessBitmap.setRoundBitmap(red(100, 100), 0).getPixel(0, 0));

		Bitmap square = ProcessBitmap.SetBorderBitamp(red(100, 100), 10, Color.BLUE);
		// A 10 px border covers x from 0 to 9, and the image starts just inside it.
		assertEquals(Color.BLUE, square.getPixel(0, 50));
		assertEquals(Color.BLUE, square.getPixel(9, 50));
		assertEquals(Color.RED, square.getPixel(11, 50));

		Bitmap ring = ProcessBitmap.setBoderAndCircleImage(30, 8, red(100, 100), Color.GREEN);
		// Near the top edge, y 3 falls in the 8 px ring and y 12 in the image, while the corner
		// outside the circle is clear.
		assertEquals(Color.GREEN, ring.getPixel(50, 3));
		assertEquals(Color.RED, ring.getPixel(50, 12));
		assertEquals(0, Color.alpha(ring.getPixel(2, 2)));

		Bitmap framed = ProcessBitmap.roundAndBorderBitmap(null, red(100, 100), Color.BLUE, 20, 6, null);
		assertEquals(Color.BLUE, framed.getPixel(2, 50));
		assertEquals(Color.RED, framed.getPixel(9, 50));
		assertEquals(0, Color.alpha(framed.getPixel(0, 0)));
	}

	@Test
	public void decodingBoundsAPickedFileAndTheThumbnailIsExact() throws Exception {
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "big.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			red(1000, 800).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		Bitmap sampled = ProcessBitmap.decodeSampledBitmapFromPath(file.getPath(), 200, 200);
		// The sample is 1000 / 4 = 250 wide (800 / 4 = 200 high), so the decoder subsamples by 4
		// to land on the 200×200 request and not below it.
		assertEquals(250, sampled.getWidth());
		Bitmap picked = utils.getBitmap(file.getPath(), 720, 720);
		assertEquals(720, picked.getWidth());
		// Fitting 1000×800 into 720×720 keeps the aspect ratio: scale 0.72 gives 720×576.
		assertEquals(576, picked.getHeight());
		Bitmap thumb = ProcessBitmap.decodeFile(red(600, 360), 300, 180);
		assertEquals(300, thumb.getWidth());
		assertEquals(180, thumb.getHeight());
		// A path with no file decodes to null rather than throwing.
		assertEquals(null, utils.getBitmap(file.getPath() + ".missing", 720, 720));
	}
}
