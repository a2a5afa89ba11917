/*
 * Hosts two InsuranceOrderListFragment tabs in one frame and switches them with a RadioGroup. One
 * tab is created with ORDER_TYPE_NO_PAY and the other with ORDER_TYPE_OTHER. onCreate inflates the
 * layout and sets up the title bar, the ad area and the radio listener, then shows the unpaid tab.
 * Each fragment is created on its first selection and kept in a field. Later switches put that
 * same instance back into the frame.
 */
package com.na517.insurance;

import android.os.Bundle;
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
 * 保险订单列表界面
 *
 */
public class InsuranceOrderListActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    private RadioGroup mRadioGroup;
    private InsuranceOrderListFragment mFragment1, mFragment2;
    private LinearLayout mImgAdshow;

    // 广告位
    private String mAdLocNum = "07030000001";
    /**
     * These values become the fragment's type and are sent to the server as OrderStatus. The
     * fragment also compares against these constants, so they must match what the server expects
     * for each tab.
     */
    public static final int ORDER_TYPE_NO_PAY = 1;
    public static final int ORDER_TYPE_OTHER = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insurance_order_list);

        initView();

        RedDotOperation.clearRedDot(mContext, "007-012");
    }

    @Override
    protected void onResume() {
        super.onResume();
        mTitleBar.setImageOHVisible(false);
    }

    private void initView() {
        setTitleBarTitle(R.string.insurance_title_bar_order_list);
        // Every branch hides the right title button. Only the visibility of the login entry
        // depends on whether a user is logged in.
        setTitleRightButtonVivible(false);
        if (ConfigUtils.isUserLogin(mContext)) {
            setLoginVisible(false);
            setTitleRightButtonVivible(false);
        } else {
            setLoginVisible(true);
            setTitleRightButtonVivible(false);
        }

        /**
         * RadioGroup
         */
        mRadioGroup = (RadioGroup) findViewById(R.id.insurance_radio_group);
        mRadioGroup.setOnCheckedChangeListener(this);

        mImgAdshow = (LinearLayout) findViewById(R.id.insurance_order_adshow);
        AdvertiseAgent.getAdvertisement(this, mImgAdshow, mAdLocNum, 0, true);

        // Shows the unpaid tab at start by calling setCurrentFragment directly; this call does not
        // go through onCheckedChanged.
        setCurrentFragment(R.id.rb_insurance_nopay);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        setCurrentFragment(checkedId);
    }

    /**
     * 设置当前显示的Fragment
     *
     * @param checkedId
     */
    private void setCurrentFragment(int checkedId) {
        FragmentTransaction ft = getSupportFragmentManager()
                .beginTransaction();
        switch (checkedId) {
            case R.id.rb_insurance_nopay:
                TotalUsaAgent.onClick(mContext, "427", null);
                if (mFragment1 == null) {
                    mFragment1 = InsuranceOrderListFragment.newInstance(ORDER_TYPE_NO_PAY);
                }
                // replace removes whatever fragment the frame holds and adds this one. The cached
                // field keeps the instance and its type argument for the next time this tab is
                // chosen.
                ft.replace(R.id.frame_insurance_order_list, mFragment1);
                break;

            case R.id.rb_insurance_other_orders:
                TotalUsaAgent.onClick(mContext, "428", null);
                if (mFragment2 == null) {
                    mFragment2 = InsuranceOrderListFragment.newInstance(ORDER_TYPE_OTHER);
                }
                ft.replace(R.id.frame_insurance_order_list, mFragment2);
                break;
        }
        // An id that matches neither case commits a transaction with no operations.
        ft.commit();
    }
}
