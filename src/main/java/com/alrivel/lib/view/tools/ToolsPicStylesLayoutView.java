/*
 * Shows a photo-layout style picker: a strip of five layout types by picture count, a
 * portrait/landscape toggle, and a strip of styles for the chosen type and orientation. Selecting
 * a type requests its style list for the current orientation and binds it to the matching strip.
 * Tapping a style downloads its background and then each view image in sequence, and passes the
 * completed layout to the EventSelectedChanged listener. dlgProgress is shown when work starts and
 * dismissed by whichever callback ends it. postionLast and landscape hold the state that the
 * toggle buttons reuse.
 */
package com.alrivel.lib.view.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.koushikdutta.urlimageviewhelper.UrlImageViewCallback;
import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;
import com.alrivel.gallery.R;
import com.alrivel.lib.adapters.Adapter_LayoutsType;
import com.alrivel.lib.adapters.Adapter_PicLayoutStyles;
import com.alrivel.lib.data.SVDataLayout;
import com.alrivel.lib.data.SVLayoutStyles;
import com.alrivel.lib.data.SVLayoutType;
import com.alrivel.lib.events.EventDownload;
import com.alrivel.lib.events.EventSelectedChanged;
import com.alrivel.lib.server.DoServerUrl;
import com.alrivel.lib.view.layout.HorizontalListView;
import com.alrivel.picstyles.data.SVPLSData;
import com.alrivel.picstyles.data.SVPicStylesLayout;
import com.alrivel.picstyles.data.SVPicStylesView;

import java.util.ArrayList;

public class ToolsPicStylesLayoutView {

