/*
 * Shows one car-hire order for an airport pickup or drop-off. The data comes from two serialized
 * intent extras. Labels, colours and which views show are chosen from the numeric OrderStatus. The
 * screen also offers fee detail, pay, cancel and a service-phone action. onCreate reads the
 * extras, binds views, then fills them, and setDataForView needs both objects and all views to be
 * ready. A successful payment result overwrites the status and refetches the detail from
 * "CarOrderDetail" before rendering again. A successful "CancelCarOrder" request, the back key and
 * the title's left button all finish with RESULT_OK.
 */
package com.na517.car;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.na517.R;
import com.na517.flight.BaseActivity;
import com.na517.model.param.CancelCarOrderParam;
import com.na517.model.param.CarOrderConfirm;
import com.na517.model.param.CarOrderDetailParam;
import com.na517.model.response.CarOrderBase;
import com.na517.model.response.CarOrderDetailInfo;
import com.na517.net.NAError;
import com.na517.net.ResponseCallback;
import com.na517.net.StringRequest;
import com.na517.uas.TotalUsaAgent;
import com.na517.util.IntentUtils;
import com.na517.util.StringUtils;
import com.na517.util.ToastUtil;
import com.na517.util.finaldb.AirLineFinalUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class CarOrderDetailActivity extends BaseActivity implements View.OnClickListener  {
	/**
	 * 接机
	 */
	public static final int RECEIVE_PLANE = 0;
	/**
	 * 送机
	 */
	public static final int SEND_PLANE = 1;
	/**
	 * 请求支付
	 */
	public static final int REQUEST_PAY = 1;
	/**
	 * 取消订单
	 */
	public static final int CANCEL_CAR_ORDER_TYPE = 1;
    /**
     * Recreated on every getUseCarTimeStr call with the pattern yyyy-MM-dd HH:mm:ss.
     */
    SimpleDateFormat mSdf;
    private Context mContext;
    /**
     * Read from the "OrderDetail" extra and replaced when the detail is refetched after payment;
     * its OrderStatus drives nearly every branch below.
     */
    private CarOrderDetailInfo mCarOrderDetailInfo;
    /**
     * Read from the "Order" extra; supplies OrderId, CreateTime, CarUseType, times and addresses,
     * and is never refetched.
     */
    private CarOrderBase mCarOrderList;
    /**
     * Rebuilt on each refetch and carries only the order id and an empty Tel.
     */
    private CarOrderDetailParam mOrderDetailParam;
    
    /**
     * Made visible only by status 9 in setCarOrderStatusView; otherwise it keeps its layout
     * visibility.
     */
    private LinearLayout mLayoutTotalPrice;
	private TextView mTvPayPriceTip;
	private TextView mTvFeeDetail;
    private TextView mTvPrice;
    private TextView mTvRebate;
    private TextView mTvPayPrice;
    private TextView mTvDeliveryPrice;
    private TextView mTvCreateOrderTime;
    private TextView mTvOrderStatus;
    private ImageView mIvCarOrderTime;
    private TextView mTvUseCardTime;
    private TextView mTvStart;
    private TextView mTvAirLine;
    private TextView mTvCostTime;
    private TextView mTvEnd;
    private TextView mTvContainPersonLuggage;
    private TextView mTvCarType;
    private TextView mTvContact;
    private TextView mTvDriver;
    private TextView mTvPlateNumber;
    private TextView mTvInvoiceTitle;
    private TextView mTvInvoiceType;
    private TextView mTvDeliveryContact;
    private TextView mTvDeliveryAddress;
    /**
     * Shown for statuses 5 to 11 by setCarOrderStatusView, but setDataForView hides it again when
     * neither driver nor car text exists.
     */
    private LinearLayout mLayoutSendCarInfo;
    private LinearLayout mLayoutReceiptInfo;
    private TextView mTvPrompt;
    private Button mBtnPay;
    private Button mBtnCancel;
    
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_order_detail);
        // Views must be bound before setDataForView runs, because it writes to every view field.
        initData();
        initView();
        setDataForView();
    }
    
    @Override
    protected void onResume(){
    	super.onResume();
    	// Runs on every resume rather than once, so the title bar image is hidden again after
    	// returning from the pay or fee screens.
    	mTitleBar.setImageOHVisible(false);
    }
    
    private void initData() {
    	mContext = this;
    	// Both extras must be present, because setDataForView dereferences both objects without
    	// null checks.
    	mCarOrderDetailInfo = (CarOrderDetailInfo)getIntent().getExtras().getSerializable("OrderDetail");
    	mCarOrderList = (CarOrderBase)getIntent().getExtras().getSerializable("Order");
    }
    
    private void initView(){
    	// 标题
		mTitleBar.setTitle("订单详情");
		// The right title button is a phone icon, and rightBtnClick dials the service number.
		this.setTitleRightButtonVivible(true);
		this.setTitleRightButtonDrawable(R.drawable.order_details_tel);
		mTitleBar.setRightBtnTextInfo("我有疑问");
		
		mLayoutTotalPrice = (LinearLayout) findViewById(R.id.car_ll_total_price);
		mTvPayPriceTip = (TextView) findViewById(R.id.car_tv_pay_price_tip);
		mTvFeeDetail = (TextView) findViewById(R.id.car_tv_fee_detail);
		mTvPrice = (TextView) findViewById(R.id.car_tv_price);
    	mTvRebate = (TextView) findViewById(R.id.car_tv_rebate);
    	mTvPayPrice = (TextView) findViewById(R.id.car_tv_pay_price);
    	mTvDeliveryPrice = (TextView) findViewById(R.id.car_tv_delivery_price);
    	mTvCreateOrderTime = (TextView) findViewById(R.id.car_create_order_time);
    	mTvOrderStatus = (TextView) findViewById(R.id.car_tv_order_status);
    	mIvCarOrderTime = (ImageView) findViewById(R.id.car_iv_order_type);
    	mTvUseCardTime = (TextView) findViewById(R.id.car_tv_usecar_time);
    	mTvStart = (TextView) findViewById(R.id.car_tv_start);
    	mTvAirLine = (TextView) findViewById(R.id.car_tv_air_line);
    	mTvCostTime = (TextView) findViewById(R.id.car_cost_time);
    	mTvEnd = (TextView) findViewById(R.id.car_tv_end);
    	mTvContainPersonLuggage = (TextView) findViewById(R.id.car_tv_contain_person_luggage);
    	mTvCarType = (TextView) findViewById(R.id.car_tv_car_type);
    	mTvContact = (TextView) findViewById(R.id.car_tv_contact);
    	mTvDriver = (TextView) findViewById(R.id.car_tv_driver);
    	mTvPlateNumber = (TextView) findViewById(R.id.car_tv_plate_number);
    	mTvInvoiceTitle = (TextView) findViewById(R.id.car_tv_invoice_title);
    	mTvInvoiceType = (TextView) findViewById(R.id.car_tv_invoice_type);
    	mTvDeliveryContact = (TextView) findViewById(R.id.car_tv_delivery_contact);
    	mTvDeliveryAddress = (TextView) findViewById(R.id.car_tv_delivery_address);
    	
    	mLayoutSendCarInfo = (LinearLayout) findViewById(R.id.car_ll_send_info);
    	mLayoutReceiptInfo = (LinearLayout) findViewById(R.id.car_ll_receipt_info);
    	
    	mTvPrompt = (TextView) findViewById(R.id.car_tv_prompt);
    	
    	mBtnPay = (Button) findViewById(R.id.car_btn_pay_now);
    	mBtnCancel = (Button) findViewById(R.id.car_btn_cancel);
    	
    	// These are the only three click targets; onClick dispatches on their view ids.
    	mTvFeeDetail.setOnClickListener(this);
    	mBtnPay.setOnClickListener(this);
    	mBtnCancel.setOnClickListener(this);
    }
    
	private void setDataForView() {
		// Runs first, so the visibility calls later in this method override it. For example, the
		// cancel button is decided again at the end, and the send-car section may be hidden after
		// being shown.
		setCarOrderStatusView();
		// Only status 9 fills the total price and rebate, matching the only status that shows
		// mLayoutTotalPrice.
		if(9 == mCarOrderDetailInfo.OrderStatus){
			mTvPrice.setText("¥"+ removeZeroDecimal(mCarOrderDetailInfo.OrderTotalMoney));
			mTvRebate.setText("(返点" + removeZeroDecimal(mCarOrderDetailInfo.Rebate)+"%)");
		}
		// 这些状态下显示已付押金，其余显示实付金额
		if((1 == mCarOrderDetailInfo.OrderStatus)
				|| (2 == mCarOrderDetailInfo.OrderStatus)
				|| (3 == mCarOrderDetailInfo.OrderStatus)
				|| (5 == mCarOrderDetailInfo.OrderStatus)
				|| (6 == mCarOrderDetailInfo.OrderStatus)
				|| (7 == mCarOrderDetailInfo.OrderStatus)
				|| (8 == mCarOrderDetailInfo.OrderStatus)
				|| (10 == mCarOrderDetailInfo.OrderStatus)){
			// These are the statuses labelled "已付押金" in setCarOrderStatusView. Statuses 4, 9, 11
			// and 12 fall to the else branch and show FactPayMoney under "实付金额".
			mTvPayPrice.setText("¥"+ removeZeroDecimal(mCarOrderDetailInfo.HasPayDeposit));
		}else{
			mTvPayPrice.setText("¥"+ removeZeroDecimal(mCarOrderDetailInfo.FactPayMoney));
		}
		if(1 == mCarOrderDetailInfo.OrderStatus){
			// The express fee note is hidden only for status 1 and shown for every other status.
			mTvDeliveryPrice.setVisibility(View.GONE);
		}else{
			mTvDeliveryPrice.setVisibility(View.VISIBLE);
			mTvDeliveryPrice.setText("(含¥"+removeZeroDecimal(mCarOrderDetailInfo.ExpressFee)+"邮寄费)");
		}
		mTvCreateOrderTime.setText(mCarOrderList.CreateTime);
		mTvOrderStatus.setText(CarOrderBase.getStatus(mCarOrderDetailInfo.OrderStatus));
		setStatusTextColor(mCarOrderDetailInfo.OrderStatus);
		
		// A CarUseType other than 0 or 1 leaves the icon untouched, and getCarUseType returns an
		// empty time label for it.
		if(mCarOrderList.CarUseType == RECEIVE_PLANE){
			mIvCarOrderTime.setBackgroundResource(R.drawable.car_icon_meet);
		}else if(SEND_PLANE == mCarOrderList.CarUseType){
			mIvCarOrderTime.setBackgroundResource(R.drawable.car_icon_send);
		}
		mTvUseCardTime.setText(getCarUseType(mCarOrderList.CarUseType,
				mCarOrderList.Time, mCarOrderList.ServeStartTime,
				mCarOrderList.ServeEndTime));
		mTvStart.setText(mCarOrderList.StartAddress);
		if (!StringUtils.isEmpty(mCarOrderDetailInfo.FlightNo)) {
			// The first two characters of FlightNo go to the airline-name lookup as given, and
			// only the displayed number is upper-cased. For example, "ab1234" looks up "ab" and
			// shows the name followed by " AB1234". FlightNo needs at least two characters for the
			// substring.
			mTvAirLine.setText(AirLineFinalUtil.getInstance(mContext)
					.getAirNameFromCode(mCarOrderDetailInfo.FlightNo.substring(0, 2))
					+ " "
					+ mCarOrderDetailInfo.FlightNo.toUpperCase(Locale.ENGLISH));
		} else {
			mTvAirLine.setText("");
		}
		if ((8 == mCarOrderDetailInfo.OrderStatus)
				|| (9 == mCarOrderDetailInfo.OrderStatus)) {
			// Statuses 8 and 9 use the "实际" wording with Distance; the other statuses use
			// PlanDistance. Both branches print PlanTime for the minutes.
			mTvCostTime.setText("实际时长"
					+ removeZeroDecimal(mCarOrderDetailInfo.PlanTime)
					+ "分钟，行驶"
					+ removeZeroDecimal(mCarOrderDetailInfo.Distance) + "公里");
		} else {
			mTvCostTime.setText("预计时长"
					+ removeZeroDecimal(mCarOrderDetailInfo.PlanTime)
					+ "分钟，行驶"
					+ removeZeroDecimal(mCarOrderDetailInfo.PlanDistance) + "公里");
		}

		mTvEnd.setText(mCarOrderList.Destination);
		// getCarType returns an empty string for unknown codes, so the text then starts with the
		// spaces.
		mTvContainPersonLuggage.setText(getCarType(mCarOrderDetailInfo.CarType) + "  最多可乘坐" + mCarOrderDetailInfo.ContainPerson +"人");
		mTvCarType.setText(mCarOrderDetailInfo.UsableCarLabel
				+ " 等同级车");
		mTvContact.setText(mCarOrderDetailInfo.PassengerName
				+ "(" + mCarOrderDetailInfo.PassengerPhone + ")");
		//派车信息
		if(1 == mCarOrderDetailInfo.OrderStatus
				|| 2 == mCarOrderDetailInfo.OrderStatus
				|| 3 == mCarOrderDetailInfo.OrderStatus
				|| 4 == mCarOrderDetailInfo.OrderStatus
				|| 12 == mCarOrderDetailInfo.OrderStatus){
			// 这些状态不显示派车信息
		}else{
			// Reached for every status except 1, 2, 3, 4 and 12; those statuses leave the driver
			// and plate texts at their layout values.
			String driverName = mCarOrderDetailInfo.DriverName;
			String driverPhone = mCarOrderDetailInfo.DriverPhone;
			String carNo = mCarOrderDetailInfo.CarNo;
			String cardLabel = mCarOrderDetailInfo.CardLabel;
			String drivePhone = "";
			String driverPhoneCar = "";
			// Builds "name(phone)", "name", "(phone)" or an empty string. For example, an empty
			// name with phone "123" gives "(123)".
			if(!StringUtils.isEmpty(driverName)){
				drivePhone = driverName;
				if(!StringUtils.isEmpty(driverPhone)){
					drivePhone += "("+driverPhone+")";
				}
			}else{
				if(!StringUtils.isEmpty(driverPhone)){
					drivePhone = "("+driverPhone+")";
				}
			}
			// The plate text follows the same rule: "carNo(label)", "carNo", "(label)" or empty.
			if(!StringUtils.isEmpty(carNo)){
				driverPhoneCar = carNo;
				if(!StringUtils.isEmpty(cardLabel)){
					driverPhoneCar += "("+cardLabel+")";
				}
			}else{
				if(!StringUtils.isEmpty(cardLabel)){
					driverPhoneCar = "("+cardLabel+")";
				}
			}
			// The section is hidden only when both strings are empty. Otherwise both are written,
			// even if one is empty.
			if(StringUtils.isEmpty(drivePhone) && StringUtils.isEmpty(driverPhoneCar)){
				mLayoutSendCarInfo.setVisibility(View.GONE);
			}else{
				mTvDriver.setText(drivePhone);
				mTvPlateNumber.setText(driverPhoneCar);
			}
		}
		//发票信息 
		if(StringUtils.isEmpty(mCarOrderDetailInfo.ReceiptTitle)
				|| StringUtils.isEmpty(mCarOrderDetailInfo.ReceiptType)
				|| StringUtils.isEmpty(mCarOrderDetailInfo.ReceiverName)
				|| StringUtils.isEmpty(mCarOrderDetailInfo.ReceiverPhone)
				|| StringUtils.isEmpty(mCarOrderDetailInfo.Address)){
			// The invoice section appears only when all five invoice fields are non-empty.
			mLayoutReceiptInfo.setVisibility(View.GONE);
		}else{
			mLayoutReceiptInfo.setVisibility(View.VISIBLE);
			mTvInvoiceTitle.setText(mCarOrderDetailInfo.ReceiptTitle);
			mTvInvoiceType.setText(mCarOrderDetailInfo.ReceiptType);
			mTvDeliveryContact.setText(mCarOrderDetailInfo.ReceiverName+" "+mCarOrderDetailInfo.ReceiverPhone);
			mTvDeliveryAddress.setText(mCarOrderDetailInfo.Address);
		}
		
		//按钮
		if((1 == mCarOrderDetailInfo.OrderStatus)
				|| (2 == mCarOrderDetailInfo.OrderStatus)
				|| (5 == mCarOrderDetailInfo.OrderStatus)
				|| (6 == mCarOrderDetailInfo.OrderStatus)){
			// Uses the same four statuses as cancelOrderBtn, so the cancel request can only be
			// sent from a visible button.
			mBtnCancel.setVisibility(View.VISIBLE);
		}else{
			mBtnCancel.setVisibility(View.GONE);
		}
	}

	// 按订单状态设置支付提示和各控件的显示
	private void setCarOrderStatusView(){
        // Each listed status sets the pay tip label and toggles some views. Unlisted statuses
        // change nothing. A re-render after a refetch only touches the views the new status's case
        // names, so other views keep their earlier visibility.
        switch (mCarOrderDetailInfo.OrderStatus) {
		case 1:
			mTvPayPriceTip.setText("已付押金:");
			mTvFeeDetail.setVisibility(View.GONE);
			// Status 1 is the only case that shows the pay button.
			mBtnPay.setVisibility(View.VISIBLE);
			mBtnCancel.setVisibility(View.VISIBLE);
			break;
		case 2:
			mTvPayPriceTip.setText("已付押金:");
			mTvFeeDetail.setVisibility(View.GONE);
			mBtnCancel.setVisibility(View.VISIBLE);
			break;
		case 3:
			mTvPayPriceTip.setText("已付押金:");
			mTvFeeDetail.setVisibility(View.GONE);
			break;
		case 4:
			mTvPayPriceTip.setText("实付金额:");
			mTvFeeDetail.setVisibility(View.GONE);
			break;
		case 5:
			mTvPayPriceTip.setText("已付押金:");
			mTvFeeDetail.setVisibility(View.GONE);
			mBtnCancel.setVisibility(View.VISIBLE);
			mLayoutSendCarInfo.setVisibility(View.VISIBLE);
			break;
		case 6:
			mTvPayPriceTip.setText("已付押金:");
			mTvFeeDetail.setVisibility(View.GONE);
			mBtnCancel.setVisibility(View.VISIBLE);
			mLayoutSendCarInfo.setVisibility(View.VISIBLE);
			break;
		case 7:
			mTvPayPriceTip.setText("已付押金:");
			mTvFeeDetail.setVisibility(View.GONE);
			mLayoutSendCarInfo.setVisibility(View.VISIBLE);
			break;
		case 8:
			mTvPayPriceTip.setText("已付押金:");
			mTvFeeDetail.setVisibility(View.VISIBLE);
			mLayoutSendCarInfo.setVisibility(View.VISIBLE);
			break;
		case 9:
			mTvPayPriceTip.setText("实付金额:");
			// Status 9 is the only case that reveals the total price row.
			mLayoutTotalPrice.setVisibility(View.VISIBLE);
			mLayoutSendCarInfo.setVisibility(View.VISIBLE);
			mTvFeeDetail.setVisibility(View.VISIBLE);
			break;
		case 10:
			mTvPayPriceTip.setText("已付押金:");
			mTvFeeDetail.setVisibility(View.GONE);
			mLayoutSendCarInfo.setVisibility(View.VISIBLE);
			break;
		case 11:
			mTvPayPriceTip.setText("实付金额:");
			mLayoutSendCarInfo.setVisibility(View.VISIBLE);
			mTvFeeDetail.setVisibility(View.GONE);
			break;
		case 12:
			mTvPayPriceTip.setText("实付金额:");
			mTvFeeDetail.setVisibility(View.GONE);
			// Status 12 hides the pay button and writes the cancellation prompt.
			mBtnPay.setVisibility(View.GONE);
			mTvPrompt.setText("由于您主动取消或超过支付时间，订单已取消，如需用车，请您重新预定");
			break;
		default:
			break;
		}
	}

	/**
	 * Cuts the decimals to at most two digits by truncation, then drops trailing zeros. Examples:
	 * "12.345" gives "12.34", "12.50" gives "12.5", "12.05" stays "12.05", and "12.00" gives "12".
	 * Null or empty input gives "0", and input without a dot is returned unchanged.
	 */
	private String removeZeroDecimal(String str){
		if(StringUtils.isEmpty(str)){
			str = "0";
		}else{
			if(str.contains(".")){
				String[] Strs = str.split("[.]");
				if(Strs[1].length()>2){
					Strs[1] = Strs[1].substring(0, 2);
				}
				if("00".equals(Strs[1])){
					str = Strs[0];
				}else{
					// The two checks compare Strs[1], which neither assignment changes, so exactly
					// one of them applies.
					if(Integer.parseInt(Strs[1])%10 == 0){
						str = Strs[0] + "." + Strs[1].charAt(0);
					}
					if(Integer.parseInt(Strs[1])%10 != 0){
						str = Strs[0] + "." + Strs[1];
					}
				}
				// Catches an empty integer part. For example, ".00" reduces to "" and becomes "0".
				if(StringUtils.isEmpty(str)) str = "0";
			}
		}
		return str;
	}
	
	/**
	 * Status 1 shows in red, the listed in-progress statuses in orange, and 4, 9, 11 and 12 in
	 * black. Any other value keeps the current colour.
	 */
	private void setStatusTextColor(int OrderStatus){
		switch (OrderStatus) {
		case 1:
			mTvOrderStatus.setTextColor(mContext.getResources().getColor(R.color.font_red_color));
			break;
		case 2:
		case 3:
		case 5:
		case 6:
		case 7:
		case 8:
		case 10:
			mTvOrderStatus.setTextColor(mContext.getResources().getColor(R.color.font_orange_color));
			break;
		case 4:
		case 9:
		case 11:
		case 12:
			mTvOrderStatus.setTextColor(Color.BLACK);
			break;
		default:
			break;
		}
	}
	
	/**
	 * With no EndTime, the label is a pickup or drop time built from Time. Otherwise it is a
	 * service range: the formatted StartTime, a dash, then EndTime characters 10 to 16. For a
	 * yyyy-MM-dd HH:mm:ss string those characters are " HH:mm", with a leading space.
	 */
	private String getCarUseType(int iCarUseType,String Time, String StartTime,String EndTime){
		String useCarTimeShow = "";
		switch (iCarUseType) {
		case RECEIVE_PLANE:
			if(StringUtils.isEmpty(EndTime)){
				useCarTimeShow = "接车时间 " + getUseCarTimeStr(Time);
			}else{
				useCarTimeShow = "服务时间 " + getUseCarTimeStr(StartTime)+"-"+ EndTime.substring(10, 16);
			}
			break;
		case SEND_PLANE:
			if(StringUtils.isEmpty(EndTime)){
				useCarTimeShow = "送车时间 " + getUseCarTimeStr(Time);
			}else{
				useCarTimeShow = "服务时间 " + getUseCarTimeStr(StartTime)+"-"+ EndTime.substring(10, 16);
			}
			break;
		default:
			break;
		}
		return useCarTimeShow;
	}
	
	private String getUseCarTimeStr(String Time) {
		// The parse follows the JVM default locale and time zone, but only the year, month and day
		// come from the parsed Date.
		mSdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			Date datetime = mSdf.parse(Time);
			Calendar cal = Calendar.getInstance();
			cal.setTime(datetime);
			int year = cal.get(Calendar.YEAR);
			// Calendar.MONTH is zero-based, hence the +1 below.
			int month = cal.get(Calendar.MONTH);
			int date = cal.get(Calendar.DATE);
			// substring(10, 16) starts at the space before the hour, so the result holds two
			// spaces between "日" and the time.
			Time = year + "年" + (month + 1) + "月" + date + "日" + " "
					+ Time.substring(10, 16);
		} catch (ParseException e) {
			// On a parse failure the input string is returned unchanged.
			e.printStackTrace();
		}

		return Time;
	}
	
	/**
	 * Maps car class codes 1 to 5 to their names and returns an empty string for any other value;
	 * gotoPay reuses it.
	 */
	private String getCarType(int iCarType){
		String strCarType = "";
		switch (iCarType) {
		case 1:
			strCarType = "经济型";
			break;
		case 2:
			strCarType = "舒适型";
			break;
		case 3:
			strCarType = "豪华型";
			break;
		case 4:
			strCarType = "奢华型";
			break;
		case 5:
			strCarType = "商务型";
			break;
		default:
			break;
		}
		return strCarType;
	}
	
	/**
	 * 点击标题栏右侧按钮执行
	 */
	@Override
	public void rightBtnClick() {
		// Dials the service_tel string resource, then records click event "349".
		IntentUtils.call(mContext, getResources().getString(R.string.service_tel));
		TotalUsaAgent.onClick(mContext, "349", null);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		//查看费用明细
		case R.id.car_tv_fee_detail:
			Bundle bundle = new Bundle();
			// The fee screen gets the whole detail object plus the list entry's OrderId.
			bundle.putSerializable("CarOrderDetail", mCarOrderDetailInfo);
			bundle.putString("OrderId", mCarOrderList.OrderId);
			qStartActivity(FeeDetailActivity.class, bundle);
			break;
		//立即支付
		case R.id.car_btn_pay_now:
			gotoPay();
			TotalUsaAgent.onClick(mContext, "332", null);
			break;
		//取消订单
		case R.id.car_btn_cancel:
			cancelOrderBtn();
			TotalUsaAgent.onClick(mContext, "333", null);
			break;

		default:
			break;
		}
	}
	
	private void cancelOrderBtn() {
		// Repeats the status rule from setDataForView, so a click from any other state does
		// nothing.
		if ((1 == mCarOrderDetailInfo.OrderStatus)
				|| (2 == mCarOrderDetailInfo.OrderStatus)
				|| (5 == mCarOrderDetailInfo.OrderStatus)
				|| (6 == mCarOrderDetailInfo.OrderStatus)) {
			cancelOrder();
		}
	}
	
	private void cancelOrder() {
		CancelCarOrderParam mCancelCarOrderParam = new CancelCarOrderParam();
		mCancelCarOrderParam.OrderId = mCarOrderList.OrderId;
		mCancelCarOrderParam.CancelOrderType = CANCEL_CAR_ORDER_TYPE;
		// onLoading shows the loading dialog; both onSuccess and onError close it.
		StringRequest.start(mContext,
				JSON.toJSONString(mCancelCarOrderParam), "CancelCarOrder",
				new ResponseCallback() {

					@Override
					public void onSuccess(String response) {
						try {
							StringRequest.closeLoadingDialog();
							// The result intent carries no extras; the caller only learns
							// RESULT_OK before this screen finishes.
							Intent intent=new Intent(mContext, CarOrderListFragment.class);
							CarOrderDetailActivity.this.setResult(Activity.RESULT_OK, intent);
							finish();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onLoading(Dialog view) {
						StringRequest.setmContext(mContext);
						StringRequest.showLoadingDialogUserText(R.string.car_logining);
					}

					@Override
					public void onError(NAError error) {
						StringRequest.closeLoadingDialog();
						// Only codes 9999 and 86 produce a message; any other error just closes
						// the dialog.
						if(error.code == 9999){
							ToastUtil.showMessageLong(mContext, "网络不稳定，请重试");
						}else if(error.code == 86){
							new AlertDialog.Builder(mContext).setMessage("用车时间已过，请尝试联系客服取消").setCancelable(false).setPositiveButton("确认",null).show();
						}
					}
				});

	}
	
	private void gotoPay() {
		// Collects the pay screen's data from both order objects, with money amounts normalised by
		// removeZeroDecimal.
		CarOrderConfirm mCarOrderConfirm = new CarOrderConfirm();
		mCarOrderConfirm.passengerName = mCarOrderDetailInfo.PassengerName;
		mCarOrderConfirm.passengerPhone = mCarOrderDetailInfo.PassengerPhone;
		mCarOrderConfirm.useTime = mCarOrderList.Time;
		mCarOrderConfirm.deptPosition = mCarOrderList.StartAddress;
		mCarOrderConfirm.arrPosition = mCarOrderList.Destination;
		mCarOrderConfirm.carTypeName = getCarType(mCarOrderDetailInfo.CarType);;
		mCarOrderConfirm.guaranteePrice = removeZeroDecimal(mCarOrderDetailInfo.AssureMoney);
		mCarOrderConfirm.startPrice = removeZeroDecimal(mCarOrderDetailInfo.FuturePrices);
		Intent intent = new Intent(mContext, CarPayOrderActivity.class);
		intent.putExtra("CarOrderConfirm", mCarOrderConfirm);
		intent.putExtra("OrderId", mCarOrderList.OrderId);
		intent.putExtra("CarRate", removeZeroDecimal(mCarOrderDetailInfo.AssureScale));
		intent.putExtra("UseTime", mCarOrderList.Time);
		// The outcome comes back in onActivityResult under REQUEST_PAY.
		startActivityForResult(intent, REQUEST_PAY);
	}
	private void getDetailDataFromNet(CarOrderBase CarOrderBase){
		// Rebuilds the detail for the given order id. On success it replaces mCarOrderDetailInfo
		// and renders again. On error it renders the existing object, whose status
		// onActivityResult has already changed.
		mOrderDetailParam = new CarOrderDetailParam();
		mOrderDetailParam.OrderId = CarOrderBase.OrderId;
		mOrderDetailParam.Tel = "";
		StringRequest.start(mContext,
				JSON.toJSONString(mOrderDetailParam),
				"CarOrderDetail", new ResponseCallback() {

					@Override
					public void onSuccess(String response) {
						try {
							StringRequest.closeLoadingDialog();
							mCarOrderDetailInfo = JSON.parseObject(response,
									CarOrderDetailInfo.class);
							setDataForView();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onLoading(Dialog view) {
						StringRequest.setmContext(mContext);
						StringRequest.showLoadingDialogUserText(R.string.car_logining);
					}

					@Override
					public void onError(NAError error) {
						StringRequest.closeLoadingDialog();
						ToastUtil.showMessage(mContext,"更新数据失败！");
						setDataForView();
					}
				});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode == Activity.RESULT_OK && requestCode == REQUEST_PAY ){
			// A RESULT_OK without an intent leaves the screen as it was, with no refetch.
			if(data == null) return;
			if( mCarOrderDetailInfo != null){
				// Defaults to 12 when the pay screen sends no status. It is set before the
				// refetch, so an error render still shows the new status.
				mCarOrderDetailInfo.OrderStatus = data.getIntExtra("OrderStatus", 12);
				getDetailDataFromNet(mCarOrderList);
			}
			
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		    // Back finishes with RESULT_OK. Every other key returns false without calling
		    // super.onKeyDown.
		    boolean ret = false;  
	        if (KeyEvent.KEYCODE_BACK == keyCode) {   
	        	Intent intent=new Intent(mContext, CarOrderListFragment.class);
				setResult(Activity.RESULT_OK, intent);
				finish();
	            ret = true;  
	        }
	        return ret;  
	}
	
	@Override
	public void leftBtnClick() {
		// Sets the same RESULT_OK as the back key before the base class handles the click.
		Intent intent=new Intent(mContext, CarOrderListFragment.class);
		setResult(Activity.RESULT_OK, intent);
		super.leftBtnClick();
	}
}
