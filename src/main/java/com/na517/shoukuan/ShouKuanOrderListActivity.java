/*
 * Hosts two tabs of ShouKuanOrderListFragment, created with arguments 0 and 1, and swaps them into
 * R.id.frame as the radio selection changes. It also loads an advertisement into a banner layout
 * and clears the "007-013" red-dot marker on creation.
 */
package com.na517.shoukuan;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.na517.R;
import com.na517.adsdklib.AdvertiseAgent;
import com.na517.flight.BaseActivity;
import com.na517.util.ConfigUtils;
import com.na517.util.reddot.RedDotOperation;

public class ShouKuanOrderListActivity extends BaseActivity implements
		RadioGroup.OnCheckedChangeListener {

	private RadioGroup mRadioGroup;

	private ShouKuanOrderListFragment mUnpaidFragment;
	private ShouKuanOrderListFragment mAllOrdersFragment;
	private LinearLayout mLinearViewAd = null;
	// 广告位代码
	private static final String ADSPACECODE = "01030000012";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_shou_kuan_order_list);
		initView();

		RedDotOperation.clearRedDot(mContext, "007-013");
	}

	private void initView() {
		mTitleBar.setTitle("收款订单");
		// The login button is shown only when no user is logged in. The right title button is
		// hidden in both cases.
		if (ConfigUtils.isUserLogin(mContext)) {
			setLoginVisible(false);
			setTitleRightButtonVivible(false);
		} else {
			setLoginVisible(true);
			setTitleRightButtonVivible(false);
		}

		mRadioGroup = (RadioGroup) findViewById(R.id.radio_group);
		mRadioGroup.setOnCheckedChangeListener(this);

		mLinearViewAd = (LinearLayout) findViewById(R.id.shoukuan_order_list_adshow);
		AdvertiseAgent.getAdvertisement(ShouKuanOrderListActivity.this,
				mLinearViewAd, ADSPACECODE, 0, true);


		// Shows the first tab's fragment directly at startup instead of waiting for a radio check
		// event.
		setCurrentFragment(R.id.rb_railway_nopay);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		setCurrentFragment(checkedId);
	}

	/**
	 * Each fragment is created once and kept in a field, so switching back reuses the same
	 * instance. An unrecognised id still commits an empty transaction.
	 */
	private void setCurrentFragment(int checkedId) {
		FragmentManager manager = getSupportFragmentManager();
		FragmentTransaction transaction = manager.beginTransaction();

		switch (checkedId) {
		case R.id.rb_railway_nopay:
			if (mUnpaidFragment == null) {
				mUnpaidFragment = ShouKuanOrderListFragment.newInstance(0);
			}
			transaction.replace(R.id.frame, mUnpaidFragment);
			break;

		case R.id.rb_railway_other_orders:
			if (mAllOrdersFragment == null) {
				mAllOrdersFragment = ShouKuanOrderListFragment.newInstance(1);
			}
			transaction.replace(R.id.frame, mAllOrdersFragment);
			break;
		}

		transaction.commit();
	}

}
