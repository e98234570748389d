/*
 * Shows a card catalogue: a horizontal list of card types loaded from the server, and a grid of
 * cards for the selected type. Loading is chained: LoadTypeCard's result goes to initTypeDataCard,
 * which marks the first type and requests its cards through getDataListCard, whose result fills
 * the grid in initListCard. Tapping a card opens a ViewDemoCard preview in an overlay container.
 * When the preview is confirmed, the overlay closes and the card id is reported through
 * EventSelectedCard.
 */
package com.talrono.makecard.controlView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talbefen.piccards.R;
import com.google.gson.Gson;
import com.alrivel.lib.view.layout.HorizontalListView;
import com.talrono.makecard.Adapter.AdapterListCard;
import com.talrono.makecard.Adapter.AdapterTypeCard;
import com.talrono.makecard.entity.ListCardEntity;
import com.talrono.makecard.entity.ListTypeCardEntity;
import com.talrono.makecard.obj.ObjListCard;
import com.talrono.makecard.obj.ObjListTypeCard;
import com.talrono.makecard.server.GetDataServer;
import com.talrono.makecard.server.Server;
import com.talrono.makecard.utils.utils;

import java.util.List;

public class ViewListCard {

	Context mContext;
	HorizontalListView mHlvTypeCard;
	GridView mGvCard;

	List<ObjListTypeCard> mListTypeCard;
	List<ObjListCard> mListCard;
	View convertView;
	EventSelectedCard EventSelectCard;
	/**
	 * Set only by a tap on a type, so after the automatic first load it is still 0.
	 */
	int idTypeCard;
	LinearLayout mViewDemoCard;
	ViewGroup parent;
	ViewDemoCard ViewDemoCard;
	/**
	 * Id of the last tapped card; it is reported when that card's preview is confirmed.
	 */
	String idCard = "";
	AdapterListCard mAdapterListCard;
	AdapterTypeCard mAdapterTypeCard;

