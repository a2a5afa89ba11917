/*
 * Shows a hotel's introduction details and lets the user dial its phone number. onCreate looks up
 * the text views, fills them from a serialized HotelDetailBaseInfo stored under "hotelIntro" in
 * the launching intent's extras, and then registers this activity as the click listener of the
 * call view. Dialing uses whatever number is currently shown in the telephone view.
 */
package com.na517.hotel;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.na517.R;
import com.na517.flight.BaseActivity;
import com.na517.model.response.HotelDetailBaseInfo;
import com.na517.util.IntentUtils;
import com.na517.util.StringUtils;

/**
 * 酒店介绍
 */
public class HotelIntroduceActivity extends BaseActivity implements View.OnClickListener {

    private TextView mTvName;
    private TextView mTvTel;
    private TextView mTvCall;
    private TextView mTvOpenTime;
    private TextView mTvAddress;
    private TextView mTvService;
    private TextView mTvTraffic;
    private TextView mTvFacility;

    /**
     * Detail record read from the intent extras; it stays null until initData runs.
     */
    private HotelDetailBaseInfo mHotelDetailBaseInfo;

    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);

        setContentView(R.layout.activity_hotel_introduce);

        // The order matters: initData writes into views that initView looks up, and initListener
        // attaches to mTvCall.
        initView();

        initData();

        initListener();
    }

    private void initView() {

        mTitleBar.setTitle("酒店介绍");

        mTvName = (TextView) findViewById(R.id.hotel_tv_hotel_name);
        mTvTel = (TextView) findViewById(R.id.hotel_tv_tel);
        mTvCall = (TextView) findViewById(R.id.hotel_tv_call);
        mTvOpenTime = (TextView) findViewById(R.id.hotel_tv_open_time);
        mTvAddress = (TextView) findViewById(R.id.hotel_tv_address);
        mTvService = (TextView) findViewById(R.id.hotel_tv_service);
        mTvTraffic = (TextView) findViewById(R.id.hotel_tv_traffic);
        mTvFacility = (TextView) findViewById(R.id.hotel_tv_facility);
    }

    private void initListener() {
        mTvCall.setOnClickListener(this);
    }

    private void initData() {

        // The launching intent must carry extras holding a HotelDetailBaseInfo under "hotelIntro",
        // because the fields are read straight after the cast.
        mHotelDetailBaseInfo = (HotelDetailBaseInfo) getIntent().getExtras().getSerializable(
                "hotelIntro");

        mTvName.setText(mHotelDetailBaseInfo.hotelName);
        mTvTel.setText(mHotelDetailBaseInfo.contactPhone);
        mTvOpenTime.setText(mHotelDetailBaseInfo.openTime);
        mTvAddress.setText(mHotelDetailBaseInfo.address);
        mTvService.setText(mHotelDetailBaseInfo.hotelIntroduce);
        mTvTraffic.setText(mHotelDetailBaseInfo.tranffic);
        mTvFacility.setText(mHotelDetailBaseInfo.facilityName);

    }

    @Override
    public void onClick(View v) {
        if (v == mTvCall) {

            // The number dialed is the text shown in mTvTel, not a fresh read of
            // mHotelDetailBaseInfo; when that text is empty, the telephone view is hidden and no
            // call is made.
            if (StringUtils.isEmpty(mTvTel.getText().toString())) {

                mTvTel.setVisibility(View.GONE);

            } else {
                IntentUtils.call(mContext, mTvTel.getText().toString());
            }

        }

    }

}
