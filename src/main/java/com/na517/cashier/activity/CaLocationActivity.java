/*
 * Base for the cashier screens. On create it registers with CaExitCashierUtil, hides the title bar
 * login control, and starts location updates. Their success callback stores city, longitude and
 * latitude for the protected getters. Updates stop on pause and restart on resume only after a
 * pause, so the first resume after onCreate does not start them twice.
 */
package com.na517.cashier.activity;

import android.os.Bundle;

import com.baidu.location.BDLocation;
import com.na517.cashier.util.CaExitCashierUtil;
import com.na517.flight.BaseActivity;
import com.na517.util.LocationUtils;

/**
 * 此Activity处理地理位置获取
 *
 */
public class CaLocationActivity extends BaseActivity {

    private LocationUtils mLocationUtils;
    /**
     * Set in onPause and cleared in onResume to track whether updates must be restarted.
     */
    private boolean mLocationPaused;
    double mLongitude; // 经度
    double mLatitude; // 纬度
    String mCurrentCity; // 当前城市

    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        CaExitCashierUtil.getInstance().addInstance(this);
        mTitleBar.setLoginVisible(false);
        mLocationUtils = new LocationUtils();
        mLocationUtils.setOnLocationSuccess(new LocationUtils.LocationSuccessListener() {

            @Override
            public void onLocationSuccess(BDLocation location) {
                // A null location or a failure keeps the last values, which default to a null city
                // and 0.0 coordinates.
                if (location != null) {
                    mCurrentCity = location.getCity();
                    mLongitude = location.getLongitude();
                    mLatitude = location.getLatitude();
                }
            }

            @Override
            public void onLocationFail() {

            }
        });
        mLocationUtils.startLocation();
    }

    // 获取经度
    protected double getLongitude() {
        return mLongitude;
    }

    // 获取纬度
    protected double getLatitude() {
        return mLatitude;
    }

    // 获取当前所在城市
    protected String getCity() {
        return mCurrentCity;
    }

    @Override
    public void leftBtnClick() {
        super.leftBtnClick();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mTitleBar.setImageOHVisible(false);
        if (mLocationPaused) {
            mLocationPaused = false;
            mLocationUtils.startLocation();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mLocationUtils.stopLocation();
        mLocationPaused = true;
    }

    @Override
    public void loginBtnClick(boolean showLogin) {
        super.loginBtnClick(showLogin);
    }

}