	public ViewListCard(Context mContext, ViewGroup parent2,
			EventSelectedCard EventSelectCard2) {

		this.mContext = mContext;

		LayoutInflater li = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		convertView = li.inflate(R.layout.view_list_card, null);
		parent = parent2;
		parent.addView(convertView);
		parent.bringToFront();
		EventSelectCard = EventSelectCard2;
		TextView tvTitle = (TextView) convertView.findViewById(R.id.title);
		utils.setfont(tvTitle, mContext);
		mHlvTypeCard = (HorizontalListView) convertView
				.findViewById(R.id.acti_main_card_hlview_type_card);
		// Works like a radio group: every type is unchecked, then only the tapped one is checked,
		// before its cards are requested.
		mHlvTypeCard.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View v, int position,
					long arg3) {

				for (int i = 0; i < mListTypeCard.size(); i++) {
					mListTypeCard.get(i).setCheck(false);
				}
				mListTypeCard.get(position).setCheck(true);
				mAdapterTypeCard.notifyDataSetChanged();
				// The request uses its own argument, so it does not depend on idTypeCard being
				// assigned on the next line.
				getDataListCard(mListTypeCard.get(position).getId());
				idTypeCard = mListTypeCard.get(position).getId();
			}
		});

		mGvCard = (GridView) convertView
				.findViewById(R.id.acti_main_card_grid_card);
		mGvCard.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {

				idCard = mListCard.get(position).getId();
				String demoFront = mListCard.get(position).getUrlDemoFront();
				String demoBehind = mListCard.get(position).getUrlDemoBehind();
				// The old preview reference is dropped and a new preview is built into the same
				// mViewDemoCard container.
				if (ViewDemoCard != null) {
					ViewDemoCard = null;
				}

				ViewDemoCard = new ViewDemoCard(mContext, mViewDemoCard,
						idTypeCard, idCard, demoFront, demoBehind,
						new ViewDemoCard.EventViewDemo() {

							@Override
							public void EventViewDemoOnBack() {
								mViewDemoCard.setVisibility(View.GONE);

							}

							// Confirming clears the preview, hides the overlay and passes idCard
							// to the owner.
							@Override
							public void EventViewDemoDone() {
								ViewDemoCard = null;
								mViewDemoCard.setVisibility(View.GONE);
								EventSelectCard.EventSelected(idCard);

							}
						});
				mViewDemoCard.setVisibility(View.VISIBLE);

			}
		});

		LinearLayout layout = (LinearLayout) convertView
				.findViewById(R.id.adview);

		utils.initAdview(mContext, layout);
		// Only starts the download; the type list is filled later in the onFinish callback.
		LoadTypeCard();

		mViewDemoCard = (LinearLayout) convertView
				.findViewById(R.id.view_demoCard);
		mViewDemoCard.setClickable(true);
		mViewDemoCard.setVisibility(View.GONE);

		LinearLayout mAdview = (LinearLayout) convertView
				.findViewById(R.id.adview);
		utils.initAdview(mContext, mAdview);

	}

	public void LoadTypeCard() {
		String url = Server.getUrlTypeCard();

		new GetDataServer(mContext, url, "Type",
				new GetDataServer.SLibDoServerEventDownload() {

					@Override
					public void onFinish(String data) {
						initTypeDataCard(data);
					}

					@Override
					public void onError(String msg) {
						utils.showToast(mContext, "Error Connect!");
					}
				});
	}

	/**
	 * Parses the type list with Gson and marks the first type. An empty or missing list throws at
	 * get(0), the exception is logged, and no adapter is set. The adapter is created only on the
	 * first successful call; later calls do not set a new one.
	 */
	public void initTypeDataCard(String data) {

		try {
			Gson gson = new Gson();
			if (data.length() != 0) {
				try {
					ListTypeCardEntity TypeCardEntity = gson.fromJson(data,
							ListTypeCardEntity.class);
					mListTypeCard = TypeCardEntity.mListTypeCard;
					mListTypeCard.get(0).setCheck(true);
					if (mAdapterTypeCard == null) {
						mAdapterTypeCard = new AdapterTypeCard(mListTypeCard,
								mContext);
						mHlvTypeCard.setAdapter(mAdapterTypeCard);
						mAdapterTypeCard.notifyDataSetChanged();
					}
					if (mListTypeCard != null && (mListTypeCard.size() > 0))
						getDataListCard(mListTypeCard.get(0).getId());

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Example: idType 3 gives "type3".
	 */
	public String getNameFileTypeCard(int idType) {
		return "type" + idType;
	}

	/**
	 * Empty data, or a parsed total of 0 or less, hides the grid. A parse failure is logged and
	 * leaves the grid as it was. On success the image path is stored in utils.pathImage and a new
	 * adapter is attached.
	 */
	public void initListCard(String data, int idType) {

		Gson gson = new Gson();
		if (data.length() != 0) {
			try {
				ListCardEntity CardEntity = gson.fromJson(data,
						ListCardEntity.class);
				if (CardEntity.total > 0) {
					utils.pathImage = CardEntity.path;
					mListCard = CardEntity.mListCard;
					// Type 6 is laid out in three columns and every other type in two.
					if (idType == 6) {
						mGvCard.setNumColumns(3);
					} else
						mGvCard.setNumColumns(2);
					mAdapterListCard = new AdapterListCard(mListCard, mContext,
							idType);
					mGvCard.setAdapter(mAdapterListCard);
					mAdapterListCard.notifyDataSetChanged();
					mGvCard.setVisibility(View.VISIBLE);
				} else {
					mGvCard.setVisibility(View.GONE);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		} else{
			mGvCard.setVisibility(View.GONE);

		}

	}

	/**
	 * A connection error shows a toast and leaves the current grid unchanged.
	 */
	public void getDataListCard(final int idTypeCard) {
		String url = Server.getUrlListCard(idTypeCard);
		new GetDataServer(mContext, url, idTypeCard + "",
				new GetDataServer.SLibDoServerEventDownload() {

					@Override
					public void onFinish(String data) {
						initListCard(data, idTypeCard);
					}

					@Override
					public void onError(String msg) {
						utils.showToast(mContext, "Error Connect!");
					}
				});
	}

	/**
	 * Implemented by the owner to receive the id of the card confirmed in the preview.
	 */
	public static abstract class EventSelectedCard {
		public abstract void EventSelected(String idCard);
	}
}
