/*
 * Builds a sticker that can be resized and deleted. A child layout is inflated holding the sticker
 * image, a border image of the same size, and two 24dp buttons for resizing and deleting, and each
 * is wired to a touch listener. Each full constructor stores the listeners, computes pixels per dp
 * and sizes the image with setImage before initDefaultValue inflates and sizes the children,
 * because that step reads the image size. Final placement waits for the first measure pass, where
 * setViewToAttr puts the image and border at left/top and centres the buttons on the image's
 * corners. Delete requests and visibility updates go out through the two stored listeners.
 */
package com.alrivel.lib.view.layout;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alrivel.gallery.R;
import com.alrivel.lib.library.ButtonDeleteListener;
import com.alrivel.lib.library.ButtonResizeListener;
import com.alrivel.lib.library.DeleteListener;
import com.alrivel.lib.library.HideButtonListener;
import com.alrivel.lib.library.HideListener;
import com.alrivel.lib.library.ResizeViewListener;

@SuppressLint("ViewConstructor")
public class MyStickerView extends LinearLayout implements DeleteListener, HideListener {

    private Context mContext;
    private ImageView mIconImageResize;
    private ImageView mIconImageDelete;
    private float mPushImageWidth;
    private float mPushImageHeight;
    public float mPushImageDeleteWidth;
    public float mPushImageDeleteHeight;
    /**
     * Pixels in one density-independent pixel on the current display; the button sizes are
     * multiples of it.
     */
    private float _1dp;
    private ImageView mBorderView;
    private ImageView mResizeView;
    private Bitmap mImageDrawable;
    private float mImageWidth;
    private float mImageHeight;

    DeleteListener listener;
    HideButtonListener hideButtonlistener;

    /**
     * Offset of the sticker image inside its frame, read only once, on the first measure pass, so
     * later changes do not move the image.
     */
    int left = 0;
    int top = 0;
    /**
     * Set on the first measure that finds layout params, so child positions are computed just
     * once.
     */
    private boolean hasSetParamsForView = false;

