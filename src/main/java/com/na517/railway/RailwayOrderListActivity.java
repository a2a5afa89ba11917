/*
 * Order list screen with two tabs, each a RailwayOrderListFragment placed in R.id.frame: index 0
 * for rb_railway_nopay and index 1 for rb_railway_other_orders. Each fragment is created on first
 * selection, cached in a field and swapped in with replace. On create the screen also clears the
 * 007-010 red dot and loads an ad into railway_order_adshow.
 */
package com.na517.railway;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.na517.R;
import com.na517.adsdklib.AdvertiseAgent;
import com.na517.flight.BaseActivity;
import com.na517.uas.TotalUsaAgent;
import com.na517.util.ConfigUtils;
import com.na517.util.reddot.RedDotOperation;

/**
 * 订单列表界面
 *
 */
public class RailwayOrderListActivity extends BaseActivity implements
		RadioGroup.OnCheckedChangeListener {
	private RadioGroup radioGroup;
	/**
	 * Cached tab fragments, created lazily, so returning to a tab reuses the same instance.
	 */
	private RailwayOrderListFragment FRAGMENT1;
	private RailwayOrderListFragment FRAGMENT2;
	private LinearLayout mRailwayOrderAdShow;
	private String mAdLocNum = "05030000002";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_railway_order_list);
		initView();
		RedDotOperation.clearRedDot(mContext, "007-010");
	}

	private void initView() {
		setTitleBarTitle(R.string.railway_order_list);
		// Only the login entry depends on login state; the right button is hidden either way.
		if (ConfigUtils.isUserLogin(mContext)) {
			setLoginVisible(false);
			setTitleRightButtonVivible(false);
		} else {
			setLoginVisible(true);
			setTitleRightButtonVivible(false);
		}
		mRailwayOrderAdShow = (LinearLayout) findViewById(R.id.railway_order_adshow);
		AdvertiseAgent.getAdvertisement(this, mRailwayOrderAdShow, mAdLocNum,
				0, true);
		radioGroup = (RadioGroup) findViewById(R.id.radio_group);
		radioGroup.setOnCheckedChangeListener(this);
		// Called directly so the first tab's fragment is in place without waiting for a radio
		// change to be reported.
		setCurrentFragment(R.id.rb_railway_nopay);

	}

	@Override
	protected void onResume() {
		super.onResume();
		mTitleBar.setImageOHVisible(false);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		setCurrentFragment(checkedId);
	}

	private void setCurrentFragment(int checkedId) {
		FragmentManager fm = getSupportFragmentManager();
		// 开启Fragment事务
		FragmentTransaction transaction = fm.beginTransaction();
		// An id other than the two tab buttons commits an empty transaction and leaves the current
		// fragment in place.
		switch (checkedId) {
		case R.id.rb_railway_nopay:
			TotalUsaAgent.onClick(mContext, "275", null);
			if (FRAGMENT1 == null) {
				FRAGMENT1 = RailwayOrderListFragment.newInstance(0);
			}
			transaction.replace(R.id.frame, FRAGMENT1);
			break;
		case R.id.rb_railway_other_orders:
			TotalUsaAgent.onClick(mContext, "276", null);
			if (FRAGMENT2 == null) {
				FRAGMENT2 = RailwayOrderListFragment.newInstance(1);
			}
			transaction.replace(R.id.frame, FRAGMENT2);
			break;
		}
		transaction.commit();

	}

}
