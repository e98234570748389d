/*
 * Fills the front face of a card the same way the back is filled. A background saved in the card
 * folder under the style's front id is decoded and shown. Otherwise, when a connection exists, the
 * front URL is downloaded, displayed and saved for later runs. Offline, only a toast appears;
 * exceptions are printed and the background stays empty.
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

public class FrontCard extends LayoutCard{

	public FrontCard(Boolean isFront, final Context context,
			ObjDetailCard objCardStyle, int x, int y, final int widthCard,
			final int heigh, float scale) {
		super(isFront, context, objCardStyle, x, y, widthCard, heigh, scale);
	
		try {
			mNameFileSaved = mObjCardStyle.getIdBgFront();
			// Checks for a file saved by an earlier download, whose name is the front background
			// id.
			if(SDCardSave.CheckFileSdcard(utils.FolderCard,mNameFileSaved)){
				String path = SDCardSave.getPathFromNameFolder(utils.FolderCard) + mNameFileSaved;
				Bitmap bb = ProcessBitmap.decodeSampledBitmapFromPath(path, widthCard, heigh);
				mIvBackground.setImageBitmap(bb);
			}else{
				if(utils.hasInternetConnect(context)){
					urlBground = mObjCardStyle.getUrlFront();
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
