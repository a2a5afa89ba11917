/*
 * Shows car orders one list at a time, chosen by two radio groups: one picks the pick-up or
 * drop-off type, the other picks this month or earlier months. Both groups report to
 * onCheckedChanged, which passes the checked id to setCurrentFragment. That method builds one
 * transaction: hideFragments first removes every held list, then a new CarOrderListFragment is
 * added, made with the type and month the ids imply. mFragmentType and the two flags carry the
 * shown type between calls, so a month change keeps the type and a type change reads the month
 * group. initView adds the first list, pick-up for this month, and loads the ad banner.
 */
package com.na517.car;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.na517.R;
import com.na517.adsdklib.AdvertiseAgent;
import com.na517.flight.BaseActivity;
import com.na517.util.ConfigUtils;
import com.na517.util.reddot.RedDotOperation;

/**
 * 叫车订单
 *
 */
public class CarOrderListActivity extends BaseActivity implements
        RadioGroup.OnCheckedChangeListener {

    /**
     * 接机
     */
    private static final int RECEIVE_PLANE = 0;

    /**
     * 送机
     */
    private static final int SEND_PLANE = 1;

    /**
     * 本月
     */
    private static final int THIS_MONTH = 0;

    /**
     * 本月之前
     */
    private static final int BEFORE_MONTH = 1;

    /**
     * Group for the pick-up or drop-off type; its ids are rb_railway_nopay and
     * rb_railway_other_orders.
     */
    private RadioGroup mRadioGroupStatus;
    /**
     * Group for the month; a type change reads its checked id to pick the month of the new list.
     */
    private RadioGroup mRadioGroupMonth;

    /**
     * A type switch stores its new list in one of the two ThisM fields for either month.
     * hideFragments removes whatever each non-null field holds.
     */
    private CarOrderListFragment mFragmentReceivePlaneThisM;
    private CarOrderListFragment mFragmentSendPlaneThisM;
    private CarOrderListFragment mFragmentReceivePlaneBeforeM;
    private CarOrderListFragment mFragmentSendPlaneBeforeM;

    /**
     * Type of the list now shown; the month cases read it so a month change keeps the type.
     */
    private int mFragmentType = RECEIVE_PLANE;

    /**
     * 广告展示的Layout
     */
    private LinearLayout mCarOrderAdShow;

    /**
     * Marks the pick-up type as shown. A pick-up radio change builds a list only while this is
     * false, and month changes leave it alone.
     */
    private boolean mIsCheckedFragmentReceivePlane = true;

    /**
     * Same as the flag above, for the drop-off type; the two are swapped together on each type
     * switch.
     */
    private boolean mIsCheckedFragmentSendPlane = false;

    /**
     * Ad location passed to AdvertiseAgent.getAdvertisement in initView.
     */
    private String mAdLocNum = "06030000002";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, which finds the radio groups, the ad layout and
        // the frame by id.
        setContentView(R.layout.activity_car_order_list);
        initView();

        // Clears the red dot for key "007-011" when the order list is opened.
        RedDotOperation.clearRedDot(mContext, "007-011");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Hides this image in the title bar on every resume.
        mTitleBar.setImageOHVisible(false);
    }

    /**
     * The order matters: listeners are registered before the first list is added, and both happen
     * after setContentView.
     */
    private void initView() {
        mTitleBar.setTitle("用车订单");

        // The login entry shows only for a guest; the right title button is hidden either way.
        if (ConfigUtils.isUserLogin(mContext)) {
            setLoginVisible(false);
            setTitleRightButtonVivible(false);
        } else {
            setLoginVisible(true);
            setTitleRightButtonVivible(false);
        }

        mRadioGroupStatus = (RadioGroup) findViewById(R.id.radio_group);
        mRadioGroupMonth = (RadioGroup) findViewById(R.id.radio_group1);
        mCarOrderAdShow = (LinearLayout) findViewById(R.id.car_order_adshow);
        // Loads the ad into mCarOrderAdShow for location mAdLocNum.
        AdvertiseAgent.getAdvertisement(this, mCarOrderAdShow, mAdLocNum, 0,
                true);

        // Both groups share this listener; setCurrentFragment tells them apart only by the checked
        // id.
        mRadioGroupStatus.setOnCheckedChangeListener(this);
        mRadioGroupMonth.setOnCheckedChangeListener(this);

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();

        // A list restored after recreation is not held in any field, so it is removed here; the
        // restored check state of the radio buttons then rebuilds the matching list.
        Fragment restored = fm.findFragmentById(R.id.frame);
        if (restored != null) {
            transaction.remove(restored);
        }

        // On a fresh create the field is null, so the pick-up, this-month list is added, which
        // matches mFragmentType and the flag start values.
        if (mFragmentReceivePlaneThisM == null) {
            mFragmentReceivePlaneThisM = CarOrderListFragment.newInstance(
                    RECEIVE_PLANE, THIS_MONTH);
            transaction.add(R.id.frame, mFragmentReceivePlaneThisM);
        } else {
            transaction.show(mFragmentReceivePlaneThisM);
        }
        transaction.commit();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The group argument is not used; the checked id alone picks the branch.
        setCurrentFragment(checkedId);
    }

    /**
     * Worked case: pick-up is shown for this month, and the month group has "before" checked.
     * Checking drop-off finds mIsCheckedFragmentSendPlane false, so it adds
     * newInstance(SEND_PLANE, BEFORE_MONTH), swaps the flags and sets mFragmentType to SEND_PLANE.
     * Checking "this month" afterwards adds newInstance(SEND_PLANE, THIS_MONTH).
     */
    private void setCurrentFragment(int checkedId) {

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();

        // Removal runs before the switch, so every held list leaves the frame even when the branch
        // below adds nothing, as in default or when the type is already marked.
        hideFragments(transaction);
        switch (checkedId) {
            case R.id.rb_railway_nopay:
                if (!mIsCheckedFragmentReceivePlane) {
                    // Stays 0, THIS_MONTH, when neither month button matches, for example when
                    // getCheckedRadioButtonId returns -1 for no check.
                    int index = 0;
                    if (R.id.rb_car_order_current_mounth == mRadioGroupMonth
                            .getCheckedRadioButtonId()) {
                        index = THIS_MONTH;
                    } else if (R.id.rb_car_order_before_mounth == mRadioGroupMonth
                            .getCheckedRadioButtonId()) {
                        index = BEFORE_MONTH;
                    }
                    mFragmentReceivePlaneThisM = CarOrderListFragment
                            .newInstance(RECEIVE_PLANE, index);
                    transaction.add(R.id.frame, mFragmentReceivePlaneThisM);
                    mIsCheckedFragmentReceivePlane = true;
                    mIsCheckedFragmentSendPlane = false;
                    mFragmentType = RECEIVE_PLANE;
                }
                break;
            case R.id.rb_railway_other_orders:
                if (!mIsCheckedFragmentSendPlane) {
                    int index = 0;
                    if (R.id.rb_car_order_current_mounth == mRadioGroupMonth
                            .getCheckedRadioButtonId()) {
                        index = THIS_MONTH;
                    } else if (R.id.rb_car_order_before_mounth == mRadioGroupMonth
                            .getCheckedRadioButtonId()) {
                        index = BEFORE_MONTH;
                    }
                    mFragmentSendPlaneThisM = CarOrderListFragment
                            .newInstance(SEND_PLANE, index);
                    transaction.add(R.id.frame, mFragmentSendPlaneThisM);
                    mIsCheckedFragmentReceivePlane = false;
                    mIsCheckedFragmentSendPlane = true;
                    mFragmentType = SEND_PLANE;
                }
                break;
            // Month cases check no flag: each change builds a new list whose type comes from
            // mFragmentType.
            case R.id.rb_car_order_current_mounth:
                if (mFragmentType == RECEIVE_PLANE) {
                    mFragmentReceivePlaneThisM = CarOrderListFragment
                            .newInstance(RECEIVE_PLANE, THIS_MONTH);
                    transaction.add(R.id.frame, mFragmentReceivePlaneThisM);
                } else {
                    mFragmentSendPlaneThisM = CarOrderListFragment.newInstance(
                            SEND_PLANE, THIS_MONTH);
                    transaction.add(R.id.frame, mFragmentSendPlaneThisM);
                }
                break;
            case R.id.rb_car_order_before_mounth:
                if (mFragmentType == RECEIVE_PLANE) {
                    mFragmentReceivePlaneBeforeM = CarOrderListFragment
                            .newInstance(RECEIVE_PLANE, BEFORE_MONTH);
                    transaction.add(R.id.frame, mFragmentReceivePlaneBeforeM);
                } else {
                    mFragmentSendPlaneBeforeM = CarOrderListFragment
                            .newInstance(SEND_PLANE, BEFORE_MONTH);
                    transaction.add(R.id.frame, mFragmentSendPlaneBeforeM);
                }
                break;
            default:
                break;
        }
        // One commit applies the removals and the add together.
        transaction.commit();
    }


    /**
     * 隐藏并移除所有的fragment
     *
     * @param mTransaction
     */
    private void hideFragments(FragmentTransaction mTransaction) {
        // Each non-null list is hidden and then removed in the caller's transaction. The fields
        // keep their references, so later calls issue the removal again.
        if (mFragmentReceivePlaneThisM != null) {
            mTransaction.hide(mFragmentReceivePlaneThisM);
            mTransaction.remove(mFragmentReceivePlaneThisM);
        }
        if (mFragmentSendPlaneThisM != null) {
            mTransaction.hide(mFragmentSendPlaneThisM);
            mTransaction.remove(mFragmentSendPlaneThisM);
        }
        if (mFragmentReceivePlaneBeforeM != null) {
            mTransaction.hide(mFragmentReceivePlaneBeforeM);
            mTransaction.remove(mFragmentReceivePlaneBeforeM);
        }
        if (mFragmentSendPlaneBeforeM != null) {
            mTransaction.hide(mFragmentSendPlaneBeforeM);
            mTransaction.remove(mFragmentSendPlaneBeforeM);
        }
    }
}
