/*
 * Full-width popup for narrowing a hotel search by city zone or business area, with two tabs
 * sharing one ListView. The constructor loads both lists for the city, marks entries matching the
 * caller's earlier choices, and shows zones first. Switching the radio group swaps adapters, and
 * HotelKeyWordItemClickListener reads the package-visible fields to act on taps. Zone picks are
 * reported at once, while business-area picks are toggled in place and reported only when the
 * confirm button runs collectSelectedAreas.
 */
package com.na517.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;

import com.na517.R;
import com.na517.model.HotelBusinessArea;
import com.na517.model.HotelCity;
import com.na517.model.Zone;
import com.na517.util.adapter.BusinessAreaListAdapter;
import com.na517.util.adapter.ZoneListAdapter;
import com.na517.util.data.BusinessAreaDataSource;
import com.na517.util.data.ZoneDataSource;
import com.na517.util.data.ZoneProvider;

import java.util.ArrayList;

@SuppressLint("InlinedApi")
public class HotelKeyWordPopup extends PopupWindow implements
		View.OnClickListener, OnCheckedChangeListener {

	private ListView listView;
	/**
	 * Package-visible so the item click listener can tell which tab is active and reach the lists
	 * and adapter.
	 */
	RadioGroup radioGroup;
	private Zone selectedZone;
	private Button confirmButton;

	private ZoneListAdapter zoneAdapter;
	BusinessAreaListAdapter businessAreaAdapter;

	ArrayList<Zone> zones = new ArrayList<Zone>();
	ArrayList<HotelBusinessArea> businessAreas = new ArrayList<HotelBusinessArea>();
	/**
	 * When the caller passes a list, this field holds that same instance, so collectSelectedAreas
	 * clears and refills the caller's list.
	 */
	private ArrayList<HotelBusinessArea> selectedBusinessAreas = new ArrayList<HotelBusinessArea>();

	private Activity activity;
	private HotelCity hotelCity;

	private OnItemClickListener itemClickListener = new HotelKeyWordItemClickListener(
			this);
	KeyWordSelectListener listener;

	public HotelKeyWordPopup(Activity activity, KeyWordSelectListener listener,
			HotelCity hotelCity, Zone selectedZone,
			ArrayList<HotelBusinessArea> selectedBusinessAreas) {
		super(activity);
		this.listener = listener;
		this.activity = activity;
		this.hotelCity = hotelCity;
		this.selectedZone = selectedZone;
		// A null argument keeps the empty list from the field initializer.
		if (selectedBusinessAreas != null) {
			this.selectedBusinessAreas = selectedBusinessAreas;
		}
		initViews();
	}

	private void initViews() {
		@SuppressWarnings("static-access")
		LayoutInflater inflator = (LayoutInflater) activity
				.getSystemService(activity.LAYOUT_INFLATER_SERVICE);
		View view = inflator.inflate(R.layout.activity_hotel_key_world, null);

		listView = (ListView) view.findViewById(R.id.list_view_right);
		view.findViewById(R.id.rl_key_word).setVisibility(View.GONE);
		listView.setOnItemClickListener(itemClickListener);
		int width = activity.getWindowManager().getDefaultDisplay().getWidth();

		setContentView(view);
		setWidth(width);
		setHeight(LayoutParams.MATCH_PARENT);
		setFocusable(true);
		setOutsideTouchable(true);
		update();
		setBackgroundDrawable(new ColorDrawable(0x1000000));
		setAnimationStyle(R.style.AnimationLeftInAndRightLeft);

		confirmButton = (Button) view.findViewById(R.id.hotel_btn_search);
		radioGroup = (RadioGroup) view.findViewById(R.id.radio_group);
		radioGroup.setOnCheckedChangeListener(this);
		listView = (ListView) view.findViewById(R.id.list_view_right);

		ZoneProvider zoneProvider = new ZoneDataSource(activity);

		zoneAdapter = new ZoneListAdapter(activity);
		// hotelCity must be non-null; its cityID selects which zones and business areas are
		// loaded.
		zones = zoneProvider.getZones(hotelCity.cityID);
		if (selectedZone != null) {
			int length = zones.size();
			for (int i = 0; i < length; i++) {
				// Zones are matched to the earlier choice by zoneId rather than by reference.
				if (zones.get(i).zoneId.equals(selectedZone.zoneId)) {
					zones.get(i).selected = true;
				}
			}

		}

		zoneAdapter.setList(zones);
		// The zone adapter is installed first, so the list starts on the zone data.
		listView.setAdapter(zoneAdapter);

		businessAreaAdapter = new BusinessAreaListAdapter(activity);
		BusinessAreaDataSource businessAreaDataSource = new BusinessAreaDataSource(
				activity);
		businessAreas = businessAreaDataSource.getBusinessAreas(hotelCity.cityID);
		// Every area whose zoneId equals that of any passed area is marked, comparing each area
		// against each selection.
		if (selectedBusinessAreas != null) {

			int areaLength = businessAreas.size();
			for (int i = 0; i < areaLength; i++) {
				int selectedAreaLength = selectedBusinessAreas.size();
				for (int j = 0; j < selectedAreaLength; j++) {
					if (businessAreas.get(i).zoneId
							.equals(selectedBusinessAreas.get(j).zoneId)) {
						businessAreas.get(i).selected = true;
					}
				}
			}

		}
		confirmButton.setOnClickListener(this);
	}

	private void collectSelectedAreas() {
		if (selectedBusinessAreas == null) {
			selectedBusinessAreas = new ArrayList<HotelBusinessArea>();
		}
		// Rebuilt from scratch each time, in businessAreas order, so repeated confirms add no
		// duplicates.
		selectedBusinessAreas.clear();
		int length = businessAreas.size();
		for (int i = 0; i < length; i++) {
			if (businessAreas.get(i).selected) {
				selectedBusinessAreas.add(businessAreas.get(i));
			}
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.radio_button1:
			// The same list objects are handed back on each switch, so selected flags toggled in
			// businessAreas survive tab changes.
			zoneAdapter.setList(zones);
			listView.setAdapter(zoneAdapter);
			break;
		case R.id.radio_button2:
			businessAreaAdapter.setList(businessAreas);
			listView.setAdapter(businessAreaAdapter);
			break;
		}
	}

	@Override
	public void onClick(View view) {
		// Only business areas are reported here; zone choices are sent immediately by the item
		// click listener.
		collectSelectedAreas();
		listener.onBusinessAreasSelected(selectedBusinessAreas);
		dismiss();
	}

}
