/*
 * Plain holder of the view references for OrderDetailActivity's order detail screen, with no logic
 * of its own. It holds text views for status, contact, phone, fare, tax, coupon and total price,
 * several dividers, and the layouts for voyages, passengers and other panels. Callbacks reach
 * these views through the activity's mViewHolder.
 */
package com.na517.flight;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

class OrderDetailViewHolder {
    TextView labelStatus;
    TextView titleText;
    TextView subtitleText;
    TextView noteText;
    TextView labelContact;
    TextView labelPhone;
    TextView pnrText;
    View dividerTop;
    View dividerLeft;
    View dividerMiddle;
    View dividerRight;
    View dividerBottom;
    View dividerSpacer;
    View dividerExtra;
    View dividerFooter;
    View dividerEnd;
    TextView refreshText;
    TextView contactText;
    TextView phoneText;
    TextView labelFare;
    TextView fareText;
    TextView labelTax;
    TextView taxText;
    TextView couponText;
    TextView labelTotal;
    TextView priceText;
    LinearLayout voyageLayout;
    LinearLayout airportLayout;
    LinearLayout contactLayout;
    LinearLayout passengerLayout;
    RelativeLayout headerLayout;
    RelativeLayout promoLayout;
    RelativeLayout refundLayout;
    TextView ruleText;
    LinearLayout priceLayout;
    FrameLayout contentFrame;
    /**
     * loadingLayout, errorLayout and backMealLayout are switched together by BackMealRulesCallback
     * so that one of them is visible at a time.
     */
    LinearLayout loadingLayout;
    RelativeLayout errorLayout;
    RelativeLayout changeLayout;
    RelativeLayout footerLayout;
    RelativeLayout actionLayout;
    LinearLayout backMealLayout;
    LinearLayout couponLayout;
    final OrderDetailActivity activity;

    OrderDetailViewHolder(OrderDetailActivity activity) {
        this.activity = activity;
    }
}
