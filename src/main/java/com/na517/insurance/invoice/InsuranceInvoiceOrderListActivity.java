/*
 * Hosts two tabs of invoice orders, unpaid and other, each shown by an
 * InsuranceInvoiceOrderListFragment placed into one frame. A check change in the radio group calls
 * setCurrentFragment. That method creates each tab's fragment on first use, keeps it in a field
 * and replaces the frame's content with it. initView shows the unpaid tab first.
 */
package com.na517.insurance.invoice;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import com.na517.R;
import com.na517.flight.BaseActivity;
import com.na517.uas.TotalUsaAgent;
import com.na517.util.ConfigUtils;

public class InsuranceInvoiceOrderListActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
	
	/**
	 * Tab type handed to newInstance: 1 for the unpaid tab, 2 for the other tab.
	 */
	public static final int ORDER_TYPE_NO_PAY = 1;
	public static final int ORDER_TYPE_OTHER = 2;
	
	private RadioGroup mRadioGroup;
	private InsuranceInvoiceOrderListFragment mFragment1;
	private InsuranceInvoiceOrderListFragment mFragment2;
	
	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.activity_insurance_invoice_order_list);
		
		initView();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		//设置去首页的图标不可见
		mTitleBar.setImageOHVisible(false);
	}
	
	private void initView() {
		setTitleBarTitle(R.string.invoice_title_bar_order_list);
		setTitleRightButtonVivible(false);
		// The title's right button is hidden in both branches; only the login entry depends on
		// whether the user is logged in.
		if (ConfigUtils.isUserLogin(mContext)) {
			setLoginVisible(false);
			setTitleRightButtonVivible(false);
		} else {
			setLoginVisible(true);
			setTitleRightButtonVivible(false);
		}
		
		mRadioGroup = (RadioGroup) findViewById(R.id.invoice_radio_group);
		mRadioGroup.setOnCheckedChangeListener(this);
		
		// Called directly, so the unpaid fragment is placed without waiting for a check change
		// from the radio group.
		setCurrentFragment(R.id.rb_invoice_nopay);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		
		setCurrentFragment(checkedId);
			
	}

	private void setCurrentFragment(int checkedId) {
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		
		switch (checkedId) {
		case R.id.rb_invoice_nopay:
			TotalUsaAgent.onClick(mContext, "480", null);
			if (mFragment1 == null) {
				mFragment1 = InsuranceInvoiceOrderListFragment.newInstance(ORDER_TYPE_NO_PAY);
			}
			transaction.replace(R.id.frame_invoice_order_list, mFragment1);
			break;
		case R.id.rb_invoice_other_orders:
			TotalUsaAgent.onClick(mContext, "481", null);
			if (mFragment2 == null) {
				mFragment2 = InsuranceInvoiceOrderListFragment.newInstance(ORDER_TYPE_OTHER);
			}
			transaction.replace(R.id.frame_invoice_order_list, mFragment2);
			break;
		default:
			break;
		}
		
		// An unknown id leaves the transaction empty, and committing it changes nothing.
		transaction.commit();
	}

}
