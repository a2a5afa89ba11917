/*
 * A full-width popup with two tabs chosen by a RadioGroup: zones and business areas of one city,
 * each loaded from a local database by city id. Tapping a zone reports it and closes at once.
 * Tapping a business area toggles its selected flag, and the search button gathers the flagged
 * areas, reports them and closes. The zone and areas passed to the constructor pre-mark the
 * selected flags in init.
 */
package com.na517.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;

import com.na517.R;
import com.na517.model.HotelBusinessArea;
import com.na517.model.HotelCity;
import com.na517.model.Zone;
import com.na517.util.adapter.BusinessAreaListAdapter;
import com.na517.util.adapter.ZoneListAdapter;
import com.na517.util.db.HotelBusinessAreaDatabase;
import com.na517.util.db.HotelBusinessAreaDatabaseImpl;
import com.na517.util.db.ZoneDatabase;
import com.na517.util.db.ZoneDatabaseImpl;

import java.util.ArrayList;

@SuppressLint("InlinedApi")
public class HotelBusinessAreaPopupWindow extends PopupWindow implements RadioGroup.OnCheckedChangeListener,View.OnClickListener{

	public interface OnConditionItemClickListener {
		public void onZoneItemClick(Zone data);
		public void onBusinessAreaItemClick(ArrayList<HotelBusinessArea> data);
	}

	private Zone mZone;
	private HotelCity mCity;
	private Activity mContext;
	private RadioGroup mRadioGroup;
	private ListView mListViewRight;
	private Button mButton;
	private ArrayList<Zone> mDataZone =new ArrayList<Zone>(); 
	private ArrayList<HotelBusinessArea> mDataBusiness =new ArrayList<HotelBusinessArea>(); 
	/**
	 * When the caller passes a list, that same object is kept. getSelectedBusinessAreas clears and
	 * refills it, so the caller's list changes in place.
	 */
	private ArrayList<HotelBusinessArea> mDataSelectedBusiness =new ArrayList<HotelBusinessArea>(); 
	private ZoneListAdapter mHotelKeyWorldZoneAdapter;
	private BusinessAreaListAdapter mHotelKeyWorldBusinessAdapter;
	private OnConditionItemClickListener mClickListener;

