/*
 * Shows a railway order passed in the launching intent, lets the user pick one of three payment
 * options, and when the pay button is pressed sends the order number, chosen type and face price
 * to the CheckRailwayOrder request. When the server answers Result "0", type 1 builds a signed
 * order and runs the Alipay payment call on a worker thread, while type 3 opens PayWapActivity
 * with the returned PayUrl. The worker thread hands its raw result to mHandler on the main thread.
 * There, status "9000" marks the local order record as status 2 and moves on to the result screen.
 * mPayType is set only by checkSelected and must be non-zero before paying, and both the back key
 * and the title-bar left button go through a confirmation dialog.
 */
package com.na517.railway;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.na517.R;
import com.na517.flight.BaseActivity;
import com.na517.flight.LoginActivity;
import com.na517.flight.PayWapActivity;
import com.na517.hotel.MyOrdersActivity;
import com.na517.model.Passenger;
import com.na517.model.RailwayOrder;
import com.na517.model.param.PayParam;
import com.na517.net.NAError;
import com.na517.net.ResponseCallback;
import com.na517.net.StringRequest;
import com.na517.uas.TotalUsaAgent;
import com.na517.util.AlipyPayUtil;
import com.na517.util.DialogUtils;
import com.velrodor.bean.PayResult;
import com.na517.util.TimeUtil;
import com.na517.util.ToastUtil;
import com.na517.util.TrainUtil;
import com.na517.util.adapter.PassengerAdapter;
import com.na517.util.db.RailwayOrderDatabases;
import com.na517.util.db.RailwayOrderDatabasesImpl;
import com.na517.view.SlideListView;

import java.util.ArrayList;

/**
 * RailwayOrderPayConfirmActivity
 *
 *	火车票订单支付确认
 */
public class RailwayOrderPayConfirmActivity extends BaseActivity implements View.OnClickListener,RadioGroup.OnCheckedChangeListener{
	
	
	/**
	 * Message codes for mHandler; SDK_PAY_FLAG messages carry the raw result string produced on
	 * the payment thread.
	 */
	private static final int SDK_PAY_FLAG = 1;
	private static final int SDK_CHECK_FLAG = 2;
	
	//1----支付宝；2----微信；3----银联；4----支付宝代扣；5----微信代扣 ;6----信用卡代扣
	public static final int ALIPY = 1;
	/**
	 * These values are matched against mPayParam.PayType in pay(); only ALIPY and BANK lead to a
	 * payment step, and every other value does nothing after a successful check.
	 */
	public static final int TENCENT = 2;
	public static final int BANK = 3;
	public static final int ALIPYDK = 4;
	public static final int WEIDK = 5;
	public static final int CREDIT = 6;																		
	/**
	 * Holder for all views looked up in initView, so the handlers below reach them through one
	 * object.
	 */
	private ShowViewView mShowViewView;
	private PassengerAdapter mPassengerAdapter;//乘机人适配器
	
	private ArrayList<Passenger> mPassengerList = new ArrayList<Passenger>();
	
	/**
	 * False means the detail panel is hidden, so the next tap on the detail icon shows it.
	 */
	private boolean mIsShow = false;//是否显示详情
	
	/**
	 * Pay type sent to the server; 0 means nothing chosen and blocks the pay button. checkSelected
	 * sets 1 for the first layout and 3 for either of the other two.
	 */
	private int mPayType = 0;
	
	RailwayOrder mRailwayOrder;//订单
	PayParam mPayParam;//支付参数
	
