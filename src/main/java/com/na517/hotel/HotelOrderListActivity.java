/*
 * Hosts hotel order lists as HotelOrderListFragment instances inside R.id.frame, chosen by login
 * state. A logged-in user sees a single online list. Otherwise two radio buttons switch between a
 * local list and an order query. The choice is rebuilt on every resume, and two fields plus three
 * tags let fragments restored by the FragmentManager be picked up again after recreation. Key
 * events go to the fragment behind the checked button.
 */
package com.na517.hotel;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.na517.R;
import com.na517.adsdklib.AdvertiseAgent;
import com.na517.flight.BaseActivity;
import com.na517.util.ConfigUtils;
import com.na517.util.reddot.RedDotOperation;

/**
 * 本地和在线订单列表
 * 已登录时不显示切换选项
 */
public class HotelOrderListActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    //广告位码
    private static final String ADSPACECODE = "04030000002";

    /**
     * The tags mark each fragment's kind. mFragment1 may hold either the local list (0) or the
     * online list (2), so its tag, not the field, decides whether it must be replaced.
     */
    private static final String TAG_LOCAL = "hotel_order_list_0";
    private static final String TAG_QUERY = "hotel_order_list_1";
    private static final String TAG_ONLINE = "hotel_order_list_2";

    private RadioButton mRadioButton1;
    private RadioButton mRadioButton2;
    private HotelOrderListFragment mFragment1;
    private HotelOrderListFragment mFragment2;

    private RadioGroup mRadioGroup;
    private LinearLayout mImgViewAd = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the FragmentManager has already restored the fragments, so they are
        // found by tag instead of being created again. Online is tried before local because either
        // one may belong in mFragment1.
        if (savedInstanceState != null) {
            mFragment1 = (HotelOrderListFragment) getSupportFragmentManager().findFragmentByTag(TAG_ONLINE);
            if (mFragment1 == null) {
                mFragment1 = (HotelOrderListFragment) getSupportFragmentManager().findFragmentByTag(TAG_LOCAL);
            }
            mFragment2 = (HotelOrderListFragment) getSupportFragmentManager().findFragmentByTag(TAG_QUERY);
        }
        // Views are bound later, in onResume through initView, not here.
        setContentView(R.layout.activity_hotel_order_list);
        //去掉“酒店订单”所在模块的小红点提示
        RedDotOperation.clearRedDot(mContext, "007-009");

    }

    @Override
    protected void onResume() {
        super.onResume();
        mTitleBar.setImageOHVisible(false);
        // Views are rebuilt on every resume, so a login or logout made elsewhere switches the
        // layout. Fragments are reused through their null checks unless made for the other state.
        initView();
    }

    private void initView() {
        setTitleBarTitle(R.string.hotel_order_list);
        mRadioGroup = (RadioGroup) findViewById(R.id.radio_group);
        mRadioGroup.setOnCheckedChangeListener(this);
        mRadioButton1 = (RadioButton) findViewById(R.id.rb_hotel_1);
        mRadioButton2 = (RadioButton) findViewById(R.id.rb_hotel_2);

        //订单页广告
        mImgViewAd = (LinearLayout) findViewById(R.id.imgView_hotal_orderlist_ad);
        // The advert is requested on every resume, since initView runs from onResume.
        AdvertiseAgent.getAdvertisement(mContext, mImgViewAd, ADSPACECODE, 0, true);
        if (ConfigUtils.isUserLogin(mContext)) {
            mTitleBar.setRightButtonVivible(false);
            mTitleBar.setLoginVisible(false);
            //已登录不显示本地和在线订单切换
            mRadioGroup.setVisibility(View.GONE);
            FragmentTransaction mTransaction = getSupportFragmentManager().beginTransaction();
            // Everything is hidden first, including any query fragment kept in mFragment2, so that
            // only the online list is visible.
            hideFragments(mTransaction);
            // A local list left in mFragment1 from a logged-out session is removed and replaced by
            // a new online list (newInstance(2)).
            if (mFragment1 != null && !TAG_ONLINE.equals(mFragment1.getTag())) {
                mTransaction.remove(mFragment1);
                mFragment1 = null;
            }
            if (mFragment1 == null) {
                mFragment1 = HotelOrderListFragment.newInstance(2);
                mTransaction.add(R.id.frame, mFragment1, TAG_ONLINE);
            } else {
                mTransaction.show(mFragment1);
            }
            // commitAllowingStateLoss does not throw if the state has already been saved. The
            // transaction may then be missing after recreation, but the next onResume rebuilds it.
            mTransaction.commitAllowingStateLoss();
        } else {
            mRadioButton1.setText("本地订单");
            mRadioButton2.setText("订单查询");
            // The current radio selection is kept across resumes; when neither button is checked,
            // the local list is shown.
            if (mRadioButton2.isChecked()) {
                setCurrentFragment(R.id.rb_hotel_2);
            } else {
                setCurrentFragment(R.id.rb_hotel_1);
            }
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        setCurrentFragment(checkedId);
    }

    /**
     * <P>
     * 切换Fragment
     * </p>
     */
    private void setCurrentFragment(int checkedId) {

        FragmentTransaction mTransaction = getSupportFragmentManager().beginTransaction();

        hideFragments(mTransaction);

        switch (checkedId) {
            case R.id.rb_hotel_1:
                // This mirrors the logged-in path: an online list left in mFragment1 is swapped
                // for a new local list (newInstance(0)).
                if (mFragment1 != null && !TAG_LOCAL.equals(mFragment1.getTag())) {
                    mTransaction.remove(mFragment1);
                    mFragment1 = null;
                }
                if (mFragment1 == null) {
                    //本地订单
                    mFragment1 = HotelOrderListFragment.newInstance(0);
                    mTransaction.add(R.id.frame, mFragment1, TAG_LOCAL);
                } else {
                    mTransaction.show(mFragment1);
                }
                break;
            case R.id.rb_hotel_2:
                // The query fragment never changes kind, so it is created once and afterwards only
                // shown.
                if (mFragment2 == null) {
                    //订单查询
                    mFragment2 = HotelOrderListFragment.newInstance(1);
                    mTransaction.add(R.id.frame, mFragment2, TAG_QUERY);
                } else {
                    mTransaction.show(mFragment2);
                }
                break;
        }
        mTransaction.commitAllowingStateLoss();
    }

    /**
     * <P>
     * 隐藏Fragment
     * </p>
     */
    private void hideFragments(FragmentTransaction mTransaction) {
        // These hides are only queued. They take effect with the caller's commit, together with
        // the add or show that follows.
        if (mFragment1 != null) {
            mTransaction.hide(mFragment1);
        }
        if (mFragment2 != null) {
            mTransaction.hide(mFragment2);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        Log.d("YL", "OnKey事件");
        // Each event, both down and up, goes to the fragment behind the checked button before
        // default dispatch continues. While logged in, the hidden group's checked state still
        // picks the target.
        if (mRadioButton1.isChecked()) {
            mFragment1.onKeyDown(event);
        }
        if (mRadioButton2.isChecked()) {
            mFragment2.onKeyDown(event);
        }

        return super.dispatchKeyEvent(event);
    }


}