    public MyStickerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);
    }

    public MyStickerView(Context context, DeleteListener deleteListener, HideButtonListener buttonListener, Bitmap imageDrawable) {
        this(context, null, 0);
        this.mContext = context;
        this.listener = deleteListener;
        hideButtonlistener = buttonListener;
        // Must run before initDefaultValue, which multiplies the 24dp button size by this value.
        _1dp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, context.getResources().getDisplayMetrics());
        // The image size has to be known before initDefaultValue copies it into the child layout
        // params.
        setImage(imageDrawable);
        initDefaultValue();
        hideButtonlistener.getView(this);
    }

    public MyStickerView(Context context, DeleteListener deleteListener, HideButtonListener buttonListener , Bitmap imageDrawable, int imageWidth, int imageHeight) {
        this(context, null, 0);
        this.mContext = context;
        this.listener = deleteListener;
        hideButtonlistener = buttonListener;
        _1dp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, context.getResources().getDisplayMetrics());
        // Width is fixed to imageWidth and height follows the bitmap's aspect ratio, see setImage.
        setImage(imageDrawable, imageWidth, imageHeight);
        initDefaultValue();
        hideButtonlistener.getView(this);
    }

    public MyStickerView(Context context, int pLeft, int pTop, DeleteListener deleteListener, HideButtonListener buttonListener , Bitmap imageDrawable) {
        this(context, null, 0);
        this.mContext = context;
        this.listener = deleteListener;
        hideButtonlistener = buttonListener;
        _1dp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, context.getResources().getDisplayMetrics());
        setImage(imageDrawable);
        initDefaultValue();
        hideButtonlistener.getView(this);
        // Stored after inflation, which still works because the position is applied only at the
        // first measure pass, not in initDefaultValue.
        this.left = pLeft;
        this.top = pTop;
    }

    public MyStickerView(Context context, int pLeft, int pTop, int imageWidth, int imageHeight, DeleteListener deleteListener, HideButtonListener buttonListener , Bitmap imageDrawable) {
        this(context, null, 0);
        this.mContext = context;
        this.listener = deleteListener;
        hideButtonlistener = buttonListener;
        _1dp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, context.getResources().getDisplayMetrics());
        setImage(imageDrawable, imageWidth, imageHeight);
        initDefaultValue();
        hideButtonlistener.getView(this);
        this.left = pLeft;
        this.top = pTop;
    }

    public MyStickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflates the child layout and fixes the button size; the image and border get the current
     * image size before any layout pass.
     */
    public void initDefaultValue() {
        mPushImageWidth = 24 * _1dp;
        mPushImageHeight = 24 * _1dp;

        View mRoot = View.inflate(mContext, R.layout.lib_image_tic_view, null);
        // FILL_PARENT is the older name of MATCH_PARENT, so the inflated content fills this
        // sticker.
        addView(mRoot, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);

        mIconImageResize = (ImageView) mRoot.findViewById(R.id.push_view);
        mIconImageDelete = (ImageView) mRoot.findViewById(R.id.push_view_delete);
        mResizeView = (ImageView) mRoot.findViewById(R.id.view);
        mResizeView.getLayoutParams().width = (int) mImageWidth;
        mResizeView.getLayoutParams().height = (int) mImageHeight;

        mBorderView = (ImageView) mRoot.findViewById(R.id.background);
        mBorderView.getLayoutParams().width = (int) mImageWidth;
        mBorderView.getLayoutParams().height = (int) mImageHeight;

        // The resize listener is handed the image, the delete button and the border; the image's
        // own listener also gets the resize button and this sticker.
        mIconImageResize.setOnTouchListener(new ButtonResizeListener(mResizeView, mIconImageDelete, mBorderView));
        mIconImageDelete.setOnTouchListener(new ButtonDeleteListener(this));
        mResizeView.setOnTouchListener(new ResizeViewListener(mIconImageResize, mIconImageDelete, mBorderView,MyStickerView.this));

    }

    /**
     * Applies the bitmap and border backgrounds and places every child by margins; the casts to
     * FrameLayout.LayoutParams require the inflated children to sit in a FrameLayout.
     */
    private void setViewToAttr(int pWidth, int pHeight) {

        // With no bitmap the image and border keep their backgrounds from the layout, but the
        // buttons and sizes are still set.
        if (mImageDrawable != null) {
            mResizeView.setBackgroundDrawable(new BitmapDrawable(mContext.getResources(), mImageDrawable));
            mBorderView.setBackgroundResource(R.drawable.sticker_bg);
        }

        mIconImageResize.setBackgroundResource(R.drawable.ic_resize_view);
        mIconImageDelete.setBackgroundResource(R.drawable.ic_delete_view);

        //Set Size View
        FrameLayout.LayoutParams viewLPSticker = (FrameLayout.LayoutParams) mResizeView.getLayoutParams();
        FrameLayout.LayoutParams viewLPBackground = (FrameLayout.LayoutParams) mBorderView.getLayoutParams();

        viewLPSticker.width = (int) mImageWidth;
        viewLPSticker.height = (int) mImageHeight;

        viewLPBackground.width = (int) mImageWidth;
        viewLPBackground.height = (int) mImageHeight;

        //Set Position
        viewLPSticker.leftMargin = left;
        viewLPSticker.topMargin = top;
        // The border copies the image's margins so it overlays the image exactly.
        viewLPBackground.leftMargin = viewLPSticker.leftMargin;
        viewLPBackground.topMargin = viewLPSticker.topMargin;

        //Resize View
        mResizeView.setLayoutParams(viewLPSticker);
        mBorderView.setLayoutParams(viewLPBackground);

        //Set Position ButtonResize
        FrameLayout.LayoutParams pushViewLP = (FrameLayout.LayoutParams) mIconImageResize.getLayoutParams();
        pushViewLP.width = (int) mPushImageWidth;
        pushViewLP.height = (int) mPushImageHeight;

        // Centres the resize button on the image's bottom-right corner: for an image 200 px wide
        // at left 10, with 48 px buttons (24dp at 2 px per dp), leftMargin = 10 + 200 - 24 = 186.
        pushViewLP.leftMargin = (int) (viewLPSticker.leftMargin + mImageWidth - mPushImageWidth / 2);
        pushViewLP.topMargin = (int) (viewLPSticker.topMargin + mImageHeight - mPushImageHeight / 2);
        mIconImageResize.setLayoutParams(pushViewLP);

        ///Set Position ButtonDelete
        FrameLayout.LayoutParams pushViewLPDelete = (FrameLayout.LayoutParams) mIconImageDelete.getLayoutParams();
        pushViewLPDelete.width = (int) mPushImageWidth;
        pushViewLPDelete.height = (int) mPushImageHeight;

        // Centres the delete button on the top-left corner: with left 10 and a 48 px button,
        // leftMargin = 10 - 24 = -14, so half the button lies outside the image.
        pushViewLPDelete.leftMargin = (int) (viewLPSticker.leftMargin - mPushImageWidth / 2);
        pushViewLPDelete.topMargin = (int) (viewLPSticker.topMargin - mPushImageHeight / 2);
        mIconImageDelete.setLayoutParams(pushViewLPDelete);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Child placement happens here because it needs this view's layout params, which exist
        // only once a parent has added it.
        setParamsForView(widthMeasureSpec, heightMeasureSpec);
    }

    private void setParamsForView(int widthMeasureSpec, int heightMeasureSpec) {
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if (layoutParams != null && !hasSetParamsForView) {
            hasSetParamsForView = true;
            int width;
            int height;

            // A MATCH_PARENT size is taken from the measure spec; any other value, including
            // WRAP_CONTENT's negative constant, is used as it is.
            if (getLayoutParams().width == ViewGroup.LayoutParams.MATCH_PARENT) {
                width = MeasureSpec.getSize(widthMeasureSpec);
            } else width = getLayoutParams().width;

            if (getLayoutParams().height == ViewGroup.LayoutParams.MATCH_PARENT) {
                height = MeasureSpec.getSize(heightMeasureSpec);
            } else height = getLayoutParams().height;
            setViewToAttr(width, height);
        }
    }

    /**
     * Uses the bitmap's own pixel size as the sticker size; a null bitmap throws here.
     */
    public void setImage(Bitmap bitmap) {
        mImageDrawable = bitmap;
        mImageHeight = bitmap.getHeight();
        mImageWidth = bitmap.getWidth();
    }

    public void setImage(Bitmap bitmap, int imageWidth, int imageHeight) {
        mImageDrawable = bitmap;
        // Scales the height to keep the aspect ratio, in integer arithmetic: a 400x300 bitmap with
        // imageWidth 200 gives 300 * 200 / 400 = 150.
        mImageHeight = bitmap.getHeight() * imageWidth / bitmap.getWidth();
        mImageWidth = imageWidth;
    }

    @Override
    public void actionDeleteItem(MyStickerView button) {
        listener.actionDeleteItem(this);
    }


    @Override
    public void hideButton() {
        hideButtonlistener.getView(this);
    }

    /**
     * Shows the buttons and border only when the given sticker is this one; for any other sticker,
     * or null, it hides them and clears the border's background to transparent.
     */
    public void hideButtonResizeDelete(MyStickerView layout){
        if(layout != this){
            mIconImageResize.setVisibility(INVISIBLE);
            mIconImageDelete.setVisibility(INVISIBLE);
            mBorderView.setVisibility(INVISIBLE);
            mBorderView.setBackgroundColor(Color.TRANSPARENT);
        }
        else {
            mIconImageResize.setVisibility(VISIBLE);
            mIconImageDelete.setVisibility(VISIBLE);
            mBorderView.setVisibility(VISIBLE);
            // The border background is restored because hiding replaced it with a transparent
            // color.
            mBorderView.setBackgroundResource(R.drawable.sticker_bg);
        }
    }
}
