/*
 * Builds a panel for choosing a layout style by picture count and orientation, then hands the
 * chosen style to the EventSelectedChanged listener. The constructor fills nine fixed types, wires
 * the portrait and landscape buttons and binds the type list. Selecting a type asks the server,
 * through DoServerUrl, for that type's styles in the current orientation. The JSON reply is parsed
 * with Gson and shown in the horizontal list for that orientation. Picking a style shows its large
 * image at once when getLargeBitmap returns one; otherwise it is fetched, saved to the SD card and
 * then reported.
 */
package com.alrivel.lib.view.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.koushikdutta.urlimageviewhelper.UrlImageViewCallback;
import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;
import com.nineoldandroids.animation.ObjectAnimator;
import com.alrivel.gallery.R;
import com.alrivel.lib.adapters.Adapter_LayoutStyles;
import com.alrivel.lib.adapters.Adapter_LayoutsType;
import com.alrivel.lib.data.SVDataLayout;
import com.alrivel.lib.data.SVDataLayoutStyles;
import com.alrivel.lib.data.SVLayoutStyles;
import com.alrivel.lib.data.SVLayoutType;
import com.alrivel.lib.events.EventDownload;
import com.alrivel.lib.events.EventSelectedChanged;
import com.alrivel.lib.sdcard.SDCardSave;
import com.alrivel.lib.server.DoServerUrl;
import com.alrivel.lib.view.layout.HorizontalListView;

import java.util.ArrayList;