	private android.widget.AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {			
			// The position refers to whichever adapter onCheckedChanged installed for the checked
			// tab. With no tab checked the id is -1 and the tap is ignored.
			switch (mRadioGroup.getCheckedRadioButtonId()) {
			case R.id.radio_button1:// 区域
				mClickListener.onZoneItemClick(mDataZone.get(position));
				dismiss();
				break;
			case R.id.radio_button2:// 商圈
				// Only the flag changes here; the result is collected when the search button is
				// pressed.
				mDataBusiness.get(position).selected = ! mDataBusiness.get(position).selected;
				mHotelKeyWorldBusinessAdapter.notifyDataSetChanged();
				break;
			default:
				break;
			}
		}
	};

	public HotelBusinessAreaPopupWindow(Activity context, OnConditionItemClickListener listener, HotelCity city, Zone zone,ArrayList<HotelBusinessArea> hotelBusinessAreas) {
		super(context);
		mClickListener = listener;
		mContext = context;
		mCity = city;
		mZone = zone;
		if(hotelBusinessAreas!=null)
			mDataSelectedBusiness = hotelBusinessAreas;
		// init reads mCity, mZone and mDataSelectedBusiness, so they must be assigned first. mCity
		// must not be null.
		init();
	}

	private void init() {

		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.activity_hotel_key_world, null);
		mListViewRight = (ListView) view.findViewById(R.id.list_view_right);
		// The shared layout's keyword row is hidden; only the tabs, list and button are used.
		view.findViewById(R.id.rl_key_word).setVisibility(View.GONE);
		mListViewRight.setOnItemClickListener(listener);
		
		int w = mContext.getWindowManager().getDefaultDisplay().getWidth();		
		this.setContentView(view);
		// Width is the full default display width in pixels, taken from the Activity's window
		// manager.
		setWidth(w);
		setHeight(ViewGroup.LayoutParams.FILL_PARENT);
		// Focusable and outside-touchable, so the popup takes input and reacts to touches outside
		// it.
		setFocusable(true);
		setOutsideTouchable(true);
		update();
		ColorDrawable dw = new ColorDrawable(0x01000000);
		setBackgroundDrawable(dw);

		setAnimationStyle(R.style.AnimationLeftInAndRightLeft);
		
		
		mButton = (Button) view.findViewById(R.id.hotel_btn_search);
		mRadioGroup = (RadioGroup) view.findViewById(R.id.radio_group);
		mRadioGroup.setOnCheckedChangeListener(this);
		mListViewRight = (ListView) view.findViewById(R.id.list_view_right);
		ZoneDatabase mZoneDb = new ZoneDatabaseImpl(mContext);
		mHotelKeyWorldZoneAdapter = new ZoneListAdapter(mContext);
		// The zone list is the first adapter shown, before any tab change.
		mDataZone = mZoneDb.get(mCity.cityID);
		
		if (mZone != null) {
			for (int i = 0, size = mDataZone.size(); i < size; i++) {
				// Matches by zoneId, so every loaded zone and the given zone need a non-null id.
				// All zones with an equal id are marked.
				if (mDataZone.get(i).zoneId.equals(mZone.zoneId)) {
					mDataZone.get(i).selected = true;
				}
			}
		}
		mHotelKeyWorldZoneAdapter.setItems(mDataZone);
		mListViewRight.setAdapter(mHotelKeyWorldZoneAdapter);
		mHotelKeyWorldBusinessAdapter = new BusinessAreaListAdapter(mContext);
		HotelBusinessAreaDatabase mBusDb = new HotelBusinessAreaDatabaseImpl(mContext);
		mDataBusiness = mBusDb.get(mCity.cityID);
		
		if (mDataSelectedBusiness != null) {
			for (int i = 0, size = mDataBusiness.size(); i < size; i++) {
				for (int j = 0, sizej = mDataSelectedBusiness.size(); j < sizej; j++) {
					// An area is marked when its zoneId equals the zoneId of any passed-in area.
					// Example: one passed area with zoneId "A" marks every loaded area whose
					// zoneId is "A". This takes size × sizej comparisons.
					if (mDataBusiness.get(i).zoneId.equals(mDataSelectedBusiness.get(j).zoneId)) {
						mDataBusiness.get(i).selected = true;
					}
				}
			}
		}
		mButton.setOnClickListener(this);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// setItems is called again on each switch, reinstalling the same list objects, so toggled
		// flags survive tab changes.
		switch (checkedId) {
		case R.id.radio_button1:// 区域
			mHotelKeyWorldZoneAdapter.setItems(mDataZone);
			mListViewRight.setAdapter(mHotelKeyWorldZoneAdapter);
			break;
		case R.id.radio_button2:// 商圈
			mHotelKeyWorldBusinessAdapter.setItems(mDataBusiness);
			mListViewRight.setAdapter(mHotelKeyWorldBusinessAdapter);
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		// Rebuilds the selection from the current flags before reporting it.
		getSelectedBusinessAreas();	
		mClickListener.onBusinessAreaItemClick(mDataSelectedBusiness);
		dismiss();
	}

	private void getSelectedBusinessAreas() {
		if(mDataSelectedBusiness == null)
			mDataSelectedBusiness = new ArrayList<HotelBusinessArea>();
		// Cleared first, so only areas flagged now are reported, in the order of mDataBusiness.
		mDataSelectedBusiness.clear();
		for (int i = 0,size = mDataBusiness.size(); i < size; i++) {
			if(mDataBusiness.get(i).selected)
				mDataSelectedBusiness.add(mDataBusiness.get(i));
		}
	}
}
