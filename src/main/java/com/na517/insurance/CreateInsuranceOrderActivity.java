/*
 * Builds a standalone insurance order from a product passed in the launching intent, then sends
 * the created order to the cashier for payment. The product's insureParams decide which of the
 * flight number, start date and destination rows are shown. A product with more than one premium
 * limit is tiered: its unit price depends on the inclusive day span between start and end dates.
 * Passengers, contacts and dates arrive from other screens through onNewIntent and
 * onActivityResult, and each change refreshes the price bar. On submit, checkOrderInfo validates
 * the form and fills the shared mInsuranceParam, which createOrder then posts.
 */
package com.na517.insurance;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.na517.R;
import com.na517.cashier.model.CaBTCModel;
import com.na517.cashier.model.CaCTBModel;
import com.na517.cashier.model.CaOrderAndPayModel;
import com.na517.cashier.model.CaOrderInfoModel;
import com.na517.cashier.util.CaPostCashierUtil;
import com.na517.common.ChoiceContactListActivity;
import com.na517.common.CommonDialog;
import com.na517.flight.BaseActivity;
import com.na517.flight.FlightOrderListActivity;
import com.na517.flight.WebViewDisplayInfoActivity;
import com.na517.model.Contacts;
import com.na517.model.InsuranceBasePerson;
import com.na517.model.InsuranceFlightOrderBase;
import com.na517.model.InsuranceProductInfo;
import com.na517.model.Passenger;
import com.na517.model.param.BaseContactsParam;
import com.na517.model.param.MCreateOrderParamsIndependenceParam;
import com.na517.model.param.MInsuredParams;
import com.na517.model.response.City;
import com.na517.model.response.InsuranceContactRecord;
import com.na517.model.response.InsuranceCreateOrderResult;
import com.na517.model.response.MNewInsuranceProductInfo;
import com.na517.model.response.MProductPremiumLimit;
import com.na517.model.response.OrderInfoData;
import com.na517.net.NAError;
import com.na517.net.ResponseCallback;
import com.na517.net.StringRequest;
import com.na517.uas.TotalUsaAgent;
import com.na517.util.CheckCetiType;
import com.na517.util.ConfigUtils;
import com.na517.util.DialogUtils;
import com.na517.util.InsuranceUtils;
import com.na517.util.LogUtils;
import com.na517.util.PhoneUtils;
import com.na517.util.StringUtils;
import com.na517.util.TimeUtil;
import com.na517.util.ToastUtil;
import com.na517.view.InsurancePopuView;
import com.squareup.picasso.Picasso;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Screen state lives in fields that the callbacks share. mListPassengerDatas and
 * mListPassengerLayouts are kept parallel, so index i in one matches index i in the other, and the
 * price methods read the passenger list on every refresh.
 */
public class CreateInsuranceOrderActivity extends BaseActivity implements OnClickListener {

	/**
	 * Request codes for screens started with qStartActivityForResult; onActivityResult switches on
	 * them, so each must stay distinct from the others.
	 */
	public static final int START_DATE_REQUEST = 169;
	public static final int END_DATE_REQUEST = 269;
	public static final int REQUEST_CONTACT_INFO = 172;
	/**
	 * Also sent as the entryType when the flight order list is opened, and matched as an EntrTye
	 * value in onNewIntent.
	 */
	public static final int IMPORT_ORDER_TYPE_INSURANCE = 414; // 导入国内机票订单
	public static final int REQUEST_PASSAGER_LIST = 171;
	/**
	 * Extra key; onNewIntent reads the same literal "passengerLists" when the chooser returns
	 * passengers.
	 */
	public static final String PASSGENER_LIST = "passengerLists";
	public static final String INSURANCE_INFO  = "InsuranceInfo";
	public static final int IMPORTORDER = 170;
	/**
	 * Holder for every view found in initView; most other methods read and write the form through
	 * it.
	 */
	private CreateINSUOrderView mCreateView;
	/**
	 * Passengers currently on the form, in display order; the price sums, validation and order
	 * parameters all read from this list.
	 */
	private ArrayList<Passenger> mListPassengerDatas = new ArrayList<Passenger>();
	/**
	 * Most recent incoming passenger list, from the flight order, the chooser or an import; its
	 * items are copied one by one into mListPassengerDatas.
	 */
	private ArrayList<Passenger> mPassengersList = new ArrayList<Passenger>();
	/**
	 * Inflated passenger rows, kept in the same order as mListPassengerDatas so
	 * updatePassengerLayout can pair them by index.
	 */
	private ArrayList<View> mListPassengerLayouts = new ArrayList<View>();
	
	/**
	 * A single request object that is reused. checkOrderInfo rebuilds its fields and its insured
	 * list on each valid submit, and createOrder serializes it.
	 */
	private MCreateOrderParamsIndependenceParam mInsuranceParam = new MCreateOrderParamsIndependenceParam();
	/**
	 * Start date, in "yyyy-MM-dd" form or unpadded "y-M-d" from the calendar; null or empty means
	 * no start date has been chosen.
	 */
	public String mTakeOffDate = null;
	/**
	 * End date, set only through the end date calendar. Whenever the start date changes or an
	 * order is imported, it is cleared to null.
	 */
	public String mDestinyDate = null;
	private OrderInfoData mFlightOrder = null;
	private String mDestination = null;
	
	/**
	 * Premium tier chosen for the last submit: the first limit, or the tier whose day range
	 * contains the span.
	 */
	private MProductPremiumLimit mLimitInsuranceParameter;
	public static final String TAG = "CreateInsuranceOrderActivity";
	
	/** 记录日期值Calendar对象 */
	private Calendar mStoreCalendar;

	/**
	 * Request code for the destination city list; the result handler reads a City from the "city"
	 * extra.
	 */
	private static final int REQUEST_CODE_CITY = 173;

	/** 是否支持当天生效标识 */
	public int mTodayValid;

