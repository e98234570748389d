/*
 * Edit form for the user's card details: nine text fields are filled from saved values on open and
 * written back when Done is pressed, and the result code tells the caller which way the screen
 * closed. Fields and storage keys are paired by array index.
 */
package com.talrono.makecard.Activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.jalmebex.activity.BaseActivity;
import com.talbefen.piccards.R;
import com.talrono.makecard.utils.RequetsCode;
import com.talrono.makecard.utils.utils;

import java.util.ArrayList;
import java.util.List;

public class UserActivity extends BaseActivity {
	// View
	EditText mEtAddress, mEtJob;
	EditText mEtBusinessTitle;
	EditText mEtBusinessSubTitle;

	EditText mEtEmail, mEtFullName, mEtMobile, mEtPosition, mEtWebsite;
	// variable
	Context mContext;
	List<EditText> mListEt;
	/**
	 * Index-aligned with mEtInputData in onCreate: address, sub-business, business, email, full
	 * name, job, mobile, position, website. Reordering either array saves fields under the wrong
	 * keys.
	 */
	String[] mKeySaveData = { utils.KEY_USER_ADDRESS, utils.KEY_USER_SUB_BUSINESS, utils.KEY_USER_BUSINESS, utils.KEY_USER_EMAIL, utils.KEY_USER_FULLNAME, utils.KEY_USER_JOB, utils.KEY_USER_MOBILE, utils.KEY_USER_POSITION, utils.KEY_USER_WEBSITE };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps the keyboard from opening by itself when the form appears.
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setContentView(R.layout.view_user);
		mContext = this;

		// mapping
		mEtAddress = (EditText) findViewById(R.id.viewUserEtAddress);
		mEtBusinessSubTitle = (EditText) findViewById(R.id.viewUserEtSubBusiness);
		mEtBusinessTitle = (EditText) findViewById(R.id.viewUserEtBusiness);

		mEtEmail = (EditText) findViewById(R.id.viewUserEtEmail);
		mEtFullName = (EditText) findViewById(R.id.viewUserEtFullName);
		mEtJob = (EditText) findViewById(R.id.viewUserEtJob);
		mEtMobile = (EditText) findViewById(R.id.viewUserEtMobile);
		mEtPosition = (EditText) findViewById(R.id.viewUserEtPosition);
		mEtWebsite = (EditText) findViewById(R.id.viewUserEtWeb);

		EditText[] mEtInputData = new EditText[] { mEtAddress, mEtBusinessSubTitle, mEtBusinessTitle, mEtEmail, mEtFullName, mEtJob, mEtMobile, mEtPosition, mEtWebsite };
		mListEt = new ArrayList<EditText>();

		for (int i = 0; i < mEtInputData.length; i++) {
			mListEt.add(mEtInputData[i]);
		}

		for (int i = 0; i < mEtInputData.length; i++) {
			String data = utils.ReadData(mContext, mKeySaveData[i]);
			// An empty saved value leaves the field as the layout defines it.
			if (data.length() > 0) {
				mEtInputData[i].setText(data);
			}

		}

		LinearLayout Adview = (LinearLayout) findViewById(R.id.adview);
		utils.initAdview(mContext, Adview);

	}

	public void ViewUserDoneOnclick(View v) {

		// Every field is saved, empty or not, so clearing a field erases its stored value.
		for (int i = 0; i < mListEt.size(); i++) {
			utils.SaveData(mContext, mKeySaveData[i], mListEt.get(i).getText().toString());
		}

		setResult(RequetsCode.RESULT_DONE_ACTIVITY_USER);
		finish();

	}

	@Override
	public void onBackPressed() {
		// Back closes without saving, so edits made here are discarded.
		setResult(RequetsCode.RESULT_ONBACK_ACTIVITY_USER);
		super.onBackPressed();
	}

}
