/*
 * Robolectric test with native graphics for SSViewPolygonBlur. The photo is 200x200, red on its
 * left half and blue on its right, so pixel colours show where the photo lands. Layer 2 is blurred
 * at two radii. Then each shape from the SVG asset lists is added and copied onto layer 3, and the
 * copy is checked for the photo inside the shape, a see-through corner, and the border line
 * appearing and being removed. The border list holds null for the triangle, so only the circle
 * gets a line.
 */
package com.jalmebex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alrivel.lib.view.layout.AutoResizeTextView;
import com.alrivel.lib.view.tools.PickerTestBase;
import com.jalmebex.blur.SSViewPolygonBlur;
import com.mimeren.fullphoto.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** A photo blurred outside a chosen shape, with the shape's border and the app's name. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShapeBlurTest extends PickerTestBase {

	static Bitmap shown(ImageView view) {
		return ((BitmapDrawable) view.getDrawable()).getBitmap();
	}

	static boolean has(Bitmap bm, int colour) {
		// Samples every second pixel in each direction and needs an exact match, alpha included,
		// so a thin run of colour can be missed.
		for (int y = 0; y < bm.getHeight(); y += 2)
			for (int x = 0; x < bm.getWidth(); x += 2)
				if (bm.getPixel(x, y) == colour)
					return true;
		return false;
	}

	@Test
	public void photoIsBlurredOutsideEachShapeWithItsBorderAndName() throws Exception {
		FrameLayout parent = new FrameLayout(activity);
		root.addView(parent, new LinearLayout.LayoutParams(300, 300));
		Bitmap photo = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
		photo.eraseColor(Color.RED);
		for (int y = 0; y < 200; y++)
			for (int x = 100; x < 200; x++)
				photo.setPixel(x, y, Color.BLUE);
		SSViewPolygonBlur blur = new SSViewPolygonBlur(activity, parent,
				new String[] { "shapes/circle.svg", "shapes/triangle.svg" },
				new String[] { "shapes/circle_line.svg", null }, photo, new SSViewPolygonBlur.EventBlurPolygon() {
					@Override
					public void eventBlurPolygon() {
					}
				});
		ImageView layer2 = (ImageView) parent.findViewById(R.id.blur_polygon_Layer2);
		ImageView layer3 = (ImageView) parent.findViewById(R.id.blur_polygon_Layer3);
		// Waits until both the main layout and layer 3 have the parent's 300 px width, since the
		// pixel checks depend on that size.
		waitFor(() -> blur.mLayoutMain.getWidth() == 300 && layer3.getWidth() == 300);

		blur.setBlurForLayer2(0);
		// In the shown bitmap, pixel x 98 lies just left of the red/blue boundary. Radius 0 leaves
		// it pure red, while radius 6 must mix some blue in.
		assertEquals(Color.RED, shown(layer2).getPixel(98, 50));
		blur.setBlurForLayer2(6);
		int edge = shown(layer2).getPixel(98, 50);
		assertTrue(Color.blue(edge) > 0 && Color.red(edge) > 0);

		// The new shape's border is drawn in green, which has() looks for in the copy below.
		blur.newColor = Color.GREEN;
		blur.addPolygon(0);
		// drawn at once, before the shape is laid out, the cut-out already shows the photo
		assertTrue(has(shown(layer3), Color.RED) || has(shown(layer3), Color.BLUE));
		waitFor(() -> blur.myShape.getWidth() > 0);
		blur.GetPhotoLayer1ToLayer3();
		blur.CopyViewAddLine(true);
		Bitmap circle = shown(layer3);
		int l = blur.myShape.getLeft(), t = blur.myShape.getTop(), r = blur.myShape.getRight(), b = blur.myShape.getBottom();
		int cx = (l + r) / 2, cy = (t + b) / 2;
		// The test expects red at the shape's centre when that centre lies left of 150, half the
		// 300 px layer, and blue otherwise.
		assertEquals(cx < 150 ? Color.RED : Color.BLUE, circle.getPixel(cx - 1, cy));
		// Just inside the bounding box's bottom-left corner lies outside the circle, so it must be
		// at least partly transparent.
		assertTrue(Color.alpha(circle.getPixel(l + 4, b - 4)) < 255);
		assertTrue(has(circle, Color.GREEN));
		blur.CopyViewAddLine(false);
		assertFalse(has(shown(layer3), Color.GREEN));

		blur.addPolygon(1);
		waitFor(() -> blur.myShape.getWidth() > 0);
		blur.GetPhotoLayer1ToLayer3();
		Bitmap triangle = shown(layer3);
		l = blur.myShape.getLeft();
		b = blur.myShape.getBottom();
		// Near the bottom-left of the triangle's box, 8 px in, the point lies inside the shape and
		// must be fully opaque.
		assertEquals(255, Color.alpha(triangle.getPixel(l + 8, b - 8)));

		AutoResizeTextView name = (AutoResizeTextView) parent.findViewById(R.id.lib_view_polygon_tv_nameapp);
		assertNotNull(name.getTypeface());
		assertEquals(Color.WHITE, name.getCurrentTextColor());
		blur.setBground(photo);
		// setBground must make the background image view visible.
		assertTrue(parent.findViewById(R.id.iv_background).isShown());
	}
}
