/*
 * Builds a three-layer photo view: layer 1 shows the sharp photo, layer 2 a blurred and shadowed
 * copy, and layer 3 the sharp photo cut out by an SVG shape the user drags through an
 * SSViewForBlur placed in a frame layout. The constructor inflates the layout and defers the
 * geometry that depends on size until after the first layout pass. addPolygon creates the shape
 * view and routes its touch callbacks to GetPhotoLayer1ToLayer3, which reads the shape bounds via
 * getValueMasker and then redraws layer 3 with CopyView. Geometry fields, parsed SVG pictures and
 * the cached layer-1 bitmap are shared by these calls, so the redraw methods expect a shape to
 * exist.
 */
package com.jalmebex.blur;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Picture;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.larvalabs.svgandroid.SVG;
import com.larvalabs.svgandroid.SVGParseException;
import com.larvalabs.svgandroid.SVGParser;
import com.jalmebex.utils.SLibPhotoProcessBitmap;
import com.jalmebex.utils.SLibUtils;
import com.alrivel.lib.events.MyFrameEventListennerForBlur;
import com.alrivel.lib.view.layout.AutoResizeTextView;
import com.alrivel.picstyles.SSViewForBlur;
import com.mimeren.fullphoto.R;

import java.io.IOException;

public class SSViewPolygonBlur {
	private Context mContext;
	public RelativeLayout mLayoutMain;
	public FrameLayout mLayoutAddPolygon, mLayoutAddSticker;
	public ImageView mIvBackground;
	private ImageView mIvLayer1, mIvLayer2, mIvLayer3;

	private EventBlurPolygon mEventBlurPolygon;

	private Bitmap mBmTransparent;
	/**
	 * bmGetLocation is the fill shown on the shape while it is touched; mBmGetFromLayer1 is the
	 * source masked into layer 3; mBitmapLayer2 is the source that setBlurForLayer2 blurs.
	 */
	private Bitmap bmGetLocation, mBmGetFromLayer1, mBitmapLayer2;

	private View converview;

	private Bitmap overlay = null;

	private Paint paint;
	private Canvas canvas;
	/**
	 * Pictures parsed from the SVG assets at index positon; addPolygon nulls them so the next
	 * CopyView parses them again.
	 */
	private Picture picShape, picLine;

	private String[] mListShape, mListShapeLine;

	private int WidthLayout, HeightLayout;

	public SSViewForBlur myShape;

	/**
	 * Static, so the radius is shared by every instance; 0 gives an unblurred shadowed copy,
	 * addPolygon raises 0 to 8, and clear resets it to 0.
	 */
	private static int BLUR_RADIUS = 0;

	private Activity activity;

	/**
	 * Mask box in layout pixels, overwritten after layout and by each getValueMasker call.
	 */
	private int left = 200, top = 200, right = 200, bottom = 200;
	private float rotation = 0;
	private int width = 300, height = 300;
	private float centerX, centerY;
	private int positon;
	private Boolean isGetDrawFromBitmapShow = true;
	/**
	 * When isGetShadow is false, CopyView skips the border and the shadow; a drag sets it false
	 * and a touch-up sets it true.
	 */
	private Boolean isGetShadow = false, isAddLine = true;
	/**
	 * True once mBmGetFromLayer1 holds layer 1's drawing cache; setBitmap and setBitmapFilter
	 * reset it so the cache is taken again.
	 */
	private Boolean isGetCatchFromLayer1 = false;
	/**
	 * Colour pair passed to the SVG parser along with the border asset.
	 */
	public int oldColor = Color.WHITE;
	public int newColor = Color.WHITE;

	AssetManager assets;
	private SVG msvgShape;
	SVG mSvgBorder;

