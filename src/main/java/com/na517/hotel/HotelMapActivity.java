/*
 * Shows a hotel on a Baidu map using coordinates passed in the launching intent and, when asked,
 * finds the user and marks that position too. initMap runs once from onCreate: it reads the extras
 * into mBundle, places the hotel marker and centres the map on it. The two image buttons feed
 * onClick, which either re-centres on mHotelPoint or starts a one-shot location fix. LocationUtils
 * reports back through onLocationSuccess or onLocationFail. The activity's pause, resume and
 * destroy calls are passed on to the MapView.
 */
package com.na517.hotel;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.na517.R;
import com.na517.flight.BaseActivity;
import com.na517.util.LocationUtils;
import com.na517.util.LogUtils;
import com.na517.util.PhoneUtils;
import com.na517.util.ToastUtil;

/**
 * 酒店地图
 */
public class HotelMapActivity extends BaseActivity implements LocationUtils.LocationSuccessListener, View.OnClickListener {

    private MapView mMapView;
    private BaiduMap mBaiduMap;
    /**
     * Holds the latest location request, or null before the first one. It is replaced on each
     * start so that stopLocation always reaches the newest request.
     */
    private LocationUtils mLocationUtil = null;

    private LatLng mCurrentPoint;
    private LatLng mHotelPoint;
    private Bundle mBundle;

    private ImageView mLoctionIv;
    private ImageView mHotelLocationIv;

    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.activity_hotel_map);
        initMap();
    }

    @SuppressLint("NewApi")
    private void initMap() {
        // The extras must be present, because mBundle is dereferenced on the next line. It is also
        // kept so the marker title can be read below.
        mBundle = getIntent().getExtras();
        mTitleBar.setTitle(mBundle.getString("hotelName"));
        mTitleBar.setRightButtonVivible(false);
        mTitleBar.setLoginVisible(false);
        mMapView = (MapView) findViewById(R.id.bmapView);
        mLoctionIv = (ImageView) findViewById(R.id.iv_my_location);
        mHotelLocationIv = (ImageView) findViewById(R.id.iv_hotel_location);
        mLoctionIv.setOnClickListener(this);
        mHotelLocationIv.setOnClickListener(this);
        mBaiduMap = mMapView.getMap();
        //地图显示比例
        MapStatusUpdate u = MapStatusUpdateFactory.zoomTo(14f);
        // Zoom level 14 is set here and used again by both re-centring paths in onClick and
        // onLocationSuccess.
        mBaiduMap.setMapStatus(u);
        // 定义Maker坐标点
        mHotelPoint = new LatLng(Double.parseDouble(mBundle.getString("HotelLatitude", "39.963175")), Double.parseDouble(mBundle.getString("HotelLongitude", "116.400244")));
        // 构建Marker图标
        BitmapDescriptor bitmap = BitmapDescriptorFactory
                .fromResource(R.drawable.icon_order_hotel);
        // 构建MarkerOption，用于在地图上添加Marker
        OverlayOptions option = new MarkerOptions()
                .position(mHotelPoint)
                .icon(bitmap)
                .title(mBundle.getString("hotelName"));
        // 在地图上添加Marker，并显示
        mBaiduMap.addOverlay(option);

        // mHotelPoint comes from the HotelLatitude and HotelLongitude string extras parsed with
        // Double.parseDouble. Missing keys fall back to the fixed defaults, and a non-numeric
        // string throws NumberFormatException out of onCreate. Centring happens after the marker
        // is added so the first view shows it.
        MapStatusUpdate mapCenter = MapStatusUpdateFactory.newLatLng(mHotelPoint);
        mBaiduMap.setMapStatus(mapCenter);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_my_location:
                ToastUtil.showMessage(mContext, "正在定位我的位置，请稍等");
                startLocation();
                break;
            case R.id.iv_hotel_location:
                ToastUtil.showMessage(mContext, "正在定位酒店位置，请稍等");
                // Re-centring and then zooming to 14 restores the view initMap opened with, even
                // after the user has panned or zoomed.
                MapStatusUpdate mapCenter = MapStatusUpdateFactory.newLatLng(mHotelPoint);
                MapStatusUpdate u = MapStatusUpdateFactory.zoomTo(14f);
                mBaiduMap.setMapStatus(mapCenter);
                mBaiduMap.setMapStatus(u);
                break;
        }
    }

    private void startLocation() {
        try {
            // Any earlier request is stopped before mLocationUtil is replaced; otherwise the old
            // LocationUtils would keep running with no reference left to stop it.
            stopLocation();
            mLocationUtil = new LocationUtils();
            mLocationUtil.setOnLocationSuccess(this);
            boolean isNetWork = PhoneUtils.isNetworkConnected(mContext);
            boolean isGPS = PhoneUtils.isGPSOPen();
            // With neither network nor GPS available, no request is made and the failure toast is
            // shown directly through onLocationFail.
            if (!isNetWork && !isGPS) {
                onLocationFail();
            } else {
                mLocationUtil.startLocation();
            }
        } catch (Exception e) {
            // Any exception while setting up or starting the request ends in the same failure
            // toast that onLocationFail shows.
            e.printStackTrace();
            ToastUtil.showMessage(mContext, "定位失败");
        }
    }

    @Override
    public void onLocationSuccess(BDLocation location) {
        if (location == null) {
            ToastUtil.showMessage(mContext, "定位失败");
            return;
        } else {
            // Each successful fix adds a new ic_location marker; markers from earlier fixes are
            // not removed from the map.
            mCurrentPoint = new LatLng(location.getLatitude(), location.getLongitude());
            // 构建Marker图标
            BitmapDescriptor bitmap = BitmapDescriptorFactory
                    .fromResource(R.drawable.ic_location);
            // 构建MarkerOption，用于在地图上添加Marker
            OverlayOptions option = new MarkerOptions()
                    .position(mCurrentPoint)
                    .icon(bitmap);
            // 在地图上添加Marker，并显示
            mBaiduMap.addOverlay(option);
            //移动地图到指定的经纬度
            MapStatusUpdate mapCenter = MapStatusUpdateFactory.newLatLng(mCurrentPoint);
            MapStatusUpdate u = MapStatusUpdateFactory.zoomTo(14f);
            mBaiduMap.setMapStatus(mapCenter);
            mBaiduMap.setMapStatus(u);
            LogUtils.d("YL", "定位成功。。。。。。。。。。。。。。");
            // Stopping after the first fix makes each button press a single locate rather than
            // continuous tracking.
            stopLocation();
        }
    }

    @Override
    public void onLocationFail() {
        ToastUtil.showMessage(mContext, "定位失败");
    }


    public void stopLocation() {
        if (mLocationUtil != null) {
            mLocationUtil.stopLocation();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The Baidu MapView has to be paused, resumed and destroyed together with the activity
        // that hosts it.
        mMapView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The location request is stopped before the map it would draw on is destroyed.
        stopLocation();
        mMapView.onDestroy();
    }
}
