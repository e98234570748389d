/*
 * Builds a frame-art picker with the same shape as the effects picker: it inflates the frames
 * layout, fetches the type list and shows it in a horizontal strip. Each time a type is selected,
 * its frames are requested again for the current orientation flag and shown in either the portrait
 * or the landscape strip. Picking a frame loads its large bitmap if needed and hands the frame to
 * the listener. From the second pick on, a download report for the picked frame is also sent to
 * the server two seconds later.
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
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.koushikdutta.urlimageviewhelper.UrlImageViewCallback;
import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;
import com.alrivel.gallery.R;
import com.alrivel.lib.adapters.Adapter_FrameStyles;
import com.alrivel.lib.adapters.Adapter_LayoutStyles;
import com.alrivel.lib.adapters.Adapter_TitleStickers;
import com.alrivel.lib.data.SVDataLayoutStyles;
import com.alrivel.lib.data.SVDataType;
import com.alrivel.lib.data.SVLayoutStyles;
import com.alrivel.lib.data.SVStickerType;
import com.alrivel.lib.events.EventDownload;
import com.alrivel.lib.events.EventSelectedChanged;
import com.alrivel.lib.server.DoServerUrl;
import com.alrivel.lib.view.layout.HorizontalListView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ToolsFramesArt {
	
	String url = System.getProperty("alrivel.host", "http://www.photo-service.example:86") + "/ssphoto.ashx";
	String action1 = "SSFRAMESARTTYPE";
	String action2 = "SSFRAMESART";
	
	Context context;
	ViewGroup parent;
	
	/**
	 * Chooses the strip and adapter that bindStickersOnGrid uses, and goes into each frames
	 * request as "&landscape=" and into its file name.
	 */
	boolean landscape = false;
	
	/**
	 * Last picked frame; while it is null, a pick sends no download report.
	 */
	SVLayoutStyles currentLayout = null;
	TextView txtTitle = null;
	/**
	 * Index of the last tapped type, which the delayed call in bindDataType selects again so a
	 * rebind keeps the current choice.
	 */
	int postionLast = 0;
	EventSelectedChanged _EventSelectedChanged;
	/**
	 * Unlike the constructor below, this one opens no loading dialog, so dlgProgress stays null.
	 */
	public ToolsFramesArt(Context context , ViewGroup parent , EventSelectedChanged event) {
		this.context = context;
		this.parent = parent;
		this._EventSelectedChanged = event;
		
		LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View convertView = mInflater.inflate(R.layout.lib_view_frames_main, null);

		this.parent.addView(convertView);
		this.parent.bringToFront();
		
		
		DoServerUrl _get = new DoServerUrl(context,"frames.txt",url + "?action=" + action1,new EventDownload() {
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
	
	public ToolsFramesArt(Context context , String url , String action1 , String action2, ViewGroup parent , EventSelectedChanged event) {
		this.context = context;
		this.parent = parent;
		this.url = url;
		this.action1 = action1;
		this.action2 = action2;
		this._EventSelectedChanged = event;
		
		LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View convertView = mInflater.inflate(R.layout.lib_view_frames_main, null);

		this.parent.addView(convertView);
		this.parent.bringToFront();
		
		// Stored in the field so that the callbacks in onClickItem can dismiss it once the first
		// frame list arrives or the request fails.
		dlgProgress = new Dialog_Progress(context, "Loading ...");
		dlgProgress.show();
		
		DoServerUrl _get = new DoServerUrl(context,"frames.txt",this.url + "?action=" + action1,new EventDownload() {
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
	
	public void show() {
		this.parent.setVisibility(View.VISIBLE);
	}
	
	
	/**
	 * Blocking HTTP GET decoded by BitmapFactory; it returns null on an IOException or on data
	 * that cannot be decoded, and it must run off the main thread.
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
	 * Loading dialog shared with the onClickItem callbacks; each use checks it for null because
	 * only one constructor creates it.
	 */
	Dialog_Progress dlgProgress;
	/**
	 * Shows one orientation's container and hides the other, then binds that container's strip
	 * with its own adapter. Both strips send a tapped frame to download.
	 */
	void bindStickersOnGrid(final SVDataLayoutStyles data) {
		
		if(!landscape) {
			final ViewGroup mViewLandscape = (ViewGroup) parent.findViewById(R.id.mViewLandscape);
			mViewLandscape.setVisibility(View.GONE);
			
			final ViewGroup mViewPortrait = (ViewGroup) parent.findViewById(R.id.mViewPortrait);
			mViewPortrait.setVisibility(View.VISIBLE);
			final HorizontalListView mLvList = (HorizontalListView) parent.findViewById(R.id.lv_horizon_layout_list_portrait);
			mLvList.setAdapter(new Adapter_FrameStyles(context,data,data.mPath));
			mLvList.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> adapterView , View view , int postion , long id) {
					final SVLayoutStyles o = (SVLayoutStyles)mLvList.getItemAtPosition(postion);
					if(o != null) {
						download(data,o);
					}
				}
			});
			
		}else {
			final ViewGroup mViewLandscape = (ViewGroup) parent.findViewById(R.id.mViewLandscape);
			mViewLandscape.setVisibility(View.VISIBLE);
			
			final ViewGroup mViewPortrait = (ViewGroup) parent.findViewById(R.id.mViewPortrait);
			mViewPortrait.setVisibility(View.GONE);
			final HorizontalListView mLvList = (HorizontalListView) parent.findViewById(R.id.lv_horizon_layout_list_landscape);
			mLvList.setAdapter(new Adapter_LayoutStyles(context,data,data.mPath));
			mLvList.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> adapterView , View view , int postion , long id) {
					final SVLayoutStyles o = (SVLayoutStyles)mLvList.getItemAtPosition(postion);
					if(o != null) {	
						download(data,o);	
					}
				}
			});
			
		}
		if(currentLayout == null) {
			data.mListLayoutStyles.size();
		}
		
	}
	/**
	 * Optionally schedules a download report, then makes the frame's large bitmap available and
	 * notifies the listener.
	 */
	void download(final SVDataLayoutStyles data , final SVLayoutStyles o) {
		
		// The report is skipped for the very first pick, since currentLayout is still null at that
		// point.
		if(o != null && currentLayout != null) {
			// report the frame download to the server
			new Handler().postDelayed(new Runnable() {
		        public void run() {  	
		        	// Fire-and-forget request with an empty file name and no listener. For id 5,
		        	// for example, the URL ends "?action=SSUPFRAMEDOWNLOAD&id=5".
		        	DoServerUrl _up = new DoServerUrl(context,"",System.getProperty("alrivel.host", "http://www.photo-service.example:86") + "/ssphoto.ashx" + "?action=SSUPFRAMEDOWNLOAD&id=" + o.getId(),null);
					_up.run();
		        }
		    }, 2000);
		}
		
		// Set before the bitmap arrives, so a failed load still counts as the current frame for
		// the next report.
		currentLayout = o;
		final Dialog_Progress dlgProgress = new Dialog_Progress(context, "Loading ...");
		dlgProgress.show();
		// A bitmap that getLargeBitmap can supply is used without a network request; otherwise the
		// image is fetched from data.mPath + getLarge().
		if(o.getLargeBitmap(context, o.getFileNameLarger()) != null) {
			if(_EventSelectedChanged != null) {
				_EventSelectedChanged.onEventSelected(o);
			}
			dlgProgress.dismiss();
		}else {
		
			UrlImageViewHelper.loadUrlDrawable(context, data.mPath + o.getLarge(), new UrlImageViewCallback() {
				@Override
				public void onLoaded(ImageView imageView, Bitmap loadedBitmap, String url, boolean loadedFromCache) {
					// Stored even when null, and the listener is only told on success.
					o.setLargeBitmap(loadedBitmap); 
					if(loadedBitmap == null) {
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
	
	}
	
	/**
	 * Rebinds the type strip. A tap records its index in postionLast, and after 100 ms the stored
	 * index is selected again while no title is highlighted.
	 */
	void bindDataType(final SVDataType data) {
		final HorizontalListView mLvType = (HorizontalListView) parent.findViewById(R.id.lv_horizon_layout_type);
		mLvType.setAdapter(new Adapter_TitleStickers(context,data));
		mLvType.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView , View view , int postion , long id) {
				postionLast = postion;
				onClickItem(data,postion);
			}
		});
		
		if(txtTitle == null) {
		    new Handler().postDelayed(new Runnable() {
		        public void run() {  	
		        	// The bound check keeps a stale index from a longer earlier list from reaching
		        	// get().
		        	if(postionLast < data.mListType.size()) onClickItem(data,postionLast);
		        }
		    }, 100);
		}
		
	}
	
	// The type last tapped; a reply for an earlier one is kept but not shown.
	SVStickerType typeShown;

	/**
	 * Highlights the type, marks it as typeShown and always requests its frames, because unlike
	 * the effects picker nothing is stored on the type.
	 */
	void onClickItem(final SVDataType data , int postion) {
		
		// Throws for an out-of-range position, which the delayed call in bindDataType skips.
		final SVStickerType d = data.mListType.get(postion);
		typeShown = d;
		if(d.tag != null) {
			if(txtTitle != null) {
				txtTitle.setTextColor(Color.WHITE);
			}
			ViewGroup view = (ViewGroup) d.tag;
			txtTitle = (TextView) view.findViewById(R.id.txtTitle);
			txtTitle.setTextColor(Color.RED);
		}
		
		// For type 3 in portrait, for example, the query is
		// "?action=SSFRAMESART&typeid=3&landscape=false" and the file name is
		// "frames_3_false.txt".
		String action = "?action=" + action2 + "&typeid=" + d.id + "&landscape=" + landscape;
		String fileLog = "frames_" + d.id + "_" + landscape + ".txt";
		
		DoServerUrl _get = new DoServerUrl(context,fileLog,url + action,new EventDownload() {
			@Override
			public void onStart(String dataCatch) {
				if(dataCatch != null) {
					try {
						if(dataCatch != "" && dataCatch != null) {
							final Gson gson = new Gson();
							final SVDataLayoutStyles tmp = gson.fromJson(dataCatch, SVDataLayoutStyles.class);
							bindStickersOnGrid(tmp);
						}
					}catch(Exception e) {
						
					}
					// Dismissed even when parsing fails, so the loading dialog does not block once
					// this callback has data.
					if(dlgProgress != null) {
						dlgProgress.dismiss();
					}
				}
			}
			@Override
			public void onFinish(String data) {
				if(data != null) {
					try {
						if(data != "" && data != null) {
							final Gson gson = new Gson();
							final SVDataLayoutStyles tmp = gson.fromJson(data, SVDataLayoutStyles.class);
							// Only the reply for the type tapped last is bound; a reply for an
							// earlier type is dropped.
							if (d == typeShown) bindStickersOnGrid(tmp);
						}
						if(dlgProgress != null) {
							dlgProgress.dismiss();
						}
					}catch(Exception e) {
						
					}
				}
			}
			
			@Override
			public void onError(String msg) {
				// A failed request closes the loading dialog before the toast, so the screen is
				// not left blocked.
				if(dlgProgress != null) {
					dlgProgress.dismiss();
				}
				Toast.makeText(context, "Could not connect to server. Please check your Internet connection", Toast.LENGTH_LONG).show();
			}
		});
		_get.run();
		
	}
	
}
