/*
 * Lets the user crop an image named by the "image_url" extra, then shape it as a square, rounded
 * rectangle or circle with an optional colored border, and save it. Two panels share the screen:
 * the crop panel first, then the edit panel after CropDoneOnclick. The cropped bitmap is kept in
 * the static utils.mBmLast. Every edit control sets a field and calls procressBitmap, which
 * rebuilds mBmTemp from that bitmap, so effects never stack. EditDoneOnclick writes mBmTemp to
 * storage and returns result 2; leaving from the crop panel returns result 5.
 */
package com.talrono.makecard.Activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.edmodo.cropper.CropImageView;
import com.jalmebex.activity.BaseActivity;
import com.talbefen.piccards.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.alrivel.lib.sdcard.SDCardSave;
import com.talrono.makecard.utils.ProcessBitmap;
import com.talrono.makecard.utils.utils;

import yuku.ambilwarna.AmbilWarnaDialog;

public class CropActivity extends BaseActivity {
	
	Context mContext;
	ImageView mIvEdit;
	
	CropImageView mIvCrop;
	LinearLayout mViewCrop,mViewEditImage;
	LinearLayout mViewBorder, mViewRound;
	
	/**
	 * Current edited bitmap, shown in the edit panel and saved on Done; utils.mBmLast keeps the
	 * unedited crop.
	 */
	Bitmap mBmTemp;
	/**
	 * Shape codes held in mGetPolygon and matched in procressBitmap; mMORE leaves the image
	 * unchanged.
	 */
	final int mCIRCLE = 0;
	final int mROUND = 1;
	final int mSQUARE = 2;
	final int mMORE = 3;
	int mGetPolygon = mSQUARE;
	int mColorBorder = Color.WHITE;
	SeekBar mSbBorder,mSbRound;
	CheckBox mCkbBorder;
	Boolean mGetChkBorder = false;
	
