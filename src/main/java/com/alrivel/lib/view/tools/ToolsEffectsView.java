/*
 * Builds an effects picker inside a host ViewGroup: it inflates the sticker layout into it,
 * requests the list of effect types from the server and shows them in a horizontal strip.
 * Selecting a type fetches that type's effects once, keeps them on the type object and fills a
 * grid with them. Tapping a grid item makes sure its large bitmap is loaded and then passes the
 * item to the EventSelectedChanged listener. All requests go through DoServerUrl, and both its
 * onStart and onFinish callbacks carry JSON that gets bound, so one list can be bound twice.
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
import android.widget.AdapterView.OnItemClickListener;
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

public class ToolsEffectsView {
	/**
	 * Base endpoint: the host comes from the system property when it is set, otherwise from the
	 * built-in default, and each request appends "?action=" plus one of the two actions below.
	 */
	String url = System.getProperty("alrivel.host", "http://www.photo-service.example:86") + "/ssphoto.ashx";
	/**
	 * action1 asks for the type list; action2 asks for one type's effects, with "&typeid="
	 * appended in onClickItem.
	 */
	String action1 = "SSEFFECTSTYPE";
	String action2 = "SSEFFECTS";
	
	Context context;
	ViewGroup parent;
	
	/**
	 * Title of the highlighted type. It stays null until a type whose tag is set has been
	 * highlighted, and while it is null each bindDataType call schedules selection of the first
	 * type.
	 */
	TextView txtTitle = null;

	EventSelectedChanged _EventSelectedChanged;
	
	/**
	 * Inflates and attaches the layout before starting the request, because bindDataType looks up
	 * its views through parent; run() starts the request at once.
	 */
	public ToolsEffectsView(Context context , ViewGroup parent , EventSelectedChanged event) {
		this.context = context;
		this.parent = parent;
		this._EventSelectedChanged = event;
		
		LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View convertView = mInflater.inflate(R.layout.lib_view_sticker_main, null);

		this.parent.addView(convertView);
		this.parent.bringToFront();
		
		DoServerUrl _get = new DoServerUrl(context,"effects.txt",url + "?action=" + action1,new EventDownload() {
			@Override
			public void onStart(String dataCatch) {
				// Malformed JSON or a view lookup that fails ends in the empty catch, leaving the
				// strip as it was.
				try {
					if(dataCatch != null && dataCatch != "") {
						final Gson gson = new Gson();
						final SVDataType tmp = gson.fromJson(dataCatch, SVDataType.class);
						bindDataType(tmp);
					}
				}catch(Exception e) {
					
				}
			}
			@Override
			public void onFinish(String data) {
				try {
					if(data != null && data != "") {
						final Gson gson = new Gson();
						final SVDataType tmp = gson.fromJson(data, SVDataType.class);
						bindDataType(tmp);
					}
				}catch(Exception e) {
					
				}
			}
			
			@Override
			public void onError(String msg) {
				// Only a toast is shown; nothing retries, so the strip stays empty until a new
				// view is built.
				Toast.makeText(context, "Could not connect to server. Please check your Internet connection", Toast.LENGTH_LONG).show();
			}
		});
		_get.run();
	}
	
	/**
	 * Same flow as the other constructor, but the endpoint and both actions come from the caller
	 * and replace the field defaults before the request URL is built.
	 */
	public ToolsEffectsView(Context context , String url , String action1 , String action2, ViewGroup parent , EventSelectedChanged event) {
		this.context = context;
		this.parent = parent;
		this.url = url;
		this.action1 = action1;
		this.action2 = action2;
		this._EventSelectedChanged = event;
		
		LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View convertView = mInflater.inflate(R.layout.lib_view_sticker_main, null);

		this.parent.addView(convertView);
		this.parent.bringToFront();
		
		DoServerUrl _get = new DoServerUrl(context,"effects.txt",this.url + "?action=" + action1,new EventDownload() {
			@Override
			public void onStart(String dataCatch) {
				try {
					if(dataCatch != null && dataCatch != "") {
						final Gson gson = new Gson();
						final SVDataType tmp = gson.fromJson(dataCatch, SVDataType.class);
						bindDataType(tmp);
					}
				}catch(Exception e) {
					
				}
			}
			@Override
			public void onFinish(String data) {
				try {
					if(data != null && data != "") {
						final Gson gson = new Gson();
						final SVDataType tmp = gson.fromJson(data, SVDataType.class);
						bindDataType(tmp);
					}
				}catch(Exception e) {
					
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
	 * Only makes parent visible; the content was already added by the constructor.
	 */
	public void show() {
		this.parent.setVisibility(View.VISIBLE);
	}
	
	
	/**
	 * Blocking HTTP GET whose body is decoded by BitmapFactory. It returns null on an IOException,
	 * and also when the data cannot be decoded. On Android it has to run off the main thread.
	 */
	public static Bitmap getBitmapFromURL(String src) {
        try {
            URL url = new URL(src);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            Bitmap myBitmap = BitmapFactory.decodeStream(input);
            input.close();
            connection.disconnect();
            return myBitmap;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
	
	/**
	 * Each call replaces both the grid's adapter and its click listener, so only the latest list
	 * reacts to taps.
	 */
	void bindStickersOnGrid(final SVDataStickers data) {
		GridView mLvList = (GridView) parent.findViewById(R.id.gridview_tic_list);
		mLvList.setAdapter(new Adapter_Effects(context,data));
		
		mLvList.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView , View view , int postion , long id) {
				final SVStickers o = (SVStickers)mLvList.getItemAtPosition(postion);
				// A null item, or one with id -1, reaches the listener as null, which clears the
				// selection.
				if(o != null && o.id != -1) {
					final Dialog_Progress dlgProgress = new Dialog_Progress(context, "Downloading ...");
					dlgProgress.show();
					// A large bitmap already stored on the item is reused without a request. A
					// failed load leaves large null, so the next tap tries again.
					if(o.large != null) {
						if(_EventSelectedChanged != null) {
							_EventSelectedChanged.onEventSelected(o);
						}
						dlgProgress.dismiss();
					}else {	
						// Removes every lowercase "s" from the thumbnail path and resolves the
						// result against data.mPath. For example, "thumbs_12.png" becomes
						// "thumb_12.png".
						String filename = o.path.replace("s", "");
						UrlImageViewHelper.loadUrlDrawable(context, data.mPath + filename, new UrlImageViewCallback() {
							@Override
							public void onLoaded(ImageView imageView, Bitmap loadedBitmap, String url, boolean loadedFromCache) {
								// Stored even when null, which is why the check below reads the
								// field back.
								o.large = loadedBitmap; 
								if(o.large == null) {
									Toast.makeText(context, "Could not connect to server. Please check your Internet connection", Toast.LENGTH_LONG).show();
								}else {
									if(_EventSelectedChanged != null) {
										_EventSelectedChanged.onEventSelected(o);
									}
								}
								dlgProgress.dismiss();
							}
						});
					}
				}else {
					if(_EventSelectedChanged != null) {
						_EventSelectedChanged.onEventSelected(null);
					}
				}
				
			}
		});
		
	}
	
	/**
	 * Rebinding replaces the adapter and listener. The first type is selected automatically after
	 * 100 ms, on the Looper of the calling thread, but only while no title is highlighted yet and
	 * the list is non-empty.
	 */
	void bindDataType(final SVDataType data) {
		final HorizontalListView mLvType = (HorizontalListView) parent.findViewById(R.id.lv_horizon_tic_type);
		mLvType.setAdapter(new Adapter_TitleStickers(context,data));
		mLvType.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView , View view , int postion , long id) {
				onClickItem(mLvType,data,postion);
			}
		});
		
		if(txtTitle == null) {
		    new Handler().postDelayed(new Runnable() {
		        public void run() {  	
		        	if(data.mListType.size() > 0) {
		        		onClickItem(mLvType,data,0);
		        	}
		        }
		    }, 100);
		}
		
	}
	
	// The type last tapped; a reply for an earlier one is kept but not shown.
	SVStickerType typeShown;

	/**
	 * Highlights the tapped type, records it as typeShown, then binds its effects from the copy
	 * stored on the type or fetches them.
	 */
	void onClickItem(HorizontalListView mLvType,final SVDataType data , int postion) {
		final SVStickerType o = (SVStickerType)mLvType.getItemAtPosition(postion);
		// tag holds the row's layout; the earlier title goes back to white and the new one turns
		// red.
		if(o.tag != null) {
			if(txtTitle != null) {
				txtTitle.setTextColor(Color.WHITE);
			}
			RelativeLayout view = (RelativeLayout) o.tag;
			txtTitle = (TextView) view.findViewById(R.id.txtTitle);
			txtTitle.setTextColor(Color.RED);
		}
		final SVStickerType d = data.mListType.get(postion);
		typeShown = d;
		// Effects stored on the type are bound straight away, so revisiting a type makes no
		// request.
		if(d.mDataStickers == null) {
			// Type id 7, for example, uses the file name "effects_7.txt" and the URL url +
			// "?action=SSEFFECTS&typeid=7".
			DoServerUrl _get = new DoServerUrl(context,"effects_" + d.id + ".txt",url + "?action=" + action2 + "&typeid=" + d.id,new EventDownload() {
				@Override
				public void onStart(String dataCatch) {
					try {
						if(dataCatch != null && dataCatch != "") {
							final Gson gson = new Gson();
							final SVDataStickers tmp = gson.fromJson(dataCatch, SVDataStickers.class);
							d.mDataStickers = tmp;
							// Unlike onFinish, this path binds without comparing against
							// typeShown.
							bindStickersOnGrid(tmp);
						}
					}catch(Exception e) {
						
					}
				}
				@Override
				public void onFinish(String data) {
					try {
						if(data != null && data != "") {
							final Gson gson = new Gson();
							final SVDataStickers tmp = gson.fromJson(data, SVDataStickers.class);
							d.mDataStickers = tmp;
							// The result is stored on the type either way, but it only reaches the
							// grid if this type is still the one last tapped.
							if (d == typeShown) bindStickersOnGrid(tmp);
						}
					}catch(Exception e) {
						
					}
				}
				
				@Override
				public void onError(String msg) {
					Toast.makeText(context, "Could not connect to server. Please check your Internet connection", Toast.LENGTH_LONG).show();
				}
			});
			_get.run();
		}else {
			bindStickersOnGrid(d.mDataStickers);
		}
	}
	
}
