/*
 * Builds the background picker. It inflates a layout into the given parent, loads the background
 * types into a horizontal list, and loads the backgrounds of the selected type into a grid. Data
 * arrives as strings through DoServerUrl callbacks and is parsed with Gson. Selecting a type
 * re-marks the list and requests that type's backgrounds. Tapping a grid cell reports that
 * background's id and image URL to the EventSelectedBground. The lists are fields replaced on each
 * parse, and the click handlers read them at click time.
 */
package com.talrono.makecard.controlView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.talbefen.piccards.R;
import com.google.gson.Gson;
import com.alrivel.lib.events.EventDownload;
import com.alrivel.lib.server.DoServerUrl;
import com.alrivel.lib.view.layout.HorizontalListView;
import com.talrono.makecard.Adapter.AdapterListBGround;
import com.talrono.makecard.Adapter.AdapterTypeBg;
import com.talrono.makecard.entity.ListBGroundEntity;
import com.talrono.makecard.entity.ListTypeBackgroundEntity;
import com.talrono.makecard.obj.ObjListTypeBackground;
import com.talrono.makecard.obj.ObjListbGround;
import com.talrono.makecard.server.Server;
import com.talrono.makecard.utils.utils;

import java.util.List;

public class ViewBGround {
	View convertView;
	GridView mGvListBg;
	HorizontalListView mHlvTypeBground;
	List<ObjListbGround> mListBground;
	List<ObjListTypeBackground> mListTypeBground;

	AdapterTypeBg mAdapterTypeBground;
	AdapterListBGround mAdapterBground;

	private EventSelectedBground mEvenselectBg;
	private Context mContext;

	public ViewBGround(Context context, ViewGroup parent,
			EventSelectedBground evenselect) {
		mContext = context;
		mEvenselectBg = evenselect;

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		convertView = inflater.inflate(R.layout.view_list_bground, null);

		mGvListBg = (GridView) convertView.findViewById(R.id.view_list_bg_Gridv);

		parent.addView(convertView);

		// The position indexes mListBground, which the grid's adapter was built from in
		// initDataListBground.
		mGvListBg.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
				int id = mListBground.get(position).getId();
				mEvenselectBg.EventSelected(id, mListBground.get(position).getUrlImage());
			}
		});

		LinearLayout layout = (LinearLayout) convertView.findViewById(R.id.adview);
		utils.initAdview(context, layout);

		initTypeBackground();
	}

	public void initTypeBackground() {
		mHlvTypeBground = (HorizontalListView) convertView
				.findViewById(R.id.view_listbg_hlview_type_bg);
		mHlvTypeBground.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View v, int position,
					long arg3) {
				// Clearing every flag before setting the tapped one leaves a single type marked as
				// checked.
				for (int i = 0; i < mListTypeBground.size(); i++) {
					mListTypeBground.get(i).setCheck(false);
				}
				mListTypeBground.get(position).setCheck(true);
				mAdapterTypeBground.notifyDataSetChanged();
				getDataListBGround(mListTypeBground.get(position).getId());
			}
		});

		LoadTypeBground();
	}

	public void LoadTypeBground() {
		String url = Server.getUrlTypeBackground();
		DoServerUrl mDoServer = new DoServerUrl(mContext, "typeGb", url,
				new EventDownload() {

					// Both onStart and onFinish hand their string to the same parser, so the later
					// result replaces the earlier one.
					@Override
					public void onStart(String dataCatch) {
						initDataTypeBground(dataCatch);
					}

					@Override
					public void onFinish(String data) {
						initDataTypeBground(data);
					}

					@Override
					public void onError(String msg) {
						utils.showToast(mContext, "Error Connect!");
					}
				});
		mDoServer.run();
	}

	public void initDataTypeBground(String data) {
		try {
			Gson gson = new Gson();
			// Empty data is skipped; a null string throws and is caught by the outer handler.
			if (data.length() > 0) {
				try {
					ListTypeBackgroundEntity TypeCardEntity = gson.fromJson(data,
							ListTypeBackgroundEntity.class);
					mListTypeBground = TypeCardEntity.mListTypeBg;
					// The first type starts checked, and its backgrounds are requested at the end.
					// An empty type list throws here and is caught, so nothing loads.
					mListTypeBground.get(0).setCheck(true);

					// The adapter is created on the first successful parse only; later parses
					// reuse it and just notify it.
					if (mAdapterTypeBground == null) {
						mAdapterTypeBground = new AdapterTypeBg(mListTypeBground,
								mContext);
						mHlvTypeBground.setAdapter(mAdapterTypeBground);
					}
					mAdapterTypeBground.notifyDataSetChanged();

					getDataListBGround(mListTypeBground.get(0).getId());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void getDataListBGround(int idTypeBg) {
		String url = Server.getUrlBackgroundOfType(idTypeBg);
		// The request name includes the type id, e.g. id 3 gives ListBgOfType3, so each type has
		// its own name.
		DoServerUrl mDoServer = new DoServerUrl(mContext, "ListBgOfType"
				+ idTypeBg, url, new EventDownload() {
			@Override
			public void onStart(String dataCatch) {
				// As with the type list, either callback's string goes to the same parser, and the
				// later one wins.
				initDataListBground(dataCatch);
			}

			@Override
			public void onFinish(String data) {
				initDataListBground(data);
			}

			@Override
			public void onError(String msg) {
				utils.showToast(mContext, "Error Connect!");
			}
		});
		mDoServer.run();
	}

	public void initDataListBground(String data) {
		try {
			Gson gson = new Gson();
			if (data.length() > 0) {
				ListBGroundEntity ListBgEntity = gson.fromJson(data,
						ListBGroundEntity.class);
				// A positive total shows the grid with a new adapter and stores the response's
				// base URL in utils.pathBground. A total of zero, or empty data, hides the grid.
				if (ListBgEntity.total > 0) {
					utils.pathBground = ListBgEntity.url;
					mListBground = ListBgEntity.mListBGround;
					mAdapterBground = new AdapterListBGround(mListBground,
							mContext);
					mGvListBg.setAdapter(mAdapterBground);
					mAdapterBground.notifyDataSetChanged();

					mGvListBg.setVisibility(View.VISIBLE);
				} else {
					mGvListBg.setVisibility(View.GONE);
				}
			} else {
				mGvListBg.setVisibility(View.GONE);
			}
		} catch (Exception e) {

		}
	}

	/**
	 * Builds a name from the type id, e.g. 4 gives type_bg4.
	 */
	public String getNameFileTypeBground(int idType) {
		return "type_bg" + idType;
	}

	/**
	 * Callback for a tapped background; EventSelected receives that item's id and image URL.
	 */
	public static abstract class EventSelectedBground {
		public abstract void EventSelected(int id, String url);
	}
}