public class ToolsLayoutStylesView {
	Context context;
	String url;
	ViewGroup parent;
	EventSelectedChanged _EventSelectedChanged;
	Adapter_LayoutStyles mAdapterLayoutStyle;
	HorizontalListView mLvListLandscape;
	HorizontalListView mLvListPortrait;
	/**
	 * Chooses which of the two style lists is shown, and is sent as the landscape flag with each
	 * type request.
	 */
	boolean landscape = false;
	/**
	 * Both are set by a tap in a style list and read once that style's image is saved, to animate
	 * the tapped row; a download started automatically does not set them.
	 */
	int positionListFrameDownload = 0;
	Boolean isClickListView = false;
	public ToolsLayoutStylesView(Context context,String url,ViewGroup parent,EventSelectedChanged mEvent) {
		this.context = context;
		this.url = url;
		this.parent = parent;
		this._EventSelectedChanged = mEvent;
		LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View mViewMain = li.inflate(R.layout.lib_view_layout_main, null);
		this.parent.addView(mViewMain);
		this.parent.bringToFront();
		final SVDataLayout data = new SVDataLayout();
		data.mListLayoutType = new ArrayList<SVLayoutType>();
		// The index doubles as the type id: 0 is named "New", and 1 to 8 get names such as "3 -
		// Pic".
		for(int i=0;i<9;i++){
			if(i == 0){
				SVLayoutType o = new SVLayoutType(i, "New");
				data.mListLayoutType.add(o);
			}else{
				SVLayoutType o = new SVLayoutType(i, i+" - Pic");
				data.mListLayoutType.add(o);
			}
		}
		final ImageView btnViewPortrait = (ImageView) parent.findViewById(R.id.btnViewPortrait);
		btnViewPortrait.setImageResource(R.drawable.icon_portrait_focus);
		final ImageView btnViewLandscape =(ImageView) parent.findViewById(R.id.btnViewLandscape);
		
		btnViewPortrait.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only a real change of orientation reloads the last selected type, now with the
				// new landscape flag; its old styles are cleared first.
				if(landscape == true){
					landscape = false;
					data.mListLayoutType.get(postionLast).dataLayoutStyles = null;
					onClickItem(data, postionLast);
					btnViewLandscape.setImageResource(R.drawable.icon_horizontal);
					btnViewPortrait.setImageResource(R.drawable.icon_portrait_focus);
				}
			}
		});
		btnViewLandscape.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(landscape == false){
					landscape = true;
					data.mListLayoutType.get(postionLast).dataLayoutStyles = null;
					onClickItem(data, postionLast);
					btnViewLandscape.setImageResource(R.drawable.icon_horizontal_focus);
					btnViewPortrait.setImageResource(R.drawable.icon_portrait);
				}
			}
		});
		bindDataType(data);
	}

	public void LoadFrame() {
		
	}
	public void show(){
		this.parent.setVisibility(View.VISIBLE);
	}
	/**
	 * Shows the container for the current orientation and hides the other, and gives the list a
	 * new adapter. That adapter is kept in mAdapterLayoutStyle so the refresh after a download
	 * reaches the list on screen.
	 */
	void bindStickersOnGrid(SVDataLayoutStyles data){
		if(landscape == false){
			ViewGroup mViewLandscape = (ViewGroup) parent.findViewById(R.id.mViewLandscape);
			mViewLandscape.setVisibility(View.GONE);
			ViewGroup mViewPortrait = (ViewGroup) parent.findViewById(R.id.mViewPortrait);
			mViewPortrait.setVisibility(View.VISIBLE);
			 mLvListPortrait = (HorizontalListView) parent.findViewById(R.id.lv_horizon_layout_list_portrait);
			 mAdapterLayoutStyle = new Adapter_LayoutStyles(context,data, data.mPath);
			mLvListPortrait.setAdapter(mAdapterLayoutStyle);
			mLvListPortrait.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> adapterView, View arg1, int postion, long id) {
					
					positionListFrameDownload = postion;
					isClickListView = true;
					final SVLayoutStyles o = (SVLayoutStyles) mLvListPortrait.getItemAtPosition(postion);
					if(o != null){
						download(data ,o);
					}
					
				}
			});
		}else{

			ViewGroup mViewLandscape = (ViewGroup) parent.findViewById(R.id.mViewLandscape);
			mViewLandscape.setVisibility(View.VISIBLE);
			ViewGroup mViewPortrait = (ViewGroup) parent.findViewById(R.id.mViewPortrait);
			mViewPortrait.setVisibility(View.GONE);
		
			 mLvListLandscape = (HorizontalListView) parent.findViewById(R.id.lv_horizon_layout_list_landscape);
			 mAdapterLayoutStyle = new Adapter_LayoutStyles(context,data, data.mPath);
			mLvListLandscape.setAdapter(mAdapterLayoutStyle);
			mLvListLandscape.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> adapterView, View arg1, int postion, long id) {
					
					positionListFrameDownload = postion;
					isClickListView = true;
					final SVLayoutStyles o = (SVLayoutStyles) mLvListLandscape.getItemAtPosition(postion);
					if(o != null){
						download(data,o);
					}
				}
			});
		}
		
		// Auto-picks the first style only while nothing is selected yet, so the panel opens with a
		// default; an empty reply picks nothing.
		if(currentLayout == null && data.mListLayoutStyles.size() > 0){
			download(data,data.mListLayoutStyles.get(0)) ;
		}
	}

	SVLayoutStyles currentLayout =null;	
	/**
	 * A view report is sent only when an earlier selection exists, so the automatic first pick is
	 * not counted; it is posted two seconds later on the calling thread's looper.
	 */
	void download(final SVDataLayoutStyles data,final SVLayoutStyles o){
		if(o != null){
			if(currentLayout != null){
				// Report the view of the selected layout to the server
				new Handler().postDelayed(new Runnable() {
				    @Override
				    public void run() {
				    	DoServerUrl _up = new DoServerUrl(context, "", System.getProperty("alrivel.host", "http://www.photoserver.example:86") + "/ssphoto.ashx?action=SSUPVIEWLAYOUT&id="+o.getId(), null);
						_up.run();
				    }
				}, 2000);
				
			}
		}
		// Set before loading so that later rebinds of a style list skip the automatic pick at the
		// end of bindStickersOnGrid.
		currentLayout = o;
		final Dialog_Progress dlgProgress = new Dialog_Progress(context,"Downloading ...");
		dlgProgress.show();
		
		// The fast path notifies the listener at once. Otherwise the image comes from data.mPath
		// joined with getLarge(), and the listener is told only after it loads.
		if(o.getLargeBitmap(context, o.getFileNameLarger())!= null){
			if(_EventSelectedChanged!=null){
				_EventSelectedChanged.onEventSelected(o);
			}
			dlgProgress.dismiss();
		}else{
			UrlImageViewHelper.loadUrlDrawable(context, data.mPath+o.getLarge(), new UrlImageViewCallback() {
				@Override
				public void onLoaded(ImageView imageView, Bitmap loadedBitmap, String url, boolean loadedFromCache) {
					// A null bitmap means the load failed: the listener is not told, and the
					// dialog is still dismissed below.
					if(loadedBitmap == null){
						Toast.makeText(context, "Please check your Internet!", Toast.LENGTH_SHORT).show();

					}else{
						if(_EventSelectedChanged!=null){
							_EventSelectedChanged.onEventSelected(o);
						}
						// Saved under the same getFileNameLarger name that is checked on the fast
						// path, so picking this style again skips the network.
						boolean saved = SDCardSave.SaveFileToSdcard(context, context.getString(R.string.saveDownload), o.getFileNameLarger(), loadedBitmap);
						if(saved && isClickListView){
							
							// Flip the clicked item, then refresh the list
							new AsyncTask<Void, Void, Void>() {
								@Override
								protected void onPreExecute() {
									super.onPreExecute();
									if(landscape == false){
										// Spins the row about its vertical axis, from 0 to 90 and
										// back to 0 degrees, over 500 ms.
										ObjectAnimator.ofFloat(mLvListPortrait.getChildAt(positionListFrameDownload), "rotationY", 0.0f, 90.0f, 0.0f).setDuration(500).start();
									}else{
										ObjectAnimator.ofFloat(mLvListLandscape.getChildAt(positionListFrameDownload), "rotationY", 0.0f, 90.0f, 0.0f).setDuration(500).start();
									}
									
								}
								 @Override
								protected Void doInBackground(Void... params) {
									
									try {
										// The 600 ms wait outlasts the 500 ms flip, so the list is
										// refreshed only after the animation ends.
										Thread.sleep(600);
									} catch (InterruptedException e) {
										e.printStackTrace();
									}
									return null;
								}
								 @Override
								protected void onPostExecute(Void result) {
									mAdapterLayoutStyle.notifyDataSetChanged();
									// Cleared so that a later download started without a tap does
									// not animate.
									isClickListView=false;
									super.onPostExecute(result);
								}
							}.execute();
						}
						
					}
					dlgProgress.dismiss();
				}
			});
		}
	}
	/**
	 * Index of the type last tapped. The orientation buttons reload it, and its start value of 0
	 * makes the first automatic load fetch "New".
	 */
	int postionLast = 0;
	void bindDataType(final SVDataLayout data){
		HorizontalListView mLvType = (HorizontalListView) parent.findViewById(R.id.lv_horizon_layout_type);
		mLvType.setAdapter(new Adapter_LayoutsType(context, data));
		mLvType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View arg1, int postion, long id) {
				postionLast = postion;
				onClickItem(data, postion);
			}
		});
		// txtTitle stays null until a type row has been highlighted. The first selection is posted
		// 100 ms later rather than made directly.
		if(txtTitle == null){
			new Handler().postDelayed(new Runnable() {
			    @Override
			    public void run() {
			    	onClickItem(data,postionLast);
			    }
			}, 100);
		}
		
	}

	TextView txtTitle = null;
	// The type last tapped; a reply for an earlier one is kept but not shown.
	SVLayoutType typeShown;

	/**
	 * Highlights the row kept in the type's tag and resets the previous title colour. It then
	 * requests that type's styles, logged under a name such as "group_3_false.txt" for type 3 in
	 * portrait. A cached reply from onStart is shown at once, while the reply from onFinish is
	 * shown only if the type is still typeShown.
	 */
	void onClickItem(final SVDataLayout data,int postion){
		final SVLayoutType d = data.mListLayoutType.get(postion);
		typeShown = d;
		if(d.tag != null){
			if(txtTitle != null){
				txtTitle.setTextColor(context.getResources().getColor(R.color.color_text_type_frame_nomal));
			}
			ViewGroup view = (ViewGroup) d.tag;			
			txtTitle = (TextView) view.findViewById(R.id.txtTitle);
			txtTitle.setTextColor(context.getResources().getColor(R.color.color_text_type_frame_focus));
		}
		// Records the orientation that this type's styles are being fetched for.
		d.landscape = landscape;
		String action = "action=SSLAYOUTS&npic="+d.id+"&landscape="+landscape;
		String fileLog = "group_"+d.id+"_"+landscape+".txt";
		DoServerUrl _get = new DoServerUrl(context, fileLog, System.getProperty("alrivel.host", "http://www.photoserver.example:86") + "/ssphoto.ashx?"+action, new EventDownload() {
			@Override
			public void onStart(String dataCatch) {
				try{
					if(dataCatch != null && dataCatch != ""){
			    		Gson gson = new Gson();
			    		final SVDataLayoutStyles tmp =  gson.fromJson(dataCatch, SVDataLayoutStyles.class);
			    		d.dataLayoutStyles = tmp;
						bindStickersOnGrid(tmp);
			    	}
				}catch(Exception e){
					
				}
			}
			@Override
			public void onFinish(String data) {
				try{
					if(data != null && data != ""){
			    		Gson gson = new Gson();
			    		final SVDataLayoutStyles tmp =  gson.fromJson(data, SVDataLayoutStyles.class);
			    		d.dataLayoutStyles = tmp;
						if (d == typeShown) bindStickersOnGrid(tmp);
			    	}
				}catch(Exception e){
					
				}
			}
			@Override
			public void onError(String msg) {
				// On failure only a message appears; the style list keeps what it showed before.
				Toast.makeText(context, "code 2: Please check your Internet!", Toast.LENGTH_SHORT).show();
			}
		});
		_get.run();
	}
}
