/*
 * Lets the user pick a delivery address in three levels (province, city, then district) in one
 * list, and returns the choice to the caller. mClickTime records the current level. onItemClick
 * reads the tapped row from that level's list and stores its name. It then loads the next level
 * through AddressUtils, using the chosen item's code, swaps in a new AddressAdapter and advances
 * the counter. On the third pick it packs the names into a result Intent and finishes.
 * backListener handles both the title bar's left button and the back key: it moves the counter
 * back and shows the previous list, or closes the screen at the first level.
 */
package com.na517.common;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioButton;

import com.na517.R;
import com.na517.flight.BaseActivity;
import com.na517.model.Address;
import com.na517.model.ContactInfo;
import com.na517.util.adapter.AddressAdapter;

import java.util.ArrayList;

public class SelectAddressActivity extends BaseActivity implements AdapterView.OnItemClickListener{
	/**
	 * 自定义界面
	 */
	private ListView mAddressListView;	//地址列表
	private RadioButton mProvinceRadio;
	private RadioButton mCityRadio;
	private RadioButton mAreaRadio;
	
	/**
	 * 数据 相关
	 */
	private AddressAdapter mAdapter;
	/**
	 * Current level: 0 province, 1 city, 2 district. It also decides which list a tapped position
	 * indexes into.
	 */
	private int mClickTime = 0;
	private ArrayList<Address> mProvinceLists;
	private ArrayList<Address> mCityLists;
	private ArrayList<Address> mAreaLists;
	/**
	 * Each chosen name is stored with a trailing space, so plain concatenation of the three gives
	 * the full address string.
	 */
	private String mPro,mCity,mArea;
	private ContactInfo mContactInfo;
	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.activity_select_city);
		mTitleBar.setTitle("配送地址");
		// Filled only on the final pick and sent back as the structured form of the chosen
		// address.
		mContactInfo = new ContactInfo();
		mProvinceRadio = (RadioButton)findViewById(R.id.radio_province);
		mCityRadio = (RadioButton)findViewById(R.id.radio_city);
		mAreaRadio = (RadioButton)findViewById(R.id.radio_area);
		
		mAddressListView = (ListView)findViewById(R.id.city_list);
		// The province list is loaded once and kept, so stepping back to level 0 reuses it without
		// another lookup.
		mProvinceLists = AddressUtils.getInstance(this).getProvinceInfo();
		mAdapter = new AddressAdapter(this, mProvinceLists);
		mAddressListView.setAdapter(mAdapter);
		mAddressListView.setOnItemClickListener(this);
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (mClickTime == 0) {
			Address mAddress = mProvinceLists.get(position);
			mProvinceRadio.setText(mAddress.name);
			// Clearing the marker on the chosen level's button and drawing it on the next one
			// shows which level the list now holds.
			mProvinceRadio.setCompoundDrawables(null, null, null, null);
			Drawable drawable= mContext.getResources().getDrawable(R.drawable.address_selected);
			// setCompoundDrawables draws nothing unless the drawable has bounds, so they are set
			// from its own minimum size.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			mCityRadio.setCompoundDrawables(drawable, null, null, null);
			mPro = mAddress.name+" ";
			mCityLists = AddressUtils.getInstance(mContext).getCityInfo(mAddress.code);
			mAdapter = new AddressAdapter(this, mCityLists);
			mAddressListView.setAdapter(mAdapter);
			mAdapter.notifyDataSetChanged();
		}else if (mClickTime == 1) {
			Address mAddress = mCityLists.get(position);
			mCity = mAddress.name+" ";
			mCityRadio.setText(mAddress.name);
			mCityRadio.setCompoundDrawables(null, null, null, null);
			Drawable drawable= mContext.getResources().getDrawable(R.drawable.address_selected);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			mAreaRadio.setCompoundDrawables(drawable, null, null, null);
			// The district lookup takes both the code and the name of the chosen city.
			mAreaLists = AddressUtils.getInstance(mContext).getAreaInfo(mAddress.code,mAddress.name);
			Address  area = new Address();
			area.name = "其它区";
			// An extra entry with only a name set is appended after the lookup, so it always shows
			// last in the district list.
			mAreaLists.add(area);
			mAdapter = new AddressAdapter(this, mAreaLists);
			mAddressListView.setAdapter(mAdapter);
			mAdapter.notifyDataSetChanged();
		}else if (mClickTime == 2) {
			Address address = mAreaLists.get(position);
			mArea = address.name+" ";
			Intent intent = new Intent();
			// For picks A, B and C this gives "A B C ", with the trailing space coming from mArea.
			intent.putExtra("area", new StringBuffer(mPro).append(mCity).append(mArea).toString());
			Bundle mAreaBunlde = new Bundle();
            mContactInfo.Provice = mPro;
            mContactInfo.city = mCity;
            mContactInfo.District = mArea;
            // The same three space-suffixed names also go out as a serialized ContactInfo under
            // "Contact", next to the "area" string.
            mAreaBunlde.putSerializable("Contact", mContactInfo);
			intent.putExtras(mAreaBunlde);
			setResult(RESULT_OK, intent);			
			finish();
		}
		// Runs after every branch, including the final pick that has already called finish().
		mClickTime++;
	}
	
	/**
	 * 返回方法
	 */
	private void backListener(){
		// At level 2 the city list is shown again. mAreaLists is left alone because the next city
		// pick rebuilds it.
		if (mClickTime == 2) {
			mArea = "";
			mAdapter = new AddressAdapter(this, mCityLists);
			mAddressListView.setAdapter(mAdapter);
			mAdapter.notifyDataSetChanged();
		}else if (mClickTime == 1) {
			mCity = "";
			mAdapter = new AddressAdapter(this, mProvinceLists);
			mAddressListView.setAdapter(mAdapter);
			mAdapter.notifyDataSetChanged();
		}else {
			finish();
		}
		mClickTime--;
	}

	@Override
	public void leftBtnClick() {
		backListener();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed so that the default handling does not close the activity.
		// Instead, it steps back one level.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			backListener();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}



}
