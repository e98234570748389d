/*
 * Draws a five-star rating row. The constructor inflates the star layout, keeps its five
 * ImageViews in ivArr and appends the row to the given LinearLayout. updateStar later repaints
 * those same ImageViews, so it relies on the constructor having filled ivArr.
 */
package com.alrivel.game;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alrivel.gallery.R;

public class My5Star {
	Context mContext;
	int mScore;
	ImageView []ivArr;
	Boolean	inputBest;

	public My5Star(Context mContext, LinearLayout LayoutView,int star) {
		this.mContext = mContext;
		LayoutInflater mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		View viewStar = mInflater.inflate(R.layout.view_5star, null);
		viewStar.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
		ivArr = new ImageView[5];
		ivArr[0] = (ImageView) viewStar.findViewById(R.id.view_star_iv1);
		ivArr[1] = (ImageView) viewStar.findViewById(R.id.view_star_iv2);
		ivArr[2] = (ImageView) viewStar.findViewById(R.id.view_star_iv3);
		ivArr[3] = (ImageView) viewStar.findViewById(R.id.view_star_iv4);
		ivArr[4] = (ImageView) viewStar.findViewById(R.id.view_star_iv5);
		// Stars with an index below star are lit: star 3 lights indexes 0 to 2 and dims 3 and 4,
		// zero or less dims all five, and five or more lights all five.
		for (int i = 0; i < 5; i++) {
			if (i<star) {
				ivArr[i].setImageResource(R.drawable.star_on);
			} else {
				ivArr[i].setImageResource(R.drawable.star_of);
			}
			
		}
		LayoutView.addView(viewStar);
	}
	
	public void updateStar(int star) {
		for (int i = 0; i < 5; i++) {
			if (i<star) {
				ivArr[i].setImageResource(R.drawable.star_on);
			} else {
				ivArr[i].setImageResource(R.drawable.star_of);
			}
			
		}
	}
}