	/**
	 * ActualPayMoney from the last successful check reply; it is the amount signed into the
	 * payment order and later forwarded as payPrice, so it can differ from the order's own total.
	 */
	double mAlipayMoney = 0;
	/**
	 * Written on the UI thread just before the payment thread starts, and read inside that thread.
	 */
	private String mOrderData = null;//签名订单

	
	/**
	 * Entry type from the entrType extra, default 0; when it is 1, leaving through the back dialog
	 * only finishes instead of also opening the order details.
	 */
	int mType = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_railway_order_payconfirm);
		
		
		// initData must run first because initView reads mRailwayOrder to fill the views.
		initData();
		initView();
	}
	/**
	 * 获取传递的参数
	 */
	private void initData() {
		
		// Without extras the order stays null, so no order data is shown and the pay button does
		// nothing.
		Bundle mBundle = getIntent().getExtras();
		if(null != mBundle){
			mRailwayOrder = (RailwayOrder) mBundle.getSerializable("orderInfo");
			mType = mBundle.getInt("entrType", 0);
		}
	}
	
	private void initView() {
		
		mTitleBar.setTitle("支付确认");
		
		mShowViewView = new ShowViewView();
		mShowViewView.mStartStationTv = (TextView)findViewById(R.id.railway_order_payconfirm_start_station_tv);
		mShowViewView.mStopStationTv = (TextView)findViewById(R.id.railway_order_payconfirm_stop_station_tv);
		mShowViewView.mTrainNumberAndTypeTv = (TextView)findViewById(R.id.railway_order_payconfirm_line_and_facility_tv);
		mShowViewView.mStartTimeTv = (TextView)findViewById(R.id.railway_order_payconfirm_begaining_time_tv);
		mShowViewView.mStopTimeTv = (TextView)findViewById(R.id.railway_order_payconfirm_end_time_tv);
		
		mShowViewView.mStartDateTv = (TextView)findViewById(R.id.railway_order_payconfirm_begaining_date_tv);
		mShowViewView.mStopDateTv = (TextView)findViewById(R.id.railway_order_payconfirm_end_date_tv);
		
		mShowViewView.mLastsTimeTv = (TextView)findViewById(R.id.railway_order_payconfirm_last_time_tv);
		mShowViewView.mShowDetailIv = (ImageView)findViewById(R.id.railway_order_payconfirm_show_detail_iv);
		
		mShowViewView.mOrderDetailLay = (LinearLayout)findViewById(R.id.pay_detail_info);
		mShowViewView.mPassengerCountTv = (TextView)findViewById(R.id.item_pay_passenger_count);
		mShowViewView.mContactTv = (TextView)findViewById(R.id.item_pay_passenger_name);
		mShowViewView.mContactsPhoneTv = (TextView)findViewById(R.id.item_pay_passenger_phone);
		mShowViewView.mPassengerListLv = (SlideListView)findViewById(R.id.item_pay_info_list);
		mShowViewView.mPayBt = (Button)findViewById(R.id.railway_order_view_create_btn);
		mShowViewView.mOrderPriceTv = (TextView)findViewById(R.id.railway_order_total_price_tv);
		mShowViewView.mPayPriceTv = (TextView)findViewById(R.id.railway_order_pay_price_tv);
		mShowViewView.mPayBt.setOnClickListener(this);
		mShowViewView.mAliPayZhiLay = (RelativeLayout)findViewById(R.id.pay_zhi_layout);
		mShowViewView.mLargeBankCardPayLay = (RelativeLayout)findViewById(R.id.pay_credit_layout);
		mShowViewView.mBankCardPayLay = (RelativeLayout)findViewById(R.id.pay_yin_layout);
		
		//复选框
		mShowViewView.mAliPayZhiSelectIv = (ImageView)findViewById(R.id.alipy_pay_type);
		mShowViewView.mLargeBankCardPaySelectIv = (ImageView)findViewById(R.id.card_pay_type);
		mShowViewView.mBankCardPaySelectIv = (ImageView)findViewById(R.id.bank_pay_type);
		
		//乘机人适配器
		mPassengerAdapter = new PassengerAdapter(mContext, 1);
		mShowViewView.mPayTypeRg = (RadioGroup)findViewById(R.id.pay_method_rg);
		mShowViewView.mPayTypeRg.setOnCheckedChangeListener(this);
		mShowViewView.mShowDetailIv.setOnClickListener(this);
		mShowViewView.mAliPayZhiLay.setOnClickListener(this);
		mShowViewView.mLargeBankCardPayLay.setOnClickListener(this);
		mShowViewView.mBankCardPayLay.setOnClickListener(this);
		
		
		// Every field below is shown only when an order was passed in; otherwise the layout keeps
		// its default texts.
		if(null != mRailwayOrder){//订单信息不为空的时候显示出来
			
			mShowViewView.mStartStationTv.setText(mRailwayOrder.startStation);
			mShowViewView.mStopStationTv.setText(mRailwayOrder.stopStation);
			mShowViewView.mTrainNumberAndTypeTv.setText(mRailwayOrder.tripNumber + "（" + TrainUtil.getLineType(mRailwayOrder.tripNumber) + "）");
			mShowViewView.mStartTimeTv.setText(mRailwayOrder.depTime);
			mShowViewView.mStopTimeTv.setText(mRailwayOrder.arrTime);
			mShowViewView.mStartDateTv.setText(mRailwayOrder.depDate);
			mShowViewView.mStopDateTv.setText(mRailwayOrder.ArriveDate);
			// TripLastsTime is parsed as a whole number of minutes; a non-numeric value makes
			// Integer.valueOf throw here.
			mShowViewView.mLastsTimeTv.setText("耗时: " + TimeUtil.getTimeFromMin(Integer.valueOf(mRailwayOrder.TripLastsTime)));
			mShowViewView.mPassengerCountTv.setText("共" + mRailwayOrder.OrderPassengerSum + "人");
			mShowViewView.mContactTv.setText(mRailwayOrder.ticketsContact);
			mShowViewView.mContactsPhoneTv.setText(mRailwayOrder.ticketsContactPhone);
			mShowViewView.mPayPriceTv.setText("¥" + mRailwayOrder.orderTotalPrice);
			mShowViewView.mOrderPriceTv.setText("¥" + mRailwayOrder.mTotalPrice);//票价   详情查看
			
			// The adapter is given the order's own passenger list, replacing the empty list
			// created when the field was declared.
			mPassengerList = mRailwayOrder.passengerList;
			mPassengerAdapter.setList(mPassengerList);
			mShowViewView.mPassengerListLv.setAdapter(mPassengerAdapter);
			mPassengerAdapter.notifyDataSetChanged();
		}
	}
	

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
			case R.id.railway_order_payconfirm_show_detail_iv://查看detail
				
				// When the panel is hidden, this tap refreshes the passenger list and shows the
				// panel with the close icon; otherwise it hides the panel again.
				if(!mIsShow){
					TotalUsaAgent.onClick(mContext, "270", null);
					mPassengerAdapter.notifyDataSetChanged();
					mShowViewView.mOrderDetailLay.setVisibility(View.VISIBLE);
					mShowViewView.mShowDetailIv.setImageResource(R.drawable.close_detail);
				}else{
					mShowViewView.mOrderDetailLay.setVisibility(View.GONE);
					mShowViewView.mShowDetailIv.setImageResource(R.drawable.show_detail);
				}
				// The flag flips after the branch, so the next tap takes the other branch.
				mIsShow = !mIsShow ? true : false;//取反
				break;
				
			case R.id.pay_zhi_layout://支付宝支付
				// The numbers passed to checkSelected are selector codes, not final pay types; for
				// example, code 6 ends up as pay type 3.
				checkSelected(1);
				break;
				
			case R.id.pay_credit_layout://信用卡支付
				checkSelected(6);
				break;
				
			case R.id.pay_yin_layout://银行卡支付
				checkSelected(3);
				break;
				
			case R.id.railway_order_view_create_btn://支付按钮
				if(null != mRailwayOrder){
					
					TotalUsaAgent.onClick(mContext, "271", null);
					
					// A zero type means no layout has been tapped yet, so only a toast is shown
					// and no request is sent.
					if(0 != mPayType){
						// A new PayParam is built on each tap, so pay() always sends the type
						// chosen at the moment of that tap.
						mPayParam = new PayParam();
						
						mPayParam.OrderNo = mRailwayOrder.orderID;
						mPayParam.PayType = mPayType;
						mPayParam.FacePrice = mRailwayOrder.orderTotalPrice;
						
						pay();//向服务器提交验证
					}else{
						
						ToastUtil.showMessage(mContext, "您还未选择支付方式，请勾选！");
					}
				}
				break;
				
			default:
				break;
			
		}
	}
	
	
	//重新登陆
	@Override
	public void loginBtnClick(boolean isLogin) {
				
		// After a successful login the user goes to the order list; otherwise the login screen
		// opens with isBack set to 6.
		if (isLogin) {
			qStartActivity(MyOrdersActivity.class);
		} else {

			Bundle bundle = new Bundle();
			bundle.putInt("isBack", 6);
			qStartActivity(LoginActivity.class, bundle);
		}
	}
	
	/**
	 * 支付
	 */
	private void pay(){
		
		// Sends the serialized PayParam as the CheckRailwayOrder request; both onSuccess and
		// onError close the loading dialog shown in onLoading.
		StringRequest.start(mContext, JSON.toJSONString(mPayParam), "CheckRailwayOrder", new ResponseCallback() {
			
			
			@Override
			public void onSuccess(final String result) {
				
				try {
					
					// The dialog is closed before parsing, so even a reply that fails to parse
					// leaves no dialog open.
					StringRequest.closeLoadingDialog();
					JSONObject json = JSON.parseObject(result);
					
					final String responseResult = json.getString("Result");

					// fastjson's getDoubleValue gives 0 when the key is absent, and the value is
					// stored even when the check fails.
					mAlipayMoney = json.getDoubleValue("ActualPayMoney");
					
					// "0" means the check passed and "1" shows the server's ErrorMsg; any other
					// Result value produces no message at all.
					if("0".equals(responseResult)){

						// Branches on the type copied into mPayParam. For example, tapping the
						// third layout stores 3, which equals BANK, so the web payment page is
						// opened.
						switch (mPayParam.PayType) {
						case ALIPY:// 支付宝支付
							alipyPay(mAlipayMoney);
							break;
						case BANK://支付宝 手机网站支付
							alipyWapPay(json);
							break;
						case WEIDK:
						case ALIPYDK:
						case TENCENT:
						case CREDIT:
						default:
							break;
						}
						
					}else if("1".equals(responseResult)){
						String error = json.getString("ErrorMsg");
						ToastUtil.showMessage(mContext, "支付验证失败 ，"+error);
					}
				} catch (Exception e) {
					e.printStackTrace();
					ToastUtil.showMessage(mContext, "支付失败，请稍后重试！");
				}
			}
			
			@Override
			public void onLoading(Dialog view) {
				StringRequest.showLoadingDialog(R.string.pay_tip);
			}
			
			@Override
			public void onError(NAError error) {

				ToastUtil.showMessage(mContext, "支付失败，请稍后重试！");
				StringRequest.closeLoadingDialog();
			}
		});
	}
	
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		
		// Only sets the icon of the newly checked button; greying the other icons is left to
		// reset() in checkSelected.
		switch (checkedId) {
			case R.id.pay_zhi_rb:
				mShowViewView.mAliPayZhiSelectIv.setImageResource(R.drawable.pay_type_select);
				break;
				
			case R.id.pay_credit_rb:
				mShowViewView.mLargeBankCardPaySelectIv.setImageResource(R.drawable.pay_type_select);
				break;
				
			case R.id.pay_yin_rb:
				mShowViewView.mBankCardPaySelectIv.setImageResource(R.drawable.pay_type_select);
				break;
				
			default:
				break;
		}
	}
	
	/**
	 * 选择支付方式
	 * @param value
	 */
	public void checkSelected(int value) {
		
		// Order matters: reset greys every icon, and clearCheck fires onCheckedChanged with -1,
		// which hits the default branch, before the new check. Codes 1, 3 and 6 therefore end with
		// one selected icon, while any other code leaves none selected and mPayType unchanged.
		reset();
		mShowViewView.mPayTypeRg.clearCheck();
		
		switch (value) {
			case 1://支付宝支付
				 mShowViewView.mAliPayZhiSelectIv.setImageResource(R.drawable.pay_type_select);
				 mShowViewView.mPayTypeRg.check(R.id.pay_zhi_rb);
				 mPayType = 1;
				 break;
			 
			case 6:// 信用卡支付
				mShowViewView.mLargeBankCardPaySelectIv.setImageResource(R.drawable.pay_type_select);
				mShowViewView.mPayTypeRg.check(R.id.pay_credit_rb);
				mPayType = 3;
				break;
				
			case 3:// 银行卡支付
				mShowViewView.mPayTypeRg.check(R.id.pay_yin_rb);
				mShowViewView.mBankCardPaySelectIv.setImageResource(R.drawable.pay_type_select);
				mPayType = 3;
				break;
				
			default:
				break;
		}
	}
	
	/**
	 * alipyWapPay(支付宝手机网站支付)
	 *
	 * @param json
	 */
	void alipyWapPay(JSONObject json) {
		
		Bundle bundle = new Bundle();
		String payHtml = json.getString("PayUrl");
		// A missing or empty PayUrl shows a failure toast and opens nothing.
		if(null == payHtml | "".equals(payHtml)){
			
			ToastUtil.showMessage(mContext, "支付验证失败 ");
		}else{
			// PayWapActivity receives the URL under payInfo together with actionType 1.
			bundle.putString("payInfo", payHtml);
			bundle.putInt("actionType", 1);
			
			qStartActivity(PayWapActivity.class, bundle);
			
			ToastUtil.showMessage(mContext, "订单校验成功，正在请求支付！");
		}
	}
	
	/**
	 * 重置，所有图标变灰
	 */
	private void reset(){
		
		mShowViewView.mAliPayZhiSelectIv.setImageResource(R.drawable.radiobutton_off);
		mShowViewView.mLargeBankCardPaySelectIv.setImageResource(R.drawable.radiobutton_off);
		mShowViewView.mBankCardPaySelectIv.setImageResource(R.drawable.radiobutton_off);
	}
	
	/**
	 * 支付宝支付
	 */
	void alipyPay(double money) {
		
		// With no order a toast is shown and nothing is signed or started.
		if(null != mRailwayOrder){
			 //完整的符合支付宝参数规范的订单信息
			mOrderData = AlipyPayUtil.generateRailwayOrderInfo(mContext, mRailwayOrder, money); 
			
			// The payment call blocks, so it runs on its own thread and returns its result through
			// mHandler instead of touching views directly.
			Runnable payRunnable = new Runnable() {
				
				@Override
				public void run() {
					String result = AlipyPayUtil.pay(mContext, mOrderData);
					
					// 构造Message 对象
					Message msg = new Message();
					msg.what = SDK_PAY_FLAG;
					msg.obj = result;
					
					// Posting to mHandler moves the result back to the main thread, where toasts
					// and activity starts are allowed.
					mHandler.sendMessage(msg);
				}
				
			};
			
			 //必须异步调用
			Thread payThread = new Thread(payRunnable);
			payThread.start();
			
			ToastUtil.showMessage(mContext, "订单校验成功，正在请求支付！");
		}else{
			
			ToastUtil.showMessage(mContext, "没有订单需要支付，请确认！");
		}
	}

	/**
	 * Created while the activity is being constructed on the main thread, so handleMessage runs
	 * there.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			
			PayResult payResult;
			Bundle result;
			switch (msg.what) {
			case SDK_PAY_FLAG: {
				
				payResult = new PayResult((String) msg.obj);
				// 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
				payResult.getResult();
				String resultStatus = payResult.getResultStatus();
				
				result = new Bundle();
				//判断支付结果
				if (TextUtils.equals(resultStatus, "9000")) {
					
					Toast.makeText(RailwayOrderPayConfirmActivity.this, "支付成功",Toast.LENGTH_SHORT).show();
					result.putInt("result", 1);
					
					//重新修改订单状态
					RailwayOrderDatabases mDb = new RailwayOrderDatabasesImpl(mContext);
					// The stored record is set to status 2 first, then the in-memory order gets
					// the same status and is forwarded as orderInfo along with the order ID and
					// the paid amount.
					mDb.updateOrderStatus(mRailwayOrder, 2);
					    
					result.putString("payOrder", mRailwayOrder.orderID);
					result.putDouble("payPrice", mAlipayMoney);
					mRailwayOrder.orderStatus = 2;
					result.putSerializable("orderInfo", mRailwayOrder);
					
					qStartActivity(RailwayOrderPayResultActivity.class, result);
					
					// Finishing here removes the confirm screen, so going back from the result
					// screen does not return to it.
					finish();
				} else {
					// 判断resultStatus 为非“9000”则代表可能支付失败
					// “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
					Toast.makeText(RailwayOrderPayConfirmActivity.this, "支付失败",Toast.LENGTH_SHORT).show();
					result.putInt("result", 0);
				}

				break;
			}
			case SDK_CHECK_FLAG: {
				Toast.makeText(RailwayOrderPayConfirmActivity.this, "检查结果为：" + msg.obj,Toast.LENGTH_SHORT).show();
				break;
			}
			default:
				break;
			}
		}
	};
	@Override 
	protected void onActivityResult(int requestCode, int resultCode, Intent data) { 
	   
		super.onActivityResult(requestCode, resultCode, data); 
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Returning true consumes the back key, which stops the default handling from closing the
		// screen without the dialog.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			tipUserPayBack();
			return true;
		}
		  return super.onKeyUp(keyCode, event);
	}
	
	/**
	 * 提示用户有支付订单	 
	 */
	private void tipUserPayBack() {
		// The first button leaves the page, and the second only dismisses the dialog so the user
		// stays and can still pay.
		DialogUtils.showAlert(mContext, 
				R.string.hint, R.string.pay_comfirm_back_tips, 
				R.string.back_to_railway_order_list, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// Entry type 1 skips opening the order details and only finishes.
				if (mType != 1) {
					
					Bundle tBundle = new Bundle();
					tBundle.putSerializable("order", mRailwayOrder);
					qStartActivity(RailwayOrderDetailsActivity.class, tBundle);
				}
				
				finish();
				
			}
		}, R.string.pay_result_pay, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();

			}
		});
	}
	
	/**
	 * Plain holder whose fields are set once in initView and read by the click and check handlers.
	 */
	class ShowViewView{
		
		TextView mStartStationTv;//起点站
		TextView mStopStationTv;//终点站
		TextView mTrainNumberAndTypeTv;//车次及类型
		TextView mStartTimeTv;//出发时间
		TextView mStopTimeTv;//到达时间
		TextView mLastsTimeTv;//运行时间
		TextView mStartDateTv,mStopDateTv;//出发达到日期
		ImageView mShowDetailIv;//显示详细
		
		TextView mOrderPriceTv,mPayPriceTv;//订单价格、支付价格
		
		LinearLayout mOrderDetailLay;
		TextView mPassengerCountTv;//乘机人数量统计
		TextView mContactTv;//联系人
		TextView mContactsPhoneTv;//联系人电话号码
		SlideListView mPassengerListLv;//乘客信息列表
		
		RelativeLayout mAliPayZhiLay,mLargeBankCardPayLay,mBankCardPayLay;//各种支付方式，布局显示
		ImageView mAliPayZhiSelectIv,mLargeBankCardPaySelectIv,mBankCardPaySelectIv;//各种支付方式，选择版块
		
		Button mPayBt;//支付按钮
		
		RadioGroup mPayTypeRg;//单选组
	}
	
	
	/**
	 * The title-bar left button uses the same confirmation dialog as the back key.
	 */
	@Override
	public void leftBtnClick() {
		
		tipUserPayBack();
	}
}
