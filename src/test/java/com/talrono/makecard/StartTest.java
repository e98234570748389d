package com.talrono.makecard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.GridView;
import android.widget.LinearLayout;

import com.alrivel.lib.view.layout.HorizontalListView;
import com.talbefen.piccards.R;
import com.talrono.makecard.Activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends CardMakerTestBase {

	@Test
	public void splashOpensTemplateListWithTypesAndCards() throws Exception {
		MainActivity main = launch();
		final HorizontalListView types = (HorizontalListView) main.findViewById(R.id.acti_main_card_hlview_type_card);
		final GridView cards = (GridView) main.findViewById(R.id.acti_main_card_grid_card);
		waitFor(() -> types.getChildCount() == 3 && cards.getAdapter() != null);
		assertEquals(2, cards.getAdapter().getCount());
		assertTrue(((LinearLayout) main.findViewById(R.id.acti_main_view_card)).isShown());
	}
}
