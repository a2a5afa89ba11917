/*
 * Shows a full-width popup listing the zones of a city, read from the local zone database, with a
 * synthetic "all" entry first. The entry matching the current zone is marked selected before the
 * list is bound. Tapping a row dismisses the popup and hands the chosen Zone to
 * OnZoneItemClickListener.
 */
package com.na517.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.na517.R;
import com.na517.model.HotelCity;
import com.na517.model.Zone;
import com.na517.util.adapter.ZoneListAdapter;
import com.na517.util.db.ZoneDatabase;
import com.na517.util.db.ZoneDatabaseImpl;

import java.util.ArrayList;

@SuppressLint("InlinedApi")
public class HotelZonePopupWindow extends PopupWindow {

	private Context mContext;
	private OnZoneItemClickListener mClickListener;
	private HotelCity mCity;
	private Zone mZone;

	public HotelZonePopupWindow(Context c, OnZoneItemClickListener listener, HotelCity city, Zone zone) {
		super(c);
		mClickListener = listener;
		mContext = c;
		mCity = city;
		mZone = zone;
		init();
	}

	public HotelZonePopupWindow(Context c) {
		this(c, null, null, null);
	}

	private void init() {
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		View cityLayout = inflater.inflate(R.layout.hotel_zone_popup_window, null);

		ListView listView = (ListView) cityLayout.findViewById(R.id.list_view);
		listView.setOnItemClickListener(listener);

		int h = ((Activity) mContext).getWindowManager().getDefaultDisplay().getWidth();

		setContentView(cityLayout);
		setWidth(h);
		setHeight(LayoutParams.FILL_PARENT);
		setFocusable(true);
		setOutsideTouchable(true);
		update();
		ColorDrawable dw = new ColorDrawable(0x1000000);
		setBackgroundDrawable(dw);
		setAnimationStyle(R.style.AnimationRightInAndRightOut);

		/* 装载数据 */
		Zone all = new Zone();
		// The empty zoneId identifies the "all" entry; a null incoming zone falls back to it, so
		// "all" is pre-selected.
		all.zoneId = "";
		all.zoneName = "全部";
		if (mZone == null) {
			mZone = all;
		}
		ZoneDatabase database = new ZoneDatabaseImpl(mContext);
		ArrayList<Zone> zones = new ArrayList<Zone>();
		zones.add(all);
		// Without a city only the "all" entry is listed.
		if (mCity != null) {
			zones.addAll(database.get(mCity.cityID));
		}
		int size = zones.size();
		// Marks only the first zone whose id equals the current one; break keeps a later duplicate
		// id from being selected too.
		for (int i = 0; i < size; i++) {
			if (zones.get(i).zoneId.equals(mZone.zoneId)) {
				zones.get(i).selected = true;
				break;
			}
		}
		ZoneListAdapter adapter = new ZoneListAdapter((Activity) mContext);
		adapter.setItems(zones);
		listView.setAdapter(adapter);

	}

	private AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Dismisses first, then resolves the tapped row to its Zone and reports it.
			dismiss();
			Zone zone = (Zone) parent.getItemAtPosition(position);
			mClickListener.onZoneItemClick(zone);
		}
	};

	public interface OnZoneItemClickListener {
		public void onZoneItemClick(Zone zone);
	}

}
