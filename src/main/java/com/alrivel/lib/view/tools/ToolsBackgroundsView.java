/*
 * Builds a two-level background picker inside a given container: a horizontal row of categories
 * from the server, and a grid of the selected category's items. Each constructor inflates the
 * layout into parent and requests the category list. Each non-empty reply is parsed with Gson into
 * SVDataType and passed to bindDataType, which wires category taps to onClickItem and opens the
 * first category by itself. onClickItem highlights the tapped title, fetches or reuses that
 * category's items and hands them to bindStickersOnGrid. A tapped item's full image is downloaded
 * once, kept on the item and reported through the EventSelectedChanged listener.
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
import com.alrivel.lib.adapters.Adapter_Effects;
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

public class ToolsBackgroundsView{
	Context context;
	ViewGroup parent;
	EventSelectedChanged _EventSelectedChanged;
	/**
	 * The base request address is read from the system property "alrivel.host" with a fixed
	 * fallback, and "/handler.ashx" is appended. The six-argument constructor replaces it.
	 */
	String url = System.getProperty("alrivel.host", "http://api.gallery-host.example:86") + "/handler.ashx";
	/**
	 * This action requests the category list. action2, on the next line, requests one category's
	 * items, with "&typeid=" added.
	 */
	String action1 = "SSBACKGROUNDSTYPE";
	String action2 = "SSBACKGROUNDS";

	/**
	 * ui picks the layout: 1 inflates lib_view_bground_main and any other value inflates
	 * lib_view_bground_main_ui2. Both must contain the list and grid ids that later lookups
	 * expect.
	 */
	public ToolsBackgroundsView(Context context,ViewGroup parent,int ui , EventSelectedChanged _EventPopupSelected) {
		super();
		this.context = context;
		this.parent = parent;
		this._EventSelectedChanged = _EventPopupSelected;
		LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View convertView;
		if(ui== 1)
			convertView = mInflater.inflate(R.layout.lib_view_bground_main, null);			
		else convertView = mInflater.inflate(R.layout.lib_view_bground_main_ui2, null);
			
		// The view is inflated with a null root, so it takes default layout params when added
		// here. The parent is raised above its siblings, but its visibility is left to show().
		this.parent.addView(convertView);
		this.parent.bringToFront();
		// The category request starts at once, so the listener and parent must be ready before
		// construction ends.
		doServer();
	}
	public ToolsBackgroundsView(Context context,ViewGroup parent,EventSelectedChanged _EventPopupSelected) {
		super();
		this.context = context;
		this.parent = parent;
		this._EventSelectedChanged = _EventPopupSelected;
		LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View convertView = mInflater.inflate(R.layout.lib_view_bground_main, null);
		this.parent.addView(convertView);
		this.parent.bringToFront();
		doServer();
	}
	/**
	 * Works like the default-layout constructor but uses the caller's address and actions. The
	 * fields are set before the request so that later item requests in onClickItem use them too.
	 */
	public ToolsBackgroundsView(Context context,String url , String action1 , String action2,ViewGroup parent,EventSelectedChanged _EventPopupSelected) {
		super();
		this.context = context;
		this.parent = parent;
		this.url = url;
		this.action1 = action1;
		this.action2 = action2;
		this._EventSelectedChanged = _EventPopupSelected;
		LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View convertView = mInflater.inflate(R.layout.lib_view_bground_main, null);
		this.parent.addView(convertView);
		this.parent.bringToFront();
		DoServerUrl _get = new DoServerUrl(context, "backgrounds.txt", this.url+"?action="+action1, new EventDownload() {
			@Override
			public void onStart(String data) {
				// Both onStart and onFinish parse a non-empty reply and rebind, so the category
				// row can be bound twice. A parse exception is swallowed and leaves the row
				// unbound.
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
	 * Requests the category list using the current url and action1 and binds it as it arrives.
	 * Both the three- and four-argument constructors call it.
	 */
	public void doServer(){
		DoServerUrl _get = new DoServerUrl(context, "backgrounds.txt", this.url+"?action="+action1, new EventDownload() {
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
	 * Only this method makes the container visible; the constructors never change its visibility.
	 */
	public void show(){
		parent.setVisibility(View.VISIBLE);
	}
	/**
	 * Downloads and decodes one image, blocking the calling thread. It returns null when an
	 * IOException occurs or the bytes do not decode to an image.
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
	 * The grid is looked up again on each call, and its adapter and tap handler are replaced for
	 * the given category's items.
	 */
	void bindStickersOnGrid(final SVDataStickers data){
		final GridView mLvList = (GridView)parent.findViewById(R.id.gridview_tic_list);
		mLvList.setAdapter(new Adapter_Effects(context,data));
		mLvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {	
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int postion,long arg3) 
			{
				final SVStickers o = (SVStickers)mLvList.getItemAtPosition(postion);
				if(o != null)
				{
					final Dialog_Progress dlgProgress = new Dialog_Progress(context,"Downloading ...");
					dlgProgress.show();
					// An item keeps its full bitmap after the first load, so later taps report it
					// at once without a download. The dialog is still shown and then dismissed
					// straight away.
					if(o.large != null)
					{
						if(ToolsBackgroundsView.this._EventSelectedChanged != null)
						{
							ToolsBackgroundsView.this._EventSelectedChanged.onEventSelected(o);
						}
						dlgProgress.dismiss();
					}
					else {
						// The full image address is data.mPath plus the item path with every "s"
						// removed. For example, path "a_s.png" gives "a_.png".
						String filename = o.path.replace("s", "");
						UrlImageViewHelper.loadUrlDrawable(context,data.mPath+filename,new UrlImageViewCallback() {
							@Override
							public void onLoaded(ImageView imageView, Bitmap loadedBitmap,String url, boolean loadedFromCache) 
							{
								// The result is stored even when it is null, so a failed load is
								// tried again on the next tap. The dialog closes after either
								// outcome.
								o.large = loadedBitmap;
								if(o.large == null)
								Toast.makeText(context, "Could not connect to server. Please check your Internet connection", Toast.LENGTH_LONG).show();
								else
								{
									if(ToolsBackgroundsView.this._EventSelectedChanged != null)
									{
										ToolsBackgroundsView.this._EventSelectedChanged.onEventSelected(o);
									}
								}
								dlgProgress.dismiss();
							}
						});
					}
				}
			}
		});
	}
	/**
	 * Holds the highlighted category's title view. It stays null until the first highlight, and
	 * bindDataType uses that to open a category by itself only then.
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
		// While no title is highlighted, the first category is opened 100 ms later on the current
		// thread's looper, and only if the list is non-empty.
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
		// tag holds the row's RelativeLayout when it is set. The previous title turns white and
		// the new one red, so only the latest highlighted title stays red.
		if(o.tag != null)
		{
			if(txtTitle != null)
				txtTitle.setTextColor(Color.WHITE);
			RelativeLayout view = (RelativeLayout)o.tag;
			txtTitle = (TextView)view.findViewById(R.id.txtTitle);
			txtTitle.setTextColor(Color.RED);
		}
		
		// The adapter item and the mListType element are both taken by position, so the two must
		// be in the same order.
		final SVStickerType d = data.mListType.get(postion);
		typeShown = d;
		// Each category's items are fetched only once. For example, category id 7 sends "?action="
		// + action2 + "&typeid=7" with file name "backgrounds_7.txt", and later taps on it bind
		// from d.mDataStickers.
		if(d.mDataStickers == null){
			DoServerUrl _get = new DoServerUrl(context, "backgrounds_"+d.id+".txt", this.url+"?action="+action2+"&typeid="+d.id, new EventDownload() {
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
							// The list is cached before binding, so a reply for a category the
							// user has already left still saves a later request.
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
