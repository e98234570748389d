/*
 * Shows a preview of a card's front and back images inside the given parent and reports the done
 * and back buttons to an EventViewDemo. The constructor picks the layout, stores the card id and
 * image URLs, and wires the buttons. It then calls initViewDemoCard, which needs those fields set
 * first because it loads the two URLs into the image views and labels the card.
 */
package com.talrono.makecard.controlView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talbefen.piccards.R;
import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;
import com.talrono.makecard.utils.utils;

public class ViewDemoCard {
	Context mContext;
	View convertView = null;
	
	TextView mTvNameDemoCard,mTvTitleFront,mTvTitleBehind;
	
	String idCard = "";
	
	ImageView mIvDemoFrontCard,mIvDemoBehindCard;
	
	String urlDemoFront = "";
	String urlDemoBehind = "";
	
	EventViewDemo mEventViewDemo;
	
	public ViewDemoCard(Context context,ViewGroup parent,int idTypeCard,String idCard,String urlDemoFront,String urlDemoBehind,EventViewDemo evenselect){
		this.mContext = context;
		this.mEventViewDemo = evenselect;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Card types 6 to 10 use the vertical layout
		if(idTypeCard == 6 || idTypeCard == 7 || idTypeCard == 8 || idTypeCard == 9 || idTypeCard == 10){
			convertView = inflater.inflate(R.layout.view_demo_card_vertical, null);
		}else{
			convertView = inflater.inflate(R.layout.view_demo_card, null);
		}
		// Clearing the parent first makes this preview its only child.
		parent.removeAllViews();
		parent.addView(convertView);
		
		
		this.idCard = idCard;
		this.urlDemoFront = urlDemoFront;
		this.urlDemoBehind = urlDemoBehind;
		
		convertView.findViewById(R.id.view_demo_ibt_done).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mEventViewDemo.EventViewDemoDone();
			}
		});
		
		convertView.findViewById(R.id.view_demo_ibt_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mEventViewDemo.EventViewDemoOnBack();
			}
		});
		
		initViewDemoCard();
	}
	
	public void initViewDemoCard(){
		try {
			mTvNameDemoCard = (TextView) convertView.findViewById(R.id.viewdemo_tv_nameCard);
			mTvTitleBehind = (TextView) convertView.findViewById(R.id.viewDemotitle_behind);
			mTvTitleFront = (TextView) convertView.findViewById(R.id.viewDemotitle_front);
			// Fonts are set in their own try, so a missing font file still lets the images and
			// name load.
			try {
				mTvNameDemoCard.setTypeface(utils.getTypefaceFromString(mContext, "Qarmic_sans_Abridged.ttf"));
				mTvTitleBehind.setTypeface(utils.getTypefaceFromString(mContext, "Qarmic_sans_Abridged.ttf"));
				mTvTitleFront.setTypeface(utils.getTypefaceFromString(mContext, "Qarmic_sans_Abridged.ttf"));
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			mIvDemoFrontCard = (ImageView) convertView.findViewById(R.id.viewDemoFrontCardImage);
			mIvDemoBehindCard = (ImageView) convertView.findViewById(R.id.viewDemoBehindCardImage);
			
            // UrlImageViewHelper fetches each URL and sets the drawable on its view when the image
            // is ready.
            UrlImageViewHelper.setUrlDrawable(mIvDemoFrontCard,urlDemoFront);  
            UrlImageViewHelper.setUrlDrawable(mIvDemoBehindCard,urlDemoBehind);  
            
            // The id is appended after a fixed 00 prefix, e.g. id 12 shows Card 0012.
            mTvNameDemoCard.setText("Card 00" + idCard); 
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Callbacks for the two buttons: EventViewDemoDone for done and EventViewDemoOnBack for back.
	 */
	public static abstract class EventViewDemo{
		public abstract void EventViewDemoDone();
		public abstract void EventViewDemoOnBack();
	}
}
