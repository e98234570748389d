/*
 * Base view for one card face: a RelativeLayout placed at (x, y) with the given pixel size. It
 * holds a full-size background ImageView with a full-size logo frame stacked above it. Subclasses
 * fill the background after this constructor returns, and callers add logos through addLogo. The
 * style supplies the card's own width and height, which are kept beside the on-screen size.
 */
package com.talrono.makecard.ObjView;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alrivel.picstyles.SSView;
import com.talrono.makecard.obj.ObjDetailCard;

public class LayoutCard extends RelativeLayout{
	
	/**
	 * On-screen width and height passed to the constructor; only the height has a setter.
	 */
	public int mWidthParent;
	public int mHeightParent;
	public int mWidthCardOnSv;
	public int mHeightCardOnSv;
	
	public ImageView mIvBackground;
	public FrameLayout mViewLogo;
	
	String mNameFileSaved = "";
	
	ObjDetailCard mObjCardStyle;
	
	Context context;
	
	String urlBground = "";
	
	public LayoutCard(Boolean isFront,Context context,ObjDetailCard objCardStyle , int x, int y ,int  widthCard ,int heigh ,float scale){
		super(context);
		
		this.context = context;
		setViewRect(this, x, y, widthCard, heigh);
		mObjCardStyle = objCardStyle;
	
		if(mIvBackground == null){
			mIvBackground = new ImageView(context);
			// FIT_XY stretches any image to the exact card rectangle, ignoring its aspect ratio.
			mIvBackground.setScaleType(ImageView.ScaleType.FIT_XY);
			setViewRect(mIvBackground, 0, 0, widthCard, heigh);
			addView(mIvBackground);
		}
		
		
		mWidthParent = widthCard;
		mHeightParent = heigh;
		
		mWidthCardOnSv   = objCardStyle.getWidthCard();
		mHeightCardOnSv  = objCardStyle.getHeightCard();
		
		// The frame is added after the background, so logos draw on top of it.
		if(mViewLogo == null){
			mViewLogo = new FrameLayout(context);
			setViewRect(mViewLogo, 0, 0, widthCard, heigh);
			addView(mViewLogo);
		}
	} 
	
	public void setBGroundCard(Bitmap bm){
		mIvBackground.setImageBitmap(bm);
	}
	
	public void addLogo(SSView logo){
		mViewLogo.addView(logo);
	}

	public int getmHeightParent() {
		return mHeightParent;
	}

	public void setmHeightParent(int mHeightParent) {
		this.mHeightParent = mHeightParent;
	}

	protected void setViewRect(View v, float x, float y, float width,
			float height) {
		// Float arguments are truncated, e.g. a width of 120.7 becomes 120 pixels.
		// ALIGN_PARENT_TOP with the left and top margins puts the view's corner at (x, y) inside
		// its parent.
		RelativeLayout.LayoutParams lp = new LayoutParams((int) width,
				(int) height);
		lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		lp.leftMargin = (int) x;
		lp.topMargin = (int) y;
		lp.height = (int) height;
		v.setLayoutParams(lp);
	}
}
