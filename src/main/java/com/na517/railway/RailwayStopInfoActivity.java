/*
 * Displays a train's stopping stations from a list passed in the "stopInfoList" extra. initData
 * builds the adapter before initView runs, because initView attaches the adapter only if it
 * exists. Without extras the list shows nothing. A tap anywhere on the outer layout closes the
 * screen.
 */
package com.na517.railway;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.na517.R;
import com.na517.flight.BaseActivity;
import com.na517.model.RailwayStopInfo;
import com.na517.util.adapter.RailwayStopInfoAdapter;

import java.util.ArrayList;

public class RailwayStopInfoActivity extends BaseActivity {

    private RailwayStopInfoAdapter mRailwayStopInfoAdapter;
    private ListView stopInfoLv;
    private ArrayList<RailwayStopInfo> mStopInfoList = new ArrayList<RailwayStopInfo>();
    private LinearLayout wholeLay;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_railway_stop_info);
        initData();
        initView();
    }

    private void initData() {
        Bundle tempBundle = this.getIntent().getExtras();
        if (tempBundle != null) {
            // The extra is cast to the expected list type; the adapter is created only here, so it
            // stays null when no extras were supplied.
            mStopInfoList = (ArrayList<RailwayStopInfo>) tempBundle.getSerializable("stopInfoList");
            mRailwayStopInfoAdapter = new RailwayStopInfoAdapter(mContext);
            mRailwayStopInfoAdapter.setList(mStopInfoList);
        }
    }


    private void initView() {
        setTitleBarVisiable(true);
        stopInfoLv = (ListView) findViewById(R.id.stop_info_station_list);
        wholeLay = (LinearLayout) findViewById(R.id.whole_lay);

        // The null check covers an intent without extras, in which case the ListView is left
        // without an adapter.
        if (mRailwayStopInfoAdapter != null) {
            stopInfoLv.setAdapter(mRailwayStopInfoAdapter);
        }

        // The outer layout acts as the close control, so a tap anywhere on it finishes the
        // activity.
        wholeLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
