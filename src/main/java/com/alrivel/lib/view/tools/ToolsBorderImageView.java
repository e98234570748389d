/*
 * Builds a two-level border picker inside a given container: a horizontal row of border categories
 * from the server, and a grid of the selected category's borders. Both constructors inflate the
 * layout into parent and request the category list. Each non-empty reply is parsed with Gson into
 * SVDataType and passed to bindDataType, which wires taps to onClickItem and opens the first
 * category by itself. onClickItem highlights the title, fetches or reuses the category's items and
 * calls bindStickersOnGrid. A tapped item's full image is loaded once and reported through
 * EventSelectedChanged, while a null item or id -1 reports null.
 */
package com.alrivel.lib.view.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.koushikdutta.urlimageviewhelper.UrlImageViewCallback;
import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;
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

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ToolsBorderImageView {
	Context context;
	ViewGroup parent;
	EventSelectedChanged _EventSelectedChanged;
	/**
	 * The base address comes from the system property "alrivel.host" or a fixed fallback, plus
	 * "/handler.ashx". The six-argument constructor overrides it.
	 */
	String url = System.getProperty("alrivel.host", "http://api.gallery-host.example:86") + "/handler.ashx";
	/**
	 * This action requests the category list. action2, on the next line, requests one category's
	 * borders, with "&typeid=" appended.
	 */
	String action1 = "MYARTBORDERTYPR";
	String action2 = "MYARTBORDERS";

	public ToolsBorderImageView(Context context,ViewGroup parent,EventSelectedChanged _EventPopupSelected) {
		super();
		this.context = context;
		this.parent = parent;
		this._EventSelectedChanged = _EventPopupSelected;
		LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View convertView = mInflater.inflate(R.layout.lib_view_sticker_main, null);
		// The view is inflated with a null root and then added, and the parent is raised above its
		// siblings. Its visibility is only changed by show().
		this.parent.addView(convertView);
		this.parent.bringToFront();
		// The reply is handled as in the other constructor: both onStart and onFinish parse any
		// non-empty data and rebind, and parse exceptions are swallowed.
		DoServerUrl _get = new DoServerUrl(context, "borders.txt", this.url+"?action="+action1, new EventDownload() {
			@Override
			public void onStart(String data) {
				try {
					if (data == null||data == "") {
						return;
					}
					if(data != null)
					{
						Gson gson = new Gson();
						SVDataType mDataType = gson.fromJson(data,SVDataType.class);
						bindDataType(mDataType);
					}
				} catch (Exception e) {}
			}
			@Override
			public void onFinish(String data) {
				try {
					if (data == null||data == "") {
						return;
					}
					if(data != null)
					{
						Gson gson = new Gson();
						SVDataType mDataType = gson.fromJson(data,SVDataType.class);
						bindDataType(mDataType);
					}
				} catch (Exception e) {}
			}
			@Override
			public void onError(String data) {
				Toast.makeText(context, "Could not connect to server. Please check your Internet connection", Toast.LENGTH_LONG).show();
			}
		});
		_get.run();
	}
	/**
	 * Takes the caller's address and actions and stores them before the request, so later border
	 * requests in onClickItem use them as well.
	 */
	public ToolsBorderImageView(Context context,String url , String action1 , String action2,ViewGroup parent,EventSelectedChanged _EventPopupSelected) {
		super();
		this.context = context;
		this.parent = parent;
		this.url = url;
		this.action1 = action1;
		this.action2 = action2;
		this._EventSelectedChanged = _EventPopupSelected;
		LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View convertView = mInflater.inflate(R.layout.lib_view_sticker_main, null);
		this.parent.addView(convertView);
		this.parent.bringToFront();
		DoServerUrl _get = new DoServerUrl(context, "borders.txt", this.url+"?action="+action1, new EventDownload() {
			@Override
			public void onStart(String data) {
				try {
					if (data == null||data == "") {
						return;
					}
					if(data != null)
					{
						Gson gson = new Gson();
						SVDataType mDataType = gson.fromJson(data,SVDataType.class);
						bindDataType(mDataType);
					}
				} catch (Exception e) {}
			}
			@Override
			public void onFinish(String data) {
				try {
					if (data == null||data == "") {
						return;
					}
					if(data != null)
					{
						Gson gson = new Gson();
						SVDataType mDataType = gson.fromJson(data,SVDataType.class);
						bindDataType(mDataType);
					}
				} catch (Exception e) {}
			}
			@Override
			public void onError(String data) {
				Toast.makeText(context, "Could not connect to server. Please check your Internet connection", Toast.LENGTH_LONG).show();
			}
		});
		_get.run();
	}
	public void show(){
		parent.setVisibility(View.VISIBLE);
	}
	/**
	 * Fetches and decodes an image, blocking the calling thread. It returns null on an IOException
	 * or when the data is not a decodable image.
	 */
	public static Bitmap getBitmapFromURL(String src) {
		Bitmap myBitmap = null;
		try {
			URL url = new URL(src);
		    HttpURLConnection connection = (HttpURLConnection) url.openConnection();
		    connection.setDoInput(true);
		    connection.connect();
		    InputStream input = connection.getInputStream();
		    myBitmap = BitmapFactory.decodeStream(input);
		    input.close();
		    connection.disconnect();
	    } catch (IOException e) {
	    	e.printStackTrace();
	    }
		return myBitmap;
	}
	/**
	 * The grid's adapter and tap handler are replaced with ones for the given category's borders.
	 */
	void bindStickersOnGrid(final SVDataStickers data){
		final GridView mLvList = (GridView)parent.findViewById(R.id.gridview_tic_list);
		mLvList.setAdapter(new Adapter_Stickers(context,data));
		mLvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {	
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int postion,long arg3) 
			{
				final SVStickers o = (SVStickers)mLvList.getItemAtPosition(postion);
				// Only a real item, non-null and with an id other than -1, gets a dialog and a
				// load. The else branch reports null to the listener instead.
				if(o != null && o.id != -1)
				{
					final Dialog_Progress dlgProgress = new Dialog_Progress(context,"Downloading ...");
					dlgProgress.show();
					// After the first load the bitmap stays on the item, so a repeat tap reports
					// it at once and the dialog closes immediately.
					if(o.large != null)
					{
						if(ToolsBorderImageView.this._EventSelectedChanged != null)
						{
							ToolsBorderImageView.this._EventSelectedChanged.onEventSelected(o);
						}
						dlgProgress.dismiss();
					}
					else {
						// The full image address is data.mPath plus the item path with every "s"
						// removed. For example, "b_s.png" becomes "b_.png".
						String filename = o.path.replace("s", "");
						UrlImageViewHelper.loadUrlDrawable(context,data.mPath+filename,new UrlImageViewCallback() {
							@Override
							public void onLoaded(ImageView imageView, Bitmap loadedBitmap,String url, boolean loadedFromCache) 
							{
								// A null result is still stored, so the next tap tries the load
								// again. The dialog is dismissed whether the load worked or
								// failed.
								o.large = loadedBitmap;
								if(o.large == null)
								Toast.makeText(context, "Could not connect to server. Please check your Internet connection", Toast.LENGTH_LONG).show();
								else
								{
									if(ToolsBorderImageView.this._EventSelectedChanged != null)
									{
										ToolsBorderImageView.this._EventSelectedChanged.onEventSelected(o);
									}
								}
								dlgProgress.dismiss();
							}
						});
					}
				}
				else
				{
					if(ToolsBorderImageView.this._EventSelectedChanged != null)
					{
						ToolsBorderImageView.this._EventSelectedChanged.onEventSelected(null);
					}
				}
			}
		});
	}
	/**
	 * The currently highlighted category title. While it is null, bindDataType schedules the first
	 * category to open.
	 */
	TextView txtTitle = null;
	void bindDataType(final SVDataType data)
	{
		final HorizontalListView mLvType = (HorizontalListView)parent.findViewById(R.id.lv_horizon_tic_type);
		mLvType.setAdapter(new Adapter_TitleStickers(context, data));
		mLvType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int postion,long arg3) {
				onClickItem(mLvType,data,postion);
			}
		});
		// The first category opens after a 100 ms delay on this thread's looper, and only if the
		// list has entries and no title has been highlighted yet.
		if(txtTitle == null)
		{
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					if(data.mListType.size() > 0)
					{
						onClickItem(mLvType,data,0);
					}
				}
			}, 100);
		}
	}
	// The type last tapped; a reply for an earlier one is kept but not shown.
	SVStickerType typeShown;

	void onClickItem(HorizontalListView mLvType,final SVDataType data,int postion)
	{
		SVStickerType o = (SVStickerType)mLvType.getItemAtPosition(postion);
		// When the row view is attached as tag, the old title goes white and this one red, so at
		// most one title is red at a time.
		if(o.tag != null)
		{
			if(txtTitle != null)
				txtTitle.setTextColor(Color.WHITE);
			RelativeLayout view = (RelativeLayout)o.tag;
			txtTitle = (TextView)view.findViewById(R.id.txtTitle);
			txtTitle.setTextColor(Color.RED);
		}
		
		// The adapter item and the mListType entry share the position index, so both must follow
		// the same order.
		final SVStickerType d = data.mListType.get(postion);
		typeShown = d;
		// Borders are fetched once per category. For example, id 3 requests "?action=" + action2 +
		// "&typeid=3" under the file name "borders_3.txt", and later taps reuse d.mDataStickers.
		if(d.mDataStickers == null){
			DoServerUrl _get = new DoServerUrl(context, "borders_"+d.id+".txt", this.url+"?action="+action2+"&typeid="+d.id, new EventDownload() {
				@Override
				public void onStart(String data) {
					try {
						if (data == null||data == "") {
							return;
						}
						if(data != null)
						{
							Gson gson = new Gson();
							SVDataStickers mDataStickers = gson.fromJson(data,SVDataStickers.class);
							// Caching happens before binding, so even a reply that arrives after
							// the user moved on is kept for the next tap on this category.
							d.mDataStickers = mDataStickers;
							bindStickersOnGrid(mDataStickers);
						}
					} catch (Exception e) {}
				}
				@Override
				public void onFinish(String data) {
					try {
						if (data == null||data == "") {
							return;
						}
						if(data != null)
						{
							Gson gson = new Gson();
							SVDataStickers mDataStickers = gson.fromJson(data,SVDataStickers.class);
							d.mDataStickers = mDataStickers;
							if (d == typeShown) bindStickersOnGrid(mDataStickers);
						}
					} catch (Exception e) {}
				}
				@Override
				public void onError(String data) {
					Toast.makeText(context, "Could not connect to server. Please check your Internet connection", Toast.LENGTH_LONG).show();
				}
			});
			_get.run();
		}
		else bindStickersOnGrid(d.mDataStickers);
	}
	
}
