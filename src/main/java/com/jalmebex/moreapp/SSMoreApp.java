/*
 * Builds a horizontal strip of other apps inside a frame the caller supplies. The constructor
 * inflates the layout, sizes the list and starts loadMoreApp at once. The server reply reaches
 * initDataApp through the EventDownload callback, is parsed into MoreAppEntity, has the host
 * package removed, and is handed to AdapterListApp. Tapping an item opens that entry's link
 * through StartActi. The adapter reads shared state from outside itself: the static mUrlMain as
 * the logo base path, and params.height as the logo size cap.
 */
package com.jalmebex.moreapp;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.alrivel.lib.view.layout.HorizontalListView;
import com.jalmebex.moreapp.MoreAppEntity.MoreAppObj;
import com.squareup.picasso.Picasso;
import com.alrivel.lib.events.EventDownload;
import com.alrivel.lib.server.DoServerUrl;
import com.mimeren.fullphoto.R;

import java.util.List;

public class SSMoreApp {

	Context mContext;
	/**
	 * Base path from the last parsed reply; it is static, so every instance shares it and each
	 * load overwrites it.
	 */
	public static String mUrlMain = "";
	/**
	 * LIST
	 */
	List<MoreAppObj> mListApp;
	/**
	 * View
	 */
	HorizontalListView mHlvApp;
	AdapterListApp mAdapterListApp;
	/**
	 * ImageView
	 */
	ImageView mIvDay;
	LayoutParams params;
	View converview;
	/**
	 * Request URL built from the jalmebex.host system property, falling back to a fixed default
	 * host when the property is unset.
	 */
	String urlMoreapp = System.getProperty("jalmebex.host", "http://www.moreapps.example:86") + "/ssphoto.ashx?action=MOREAPPS";
	String mPakageNameApp = "";
	/**
	 * Item layout: round for typeDesign 1, square otherwise
	 */
	int LayoutItem;

	/**
	 * typeDesign 1 keeps the day image and uses the round item layout; any other value hides that
	 * image and uses the square layout. heightLayout is in dp and becomes the strip height in
	 * pixels, e.g. 80 dp at density 2.0 gives 160 px. pakagename is the appId left out of the
	 * list.
	 */
	public SSMoreApp(Context context, ViewGroup frame, int typeDesign,int heightLayout,String pakagename) {
		this.mContext = context;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		converview = inflater.inflate(R.layout.more_app, null);
		frame.addView(converview);
		mHlvApp = (HorizontalListView) converview
				.findViewById(R.id.moreapp_hlv);
		mIvDay = (ImageView) converview.findViewById(R.id.more_day);
		mPakageNameApp = pakagename;
		int height = 0;
		if (typeDesign == 1) {
			height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightLayout,
					context.getResources().getDisplayMetrics());

			LayoutItem = R.layout.item_more_app;
		} else {
			mIvDay.setVisibility(View.GONE);
			height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightLayout,
					context.getResources().getDisplayMetrics());
			LayoutItem = R.layout.item_more_app_square;
		}

		// Only the height of the inflated list's params changes, so its other layout values are
		// kept; the adapter later reuses this height for logos.
		params = mHlvApp.getLayoutParams();
		params.height = height;
		mHlvApp.setLayoutParams(params);

		mHlvApp.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {

				StartActi(mListApp.get(position).getUrl());

			}
		});

		loadMoreApp();
	}

	/**
	 * Opens url with an ACTION_VIEW intent; a malformed URL or no matching activity throws, and
	 * the exception is caught and dropped, so the tap does nothing.
	 */
	public void StartActi(String url) {
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(url));
			mContext.startActivity(intent);

		} catch (Exception e) {

		}
	}

	/**
	 * Only onFinish passes data on; onError shows a toast and onStart does nothing.
	 */
	public void loadMoreApp() {
		try {
			DoServerUrl mDoServer = new DoServerUrl(mContext,"", urlMoreapp,
					new EventDownload() {

						@Override
						public void onStart(String dataCatch) {

						}

						@Override
						public void onFinish(String data) {
							initDataApp(data);
						}

						@Override
						public void onError(String msg) {
							Toast.makeText(mContext, "Error Connect!",
									Toast.LENGTH_SHORT).show();
						}
					});
			mDoServer.run();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Empty data is ignored. A parse failure, a missing apps list or a null appId throws inside
	 * the inner try and is only logged, leaving the view as it was.
	 */
	public void initDataApp(String data) {
		try {
			Gson gson = new Gson();
			if (data.length() != 0) {

				try {

					MoreAppEntity moreAppEntity = gson.fromJson(data,
							MoreAppEntity.class);

					mListApp = moreAppEntity.ListApp;

					// Hide the app that is hosting this list
					for (int i = 0; i < mListApp.size(); i++) {
						if (mListApp.get(i).getAppId().equals(mPakageNameApp)) {
							mListApp.remove(i);
						}
					}
					mUrlMain = moreAppEntity.path;
					// The adapter is created only on the first successful load; a later call
					// replaces the outer mListApp and mUrlMain, but the adapter keeps the list it
					// was built with.
					if (mAdapterListApp == null) {
						mAdapterListApp = new AdapterListApp(mListApp,
								mContext, LayoutItem);
						mHlvApp.setAdapter(mAdapterListApp);
						mAdapterListApp.notifyDataSetChanged();
					}

				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public class AdapterListApp extends BaseAdapter {

		List<MoreAppObj> mListApp;
		Context mContext;
		LayoutInflater mLayoutInflate;
		int layout = 0;

		public AdapterListApp(List<MoreAppObj> mListapp, Context context,int layout) {
			this.mListApp = mListapp;
			this.mContext = context;
			this.mLayoutInflate = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			this.layout = layout;
		}

		@Override
		public int getCount() {
			return mListApp.size();
		}

		@Override
		public Object getItem(int arg0) {
			return mListApp.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final ViewHolder viewHolder;
			final MoreAppObj obj = mListApp.get(position);
			if (convertView == null) {
				convertView = mLayoutInflate.inflate(layout, null);
				viewHolder = new ViewHolder();
				viewHolder.logo = (ImageView) convertView
						.findViewById(R.id.item_more_app_image);
				viewHolder.TvNameApp = (TextView) convertView.findViewById(R.id.item_more_name_app);

				// Caps the logo to a square the size of the strip height; this runs only when a
				// new row view is inflated, not for recycled rows.
				viewHolder.logo.setMaxHeight(params.height);
				viewHolder.logo.setMaxWidth(params.height);
				
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			// The logo URL is the base path joined directly with the entry's logo value, with no
			// separator added.
			Picasso.with(mContext).load(mUrlMain+obj.getPathLogo()).into(viewHolder.logo);
			viewHolder.TvNameApp.setText(obj.getNameApp());
			return convertView;
		}

		public class ViewHolder {
			ImageView logo;
			TextView TvNameApp;
		}

	}

}
