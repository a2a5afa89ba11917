/*
 * Shows a confirmation screen for refunding a railway order and submits the refund request.
 * onCreate binds the views, then initData reads the order and a time value from the intent extras
 * and passes them to fillData. fillData computes the refund fee and amount into fields, writes
 * per-passenger and total prices back onto the order, and fills the trip, passenger and contact
 * views. A click on the confirm button sends that same order object to the RailwayApplyRefund
 * request through goRefund. On success it opens the refund details screen with the order.
 */
package com.na517.railway;

import android.app.Dialog;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.na517.R;
import com.na517.flight.BaseActivity;
import com.na517.model.Passenger;
import com.na517.model.RailwayOrder;
import com.na517.model.param.RailwayOrderCreateParam;
import com.na517.model.response.RailwayOrderCreateResponse;
import com.na517.net.NAError;
import com.na517.net.ResponseCallback;
import com.na517.net.StringRequest;
import com.na517.util.ConfigUtils;
import com.na517.util.DialogUtils;
import com.na517.util.LogUtils;
import com.na517.util.StringUtils;
import com.na517.util.TimeUtil;
import com.na517.util.ToastUtil;
import com.na517.util.TrainUtil;
import com.na517.util.adapter.RailwayPassengerAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class RailwayTicketConfirmRefundActivity extends BaseActivity implements View.OnClickListener {

    private TextView mTvExpectedFee;//退票金额
    private TextView mTvFee;//手续费
    private TextView mTvDepDay;//出发日期
    private TextView mTvDepWeek;//出发星期
    private TextView mTvTrainNumAndType;//车次和车种
    private TextView mTvStartStation;//出发站
    private TextView mTvStopStation;//停靠站
    private TextView mTvStartTime;//出发时间
    private TextView mTvStopTime;//停靠时间
    private TextView mTvLastDay;//经历天数
    private ListView mLvPassengers;//乘客信息
    private TextView mTvContacts;//联系人

    private Button mBtConfirm;//确认退票

    private RailwayOrderCreateParam mOrderRefundParam = new RailwayOrderCreateParam();

    private RailwayOrder mRefundOrder ;
    private ArrayList<Passenger> pList = new ArrayList<Passenger>();
    /**
     * Value of the "currentTime" extra; fillData compares it against thresholds counted in hours,
     * such as 15 * 24 = 360.
     */
    private int mCurrentHour;
    /**
     * 退款金额,去掉手续费
     */
    double mRefundPrice = 0d;

    /**
     * Fee charged for the refund, rounded up to a whole unit with a minimum of 2 whenever a fee
     * applies; 0 when currentTime is 360 or more.
     */
    double mRefundFee = 0;
    /**
     * Sum over all passengers of ticketPrice minus DifferenceRefund; fillData adds to this field
     * rather than resetting it, so the totals hold only for a single call per screen.
     */
    double price = 0;

    /**
     * 差额退款总额
     */
    double mTotolDifferFee = 0d;

    double feeRate = 0;

    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.activity_ticket_confirm_refund);
        initView();
        initData();
    }

    private void initData() {
        try {
            // These keys must match what the launching screen puts in. Any exception is only
            // printed, including a ParseException from the date parsing in fillData, and that
            // leaves the views partly filled.
            mRefundOrder = (RailwayOrder) getIntent().getExtras().getSerializable("refoundOrder");
            mCurrentHour = getIntent().getExtras().getInt("currentTime");
            pList = mRefundOrder.passengerList;
            LogUtils.e("HY", "获取的mCurrentHour" + mCurrentHour);
            if (mRefundOrder != null) {
                fillData(mRefundOrder, mCurrentHour);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        mTitleBar.setTitle("确认退款");
        mTvExpectedFee = (TextView) findViewById(R.id.ticket_refund_expected_fee_tv);
        mTvFee = (TextView) findViewById(R.id.ticket_refund_fee_tv);
        mTvDepDay = (TextView) findViewById(R.id.ticket_refund_date_tv);
        mTvDepWeek = (TextView) findViewById(R.id.ticket_refund_week_tv);
        mTvTrainNumAndType = (TextView) findViewById(R.id.ticket_refund_train_number_tv);
        mTvStartStation = (TextView) findViewById(R.id.ticket_refund_start_station_tv);
        mTvStopStation = (TextView) findViewById(R.id.ticket_refund_end_station_tv);
        mTvStartTime = (TextView) findViewById(R.id.ticket_refund_start_time_tv);
        mTvStopTime = (TextView) findViewById(R.id.ticket_refund_end_time_tv);
        mTvLastDay = (TextView) findViewById(R.id.ticket_refund_last_day_tv);
        mLvPassengers = (ListView) findViewById(R.id.ticket_refund_passenger_list);
        mTvContacts = (TextView) findViewById(R.id.ticket_refund_contacts_tv);
        mBtConfirm = (Button) findViewById(R.id.btn_confirm_refund);
        mBtConfirm.setOnClickListener(this);
    }

    public void fillData(RailwayOrder newOrder, int currentTime) throws ParseException {
        for (int i = 0; i < pList.size(); i++) {
            price += pList.get(i).ticketPrice - pList.get(i).DifferenceRefund;
            mTotolDifferFee += pList.get(i).DifferenceRefund;
            LogUtils.e("HY", "ticketPrice" + pList.get(i).ticketPrice);
        }
        LogUtils.e("HY", "price" + price);
        //*********计算退款手续费********//
        if (currentTime < (15 * 24)) {// 小于15天
            if (currentTime > 49) {//大于两天
                feeRate = 0.05;
            } else {
                if (currentTime < (24 + 1)) {
                    feeRate = 0.20;
                } else {
                    feeRate = 0.10;
                }
            }
            mRefundFee = Math.ceil(price * feeRate);
            // Minimum fee: price 20 at 5% gives ceil(1.0) = 1, which is raised to 2.
            if (mRefundFee < 2) {
                mRefundFee = 2;
            }
        } else {
            mRefundFee = 0;
        }
        // 计算退款金额
        mRefundPrice = price - mRefundFee;
        // Per-passenger refund carried in the request: 570 over 2 passengers gives floor(285.0) =
        // 285. goRefund later overwrites this field with the floored total before opening the
        // details screen.
        mRefundOrder.TicketPrice = Math.floor(mRefundPrice / pList.size());
        //标记差额退款
        if(newOrder.differenceRefundPrice<= 0 ){
            mTvExpectedFee.setText("￥" +mRefundPrice);
        }else{
            SpannableString spannableString = new SpannableString("￥" +mRefundPrice+ "(" + "差额退款:￥" +mTotolDifferFee+ ")");
            AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan((int) mTvExpectedFee.getTextSize() - 10);
            int index = spannableString.toString().indexOf("(");
            spannableString.setSpan(absoluteSizeSpan, index, spannableString.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTvExpectedFee.setText(spannableString);
        }

        mTvFee.setText("￥" + mRefundFee);
        // Fee plus refund equals price, the ticket total net of difference refunds.
        mRefundOrder.orderTotalPrice = mRefundFee + mRefundPrice;

        mTvDepDay.setText(newOrder.depDate);// 出发日期
        mTvDepWeek.setText(TimeUtil.getWeekFromSting(newOrder.depDate));// 出发星期
        mTvTrainNumAndType.setText(newOrder.tripNumber + "(" + TrainUtil.getLineType(newOrder.tripNumber) + ")");// 车次和车种
        mTvStartStation.setText(newOrder.startStation);// 出发站
        mTvStopStation.setText(newOrder.stopStation);// 停靠站
        mTvStartTime.setText(newOrder.depTime);// 出发时间
        mTvStopTime.setText(newOrder.arrTime);// 停靠时间

        Calendar startCalen = Calendar.getInstance();
        Calendar endCalen = Calendar.getInstance();
        SimpleDateFormat mformat = new SimpleDateFormat("yyyy-MM-dd");
        Date startdate = mformat.parse(newOrder.depDate);
        Date enddate = mformat.parse(newOrder.ArriveDate);

        startCalen.setTime(startdate);
        endCalen.setTime(enddate);
        // Whole days between the two yyyy-MM-dd dates; a suffix such as "(+1)" appears only when
        // arrival falls on a later day.
        long days = (endCalen.getTimeInMillis() - startCalen.getTimeInMillis()) / (60 * 60 * 24 * 1000L);
        if (days > 0)
            mTvLastDay.setText("(+" + days + ")");

        RailwayPassengerAdapter passengerAdapter = new RailwayPassengerAdapter(mContext);
        passengerAdapter.setList(newOrder.passengerList);
        mLvPassengers.setAdapter(passengerAdapter);
        // This must run after setAdapter, because the height is measured through the adapter.
        setListViewHeightBasedOnChildren(mLvPassengers);
        mLvPassengers.setEnabled(false);// 取消ListView的点击
        mTvContacts.setText(newOrder.ticketsContact + " " + newOrder.ticketsContactPhone);

    }

    /**
     * Sets the list's height to the sum of all item heights plus the dividers between them, so
     * every passenger row shows without the list scrolling. Each row is inflated afresh with a
     * null convertView and measured with unconstrained specs.
     */
    public static void setListViewHeightBasedOnChildren(ListView mListView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = mListView.getAdapter();
        if (listAdapter != null) {
            int totalHeight = 0;
            for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
                View listItem = listAdapter.getView(i, null, mListView);
                listItem.measure(0, 0); // 计算子项View 的宽高
                totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
            }
            ViewGroup.LayoutParams params = mListView.getLayoutParams();
            params.height = totalHeight + (mListView.getDividerHeight() * (listAdapter.getCount() - 1));
            // listView.getDividerHeight()获取子项间分隔符占用的高度
            // params.height最后得到整个ListView完整显示需要的高度
            mListView.setLayoutParams(params);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the confirm button registers this listener, so every click submits the refund.
        goRefund(mRefundOrder);

    }

    /**
     * 提交退票申请
     *
     * @param mRailwayOrder
     */
    private void goRefund(final RailwayOrder mRailwayOrder) {
        // This is the same object fillData wrote TicketPrice and orderTotalPrice onto. It is
        // serialized together with the user name as the request body.
        if (mRailwayOrder != null) {
            mOrderRefundParam.TicketInfo = mRailwayOrder;
            mOrderRefundParam.UserName = ConfigUtils.getUserName(mContext);

            StringRequest.start(mContext, JSON.toJSONString(mOrderRefundParam), "RailwayApplyRefund",
                    new ResponseCallback() {

                        @Override
                        public void onSuccess(String str) {
                            StringRequest.closeLoadingDialog();
                            RailwayOrderCreateResponse mReponse = JSON.parseObject(str,
                                    RailwayOrderCreateResponse.class);
                            // A non-empty errMsg marks a rejected refund, even though the request
                            // itself succeeded.
                            if (!StringUtils.isEmpty(mReponse.errMsg)) {
                                DialogUtils.showAlertString(mContext, R.string.ticket_refund_fail, mReponse.errMsg);
                            } else {
                                //提交退票申请成功
                                String notice = "退票申请提交成功，申请结果将会以通知栏形式告知";
                                ToastUtil.showMessage(mContext, notice);
                                //跳转到退票订单详情
                                mRailwayOrder.TicketPrice = Math.floor(mRefundPrice);
                                mRailwayOrder.orderStatus = 1005;
                                Bundle mBundle = new Bundle();
                                mBundle.putSerializable("refundOrder", mRailwayOrder);
                                mBundle.putInt("Entrance", 1);
                                qStartActivity(RailwayRefundOrderDetailsActivity.class, mBundle);
                            }
                        }

                        @Override
                        public void onLoading(Dialog dialog) {
                            StringRequest.showLoadingDialog(R.string.loading);
                        }

                        @Override
                        public void onError(NAError error) {
                            // On error, the loading dialog is closed and a failure message is shown.
                            StringRequest.closeLoadingDialog();
                            DialogUtils.showAlert(mContext, R.string.hint, R.string.ticket_refund_fail);
                        }
                    });
        } else {
            DialogUtils.showAlert(mContext, R.string.hint, R.string.refundordernull);
        }
    }

}
