package com.talbefen.piccards;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.LinearLayout;

import com.talrono.makecard.Activity.MainActivity;
import com.talrono.makecard.CardMakerTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp-xhdpi")
public class TryShot extends CardMakerTestBase {
	static void shot(MainActivity main, String name) throws Exception {
		waitFor(() -> true); Thread.sleep(500); waitFor(() -> true);
		View screen = main.getWindow().getDecorView();
		Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(shot));
		try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
	@Test
	public void tryIt() throws Exception {
		com.talrono.makecard.utils.utils.mBmLast = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
		com.talrono.makecard.utils.utils.mBmLast.eraseColor(0xff00aa00);
		MainActivity main = launch();
		openCard(main, 0, 0);
		LinearLayout front = (LinearLayout) main.findViewById(R.id.main_view_this_card);
		com.alrivel.picstyles.SSView logo = (com.alrivel.picstyles.SSView) ((com.talrono.makecard.ObjView.LayoutCard) front.getChildAt(0)).mViewLogo.getChildAt(0);
		logo.getChildAt(0).dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, 0, 10, 10, 0));
		float cx = logo.getCenterX(), cy = logo.getCenterY();
		logo.imgRotate.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, 0, cx, cy - 100, 0));
		logo.imgRotate.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, 2, cx + 71, cy - 71, 0));
		shot(main, "try1");
	}
}