	Context context;
	ViewGroup parent;
	Dialog_Progress dlgProgress;
	EventSelectedChanged _EventSelectedChanged;
	String url; 
	/**
	 * The current orientation. It selects both the request parameter and the strip that is shown.
	 */
	boolean landscape=false;
	TextView txtTitle=null; 
	SVLayoutStyles currentLayout = null;
	/**
	 * Index of the last tapped type. It starts at 0, so the automatic first selection picks the
	 * New entry.
	 */
	int postionLast = 0;
	public ToolsPicStylesLayoutView(Context context,ViewGroup parent,EventSelectedChanged event){
		this.context = context;
		this.parent = parent;
		this._EventSelectedChanged = event;
		LayoutInflater inflater = 
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View convertView = inflater.inflate(R.layout.lib_view_piclayout_main, null);
        this.parent.addView(convertView);
        this.parent.bringToFront();
        
        final SVDataLayout data = new SVDataLayout();
        data.mListLayoutType = new ArrayList<SVLayoutType>();
        // Builds five types with ids 0 to 4. Id 0 is labeled New, and any other id i is labeled
        // with its number, so id 3 reads 3 - Pic. The id is later sent as npic.
        for (int i = 0; i < 5; i++) {
			if(i==0){
				SVLayoutType o = new SVLayoutType(i, "New");
				data.mListLayoutType.add(o);
				continue;
			}
			SVLayoutType o = new SVLayoutType(i, i+" - Pic");
			data.mListLayoutType.add(o);
		}
        
        // Each orientation button acts only on an actual change. It flips landscape, clears the
        // stored styles of the last type, and reruns onClickItem at postionLast, so the style
        // strip is requested again for the new orientation.
        ImageView btnViewPortrait = (ImageView) parent.findViewById(R.id.btnViewPortrait); 
        btnViewPortrait.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(landscape){
					landscape = false;
					data.mListLayoutType.get(postionLast).dataLayoutStyles = null;
					onClickItem(data, postionLast);
				}
			}
		});
        ImageView btnViewLandscape = (ImageView) parent.findViewById(R.id.btnViewLandscape); 
        btnViewLandscape.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(!landscape){
					landscape = true;
					data.mListLayoutType.get(postionLast).dataLayoutStyles = null;
					onClickItem(data, postionLast);
				}
			}
		});
        bindDataType(data);
	}
	
	public void show(){ 
		parent.setVisibility(View.VISIBLE);
	} 
	
	void bindStickersOnGrid(SVPLSData data){
		
		// The two branches differ only in which container is visible and which strip gets the new
		// adapter; the hidden strip keeps whatever adapter it had.
		if(!landscape){
			ViewGroup mViewLandscape = (ViewGroup) parent.findViewById(R.id.mViewLandscape); 
			mViewLandscape.setVisibility(View.GONE); 
			ViewGroup mViewPortrait = (ViewGroup) parent.findViewById(R.id.mViewPortrait);
			mViewPortrait.setVisibility(View.VISIBLE); 
			final HorizontalListView mLvList = (HorizontalListView) parent.findViewById(R.id.lv_horizon_layout_list_portrait);
			Adapter_PicLayoutStyles adp = new Adapter_PicLayoutStyles(context, data,data.mPath);
			mLvList.setAdapter(adp); 
			mLvList.setOnItemClickListener(new OnItemClickListener() { 
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1, int postion, long arg3) {
					final SVPicStylesLayout o = (SVPicStylesLayout)mLvList.getItemAtPosition(postion);
					if(o!=null)
						downloadDataLayout(o);
				}

			});  
		}
		else{
			ViewGroup mViewLandscape = (ViewGroup) parent.findViewById(R.id.mViewLandscape); 
			mViewLandscape.setVisibility(View.VISIBLE); 
			ViewGroup mViewPortrait = (ViewGroup) parent.findViewById(R.id.mViewPortrait);
			mViewPortrait.setVisibility(View.GONE); 
			final HorizontalListView mLvList = (HorizontalListView) parent.findViewById(R.id.lv_horizon_layout_list_landscape);
			Adapter_PicLayoutStyles adp = new Adapter_PicLayoutStyles(context, data,data.mPath);
			mLvList.setAdapter(adp); 
			mLvList.setOnItemClickListener(new OnItemClickListener() { 
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1, int postion, long arg3) {
					final SVPicStylesLayout o = (SVPicStylesLayout)mLvList.getItemAtPosition(postion);
					if(o!=null)
						downloadDataLayout(o);
				}

			});
		}
		
	}
	
	// loads the background first, then each missing view image one at a time, re-entering until all are present
	void downloadDataLayout(final SVPicStylesLayout obj){

		// For a layout with two views, the method runs four times: it starts the background load,
		// starts one load per missing image, and on the last run finds none missing and fires the
		// event. A null bitmap at any step ends the chain with a toast and a dismissed dialog.
		try {
			if(obj.getBackground()!=null){
				for (int i = 0; i < obj.mListView.size(); i++) {
					final SVPicStylesView o = obj.mListView.get(i);
					if(o.getImage()==null){
						UrlImageViewHelper.loadUrlDrawable(context, o.getUrlImage(obj.mPath), new UrlImageViewCallback() {

							@Override
							public void onLoaded(ImageView imageView, Bitmap loadedBitmap, String url, boolean loadedFromCache) {
					            o.setImage(loadedBitmap);
					            if(loadedBitmap==null){
					            	Toast.makeText(context, "Could not connect to server. Please check your Internet connection", Toast.LENGTH_LONG).show();
					    			dlgProgress.dismiss();							
					            }
					            else
					            	downloadDataLayout(obj);	            
							}
						});
						// Returning here keeps one image request in flight at a time. Its callback
						// re-enters and rescans from index 0, skipping images that are already
						// set.
						return;
					}
				}
				// Reached only when the background and every view image are present.
				dlgProgress.dismiss();	
				if(_EventSelectedChanged !=null)
					_EventSelectedChanged.onEventSelected(obj);
			}
			else{
				// The dialog is created only on the background step. The later image steps dismiss
				// whatever instance dlgProgress then holds.
				dlgProgress = new Dialog_Progress(context,"Loading ...");
				dlgProgress.show();			
				UrlImageViewHelper.loadUrlDrawable(context, obj.getUrlBg(), new UrlImageViewCallback() {

					@Override
					public void onLoaded(ImageView imageView, Bitmap loadedBitmap, String url, boolean loadedFromCache) {
						obj.setBackground(loadedBitmap);
						if(loadedBitmap==null){
							Toast.makeText(context, "Could not connect to server. Please check your Internet connection", Toast.LENGTH_LONG).show();
							dlgProgress.dismiss();							
						}
						else
							downloadDataLayout(obj);
					}
				});
			}
		} catch (Exception e) { 
			// An exception in any step closes the dialog so it does not stay on screen.
			dlgProgress.dismiss();	
		}
		
	}
	
	void bindDataType(final SVDataLayout data){
		final HorizontalListView mLvType = (HorizontalListView) parent.findViewById(R.id.lv_horizon_layout_type); 
		Adapter_LayoutsType adp = new Adapter_LayoutsType(context, data);
		mLvType.setAdapter(adp); 
		mLvType.setOnItemClickListener(new OnItemClickListener() { 
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int postion, long arg3) {
				// The position is saved before the delay so that the posted runnable and the
				// orientation buttons use the same value. onClickItem runs 20 ms later, after this
				// tap handler has returned.
				postionLast = postion;
				dlgProgress = new Dialog_Progress(context,"Loading ...");
				dlgProgress.show();
				Handler handler=new Handler();
		        handler.postDelayed(new Runnable() {
		             public void run() {
		            	 onClickItem(data, postionLast);
		             }
		        }, 20);
			}
		}); 
		// The dialog is shown before the first fetch. The automatic selection reads postionLast,
		// which is 0 on the first bind.
		dlgProgress = new Dialog_Progress(context,"Loading ...");
		dlgProgress.show();
		if(txtTitle==null){
			Handler handler=new Handler();
	        handler.postDelayed(new Runnable() {
	             public void run() {
	            	 onClickItem(data, postionLast);
	             }
	        }, 200);
		}
	}
	
	// The type last tapped; a reply for an earlier one is kept but not shown.
	SVLayoutType typeShown;

	/**
	 * Highlights the type's title in red after resetting the previous one to white, records the
	 * type in typeShown, and requests its styles for the current orientation.
	 */
	void onClickItem(SVDataLayout data, int postion){
		SVLayoutType d = data.mListLayoutType.get(postion);
		typeShown = d;
		if(d.tag!=null){
			if(txtTitle!=null) 
				txtTitle.setTextColor(Color.WHITE);
			ViewGroup view = (ViewGroup)d.tag;
			txtTitle = (TextView) view.findViewById(R.id.txtTitle); 
			txtTitle.setTextColor(Color.RED);
		}
		// The orientation goes into both the request and the log name. For example, id 2 in
		// portrait sends npic=2&landscape=false with the name picstyle_2_false.txt, so each type
		// and orientation pair has its own name.
		d.landscape = landscape;
      String action = "action=SSPICLAYOUTSTYLES&npic="+d.id+"&landscape="+landscape;
      String fileLog = "picstyle_"+d.id+"_"+landscape+".txt";
      
		// The host is read from the alrivel.host system property with a built-in default,
		// separately from the url field.
		DoServerUrl _get = new DoServerUrl(context,fileLog,System.getProperty("alrivel.host", "http://www.photoservice.example:86") + "/ssphoto.ashx?"+action,new EventDownload() {
			
			@Override
			public void onStart(String dataCatch) {
				try {
					// A parse failure still reaches the catch, which closes the dialog.
					if(dataCatch!=null&&dataCatch!=""&&dataCatch!=null){
						Gson gson = new Gson();
						SVPLSData tmp = gson.fromJson(dataCatch, SVPLSData.class);
						bindStickersOnGrid(tmp);	
						dlgProgress.dismiss();
	
					}
					
				} catch (Exception e) {
					dlgProgress.dismiss();
				}
			}
			
			@Override
			public void onFinish(String data) {
				try {
					
					if(data!=null&&data!=""&&data!=null){
						Gson gson = new Gson();
						SVPLSData tmp = gson.fromJson(data, SVPLSData.class);
						// The dialog is dismissed even when the reply is not bound because another
						// type is now current.
						if (d == typeShown) bindStickersOnGrid(tmp);	
						dlgProgress.dismiss();
					}
					
				} catch (Exception e) {
					dlgProgress.dismiss();
				}
			}
			
			@Override
			public void onError(String msg) {
				// Dismissing before the toast keeps the dialog from blocking the error message
				// after a failed request.
				dlgProgress.dismiss();
				Toast.makeText(context, "Could not connect to server. Please check your Internet connection", Toast.LENGTH_LONG).show();
			}
		});
		_get.run();
		
	}
}
