/*
 * Builds a sticker picker inside a given parent: each constructor inflates a layout into it, then
 * asks a server through DoServerUrl for the list of sticker types. The parsed types fill a
 * horizontal strip. Tapping a type, or the automatic tap on the first one, fetches that type's
 * stickers and fills a grid. Tapping a grid cell hands the SVStickers item to the
 * EventSelectedChanged listener. Types and sticker lists arrive as JSON parsed with Gson, and each
 * type keeps its parsed stickers so a later tap needs no request.
 */
package com.alrivel.lib.view.tools;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.alrivel.gallery.R;
import com.alrivel.lib.adapters.Adapter_Stickers;
import com.alrivel.lib.adapters.Adapter_TitleStickers;
import com.alrivel.lib.data.SVDataStickers;
import com.alrivel.lib.data.SVDataType;
import com.alrivel.lib.data.SVStickerType;
import com.alrivel.lib.data.SVStickers;
import com.alrivel.lib.events.EventDownload;
import com.alrivel.lib.events.EventSelectedChanged;
import com.alrivel.lib.server.DoServerUrl;
import com.alrivel.lib.view.layout.HorizontalListView;

public class ToolsStickersView {
	
	Context context;
	ViewGroup parent;
	
	/**
	 * Base endpoint: the host comes from the alrivel.host system property when it is set,
	 * otherwise from the default, with the handler path appended. Requests add ?action=action1 for
	 * the type list, or action2 plus typeid for one type's stickers.
	 */
	String url = System.getProperty("alrivel.host", "http://www.stickerhost.example:86") + "/ssphoto.ashx";
	
	String action1= "SSSTICKERTYPE";
	String action2= "SSSTICKERS";
	
	/**
	 * Receives the sticker tapped in the grid; when it is null, grid taps do nothing.
	 */
	EventSelectedChanged _EventSelectedChanged;
	
	/**
	 * i selects the layout: 1 inflates lib_view_sticker_main, and any other value inflates the ui2
	 * variant. The view is added to parent before doServer runs, because binding finds its lists
	 * through parent.findViewById.
	 */
	public ToolsStickersView(Context c, ViewGroup p,int i, EventSelectedChanged event){
		this.context=c;
		parent=p;
		_EventSelectedChanged = event;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
		View convertView;
		if(i ==1) convertView= inflater.inflate(R.layout.lib_view_sticker_main, null);
		else convertView= inflater.inflate(R.layout.lib_view_sticker_main_ui2, null);
		parent.addView(convertView);
		parent.bringToFront();
		doServer();
		
	}
	
	public ToolsStickersView(Context c, ViewGroup p, EventSelectedChanged event){
		this.context=c;
		parent=p;
		_EventSelectedChanged = event;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
		View convertView= inflater.inflate(R.layout.lib_view_sticker_main, null);
		parent.addView(convertView);
		parent.bringToFront();
		doServer();
		
	}

	/**
	 * Works like the two-argument form, but with a caller-chosen endpoint and action names. The
	 * fields are assigned before the request, so the later per-type requests in onClickItem use
	 * them too.
	 */
	public ToolsStickersView(Context c, String url,String act1, String act2, ViewGroup p, EventSelectedChanged event){
		this.context=c;
		this.url = url;
		this.action1 = act1;
		this.action2 = act2;
		parent=p;
		_EventSelectedChanged = event;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
		View convertView= inflater.inflate(R.layout.lib_view_sticker_main, null);
		parent.addView(convertView);
		parent.bringToFront();
		DoServerUrl _get = new DoServerUrl(context, "stickers.txt", url + "?action=" + action1, new EventDownload(){
			@Override
			public void onStart(String dataCatch) 
			{
				try{
					if(dataCatch != null && dataCatch != ""){
						Gson gson = new Gson();
						SVDataType tmp = gson.fromJson(dataCatch, SVDataType.class);
						bindDataType(tmp);
					}
					
				}catch (Exception e) {
				}
			}
			
			@Override
			public void onFinish(String data) {
				try{
					if(data != null && data != ""){
						Gson gson = new Gson();
						SVDataType tmp = gson.fromJson(data, SVDataType.class);
						bindDataType(tmp);
					} 
				}catch (Exception e) {
				}
			}
			
			@Override
			public void onError(String msg) {
				Toast.makeText(context, "Could not connect to server. Please check your Internet connection", Toast.LENGTH_LONG).show();
			}
		});
		_get.run();
		
	}
	
	/**
	 * Requests the type list under the cache name stickers.txt. Both onStart and onFinish parse a
	 * non-empty payload as SVDataType and call bindDataType, so the strip can be bound twice.
	 * Parse failures are swallowed, and a connection error only shows a toast.
	 */
	public void doServer(){
		DoServerUrl _get = new DoServerUrl(context, "stickers.txt", url + "?action=" + action1, new EventDownload(){
			@Override
			public void onStart(String dataCatch) 
			{
				try{
					if(dataCatch != null && dataCatch != ""){
						Gson gson = new Gson();
						SVDataType tmp = gson.fromJson(dataCatch, SVDataType.class);
						bindDataType(tmp);
					}
					
				}catch (Exception e) {
				}
			}
			
			@Override
			public void onFinish(String data) {
				try{
					if(data != null && data != ""){
						Gson gson = new Gson();
						SVDataType tmp = gson.fromJson(data, SVDataType.class);
						bindDataType(tmp);
					} 
				}catch (Exception e) {
				}
			}
			
			@Override
			public void onError(String msg) {
				Toast.makeText(context, "Could not connect to server. Please check your Internet connection", Toast.LENGTH_LONG).show();
			}
		});
		_get.run();
	}
	