	/**
	 * Setup exceptions are passed to TotalUsaAgent.onException and printed instead of crashing.
	 * getIntentData must run before initView, because showInsuranceItem reads mInsuranceProduct
	 * and mIsMultipleInsurance.
	 */
	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		try {
			setContentView(R.layout.activity_create_insurance_order);
			mTitleBar.setTitle(getResources().getString(R.string.create_insurance_order_title));
			getIntentData();
			mCreateView = new CreateINSUOrderView();
			initView();
			initData();
		} catch (Exception e) {
			TotalUsaAgent.onException(mContext, e);
			e.printStackTrace();
		}
	}

	/**
	 * Last flight order imported through onNewIntent; its orderId becomes mInsuranceParam.keyID.
	 */
	private InsuranceFlightOrderBase mOrderBase;

	/**
	 * Reads the product and an optional flight order from the extras, then derives the tier flag,
	 * the largest span and the servings limit. If there is no product, finish() is called, but the
	 * method keeps running.
	 */
	private void getIntentData() {
		mInsuranceProduct = (MNewInsuranceProductInfo) getIntent().getExtras().getSerializable(
				"Insurance");
		mFlightOrder = (OrderInfoData) getIntent().getExtras().getSerializable("FlightOrder");
		if (null == mInsuranceProduct) {
			finish();
		} else {
			mTodayValid = mInsuranceProduct.supportTodayValid;
			Log.v("valid", "是否有效判断" + mTodayValid);
		}

		// A product is tiered only when it has two or more premium limits; with a single limit,
		// every price comes from limit 0.
		if (null != mInsuranceProduct
				&& null != mInsuranceProduct.mProductPremiumLimits
				&& mInsuranceProduct.mProductPremiumLimits.size() > 1) {
			mIsMultipleInsurance = true;
			// The largest allowed span is the highest endDCondition across all limits. For
			// example, limits ending at 7, 15 and 30 give 30. It is parsed as an integer, so a
			// non-numeric value throws.
			MProductPremiumLimit limitMax = mInsuranceProduct.mProductPremiumLimits.get(0);
			mTimeSpanMax = Integer.parseInt(limitMax.endDCondition);
			for (MProductPremiumLimit limit : mInsuranceProduct.mProductPremiumLimits) {
				int mStr = Integer.valueOf(limit.endDCondition);
				if (mTimeSpanMax < mStr)
					mTimeSpanMax = mStr;
			}
		}
		// The first quantity limit caps the servings per person; the value is passed to the
		// recognizee chooser as "Servings".
		mMaxServings = Integer.parseInt(mInsuranceProduct.mInsureQuantityLimitList.get(0).quantityLimit);

	}

	/**
	 * All optional rows start hidden, and showInsuranceItem then reveals the ones the product
	 * configures. mStoreCalendar starts at today and seeds the calendar pickers.
	 */
	private void initView() {
		mStoreCalendar = Calendar.getInstance();
		mCreateView.mImgCompanyIcon = (ImageView) findViewById(R.id.create_insurance_order_company_icon_iv);
		mCreateView.mTextInsurenceName = (TextView) findViewById(R.id.create_insurance_order_insurance_name_tv);
		mCreateView.mTextInsuranceRemark = (TextView) findViewById(R.id.create_insurance_order_remark_tv);
		mCreateView.mImgInsuranceExplain = (ImageView) findViewById(R.id.create_insurance_order_insurance_explain_iv);
		mCreateView.mLayoutInsuranceEnddate = (RelativeLayout) findViewById(R.id.rl_create_insurance_order_end_date);
		mCreateView.mTextInsuranceEnddate = (TextView) findViewById(R.id.tv_create_insurance_order_endtime_title);
		mCreateView.mEtSuranceSetEnddate = (TextView) findViewById(R.id.create_insurance_order_set_endate);
		mCreateView.mLayoutInsuranceExplain = (RelativeLayout) findViewById(R.id.create_insurance_order_insurance_explain);
		mCreateView.mImgClearAllContent = (ImageView) findViewById(R.id.create_insurance_order_clear_all_iv);
		mCreateView.mEtFlightNum = (EditText) findViewById(R.id.create_insurance_order_flt_num_et);
		mCreateView.mLayoutChoiceDate = (RelativeLayout) findViewById(R.id.rl_create_insurance_order_select_date);
		mCreateView.mBtnAddRecognizee = (ImageView) findViewById(R.id.create_insurance_order_add_recognizee_btn);
		mCreateView.mBtnSelectApplicant = (ImageView) findViewById(R.id.create_insurance_order_add_Applicant_btn);
		mCreateView.mEtContactsName = (EditText) findViewById(R.id.create_insurance_order_app_name);
		mCreateView.mEtContactsPhone = (EditText) findViewById(R.id.create_insurance_order_app_phone);
		mCreateView.mTextOrderTotalPrice = (TextView) findViewById(R.id.create_insurance_order_text_sum_prices);
		mCreateView.mTextOrderProfit = (TextView) findViewById(R.id.create_insurance_order_text_sum_profit);
		mCreateView.mTextOrderPerson = (TextView) findViewById(R.id.create_insurance_order_text_sum_person);
		mCreateView.mBtnSubmit = (Button) findViewById(R.id.create_insurance_order_submit);
		mCreateView.mTextSetDate = (TextView) findViewById(R.id.create_insurance_order_set_date);
		mCreateView.mLayoutPassenger = (LinearLayout) findViewById(R.id.create_insurance_order_add_recognizee_layout);
		// 目的地
		mCreateView.mTvDestination = (TextView) findViewById(R.id.create_insurance_order_dst_text);
		mCreateView.mTvDateTitle = (TextView) findViewById(R.id.tv_create_insurance_order_date_title);
		
		mCreateView.mLayoutFlightNo = (LinearLayout) findViewById(R.id.ll_create_insurance_order_flightno);
		mCreateView.mLayoutDestination = (RelativeLayout) findViewById(R.id.rl_create_insurance_order_select_arr_city);

		mCreateView.mLayoutFlightNo.setVisibility(View.GONE);
		mCreateView.mLayoutChoiceDate.setVisibility(View.GONE);
		mCreateView.mLayoutInsuranceEnddate.setVisibility(View.GONE);
		mCreateView.mLayoutDestination.setVisibility(View.GONE);
		// Must run after the views are bound, because it toggles the rows found above.
		showInsuranceItem();
		mCreateView.mBtnAddRecognizee.setOnClickListener(this);
		mCreateView.mBtnSelectApplicant.setOnClickListener(this);
		mCreateView.mLayoutChoiceDate.setOnClickListener(this);

		mCreateView.mBtnSubmit.setOnClickListener(this);
		mCreateView.mLayoutInsuranceExplain.setOnClickListener(this);
		mCreateView.mImgClearAllContent.setOnClickListener(this);
		mCreateView.mLayoutDestination.setOnClickListener(this);
		mCreateView.mLayoutInsuranceEnddate.setOnClickListener(this);
	}
	
	/**
	 * Entries from insureParams after splitting on "|".
	 */
	private String[] mConfig = null;
	/** 是否是可跨度产品 **/
	private boolean mIsMultipleInsurance = false;
	/** 存放最大产品时间跨度 **/
	private int mTimeSpanMax = 0;
	/** 标记保险为是否显示保险项  **/
	private boolean[] mConfigSwitch = new boolean[3]; // 0，航班号，1，生效时间，2，目的地
	/**
	 * Defaults to 1 until getIntentData reads the product's first quantity limit.
	 */
	private int mMaxServings = 1;
	/**
	 * Matches each "|"-separated insureParams entry exactly against the three labels and sets the
	 * matching switch. The end date row needs both the date switch and a tiered product. Entries
	 * that match no label are ignored.
	 */
	private void showInsuranceItem()
	{
		// split takes a regex, so the pipe is escaped; unescaped, "|" would split between every
		// character.
		mConfig = mInsuranceProduct.insureParams.split("\\|");
		String aimFlightNumber = "航班号";
		String aimTime = "生效时间";
		String aimDestination = "目的地";
	    for(int i=0;i<mConfig.length;i++)
	    {
	    	if(mConfig[i].equals(aimFlightNumber))
	    	{
	    		mConfigSwitch[0] = true; 
	    	}else if(mConfig[i].equals(aimTime))
	    	{
	    		mConfigSwitch[1] = true;
	    	}else if(mConfig[i].equals(aimDestination))
	    	{
	    		mConfigSwitch[2] = true;
	    	}
	    }
	    if(mConfigSwitch[0])
		{
			mCreateView.mLayoutFlightNo.setVisibility(View.VISIBLE);
		}else {
			mCreateView.mLayoutFlightNo.setVisibility(View.GONE);
		}
		
		if(mConfigSwitch[1])
		{
			mCreateView.mLayoutChoiceDate.setVisibility(View.VISIBLE);
			if(mIsMultipleInsurance)
			{
				mCreateView.mLayoutInsuranceEnddate.setVisibility(View.VISIBLE);
			}
		}else {
			mCreateView.mLayoutChoiceDate.setVisibility(View.GONE);
			mCreateView.mLayoutInsuranceEnddate.setVisibility(View.GONE);
		}
		
		if(mConfigSwitch[2])
		{
			mCreateView.mLayoutDestination.setVisibility(View.VISIBLE);
		}else {
			mCreateView.mLayoutDestination.setVisibility(View.GONE);
		}
	}

	/**
	 * Fills the product header and zeroes the price bar. It then loads the stored policyholder,
	 * prefills from a flight order if one was passed, and finally asks the server for a contact.
	 */
	private void initData() {
		try {
			// If Picasso fails to load or throws, the default large icon is shown.
			Picasso.with(mContext).load(mInsuranceProduct.appBigIcoUrl).error(R.drawable.insurance_def_large).fit().into(mCreateView.mImgCompanyIcon);
		} catch (Exception e) {
			mCreateView.mImgCompanyIcon.setImageResource(R.drawable.insurance_def_large);
			LogUtils.e("DW", "picasso:" + e.getMessage());
		}
		mCreateView.mTextInsurenceName.setText(mInsuranceProduct.productName);
		String remark = mInsuranceProduct.singleSaleInfo;
		mCreateView.mTextInsuranceRemark.setText(remark);
		setOrderPricetData(0, 0, 0);
		// 联系人信息
		updateContactsInfo(ConfigUtils.getInsurancePolicyholders(mContext));
		// A passed flight order gives each passenger one serving and marks them selected before
		// adding a row. The order's takeoff time is then cut down to the date.
		if (null != mFlightOrder) {	
			mPassengersList = mFlightOrder.listPassengers;
			if (null != mPassengersList) {
				for (int i = 0; i < mPassengersList.size(); i++) {
					LogUtils.e("TAG", "name:" + mPassengersList.get(i).name);
					mPassengersList.get(i).InsurNum = 1;
					mPassengersList.get(i).selected = true;
					addPassengerLayout(mPassengersList.get(i));
				}
			}
			// The takeoff time comes as "yyyy-MM-dd HH:mm" and is reformatted to "yyyy-MM-dd"
			// before mTakeOffDate is replaced.
			mTakeOffDate = mFlightOrder.orderBase.takeoffTime;
			mCreateView.mEtFlightNum.setText(mFlightOrder.orderBase.flightNum);
			String dateFormat = TimeUtil.formatDateTimeToString("yyyy-MM-dd HH:mm", "yyyy-MM-dd",
					mTakeOffDate);
			
			mCreateView.mTextSetDate.setText(dateFormat + " " + TimeUtil.getWeekFromSting(dateFormat));
			mTakeOffDate = dateFormat;
			mCreateView.mTextSetDate.setTextColor(getResources().getColor(R.color.nav_back_normal));
			// 联系人信息
			updateContactsInfo(mFlightOrder.contact);
			mCreateView.mTvDestination.setText(mFlightOrder.orderBase.arrCity);
		}
		
		// 根据用户名获取联系人信息
		fillContactInfo();
	}

	/**
	 * 根据用户名获取并填充联系人信息
	 */
	private void fillContactInfo() {
		// Sends the logged-in user name to "NewIGetLinkManInfo". The reply arrives after initData
		// has finished, so non-empty name and phone values overwrite whatever the stored
		// policyholder or the flight order put in.
		JSONObject object = new JSONObject();
		object.put("UserName", ConfigUtils.getUserName(mContext));
	
		String param = object.toJSONString();
		StringRequest.start(mContext, param, "NewIGetLinkManInfo", new ResponseCallback() {

			@Override
			public void onSuccess(String result) {

				// Errors and the loading callback are ignored, so a failed lookup leaves the
				// fields as they were.
				InsuranceContactRecord contactRecord = JSON.parseObject(result, InsuranceContactRecord.class);
						
				if (!StringUtils.isEmpty(contactRecord.mLinkManName)) {
					mCreateView.mEtContactsName.setText(contactRecord.mLinkManName);
				}
				if (!StringUtils.isEmpty(contactRecord.mLinktManPhoneNo)) {
					mCreateView.mEtContactsPhone.setText(contactRecord.mLinktManPhoneNo);
				}
			}

			@Override
			public void onLoading(Dialog view) {

			}

			@Override
			public void onError(NAError error) {

			}
		});

	}

	/**
	 * One listener for every clickable view, dispatched by id. cityTypeBun is created on each
	 * click and filled only by the calendar cases.
	 */
	@Override
	public void onClick(View v) {
		Bundle cityTypeBun = new Bundle();
		switch (v.getId()) {
		// 保险说明
		case R.id.create_insurance_order_insurance_explain:
			TotalUsaAgent.onClick(mContext, "415", null);
			Intent intent = new Intent(this, WebViewDisplayInfoActivity.class);
			intent.putExtra("url", mInsuranceProduct.aPPInsureCommentAddress);
			intent.putExtra("open_type", WebViewDisplayInfoActivity.OPEN_TYPE_INSURANCE_DETAIL);
			startActivity(intent);
			break;
		case R.id.create_insurance_order_clear_all_iv:
			showClearDialogTips();
			break;
		// Opens the calendar for the start date, seeded from mStoreCalendar. The month is sent
		// 1-based, which the result handler reverses with month - 1.
		case R.id.rl_create_insurance_order_select_date: // 日期选择
			TotalUsaAgent.onClick(mContext, "416", null);
			cityTypeBun.putInt("dateType", R.string.flight_date_start_string);
			cityTypeBun.putInt("year", mStoreCalendar.get(Calendar.YEAR));
			cityTypeBun.putInt("month", mStoreCalendar.get(Calendar.MONTH) + 1);
			// 判断是否能选择当天生效
			if (mInsuranceProduct.supportTodayValid == 0) {
				// 不能选择当天生效
				cityTypeBun.putInt("day", mStoreCalendar.get(Calendar.DAY_OF_MONTH) + 1);
			}
			cityTypeBun.putInt("day", mStoreCalendar.get(Calendar.DAY_OF_MONTH));
			// Both calendars allow 180 days ahead; todayValid tells the picker whether today may
			// be chosen.
			cityTypeBun.putInt("MaxDay", 180);
			// 是否支持当天生效判断
			cityTypeBun.putInt("todayValid", mTodayValid);

			qStartActivityForResult(InsuranceCalendarSelect.class, cityTypeBun, START_DATE_REQUEST);
			break;
		// The end date needs a start date first, because the tier and the span check both measure
		// from it.
		case R.id.rl_create_insurance_order_end_date:
			if (StringUtils.isEmpty(mTakeOffDate)) {
				ToastUtil.showMessage(mContext, "请先选择生效时间");
				break;
			}
			cityTypeBun.putInt("dateType", R.string.insurance_enddate);
			cityTypeBun.putInt("year", mStoreCalendar.get(Calendar.YEAR));
			cityTypeBun.putInt("month", mStoreCalendar.get(Calendar.MONTH) + 1);
			cityTypeBun.putInt("day", mStoreCalendar.get(Calendar.DAY_OF_MONTH));
			cityTypeBun.putInt("MaxDay", 180);
			qStartActivityForResult(InsuranceCalendarSelect.class, cityTypeBun, END_DATE_REQUEST);
			break;
		case R.id.rl_create_insurance_order_select_arr_city: // 选择到达城市
			qStartActivityForResult(InsuranceCityListActivity.class, new Bundle(), REQUEST_CODE_CITY);
			break;
		// 添加投保人
		case R.id.create_insurance_order_add_recognizee_btn:
			TotalUsaAgent.onClick(mContext, "417", null);
			// The chooser gets the current passengers and the servings cap. Its result comes back
			// through onNewIntent, where a missing EntrTye defaults to case 0.
			intent = new Intent(this, InsuranceChoiceRecognizeeActivity.class);
			intent.putExtra("passengerLists", mListPassengerDatas);
			intent.putExtra("Insurance", mInsuranceProduct);
			intent.putExtra("Servings", mMaxServings);
			ConfigUtils.setRailwayPassengerEntr(mContext, 3);
			startActivity(intent);
			break;
		// 选择投保人
		case R.id.create_insurance_order_add_Applicant_btn:
			TotalUsaAgent.onClick(mContext, "418", null);
			ConfigUtils.setRailwayPassengerEntr(mContext, 3);
			qStartActivity(ChoiceContactListActivity.class);
			break;
		case R.id.create_insurance_order_submit:
			// Guests cannot submit. checkOrderInfo both validates and fills mInsuranceParam, so
			// createOrder only runs after it returns true.
			if(!ConfigUtils.isUserLogin(mContext))
			{
				ToastUtil.showMessage(mContext, "您还未登录，不能创单，请点击右上角登陆.");
				return;
			}
			if (checkOrderInfo()) {
				TotalUsaAgent.onClick(mContext, "419", null);				
				createOrder();								
			}
			break;
		}
	}

	/**
	 * 验证订单信息
	 */
	private boolean checkOrderInfo() {
		// Checks run in a fixed order and stop at the first failure, some with a message and some
		// silently. Only when every check passes is mInsuranceParam rebuilt from the form.
		String flightNo = "";
		for (int i = 0; i < mListPassengerDatas.size(); i++) {
			// A passenger whose idType is not 1 must have a birthday, because the age and birthday
			// can only be derived from the number when idType is 1.
			if ((mListPassengerDatas.get(i).idType != 1) && StringUtils.isEmpty(mListPassengerDatas.get(i).birthday)) {
				CommonDialog dialog = new CommonDialog(mContext, "提示",
						"请点击需要修改的被保人，填写完整性别及出生日期（使用身份证投保则不需填写）", 1, new CommonDialog.OnCustomDialogListener() {
							@Override
							public void clickOk() {

							}

							@Override
							public void clickCancel() {

							}
						});
				dialog.show();
				return false;
			}

		}
		// 判断航班号是否需要添加
		if (mConfigSwitch[0]) {
			// A required flight number that is empty fails the check without any message.
			flightNo = mCreateView.mEtFlightNum.getText().toString().toUpperCase(Locale.getDefault());
			if (StringUtils.isEmpty(flightNo)) {
				return false;
			}
		}
		// 判断日期是否为空
		if(mConfigSwitch[1])
		{
			// An unchosen date is detected by comparing the label text with the "请选择" text set
			// when the date is cleared.
			String takeOffDate = mCreateView.mTextSetDate.getText().toString().toUpperCase(Locale.getDefault());
			if (takeOffDate.equals("请选择")) {			
				return false;
			}
			if(mIsMultipleInsurance)
			{
				String destinyDate = mCreateView.mEtSuranceSetEnddate.getText().toString().toUpperCase(Locale.getDefault());
				if(destinyDate.equals("请选择"))
				{
					return false;
				}
			}
		}
		//构建目的地
		if(mConfigSwitch[2])
		{
			mDestination = mCreateView.mTvDestination.getText().toString().toUpperCase(Locale.getDefault());
			if (mDestination.equals("请选择")) {
				return false;
			}
		}
		
		// At least one passenger and at most nine are accepted.
		if (mListPassengerDatas == null || mListPassengerDatas.size() <= 0) {
			ToastUtil.showMessage(mContext, "请添加被保人");
			return false;
		}
		if (mListPassengerDatas.size() > 9) {
			ToastUtil.showMessage(mContext, "请投保人最多9人.");
			return false;
		}
		String contactName = "";
		String contactTel = "";
		contactName = mCreateView.mEtContactsName.getText().toString();
		if (TextUtils.isEmpty(contactName) || contactName.trim().length() <= 0) {
			DialogUtils.showAlert(mContext, R.string.hint, R.string.create_order_contacts_name_null);
			return false;
		}
		if (StringUtils.nameVerification(mContext, contactName) != 0) {
			return false;
		}
		contactTel = mCreateView.mEtContactsPhone.getText().toString();
		if (TextUtils.isEmpty(contactTel) || contactTel.trim().length() <= 0) {
			DialogUtils.showAlert(mContext, R.string.hint, R.string.create_order_contacts_tel_null);
			return false;
		}
		if (!PhoneUtils.isMobileNo(contactTel)) {
			DialogUtils.showAlert(mContext, R.string.hint, R.string.book_add_contacts_tel_error);
			return false;
		}
		
		// insuredAge must have the form "min-max"; any other shape skips the age check completely.
		String[] limitAge = mInsuranceProduct.insuredAge.split("-");
		if(limitAge.length==2)
		{
			for(int i = 0;i<mListPassengerDatas.size();i++)
			{
				// Only passengers with idType 1 are age-checked; the birth date is taken from the
				// id number with CheckCetiType.getBirthInfo and parsed as "yyyy-MM-dd".
				if(mListPassengerDatas.get(i).idType==1)
				{
					Date birthDate = null;
					String birthString = CheckCetiType.getBirthInfo(mListPassengerDatas.get(i).idNumber);
					DateFormat dfForBirthday = new SimpleDateFormat("yyyy-MM-dd");
					try {
						birthDate = dfForBirthday.parse(birthString);
					} catch (ParseException e1) {
						e1.printStackTrace();
					}
					boolean judgementAge = InsuranceAddUpdatePassenger.judgeAge(birthDate,limitAge[0],limitAge[1]);
					if(!judgementAge)
					{
						CommonDialog alert1  = new CommonDialog(mContext, "提示","所选被保人"+mListPassengerDatas.get(i).name+"不在承保范围内", 1,
								new CommonDialog.OnCustomDialogListener() {
									@Override
									public void clickOk() {
										
									}
									
									@Override
									public void clickCancel() {

									}
						});
						alert1.show();
						return false;
					}
				}
			}
		}

		// 构建保险参数
		mInsuranceParam.travelNo = flightNo;
		// remark holds "name|phone", and getPayComfirmTopInfoForInsurance splits it on "|" to fill
		// the confirmation header.
		mInsuranceParam.travelTime = mTakeOffDate;
		mInsuranceParam.arriveAddress = mDestination;
		mInsuranceParam.remark = contactName + "|" + contactTel; // 这个应该弄成联系人的信息

		// Picks the same tier as getOrderPriceSum: the first limit whose [beginCondition,
		// endDCondition] range contains the inclusive day span, otherwise limit 0. With tiers 1–7
		// and 8–15, a span of 10 selects the second.
		mLimitInsuranceParameter = mInsuranceProduct.mProductPremiumLimits.get(0);

		if (mIsMultipleInsurance) {
			long daySpan = getDiffDay(mTakeOffDate, mDestinyDate);
			for (MProductPremiumLimit m : mInsuranceProduct.mProductPremiumLimits) {
				if (Integer.parseInt(m.beginCondition) <= daySpan
						&& daySpan <= Integer.parseInt(m.endDCondition)) {
					mLimitInsuranceParameter = m;
					break;
				}
			}
		}
		mInsuranceParam.limitKeyId = mLimitInsuranceParameter.keyID;
		mInsuranceParam.businessTypes = 2;
		mInsuranceParam.buyerID = 0;
		mInsuranceParam.buyerName = "";
		mInsuranceParam.insuranceTypeName = mInsuranceProduct.insuranceTypeName;
		mInsuranceParam.productID = mInsuranceProduct.keyID;
		mInsuranceParam.mInsuranceParams = new ArrayList<MInsuredParams>();
		mInsuranceParam.salePrice = mLimitInsuranceParameter.settingPrice; // 转到再次确认支付使用
		mInsuranceParam.buyerAccount = "";
		// Each passenger becomes one insured entry with their serving count. The idType remapping
		// (2 to 3, 6 to 8) changes the Passenger in place; since 3 and 8 are not remapped again,
		// resubmitting leaves them as they are.
		for (Passenger p : mListPassengerDatas) {
			MInsuredParams basePerson = new MInsuredParams();
			LogUtils.i("Yogurt", "----------------------------- ");
			basePerson.coverCount = p.InsurNum;
			basePerson.passengerName = p.name;
			basePerson.credentialsNO = p.idNumber;
			if (p.idType == 2) {
				p.idType = 3;
			}
			if (p.idType == 6) {
				p.idType=8;
			}
			basePerson.credentialsType = p.idType;
			basePerson.phoneNO = p.phoneNo;
			basePerson.InsureStartTime = mTakeOffDate;
			basePerson.insureEndTime = mDestinyDate;
			basePerson.insuredPersonSex = p.gender + 1;
			basePerson.insuredBirthday = p.birthday;
			// Without an end date, the end comes from getDeadline, and a null result is sent as an
			// empty string.
			if(StringUtils.isEmpty(mDestinyDate))
			{
				basePerson.insureEndTime = getDeadline();
				if(null == basePerson.insureEndTime)
				{
					basePerson.insureEndTime = "";
				}
			}
			// For idType 1 the birthday is taken from the id number, which overrides the value set
			// a few lines above.
			if (p.idType == 1) {
				basePerson.insuredBirthday = CheckCetiType.getBirthInfo(p.idNumber);
			} else {
				basePerson.insuredBirthday = p.birthday;
			}
			basePerson.insuredPersonSex = p.gender + 1;
			basePerson.isApplyInvoice = 0;
			basePerson.travelNo = flightNo;
			// 处理生效与截止时间均为空的情况
			if(StringUtils.isEmpty(mTakeOffDate) && StringUtils.isEmpty(mDestinyDate))
			{
				// When both dates are empty, start and end are set to this fixed date, and
				// travelTime and arriveAddress are not set.
				basePerson.InsureStartTime = "1994-04-24";
				basePerson.insureEndTime = "1994-04-24";
			}else {
				basePerson.travelTime = mTakeOffDate;
				basePerson.arriveAddress = mDestination;
			}
			basePerson.isQuitInsurance = 1; // 是否开启退保
			mInsuranceParam.mInsuranceParams.add(basePerson);
		}

		return true;
	}
	
	/**
	 * Gives an end date only when the date row is shown, a start date exists and no end date does.
	 * The end is the start plus the first limit's beginCondition in days; for example, 3 adds
	 * three days. Returns null in every other case.
	 */
	private String getDeadline()
	{
		Date endDate = null; // 截止时间
		if(mConfigSwitch[1]&&!StringUtils.isEmpty(mTakeOffDate))
		{
			// 如果没有结束时间
			if(StringUtils.isEmpty(mDestinyDate))
			{
				String condition = mInsuranceProduct.mProductPremiumLimits.get(0).beginCondition;
				if(!StringUtils.isEmpty(condition))
				{
					Date dateBegin = TimeUtil.ParseStringtoDate(mTakeOffDate,"yyyy-MM-dd");
					int dayAdd = 0;
					try {
						dayAdd = Integer.parseInt(condition);
					} catch (Exception e) {
						e.printStackTrace();
					}
					// dayAdd * 24L keeps the multiplication in long arithmetic. If beginCondition
					// does not parse, dayAdd stays 0 and the end equals the start.
					long timeMills = dateBegin.getTime() + dayAdd*24L*60*60*1000;
					endDate = new Date(timeMills);
				}
			}
		}
		String s = null;
		if(null!=endDate){
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			s = sdf.format(endDate);
			return s;
		}
		return s;
	} 
	
	/**
	 * 创建订单
	 */
	private void createOrder() {
		// mInsuranceParam is wrapped under "CreateOrderParams" and sent to
		// "NewCreateInsuredOrder". The request owns the loading dialog, which onLoading shows and
		// both outcomes close.
		JSONObject object = new JSONObject();
		object.put("CreateOrderParams", mInsuranceParam);

		StringRequest.start(mContext, JSON.toJSONString(object), "NewCreateInsuredOrder",
				new ResponseCallback() {

					@Override
					public void onSuccess(String result) {
						try {
							StringRequest.closeLoadingDialog();
							// An empty body means failure. A non-empty body counts as success only
							// when mErrorMsg is empty; otherwise that message is shown.
							if (StringUtils.isEmpty(result)) {
								ToastUtil.showMessage(mContext, "创单订单失败,服务器错误.");
							} else {
								InsuranceCreateOrderResult cOrderResult = JSON.parseObject(result, InsuranceCreateOrderResult.class);
								if (StringUtils.isEmpty(cOrderResult.mErrorMsg)) {
									// 保存未登录用户订单号
									if (!ConfigUtils.isUserLogin(mContext)) {
										// For a user who is not logged in, the new order id is
										// kept locally.
										ConfigUtils.addInsuranceLocalOrderIds(mContext, cOrderResult.mOrderId);
									}

									// Builds the cashier model for business type 2. Pay price and
									// trade price are the settlement sum, while the total adds the
									// profits back on top.
									CaOrderAndPayModel orderAndPayModel = new CaOrderAndPayModel();
									orderAndPayModel.BTCModel = new CaBTCModel();
									orderAndPayModel.BTCModel.BuinessType = 2;

									orderAndPayModel.mLuanchMode = CaOrderAndPayModel.LUANCH_INSURANCE_MODE;
									orderAndPayModel.BTCModel.BuinessId = cOrderResult.mBuinessId;
									orderAndPayModel.BTCModel.SecurityCode = cOrderResult.mSecurityCode;
									orderAndPayModel.BTCModel.DeptId = cOrderResult.mDeptId;
									orderAndPayModel.BTCModel.mLuanchMode = CaOrderAndPayModel.LUANCH_INSURANCE_MODE;
									orderAndPayModel.BTCModel.CashierPayTypeList = (ArrayList) cOrderResult.mInnerPayTypeList;
									int len = orderAndPayModel.BTCModel.CashierPayTypeList.size();
									// Every offered pay type is given the same settlement amount
									// and is marked as a payment (PayOrRecharge 1).
									for (int i = 0; i < len; i++) {
										orderAndPayModel.BTCModel.CashierPayTypeList.get(i).PayPrice = getOrderPriceSum();
										orderAndPayModel.BTCModel.CashierPayTypeList.get(i).TradePrice = getOrderPriceSum();
										orderAndPayModel.BTCModel.CashierPayTypeList.get(i).PayOrRecharge = 1;
									}
									orderAndPayModel.BTCModel.OrderInfoList = new ArrayList<CaOrderInfoModel>();
									// For example, a settlement of 30 with profits of 15 gives a
									// total of 45. The popup below shows 45 and a rebate of "￥
									// -15".
									orderAndPayModel.BTCModel.TotalPrice = (getOrderPriceSum() + getOrderProfits());
									orderAndPayModel.BTCModel.PayPrice = getOrderPriceSum();
									orderAndPayModel.BTCModel.Subject = "独立保险";
									orderAndPayModel.BTCModel.PayOrRecharge = 1;
									orderAndPayModel.BTCModel.TradePrice = getOrderPriceSum();
									orderAndPayModel.CTBModel = new CaCTBModel();
									orderAndPayModel.CTBModel.EntryPath = 1;
									// 用户名为空时使用默认值
									if (StringUtils.isEmpty(ConfigUtils.getUserName(mContext))) {
										orderAndPayModel.BTCModel.UName = "defalut";
									} else {
										orderAndPayModel.BTCModel.UName = ConfigUtils.getUserName(mContext);
									}
									CaOrderInfoModel oInfo = new CaOrderInfoModel();
									oInfo.IsPrimaryTrade = 1;
									oInfo.OuterOrInnerPay = 1;
									oInfo.OrderNo = cOrderResult.mOrderId;
									oInfo.OrderPrice = getOrderPriceSum();
									oInfo.SubBuinessType = "IndepInsur";
									orderAndPayModel.BTCModel.OrderInfoList.add(oInfo);
									InsurancePopuView popu = new InsurancePopuView(mContext);
									popu.setInsurancePrice(getOrderPriceSum() + getOrderProfits());
									popu.setRebankPrice("￥ -" + getOrderProfits());
									// The cashier gets the confirmation header built from the same
									// insured list and the "name|phone" remark that were just
									// submitted.
									CaPostCashierUtil cashierUtil = new CaPostCashierUtil(mContext, InsuranceCheckOrderPay.class,
											getPayComfirmTopInfoForInsurance(mContext, mInsuranceProduct, mInsuranceParam.mInsuranceParams, mInsuranceParam.remark),popu, orderAndPayModel);
									cashierUtil.enterCashierView();
								} else {
									ToastUtil.showMessage(mContext, cOrderResult.mErrorMsg);
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

					}

					@Override
					public void onLoading(Dialog view) {
						StringRequest.showLoadingDialog(R.string.loading);
					}

					@Override
					public void onError(NAError error) {
						StringRequest.closeLoadingDialog();
						if (null != error && !StringUtils.isEmpty(error.message)) {
							ToastUtil.showMessage(mContext, error.message);
						} else {
							ToastUtil.showMessage(mContext, R.string.create_order_error);
						}
					}
				});
	}

	/**
	 * Builds a confirmation header from an InsuranceProductInfo and a list of InsuranceBasePerson.
	 * It has the same layout and detail toggle as getPayComfirmTopInfoForInsurance, but reads the
	 * contact from getName and getTel.
	 */
	public static View getPayComfirmTopInfo(Context context, InsuranceProductInfo insuranceProduct,
			List<InsuranceBasePerson> passengers, BaseContactsParam contact) {
		View view = LayoutInflater.from(context).inflate(R.layout.insurance_pay_comfirm_top, null);

		TextView textName = (TextView) view.findViewById(R.id.insurance_pay_text_name);
		TextView textCompany = (TextView) view.findViewById(R.id.insurance_pay_text_company);
		TextView textContactName = (TextView) view.findViewById(R.id.insurance_pay_text_contact_name);
		TextView textContactTel = (TextView) view.findViewById(R.id.insurance_pay_text_contact_tel);
		TextView textPassengetNum = (TextView) view.findViewById(R.id.insurance_pay_text_passenger_number);
		ImageView imageShow = (ImageView) view.findViewById(R.id.insurance_pay_image);
		try {
			Picasso.with(context).load(insuranceProduct.comLargeIconUrl).fit().into(imageShow);
		} catch (Exception e) {
			LogUtils.e("DW", "picasso:" + e.getMessage());
		}
		final ImageView imageDetailTis = (ImageView) view.findViewById(R.id.insurance_pay_text_detail);
		LinearLayout layoutPassgenr = (LinearLayout) view.findViewById(R.id.insurance_pay_layout_passgenr_list);
		final LinearLayout layoutDetail = (LinearLayout) view.findViewById(R.id.insurance_pay_layout_detail);
		layoutDetail.setVisibility(View.GONE);
		textName.setText(insuranceProduct.insuranceName);
		textCompany.setText("保险公司:" + insuranceProduct.insuranceCompany);
		textContactName.setText(contact.getName());
		textContactTel.setText(contact.getTel());
		// The count label and the inflated rows both come from the passengers list, one row per
		// entry.
		textPassengetNum.setText("共" + passengers.size() + "人");
		for (InsuranceBasePerson p : passengers) {
			View viewPassenger = LayoutInflater.from(context).inflate(R.layout.insurance_passger_item, null);
			TextView textPassName = (TextView) viewPassenger
					.findViewById(R.id.insurance_text_passenger_item_name);
			TextView textPassNumber = (TextView) viewPassenger
					.findViewById(R.id.insurance_text_passenger_item_number);
			textPassName.setText(p.name);
			textPassNumber.setText(p.idNumber);
			layoutPassgenr.addView(viewPassenger);
		}
		// Tapping the detail icon switches the panel between shown and hidden and swaps the icon
		// to match. The panel starts hidden.
		imageDetailTis.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (layoutDetail.getVisibility() == View.VISIBLE) {
					layoutDetail.setVisibility(View.GONE);
					imageDetailTis.setImageResource(R.drawable.show_detail);
				} else {
					layoutDetail.setVisibility(View.VISIBLE);
					imageDetailTis.setImageResource(R.drawable.pay_scale);
				}
			}
		});
		return view;
	}
	

	// 新接口加载
	public static View getPayComfirmTopInfoForInsurance(Context context,
			MNewInsuranceProductInfo insuranceProduct, List<MInsuredParams> passengers,
			String contact) {
		
		// Inflates the payment confirmation header for the product and the insured entries being
		// submitted. contact must be the "name|phone" string that checkOrderInfo builds.
		View view = LayoutInflater.from(context).inflate(R.layout.insurance_pay_comfirm_top, null);
		TextView textName = (TextView) view.findViewById(R.id.insurance_pay_text_name);
		TextView textCompany = (TextView) view.findViewById(R.id.insurance_pay_text_company);
		TextView textContactName = (TextView) view.findViewById(R.id.insurance_pay_text_contact_name);
		TextView textContactTel = (TextView) view.findViewById(R.id.insurance_pay_text_contact_tel);
		TextView textPassengetNum = (TextView) view.findViewById(R.id.insurance_pay_text_passenger_number);
		ImageView imageShow = (ImageView) view.findViewById(R.id.insurance_pay_image);
		try {
			Picasso.with(context).load(insuranceProduct.appBigIcoUrl).fit().into(imageShow);
		} catch (Exception e) {
			LogUtils.e("DW", "picasso:" + e.getMessage());
		}
		final ImageView imageDetailTis = (ImageView) view.findViewById(R.id.insurance_pay_text_detail);
		LinearLayout layoutPassgenr = (LinearLayout) view.findViewById(R.id.insurance_pay_layout_passgenr_list);
		final LinearLayout layoutDetail = (LinearLayout) view.findViewById(R.id.insurance_pay_layout_detail);
		layoutDetail.setVisibility(View.GONE);
		textName.setText(insuranceProduct.productName);
		textCompany.setText("保险公司:" + insuranceProduct.companyName);
		// 切割联系人信息（姓名|电话）
		String[] person = contact.split("\\|");
		// The name is index 0 of the split and the phone is index 1.
		textContactName.setText(person[0]);
		textContactTel.setText(person[1]);
		textPassengetNum.setText("共" + passengers.size() + "人");
		for (MInsuredParams p : passengers) {
			View viewPassenger = LayoutInflater.from(context).inflate(R.layout.insurance_passger_item, null);
			TextView textPassName = (TextView) viewPassenger.findViewById(R.id.insurance_text_passenger_item_name);
			TextView textPassNumber = (TextView) viewPassenger.findViewById(R.id.insurance_text_passenger_item_number);
			textPassName.setText(p.passengerName);
			textPassNumber.setText(p.credentialsNO);
			layoutPassgenr.addView(viewPassenger);
		}
		imageDetailTis.setOnClickListener(new OnClickListener() {	
			@Override
			public void onClick(View v) {
				if (layoutDetail.getVisibility() == View.VISIBLE) {
					layoutDetail.setVisibility(View.GONE);
					imageDetailTis.setImageResource(R.drawable.show_detail);
				} else {
					layoutDetail.setVisibility(View.VISIBLE);
					imageDetailTis.setImageResource(R.drawable.pay_scale);
				}
			}
		});
		return view;
	}

	

	/**
	 * Runs when the clear dialog is confirmed. It empties the contact and flight fields, removes
	 * all passengers and zeroes the price bar, but leaves the dates and destination alone.
	 */
	private void cleanFillLoadData() {
		mCreateView.mEtContactsName.setText("");
		mCreateView.mEtContactsPhone.setText("");
		mCreateView.mEtFlightNum.setText("");
		clearAllPassenger();
		setOrderPricetData(0, 0, 0);
	}

	/**
	 * Removes every row view, last first, and then empties both parallel lists. When there are no
	 * rows, the data list is left untouched.
	 */
	private void clearAllPassenger() {

		if (null != mListPassengerLayouts && mListPassengerLayouts.size() > 0) {
			for (int i = mListPassengerLayouts.size() - 1; i >= 0; i--) {
				View view = mListPassengerLayouts.get(i);
				mCreateView.mLayoutPassenger.removeView(view);
			}
			mListPassengerLayouts.clear();
			mListPassengerDatas.clear();
		}
	}

	/**
	 * Appends a passenger to the data list and a newly inflated row to the layout list and the
	 * container, in that order, so both lists keep the same indices.
	 */
	private void addPassengerLayout(Passenger passengers) {
		mListPassengerDatas.add(passengers);
		// indexOf compares with equals and returns the first match, so an equal passenger already
		// in the list gives that earlier index.
		int index = mListPassengerDatas.indexOf(passengers);
		final View passengerLayout = LayoutInflater.from(this).inflate(R.layout.create_order_passenger_item, null);
		PassengerView pView = new PassengerView();
		pView.mTextIdNumber = (TextView) passengerLayout.findViewById(R.id.create_order_pass_id_num);
		pView.mTextIdType = (TextView) passengerLayout.findViewById(R.id.create_order_pass_id_type);
		pView.mTextPType = (TextView) passengerLayout.findViewById(R.id.create_order_pass_type);
		pView.mTextName = (TextView) passengerLayout.findViewById(R.id.create_order_pass_name);
		pView.mImgDel = (ImageView) passengerLayout.findViewById(R.id.create_order_pass_img_del);
		passengerLayout.setTag(pView);

		setPassengerLayout(passengers, index, passengerLayout, pView);
		mListPassengerLayouts.add(passengerLayout);
		mCreateView.mLayoutPassenger.addView(passengerLayout);
	}

	/**
	 * Replaces the edited passenger at the old one's index, found with equals, and then rebinds
	 * every row so each shows its passenger at the same index.
	 */
	private void updatePassengerLayout(Passenger passengers, Passenger oldPassger) {
		int index = mListPassengerDatas.indexOf(oldPassger);
		mListPassengerDatas.set(index, passengers);
		int size = mListPassengerDatas.size();
		for (int i = 0; i < size; i++) {
			View passengerLayout = mListPassengerLayouts.get(i);
			PassengerView pView = (PassengerView) passengerLayout.getTag();
			setPassengerLayout(mListPassengerDatas.get(i), i, passengerLayout, pView);
		}
	}

	/**
	 * Binds one row, refreshes the price bar and attaches the edit and delete handlers. It also
	 * copies the passenger's name into the contact name field if that field is empty.
	 */
	private void setPassengerLayout(final Passenger passengers, final int index, final View passengerLayout,
			PassengerView pView) {
		pView.mTextIdNumber.setText(passengers.idNumber);
		pView.mTextPType.setText("成人 ");
		pView.mTextName.setText(passengers.name);
		pView.mTextIdType.setText(Passenger.getIdTypeResId(passengers.idType));
		// A tiered product is only priced once both dates are set, because its tier depends on the
		// span; a product with one tier is always priced.
		if (mIsMultipleInsurance) {
			if (!StringUtils.isEmpty(mTakeOffDate) && !StringUtils.isEmpty(mDestinyDate)) {
				setOrderPricetData(getOrderPriceSum(), mListPassengerDatas.size(),
						getOrderProfits());
			}
		} else {
			setOrderPricetData(getOrderPriceSum(), mListPassengerDatas.size(),
					getOrderProfits());
		}
		// Opens the editor with this passenger under "index"; onNewIntent case 1 gets it back as
		// the old passenger and matches it with indexOf.
		passengerLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, InsuranceAddUpdatePassenger.class);
				intent.putExtra("passengerLists", mListPassengerDatas);
				intent.putExtra("EntrTye", 1);
				intent.putExtra("Insurance", mInsuranceProduct);
				ConfigUtils.setRailwayPassengerEntr(mContext, 3);
				intent.putExtra("index", passengers);
				startActivity(intent);
			}
		});
		pView.mImgDel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				DialogUtils
						.showTextDialog(mContext, getResources().getString(R.string.hint), getResources()
								.getString(R.string.insurance_create_order_del_passgener), getResources()
								.getString(R.string.dialog_ok),
								getResources().getString(R.string.dialog_cancel),
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog, int which) {
										// The row and the passenger are removed as objects, not by
										// index, so deletes stay correct after other rows have
										// been removed.
										mListPassengerLayouts.remove(passengerLayout);
										mListPassengerDatas.remove(passengers);
										mCreateView.mLayoutPassenger.removeView(passengerLayout);
										if (mIsMultipleInsurance) {
											if (!StringUtils.isEmpty(mTakeOffDate)
													&& !StringUtils.isEmpty(mDestinyDate)) {
												setOrderPricetData(getOrderPriceSum(),
														mListPassengerDatas.size(),
														getOrderProfits());
											}
										} else {
											setOrderPricetData(getOrderPriceSum(),
													mListPassengerDatas.size(),
													getOrderProfits());
										}
									}
								}, new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog, int which) {
										dialog.dismiss();
									}
								});
			}
		});
		if (StringUtils.isEmpty(mCreateView.mEtContactsName.getText().toString())) {
			mCreateView.mEtContactsName.setText(passengers.name);
		}
	}

	/**
	 * Settlement total: the sum over passengers of InsurNum × unit settingPrice, calculated with
	 * BigDecimal and returned as a double. For example, servings of 1 and 2 at a unit of 10 give
	 * 30.
	 */
	private double getOrderPriceSum() {
		// new BigDecimal(String) throws if settingPrice is not numeric.
		BigDecimal unitPrice = new BigDecimal(mInsuranceProduct.mProductPremiumLimits.get(0).settingPrice);
		// A tiered product uses the settingPrice of the first tier whose range contains the
		// inclusive span, and limit 0 if none matches.
		if (mIsMultipleInsurance) {
			long daySpan = getDiffDay(mTakeOffDate, mDestinyDate);
			for (MProductPremiumLimit m : mInsuranceProduct.mProductPremiumLimits) {
				if (Integer.parseInt(m.beginCondition) <= daySpan
						&& daySpan <= Integer.parseInt(m.endDCondition)) {
					unitPrice = new BigDecimal(m.settingPrice);
					break;
				}
			}

		}
		BigDecimal bigDec = new BigDecimal("0");
		BigDecimal insNum = new BigDecimal("0");
		if (mListPassengerDatas != null && mListPassengerDatas.size() > 0) {
			for (int i = 0; i < mListPassengerDatas.size(); i++) {
				insNum = new BigDecimal(mListPassengerDatas.get(i).InsurNum + "");
				bigDec = insNum.multiply(unitPrice).add(bigDec);
			}
		}
		return bigDec.doubleValue();
	}

	/**
	 * Sums InsurNum × unit. Single-tier products use limit 0's insureFee as the unit; for tiered
	 * products, a matching tier's settingPrice replaces it.
	 */
	private double getOrderTotalSum() {

		BigDecimal unitPrice = new BigDecimal(mInsuranceProduct.mProductPremiumLimits.get(0).insureFee);
		if (mIsMultipleInsurance) {
			long daySpan = getDiffDay(mTakeOffDate, mDestinyDate);
			for (MProductPremiumLimit m : mInsuranceProduct.mProductPremiumLimits) {
				if (Integer.parseInt(m.beginCondition) <= daySpan
						&& daySpan <= Integer.parseInt(m.endDCondition)) {
					unitPrice = new BigDecimal(m.settingPrice);
					break;
				}
			}

		}
		BigDecimal bigDec = new BigDecimal("0");
		BigDecimal insNum = new BigDecimal("0");
		if (mListPassengerDatas != null && mListPassengerDatas.size() > 0) {
			for (int i = 0; i < mListPassengerDatas.size(); i++) {
				insNum = new BigDecimal(mListPassengerDatas.get(i).InsurNum + "");
				bigDec = insNum.multiply(unitPrice).add(bigDec);
			}
		}
		return bigDec.doubleValue();

	}

	/**
	 * Profit total: the sum over passengers of InsurNum × (insureFee − settingPrice). For example,
	 * a fee of 15 and a setting price of 10 give 5 per serving, so three servings give 15.
	 */
	private double getOrderProfits() {
		MProductPremiumLimit mTemp = mInsuranceProduct.mProductPremiumLimits.get(0);
		BigDecimal insCashBack = new BigDecimal("0");
		// The unit rebate starts from limit 0; for tiered products it is replaced by the first
		// tier that matches.
		insCashBack = new BigDecimal(mTemp.insureFee).subtract(new BigDecimal(mTemp.settingPrice));
		if (mIsMultipleInsurance) {
			long daySpan = getDiffDay(mTakeOffDate, mDestinyDate);
			for (MProductPremiumLimit m : mInsuranceProduct.mProductPremiumLimits) {
				if (Integer.parseInt(m.beginCondition) <= daySpan
						&& daySpan <= Integer.parseInt(m.endDCondition)) {
					insCashBack = new BigDecimal(m.insureFee).subtract(new BigDecimal(m.settingPrice));
					break;
				}
			}

		}
		BigDecimal bigDec = new BigDecimal("0");
		BigDecimal insNum = new BigDecimal("0");
		if (mListPassengerDatas != null && mListPassengerDatas.size() > 0) {
			for (int i = 0; i < mListPassengerDatas.size(); i++) {
				insNum = new BigDecimal(mListPassengerDatas.get(i).InsurNum + "");
				bigDec = insNum.multiply(insCashBack).add(bigDec);
			}
		}

		return bigDec.doubleValue();

	}

	/**
	 * Fills the three lines of the price bar. A total of zero is shown as "--". The span offsets
	 * assume the resource prefixes are long enough that the number starts at the doubled-size
	 * offset.
	 */
	private void setOrderPricetData(double orderPriceSum, int personSum, double profits) {
		// 总价
		String prices = getString(R.string.create_order_tips_prices);
		if (orderPriceSum == 0) {
			prices += "--";
		} else {
			prices += orderPriceSum;
		}
		SpannableString ss1 = new SpannableString(prices);
		int color = getResources().getColor(R.color.font_underliner_color);
		// The number is drawn at twice the size from offset 6, and coloured from offset 5.
		ss1.setSpan(new RelativeSizeSpan(2f), 6, prices.length(), 0);
		ss1.setSpan(new ForegroundColorSpan(color), 5, prices.length(), 0);
		mCreateView.mTextOrderTotalPrice.setText(ss1);

		// 人数
		String person = getString(R.string.insurance_create_order_tips_person);
		// The person count ends with the unit string. The spans stop one character short of the
		// end, which leaves that final character unstyled.
		person += personSum + getString(R.string.create_order_person_ch);
		SpannableString ss2 = new SpannableString(person);
		ss2.setSpan(new RelativeSizeSpan(2f), 5, person.length() - 1, 0);
		ss2.setSpan(new ForegroundColorSpan(color), 5, person.length() - 1, 0);
		mCreateView.mTextOrderPerson.setText(ss2);

		// 返点金额
		String profit = getString(R.string.create_order_profits);
		// Profits go through InsuranceUtils.handlePrice before being shown.
		profit += InsuranceUtils.handlePrice(profits + "");
		SpannableString ss3 = new SpannableString(profit);
		ss3.setSpan(new RelativeSizeSpan(2f), 6, profit.length(), 0);
		ss3.setSpan(new ForegroundColorSpan(color), 5, profit.length(), 0);
		mCreateView.mTextOrderProfit.setText(ss3);
	}

	/***
	 * 展示清空预订信息弹框
	 */
	private void showClearDialogTips() {
		// Nothing is cleared until OK is pressed; cancel does nothing.
		CommonDialog mCommnDialog = new CommonDialog(mContext, getResources().getString(R.string.hint), getResources()
				.getString(R.string.create_order_clear), 0, new CommonDialog.OnCustomDialogListener() {
			@Override
			public void clickOk() {
				cleanFillLoadData();
				TotalUsaAgent.onClick(mContext, "430", null);
			}

			@Override
			public void clickCancel() {

			}
		});
		mCommnDialog.show();

	}

	/**
	 * Results from screens opened with plain startActivity come back here, chosen by the "EntrTye"
	 * extra. Whatever the case, the price bar is refreshed at the end under the same rule as
	 * setPassengerLayout.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		int actionType = intent.getIntExtra("EntrTye", 0);
		LogUtils.e(TAG, "onNewInten1t actionType=" + actionType);
		switch (actionType) {
		// The chooser's list replaces the current passengers entirely; the old rows are cleared
		// first.
		case 0:// 选择被保人
			clearAllPassenger();
			mPassengersList = (ArrayList<Passenger>) intent.getSerializableExtra("passengerLists");
			if (null != mPassengersList) {
				for (int i = 0; i < mPassengersList.size(); i++) {
					LogUtils.e("TAG", "name:" + mPassengersList.get(i).name);
					addPassengerLayout(mPassengersList.get(i));
				}
			}
			break;
		// An edit only applies when both the new passenger and the old one are present.
		case 1:
			Passenger passenger = (Passenger) intent.getSerializableExtra("passengers");
			Passenger updatePassger = (Passenger) intent.getSerializableExtra("index");
			if (passenger != null && updatePassger != null) {
				LogUtils.e("TAG", "修改之前Name：" + updatePassger.name + " 修改之后Name: " + passenger.name);
				updatePassengerLayout(passenger, updatePassger);
			}
			break;
		// A chosen contact overwrites the name and, if not empty, the phone.
		case 2:
			// 选择了联系人
			Contacts contacts = (Contacts) intent
					.getSerializableExtra("contacts");
			if (contacts != null) {
				LogUtils.e(TAG, "if into contacts != null" + contacts.getName() + ",tel="
						+ contacts.getTel());
				updateContactsInfo(contacts);
			}
			break;

		// Importing a flight order replaces the passengers, flight number, start date and
		// destination, and clears the end date.
		case(IMPORT_ORDER_TYPE_INSURANCE):
			mOrderBase = (InsuranceFlightOrderBase) intent.getExtras().getSerializable("flight");
			
			mCreateView.mEtFlightNum.setText("");
			clearAllPassenger();
			setOrderPricetData(0, 0, 0);
			// unifiedPassengerType must run before the rows are built, so their id type labels use
			// the corrected idType.
			mPassengersList = mOrderBase.passenger;
			// 处理被保人的类型
			unifiedPassengerType();
			if (null != mPassengersList) {
				for (int i = 0; i < mPassengersList.size(); i++) {
					LogUtils.e("TAG", "name:" + mPassengersList.get(i).name);
					mPassengersList.get(i).InsurNum = 1;
					mPassengersList.get(i).selected = true;
					// replace removes every "CHD" in the name, not just the suffix that was
					// checked.
					if(mPassengersList.get(i).name.endsWith("CHD"))
					{
						String temp = mPassengersList.get(i).name.replace("CHD", "");
						mPassengersList.get(i).name = temp;
					}
					addPassengerLayout(mPassengersList.get(i));
				}
			}
			// 导入订单的OrderId
			mInsuranceParam.keyID = mOrderBase.orderId;
			// The raw takeoff time is kept for now and only reformatted after the two date checks
			// below.
			mTakeOffDate = mOrderBase.takeOffTime;
			// 是否支持当天生效判断
			String today;
			// For products that cannot start today, a takeoff today gives a bucket of 0 and the
			// date is cleared. DateFormat.parse reads only the date at the front of the takeoff
			// time and ignores the "HH:mm" part.
			if(mInsuranceProduct.supportTodayValid == 0){
				// 不能选择当天生效
				SimpleDateFormat formatter1 = new SimpleDateFormat("yyyy-MM-dd");
				today = formatter1.format(new Date());
				if(getTimeBuket(today,mOrderBase.takeOffTime)==0){
					mCreateView.mTextSetDate.setText("请选择");
					mTakeOffDate = null;
				}
			}
			// 起飞日期早于当前日期时需重新选择
			try {
				// A takeoff before today gives a negative bucket, and the start date then has to
				// be chosen again.
				SimpleDateFormat formatter1 = new SimpleDateFormat("yyyy-MM-dd");
				today = formatter1.format(new Date());
				if (getTimeBuket(today,
						mOrderBase.takeOffTime) < 0) {
					mCreateView.mTextSetDate.setText("请选择");
					mTakeOffDate = null;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			// The takeoff time is reformatted only if it survived both checks.
			mCreateView.mEtFlightNum.setText(mOrderBase.flightNo);
			if (!StringUtils.isEmpty(mTakeOffDate)) {
				String dateFormat = TimeUtil.formatDateTimeToString("yyyy-MM-dd HH:mm", "yyyy-MM-dd",
						mTakeOffDate);
				mCreateView.mTextSetDate.setText(dateFormat + " "
						+ TimeUtil.getWeekFromSting(dateFormat));
				mTakeOffDate = dateFormat;
			}
			//清空截止时间
			mDestinyDate = null;
			// The end date is cleared because its tier was measured from the previous start date.
			mCreateView.mEtSuranceSetEnddate.setText("请选择");
			mCreateView.mTextSetDate.setTextColor(getResources().getColor(R.color.nav_back_normal));
			mDestination = mOrderBase.arrCity;
			mCreateView.mTvDestination.setText(mOrderBase.arrCity);
			mCreateView.mTvDestination.setTextColor(getResources().getColor(R.color.nav_back_normal));
			break;
		}
		// In tiered mode the bar keeps its previous figures when a date is missing.
		if (mIsMultipleInsurance) {
			if (!StringUtils.isEmpty(mTakeOffDate) && !StringUtils.isEmpty(mDestinyDate)) {
				setOrderPricetData(getOrderPriceSum(), mListPassengerDatas.size(),
						getOrderProfits());
			}
		} else {
			setOrderPricetData(getOrderPriceSum(), mListPassengerDatas.size(),
					getOrderProfits());
		}
		LogUtils.e("CreateInsuranceOrderActivity", "onNewIntent end");
	}
	
	/**
	 * A passenger whose id number fails CheckCetiType.checkCertiCode (non-zero) is given idType 6;
	 * checkOrderInfo later sends this as 8.
	 */
	private void unifiedPassengerType()
	{
		if(null!=mPassengersList)
		{
			for(Passenger passenger:mPassengersList)
			{
				// Only the type is changed; the number and name are left as they are.
				if(CheckCetiType.checkCertiCode(passenger.idNumber)!=0)
				{
					passenger.idType = 6;
				}
			}
		}
	}

	/**
	 * If contacts is null, the form is left as it is. A null name shows as the text "null" because
	 * of String.valueOf.
	 */
	private void updateContactsInfo(BaseContactsParam contacts) {
		if (contacts != null) {
			mCreateView.mEtContactsName.setText(new StringBuilder(String.valueOf(contacts.getName())).toString());
			if (!StringUtils.isEmpty(contacts.getTel())) {
				mCreateView.mEtContactsPhone.setText(new StringBuilder(contacts.getTel()).toString());
			}
		}
	}

	/**
	 * 接收日历、导入订单及城市选择返回的值
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results are only acted on with RESULT_OK; cancelling a picker changes nothing.
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			// 返回日历
			case START_DATE_REQUEST: {
				// The picker returns a 1-based month, which mStoreCalendar.set turns back into
				// 0-based with month - 1.
				int year = data.getIntExtra("year", mStoreCalendar.get(Calendar.YEAR));
				int month = data.getIntExtra("month", mStoreCalendar.get(Calendar.MONTH));
				int day = data.getIntExtra("day", mStoreCalendar.get(Calendar.DAY_OF_MONTH));
				// 置空结束时间
				mDestinyDate = null;
				// A new start date clears the end date and shows the placeholder again in grey,
				// because the tier and span depend on the pair.
				mCreateView.mEtSuranceSetEnddate.setText("请选择");
				mCreateView.mEtSuranceSetEnddate.setTextColor(Color.parseColor("#999999"));
				mStoreCalendar.clear();
				mStoreCalendar.set(year, month - 1, day);

				// The date is built without zero padding, for example "y-3-5"; lenient
				// "yyyy-MM-dd" parsing still reads single-digit fields.
				String date = String.valueOf(year) + "-" + String.valueOf(month) + "-"
						+ String.valueOf(day);
				mTakeOffDate = date;
				mCreateView.mTextSetDate.setText(mTakeOffDate + " " + TimeUtil.getWeekFromSting(date));
				mCreateView.mTextSetDate.setTextColor(getResources().getColor(R.color.nav_back_normal));
				if (mIsMultipleInsurance) {
					if (!StringUtils.isEmpty(mDestinyDate)) {
						setOrderPricetData(getOrderPriceSum(), mListPassengerDatas.size(),
								getOrderProfits());
					}
				}
				break;
			}
			// Applies an imported order from a result; unlike the onNewIntent import, it also
			// fills the contact from the order and keeps the start date even if it is in the past.
			case (IMPORTORDER): {
				InsuranceFlightOrderBase OrderBase = (InsuranceFlightOrderBase) data.getExtras()
						.getSerializable("flight");
				mCreateView.mEtFlightNum.setText("");
				clearAllPassenger();
				setOrderPricetData(0, 0, 0);
				// Each passenger gets one serving and is selected, with any "CHD" removed from the
				// name, before its row is added.
				mPassengersList = OrderBase.passenger;

				if (null != mPassengersList) {
					for (int i = 0; i < mPassengersList.size(); i++) {
						LogUtils.e("TAG", "name:" + mPassengersList.get(i).name);
						mPassengersList.get(i).InsurNum = 1;
						mPassengersList.get(i).selected = true;
						if(mPassengersList.get(i).name.endsWith("CHD"))
						{
							String temp = mPassengersList.get(i).name.replace("CHD", "");
							mPassengersList.get(i).name = temp;
						}
						addPassengerLayout(mPassengersList.get(i));
					}
				}
				// 导入订单的OrderId
				mInsuranceParam.keyID = OrderBase.orderId;
				mTakeOffDate = OrderBase.takeOffTime;
				mCreateView.mEtFlightNum.setText(OrderBase.flightNo);
				String dateFormat = TimeUtil.formatDateTimeToString("yyyy-MM-dd HH:mm", "yyyy-MM-dd",
						OrderBase.takeOffTime);
				mCreateView.mTextSetDate.setText(dateFormat + " "
						+ TimeUtil.getWeekFromSting(dateFormat));
				mTakeOffDate = dateFormat;
				mCreateView.mTextSetDate.setTextColor(getResources().getColor(R.color.nav_back_normal));
				// 联系人信息
				mCreateView.mEtContactsName.setText(new StringBuilder(String.valueOf(OrderBase.contact.getName()))
						.toString());
				if (!StringUtils.isEmpty(OrderBase.contact.getTel())) {
					mCreateView.mEtContactsPhone.setText(new StringBuilder(
							OrderBase.contact.getTel()).toString());
				}
				mDestination = OrderBase.arrCity;
				mCreateView.mTvDestination.setText(OrderBase.arrCity);
				mCreateView.mTvDestination.setTextColor(getResources().getColor(R.color.nav_back_normal));
				break;
			}

			// 返回日历
			case END_DATE_REQUEST: {
				// The end date is rejected and the placeholder restored if it is before the start
				// or the span is too long.
				int yearEnd = data.getIntExtra("year", mStoreCalendar.get(Calendar.YEAR));
				int monthEnd = data.getIntExtra("month", mStoreCalendar.get(Calendar.MONTH));
				int dayEnd = data.getIntExtra("day", mStoreCalendar.get(Calendar.DAY_OF_MONTH));
				// getTimeBuket is negative only when the end is at least one whole day before the
				// start, so an end equal to the start is accepted.
				String temp = String.valueOf(yearEnd) + "-" + String.valueOf(monthEnd) + "-"
						+ String.valueOf(dayEnd);
				// 如果结束时间比开始时间早则提示
				if (getTimeBuket(mTakeOffDate, temp) < 0) {
					mStoreCalendar.clear();
					mStoreCalendar.setTime(TimeUtil.ParseStringtoDate(mTakeOffDate, "yyyy-MM-dd"));
					mDestinyDate = null;
					mCreateView.mEtSuranceSetEnddate.setText("请选择");
					mCreateView.mEtSuranceSetEnddate.setTextColor(Color.parseColor("#999999"));
					ToastUtil.showMessage(this, "截止日期不能在生效日期之前！");
					break;
				}

				// The calendar is moved to the accepted end, so the next picker opens there.
				mStoreCalendar.clear();
				mStoreCalendar.set(yearEnd, monthEnd - 1, dayEnd);

				String dateEndString = String.valueOf(yearEnd) + "-" + String.valueOf(monthEnd) + "-"
						+ String.valueOf(dayEnd);
				mDestinyDate = dateEndString;
				// Only tiered products show and price the end date; for other products it is
				// stored but nothing else changes.
				if (mIsMultipleInsurance) {

					// The span is inclusive, so an end 30 days after the start gives 31. With
					// mTimeSpanMax 30 that is rejected, while an end 29 days after is accepted.
					long dayDiffLimit = getDiffDay(mTakeOffDate, mDestinyDate);
					if (dayDiffLimit > mTimeSpanMax) {
						mStoreCalendar.clear();
						mStoreCalendar.setTime(TimeUtil.ParseStringtoDate(mTakeOffDate, "yyyy-MM-dd"));
						mDestinyDate = null;
						mCreateView.mEtSuranceSetEnddate.setText("请选择");
						mCreateView.mEtSuranceSetEnddate.setTextColor(Color.parseColor("#999999"));
						ToastUtil.showMessage(this, "时间跨度超过最大限制！");
						break;
					}

					mCreateView.mEtSuranceSetEnddate.setText(mDestinyDate + " "
							+ TimeUtil.getWeekFromSting(dateEndString));
					mCreateView.mEtSuranceSetEnddate.setTextColor(getResources().getColor(R.color.nav_back_normal));
					setOrderPricetData(getOrderPriceSum(), mListPassengerDatas.size(),
							getOrderProfits());

				}
				break;
			}

			// A missing city, or one with an empty cname, leaves the destination unchanged.
			case (REQUEST_CODE_CITY): {
				City sCity = (City) data.getExtras().getSerializable("city");
				if (null == sCity || StringUtils.isEmpty(sCity.cname)) {
					break;
				}
				mDestination = sCity.cname;
				mCreateView.mTvDestination.setText(mDestination);
				mCreateView.mTvDestination.setTextColor(getResources().getColor(R.color.nav_back_normal));
				// A tiered product reprices only when destination, start and end are all set;
				// otherwise it falls through without repricing.
				if (mIsMultipleInsurance) {
					if (!StringUtils.isEmpty(mDestination) && !StringUtils.isEmpty(mTakeOffDate)
							&& !StringUtils.isEmpty(mDestinyDate)) {
						setOrderPricetData(getOrderPriceSum(), mListPassengerDatas.size(),
								getOrderProfits());
						break;
					}
				}
				// 其他保险更新价格信息
				if (!mIsMultipleInsurance) {
					setOrderPricetData(getOrderPriceSum(), mListPassengerDatas.size(),
							getOrderProfits());
				}
				break;
			}

			}
		}
	}
	
	/**
	 * Once logged in, the title bar shows the import order button and hides the login controls; a
	 * guest's bar is left unchanged here.
	 */
	@Override
	protected void onResume() {
		
		super.onResume();
		if(ConfigUtils.isUserLogin(mContext)){
			mTitleBar.setRightButtonVivible(true);
			mTitleBar.setRightButtonDrawable(R.drawable.import_order_logo);
			mTitleBar.setImageOHVisible(false);
			mTitleBar.setLoginVisible(false);
		}
	}

	/**
	 * Opens the flight order list with entryType IMPORT_ORDER_TYPE_INSURANCE; onNewIntent handles
	 * an intent carrying the same code as EntrTye.
	 */
	@Override
	public void rightBtnClick() {
		TotalUsaAgent.onClick(mContext, "414", null);
		final Bundle bundle = new Bundle();
		bundle.putInt("entryType", IMPORT_ORDER_TYPE_INSURANCE);		
		qStartActivity(FlightOrderListActivity.class, bundle);
	}

	/**
	 * Holds the views of the form so they are looked up once in initView.
	 */
	class CreateINSUOrderView {
		ImageView mImgCompanyIcon;
		TextView mTextInsurenceName;
		TextView mTextInsuranceRemark;
		ImageView mImgInsuranceExplain;
		RelativeLayout mLayoutInsuranceEnddate;
		TextView mEtSuranceSetEnddate;
		TextView mTextInsuranceEnddate;
		RelativeLayout mLayoutInsuranceExplain;

		ImageView mImgClearAllContent;

		EditText mEtFlightNum;
		
		RelativeLayout mLayoutChoiceDate;
		ImageView mBtnAddRecognizee;

		ImageView mBtnSelectApplicant;

		EditText mEtContactsName;
		EditText mEtContactsPhone;
		TextView mTextOrderPerson;
		TextView mTextOrderTotalPrice;
		TextView mTextOrderProfit;
		Button mBtnSubmit;
		TextView mTextSetDate;
		LinearLayout mLayoutPassenger;

		// 目的地等
		RelativeLayout mLayoutDestination;
		TextView mTvDestination;
		TextView mTvDateTitle;
		LinearLayout mLayoutFlightNo;
	}

	/**
	 * Holder for one passenger row, stored as the row's tag so updatePassengerLayout can rebind
	 * it.
	 */
	class PassengerView {
		TextView mTextIdNumber;
		TextView mTextIdType;
		TextView mTextPType;
		TextView mTextName;
		ImageView mImgDel;
	}

	/**
	 * Set in getIntentData; every pricing, validation and display method reads it.
	 */
	private MNewInsuranceProductInfo mInsuranceProduct = null; // 保险信息


	/**
	 * Inclusive day count: the millisecond difference divided by one day, plus 1. For example, the
	 * same day gives 1 and an end two days later gives 3. A ParseException gives 0.
	 */
	private static long getDiffDay(String beginDate, String endDate) {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		long checkday = 0;
		try {
			checkday = (formatter.parse(endDate).getTime() - formatter.parse(beginDate).getTime())
					/ (24 * 3600 * 1000) + 1;
		} catch (ParseException e) {
			e.printStackTrace();

		}
		return checkday;
	};

	/**
	 * Exclusive day difference, end minus start: the same day gives 0, and an end before the start
	 * gives a negative value. Integer division truncates toward zero, and a ParseException gives
	 * 0.
	 */
	private static long getTimeBuket(String beginDate, String endDate) {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		long checkday = 0;
		try {

			checkday = (formatter.parse(endDate).getTime() - formatter.parse(beginDate).getTime())
					/ (24 * 3600 * 1000);
		} catch (ParseException e) {
			e.printStackTrace();

		}
		return checkday;
	};
}
