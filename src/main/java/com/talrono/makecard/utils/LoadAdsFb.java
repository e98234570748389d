/*
 * Creates a banner ad view 50 units high, adds it to the caller's layout and starts loading it.
 * Listener callbacks record the outcome in one static flag that every call shares.
 */
package com.talrono.makecard.utils;

import android.content.Context;
import android.view.ViewGroup;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

public class LoadAdsFb {

    public static final String adsFb = "YOUR_PLACEMENT_ID";
    /**
     * Shared by every call. It stays false until some load succeeds, and a later error sets it
     * back to false.
     */
    public static Boolean isCheck = false;

    // The ad loads asynchronously, so the returned value reflects the previous load result.
    public static Boolean loadAdsFb(Context mContext, ViewGroup layout) {
        AdView adView = new AdView(mContext, adsFb, AdSize.BANNER_HEIGHT_50);
        layout.addView(adView);
        adView.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                isCheck = false;
            }

            @Override
            public void onAdLoaded(Ad ad) {
                isCheck = true;
            }

            @Override
            public void onAdClicked(Ad ad) {
            }
        });
        adView.loadAd();
        return isCheck;
    }
}
