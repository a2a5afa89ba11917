/*
 * Lets the user pick a card-issuing address in two steps, province then city, reusing one ListView
 * and swapping its adapter at each step. clickTime tracks the level: item clicks move it forward,
 * while the title-bar back button and the back key move it back. Choosing a city returns "province
 * city" under the extra "address" with RESULT_OK.
 */
package com.na517.flight;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.na517.R;
import com.na517.common.AddressUtils;
import com.na517.model.Address;
import com.na517.util.adapter.AddressAdapter;

import java.util.ArrayList;

public class ChoiceBankAddrActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	private ListView mAddressListView;
	private AddressAdapter mAdapter;
	private String mPro,mCity;
	/**
	 * 0 while provinces are listed, 1 while cities are listed.
	 */
	private int clickTime = 0;
	private ArrayList<Address> mProvinceLists;
	private ArrayList<Address> mCityLists;

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.activity_choice_bank_addr);
		mTitleBar.setTitle("办卡地址选择");
		mAddressListView = (ListView) findViewById(R.id.city_list);
		mProvinceLists = AddressUtils.getInstance(this).getProvinceInfo();
		mAdapter = new AddressAdapter(this, mProvinceLists);
		mAddressListView.setAdapter(mAdapter);
		mAddressListView.setOnItemClickListener(this);
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (clickTime==0) {
			Address address = mProvinceLists.get(position);
			// The trailing space separates province and city when they are joined, so "A " and "B"
			// give "A B".
			mPro = address.name + " ";
			mCityLists = AddressUtils.getInstance(mContext).getCityInfo(address.code);
			mAdapter = new AddressAdapter(this, mCityLists);
			mAddressListView.setAdapter(mAdapter);
			mAdapter.notifyDataSetChanged();
		}else if(clickTime==1){
			Address address = mCityLists.get(position);
			mCity = address.name;
			Intent  i = new Intent();
			i.putExtra("address", new StringBuffer(mPro).append(mCity).toString());
			this.setResult(RESULT_OK, i);
			this.finish();
		}
		clickTime++;
	}

	private void backListener() {
		// From the city list this goes back to provinces; from the province list it closes. The
		// counter drops either way, so leaving the city list returns it to 0.
		if(clickTime == 1){
			mCity="";
			mAdapter = new AddressAdapter(this, mProvinceLists);
			mAddressListView.setAdapter(mAdapter);
			mAdapter.notifyDataSetChanged();
		}else{
			finish();
		}
		clickTime--;
	}
	@Override
	public void leftBtnClick() {
		backListener();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			backListener();
			handled = true;
		}
		// The back key is always consumed here, so backListener alone decides whether to close.
		return handled?handled:super.onKeyDown(keyCode, event);
	}
}