	public SSViewPolygonBlur(Context mContext, ViewGroup viewGroup, String[] ArrayShape, String[] ArrayShapeLine,
			Bitmap bt, EventBlurPolygon eventBlurPolygon) {
		this.mContext = mContext;
		LayoutInflater inflate = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		converview = inflate.inflate(R.layout.lib_view_blur_polygon, null);
		viewGroup.addView(converview);

		mListShape = ArrayShape;
		mListShapeLine = ArrayShapeLine;
		mEventBlurPolygon = eventBlurPolygon;
		mBmTransparent = BitmapFactory.decodeResource(mContext.getResources(),
				R.drawable.transparent);

		mLayoutMain = (RelativeLayout) converview
				.findViewById(R.id.lib_blur_polygon_LayoutMain);

		mLayoutAddPolygon = (FrameLayout) converview
				.findViewById(R.id.lib_blur_polygon_layout_add_polygons);
		mLayoutAddSticker = (FrameLayout) converview
				.findViewById(R.id.lib_blur_polygon_layout_add_stickers);

		// The shadowed copy is used only to size the main layout.
		final Bitmap bitmapTemp = SLibPhotoProcessBitmap.ShadowBitmap(mContext,
				bt, 5);
		// Layout sizes are only known after the first layout pass
		mLayoutMain.post(new Runnable() {

			@Override
			public void run() {
				SLibUtils.processSizeLayout(mLayoutMain, bitmapTemp);

				WidthLayout = mLayoutMain.getMeasuredWidth();
				HeightLayout = mLayoutMain.getMeasuredHeight();
				// Example: a 900x1200 layout gives width 600, height 600, left and right 450, top
				// and bottom 600, and centre (300, 400).
				width = WidthLayout * 2 / 3;
				height = HeightLayout / 2;
				left = WidthLayout / 2;
				top = HeightLayout / 2;
				right = WidthLayout / 2;
				bottom = HeightLayout / 2;

				centerX = WidthLayout / 3;
				centerY = HeightLayout / 3;
			}
		});

		// A touch reaching the main layout redraws layer 3 with border and shadow, clears the
		// shape's fill and hides its tool buttons; returning false lets the event continue.
		mLayoutMain.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				try {
					if (myShape != null) {
						isGetShadow = true;
						GetPhotoLayer1ToLayer3();
						myShape.setImageFillter(mBmTransparent);
						myShape.setHideButtonTool();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				return false;
			}
		});

		mIvLayer1 = (ImageView) converview
				.findViewById(R.id.blur_polygon_Layer1);
		mIvLayer2 = (ImageView) converview
				.findViewById(R.id.blur_polygon_Layer2);
		mIvLayer3 = (ImageView) converview
				.findViewById(R.id.blur_polygon_Layer3);
		mIvBackground = (ImageView) converview
				.findViewById(R.id.iv_background);
		mIvBackground.setVisibility(View.GONE);

