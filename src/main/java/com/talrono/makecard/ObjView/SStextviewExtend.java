/*
 * SSTextView subclass that adds a Boolean tag, isFrontOrBehind, read and written through its
 * accessor pair.
 */
package com.talrono.makecard.ObjView;

import android.content.Context;

import com.alrivel.picstyles.SSTextView;

public class SStextviewExtend extends SSTextView{
	
	/**
	 * This stays null until setIsFrontOrBehind is called, so the getter can return null.
	 */
	Boolean isFrontOrBehind;

	public SStextviewExtend(Context context, String text, int widthParent,
			int HeightParent, int x, int y, int w, int h,
			onClickTextview onClickTextview) {
		super(context, text, widthParent, HeightParent, x, y, w, h, onClickTextview);
	}

	public Boolean getIsFrontOrBehind() {
		return isFrontOrBehind;
	}

	public void setIsFrontOrBehind(Boolean isFrontOrBehind) {
		this.isFrontOrBehind = isFrontOrBehind;
	}

}
