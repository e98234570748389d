/*
 * Shows a two-level pattern picker: a horizontal strip of pattern types above a grid of the
 * patterns in the chosen type. The constructor inflates the layout into the parent and requests
 * the type list. bindDataType fills the strip from each parsed reply and, after a short delay,
 * selects the first type. onClickItem highlights the tapped type's title, then fills the grid from
 * patterns already stored on that type, or requests them and stores the parsed result on the type.
 * Tapping a grid cell hands its item to the EventSelectedChanged listener.
 */
package com.alrivel.lib.view.tools;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.alrivel.gallery.R;
import com.alrivel.lib.adapters.Adapter_Pattern;
import com.alrivel.lib.adapters.Adapter_TitleStickers;
import com.alrivel.lib.data.SVDataStickers;
import com.alrivel.lib.data.SVDataType;
import com.alrivel.lib.data.SVStickerType;
import com.alrivel.lib.data.SVStickers;
import com.alrivel.lib.events.EventDownload;
import com.alrivel.lib.events.EventSelectedChanged;
import com.alrivel.lib.server.DoServerUrl;
import com.alrivel.lib.view.layout.HorizontalListView;

public class ToolsPatternsView {
	Context context;
	ViewGroup parent;
	EventSelectedChanged _EventSelectedChanged;
	/**
	 * The host comes from the system property alrivel.host, with a built-in default when the
	 * property is unset; the action name is appended as a query parameter.
	 */
	String url=System.getProperty("alrivel.host", "http://www.photoservice.example:86") + "/ssphoto.ashx";
	/**
	 * action1 asks for the list of types; action2 asks for the patterns of one type, with typeid
	 * added in onClickItem.
	 */
	String action1 = "SSPATTERNTYPE";
	String action2 = "SSPATTERNS";
	
	/**
	 * Holds the title view of the highlighted type. It stays null until a type whose tag is set
	 * gets selected, and bindDataType schedules the automatic first selection only while it is
	 * still null.
	 */
	TextView txtTitle=null; 
	/**
	 * Uses the default address and action names. The inflated layout is added to the parent, the
	 * parent is brought to the front, and the type request starts at once.
	 */
	public ToolsPatternsView(Context context,ViewGroup parent,EventSelectedChanged event){
		this.context = context;
		this.parent = parent;
		this._EventSelectedChanged = event;
		LayoutInflater inflater = 
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View convertView = inflater.inflate(R.layout.lib_view_sticker_main, null);
        this.parent.addView(convertView);
        this.parent.bringToFront();
        
        // Both callbacks parse their string into an SVDataType and bind it, so the strip can be
        // bound twice for one request. Any parse exception is caught and ignored, which leaves the
        // strip as it was.
        DoServerUrl _get = new DoServerUrl(context,"patterns.txt",url+"?action="+action1,new EventDownload() {
			
			@Override
			public void onStart(String dataCatch) {
				try {
					if(dataCatch!=null&&dataCatch!=""&&dataCatch!=null){
						
						Gson gson = new Gson();
						SVDataType tmp = gson.fromJson(dataCatch, SVDataType.class);
						bindDataType(tmp);
						
					}
					
				} catch (Exception e) {}
			}
			
			@Override
			public void onFinish(String data) {
				try {
					
					if(data!=null&&data!=""&&data!=null){
						
						Gson gson = new Gson();
						SVDataType tmp = gson.fromJson(data, SVDataType.class);
						bindDataType(tmp);
						
					}
					
				} catch (Exception e) {}
			}
			
			@Override
			public void onError(String msg) {
				Toast.makeText(context, "Could not connect to server. Please check your Internet connection", Toast.LENGTH_LONG).show();
			}
		});
        _get.run();
	} 
	
	/**
	 * Same steps as the other constructor, but with a caller-given base address and action names.
	 * These also drive the per-type requests in onClickItem.
	 */
	public ToolsPatternsView(Context context,String url,String action1,String action2,ViewGroup parent,EventSelectedChanged event){
		this.context = context;
		this.parent = parent;
		this.url = url;
		this.action1 = action1;
		this.action2 = action2;
		this._EventSelectedChanged = event;
		LayoutInflater inflater = 
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View convertView = inflater.inflate(R.layout.lib_view_sticker_main, null);
        this.parent.addView(convertView);
        this.parent.bringToFront();
        
        DoServerUrl _get = new DoServerUrl(context,"patterns.txt",this.url+"?action="+action1,new EventDownload() {
			
			@Override
			public void onStart(String dataCatch) {
				try {
					if(dataCatch!=null&&dataCatch!=""&&dataCatch!=null){
						
						Gson gson = new Gson();
						SVDataType tmp = gson.fromJson(dataCatch, SVDataType.class);
						bindDataType(tmp);
						
					}
					
				} catch (Exception e) {}
			}
			
			@Override
			public void onFinish(String data) {
				try {
					
					if(data!=null&&data!=""&&data!=null){
						
						Gson gson = new Gson();
						SVDataType tmp = gson.fromJson(data, SVDataType.class);
						bindDataType(tmp);
						
					}
					
				} catch (Exception e) {}
			}
			
			@Override
			public void onError(String msg) {
				Toast.makeText(context, "Could not connect to server. Please check your Internet connection", Toast.LENGTH_LONG).show();
			}
		});
        _get.run();
	} 
	
