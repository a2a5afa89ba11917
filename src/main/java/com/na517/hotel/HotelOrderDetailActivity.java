/*
 * Shows one hotel order, fetched from the server by the orderId extra. onCreate binds the views in
 * initView, then getData posts the id to GetHotelOrderDetail. A parsed reply becomes mDetailInfo,
 * and fillDataInView copies it onto the views. A network error swaps the content for a retry panel
 * whose button calls getData again. The pay panel appears only for orders awaiting payment, and
 * its button passes mDetailInfo to the payment page; the title bar's right button dials the hotel
 * number.
 */
package com.na517.hotel;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.na517.R;
import com.na517.flight.BaseActivity;
import com.na517.model.HotelGuest;
import com.na517.model.HotelOrderDetailInfo;
import com.na517.model.HotelOrderRoomInfo;
import com.na517.model.response.HotelBedInfo;
import com.na517.net.NAError;
import com.na517.net.ResponseCallback;
import com.na517.net.StringRequest;
import com.na517.util.IntentUtils;
import com.na517.util.StringUtils;
import com.na517.util.TimeUtil;
import com.na517.util.ToastUtil;
import com.na517.view.MTextView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 酒店订单详情
 *
 */
public class HotelOrderDetailActivity extends BaseActivity implements View.OnClickListener {

    private String mOrderId;							//订单编号
    private TextView mTvOrderStatus;					//订单状态
    private TextView mTvName;							//酒店名称
    private TextView mTvAddress;						//酒店地址
    private TextView mTvTime;							//入住离店时间
    private TextView mTvHouseType;						//房型
    private TextView mTvOrderPrice;						//订单总价
    private TextView mTvRoomNum;						//房间数量
    private TextView mTvPerson;							//入住人
    private TextView mTvContactPhone;					//联系电话
    private TextView mTvOrderTime;						//下单时间
    private TextView mTvOrderNum;						//订单号
    private TextView mTvPayPrice;						//支付金额

    private MTextView mMTextView;
    private LinearLayout mPayLinearLayout;			//待支付布局
    private Button mButtonPay;						//去支付按钮
    /**
     * Null until a reply parses; it is set only in getData's success callback and read by
     * fillDataInView and the pay button.
     */
    private HotelOrderDetailInfo mDetailInfo;		//订单详情

