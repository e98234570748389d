package com.talrono.makecard.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalmebex.utils.SLibUtils;

/**
 * Shared state and helpers of the card maker: build settings, the picked logo, folder and URL
 * names, the user's stored details, fonts and small bitmap helpers.
 */
public class utils {

	/** Admin build: shows the background picker and the upload button. */
	public static Boolean IS_BUILD_FOR_ADMIN = false;
	/** True while the text tool adds a new text, false while it edits one. */
	public static Boolean isNewText = false;
	/** The last picked or shaped logo. */
	public static Bitmap mBmLast = null;
	public static String mPathImageShare = "";

	public static String FolderLogo = "PicCardsLogo";
	public static String FolderCard = "PicCardsCard";
	/** Base URLs of the background and card images, as the server's list answers give them. */
	public static String pathBground = "";
	public static String pathImage = "";
	/**
	 * The host comes from the piccards.host system property when it is set, otherwise from the
	 * default; "/images/" is appended either way.
	 */
	public static String URL_BACKGROUND = System.getProperty("piccards.host",
			"http://www.cardmaker.example:86") + "/images/";

	/** Stored keys of the user's details; they are also the server's type_text values. */
	public static final String KEY_USER_ADDRESS = "address";
	public static final String KEY_USER_SUB_BUSINESS = "subbusiness";
	public static final String KEY_USER_BUSINESS = "business";
	public static final String KEY_USER_EMAIL = "email";
	public static final String KEY_USER_FULLNAME = "fullname";
	public static final String KEY_USER_JOB = "job";
	public static final String KEY_USER_MOBILE = "mobile";
	public static final String KEY_USER_POSITION = "position";
	public static final String KEY_USER_WEBSITE = "website";

	/**
	 * Name of the preferences file that holds every KEY_USER_ value; renaming it makes ReadData
	 * return "" for details saved earlier.
	 */
	static final String PREFERENCES = "piccards_user";
	static final String FONT_TITLE = "Qarmic_sans_Abridged.ttf";

	public static void setfont(TextView tv, Context context) {
		Typeface typeface = getTypefaceFromString(context, FONT_TITLE);
		// A font that can't be loaded leaves the label in its current typeface.
		if (tv != null && typeface != null)
			tv.setTypeface(typeface);
	}

	public static void initAdview(Context context, LinearLayout layout) {
		LoadAdsFb.loadAdsFb(context, layout);
	}

	/** The font file of that name in assets/fonts, or null when it can't be loaded. */
	public static Typeface getTypefaceFromString(Context context, String namefile) {
		return SLibUtils.getTypefaceFromString(context, namefile);
	}

	/** The stored value of key, or "" when nothing is stored. */
	public static String ReadData(Context context, String key) {
		return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getString(key, "");
	}

	public static void SaveData(Context context, String key, String value) {
		SharedPreferences.Editor editor = context.getSharedPreferences(PREFERENCES,
				Context.MODE_PRIVATE).edit();
		editor.putString(key, value);
		// apply() writes to disk in the background, but a ReadData right after already sees the
		// new value.
		editor.apply();
	}

	public static void showToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	public static boolean hasInternetConnect(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// No connectivity service or no active network both count as offline.
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/** A PNG name for a saved card, e.g. "PicCard_front_1733990000000.png". */
	public static String getFileName(String prefix) {
		// Names are unique only to the millisecond; two calls with the same prefix in one
		// millisecond give the same name.
		return prefix + "_" + System.currentTimeMillis() + ".png";
	}

	/** Decodes a picked file scaled down to fit maxW x maxH; null when it can't be read. */
	public static Bitmap getBitmap(String path, int maxW, int maxH) {
		Bitmap bm = ProcessBitmap.decodeSampledBitmapFromPath(path, maxW, maxH);
		if (bm == null)
			return null;
		// For example, a 4000 x 3000 file decoded for 1000 x 1000 gives scale min(0.25, 0.333) =
		// 0.25, so 1000 x 750.
		float scale = Math.min((float) maxW / bm.getWidth(), (float) maxH / bm.getHeight());
		// A photo that already fits is returned as decoded and is never enlarged.
		if (scale >= 1)
			return bm;
		// Each side is kept at least 1, because a bitmap can't have a side of 0.
		return Bitmap.createScaledBitmap(bm, Math.max(1, (int) (bm.getWidth() * scale)),
				Math.max(1, (int) (bm.getHeight() * scale)), true);
	}
}
