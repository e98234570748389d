/*
 * Thin SSView subclass that passes the context, position and image straight to its parent.
 */
package com.talrono.makecard.ObjView;

import android.content.Context;
import android.graphics.Bitmap;

import com.alrivel.picstyles.SSView;

public class SSViewCustom extends SSView{
	public SSViewCustom(Context context, float x, float y, Bitmap image) {
		super(context, x, y, image);
	}
}
