/*
 * Holds the payment confirmation screen's views in one object: train and station info, passenger
 * list, pay type rows with their check marks, prices and the pay button. Only the owning activity
 * is set here, and every view field stays null until assigned outside this class.
 */
package com.na517.railway;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.na517.view.SlideListView;

class RailwayOrderPayViews {
    TextView trainText;
    TextView backText;
    TextView cancelText;
    TextView titleText;
    TextView orderNumberText;
    TextView priceText;
    TextView startStationText;
    TextView startTimeText;
    ImageView backImage;
    LinearLayout passengerLayout;
    TextView passengerCountText;
    SlideListView passengerList;
    TextView endStationText;
    TextView endTimeText;
    RadioGroup payTypeGroup;
    RelativeLayout alipayLayout;
    RelativeLayout wechatLayout;
    RelativeLayout unionPayLayout;
    ImageView alipayCheckImage;
    ImageView wechatCheckImage;
    ImageView unionPayCheckImage;
    Button payButton;
    TextView detailToggleText;
    TextView payPriceText;
    final RailwayOrderPayConfirmActivity activity;

    RailwayOrderPayViews(RailwayOrderPayConfirmActivity activity) {
        this.activity = activity;
    }
}