    private View mViewContent;						//数据布局
    private LinearLayout mErrorView;				//网络连接失败布局

    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.activity_hotel_order_detail);
        initView();
        getData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mTitleBar.setImageOHVisible(false);
    }

    private void initView() {
        // The extras must carry orderId. It is read once here and reused by every retry.
        mOrderId = getIntent().getExtras().getString("orderId");
        //标题栏
        setTitleBarTitle(R.string.hotel_order_detail);
        setTitleRightButtonVivible(true);
        setTitleRightButtonDrawable(R.drawable.order_details_tel);

        //订单状态
        mTvOrderStatus = (TextView) findViewById(R.id.tv_order_status);
        //酒店名称
        mTvName = (TextView) findViewById(R.id.tv_name);
        //酒店地址
        mTvAddress = (TextView) findViewById(R.id.tv_address);
        //入住离店时间
        mTvTime = (TextView) findViewById(R.id.tv_time);
        //房型
        mTvHouseType = (TextView) findViewById(R.id.tv_house_type);
        //订单总价
        mTvOrderPrice = (TextView) findViewById(R.id.tv_order_price);
        //房间数量
        mTvRoomNum = (TextView) findViewById(R.id.tv_room_number);
        //入住人
        mTvPerson = (TextView) findViewById(R.id.tv_person);
        //联系电话
        mTvContactPhone = (TextView) findViewById(R.id.tv_contact_phone);
        //下单时间
        mTvOrderTime = (TextView) findViewById(R.id.tv_order_time);
        //订单号
        mTvOrderNum = (TextView) findViewById(R.id.tv_order_number);

        mMTextView = (MTextView) findViewById(R.id.mtv_desc);
        mMTextView.setMText("若您遇到付款后不能入住，请拨打客服电话：000-00000000 我们将第一时间为您解决。");
        mMTextView.setTextSize(15);
        mMTextView.setTextColor(Color.RED);

        //待支付布局
        mPayLinearLayout = (LinearLayout) findViewById(R.id.ll_pay);
        //去支付按钮
        mButtonPay = (Button) findViewById(R.id.hotel_btn_pay);
        mButtonPay.setOnClickListener(this);
        //支付金额
        mTvPayPrice = (TextView) findViewById(R.id.tv_pay_price);
        // The prefix is set once here; fillDataInView appends the amount after it.
        mTvPayPrice.setText("支付金额:￥");

        //数据布局
        mViewContent = findViewById(R.id.scrool_view);
        //网络连接失败布局
        mErrorView = (LinearLayout) findViewById(R.id.network_failed);
        Button btn = (Button) mErrorView.findViewById(R.id.net_error_btn_retry);
        btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.hotel_btn_pay:
                //支付页面传递的参数
                Bundle bundle = new Bundle();
                // putSerializable carries the whole order object to HotelOrderPayInfoActivity
                // under the key hotelOrderDetail.
                bundle.putSerializable("hotelOrderDetail", mDetailInfo);
                //取得房间列表中的第一个房间的早餐名字
                if (mDetailInfo.hotelRoomInfoList != null && mDetailInfo.hotelRoomInfoList.size() > 0) {
                    HotelOrderRoomInfo roomInfo = mDetailInfo.hotelRoomInfoList.get(0);
                    HotelBedInfo bedInfo = new HotelBedInfo();
                    bedInfo.breakfastName = roomInfo.breakfastName;
                }
                qStartActivity(HotelOrderPayInfoActivity.class, bundle);
                break;
            case R.id.net_error_btn_retry:
                // The content is shown again before refetching; onError hides it again if this
                // request also fails.
                mViewContent.setVisibility(View.VISIBLE);
                mErrorView.setVisibility(View.GONE);
                getData();
                break;
        }

    }

    /**
     * 同步服务器数据到界面
     */
    private void fillDataInView() {
        // Expects mDetailInfo to be non-null, which getData ensures before calling. Fields are
        // shown as received. Check-in and check-out go through TimeUtil.getMAD1 and are joined as
        // "in-out  共N天", with N taken from hotelStayTime.
        mTvOrderStatus.setText(mDetailInfo.hotelOrderState);			//订单状态
        mTvName.setText(mDetailInfo.hotelName);							//酒店名称
        mTvAddress.setText(mDetailInfo.address);						//酒店地址
        //格式化入住离店时间
        mTvTime.setText(TimeUtil.getMAD1(mDetailInfo.hotelCheckinTime)
                + "-"
                + TimeUtil.getMAD1(mDetailInfo.hotelCheckoutTime)
                + "  共"
                + mDetailInfo.hotelStayTime
                + "天");				   											//入住离店时间
        mTvHouseType.setText(mDetailInfo.roomName);			//房型
        mTvOrderPrice.setText("￥" + mDetailInfo.hotelOrderTotalPrice);				//订单总价
        mTvRoomNum.setText("房间数：" + mDetailInfo.roomCount + "间");				//房间数量
        mTvContactPhone.setText("联系方式：" + mDetailInfo.hotelContacts);	//联系方式
        mTvOrderTime.setText("下单时间：" + mDetailInfo.hotelOrderCreatTime);		//下单时间
        mTvOrderNum.setText("订单号：" + mDetailInfo.hotelOrderId);			//订单号


        //房间入住人
        mTvPerson.setText("房间入住人：");
        List<HotelGuest> guestList = mDetailInfo.guestInfoList;
        // Every guest name is followed by one space, so two guests A and B render as "房间入住人：A B ".
        if (guestList != null && guestList.size() > 0) {
            int Length = guestList.size();
            for (int i = 0; i < Length; i++) {
                mTvPerson.append(guestList.get(i).name + " ");				//所有入住人（可能为多个）
            }
        }

        //支付金额
        //付款金额=订单总价+ 快递费+ 手续费+ 其他费用
        SpannableString sp = new SpannableString(String.valueOf(mDetailInfo.hotelOrderTotalPrice + mDetailInfo.HotelExpressFee + mDetailInfo.commission + mDetailInfo.otherFee));
        // The amount is the sum of the total price, express fee, commission and other fee; for
        // example, 300 + 10 + 5 + 0 shows 315. getTextSize is in pixels, so the size span makes
        // the amount 60 px larger than the prefix.
        int textsize = Math.round(mTvPayPrice.getTextSize());
        AbsoluteSizeSpan span = new AbsoluteSizeSpan(textsize + 60);
        // Both spans cover only the amount string, so the "支付金额:￥" prefix already in the view
        // keeps its size and colour.
        sp.setSpan(span, 0, sp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan span1 = new ForegroundColorSpan(this.getResources().getColor(R.color.font_underliner_color));
        sp.setSpan(span1, 0, sp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvPayPrice.append(sp);
        //待支付订单显示支付布局
        if ("待支付".equals(mDetailInfo.hotelOrderState)) {
            // The pay panel is made visible only on an exact match of the state text 待支付, and
            // nothing here hides it again.
            mPayLinearLayout.setVisibility(View.VISIBLE);
        }


    }

    /**
     * 获取订单详情
     */
    private void getData() {

        try {
            // The request body is {"OrderID": mOrderId}. The outer JSONException can only come
            // from building it and is just printed.
            JSONObject json = new JSONObject();
            json.put("OrderID", mOrderId);
            StringRequest.start(mContext, json.toString(), "GetHotelOrderDetail", new ResponseCallback() {

                @Override
                public void onSuccess(String data) {
                    JSONObject json;
                    try {
                        // The loading dialog opened in onLoading is closed first, so it goes away
                        // on both the error-message path and the data path.
                        StringRequest.closeLoadingDialog();
                        json = new JSONObject(data);
                        //显示错误信息
                        String errorMsg = json.optString("ErrMsg");
                        // A non-empty ErrMsg takes priority: it is toasted, Result is ignored, and
                        // the views keep their initial state.
                        if (!StringUtils.isEmpty(errorMsg)) {
                            ToastUtil.showMessage(mContext, errorMsg);
                        } else {
                            // Result is a JSON string parsed by fastjson; a null result leaves
                            // mDetailInfo and the views unchanged.
                            HotelOrderDetailInfo info = JSON.parseObject(json.optString("Result"), HotelOrderDetailInfo.class);
                            if (info != null) {
                                mDetailInfo = info;
                                fillDataInView();
                            }
                        }
                    } catch (JSONException e) {
                        // A malformed reply only prints the stack trace; the retry panel is not
                        // shown in that case.
                        e.printStackTrace();
                    }

                }

                @Override
                public void onLoading(Dialog dlg) {
                    StringRequest.showLoadingDialog(R.string.loading_data);
                }

                @Override
                public void onError(NAError error) {
                    StringRequest.closeLoadingDialog();
                    // On a network failure the scroll content is replaced by the retry panel,
                    // whose button brings the content back and calls getData.
                    mViewContent.setVisibility(View.GONE);
                    mErrorView.setVisibility(View.VISIBLE);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void rightBtnClick() {
        // The right button was given the phone drawable in initView; it dials the number held in
        // the hotel_tel string resource.
        IntentUtils.call(mContext, getResources().getString(R.string.hotel_tel));
    }

}