	/**
	 * Only changes visibility; loading already began in the constructor.
	 */
	public void show(){ 
		parent.setVisibility(View.VISIBLE);
	} 
	
	/**
	 * Replaces the grid adapter with one over the given data. The click listener reads the item
	 * back from the grid, and a null item or a missing listener makes the tap do nothing.
	 */
	void bindStickersOnGrid(SVDataStickers data){
		final GridView mLvList = (GridView) parent.findViewById(R.id.gridview_tic_list);  
		Adapter_Pattern adp = new Adapter_Pattern(context, data);
		mLvList.setAdapter(adp); 
		mLvList.setOnItemClickListener(new OnItemClickListener() { 
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int postion, long arg3) {
				SVStickers o = (SVStickers)mLvList.getItemAtPosition(postion);
				if(o!=null&&_EventSelectedChanged!=null)
					_EventSelectedChanged.onEventSelected(o);
			}
		});  
	}
	
	/**
	 * Each call builds a new adapter and listener. Taps therefore index into the SVDataType that
	 * was bound most recently.
	 */
	void bindDataType(final SVDataType data){
		final HorizontalListView mLvType = (HorizontalListView) parent.findViewById(R.id.lv_horizon_tic_type); 
		Adapter_TitleStickers adp = new Adapter_TitleStickers(context, data);
		mLvType.setAdapter(adp); 
		mLvType.setOnItemClickListener(new OnItemClickListener() { 
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int postion, long arg3) {
				onClickItem(mLvType, data, postion);
			}
		});  
		// select the first type once the list has had time to lay out
		if(txtTitle==null){
			Handler handler=new Handler();
	        handler.postDelayed(new Runnable() {
	             public void run() {
	            	 // The size check keeps an empty type list from being indexed at position 0.
	            	 if(data.mListType.size() > 0) onClickItem(mLvType, data, 0);
	             }
	        }, 100);
		}
	}
	
	// The type last tapped; a reply for an earlier one is kept but not shown.
	SVStickerType typeShown;

	void onClickItem(HorizontalListView mLvType, final SVDataType data, final int postion){
		SVStickerType o = (SVStickerType)mLvType.getItemAtPosition(postion);
		// A tag that is present is cast to the row's RelativeLayout. The previous title returns to
		// the normal color before the new one gets the focus color, so at most one title is
		// highlighted.
		if(o.tag!=null){
			if(txtTitle!=null) 
				txtTitle.setTextColor(context.getResources().getColor(R.color.color_text_type_frame_nomal));
			RelativeLayout view = (RelativeLayout)o.tag;
			txtTitle = (TextView) view.findViewById(R.id.txtTitle); 
			txtTitle.setTextColor(context.getResources().getColor(R.color.color_text_type_frame_focus));
		}
		
		// The data comes from the bound list at the same position as the adapter item. Recording
		// it in typeShown lets a late reply compare against the object captured at tap time rather
		// than a position.
		final SVStickerType d = data.mListType.get(postion);
		typeShown = d;
		// Patterns are fetched once per type; the parsed result is stored on d, so tapping the
		// same type again rebinds from memory. For example, id 7 sends action2 with typeid=7 and
		// passes the name pattern_7.txt.
		if(d.mDataStickers==null){
			DoServerUrl _get = new DoServerUrl(context,"pattern_"+d.id+".txt",url+"?action="+action2+"&typeid="+d.id,new EventDownload() {
				
				@Override
				public void onStart(String dataCatch) {
					try {
						if(dataCatch!=null&&dataCatch!=""&&dataCatch!=null){
							
							Gson gson = new Gson();
							SVDataStickers tmp = gson.fromJson(dataCatch, SVDataStickers.class);
							d.mDataStickers = tmp;
							bindStickersOnGrid(tmp);
							
						}
						
					} catch (Exception e) {}
				}
				
				@Override
				public void onFinish(String data) {
					try {
						
						if(data!=null&&data!=""&&data!=null){
							
							Gson gson = new Gson();
							SVDataStickers tmp = gson.fromJson(data, SVDataStickers.class);
							d.mDataStickers = tmp;
							// The result is stored on d in every case, so a later tap on that type
							// skips the request.
							if (d == typeShown) bindStickersOnGrid(tmp);
							
						}
						
					} catch (Exception e) {}
				}
				
				@Override
				public void onError(String msg) {
					Toast.makeText(context, "Could not connect to server. Please check your Internet connection", Toast.LENGTH_LONG).show();
				}
			});
			_get.run();
		}
		else
			bindStickersOnGrid(d.mDataStickers);
	}
}
