/*
 * Fills the back face of a card with its background image. On construction it reuses a copy
 * already saved in the card folder; otherwise it downloads the style's back image, shows it and
 * saves it under the same file name. Without a connection it only shows a toast. Any exception is
 * printed, and the card keeps an empty background.
 */
package com.talrono.makecard.ObjView;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.koushikdutta.urlimageviewhelper.UrlImageViewCallback;
import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;
import com.alrivel.lib.sdcard.SDCardSave;
import com.talrono.makecard.obj.ObjDetailCard;
import com.talrono.makecard.utils.ProcessBitmap;
import com.talrono.makecard.utils.utils;

public class BehindCard extends LayoutCard{
	
	public BehindCard(Boolean isFront, final Context context,
			ObjDetailCard objCardStyle, int x, int y, final int widthCard, final int heigh,
			float scale) {
		super(isFront, context, objCardStyle, x, y, widthCard, heigh, scale);
		

		try {
			mNameFileSaved = mObjCardStyle.getIdBgBehind();
			// The file name comes from the back background id, so an image saved by the download
			// below is found here on the next construction.
			if(SDCardSave.CheckFileSdcard(utils.FolderCard,mNameFileSaved)){
				String path = SDCardSave.getPathFromNameFolder(utils.FolderCard) + mNameFileSaved;
				Bitmap bb = ProcessBitmap.decodeSampledBitmapFromPath(path, widthCard, heigh);
				mIvBackground.setImageBitmap(bb);
			}else{
				if(utils.hasInternetConnect(context)){
					urlBground = mObjCardStyle.getUrlBehind();
					UrlImageViewHelper.loadUrlDrawable(context, urlBground, 
							new UrlImageViewCallback() {
								@Override
								public void onLoaded(ImageView imageView, Bitmap loadedBitmap,
										String url, boolean loadedFromCache) {
									// A null bitmap means the load failed, so nothing is shown or
									// saved.
									if(loadedBitmap != null){
										mIvBackground.setImageBitmap(loadedBitmap);
										SDCardSave.SaveFileToSdcard(context, utils.FolderCard, mNameFileSaved, loadedBitmap);
									}
								}
							});
				}else{
					utils.showToast(context, "Check connection internet!");
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