	/**
	 * Border width and Round value come from the two seek bars; Round starts at 30 of the maximum
	 * of 100 set in onCreate.
	 */
	int Border = 10;
	int Round = 30;
	private DisplayImageOptions options;
	private ImageLoader mImageLoader = ImageLoader.getInstance();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_crop);
		
		mContext = this;
		
		mImageLoader.init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
		
		options = new DisplayImageOptions.Builder()
		.cacheInMemory()
		.cacheOnDisc()
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();
		Bundle mBundle = getIntent().getExtras();
		String urlImage = mBundle.getString("image_url");
		mIvCrop = (CropImageView)findViewById(R.id.acti_crop_imagecrop);
		mBmTemp = null;
		// mBmLast is static, so any bitmap left from an earlier run is dropped before this image
		// is loaded.
		utils.mBmLast = null;
		mBmTemp = utils.getBitmap(urlImage,720,720);
		utils.mBmLast = mBmTemp;
		mIvCrop.setImageBitmap(utils.mBmLast);
		
		mViewEditImage = (LinearLayout)findViewById(R.id.acti_crop_view_Add_edit_image);
		// The edit panel stays hidden until a crop is confirmed.
		mViewEditImage.setVisibility(View.GONE);
		mViewCrop = (LinearLayout)findViewById(R.id.crop_ll_croped);
		
		mIvEdit = (ImageView)findViewById(R.id.ViewEditImage);
		
		mCkbBorder = (CheckBox)findViewById(R.id.view_edit_chk_border);
		mCkbBorder.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				mGetChkBorder = isChecked;
				if(isChecked)
					showView(mViewBorder);
				else
					hideView(mViewBorder);
				// Re-render at once so the preview matches the checkbox.
				procressBitmap();
			}
		});
		
		mSbBorder = (SeekBar)findViewById(R.id.view_edit_sb_border);
		mSbBorder.setProgress(Border);
		mSbBorder.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser) {
				Border = progress;
				procressBitmap();
			}
		});
		
		mSbRound = (SeekBar)findViewById(R.id.view_edit_sb_round);
		mSbRound.setMax(100);
		mSbRound.setProgress(Round);
		mSbRound.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser) {
				Round = progress;
				procressBitmap();
			}
		});
		mViewRound = (LinearLayout)findViewById(R.id.view_edit_round);
		mViewBorder = (LinearLayout)findViewById(R.id.view_edit_border);
		// The border slider appears only while the border box is checked, and the Round slider
		// only for circle or round shapes.
		hideView(mViewBorder);
		hideView(mViewRound);
		
		LinearLayout Adview = (LinearLayout)findViewById(R.id.adview);
		utils.initAdview(this, Adview);		
		LinearLayout adview = (LinearLayout)findViewById(R.id.edit_adview);
		utils.initAdview(this, adview);
	}
	public void CropDoneOnclick(View v){
		// The crop becomes the base image for all later edits, and mBmTemp is reset too, so Done
		// without any edit saves the plain crop.
		mBmTemp = mIvCrop.getCroppedImage();
		utils.mBmLast = mBmTemp;
		mIvEdit.setImageBitmap(utils.mBmLast);
		hideView(mViewCrop);
		showView(mViewEditImage);
	}
	public void showView(LinearLayout ll){
		ll.setVisibility(View.VISIBLE);
	}
	public void hideView(LinearLayout ll){
		ll.setVisibility(View.GONE);
	}
	public void BackCropOnclick(View v){
		Intent mInput = new Intent();
		setResult(5, mInput);
		finish();
	}
	public void BackEditOnclick(View v){
		// Returning to cropping keeps utils.mBmLast, but the next CropDoneOnclick replaces it with
		// a fresh crop and drops earlier edits.
		hideView(mViewEditImage);
		showView(mViewCrop);
	}
	@Override
	public void onBackPressed() {
		// A GONE crop panel means the edit panel is showing, so back returns to cropping instead
		// of closing.
		if(mViewCrop.getVisibility() == View.GONE){
			showView(mViewCrop);
			hideView(mViewEditImage);
		}else{
			Intent mInput = new Intent();
			setResult(5, mInput);
			super.onBackPressed();
		}
	}
	public void EditDoneOnclick(View v){
		utils.mBmLast = mBmTemp;
		// The edited bitmap replaces the unedited crop in the static field and is written under
		// the name "front_logo" in utils.FolderLogo.
		SDCardSave.SaveFileReplyToSdcard(mContext, utils.FolderLogo, "front_logo", utils.mBmLast);
		Intent in = new Intent();
		setResult(2,in);
		finish();
	}
	public void view_edit_bt_Color_onclick(View v){
		// The dialog starts at color 0; cancelling leaves mColorBorder unchanged.
		AmbilWarnaDialog dialog = new AmbilWarnaDialog(CropActivity.this, 0, new AmbilWarnaDialog.OnAmbilWarnaListener() {
			@Override
			public void onCancel(AmbilWarnaDialog dialog) {
			}
			
			@Override
			public void onOk(AmbilWarnaDialog dialog, int color) {
				mColorBorder = color;
				
				procressBitmap();
				
			}
		});
		dialog.show();
	}
	
	public void view_edit_bt_Circle_onclick(View v){
		// Circle and round both use Round, so they show its slider; square hides it.
		mGetPolygon = mCIRCLE;
		showView(mViewRound);
		procressBitmap();
	}
	public void view_edit_bt_Round_onclick(View v){
		mGetPolygon = mROUND;
		showView(mViewRound);
		procressBitmap();
	}
	public void view_edit_bt_Square_onclick(View v){
		mGetPolygon = mSQUARE;
		hideView(mViewRound);
		procressBitmap();
	}
	public void view_edit_bt_More_onclick(View v){
		
	}
	public void procressBitmap(){
		// Example: border checked, shape mROUND, Round 30, Border 10 calls roundAndBorderBitmap on
		// the crop with 30 and 10 in mColorBorder.
		switch (mGetPolygon) {
		case mCIRCLE:
			if(mGetChkBorder)
				mBmTemp = ProcessBitmap.setBoderAndCircleImage(Round, Border, utils.mBmLast, mColorBorder);
			else
				mBmTemp = ProcessBitmap.setCircleImage(utils.mBmLast, Round);
			break;
		case mROUND:
			if(mGetChkBorder)
				mBmTemp = ProcessBitmap.roundAndBorderBitmap(mContext,utils.mBmLast, mColorBorder,Round, Border,mContext);
			else
				mBmTemp = ProcessBitmap.setRoundBitmap(utils.mBmLast, Round);
			break;
		case mSQUARE:
			if(mGetChkBorder)
				mBmTemp = ProcessBitmap.SetBorderBitamp(utils.mBmLast, Border, mColorBorder);
			else
				mBmTemp = utils.mBmLast;
			break;
		// mMORE and unknown codes keep the previous mBmTemp, which is still redisplayed below.
		case mMORE:
	
			break;

		default:
			
			break;
		}
		mIvEdit.setImageBitmap(mBmTemp);
	}
}