	/**
	 * Only makes parent visible; the content was attached by the constructor.
	 */
	public void show(){
		parent.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Builds a new adapter over data on each call, so a later bind fully replaces what the grid
	 * showed.
	 */
	void bindStickersOnGrid(SVDataStickers data){
		final GridView mLvList = (GridView) parent.findViewById(R.id.gridview_tic_list);
		
		Adapter_Stickers adapter = new Adapter_Stickers(context,data);
		mLvList.setAdapter(adapter);
		mLvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View clickedView,
					int postion, long rowId) {
				SVStickers o = (SVStickers) mLvList.getItemAtPosition(postion);
				if(o != null){
					if(_EventSelectedChanged != null){
						_EventSelectedChanged.onEventSelected(o);
					}
				}
			}
		});
	}
	
	/**
	 * Binds the type strip and passes taps to onClickItem with this same data object, whose
	 * entries keep their fetched stickers.
	 */
	void bindDataType(final SVDataType data){
		final HorizontalListView mLvType = (HorizontalListView) parent.findViewById(R.id.lv_horizon_tic_type);

		Adapter_TitleStickers adapter = new Adapter_TitleStickers(context,data);
		mLvType.setAdapter(adapter);
		mLvType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View clickedView,
					int postion, long rowId) {
				onClickItem(mLvType, data, postion);
			}
		});	
		// Selects a type automatically only while no title is highlighted, so a second bind of the
		// strip does not override a type the user already chose. The 100 ms post runs on the
		// Looper of the calling thread. An empty type list selects nothing.
		if(txtTitle == null){
			new Handler().postDelayed(new Runnable() {
			    public void run() {
			    	if(data.mListType.size() > 0) onClickItem(mLvType, data, 0); // default click first on the list
			    }
			}, 100L);
		}
	}

	/**
	 * Title text of the highlighted type, or null before the first highlight; bindDataType uses
	 * null to decide whether to auto-select the first type.
	 */
	TextView txtTitle = null;
	/**
	 * Highlights the tapped type and shows its stickers. They are fetched once per type and kept
	 * in d.mDataStickers, so later taps rebind without a request.
	 */
	// The type last tapped; a reply for an earlier one is kept but not shown.
	SVStickerType typeShown;

	/**
	 * o comes from the strip's adapter and d from data.mListType at the same position, so both
	 * must list the types in the same order.
	 */
	void onClickItem(final HorizontalListView mLvType, final SVDataType data, int postion){
		SVStickerType o = (SVStickerType) mLvType.getItemAtPosition(postion);
		
		// o.tag is cast to the item's RelativeLayout. When the tag is null the highlight is left
		// as it was. Otherwise the previous title goes back to the normal color before the new one
		// gets the focus color.
		if(o.tag != null){
			if(txtTitle != null) txtTitle.setTextColor(context.getResources().getColor(R.color.color_text_type_frame_nomal));
			RelativeLayout view = (RelativeLayout) o.tag;
			txtTitle = (TextView)view.findViewById(R.id.txtTitle);
			txtTitle.setTextColor(context.getResources().getColor(R.color.color_text_type_frame_focus));
		}
		
		final SVStickerType d = data.mListType.get(postion);
		// Set before any request, so the check in onFinish sees the newest tap. Example: tap type
		// 3, then type 5 before the reply for 3 arrives; the stickers for 3 are stored on their
		// entry, but the grid keeps showing 5.
		typeShown = d;
		if(d.mDataStickers == null){
			// Each type has its own cache name, tic_<id>.txt, and its own query, typeid=<id>.
			DoServerUrl _get = new DoServerUrl(context, "tic_" + d.id + ".txt", url + "?action=" + action2 + "&typeid="+d.id+"", new EventDownload(){
				@Override
				public void onStart(String dataCatch) 
				{
					try{
						if(dataCatch != null && dataCatch != ""){
							Gson gson = new Gson();
							SVDataStickers tmp = gson.fromJson(dataCatch, SVDataStickers.class);
							
							d.mDataStickers = tmp;
							// Unlike onFinish, this bind is not checked against typeShown.
							bindStickersOnGrid(tmp);
						}
					}catch (Exception e) {
					}
				}
				
				@Override
				public void onFinish(String data) {
					try{
						if(data != null && data != ""){
							Gson gson = new Gson();
							SVDataStickers tmp = gson.fromJson(data, SVDataStickers.class);
							
							d.mDataStickers = tmp;
							if (d == typeShown) bindStickersOnGrid(tmp);
						}
					}catch (Exception e) {
					}
				}
				
				@Override
				public void onError(String msg) {
					Toast.makeText(context, "Could not connect to server. Please check your Internet connection", Toast.LENGTH_LONG).show();
				}
			});
			_get.run();
		}else{
			bindStickersOnGrid(d.mDataStickers);
		}
	}
	
}
