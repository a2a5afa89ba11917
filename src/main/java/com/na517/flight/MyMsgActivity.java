/*
 * Hosts two message tabs, flight-change messages and other messages, switched by a RadioGroup.
 * Each tab's fragment is created and added under a fixed tag the first time its tab is chosen. On
 * later switches, every existing fragment is hidden before the chosen one is shown. After
 * recreation the fragments are found by those tags, so they are reused instead of added again. The
 * screen also loads an advertisement and forwards key events to the flight-change fragment while
 * its tab is checked.
 */
package com.na517.flight;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.na517.R;
import com.na517.adsdklib.AdvertiseAgent;

public class MyMsgActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    /**
     * 消息类型切换RadioGroup
     */
    private RadioGroup mRadioGroup;
    /**
     * 改签信息选项按钮
     */
    private RadioButton mRadioButton;
    /**
     * 改签信息布局
     */
    private MyMsgFlightChangeListFragment mFlightChangeListFragment;
    /**
     * 其他消息页面布局
     */
    private MyMsgOtherFragment mOtherFragment;

    //广告图容器
    private LinearLayout mImgViewAd = null;
    private static final String ADSPACECODE = "01030000010";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_msg);
        if (savedInstanceState != null) {
            // These tags must match the ones used in setCurrentFragment. Otherwise restored
            // fragments would stay in the manager while new copies are added.
            mFlightChangeListFragment = (MyMsgFlightChangeListFragment) getSupportFragmentManager().findFragmentByTag("flight_change_msg");
            mOtherFragment = (MyMsgOtherFragment) getSupportFragmentManager().findFragmentByTag("other_msg");
        }
        initView();
    }

    private void initView() {
        setTitleBarTitle(R.string.my_msg);

        mRadioGroup = (RadioGroup) findViewById(R.id.radio_group);
        mRadioGroup.setOnCheckedChangeListener(this);

        mRadioButton = (RadioButton) findViewById(R.id.rb_flight_change_msg);

        // Shows the flight-change tab at start-up without waiting for a check event.
        setCurrentFragment(R.id.rb_flight_change_msg);

        mImgViewAd = (LinearLayout) findViewById(R.id.imgView_myMsg_ad);
        //获取广告数据
        AdvertiseAgent.getAdvertisement(this, mImgViewAd, ADSPACECODE, 0, true);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        setCurrentFragment(checkedId);
    }

    /**
     * 方法：setCurrentFragment 功能：设置当前fragment
     *
     * @param checkedId ：int
     */
    private void setCurrentFragment(int checkedId) {
        // Hiding every existing fragment, then adding or showing one, leaves a single visible
        // fragment. An unknown id hides all of them and shows none.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        hideFragments(transaction);
        switch (checkedId) {
            case R.id.rb_flight_change_msg:
                // 改签消息
                if (mFlightChangeListFragment == null) {
                    mFlightChangeListFragment = new MyMsgFlightChangeListFragment();
                    transaction.add(R.id.frame, mFlightChangeListFragment, "flight_change_msg");
                } else {
                    transaction.show(mFlightChangeListFragment);
                }
                break;
            case R.id.rb_other_msg:
                // 其他消息
                if (mOtherFragment == null) {
                    mOtherFragment = new MyMsgOtherFragment();
                    transaction.add(R.id.frame, mOtherFragment, "other_msg");
                } else {
                    transaction.show(mOtherFragment);
                }
                break;
            default:
                break;
        }
        transaction.commit();
    }

    /**
     * 方法：hideFragments 功能：隐藏所有fragment
     *
     * @param mTransaction ：FragmentTransaction
     */
    private void hideFragments(FragmentTransaction mTransaction) {
        if (mFlightChangeListFragment != null) {
            mTransaction.hide(mFlightChangeListFragment);
        }
        if (mOtherFragment != null) {
            mTransaction.hide(mOtherFragment);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        Log.d("TR", "OnKey事件");
        // Only the flight-change fragment receives key events, and only while its radio button is
        // checked. The event then still goes through the default dispatch.
        if (mRadioButton.isChecked()) {
            mFlightChangeListFragment.onKeyDown(event);
        }
        return super.dispatchKeyEvent(event);
    }
}
