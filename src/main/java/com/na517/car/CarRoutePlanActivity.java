/*
 * Loads the recorded track for one order and draws it on a Baidu map. onCreate sets up the map at
 * zoom 14, reads the order number from the intent, and then requests GetCarOrderTrack. The
 * response is parsed with fastjson into MapCoordinatesInfo. If its location list is empty, a toast
 * is shown; otherwise addCustomElements draws the list as a polyline with start and end markers.
 * onPause, onResume and onDestroy forward the lifecycle to the MapView.
 */
package com.na517.car;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.na517.R;
import com.na517.flight.BaseActivity;
import com.na517.model.response.CarMapLoction;
import com.na517.model.response.MapCoordinatesInfo;
import com.na517.net.NAError;
import com.na517.net.ResponseCallback;
import com.na517.net.StringRequest;
import com.na517.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 行车轨迹
 */
public class CarRoutePlanActivity extends BaseActivity {

    private MapView mMapView = null;
    private BaiduMap mBaiduMap;
    private MapCoordinatesInfo mMapCoordinatesInfo;
    private String mOrderNum;
    /**
     * onSuccess replaces this list with the one from the response, so after a request it may be
     * null; addCustomElements runs only when it is non-empty.
     */
    private ArrayList<CarMapLoction> mMapLoction = new ArrayList<CarMapLoction>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_routeplan);
        initView();
        initDate();
        routeRequest();

    }

    public void initView() {
        mTitleBar.setTitle("行车轨迹");// 标题栏
        setTitleRightButtonVivible(false);// 右按钮不可见

        mMapView = (MapView) findViewById(R.id.map);
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        // Zoom level 14 is set before any overlay is added; the camera is not moved to the track
        // afterwards.
        MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(14.0f);
        mBaiduMap.setMapStatus(msu);

    }

    public void initDate() {

        Intent intent = getIntent();
        // 获取前一个页面传递的OrderId
        if (intent != null) {
            // The value is read from the "OrderId" extra but is sent to the server under the key
            // "OrderNum".
            mOrderNum = intent.getExtras().getString("OrderId");
            Log.e("xb", "编号" + mOrderNum);
        } else {
            Log.e("xb", "编号没获取到");
        }
    }

    /**
     * 轨迹请求
     */
    public void routeRequest() {

        JSONObject obj = new JSONObject();
        try {
            obj.put("OrderNum", mOrderNum);
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("xb", "行车轨迹请求发生异常");
        }

        StringRequest.start(mContext, obj.toString(), "GetCarOrderTrack", new ResponseCallback() {

            @Override
            public void onSuccess(String result) {
                StringRequest.closeLoadingDialog();
                // fastjson maps the raw response string onto MapCoordinatesInfo, and its
                // mapLoction list becomes the data to draw.
                mMapCoordinatesInfo = JSON.parseObject(result, MapCoordinatesInfo.class);
                mMapLoction = mMapCoordinatesInfo.mapLoction;

                // A null or empty list only shows a toast, and nothing is drawn on the map.
                if (mMapLoction == null || mMapLoction.size() == 0) {
                    ToastUtil.showMessage(mContext, "无行车记录数据.");
                } else {
                    addCustomElements();
                }

            }

            @Override
            public void onLoading(Dialog view) {
                StringRequest.showLoadingDialogUserText(R.string.car_logining);
            }

            @Override
            public void onError(NAError error) {
                StringRequest.closeLoadingDialog();
                ToastUtil.showMessage(mContext, "获取行车轨迹数据失败.");
            }
        });
    }

    public void addCustomElements() {

        // 添加轨迹折线
        List<LatLng> points = new ArrayList<LatLng>();
        for (int i = 0; i < mMapLoction.size(); i++) {
            // lat and lng arrive as strings and are parsed to doubles, latitude first; a
            // non-numeric value throws NumberFormatException.
            LatLng p = new LatLng(Double.parseDouble(mMapLoction.get(i).lat), Double.parseDouble(mMapLoction.get(i).lng));
            points.add(p);
        }

        // A line needs at least two points, so a single location gets markers only; the line is 10
        // wide with color 0xAAFF0000, a partly transparent red.
        if (points.size() >= 2) {
            OverlayOptions ooPolyline = new PolylineOptions().width(10).color(0xAAFF0000).points(points);
            mBaiduMap.addOverlay(ooPolyline);
        }
        for (int i = 0; i < points.size(); i++) {
            // With one point, index 0 is also the last index, so the start and end markers are
            // both placed on the same spot.
            if (i == 0) {
                // 添加起点
                BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.icon_st);
                OverlayOptions option = new MarkerOptions().position(points.get(i)).icon(bitmap);

                mBaiduMap.addOverlay(option);
            }

            if (i == points.size() - 1) {
                // 添加终点
                BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.icon_en);
                OverlayOptions option = new MarkerOptions().position(points.get(i)).icon(bitmap);

                mBaiduMap.addOverlay(option);
            }
        }

    }

    @Override
    protected void onPause() {
        // The map view receives each lifecycle call before the activity's own super call.
        mMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        mMapView.onResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        mMapView.onDestroy();
        super.onDestroy();
    }
}
