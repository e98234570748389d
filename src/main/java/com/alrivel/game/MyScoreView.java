/*
 * Renders scores as rows of digit images. The constructor inflates the best-score layout, trims it
 * to count digit slots, fills them with the zero-padded score and appends it to the given
 * LinearLayout. updateScore repaints the slots that were kept. AddViewScore works on its own over
 * five caller-supplied ImageViews, right-aligning the score behind leading zeros. Best-score
 * digits use the icon_ drawables and AddViewScore digits use the icon2_ drawables.
 */
package com.alrivel.game;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alrivel.gallery.R;

public class MyScoreView {
	Context mContext;
	int mScore;
	ImageView []ivArr;
	Boolean	inputBest;
	
	public MyScoreView(Context mContext, LinearLayout LayoutView,
			int Score, int count) {
		this.mContext = mContext;
		
		
		LayoutInflater mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		View viewBestScore = mInflater.inflate(R.layout.view_bestscore, null);
		viewBestScore.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
		ivArr = new ImageView[5];
		ivArr[0] = (ImageView) viewBestScore.findViewById(R.id.view_best_score_iv1);
		ivArr[1] = (ImageView) viewBestScore.findViewById(R.id.view_best_score_iv2);
		ivArr[2] = (ImageView) viewBestScore.findViewById(R.id.view_best_score_iv3);
		ivArr[3] = (ImageView) viewBestScore.findViewById(R.id.view_best_score_iv4);
		ivArr[4] = (ImageView) viewBestScore.findViewById(R.id.view_best_score_iv5);
		// remove the digit slots beyond the requested count
		for (int i = count; i <= 4; i++) {
			// Each digit ImageView must sit in its own LinearLayout directly under the inflated
			// root, and the root must itself be a LinearLayout for the cast below. A count of 5 or
			// more removes nothing, and 0 removes all five slots.
			LinearLayout v= (LinearLayout) ivArr[i].getParent();
			v.removeAllViews();
			((LinearLayout) viewBestScore).removeView(v);
		}
		String strScore = String.valueOf(Score);
		// Left-pads with zeros, so Score 7 with count 3 gives "007". Each character is parsed as a
		// digit, so Score must be non-negative, and the padded string may hold at most five
		// characters to fit ivArr.
		while (strScore.length() < count) {
			strScore = "0" + strScore;
		}
		for (int i = 0; i < strScore.length(); i++) {
			String digit = strScore.substring(i, i+1);
			setImageNumberForImageBestScore(ivArr[i], Integer.parseInt(digit));
		}
		LayoutView.addView(viewBestScore);
	}
	
	/**
	 * Uses the same padding as the constructor; a longer string than the constructor's count
	 * paints slots that were already removed from the layout.
	 */
	public void updateScore(int Score, int count) {
		String strScore = String.valueOf(Score);
		while (strScore.length() < count) {
			strScore = "0" + strScore;
		}
		for (int i = 0; i < strScore.length(); i++) {
			String digit = strScore.substring(i, i+1);
			setImageNumberForImageBestScore(ivArr[i], Integer.parseInt(digit));
		}
	}
	
	public void AddViewScore(Context mContext, int Score, ImageView iv1, ImageView iv2,
			ImageView iv3,  ImageView iv4,  ImageView iv5)
	{
		// mScore serves as scratch space. It is reset to Score after the digits are counted and
		// ends up holding the remainder left after the last digit.
		this.mScore = Score;
		int CountNumber = 0;
		int divisor = 1;
		
		// Counts the digits and builds the divisor for the leading one; for 345, CountNumber is 3
		// and divisor is 100.
		while (mScore > 0) {
			mScore = mScore / 10;
			CountNumber++;
			if (CountNumber >= 2) {
				divisor *= 10;
			}
		}
		
		mScore = Score;
		
		// Score 345 leaves 5-3=2 leading slots, so iv1 and iv2 show 0. Score 0 gives CountNumber
		// 0, so all five slots show 0.
		if (5-CountNumber >= 1) {
			for (int i = 0; i < (5-CountNumber); i++) {
				switch (i) {
				case 0:
					SetImageNumberForImageScore(iv1, 0);
					break;
				case 1:
					SetImageNumberForImageScore(iv2, 0);
					break;
				case 2:
					SetImageNumberForImageScore(iv3, 0);
					break;
				case 3:
					SetImageNumberForImageScore(iv4, 0);
					break;
				case 4:
					SetImageNumberForImageScore(iv5, 0);
					break;

				default:
					break;
				}
			}
		}
		
		// Peels digits from the left. For 345, digit 3 goes to slot 3, the remainder 45 with
		// divisor 10 yields 4 for slot 4, then 5 goes to slot 5. A six-digit score puts its first
		// digit in slot 0, which the switch skips, so 123456 shows 23456.
		for (int i = 1; i <= CountNumber; i++) {
			try {
				int number = mScore / divisor;

				int slot = (5-CountNumber) + i;
				switch (slot) {
				case 1:
					SetImageNumberForImageScore(iv1, number);
					break;
				case 2:
					SetImageNumberForImageScore(iv2, number);
					break;
				case 3:
					SetImageNumberForImageScore(iv3, number);
					break;
				case 4:
					SetImageNumberForImageScore(iv4, number);
					break;
				case 5:
					SetImageNumberForImageScore(iv5, number);
					break;

				default:
					break;
				}
				
				mScore = mScore - (number * divisor);
				divisor /= 10;
			} catch (Exception e) {
				e.printStackTrace();
				break;
			}
		}
	}
	
	/**
	 * Maps 0 to 9 onto the icon2_ drawables; any other value passes resource id 0 to
	 * setImageResource.
	 */
	public static void SetImageNumberForImageScore(ImageView iv, int number) {
		int numberResource = 0;
		switch (number) {
		case 0:
			numberResource = R.drawable.icon2_0;
			break;
		case 1:
			numberResource = R.drawable.icon2_1;
			break;
		case 2:
			numberResource = R.drawable.icon2_2;
			break;
		case 3:
			numberResource = R.drawable.icon2_3;
			break;
		case 4:
			numberResource = R.drawable.icon2_4;
			break;
		case 5:
			numberResource = R.drawable.icon2_5;
			break;
		case 6:
			numberResource = R.drawable.icon2_6;
			break;
		case 7:
			numberResource = R.drawable.icon2_7;
			break;
		case 8:
			numberResource = R.drawable.icon2_8;
			break;
		case 9:
			numberResource = R.drawable.icon2_9;
			break;
			
		default:
			break;
		}
		iv.setImageResource(numberResource);
	}
	/**
	 * Same mapping as above, onto the icon_ drawables used by the best-score layout.
	 */
	void setImageNumberForImageBestScore(ImageView iv, int number) {
		int numberResource = 0;
		switch (number) {
		case 0:
			numberResource = R.drawable.icon_0;
			break;
		case 1:
			numberResource = R.drawable.icon_1;
			break;
		case 2:
			numberResource = R.drawable.icon_2;
			break;
		case 3:
			numberResource = R.drawable.icon_3;
			break;
		case 4:
			numberResource = R.drawable.icon_4;
			break;
		case 5:
			numberResource = R.drawable.icon_5;
			break;
		case 6:
			numberResource = R.drawable.icon_6;
			break;
		case 7:
			numberResource = R.drawable.icon_7;
			break;
		case 8:
			numberResource = R.drawable.icon_8;
			break;
		case 9:
			numberResource = R.drawable.icon_9;
			break;
			
		default:
			break;
		}
		iv.setImageResource(numberResource);
	}
}
