/*
 * Shows a popup listing business zones for a city, with an entry named "全部" at the top. The
 * constructor stores the listener, city and preselected zone, then init builds the list. init sets
 * the popup width to the display width, loads the city's zones from ZoneDatabaseImpl, and marks
 * the first entry whose zoneId matches the preselected zone. Tapping a row dismisses the popup and
 * hands the tapped Zone to the listener. init casts the context to Activity twice, so it must be
 * an Activity.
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

/**
 * 
 * 酒店商区选择框
 * 
 */
@SuppressLint("InlinedApi")
public class HotelCommentPopupWindow extends PopupWindow {

	private Context mContext;

	private Zone mZone;
	private HotelCity mCity;

	private OnItemClickListener mClickListener;

	public HotelCommentPopupWindow(Context context) {
		// This passes a null city, so init lists only the "全部" entry.
		this(context, null, null, null);
	}

	/**
	 * A null city lists only the "全部" entry. A null zone selects the "全部" entry.
	 */
	public HotelCommentPopupWindow(Context context, OnItemClickListener l, HotelCity city, Zone zone) {
		super(context);
		this.mClickListener = l;
		this.mContext = context;
		this.mCity = city;
		this.mZone = zone;
		init();
	}

	private void init() {
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.hotel_zone_popup_window, null);

		ListView listView = (ListView) view.findViewById(R.id.list_view);
		listView.setOnItemClickListener(listener);
		// The popup spans the full display width; its height is set to fill the parent.
		int width = ((Activity) mContext).getWindowManager().getDefaultDisplay().getWidth();

		// 设置SelectPopupWindow的View
		this.setContentView(view);
		// 设置SelectPopupWindow弹出窗体的宽
		this.setWidth(width);
		// 设置SelectPopupWindow弹出窗体的高
		this.setHeight(LayoutParams.FILL_PARENT);
		this.setFocusable(true);
		this.setOutsideTouchable(true);
		this.update();
		// A PopupWindow needs a background drawable before outside touches can dismiss it; alpha
		// 0x01 keeps it almost invisible.
		ColorDrawable dw = new ColorDrawable(0x01000000);
		// 设置SelectPopupWindow弹出窗体的背景
		this.setBackgroundDrawable(dw);
		this.setAnimationStyle(R.style.AnimationRightInAndRightOut);

		// This entry always comes first. When no zone was passed in, it also becomes mZone, so the
		// loop below marks it as selected.
		Zone zone = new Zone();
		zone.zoneId = "";
		zone.zoneName = "全部";
		if (mZone == null) {
			mZone = zone;
		}

		ZoneDatabase zdb = new ZoneDatabaseImpl(mContext);
		ArrayList<Zone> data = new ArrayList<Zone>();
		data.add(zone);
		if (mCity != null) {
			data.addAll(zdb.get(mCity.cityID));
		}
		// 将已经选中的商圈选中
		int size = data.size();
		// Only the first entry with an equal zoneId is marked, and the loop stops there.
		for (int i = 0; i < size; i++) {
			if (data.get(i).zoneId.equals(mZone.zoneId)) {
				data.get(i).selected = true;
				break;
			}
		}

		ZoneListAdapter adapter = new ZoneListAdapter((Activity) mContext);
		adapter.setItems(data);
		listView.setAdapter(adapter);
	}

	private android.widget.AdapterView.OnItemClickListener listener = new android.widget.AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			dismiss();
			// getItemAtPosition returns the adapter's item, which holds the Zone objects built in
			// init.
			Zone item = (Zone) parent.getItemAtPosition(position);
			mClickListener.onItemClick(item);
		}
	};

	public interface OnItemClickListener {
		public void onItemClick(Zone zone);
	}
}
