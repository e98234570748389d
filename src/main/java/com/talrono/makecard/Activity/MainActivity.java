/*
 * Runs a two-sided card editor. The user picks a template from a list. Its JSON detail is
 * downloaded and parsed into a front card view, and the back view is built from the same parsed
 * detail the first time the back is shown. Server sizes are scaled to fit the on-screen container.
 * Every text of either side becomes a text view kept in one shared list, mListText; each entry is
 * tagged front or back and is found by its view id through mCurentIdTextView, which the font panel
 * callbacks, arrow buttons and next-text button all act on. Save and share render the shown side
 * from its drawing cache into a PNG file. On admin builds the layout can be sent to the server as
 * an encoded string, and images can then be uploaded for the card id it returns.
 */
package com.talrono.makecard.Activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.os.StrictMode;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.jalmebex.activity.BaseActivity;
import com.talbefen.piccards.R;
import com.google.gson.Gson;
import com.koushikdutta.urlimageviewhelper.UrlImageViewCallback;
import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;
import com.jalmebex.gallery.CustomGalleryActivity;
import com.nineoldandroids.animation.ObjectAnimator;
import com.alrivel.lib.sdcard.SDCardSave;
import com.alrivel.picstyles.SSTextView;
import com.alrivel.picstyles.SSView;
import com.talrono.makecard.ObjView.BehindCard;
import com.talrono.makecard.ObjView.FrontCard;
import com.talrono.makecard.ObjView.SStextviewExtend;
import com.talrono.makecard.controlView.ViewBGround;
import com.talrono.makecard.controlView.ViewFont;
import com.talrono.makecard.controlView.ViewListCard;
import com.talrono.makecard.custom.AppController;
import com.talrono.makecard.obj.ObjDetailCard;
import com.talrono.makecard.obj.ObjGetNewIdCard;
import com.talrono.makecard.obj.ObjTextInfo;
import com.talrono.makecard.server.GetDataServer;
import com.talrono.makecard.server.Server;
import com.talrono.makecard.utils.ProcessBitmap;
import com.talrono.makecard.utils.RequetsCode;
import com.talrono.makecard.utils.UploadCard;
import com.talrono.makecard.utils.utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class MainActivity extends BaseActivity {

	/**
	 * Public and static, so code outside this activity can reach the user button; it is flipped on
	 * its X axis each time a card is chosen from the template list.
	 */
	public static ImageButton mIbtUser;
	/**
	 * True while the front is shown and false for the back; compared with isFrontFocus and
	 * isBehindFucus to decide which card gets new texts, backgrounds, logos and saved images.
	 * Being static, the value is shared by every instance of the activity.
	 */
	static Boolean isFrontOrBehind = true;
	private FrontCard mThisCard;
	private BehindCard mThisCardBehind;
	private LinearLayout mViewThisCardFront, mViewThisCardBehind;
	/**
	 * Measured size of the front container, read in LoadThisCard and used to fit both sides of the
	 * card.
	 */
	private int mHeightParentLayout, mWidthParentLayout;
	private Button mBtFront, mBtBehind;
	private Context mContext;
	private ViewFont mViewFont;
	ViewBGround mViewBGround;

	private LinearLayout mAddViewListBground, mAddViewListCards;
	private LinearLayout mAddViewText;

	ImageButton mIbtUpload;

	/**
	 * View id of the focused text; edits, moves and highlights reach its list entry through
	 * getPositionListIdText.
	 */
	private int mCurentIdTextView = 0;
	/**
	 * Logo views placed on the cards; emptied by resetCard and on destroy.
	 */
	private ArrayList<SSView> mListViewSticker = new ArrayList<SSView>();

	/**
	 * Named values for the two states of isFrontOrBehind.
	 */
	private final Boolean isFrontFocus = true, isBehindFucus = false;
	/**
	 * Scratch values for one text while uploadCard builds its string; they are overwritten for
	 * each text.
	 */
	private String textUpload = "", colorUpload = "", fontUpload = "",
			typeTextUpload = "";
	private int sizeTextUpload = 25, leftTextUpload = 0, topTextUpload = 0;
	/**
	 * Logo center and width in server units for the upload string, or -1 each when no front logo
	 * is shown.
	 */
	private int logoCenterX = -1, logoCenterY = -1, sizeLogo = -1;
	/**
	 * Set once the layout upload returns a card id; UploadOnclick then uploads rendered images
	 * instead of the layout, and picking a new background clears it again.
	 */
	Boolean isCheckUploaded = false;

	/**
	 * Logo center and width in screen pixels; reset to 100, 100 and 300 when the template has no
	 * logo.
	 */
	int xLogo = 100, yLogo = 100, mSizeLogo = 300;
	/**
	 * Parsed detail of the current template; the back view is built from it later in
	 * BehindOnclick.
	 */
	ObjDetailCard thisCard = null;
	/**
	 * Ids of the background picked for each side; uploadCard sends nothing unless both are
	 * non-empty.
	 */
	String idBackgroundCurentFrontUse = "";
	String idBackgroundCurentBehindUse = "";
	String mTextInfo = "";
	String mTextColor = "#000000";
	/**
	 * Source of ids for new text views; it only grows, so ids stay unique across all cards loaded
	 * in one activity.
	 */
	int mIdTextViewNext = 0;
	String font = "";

	Boolean isCheckValueToUpload = false;

	Boolean isShare = true;
	Boolean saved = false;

	LinearLayout mViewDemoCard;
	/**
	 * mListText holds the texts of both sides; the front and behind lists are rebuilt from it on
	 * each TapNextTextOnclick.
	 */
	List<SStextviewExtend> mListText, mListTextFront, mListTextBehind;
	List<ObjTextInfo> mListTextInfoFront, mListTextInfoBehind;

	/**
	 * Card id returned by the layout upload, used to name the uploaded images and shown in toasts.
	 */
	int idCardGetFromNew;
	SSView mLogoFront, mLogoBehind;

	/** for zoom text */
	private int mWidthCard, mHeightCard, mWidthCardSv, mHeightCardSv;
	/**
	 * Per-text scratch values set in addTextToCard: size in server units and position in screen
	 * pixels.
	 */
	int mTextSize, xText, yText;
	/**
	 * scale is the fit factor for the front card, the smaller of the two axis ratios.
	 */
	float scale, startX, startY;

	final int IMAGE_CAPTURE = 0;
	float x = 0, y = 0;

	/**
	 * Looks up the views, opens the template list first and builds the font panel; no card exists
	 * until a template is chosen.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		setContentView(R.layout.activity_main);

		mIbtUser = (ImageButton) findViewById(R.id.main_ibt_user);
		showListCard();

		mViewThisCardFront = (LinearLayout) findViewById(R.id.main_view_this_card);
		mViewThisCardBehind = (LinearLayout) findViewById(R.id.main_view_card_behind);

		initFont();
		mIbtUpload = (ImageButton) findViewById(R.id.main_ibt_upload);

		// show or hide for admin
		if (!utils.IS_BUILD_FOR_ADMIN)
			mIbtUpload.setVisibility(View.GONE);

		mBtFront = (Button) findViewById(R.id.main_bt_frontcard);
		mBtBehind = (Button) findViewById(R.id.main_bt_behindcard);

		utils.setfont(mBtBehind, mContext);
		utils.setfont(mBtFront, mContext);

		final LinearLayout layout = (LinearLayout) findViewById(R.id.adview);
		utils.initAdview(MainActivity.this, layout);

		// show or hide for admin
		TextView tvBground = (TextView) findViewById(R.id.tool_main_tv_bground);
		if (!utils.IS_BUILD_FOR_ADMIN)
			tvBground.setVisibility(View.GONE);

		// Tapping the empty area around either side clears focus in the same way as tapping the
		// card itself.
		mViewThisCardFront.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				onTapScreen();
			}
		});

		mViewThisCardBehind.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				onTapScreen();
			}
		});
	}

	/**
	 * Clears every text frame, closes the tool panels and keyboard, then either deactivates the
	 * active sticker or, when none is active, drops texts left empty from the list.
	 */
	public void onTapScreen() {
		try {
			ClearBGroundForTextFocus();
			ViewFont.hideAllTool();
			hideKeyboard();

			if (SSView.activeView != null && SSView.activeView.isActived()) {
				SSView.activeView.setActiveView(false);
			} else {
				try {
                    // The index steps back after each remove so the entry that slid into slot i is
                    // checked too; e.g. texts "", "", "A" lose both empty ones. A null list throws
                    // here and is caught.
                    for (int i = 0; i < mListText.size(); i++) {
                        if (mListText.get(i).getText().length() == 0) {
                            mListText.remove(i);
                            i--;
                        }
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Hides the soft keyboard using the window token of the focused view; with no focused view
	 * nothing happens.
	 */
	private void hideKeyboard() {
		try {
			View view = this.getCurrentFocus();
			if (view != null) {
				InputMethodManager inputManager = (InputMethodManager) this
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				inputManager.hideSoftInputFromWindow(view.getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds the font panel once its container is found and wires each panel callback to the text
	 * that currently has focus.
	 */
	public void initFont() {
		try {
			if (mAddViewText == null) {
				mAddViewText = (LinearLayout) findViewById(R.id.main_view_add_text);
			}
			mViewFont = new ViewFont(mContext, mAddViewText,
					new ViewFont.EventViewFont() {

						// In edit mode Done only closes the panel, because every change was
						// already applied live; in new mode it creates a text view with the chosen
						// text and style and adds it to the side being shown.
						@Override
						public void DoneOnclick(String mtext, int textsize,
								String font, String color, String typeText) {

							hideKeyboard();
							if (mViewFont.getCheckEditTrueNewFalse()) {

								hideView(mAddViewText, R.anim.fade_out);

							} else {
								// A new text starts 50 px from the left and halfway down, and is
								// given the front card's parent size even when it goes onto the
								// back.
								SStextviewExtend text = new SStextviewExtend(
										mContext,
										mtext,
										mThisCard.mWidthParent,
										mThisCard.mHeightParent,
										50,
										mThisCard.mHeightParent / 2,
										RelativeLayout.LayoutParams.WRAP_CONTENT,
										RelativeLayout.LayoutParams.WRAP_CONTENT,
										new SSTextView.onClickTextview() {

											// Tapping a text makes it the focused one, opens the
											// panel in edit mode and loads that text and its size
											// into it.
											@Override
											public void onClick(
													int idTextview,
													String mtext) {
												utils.isNewText = false;
												mCurentIdTextView = idTextview;
												showView(mAddViewText,
														R.anim.fade_in);
												mViewFont
														.setCheckEditTrueNewFalse(true);
												mViewFont.updateView(mtext,
														mListText.get(
																getPositionListIdText())
																.getTextSize());
												setBGroundForTextFocus();
											}
										});
								// Pre-increment, so the first id handed out is 1 and never 0.
								mIdTextViewNext++;
								text.setId(mIdTextViewNext);
								text.setTypeTextUpload(typeText);
								if (color != null)
									text.setTextColorUpload(color);

								if (font != null)
									text.setFontUpload(font);
								text.setClickable(true);
								// Styling failures such as a color string Color.parseColor rejects
								// are caught, so the text is still added with default styling.
								try {
									if (color != null && color.length() > 0)
										text.setTextColor(Color
												.parseColor(color));
									if (textsize > 0)
										text.setTextSize(
												TypedValue.COMPLEX_UNIT_PX,
												textsize);
									if (font != null)
										text.setTypeface(utils
												.getTypefaceFromString(mContext,
														font));
								} catch (Exception e) {
									e.printStackTrace();
								}
								// The side tag lets later loops tell front texts from back ones
								// inside the shared list.
								if (isFrontOrBehind == isFrontFocus) {
									text.setIsFrontOrBehind(true);
									mThisCard.addView(text);

								} else {
									text.setIsFrontOrBehind(false);
									mThisCardBehind.addView(text);

								}
								mListText.add(text);
								// The new text takes focus and the panel switches to edit mode, so
								// later panel changes apply to it directly.
								mCurentIdTextView = mIdTextViewNext;

								mViewFont.setCheckEditTrueNewFalse(true);

								setBGroundForTextFocus();
							}
						}

						@Override
						public void ChangeTextOnclick(String text) {
							// Live edits apply only in edit mode; in new mode the typed text lives
							// only in the panel until Done creates the view.
							try {
								if (mViewFont.getCheckEditTrueNewFalse()) {
									mListText
											.get(getPositionListIdText())
											.setText(text);
									String typeText = mListText
											.get(getPositionListIdText())
											.getTypeTextUpload();
									// updateView runs only when the text carries a non-empty type;
									// a text with an empty type just receives the new string.
									if (typeText.length() > 0) {
										mListText
												.get(getPositionListIdText())
												.updateView();
									}
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}

						@Override
						public void ChangeFontOnclick(String font) {

							// The typeface is applied first and the font name stored afterwards,
							// so uploadCard later sends the same font that is shown.
							try {
								if (mViewFont.getCheckEditTrueNewFalse()) {

									mListText
											.get(getPositionListIdText())
											.setTypeface(
													utils.getTypefaceFromString(
															mContext, font));

									mListText.get(getPositionListIdText())
											.updateView();
									mListText.get(getPositionListIdText())
											.setFontUpload(font);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}

						@Override
						public void ChangeColorOnclick(String mColor) {

							// The color string is stored with its hash; uploadCard strips it when
							// building the upload string.
							try {
								if (mViewFont.getCheckEditTrueNewFalse()) {

									mListText.get(getPositionListIdText())
											.setTextColor(
													Color.parseColor(mColor));
									mListText.get(getPositionListIdText())
											.setTextColorUpload(mColor);
									mListText.get(getPositionListIdText())
											.updateView();
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}

						@Override
						public void ChangeTextSizeOnclick(float size) {

							// Sizes from the panel are raw pixels, matching the unit used when
							// texts are created.
							try {
								if (mViewFont.getCheckEditTrueNewFalse()) {
									mListText.get(getPositionListIdText())
											.setTextSize(
													TypedValue.COMPLEX_UNIT_PX,
													size);
									mListText.get(getPositionListIdText())
											.updateView();
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}

						@Override
						public void setFocusTextMoving() {
							setBGroundForTextFocus();
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the list index of the text whose id equals mCurentIdTextView. When nothing matches,
	 * or the list is null and the exception is caught, it returns 0, so callers act on the first
	 * text; e.g. ids 1, 2, 3 with focus 2 give 1, and focus 9 gives 0.
	 */
	public int getPositionListIdText() {
		int pos = 0;
		try {
			for (int i = 0; i < mListText.size(); i++) {
				if (mListText.get(i).getId() == mCurentIdTextView) {
					pos = i;
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return pos;
	}

	/**
	 * Shows the template list; choosing a template hides the list, drops both card views and loads
	 * the chosen card, while the user button flips from 0 to 180 degrees and back over one second.
	 */
	public void showListCard() {
		try {
			mAddViewListCards = (LinearLayout) findViewById(R.id.acti_main_view_card);
			showView(mAddViewListCards, R.anim.fade_in);

			new ViewListCard(mContext,
					mAddViewListCards, new ViewListCard.EventSelectedCard() {

						@Override
						public void EventSelected(String IdCard) {
							hideView(mAddViewListCards, 0);
							// Both sides are dropped so that BehindOnclick rebuilds the back for
							// the newly chosen template.
							mThisCard = null;
							mThisCardBehind = null;
							LoadThisCard(IdCard);
							try {

								ObjectAnimator mAnimator = ObjectAnimator
										.ofFloat(mIbtUser, "rotationX", 0.0f,
												180.0f, 0.0f);
								mAnimator.setDuration(1000);
								mAnimator.start();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
			mViewDemoCard = (LinearLayout) findViewById(R.id.view_demoCard);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Shows the front and moves focus to the first front text in list order, loading it into the
	 * panel; with no front text the focus stays where it was.
	 */
	public void FrontOnclick(View v) {
		try {
			setColorButton(mBtFront);
			isFrontOrBehind = isFrontFocus;

			hideView(mViewThisCardBehind, R.anim.slide_out_right);
			showView(mViewThisCardFront, R.anim.slide_in_left);

			for (int i = 0; i < mListText.size(); i++) {
				if (mListText.get(i).getIsFrontOrBehind()) {
					mCurentIdTextView = mListText.get(i).getId();
					setBGroundForTextFocus();
					// The size lookup goes through the focus id set just above, which resolves to
					// index i.
					mViewFont.updateView(mListText.get(i).getText().toString(),
							mListText.get(getPositionListIdText()).getTextSize());
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Shows the back, building it on first use from thisCard, then focuses the first back text in
	 * the same way as FrontOnclick.
	 */
	public void BehindOnclick(View v) {
		try {
			setColorButton(mBtBehind);
			isFrontOrBehind = isBehindFucus;

			showView(mViewThisCardBehind, R.anim.slide_in_right);
			hideView(mViewThisCardFront, R.anim.slide_out_left);
			// The back view is built once per template; showListCard sets it to null so the next
			// template gets a fresh one.
			if (mThisCardBehind == null) {
				LoadThisCardBehind(thisCard);
			}

			for (int i = 0; i < mListText.size(); i++) {
				if (!mListText.get(i).getIsFrontOrBehind()) {
					mCurentIdTextView = mListText.get(i).getId();
					setBGroundForTextFocus();
					mViewFont.updateView(mListText.get(i).getText().toString(),
							mListText.get(getPositionListIdText()).getTextSize());
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Paints both side buttons white and then the given one orange, marking the side currently
	 * shown.
	 */
	public void setColorButton(Button bt) {
		try {
			mBtBehind.setTextColor(Color.parseColor(getString(R.color.White)));
			mBtFront.setTextColor(Color.parseColor(getString(R.color.White)));
			bt.setTextColor(Color.parseColor(getString(R.color.Orange)));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Switches the view to the front, records the container size and starts the detail download;
	 * parsing happens in initDataThisCard when the download finishes. An error callback does
	 * nothing, so the front stays empty.
	 */
	public void LoadThisCard(String Idcard) {
		try {
			setColorButton(mBtFront);
			isFrontOrBehind = isFrontFocus;
			showView(mViewThisCardFront, R.anim.slide_in_left);
			hideView(mViewThisCardBehind, R.anim.slide_out_right);
			mViewThisCardFront.removeAllViews();
			// These measured sizes bound the fit in initDataThisCard and LoadThisCardBehind; they
			// read 0 if layout has not yet run.
			mWidthParentLayout = mViewThisCardFront.getMeasuredWidth();
			mHeightParentLayout = mViewThisCardFront.getMeasuredHeight();
			String url = Server.getDetailCard(Idcard);

			new GetDataServer(mContext, url, Idcard,
					new GetDataServer.SLibDoServerEventDownload() {

						@Override
						public void onFinish(final String data) {
							initDataThisCard(data);
						}

						@Override
						public void onError(String msg) {
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Parses the template JSON, fits the card into the container keeping its aspect ratio, builds
	 * the front view, adds its texts and places the logo. Empty data leaves the current card and
	 * lists untouched.
	 */
	public void initDataThisCard(final String data) {
		try {

			final Gson gson = new Gson();
			try {
				if (data.length() != 0) {
					// resetCard empties the lists before the new template refills them.
					resetCard();
					if (data.length() != 0) {
						try {

							thisCard = gson.fromJson(data,
									ObjDetailCard.class);

							/** For zoom text **/
							mWidthCard = thisCard.widthCard;
							mHeightCard = thisCard.heightCard;

							// The Sv copies keep the server size; every conversion between screen
							// pixels and server units scales by these against mWidthCard and
							// mHeightCard.
							mWidthCardSv = thisCard.widthCard;
							mHeightCardSv = thisCard.heightCard;

							// E.g. a 1080x1200 container and a 1000x600 card give xScale 1.08 and
							// yScale 2.0; xScale is smaller, so the card takes the full 1080 width
							// and 600*1.08 = 648 height, top-aligned. When xScale is larger the
							// height fills instead and the card is centered.
							float xScale = (float) mWidthParentLayout
									/ mWidthCard;
							float yScale = (float) mHeightParentLayout
									/ mHeightCard;
							scale = Math.min(xScale, yScale);
							if (xScale > yScale) {
								mHeightCard = mHeightParentLayout;
								mWidthCard = (int) (mWidthCard * yScale);
								mViewThisCardFront.setGravity(Gravity.CENTER);

							} else {
								mWidthCard = mWidthParentLayout;
								mHeightCard = (int) (mHeightCard * xScale);
								mViewThisCardFront.setGravity(Gravity.TOP);

							}

							// An older front view is emptied before a new one replaces it.
							if (mThisCard != null) {
								mThisCard.removeAllViews();
								mThisCard = null;
							}
							mThisCard = new FrontCard(true, mContext, thisCard,
									0, 0, mWidthCard, mHeightCard, scale);
							mThisCard.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									onTapScreen();
								}
							});
							mViewThisCardFront.removeAllViews();
							mViewThisCardFront.addView(mThisCard);
							mListTextInfoFront = thisCard.mListFrontText;
							addTextToCard(mListTextInfoFront);

							// A positive xLogo marks a template with a logo; x and width scale by
							// width and y by height, e.g. server width 1000, screen width 1080 and
							// xLogo 500 give 540.
							if (thisCard.xLogo > 0) {
								xLogo = mWidthCard * thisCard.xLogo / mWidthCardSv;
								yLogo = mHeightCard * thisCard.yLogo / mHeightCardSv;
								mSizeLogo = mWidthCard * thisCard.sizeLogo
										/ mWidthCardSv;
								// The logo bitmap comes from utils.mBmLast if set, otherwise from
								// the saved "front_logo" file, and is skipped if neither exists.
								// Its center is its place scaled to the screen, like the texts'.
								if (utils.mBmLast != null) {
									mLogoFront = new SSView(MainActivity.this,
											xLogo, yLogo, utils.mBmLast);
									mLogoFront.setWidth(mSizeLogo);
									mLogoFront.setCenter(xLogo, yLogo);
									mListViewSticker.add(mLogoFront);
									mThisCard.addLogo(mLogoFront);
								} else {
									if ((thisCard.xLogo > 0)
											&& (thisCard.yLogo > 0)) {

										if (SDCardSave.CheckFileSdcard(
												utils.FolderLogo, "front_logo")) {
											Bitmap logo = SDCardSave
													.GetBitmapFromSdcard(
															utils.FolderLogo,
															"front_logo");

											mLogoFront = new SSView(
													MainActivity.this,
													xLogo, yLogo, logo);
											mLogoFront.setWidth(mSizeLogo);
											mLogoFront.setCenter(xLogo, yLogo);
											mListViewSticker.add(mLogoFront);
											mThisCard.addLogo(mLogoFront);
										}

									}
								}
							} else {
								// Without a logo the defaults are restored, and a later crop
								// centers its logo anyway.
								xLogo = 100;
								yLogo = 100;
								mSizeLogo = 300;
							}

						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();

			}
		} catch (Exception e) {
			e.printStackTrace();

		}
	}

	@SuppressLint("ShowToast")
	public void showToast(String str) {
		// The duration passed is 10 rather than one of the Toast length constants.
		Toast.makeText(mContext, str, 10).show();
	}

	/**
	 * Empties the text, text info and sticker lists but keeps the list objects, so later adds
	 * still work.
	 */
	public void resetCard() {
		try {
			if (mListText != null) {
				mListText.clear();
			}

			if (mListTextInfoBehind != null)
				mListTextInfoBehind.clear();

			if (mListTextInfoFront != null)
				mListTextInfoFront.clear();

			if (mListViewSticker != null)
				mListViewSticker.clear();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Fits the back card the same way as the front, starting from mWidthCard and mHeightCard,
	 * which at this point hold the front's screen size. E.g. a front of 1080x648 in a 1080x1200
	 * container gives xScale 1.0 and yScale 1.85, so the back is also 1080x648. The local scale
	 * here shadows the field.
	 */
	public void LoadThisCardBehind(ObjDetailCard thisCard) {
		try {
			float xScale = (float) mWidthParentLayout / mWidthCard;
			float yScale = (float) mHeightParentLayout / mHeightCard;
			float scale = Math.min(xScale, yScale);
			if (xScale > yScale) {
				mHeightCard = mHeightParentLayout;
				mWidthCard = (int) (mWidthCard * yScale);
				mViewThisCardBehind.setGravity(Gravity.CENTER);

			} else {
				mWidthCard = mWidthParentLayout;
				mHeightCard = (int) (mHeightCard * xScale);
				mViewThisCardBehind.setGravity(Gravity.TOP);

			}

			if (mThisCardBehind != null) {
				mThisCardBehind = null;
			}

			mThisCardBehind = new BehindCard(false, mContext, thisCard, 0, 0,
					mWidthCard, mHeightCard, scale);

			mThisCardBehind.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					onTapScreen();
				}
			});
			// The back container is emptied first so only one back view sits in it.
			mViewThisCardBehind.removeAllViews();
			mViewThisCardBehind.addView(mThisCardBehind);
			mListTextInfoBehind = thisCard.mListBehindText;
			addTextToCard(mListTextInfoBehind);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds the background picker once; picking an entry downloads its image, sets it on the side
	 * shown, records its id for upload and saves the bitmap to the card folder under that id.
	 */
	public void LoadBGround() {
		try {
			if (mViewBGround == null) {
				mViewBGround = new ViewBGround(mContext, mAddViewListBground,
						new ViewBGround.EventSelectedBground() {

							@Override
							public void EventSelected(final int id,
									String urlBground) {
								try {
									showProgress();
									UrlImageViewHelper.loadUrlDrawable(mContext,
											urlBground,
											new UrlImageViewCallback() {

                                                @Override
                                                public void onLoaded(
                                                        ImageView imageView,
                                                        Bitmap loadedBitmap,
                                                        String url,
                                                        boolean loadedFromCache) {
                                                    // The side is read when the download finishes, not
                                                    // when the pick was made.
                                                    if (isFrontOrBehind == isFrontFocus) {
                                                        idBackgroundCurentFrontUse = String
                                                                .valueOf(id);

                                                        mThisCard
                                                                .setBGroundCard(loadedBitmap);
                                                    } else {
                                                        idBackgroundCurentBehindUse = String
                                                                .valueOf(id);
                                                        mThisCardBehind
                                                                .setBGroundCard(loadedBitmap);
                                                    }
                                                    // A new background clears the uploaded flag, so the
                                                    // next upload press sends the layout again.
                                                    isCheckUploaded = false;
                                                    SDCardSave
                                                            .SaveFileToSdcard(
                                                                    mContext,
                                                                    utils.FolderCard,
                                                                    String.valueOf(id),
                                                                    loadedBitmap);
                                                    dismissProgress();
                                                }
                                            });
								} catch (Exception e) {
									e.printStackTrace();
								}
								// The picker closes as soon as the load starts; the progress is
								// dismissed here and again when the image arrives.
								hideView(mAddViewListBground, 0);
								dismissProgress();
							}
						});
			}
		} catch (Exception e) {
			e.printStackTrace();

		}

	}

	/**
	 * Turns each text info into a text view on the side shown, scaling position and size from
	 * server units to screen pixels. A value the user saved under the text's type replaces the
	 * template note.
	 */
	private void addTextToCard(List<ObjTextInfo> ListText) {
		float textSize = 0;
		try {
			// Created on first load only; resetCard later clears it rather than replacing it.
			if (mListText == null) {
				mListText = new ArrayList<SStextviewExtend>();
			}
			for (int i = 0; i < ListText.size(); i++) {

				ObjTextInfo obj = ListText.get(i);

				/** For zoom text **/
				xText = mWidthCard * obj.getX() / mWidthCardSv;
				// Multiplying before dividing keeps integer precision: e.g. a card 648 px tall on
				// screen and 600 on the server turns y 300 into 648*300/600 = 324.
				yText = mHeightCard * obj.getY() / mHeightCardSv;

				// User data is keyed by text type; an empty value falls back to the template's
				// note.
				String valueUser = utils.ReadData(mContext, obj.getType_text());
				if (valueUser.length() > 0) {
					mTextInfo = valueUser;

				} else {
					mTextInfo = obj.getNote();
				}
				mTextColor = obj.getColor();
				mTextSize = obj.getSize();
				SStextviewExtend text = new SStextviewExtend(mContext,
						mTextInfo, mThisCard.mWidthParent,
						mThisCard.mHeightParent, xText, yText,
						RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT,
						new SSTextView.onClickTextview() {

							@Override
							public void onClick(int idTextview, String mtext) {
								utils.isNewText = false;
								mCurentIdTextView = idTextview;
								showView(mAddViewText, R.anim.fade_in);
								mViewFont.setCheckEditTrueNewFalse(true);
								mViewFont
										.updateView(
												mtext,
												mListText.get(
														getPositionListIdText())
														.getTextSize());
								setBGroundForTextFocus();
							}
						});
				// Ids continue from the same counter used for hand-added texts.
				mIdTextViewNext++;
				text.setId(mIdTextViewNext);
				text.setClickable(true);

				if (obj.getFont() != "") {
					text.setTypeface(utils.getTypefaceFromString(mContext,
							obj.getFont()));
					text.setFontUpload(obj.getFont());

				}

				// Type, font and color are kept as strings next to the applied styling, for
				// uploadCard to read back.
				text.setTypeTextUpload(obj.getType_text());
				text.setFontUpload(obj.getFont());
				// An empty color keeps the default text color, but the empty string is still
				// stored and later uploads as 000000.
				if (mTextColor.length() >= 1)
					text.setTextColor(Color.parseColor(mTextColor));

				text.setTextColorUpload(mTextColor);

				/** For zoom text **/
				textSize = mTextSize * mWidthCard / mWidthCardSv;
				// Size scales by width only and the product is integer math: e.g. size 40 on a
				// 1000-wide card shown 1080 wide gives 43200/1000 = 43.
				text.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

				// Each text goes onto whichever side is shown when the list is added, which is how
				// front and back texts get separated.
				if (isFrontOrBehind == isFrontFocus) {
					text.setIsFrontOrBehind(true);
					mThisCard.addView(text);
				}

				else {
					text.setIsFrontOrBehind(false);
					mThisCardBehind.addView(text);
				}
				mListText.add(text);
				text.updateView();

			}
			// Highlights the focused text after loading; if the focus id matches nothing, index 0
			// gets the frame.
			setBGroundForTextFocus();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Gives every text the transparent focus frame, then the focused one the visible frame; an
	 * empty list throws on get and is caught.
	 */
	public void setBGroundForTextFocus() {
		try {
			for (int i = 0; i < mListText.size(); i++) {
				mListText.get(i).setBackgroundResource(
						R.drawable.bg_text_fc_trans);
			}
			mListText.get(getPositionListIdText()).setBackgroundResource(
					R.drawable.bg_text_fc);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Removes the frames by setting a plain transparent color on every text.
	 */
	public void ClearBGroundForTextFocus() {
		try {
			for (int i = 0; i < mListText.size(); i++) {
				mListText.get(i).setBackgroundColor(Color.TRANSPARENT);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * hide show view
	 */
	public void showView(LinearLayout view, int animation) {
		// Only a GONE view is made visible and animated, so a view already showing does not replay
		// its animation; an animation id of 0 means none.
		try {
			if (view.getVisibility() == LinearLayout.GONE) {
				view.setVisibility(LinearLayout.VISIBLE);
				if (animation != 0) {
					Animation ani = AnimationUtils.loadAnimation(mContext,
							animation);
					view.setAnimation(ani);
				}
			}
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Mirror of showView: only a VISIBLE view is hidden, a null view is skipped and 0 means no
	 * animation.
	 */
	public void hideView(LinearLayout view, int animation) {
		try {
			if (view != null && view.getVisibility() == LinearLayout.VISIBLE) {
				view.setVisibility(LinearLayout.GONE);
				if (animation != 0) {
					Animation ani = AnimationUtils.loadAnimation(mContext,
							animation);
					view.setAnimation(ani);
				}
			}
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Opens the panel in new mode on its edit tool; the text view is created only when Done is
	 * pressed.
	 */
	public void AddTextOnclick(View v) {
		try {
			utils.isNewText = true;
			mViewFont.setCheckEditTrueNewFalse(false);
			showView(mAddViewText, R.anim.fade_in);
			mViewFont.ShowOneViewTool(ViewFont.mViewEditText,
					ViewFont.mTvEdit);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Opens the gallery with request code 1; its result leads to crop and then to a logo in
	 * onActivityResult.
	 */
	public void AddImageOnclick(View v) {
		try {
			Intent i = new Intent(mContext, CustomGalleryActivity.class);
			startActivityForResult(i, 1);

		} catch (Exception e) {

		}
	}

	public void TemplateOnclick(View v) {
		showView(mAddViewListCards, R.anim.fade_in);

	}

	/**
	 * The picker container is looked up and built on the first press; later presses only show it
	 * again.
	 */
	public void BackgroundOnclick(View v) {
		try {
			if (mAddViewListBground == null) {
				mAddViewListBground = (LinearLayout) findViewById(R.id.acti_main_view_bGround);
				mAddViewListBground.setVisibility(View.VISIBLE);
				LoadBGround();
			} else {
				showView(mAddViewListBground, 0);
			}
		} catch (Exception e) {
			e.printStackTrace();

		}

	}

	/**
	 * Save and share run the same task; isShare decides whether it opens the share chooser or
	 * shows a toast at the end.
	 */
	public void SavedOnclick(View v) {
		isShare = false;
		new AsynTaskSaveImage().execute();
	}

	public void ShareOnclick(View v) {
		isShare = true;
		new AsynTaskSaveImage().execute();
	}

	/**
	 * The result comes back to onActivityResult, which refreshes texts from the user's saved
	 * values.
	 */
	public void SettingOnclick(View v) {
		Intent i = new Intent(mContext, UserActivity.class);
		startActivityForResult(i, RequetsCode.REQUEST_START_ACTIVITY_USER);
	}

	/**
	 * Two steps: the first press sends the layout and gets a card id back, and each later press
	 * uploads images of the side shown under that id.
	 */
	public void UploadOnclick(View v) {
		if (isCheckUploaded)
			new AsynTaskSaveImageToUpload().execute();
		else {
			uploadCard();
		}
	}

	/**
	 * Builds one string describing the card in server units and sends it in a GET request; the
	 * response carries the new card id.
	 */
	public void uploadCard() {
		isCheckValueToUpload = true;
		String dataUpload = "";
		String urlDATA = "";

		// Logo values go out in server units through the ratio helpers, or -1 each when no front
		// logo is visible.
		if (mLogoFront != null && mLogoFront.isShown()) {
			logoCenterX = getWidthRatio((int) mLogoFront.getCenterX());
			logoCenterY = getHeightRatio((int) mLogoFront.getCenterY());
			sizeLogo = getWidthRatio(mLogoFront.getWidth());
		} else {
			logoCenterX = -1;
			logoCenterY = -1;
			sizeLogo = -1;
		}
		// Both sides need a chosen background, otherwise only a toast is shown.
		if (idBackgroundCurentFrontUse.length() != 0
				&& idBackgroundCurentBehindUse.length() != 0) {
			// Header format: widthCard, hightCard, both background ids and the three logo values,
			// joined by underscores inside brackets; each non-empty text then adds a TEXTFRONT or
			// TEXTBEHIND block in the same style.
			dataUpload += "[widthCard:" + mWidthCardSv + "_hightCard:"
					+ mHeightCardSv + "_idBgFront:" + idBackgroundCurentFrontUse
					+ "_idBgBehind:" + idBackgroundCurentBehindUse + "_xlogo:"
					+ logoCenterX + "_yLogo:" + logoCenterY + "_sizelogo:"
					+ sizeLogo + "]";

			for (int i = 0; i < mListText.size(); i++) {

				SStextviewExtend obj = mListText.get(i);
				textUpload = obj.getText().toString();

				if (!textUpload.equals("")) {
					if (obj.getIsFrontOrBehind()) {
						typeTextUpload = obj.getTypeTextUpload();

						// Color goes out without its hash and defaults to 000000, e.g. #FF0000
						// becomes FF0000.
						colorUpload = obj.getTextColorUpload().replace("#", "");
						if (colorUpload.length() == 0)
							colorUpload = "000000";
						fontUpload = obj.getFontUpload();
						// A text without a font stops the loop and blocks the upload, with a toast
						// naming that text's type.
						if (fontUpload.length() == 0) {
							showToast("choose font Front " + typeTextUpload);
							isCheckValueToUpload = false;
							break;
						}
						// Size and position return to server units: e.g. a 43 px size on a
						// 1080-wide screen card of a 1000-wide template gives 43*1000/1080 = 39.8,
						// cast to 39.
						sizeTextUpload = (int) (obj.getTextSize() * mWidthCardSv / mWidthCard);
						leftTextUpload = obj.getLeft() * mWidthCardSv
								/ mWidthCard;
						topTextUpload = obj.getTop() * mHeightCardSv
								/ mHeightCard;

						dataUpload += "TEXTFRONT[" + "text:" + textUpload
								+ "_typetext:" + typeTextUpload + "_textcolor:"
								+ colorUpload + "_font:" + fontUpload
								+ "_sizetext:" + sizeTextUpload + "_lefttext:"
								+ leftTextUpload + "_toptext:" + topTextUpload
								+ "]";

					} else {
						typeTextUpload = obj.getTypeTextUpload();

						colorUpload = obj.getTextColorUpload().replace("#", "");
						if (colorUpload.length() == 0)
							colorUpload = "000000";

                        fontUpload = obj.getFontUpload();
                        if (fontUpload.length() == 0) {
                            showToast("choose font Behind " + typeTextUpload);
                            isCheckValueToUpload = false;
                            break;
                        }
						sizeTextUpload = (int) (obj.getTextSize() * mWidthCardSv / mWidthCard);
						leftTextUpload = obj.getLeft() * mWidthCardSv
								/ mWidthCard;
						topTextUpload = obj.getTop() * mHeightCardSv
								/ mHeightCard;
                        dataUpload += "TEXTBEHIND[" + "text:" + textUpload
								+ "_typetext:" + typeTextUpload + "_textcolor:"
								+ colorUpload + "_font:" + fontUpload
								+ "_sizetext:" + sizeTextUpload + "_lefttext:"
								+ leftTextUpload + "_toptext:" + topTextUpload
								+ "]";
					}
				}

			}
			if (isCheckValueToUpload) {
				// The data is percent-encoded, so any character in the text reaches the server.
				urlDATA = Server.getUrlSubmitCreateNewCard(Uri.encode(dataUpload));

				try {
					// Volley delivers both callbacks on the main thread; a non-empty response is
					// parsed for cardid and unlocks the image upload step.
					StringRequest strReq = new StringRequest(Request.Method.GET,
							urlDATA, new Response.Listener<String>() {

								@Override
								public void onResponse(String data) {
									final Gson gson = new Gson();
									if (data.length() != 0) {
										ObjGetNewIdCard obj = gson.fromJson(
												data, ObjGetNewIdCard.class);
										idCardGetFromNew = obj.cardid;
										isCheckUploaded = true;

										utils.showToast(
												mContext,
												"Upload Data Card Sucessful: Id="
														+ idCardGetFromNew);
									}

								}
							}, new Response.ErrorListener() {

								@Override
								public void onErrorResponse(VolleyError error) {
									// A failed request leaves the flag cleared, so the next press
									// tries the layout upload again.
									isCheckUploaded = false;
									utils.showToast(mContext, "Error Connect!");
								}
							});
					// The queue's response cache is cleared right after the request is queued.
					AppController.getInstance().addToRequestQueue(strReq);
					AppController.getInstance().getRequestQueue().getCache()
							.clear();

				} catch (Exception e) {

				}
			} else {
				showToast("Check again to upload");

			}
		} else {
			showToast("choose background");
		}

	}

	/**
	 * Replaces the strict-mode thread policy with one that permits everything, so network and disk
	 * work are allowed on the calling thread; applied only above API level 9.
	 */
	@SuppressLint("NewApi")
	public static void testVersionSDK() {
		try {
			if (Build.VERSION.SDK_INT > 9) {
				StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
						.permitAll().build();
				StrictMode.setThreadPolicy(policy);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Converts screen pixels to server units by width; e.g. 540 on a 1080-wide screen card of a
	 * 1000-wide template gives 500.
	 */
	public int getWidthRatio(int size) {
		return (mWidthCardSv * size / mWidthCard);
	}

	/**
	 * Same conversion by height, e.g. 324 on a 648-tall screen card of a 600-tall template gives
	 * 300.
	 */
	public int getHeightRatio(int size) {
		return (mHeightCardSv * size / mHeightCard);
	}

	/**
	 * Builds one ACTION_SEND intent per app that accepts JPEG images, each bound to its package
	 * and carrying the file as a file URI; the first becomes the chooser's main intent and the
	 * rest its initial intents. With no matching app nothing is started.
	 */
	public void shareDefault(String imagePath) {
		try {

			List<Intent> targetedShareIntents = new ArrayList<Intent>();
			Intent share = new Intent(android.content.Intent.ACTION_SEND);
			share.setType("image/jpeg");
			List<ResolveInfo> resInfo = getPackageManager()
					.queryIntentActivities(share, 0);
			if (!resInfo.isEmpty()) {
				for (ResolveInfo info : resInfo) {
					Intent targetedShare = new Intent(
							android.content.Intent.ACTION_SEND);
					targetedShare.setType("image/jpeg");
					targetedShare.putExtra(
							Intent.EXTRA_STREAM,
							Uri.fromFile(new File(imagePath)));
					targetedShare.setPackage(info.activityInfo.packageName);
					targetedShareIntents.add(targetedShare);
				}
				Intent chooserIntent = Intent.createChooser(
						targetedShareIntents.remove(0),
						"Choose to share your photo");
				chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS,
						targetedShareIntents
								.toArray(new Parcelable[] {}));
				startActivity(chooserIntent);
			}
		} catch (Exception e) {

		}
	}

	/**
	 * Request codes: settings (result RESULT_DONE_ACTIVITY_USER means user values changed), 1 is
	 * the gallery, and 2 is crop (result 2 means utils.mBmLast holds the cropped logo). A result
	 * code of 5 from any request reopens the picker.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		try {
			if (requestCode == RequetsCode.REQUEST_START_ACTIVITY_USER
					&& resultCode == RequetsCode.RESULT_DONE_ACTIVITY_USER) {

				// User values are read again by text type; an empty value leaves that text
				// unchanged.
				for (int i = 0; i < mListText.size(); i++) {
					String typeText = mListText.get(i).getTypeTextUpload();
					String value = utils.ReadData(mContext, typeText);
					// check have text to change text
					if (!value.equals("")) {
						mListText.get(i).setText(value);
						mListText.get(i).updateView();
					}
				}

			} else if (requestCode == 2 && resultCode == 2) {

				// A cropped logo is centered on the card and the template's logo position is
				// overwritten too; its width keeps the current mSizeLogo.
				xLogo = thisCard.xLogo = mWidthCard / 2;
				yLogo = thisCard.yLogo = mHeightCard / 2;
				if (isFrontOrBehind == isFrontFocus) {
					mLogoFront = new SSView(MainActivity.this,
							xLogo, yLogo, utils.mBmLast);
					mLogoFront.setWidth(mSizeLogo);
					mLogoFront.setCenter(xLogo, yLogo);
					mThisCard.addLogo(mLogoFront);
				} else {
					mLogoBehind = new SSView(MainActivity.this,
							xLogo, yLogo, utils.mBmLast);
					mLogoBehind.setWidth(mSizeLogo);
					mLogoBehind.setCenter(xLogo, yLogo);
					mThisCardBehind.addLogo(mLogoBehind);
				}
				mListViewSticker.add(mLogoFront);

			} else if (requestCode == 1) {
				// The gallery returns the chosen path under single_path; a non-empty path goes on
				// to crop with request code 2.
				if ((data != null) && (resultCode == RESULT_OK)) {
					String filePath = data
							.getStringExtra("single_path");
					if (filePath.length() > 0) {
						Intent i = new Intent(mContext, CropActivity.class);
						i.putExtra("image_url", filePath);
						startActivityForResult(i, 2);
					} else {
						// An empty path shows a dialog whose only button closes the activity.
						AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
								this);
						alertDialogBuilder.setTitle("Stop!");
						alertDialogBuilder
								.setMessage("Can't open pictures from SD card!");
						alertDialogBuilder
								.setCancelable(false)
								.setPositiveButton("Close",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int id) {
												finish();
											}
										});
						AlertDialog alertDialog = alertDialogBuilder.create();
						alertDialog.show();
					}
				}

			} else if (resultCode == 5) {
				try {
					// The action is the literal string given, started with request code 1 so its
					// result reaches the gallery branch above.
					Intent i = new Intent("ACTION_PICK");
					startActivityForResult(i, 1);
				} catch (Exception e) {

				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Back closes the innermost open layer: the demo card over the template list, then the list
	 * itself when a card is loaded, then tool panels and the background picker. It asks to close
	 * the activity only when the list is shown with no card loaded, or when checkHideAllTool
	 * returns true and the background picker is not showing.
	 */
	@Override
	public void onBackPressed() {
		if (mAddViewListCards.isShown()) {
			if (mViewDemoCard.isShown()) {
				hideView(mViewDemoCard, 0);
			} else {
				if (mThisCard == null) {
					new AlertDialog.Builder(this)
							.setIcon(android.R.drawable.ic_dialog_alert)
							.setTitle("MagCard")
							.setMessage("Are you sure you want to close MagCard?")
							.setPositiveButton("Yes",
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											finish();

										}

									}).setNegativeButton("No", null).show();
				} else {
					hideView(mAddViewListCards, 0);
				}
			}
		} else if (ViewFont.checkHideAllTool()) {
			if (mAddViewListBground == null
					|| !(mAddViewListBground.isShown())) {
				new AlertDialog.Builder(this)
						.setIcon(android.R.drawable.ic_dialog_alert)
						.setTitle("MagCard")
						.setMessage("Are you sure you want to close MagCard?")
						.setPositiveButton("Yes",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(
											DialogInterface dialog, int which) {
										finish();

									}

								}).setNegativeButton("No", null).show();
			} else {
				ViewFont.hideAllTool();
				hideView(mAddViewListBground, 0);
			}
		} else {
			ViewFont.hideAllTool();
			hideView(mAddViewListBground, 0);
		}

	}

	/**
	 * Nudges the focused text by 2 pixels. The vertical sign follows SSTextView.move, which adds dy
	 * to y, so Top passes -2.
	 */
	public void LeftOnclick(View v) {
		try {
			mListText.get(getPositionListIdText()).move(-2, 0);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Right and bottom pass +2, moving the text right and down by 2 pixels.
	 */
	public void RightOnclick(View v) {
		try {
			mListText.get(getPositionListIdText()).move(2, 0);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void TopOnclick(View v) {
		try {
			mListText.get(getPositionListIdText()).move(0, -2);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void BottomOnclick(View v) {
		try {
			mListText.get(getPositionListIdText()).move(0, 2);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Moves focus to the next text on the side shown, in list order, wrapping to the first after
	 * the last. E.g. front texts with ids 4, 7 and 9 and focus on 9: Position goes from 2 to 0, so
	 * focus moves to 4.
	 */
	public void TapNextTextOnclick(View v) {
		try {
			if (isFrontOrBehind == isFrontFocus) {
				if (mListTextFront == null)
					mListTextFront = new ArrayList<SStextviewExtend>();
				else
					mListTextFront.clear();

				for (int i = 0; i < mListText.size(); i++) {

					SStextviewExtend obj = mListText.get(i);
					if (obj.getIsFrontOrBehind())
						mListTextFront.add(obj);
				}

				// If the focused id is not on this side, Position keeps its value from an earlier
				// call.
				for (int i = 0; i < mListTextFront.size(); i++) {
					if (mListTextFront.get(i).getId() == mCurentIdTextView) {
						Position = i;
						break;
					}
				}

				// With a single text on the side, Position wraps to 0 and focus stays on it; an
				// empty side throws on get and is caught.
				if ((Position + 1) > mListTextFront.size() - 1) {
					Position = 0;
				} else {
					Position = Position + 1;
				}

				mCurentIdTextView = mListTextFront.get(Position).getId();

			} else {
				if (mListTextBehind == null)
					mListTextBehind = new ArrayList<SStextviewExtend>();
				else
					mListTextBehind.clear();

				for (int i = 0; i < mListText.size(); i++) {

					SStextviewExtend obj = mListText.get(i);
					if (!obj.getIsFrontOrBehind())
						mListTextBehind.add(obj);
				}

				for (int i = 0; i < mListTextBehind.size(); i++) {
					if (mListTextBehind.get(i).getId() == mCurentIdTextView) {
						Position = i;
						break;
					}
				}

				if ((Position + 1) > mListTextBehind.size() - 1) {
					Position = 0;
				} else {
					Position = Position + 1;
				}

				mCurentIdTextView = mListTextBehind.get(Position).getId();
			}
			setBGroundForTextFocus();
		} catch (Exception e) {
			e.printStackTrace();

		}

	}

	/**
	 * Index of the focused text within the side's list, kept between calls of TapNextTextOnclick.
	 */
	int Position = 0;

	/**
	 * Empties and drops the lists and both card views when the activity ends.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mListViewSticker != null) {
			mListViewSticker.clear();
			mListViewSticker = null;
		}

		if (mListText != null) {
			mListText.clear();
			mListText = null;
		}
		if (mListTextInfoBehind != null) {
			mListTextInfoBehind.clear();
			mListTextInfoBehind = null;
		}
		if (mListTextInfoFront != null) {
			mListTextInfoFront.clear();
			mListTextInfoFront = null;
		}

		if (mThisCard != null) {
			mThisCard.removeAllViews();
			mThisCard = null;
		}
		if (mThisCardBehind != null) {
			mThisCardBehind.removeAllViews();
			mThisCardBehind = null;
		}

	}

	/**
	 * Saves the side shown as a PNG in a folder named by an app_name string on external storage,
	 * adds it to the media store, then shares it or shows a toast.
	 */
	class AsynTaskSaveImage extends AsyncTask<String, Void, Void> {

		Bitmap mBmSave;
		File myDir;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			try {
				// onTapScreen runs first so text frames and the active sticker state are cleared
				// before the card is drawn.
				onTapScreen();
				// The card is drawn here, on the UI thread, and only written out in the background.
				View card = isFrontOrBehind == isFrontFocus ? mThisCard : mThisCardBehind;
				card.setDrawingCacheEnabled(true);
				card.buildDrawingCache();
				mBmSave = card.getDrawingCache();
				showProgress("Save card...");
			} catch (Exception e) {

			}
		}

		@SuppressLint("NewApi")
		@Override
		protected Void doInBackground(String... str) {
			try {
				String fname = "";

				// The file name prefix records which side was saved.
				if (isFrontOrBehind == isFrontFocus) {
					fname = utils.getFileName("PicCard_front");
				} else {
					fname = utils.getFileName("PicCard_behind");
				}

				// The folder name comes from the app_name string in the cropper library's
				// resources.
				String root = Environment.getExternalStorageDirectory()
						.toString();
				myDir = new File(root + "/"
						+ getString(com.edmodo.cropper.R.string.app_name)
						+ "/");

				if (!myDir.exists()) {
					myDir.mkdirs();
				}
				String path = root + "/"
						+ getString(com.edmodo.cropper.R.string.app_name) + "/"
						+ fname;
				// The full path is kept in utils so onPostExecute can share the same file.
				utils.mPathImageShare = path;
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				// PNG ignores the quality argument, so 0 still gives a lossless image.
				mBmSave.compress(Bitmap.CompressFormat.PNG, 0, bytes);
				bytes.close();
				File file = new File(myDir, fname);

				file.createNewFile();
				FileOutputStream fo = new FileOutputStream(file);
				fo.write(bytes.toByteArray());
				fo.close();
				String[] paths = { root + "/"
						+ getString(com.edmodo.cropper.R.string.app_name)
						+ "/" + fname };
				String[] mimeTypes = { "image/*" };
				// Scanning makes the file visible to gallery apps; no completion callback is
				// passed.
				MediaScannerConnection.scanFile(MainActivity.this, paths,
						mimeTypes, null);
				// The shared saved flag tells onPostExecute whether to share or report failure.
				saved = true;
			} catch (Exception e) {
				saved = false;
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			try {
				dismissProgress();
				// Releases the drawing cache built in onPreExecute for the side shown.
				if (isFrontOrBehind == isFrontFocus)
					mThisCard.destroyDrawingCache();
				else
					mThisCardBehind.destroyDrawingCache();

				if (saved) {
					if (isShare)
						shareDefault(utils.mPathImageShare);
					else
						showToast("Card saved");
				} else {
					if (!saved)
						showToast("Image can't saved, try later");
				}
				System.gc();
			} catch (Exception e) {

			}
		}
	}

	/**
	 * Renders the shown side into the cache dir under names built from the uploaded card id, and
	 * uploads it. The front also gets a 300x180 thumbnail upload, and saved becomes true only when
	 * the side's uploads succeed.
	 */
	class AsynTaskSaveImageToUpload extends AsyncTask<String, Void, Void> {

		Bitmap mBmSave, mBmThumb;
		File myDir, fThumbs;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			try {
				onTapScreen();
				// The card is drawn here, on the UI thread, and only written out in the background.
				View card = isFrontOrBehind == isFrontFocus ? mThisCard : mThisCardBehind;
				card.setDrawingCacheEnabled(true);
				card.buildDrawingCache();
				mBmSave = card.getDrawingCache();
				showProgress("Save card...");
			} catch (Exception e) {

			}
		}

		@SuppressLint("NewApi")
		@Override
		protected Void doInBackground(String... str) {
			// Reset first, so any failure below leaves it false.
			saved = false;
			try {
				String fname = "";

				if (isFrontOrBehind == isFrontFocus) {
					fname = UploadCard.getNameCardDemoFront(idCardGetFromNew);
				} else {
					fname = UploadCard.getNameCardDemoBehind(idCardGetFromNew);
				}
				// check Path in cache
				File f = new File(mContext.getCacheDir(), fname);
				f.createNewFile();
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				mBmSave.compress(Bitmap.CompressFormat.PNG, 0, bos);
				byte[] bitmapdata = bos.toByteArray();
				FileOutputStream fos = new FileOutputStream(f);
				fos.write(bitmapdata);
				fos.flush();
				fos.close();

				if (isFrontOrBehind == isFrontFocus) {
					// check Path in cache
					String fnameThumbs = UploadCard
							.getNameCardThumbs(idCardGetFromNew);
					fThumbs = new File(mContext.getCacheDir(), fnameThumbs);
					fThumbs.createNewFile();
					ByteArrayOutputStream bosThumbs = new ByteArrayOutputStream();
					// The thumbnail comes from the same rendered bitmap, with 300 and 180 passed
					// to ProcessBitmap.decodeFile.
					mBmThumb = ProcessBitmap
							.decodeFile(mBmSave, 300, 180);
					mBmThumb.compress(Bitmap.CompressFormat.PNG, 0, bosThumbs);
					byte[] bitmapdataThumbs = bosThumbs.toByteArray();
					FileOutputStream fosThumbs = new FileOutputStream(fThumbs);
					fosThumbs.write(bitmapdataThumbs);
					fosThumbs.flush();
					fosThumbs.close();
				}
				// The thumbnail is sent only after the full image succeeds; fThumbs stays null
				// when the back is saved, so the back needs a single upload.
				if (UploadCard.upLoadCardDemoThumbsToServer(f)) {
					if (fThumbs == null || UploadCard.upLoadCardDemoThumbsToServer(fThumbs)) {
						saved = true;
					}
				}

			} catch (Exception e) {
				saved = false;
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			try {
				dismissProgress();
				// Releases the drawing cache built in onPreExecute for the side shown.
				if (isFrontOrBehind == isFrontFocus)
					mThisCard.destroyDrawingCache();
				else
					mThisCardBehind.destroyDrawingCache();

				if (saved) {
					// The toast names the side and the card id the images were uploaded under.
					if (isFrontOrBehind == isFrontFocus)
						showToast("Share Card Front:" + idCardGetFromNew);
					else
						showToast("Share Card Behind:" + idCardGetFromNew);

				} else {
					if (!saved)
						showToast("Image can't saved, try later");
				}
				System.gc();

			} catch (Exception e) {

			}
		}
	}

}
