/*
 * Builds a panel of collage layouts grouped by type and reports the layout the user taps to the
 * EventSelectedChanged listener. The constructor requests the type list from the server, cached as
 * "layouttype.txt". Both the cached and the fresh reply are parsed with Gson and passed to
 * bindDataType, so the type list can be bound twice. Selecting a type builds a small
 * MyCollageLayout preview for each of its layouts off the UI thread and then fills the grid.
 */
package com.alrivel.lib.view.tools;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.TypedValue;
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
import com.alrivel.lib.adapters.Adapter_Layouts;
import com.alrivel.lib.adapters.Adapter_LayoutsType;
import com.alrivel.lib.data.SVDataLayout;
import com.alrivel.lib.data.SVLayoutType;
import com.alrivel.lib.data.SVLayouts;
import com.alrivel.lib.events.EventDownload;
import com.alrivel.lib.events.EventSelectedChanged;
import com.alrivel.lib.server.DoServerUrl;
import com.alrivel.lib.view.layout.HorizontalListView;
import com.alrivel.lib.view.layout.MyCollageLayout;

import java.util.List;

public class ToolsLayoutsView {
	Context context;
	String url;
	ViewGroup parent;
	EventSelectedChanged _EventSelectedChanged;
	/**
	 * 1-based number of the type to preselect; for example, 3 selects index 2. It stays 1 until
	 * the constructor stores the caller's value.
	 */
	int countFrameDeafult = 1;
	public ToolsLayoutsView(Context context,int countFrame,ViewGroup parent,EventSelectedChanged mEvent) {
		this.context = context;
		this.countFrameDeafult = countFrame;
		this.parent = parent;
		this._EventSelectedChanged = mEvent;
		LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View mViewMain = li.inflate(R.layout.lib_view_sticker_main, null);
		this.parent.addView(mViewMain);
		this.parent.bringToFront();

		DoServerUrl _get = new DoServerUrl(this.context, "layouttype.txt", System.getProperty("alrivel.host", "http://www.photoserver.example:86") + "/ssphoto.ashx?action=SSLAYOUTTYPE", new EventDownload() {
			@Override
			public void onStart(String dataCatch) {
				try{
					if(dataCatch != null && dataCatch != ""){
			    		Gson gson = new Gson();
			    		final SVDataLayout tmp =  gson.fromJson(dataCatch, SVDataLayout.class);
						bindDataType(tmp);
			    	}
				}catch(Exception e){
					
				}
			}
			@Override
			public void onFinish(String data) {
				try{
					if(data != null && data != ""){
			    		Gson gson = new Gson();
			    		final SVDataLayout tmp =  gson.fromJson(data, SVDataLayout.class);
						bindDataType(tmp);
			    	}
				}catch(Exception e){
					
				}
			}
			@Override
			public void onError(String msg) {
				Toast.makeText(context, "Could not connect to server. Please check your Internet connection", Toast.LENGTH_LONG).show();
			}
		});
		_get.run();
	}
	public void show(){
		this.parent.setVisibility(View.VISIBLE);
	}

	void bindStickersOnGrid(List<SVLayouts> mListLayout){
		// Builds the collage preview of each layout off the UI thread, then fills the grid
		class AsynTaskBindLayout extends AsyncTask<Void, Void, Void>{
			/**
			 * Created and shown in onPreExecute and dismissed in onPostExecute, so it covers the
			 * whole preview build.
			 */
			Dialog_Progress dlgProgress;
			 @Override
			protected Void doInBackground(Void... params) {
				 for(int i=0;i<mListLayout.size();i++){
					// The 70 dp preview side in pixels; for example, 140 px at density 2.0.
					int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 70, context.getResources().getDisplayMetrics());
					
					SVLayouts obj = mListLayout.get(i);
					// The border is a twenty-fifth of the side, rounded up to an even number:
					// 140/25 gives 5, which becomes 6.
					int border = size/25;
					if(border % 2!= 0){
						border++;
					}
					// Each preview is a square collage for the layout's id, stored in the layout's
					// tag.
					MyCollageLayout t = new MyCollageLayout(context, obj.id,border, size, size,true);
					obj.tag = t;
				}
				return null;
			}
			 @Override
			protected void onPreExecute() {
				super.onPreExecute();
				dlgProgress = new Dialog_Progress(context, "Waiting ...");
				dlgProgress.show();
				 // Tags are cleared on the UI thread before the background pass rebuilds every one
				 // of them.
				 for(int i=0;i<mListLayout.size();i++){
					 mListLayout.get(i).tag = null;
				 }
				
			}
			 @Override
			protected void onPostExecute(Void result) {
				super.onPostExecute(result);
				// A new adapter is made for each selection, so the grid shows only the chosen
				// type's layouts.
				final GridView mLvList = (GridView) parent.findViewById(R.id.gridview_tic_list);
		        mLvList.setAdapter(new Adapter_Layouts(context, mListLayout));
				mLvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> adapterView, View arg1, int postion, long id) {
						SVLayouts o = (SVLayouts) mLvList.getItemAtPosition(postion);
						if(o!=null && _EventSelectedChanged != null){
							_EventSelectedChanged.onEventSelected(o);
						}
					}
				});
				dlgProgress.dismiss();
			}
		}
		new AsynTaskBindLayout().execute();
	}
	TextView txtTitle = null;
	void bindDataType(final SVDataLayout data){
		final HorizontalListView mLvType = (HorizontalListView) parent.findViewById(R.id.lv_horizon_tic_type);
		mLvType.setAdapter(new Adapter_LayoutsType(context, data));
		mLvType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View arg1, int postion, long id) {
				onClickItem(mLvType, data, postion);
			}
		});
		if(txtTitle == null){
			new Handler().postDelayed(new Runnable() {
			    @Override
			    public void run() {
			    	// Preselects only when the requested index is below the number of types.
			    	if(countFrameDeafult-1 < data.mListLayoutType.size()) onClickItem(mLvType,data, countFrameDeafult-1);
			    }
			}, 100);
		}
		
	}

	/**
	 * The row used for highlighting is read through the list, while the layouts come from
	 * data.mListLayoutType. A type whose mListLayout is null leaves the grid as it was.
	 */
	void onClickItem(HorizontalListView mLvType,final SVDataLayout data,int postion){
		final SVLayoutType o = (SVLayoutType) mLvType.getItemAtPosition(postion);
		if(o.tag != null){
			if(txtTitle != null){
				txtTitle.setTextColor(context.getResources().getColor(R.color.color_text_type_frame_nomal));
			}
			RelativeLayout view = (RelativeLayout) o.tag;			
			txtTitle = (TextView) view.findViewById(R.id.txtTitle);
			txtTitle.setTextColor(context.getResources().getColor(R.color.color_text_type_frame_focus));
		}
		final SVLayoutType d = data.mListLayoutType.get(postion);
		if(d.mListLayout != null){
			bindStickersOnGrid(d.mListLayout);
		}
		
	}
}