		// Must follow the findViewById calls, because setBitmap uses mIvLayer1 and mIvBackground.
		setBitmap(bt);
		initTextApp();
	}

	public void initTextApp() {
		try {
			AutoResizeTextView tvNameApp = (AutoResizeTextView) converview
					.findViewById(R.id.lib_view_polygon_tv_nameapp);
			tvNameApp.setTypeface(SLibUtils.getTypefaceFromString(mContext,
					"black-jack.ttf"));
			tvNameApp.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14.0F,
					mContext.getResources().getDisplayMetrics()));
			tvNameApp.setTextColor2(Color.WHITE);
			tvNameApp.setStroke(2, Color.BLACK);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setTransparentForPolygon() {
		try {
			if (myShape != null) {
				myShape.setImageFillter(mBmTransparent);
				myShape.setActiveView(false);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@SuppressLint("NewApi")
	public void addPolygon(int position) {
		try {
			mIvBackground.setVisibility(View.VISIBLE);
			mIvLayer3.setVisibility(View.VISIBLE);

			msvgShape = null;
			mSvgBorder = null;
			picShape = null;
			picLine = null;
			isGetShadow = true;
			if (myShape != null) {
				mLayoutAddPolygon.removeView(myShape);
			}

			positon = position;
			if (bmGetLocation == null)
				bmGetLocation = BitmapFactory.decodeResource(
						mContext.getResources(), R.drawable.border_view);

			// The new shape is then given the stored geometry, so it takes the place and rotation
			// of the previous shape.
			myShape = new SSViewForBlur(mContext,
					mLayoutAddPolygon.getWidth() / 2,
					mLayoutAddPolygon.getHeight() / 2, bmGetLocation);

			myShape.setLeft(left);
			myShape.setTop(top);
			myShape.setRight(right);
			myShape.setBottom(bottom);
			myShape.setWidth(width);
			myShape.setCenter(centerX, centerY);
			myShape.setAngle(rotation);
			myShape.setRotation(rotation);
			myShape.setEventListenner(new MyFrameEventListennerForBlur() {

				@Override
				public boolean onTouchUp(View view, MotionEvent event) {
					isGetShadow = true;
					GetPhotoLayer1ToLayer3();

					return false;
				}

				@Override
				public boolean onTouchMove(View view, MotionEvent event) {
					isGetShadow = false;
					GetPhotoLayer1ToLayer3();
					return false;
				}

				@Override
				public boolean onTouchDown(View view, MotionEvent event) {
					myShape.setImageFillter(bmGetLocation);
					mEventBlurPolygon.eventBlurPolygon();
					return true;
				}

				@Override
				public void Delete() {
					mIvLayer3.setVisibility(View.GONE);
				}
			});

			mLayoutAddPolygon.addView(myShape);
			GetPhotoLayer1ToLayer3();
			// The first shape turns on a blur of 8 if none is set yet.
			if (BLUR_RADIUS == 0)
				BLUR_RADIUS = 8;
			setBlurForLayer2(BLUR_RADIUS);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@SuppressLint("NewApi")
	public void GetPhotoLayer1ToLayer3() {
		try {
			myShape.setImageFillter(bmGetLocation);
			myShape.setShowButtonTool();
			getValueMasker();

			CopyView(mBmGetFromLayer1, mIvLayer3);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@SuppressLint("NewApi")
	public void getValueMasker() {
		try {
			// A width of 0 means the shape has not been laid out yet, so a square half the layout
			// width is used around the stored centre.
			if (myShape.getWidth() > 0) {
				left = myShape.getLeft();
				top = myShape.getTop();
				right = myShape.getRight();
				bottom = myShape.getBottom();
				rotation = myShape.getRotation();
				width = myShape.getWidth();
				height = myShape.getHeight();
				centerX = myShape.getCenterX();
				centerY = myShape.getCenterY();
			} else {
				width = WidthLayout / 2;
				height = width;
				left = (int) centerX - width / 2;
				top = (int) centerY - height / 2;
				right = left + width;
				bottom = top + height;
			}

			// The drawing cache is taken only once per bitmap set; setBitmap's direct assignment
			// is replaced here by the cache on the next call.
			if (mBmGetFromLayer1 == null || !isGetCatchFromLayer1) {
				mIvLayer1.buildDrawingCache();
				mBmGetFromLayer1 = mIvLayer1.getDrawingCache();
				isGetCatchFromLayer1 = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns null when building the cache throws.
	 */
	public Bitmap getBitmapFromLayer1() {
		Bitmap bt = null;
		try {
			mIvLayer1.buildDrawingCache();
			bt = mIvLayer1.getDrawingCache();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bt;
	}

	@SuppressLint("NewApi")
	public void CopyView(Bitmap bkg, ImageView iv) {
		overlay = Bitmap.createBitmap(iv.getWidth(), iv.getHeight(),
				Bitmap.Config.ARGB_8888);
		canvas = new Canvas(overlay);

		paint = new Paint();
		paint.setAntiAlias(true);

		try {
			if (assets == null)
				assets = mContext.getAssets();

			if (msvgShape == null) {
				msvgShape = SVGParser.getSVGFromAsset(assets,
						mListShape[positon], WidthLayout, HeightLayout);
				picShape = msvgShape.getPicture();
			}

			// The border is parsed only when the position has a border asset and none is cached.
			if (mListShapeLine[positon] != null && mSvgBorder == null) {
				mSvgBorder = SVGParser.getSVGFromAsset(assets,
						mListShapeLine[positon], oldColor, newColor);
				picLine = mSvgBorder.getPicture();
			}

		} catch (SVGParseException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		// Keep only the part of the source bitmap that lies inside the shape
		canvas.drawPicture(picShape, new RectF(left, top, right, bottom));
		// SRC_IN keeps the photo only where the shape picture has already drawn pixels, taking its
		// alpha from the shape.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bkg, 0, 0, paint);

		if (isGetShadow) {
			if (picLine != null && isAddLine) {
				// The border is drawn 3 pixels outside the mask box on each side so it surrounds
				// the cut-out edge.
				canvas.drawPicture(picLine, new RectF(left - 3, top - 3,
						right + 3, bottom + 3));
			}

			try {
				overlay = SLibPhotoProcessBitmap.ShadowBitmap(mContext, overlay,
						7);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		iv.setImageBitmap(overlay);
	}

	/**
	 * Redraws layer 3 with the border turned on or off; unlike CopyView it always adds the shadow
	 * and parses the border again on each call.
	 */
	public void CopyViewAddLine(Boolean addline) {
		isAddLine = addline;
		overlay = Bitmap.createBitmap(mIvLayer3.getWidth(),
				mIvLayer3.getHeight(), Bitmap.Config.ARGB_8888);
		canvas = new Canvas(overlay);

		paint = new Paint();
		paint.setAntiAlias(true);

		try {
			if (assets == null)
				assets = mContext.getAssets();

			if (msvgShape == null) {
				msvgShape = SVGParser.getSVGFromAsset(assets,
						mListShape[positon], WidthLayout, HeightLayout);
				picShape = msvgShape.getPicture();
			}
		} catch (SVGParseException e1) {
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		}

		canvas.drawPicture(picShape, new RectF(left, top, right, bottom));
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(mBmGetFromLayer1, 0, 0, paint);
		// The border is drawn only if an earlier CopyView had already parsed picLine.
		if (picLine != null && isAddLine && mListShapeLine[positon] != null) {
			try {
				mSvgBorder = SVGParser.getSVGFromAsset(assets,
						mListShapeLine[positon], oldColor, newColor);
			} catch (SVGParseException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			picLine = mSvgBorder.getPicture();
			canvas.drawPicture(picLine, new RectF(left - 3, top - 3, right + 3,
					bottom + 3));
		}

		overlay = SLibPhotoProcessBitmap.ShadowBitmap(mContext, overlay, 7);
		mIvLayer3.setImageBitmap(overlay);
	}

	/**
	 * The same bitmap feeds the sharp layer, the blur source and the layer-3 source; the flag is
	 * set just before its check, so the blur is always applied.
	 */
	public void setBitmap(Bitmap bm) {
		try {
			isGetCatchFromLayer1 = false;
			isGetDrawFromBitmapShow = true;
			mBitmapLayer2 = bm;
			mIvLayer1.setImageBitmap(bm);
			mBmGetFromLayer1 = bm;

			if (isGetDrawFromBitmapShow) {
				setBlurForLayer2(BLUR_RADIUS);
				isGetDrawFromBitmapShow = false;
			}
			mIvBackground.setVisibility(View.VISIBLE);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * If the shape's rotate button is visible, the new bitmap goes to the sharp layer inside the
	 * shape; otherwise it replaces the blurred background.
	 */
	public void setBitmapFilter(Bitmap bm) {
		try {
			isGetCatchFromLayer1 = false;
			isGetDrawFromBitmapShow = true;

			if (myShape != null) {

				if (myShape.imgRotate.isShown()) {
					mIvLayer1.setImageBitmap(bm);
					mBmGetFromLayer1 = bm;

					GetPhotoLayer1ToLayer3();
				} else {
					mBitmapLayer2 = bm;
					setBlurForLayer2(BLUR_RADIUS);
				}

			} else {
				isGetDrawFromBitmapShow = true;
				mBitmapLayer2 = bm;
				if (isGetDrawFromBitmapShow) {
					setBlurForLayer2(BLUR_RADIUS);
					isGetDrawFromBitmapShow = false;
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The radius is stored statically before use; the result is shadowed with radius 5 in either
	 * case.
	 */
	public void setBlurForLayer2(int Valueblur) {
		try {
			BLUR_RADIUS = Valueblur;
			if (BLUR_RADIUS > 0)
				mIvLayer2
						.setImageBitmap(SLibPhotoProcessBitmap
								.ShadowBitmap(
										mContext,
										SLibPhotoProcessBitmap.fastblur(
												mBitmapLayer2, Valueblur), 5));
			else
				mIvLayer2.setImageBitmap(SLibPhotoProcessBitmap.ShadowBitmap(
						mContext, mBitmapLayer2, 5));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * After recycling, the bitmaps can no longer be drawn, so redraw methods must not run on this
	 * instance again.
	 */
	public void clear() {
		try {
			BLUR_RADIUS = 0;
			mBitmapLayer2.recycle();
			mBmGetFromLayer1.recycle();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setBground(Bitmap bmp) {
		try {
			mIvBackground.setVisibility(View.VISIBLE);
			BitmapDrawable bd = new BitmapDrawable(bmp);
			// The background bitmap repeats along both axes to fill the view.
			bd.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
			mIvBackground.setBackgroundDrawable(bd);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Callback fired when the shape receives a touch-down.
	 */
	public static abstract class EventBlurPolygon {
		public abstract void eventBlurPolygon();
	}
}
