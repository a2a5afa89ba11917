/*
 * Runs the railway order-filling screen: it reads the chosen train and seat list from the
 * launching intent, refills the last saved passengers and contact, and lets the user add, edit or
 * delete passengers and change the seat type. It then checks the form and posts the order.
 * Passenger data lives in mPassengerList, with one inflated row per entry in mPassengerLayoutList
 * at the same index. Passenger and seat changes then call setOrderPricetAndPerson so the price bar
 * follows the list. Seat picks return through onActivityResult, while passenger and contact picks
 * arrive as new intents routed by onNewIntent. After a successful create, the order is stored
 * locally for guests and passed to the payment screen.
 */
package com.na517.railway;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.na517.Na517App;
import com.na517.R;
import com.na517.common.ChoiceContactListActivity;
import com.na517.flight.BaseActivity;
import com.na517.model.Contacts;
import com.na517.model.Insurance;
import com.na517.model.Passenger;
import com.na517.model.RailwayOrder;
import com.na517.model.RailwaySeatTypeInfo;
import com.na517.model.TicketPriceInfo;
import com.na517.model.param.BaseContactsParam;
import com.na517.model.param.RailwayOrderCreateParam;
import com.na517.model.response.QueryTripDetailResponse;
import com.na517.model.response.RailwayOrderCreateResponse;
import com.na517.net.NAError;
import com.na517.net.ResponseCallback;
import com.na517.net.StringRequest;
import com.na517.uas.TotalUsaAgent;
import com.na517.util.ConfigUtils;
import com.na517.util.DialogUtils;
import com.na517.util.LogUtils;
import com.na517.util.PhoneUtils;
import com.na517.util.StringUtils;
import com.na517.util.TimeUtil;
import com.na517.util.ToastUtil;
import com.na517.util.TrainUtil;
import com.na517.util.db.RailwayOrderDatabases;
import com.na517.util.db.RailwayOrderDatabasesImpl;
import com.na517.view.RailwayOrderPriceView;
import com.na517.view.SwichSlideView;

import java.util.ArrayList;

/***
 * 填写订单
 * 
 */
@SuppressLint("InflateParams")
public class RailwayCreateOrderActivity extends BaseActivity implements View.OnClickListener,
		RailwayOrderPriceView.CreatOrderClickListener {

	/** 旅客最多不超过5个 **/

	public static final int PASSENGER_SUM = 5;
	/**
	 * Request and entry codes; ADD_PASSENGER is sent both as the request code and as the "value"
	 * extra when opening the passenger picker, and SEAT_TYPE_SELECT is the only request code
	 * onActivityResult acts on.
	 */
	public static final int MODIFY_PASSENGER_INFO = 1;
	public static final int ADD_PASSENGER = 2;
	public static final int SEAT_TYPE_SELECT = 3;

	/**
	 * Created only inside the create-order success callback, and only when no user is logged in.
	 */
	private RailwayOrderDatabases mDb;

	// 存放View的LIST
	ArrayList<View> mPassengerLayoutList = new ArrayList<View>();
	// 真正的passengerList数据
	ArrayList<Passenger> mPassengerList = new ArrayList<Passenger>();
	// 选中的Passenger
	private ArrayList<Passenger> passengersList = new ArrayList<Passenger>();

	/**
	 * 显示车次信息的View
	 **/

	private ShowViewView mShowInfo;

	/**
	 * Holds the read-only trip widgets bound once in initView; the sleeper tip and
	 * alternative-seat rows are shown or hidden again after each seat change.
	 */
	class ShowViewView {
		TextView insuranceNoteTv, refoundMealNoteTv;
		TextView startStationTv, trainNumberAndTypeTv, stopStationTv;
		TextView startTimeTv, stopTimeTv, startDateTv, stopDateTv, lastsTimeTv;
		LinearLayout sleeperTipsLay;
		RelativeLayout alternativeSeatLay;
	}

	/**
	 * 填写乘机人信息的View
	 **/

	FillInfoView mFillView;

	/**
	 * Holds the editable part of the form: contact fields, the passenger container, the auto-fill
	 * checkbox, the alternative-seat switch read by getFillInfo and onBtnClick, and the price bar
	 * whose clicks come back through onBtnClick.
	 */
	class FillInfoView {
		TextView passengerSumTv;
		ImageView deleteInfoIv;
		EditText contactNameTv, contactsPhoneEt;
		ImageView addPassengerIv;
		RelativeLayout railwayAddPassengerLay;
		ImageView addContactIV;

		RailwayOrderPriceView mPriceView;

		LinearLayout PassengersLay;
		CheckBox AutoFillBox;

		// 备选坐席开关 true 为开 false为关
		SwichSlideView mSwitchMenu;

	}

	/**
	 * 坐席选择的View
	 **/
	private SeatTypeView mSeatView;

	/**
	 * The seat row; tapping any of its three views opens the seat picker with the current
	 * mSeatTypeInfo.
	 */
	class SeatTypeView {
		RelativeLayout railwaySeatTypeLay;
		TextView railwaySeatTypeTv;
		TextView railwaySeatPricetv;
	}

	/**
	 * 用于存放单个乘客的View
	 * 
	 */
	class PassengerView {
		/**
		 * Stored as the tag of each inflated passenger row so updatePassengerLayout can rebind the
		 * row without another findViewById.
		 */
		TextView idNumberTv, idTypeNameTv, insuranceInfoTv, passengerNameTv;
		ImageView arrowIv;
		ImageView deletePassengerIv;
	}

	/**
	 * Replaced by the serialized "TripInfo" extra in initData; its fields are copied into
	 * mOrderInfo there.
	 */
	private QueryTripDetailResponse mTripInfo = new QueryTripDetailResponse();
	private RailwaySeatTypeInfo mShowRailwaySeatTypeInfo = new RailwaySeatTypeInfo();

	/** 余票数量 **/
	private int mLeftTicketNum = 0;

	/**
	 * Set by setOrderPricetAndPerson to ticket total plus insurance sale prices, zeroed by
	 * removeAllInfo, and copied into the order as orderTotalPrice before submission.
	 */
	private double mOrderPrice;// 车票的最终要支付的金额

	/**
	 * Every seat type for the train; the entry with isSelected set decides the shown seat, its
	 * price and mLeftTicketNum.
	 */
	private ArrayList<RailwaySeatTypeInfo> mSeatTypeInfo = new ArrayList<RailwaySeatTypeInfo>();// 铁路坐席List

	/**
	 * Per-passenger ticket price used in all totals; it is refreshed in initView and after each
	 * seat pick.
	 */
	private double mSeatTypePrice;// 选中的坐席的价格

	/**
	 * One reusable request object; onBtnClick fills UserName and TicketInfo right before each
	 * create call.
	 */
	private RailwayOrderCreateParam mOrderCreateParam = new RailwayOrderCreateParam();
	
	/** 用于本地保留的车票信息 **/
	RailwayOrder mOrderInfo;

	/**
	 * Running insurance sums rebuilt from zero on every setOrderPricetAndPerson call: BuyerPrice
	 * into mInsurancePrice, SalePrice into mSalePrice.
	 */
	private double mInsurancePrice=0;
	private double mSalePrice=0;
	/** 该车次能够备选的无座数量 **/
	private int mNoSeatNum=0;

	@Override
	protected void onCreate(Bundle icicle) {
		// Order matters: initData builds mOrderInfo and the selected seat that initView writes
		// into the widgets, and loadLastOrderInfo needs mFillView from initView.
		super.onCreate(icicle);
		setContentView(R.layout.activity_railway_create_order);

		initData();
		initView();
		loadLastOrderInfo();
	}

	/**
	 * Binds the three view holders, fills the trip block from mOrderInfo, shows the selected seat
	 * and its price, and copies that seat's ticket count and price into mLeftTicketNum and
	 * mSeatTypePrice.
	 */
	private void initView() {
		setTitleBarTitle(R.string.create_order_title);

		/** 设置能看到的 **/
		mShowInfo = new ShowViewView();
		mShowInfo.insuranceNoteTv = (TextView) findViewById(R.id.railway_ceate_order_insurance_note_tv);
		mShowInfo.refoundMealNoteTv = (TextView) findViewById(R.id.railway_ceate_order_refund_note_tv);
		mShowInfo.startStationTv = (TextView) findViewById(R.id.railway_ceate_order_begaining_station_tv);
		mShowInfo.trainNumberAndTypeTv = (TextView) findViewById(R.id.railway_ceate_order_line_and_facility_tv);
		mShowInfo.stopStationTv = (TextView) findViewById(R.id.railway_ceate_order_end_station_tv);
		mShowInfo.startTimeTv = (TextView) findViewById(R.id.railway_ceate_order_begaining_time_tv);
		mShowInfo.stopTimeTv = (TextView) findViewById(R.id.railway_ceate_order_end_time_tv);
		mShowInfo.startDateTv = (TextView) findViewById(R.id.railway_ceate_order_begaining_date_tv);
		mShowInfo.stopDateTv = (TextView) findViewById(R.id.railway_ceate_order_end_date_tv);
		mShowInfo.lastsTimeTv = (TextView) findViewById(R.id.railway_ceate_order_last_time_tv);
		mShowInfo.sleeperTipsLay = (LinearLayout) findViewById(R.id.railway_ceate_order_sleeper_tip_lay);
		mShowInfo.alternativeSeatLay = (RelativeLayout) findViewById(R.id.railway_ceate_order_alternative_lay);

		mShowInfo.insuranceNoteTv.setOnClickListener(this);
		mShowInfo.refoundMealNoteTv.setOnClickListener(this);

		// mOrderInfo comes from initData, so the trip text reflects the "TripInfo" extra.
		mShowInfo.startStationTv.setText(mOrderInfo.startStation);
		String trinType = TrainUtil.getLineType((mOrderInfo.tripNumber));
		mShowInfo.trainNumberAndTypeTv.setText(new StringBuilder(mOrderInfo.tripNumber).append("  ").append("(")
				.append(trinType).append(")"));
		mShowInfo.stopStationTv.setText(mOrderInfo.stopStation);
		mShowInfo.startTimeTv.setText(mOrderInfo.depTime);
		mShowInfo.stopTimeTv.setText(mOrderInfo.arrTime);
		mShowInfo.startDateTv.setText(mOrderInfo.depDate);
		mShowInfo.stopDateTv.setText(mOrderInfo.ArriveDate);
		// TripLastsTime is parsed as an integer number of minutes; a non-numeric value would throw
		// NumberFormatException here, outside any try.
		mShowInfo.lastsTimeTv.setText("耗时:" + TimeUtil.getTimeFromMin(Integer.valueOf(mOrderInfo.TripLastsTime)));

		/** 固定不动的 填写乘客信息 **/
		mFillView = new FillInfoView();
		mFillView.passengerSumTv = (TextView) findViewById(R.id.railway_ceate_order_passenger_sum_tv);
		mFillView.deleteInfoIv = (ImageView) findViewById(R.id.railway_ceate_order_delete_info_iv);
		mFillView.contactNameTv = (EditText) findViewById(R.id.railway_ceate_order_contacts_et);
		mFillView.contactsPhoneEt = (EditText) findViewById(R.id.railway_ceate_order_phone_et);
		mFillView.addPassengerIv = (ImageView) findViewById(R.id.railway_ceate_order_add_passenger_iv);
		mFillView.railwayAddPassengerLay = (RelativeLayout) findViewById(R.id.railway_ceate_order_passenger_lay);
		mFillView.addContactIV = (ImageView) findViewById(R.id.railway_ceate_order_add_contacts_iv);
		mFillView.mPriceView = (RailwayOrderPriceView) findViewById(R.id.orderpay_pay_bt);
		mFillView.PassengersLay = (LinearLayout) findViewById(R.id.railway_ceate_order_passengers_lay);
		mFillView.AutoFillBox = (CheckBox) findViewById(R.id.railway_create_order_checkbox);
		mFillView.mSwitchMenu = (SwichSlideView) findViewById(R.id.orderfill_alternative_switch);

		mFillView.mPriceView.setmPayClickListener(this);

		mFillView.deleteInfoIv.setOnClickListener(this);
		mFillView.addPassengerIv.setOnClickListener(this);
		mFillView.railwayAddPassengerLay.setOnClickListener(this);
		mFillView.addContactIV.setOnClickListener(this);

		/** 设置坐席选择View **/
		mSeatView = new SeatTypeView();
		mSeatView.railwaySeatTypeLay = (RelativeLayout) findViewById(R.id.railway_ceate_order_type_lay);
		mSeatView.railwaySeatTypeTv = (TextView) findViewById(R.id.railway_ceate_order_seat_category_tv);
		mSeatView.railwaySeatPricetv = (TextView) findViewById(R.id.railway_ceate_order_seat_category_price_tv);

		mSeatView.railwaySeatTypeLay.setOnClickListener(this);
		mSeatView.railwaySeatTypeTv.setOnClickListener(this);
		mSeatView.railwaySeatPricetv.setOnClickListener(this);

		// The layout only gains the sleeper tip and alternative-seat row here; unlike
		// onActivityResult, nothing hides them when the check is false.
		mSeatView.railwaySeatTypeTv.setText(mShowRailwaySeatTypeInfo.seatType);
		mSeatView.railwaySeatPricetv.setText("¥" + mShowRailwaySeatTypeInfo.seatPrice);
		
		// These two fields, not mShowRailwaySeatTypeInfo, are what validation and price totals
		// read.
		mLeftTicketNum =mShowRailwaySeatTypeInfo.leftTickets;
		mSeatTypePrice=mShowRailwaySeatTypeInfo.seatPrice;

		if (TrainUtil.isSleeper(mShowRailwaySeatTypeInfo.seatType)) {
			mShowInfo.sleeperTipsLay.setVisibility(View.VISIBLE);
		}
		if (TrainUtil.isHaveAler(mShowRailwaySeatTypeInfo.seatType)) {
			// 设置开关
			mShowInfo.alternativeSeatLay.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Reads the seat list and trip detail from the intent extras; any exception is printed and
	 * swallowed, leaving the fields at their defaults.
	 */
	private void initData() {
		Bundle mBundle = getIntent().getExtras();
		try {
			if (mBundle != null) {
				// The unchecked cast trusts the caller to pass an ArrayList<RailwaySeatTypeInfo>
				// under "seatTypeList".
				mSeatTypeInfo = (ArrayList<RailwaySeatTypeInfo>) mBundle.getSerializable("seatTypeList");
				mTripInfo = (QueryTripDetailResponse) mBundle.getSerializable("TripInfo");
				mOrderInfo = new RailwayOrder();
				// One pass does two jobs: if several entries are flagged isSelected, the last one
				// wins; the no-seat entry's leftTickets becomes mNoSeatNum, the extra capacity
				// counted when the alternative-seat switch is on.
				for (int i = 0; i < mSeatTypeInfo.size(); i++) {

					if (mSeatTypeInfo.get(i).isSelected) {
						mShowRailwaySeatTypeInfo = mSeatTypeInfo.get(i);
					}
					// 计算无座的数量
					if ("无座".equalsIgnoreCase(mSeatTypeInfo.get(i).seatType)) {
						mNoSeatNum = mSeatTypeInfo.get(i).leftTickets;
					}
				}
				// Copies the trip detail into the locally kept order so the rest of the screen and
				// the create request work from mOrderInfo alone.
				mOrderInfo.startStation = mTripInfo.StartStation;
				mOrderInfo.depTime = mTripInfo.DepTime;
				mOrderInfo.depDate = mTripInfo.DepDate;
				mOrderInfo.tripNumber = mTripInfo.TrainNumber;
				mOrderInfo.TripLastsTime = mTripInfo.RailwayDuringTime;
				mOrderInfo.stopStation = mTripInfo.StopStation;
				mOrderInfo.arrTime = mTripInfo.ArrTime;
				mOrderInfo.ArriveDate = mTripInfo.ArrDate;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 加载上次订单的基础信息
	private void loadLastOrderInfo() {
		// 清空PassengerList
		if (mPassengerList != null && mPassengerList.size() > 0) {
			// Empties only the data list; the rows are not touched here, because this runs once
			// from onCreate before any row exists.
			mPassengerList.clear();
		}
		try {
			/** 加载上次成功的订单 **/
			ArrayList<Passenger> tmpListPass = ConfigUtils.getRailwayOrderPassgenrList(mContext);
			// Each saved passenger goes through addPassengerLayout, so mPassengerList holds the
			// same objects as tmpListPass, in the same order.
			if (tmpListPass != null && tmpListPass.size() > 0) {
				for (Passenger passenger : tmpListPass) {
					addPassengerLayout(passenger);
				}
				// 如果上次订单存在并成功，刷新价格与乘机人数量

				// 设置乘机人后的数量，并且为乘机人对话框赋值
				String price = "共（<font color=\"#F48221\">" + tmpListPass.size() + "</font>）人";
				// Html.fromHtml renders the count in orange; with two saved passengers it reads
				// 共（2）人.
				mFillView.passengerSumTv.setText(Html.fromHtml(price));

				// Needs at least two insurance entries because index 1 is read; otherwise every
				// saved passenger's insurance is dropped.
				if (Na517App.mRailwayInsuranceList != null && Na517App.mRailwayInsuranceList.size() > 1) {
					// 每次购买保险都取保险列表中下标为1的一项，而非默认值
					Insurance mInsurance = Na517App.mRailwayInsuranceList.get(1);
					for (int i = 0; i < tmpListPass.size(); i++) {
						Passenger passenger = new Passenger();
						passenger = tmpListPass.get(i);
						// A KeyID of "0" marks a declined insurance and is left as is; any other
						// saved insurance is overwritten field by field with the current entry, so
						// prices follow the present list and not the saved copy.
						if (passenger.Insurance != null && !passenger.Insurance.KeyID.equalsIgnoreCase("0")) {
							passenger.Insurance.KeyID = mInsurance.KeyID;
							passenger.Insurance.ProductName = mInsurance.ProductName;
							passenger.Insurance.SalePrice = mInsurance.SalePrice;
							passenger.Insurance.BuyerPrice = mInsurance.BuyerPrice;
							passenger.Insurance.Remark = mInsurance.Remark;
							passenger.Insurance.RealPrice = mInsurance.RealPrice;
							passenger.Insurance.DeptID = mInsurance.DeptID;
						}
					}
				} else {
					for (int i = 0; i < tmpListPass.size(); i++) {
						Passenger passenger = new Passenger();
						tmpListPass.get(i).Insurance = null;
					}
				}
				// Passing tmpListPass works only because its size equals mPassengerList's, which
				// setOrderPricetAndPerson indexes.
				setOrderPricetAndPerson(tmpListPass);
			}
			/** 加载上次成功的联系人 **/
			BaseContactsParam contactsParam = ConfigUtils.getRailwayOrderContactInfo(mContext);
			// Restores the contact saved when auto-fill was checked; after an unchecked order both
			// fields were saved as empty strings, so nothing is set.
			if (contactsParam != null) {
				if (!StringUtils.isEmpty(contactsParam.getName())) {
					mFillView.contactNameTv.setText(contactsParam.getName());
				}
				if (!StringUtils.isEmpty(contactsParam.getName())) {
					mFillView.contactsPhoneEt.setText(contactsParam.getTel());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		// Each branch also reports the click to TotalUsaAgent with its own code.
		switch (v.getId()) {
		case R.id.railway_ceate_order_refund_note_tv:
			qStartActivity(RailwayRefundAndMealActivity.class);
			TotalUsaAgent.onClick(mContext, "261", null);
			break;
		case R.id.railway_ceate_order_insurance_note_tv:
			qStartActivity(InsuranceThatActivity.class);
			TotalUsaAgent.onClick(mContext, "268", null);
			break;
		case R.id.railway_ceate_order_delete_info_iv:

			// The confirmation dialog appears only when there is something to clear: a passenger,
			// a contact name or a phone number.
			if (mPassengerList.size() != 0 || !StringUtils.isEmpty(mFillView.contactNameTv.getText().toString())
					|| !StringUtils.isEmpty(mFillView.contactsPhoneEt.getText().toString())) {
				// 清除订单效果
				DialogUtils.showTextDialog(mContext, getResources().getString(R.string.hint), getResources()
						.getString(R.string.create_order_clear), getResources().getString(R.string.dialog_ok),
						getResources().getString(R.string.dialog_cancel), new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								RailwayCreateOrderActivity.this.removeAllInfo();

								TotalUsaAgent.onClick(RailwayCreateOrderActivity.this.mContext, "262", null);

							}
						}, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						});
			}

			break;
		case R.id.railway_ceate_order_type_lay:
		case R.id.railway_ceate_order_seat_category_tv:
		case R.id.railway_ceate_order_seat_category_price_tv:
			// The picker receives the whole list, marks its choice through isSelected, and sends
			// the list back under the same key to onActivityResult.
			Bundle mBundle = new Bundle();
			mBundle.putSerializable("seatTypeList", mSeatTypeInfo);
			qStartActivityForResult(RailwaySeatTypeActivity.class, mBundle, SEAT_TYPE_SELECT);
			TotalUsaAgent.onClick(mContext, "263", null);
			break;
		case R.id.railway_ceate_order_passenger_lay:
		case R.id.railway_ceate_order_add_passenger_iv:
			TotalUsaAgent.onClick(mContext, "264", null);
			/** 旅客最多不超过5个 **/
			ConfigUtils.setRailwayPassengerEntr(mContext, ADD_PASSENGER);
			// Blocks the picker once the list holds PASSENGER_SUM (5) or more; with 4 passengers
			// the picker still opens so the fifth can be chosen.
			if (mPassengerList != null && mPassengerList.size() > PASSENGER_SUM - 1) {
				ToastUtil.showMessage(mContext, R.string.railway_passenger_error);
			} else {
				// The current list is sent so the picker can preselect; its choice comes back
				// through onNewIntent with EntrTye 0.
				Intent intent = new Intent(mContext, RailwayChoicePassengersActivity.class);
				intent.putExtra("passengerLists", mPassengerList);
				intent.putExtra("value", ADD_PASSENGER);
				mContext.startActivityForResult(intent, ADD_PASSENGER);
			}
			break;
		case R.id.railway_ceate_order_add_contacts_iv:
			TotalUsaAgent.onClick(mContext, "265", null);
			// The picked contact returns through onNewIntent with EntrTye 2.
			ConfigUtils.setRailwayPassengerEntr(mContext, ADD_PASSENGER);
			qStartActivity(ChoiceContactListActivity.class);

			break;
		default:
			break;
		}
	}

	/**
	 * Full reset: the rows, both passenger lists, the price and both contact fields; the final
	 * price call then shows zero for both prices and zero people.
	 */
	protected void removeAllInfo() {
		if (mPassengerLayoutList != null && mPassengerLayoutList.size() > 0) {
			// Rows are removed from the container one by one, from the last index back to the
			// first.
			for (int i = mPassengerLayoutList.size() - 1; i >= 0; i--) {
				View view = mPassengerLayoutList.get(i);
				mFillView.PassengersLay.removeView(view);
			}
			mPassengerLayoutList.clear();
			mPassengerList.clear();
		}
		mOrderPrice = 0;
		mFillView.contactNameTv.setText("");
		mFillView.contactsPhoneEt.setText("");
		mFillView.passengerSumTv.setVisibility(View.INVISIBLE);
		setOrderPricetAndPerson(mPassengerList);
	}

	/**
	 * Removes the rows and empties both lists but, unlike removeAllInfo, keeps the contact and
	 * does not refresh the price; the caller must do that.
	 */
	private void clearAllPassenger() {
		if (mPassengerLayoutList != null && mPassengerLayoutList.size() > 0) {
			for (int i = mPassengerLayoutList.size() - 1; i >= 0; i--) {
				View view = mPassengerLayoutList.get(i);
				mFillView.PassengersLay.removeView(view);
			}
			mPassengerLayoutList.clear();
			mPassengerList.clear();
		} else {
			return;
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// Screens opened from here return by relaunching this activity, so EntrTye routes the
		// data: 0 is a full passenger selection, 1 an edit of one passenger, 2 a picked contact.
		int actionType = intent.getIntExtra("EntrTye", 0);
		switch (actionType) {
		case 0:
			// 添加乘机人
			clearAllPassenger();
			// The whole selection replaces the old list instead of being merged with it, so the
			// picker's list is the final set.
			passengersList = (ArrayList<Passenger>) intent.getSerializableExtra("passengerLists");
			if (passengersList != null) {
				for (int i = 0; i < passengersList.size(); i++) {
					LogUtils.e("TAG", "name:" + passengersList.get(i).name);
					addPassengerLayout(passengersList.get(i));
				}
			}
			String price = "共（<font color=\"#F48221\">" + mPassengerList.size() + "</font>）人";

			setOrderPricetAndPerson(mPassengerList);

			mFillView.passengerSumTv.setText(Html.fromHtml(price));
			mFillView.passengerSumTv.setVisibility(View.VISIBLE);
			break;
		case 1:
			// 修改乘机人信息
			Passenger passenger = (Passenger) intent.getSerializableExtra("passengers");
			// The "index" extra carries the pre-edit Passenger object, which updatePassengerLayout
			// finds by equality in mPassengerList.
			Passenger updatePassger = (Passenger) intent.getSerializableExtra("index");
			if (passenger != null && updatePassger != null) {
				LogUtils.e("TAG", "修改之前Name：" + updatePassger.name + " 修改之后Name: " + passenger.name);
				updatePassengerLayout(passenger, updatePassger);
			}
			setOrderPricetAndPerson(mPassengerList);
			break;
		case 2:
			// Only the contact fields change here; the price is not recalculated because contacts
			// do not affect it.
			Contacts contacts = (Contacts) intent.getSerializableExtra("contacts");
			if (contacts != null) {
				updateContactsInfo(contacts);
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Overwrites both contact fields, even if the user had typed a name already.
	 */
	private void updateContactsInfo(Contacts contacts) {
		mFillView.contactNameTv.setText(contacts.getName());
		mFillView.contactsPhoneEt.setText(contacts.getTel());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Cancelled or data-less results are ignored, and requests other than SEAT_TYPE_SELECT
		// fall to default.
		super.onActivityResult(requestCode, resultCode, intent);
		// 进入坐席选择成功
		if (resultCode == RESULT_OK && intent != null) {
			switch (requestCode) {

			case SEAT_TYPE_SELECT:
				// Rereads the list the picker returned and takes the last entry flagged isSelected
				// as the new seat.
				mSeatTypeInfo = (ArrayList<RailwaySeatTypeInfo>) intent.getExtras().getSerializable("seatTypeList");
				for (int i = 0; i < mSeatTypeInfo.size(); i++) {
					if (mSeatTypeInfo.get(i).isSelected) {
						mShowRailwaySeatTypeInfo = mSeatTypeInfo.get(i);
					}
				}

				mSeatView.railwaySeatTypeTv.setText(mShowRailwaySeatTypeInfo.seatType);
				mSeatView.railwaySeatPricetv.setText("¥" + mShowRailwaySeatTypeInfo.seatPrice);

				// Unlike in initView, both optional rows are shown or hidden to match the new
				// seat, so a switch from sleeper to seat hides the sleeper tip.
				mLeftTicketNum=mShowRailwaySeatTypeInfo.leftTickets;
				if (TrainUtil.isSleeper(mShowRailwaySeatTypeInfo.seatType)) {
					mShowInfo.sleeperTipsLay.setVisibility(View.VISIBLE);
				} else {
					mShowInfo.sleeperTipsLay.setVisibility(View.GONE);
				}
				if (TrainUtil.isHaveAler(mShowRailwaySeatTypeInfo.seatType)) {
					// 显示备选坐席开关
					mShowInfo.alternativeSeatLay.setVisibility(View.VISIBLE);
				} else {
					mShowInfo.alternativeSeatLay.setVisibility(View.GONE);
				}

				// mSeatTypePrice must change before the price refresh, or the totals would still
				// use the previous seat's price.
				mSeatTypePrice = mShowRailwaySeatTypeInfo.seatPrice;
				setOrderPricetAndPerson(mPassengerList);

				break;
			default:

				break;
			}
		}
	}

	/** 更新乘机人 **/
	private void updatePassengerLayout(Passenger passengers, Passenger oldPassger) {
		// The data list and row list share indexes, so one index finds both; if oldPassger is not
		// found, indexOf gives -1 and set throws IndexOutOfBoundsException.
		int index = mPassengerList.indexOf(oldPassger);
		mPassengerList.set(index, passengers);
		View passengerLayout = mPassengerLayoutList.get(index);
		PassengerView pView = (PassengerView) passengerLayout.getTag();
		setPassengerLayout(passengers, index, passengerLayout, pView);
	}

	/***
	 * 获取填充信息 是否符合规范
	 * 
	 * @return 不符合时的提示信息，符合时为空串
	 */
	public String getFillInfo() {
		// Checks run in a fixed order and only the first failure is reported; an empty string
		// means the form can be submitted.
		String msg = "";
		if (mPassengerList.size() == 0) {
			msg = "您乘机人没有选择，请选择";
		} else if (StringUtils.isEmpty(mFillView.contactNameTv.getText().toString())) {
			msg = "请输入联系人姓名";
		} else if (StringUtils.isEmpty(mFillView.contactsPhoneEt.getText().toString())) {
			msg = "请输入手机号码";
		} else if (!PhoneUtils.isMobileNo(mFillView.contactsPhoneEt.getText().toString())) {
			msg = "请输入手机号码格式不正确，请重新输入";
		} else if (mFillView.mSwitchMenu.isNowChoose()) {
			// With the alternative-seat switch on, no-seat tickets add to capacity: 3 left plus 2
			// no-seat allows 5 passengers, and a sixth fails.
			if ((mLeftTicketNum + mNoSeatNum )< mPassengerList.size()) 
				msg = "输入的乘机人大于余票数和备选坐席总数，请删除部分乘机人或者重选座位席别";
		} else {
			// Without the switch only the selected seat's tickets count, so 3 left and 4
			// passengers fails.
			if (mLeftTicketNum < mPassengerList.size()) {
				msg = "输入的乘机人大于余票数，请删除部分乘机人或者重选座位席别";
			}
		}

		return msg;
	}

	/**
	 * 添加乘机人
	 * 
	 * @param passengers
	 */
	private void addPassengerLayout(final Passenger passengers) {
		// The passenger is appended before the row is built, which keeps the data list and row
		// list in the same order.
		mPassengerList.add(passengers);
		// indexOf finds the first equal entry, so if an equal passenger is already in the list,
		// index is that earlier position.
		final int index = mPassengerList.indexOf(passengers);
		final View passengerLayout = LayoutInflater.from(this).inflate(
				R.layout.item_railway_create_order_passenger, null);
		PassengerView pView = new PassengerView();
		pView.idNumberTv = (TextView) passengerLayout.findViewById(R.id.railway_create_order_pass_id_num);
		pView.idTypeNameTv = (TextView) passengerLayout.findViewById(R.id.railway_create_order_pass_id_type);
		pView.insuranceInfoTv = (TextView) passengerLayout.findViewById(R.id.railway_create_order_pass_insurance);
		pView.passengerNameTv = (TextView) passengerLayout.findViewById(R.id.railway_create_order_pass_name);
		pView.deletePassengerIv = (ImageView) passengerLayout.findViewById(R.id.railway_create_order_pass_img_del);
		// The holder is tagged onto the row for later rebinding by updatePassengerLayout.
		passengerLayout.setTag(pView);
		setPassengerLayout(passengers, index, passengerLayout, pView);
		mPassengerLayoutList.add(passengerLayout);
		mFillView.PassengersLay.addView(passengerLayout);
	}

	private void setPassengerLayout(final Passenger passengers, int index, final View passengerLayout,
			PassengerView pView) {
		pView.idNumberTv.setText(passengers.idNumber);
		pView.passengerNameTv.setText(passengers.name);
		pView.idTypeNameTv.setText(Passenger.getIdTypeResId(passengers.idType));
		/** 联系人姓名为空时，设为该乘机人的姓名 **/
		if (TextUtils.isEmpty(mFillView.contactNameTv.getText().toString())) {
			// The first passenger bound while the contact name is empty supplies the default
			// contact name.
			mFillView.contactNameTv.setText(passengers.name);
		}
		// Tapping a row opens the edit screen with the whole list and this passenger; the edited
		// passenger comes back through onNewIntent with EntrTye 1.
		passengerLayout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(mContext, RailwayAddUpdatePassengerActivity.class);
				intent.putExtra("passengerLists", mPassengerList);
				intent.putExtra("EntrTye", 1);

				ConfigUtils.setRailwayPassengerEntr(mContext, 2);

				intent.putExtra("index", passengers);
				startActivity(intent);

			}
		});
		// Deleting removes the same passenger object from the data list and its row from the row
		// list, so the two lists stay aligned.
		pView.deletePassengerIv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				DialogUtils.showTextDialog(mContext, getResources().getString(R.string.hint), getResources()
						.getString(R.string.create_order_del_passgener), getResources().getString(R.string.dialog_ok),
						getResources().getString(R.string.dialog_cancel), new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								TotalUsaAgent.onClick(mContext, "266", null);
								// Deletion is by object rather than index, since indexes captured
								// at bind time shift once an earlier row is gone.
								mPassengerLayoutList.remove(passengerLayout);
								mPassengerList.remove(passengers);
								mFillView.PassengersLay.removeView(passengerLayout);

								setOrderPricetAndPerson(mPassengerList);
								String price = "共（<font color=\"#F48221\">" + mPassengerList.size() + "</font>）人";
								mFillView.passengerSumTv.setText(Html.fromHtml(price));
							}
						}, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						});
			}

		});
	}

	/** 点击立即预订 创建订单,然后进入支付页面 **/
	@Override
	public void onBtnClick(View view, boolean isShowInfo) {

		// The price bar reports two clicks: the create button, and the bar itself when isShowInfo
		// is true, which opens the price breakdown.
		if (view.getId() == R.id.railway_order_view_create_btn) {

			TotalUsaAgent.onClick(mContext, "267", null);
			// 校验填写信息，通过后组装订单信息
			if (!StringUtils.isEmpty(getFillInfo())) {
				DialogUtils.showAlertString(mContext, R.string.hint, getFillInfo());
			} else {
				// Normalises insurance before sending: KeyID "0" or no insurance means InsurNum 0
				// and no Insurance object, and any other KeyID means InsurNum 1.
				mOrderInfo.insurePrice = 0;
				for (int i = 0; i < mPassengerList.size(); i++) {
					if (mPassengerList.get(i).Insurance != null) {
						if ("0".equalsIgnoreCase(mPassengerList.get(i).Insurance.KeyID)) {
							mPassengerList.get(i).InsurNum = 0;
							mPassengerList.get(i).Insurance = null;
						} else {
							// insurePrice is overwritten on each insured passenger, so it ends up
							// holding the SalePrice of the last one in list order, not a sum.
							mPassengerList.get(i).InsurNum = 1;
							// 订单的保险价格是
							mOrderInfo.insurePrice = mPassengerList.get(i).Insurance.SalePrice;
						}
					} else {
						mPassengerList.get(i).InsurNum = 0;
					}
					// Every passenger gets the currently selected seat's price as their ticket
					// price.
					mPassengerList.get(i).ticketPrice=mShowRailwaySeatTypeInfo.seatPrice;
				}
				mOrderInfo.passengerList = mPassengerList;
				// mOrderPrice is the ticket total plus insurance sale prices, as last computed by
				// setOrderPricetAndPerson.
				mOrderInfo.orderTotalPrice = mOrderPrice;
				mOrderInfo.ticketsContact = mFillView.contactNameTv.getText().toString();
				mOrderInfo.ticketsContactPhone = mFillView.contactsPhoneEt.getText().toString();
				mOrderInfo.seatType = mSeatView.railwaySeatTypeTv.getText().toString();
				
				mOrderInfo.TicketPrice=mShowRailwaySeatTypeInfo.seatPrice;
				mOrderInfo.OrderPassengerSum=mPassengerList.size();
				// "9" is sent only when the switch is on; otherwise AlternativeSeat is cleared and
				// not sent.
				if(mFillView.mSwitchMenu.isNowChoose())				
					mOrderInfo.AlternativeSeat= "9";
				else
					mOrderInfo.AlternativeSeat = null;
				LogUtils.e("HY","是否选择备选："+mFillView.mSwitchMenu.isNowChoose());
				// 先下单
				if (ConfigUtils.isUserLogin(mContext)) {
					// Guests are sent with an empty user name; for them the success path also
					// stores the order locally.
					mOrderCreateParam.UserName = ConfigUtils.getUserName(mContext);
				} else {
					mOrderCreateParam.UserName = "";
				}
				mOrderCreateParam.TicketInfo = mOrderInfo;

				// 如果选中了自动填充 则保存联系人与乘机人 下次进行预填充就行了
				boolean autoSave = mFillView.AutoFillBox.isChecked();
				// The checkbox decides whether this order's contact and passengers prefill the
				// next visit; when it is unchecked, the saved data is blanked so nothing is
				// restored.
				if (autoSave) {
					BaseContactsParam contactsParam = new BaseContactsParam();
					contactsParam.setName(mOrderInfo.ticketsContact);
					contactsParam.setTel(mOrderInfo.ticketsContactPhone);
					ConfigUtils.setRailwayOrderContactInfo(mContext, contactsParam);
					ConfigUtils.setRailwayOrderPassgenrList(mContext, mPassengerList);
				} else {
					BaseContactsParam contactsParam = new BaseContactsParam();
					contactsParam.setName("");
					contactsParam.setTel("");
					ConfigUtils.setRailwayOrderContactInfo(mContext, contactsParam);
					ConfigUtils.setRailwayOrderPassgenrList(mContext, null);
				}
				// Everything is saved before the request is made, so passengers and contact are
				// stored even if creation fails.
				createRailwayOrder(mOrderCreateParam);
			}
		} else if (view.getId() == R.id.railway_order_view && isShowInfo) {

			// The popup's dismiss listener resets the price bar's image state so it matches the
			// closed popup.
			TicketPriceInfo mPrice = getPriceInfo();
			PopupWindow mPopupWindow = DialogUtils.showTicketPricePop(mContext, mPrice, mFillView.mPriceView);
			mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

				@Override
				public void onDismiss() {
					mFillView.mPriceView.setImageStatus(false);
				}
			});

			TotalUsaAgent.onClick(mContext, "269", null);
		}
	}

	/**
	 * 创建铁路订单
	 * 
	 * @param mOrderCreateParam
	 */
	private void createRailwayOrder(RailwayOrderCreateParam mOrderCreateParam) {
		// Posts the whole param as JSON to the "TicketOrder" request; StringRequest calls
		// onLoading, then onSuccess or onError.
		StringRequest.start(mContext, JSON.toJSONString(mOrderCreateParam), "TicketOrder",
				new ResponseCallback() {

					@Override
					public void onSuccess(String result) {

						StringRequest.closeLoadingDialog();

						RailwayOrderCreateResponse response = JSON.parseObject(result, RailwayOrderCreateResponse.class);

						// A non-empty errMsg means the server refused the order, and the screen
						// stays open for another try.
						if (!StringUtils.isEmpty(response.errMsg)) {
							ToastUtil.showMessage(mContext, "创单失败," + response.errMsg);
						} else {
							ToastUtil.showMessage(mContext, "创单成功，跳转到支付页面中...");

							mOrderInfo.orderID = response.orderID;
							mOrderInfo.orderCreatTime = response.orderCreateTime;
							mOrderInfo.orderStatus = response.orderStatus;
							mOrderInfo.orderTotalPrice = response.OrderTotalPrice;
							mOrderInfo.mTotalPrice = response.mTotalPrice;

							// 此处需判断下是否登陆，如果没有登陆，需要把订单存储到本地
							if (!ConfigUtils.isUserLogin(mContext)) {
								// For guests the order is kept in the local database; passenger
								// names are joined with commas, so two passengers named A and B
								// are stored as "A,B".
								mDb = new RailwayOrderDatabasesImpl(mContext);
								mOrderInfo.passengers = "";
								for (int i = 0; i < mOrderInfo.passengerList.size(); i++) {
									if (i > 0) {
										mOrderInfo.passengers += ",";
									}
									mOrderInfo.passengers += mOrderInfo.passengerList.get(i).name;
								}
								mDb.insert(mOrderInfo);
							}

							Bundle orderBundle = new Bundle();
							orderBundle.putSerializable("orderInfo", mOrderInfo);

							// The pay screen receives mOrderInfo with the server's ID, status and
							// totals, and this screen finishes so the back button does not return
							// to a submitted form.
							qStartActivity(RailwayOrderPayConfirmActivity.class, orderBundle);

							finish();

						}
					}

					@Override
					public void onLoading(Dialog view) {
						// Shows a loading dialog until onSuccess or onError closes it.
						StringRequest.showLoadingDialog(R.string.creating_railway_order);
					}

					@Override
					public void onError(NAError error) {
						StringRequest.closeLoadingDialog();

						ToastUtil.showMessage(mContext, "创单失败，请稍后重试");
					}

				});
	}

	// 根据选择的乘机人和座位 设置价格
	void setOrderPricetAndPerson(ArrayList<Passenger> passengers) {
		// The loop reads mPassengerList by index, so the list passed in must be the same size as
		// mPassengerList; every caller passes it or a list of the same size.
		int personSum = passengers.size();
		mInsurancePrice=0;
		mSalePrice=0;
		if (personSum > 0) {
			// Only passengers with an Insurance object add to the sums; KeyID is not checked here.
			for (int i = 0; i < personSum; i++) {
				// 如果有购买保险 则加上保险价格
				if (mPassengerList.get(i).Insurance != null) {
					mInsurancePrice += mPassengerList.get(i).Insurance.BuyerPrice;
					mSalePrice += mPassengerList.get(i).Insurance.SalePrice;
				}

			}
			// Two figures are shown: the order price uses insurance buyer prices and the pay price
			// uses sale prices, so for seat 100, two passengers and one insurance with buyer 20
			// and sale 10, the bar shows 220 and 210.
			mFillView.mPriceView.setOrderPrice((mSeatTypePrice*personSum)+mInsurancePrice);
			mFillView.mPriceView.setPayPrice((mSeatTypePrice*personSum)+mSalePrice);

			// The pay figure becomes mOrderPrice; on an empty list mOrderPrice keeps its old
			// value, which is why removeAllInfo zeroes it itself.
			mOrderPrice=(mSeatTypePrice*personSum)+mSalePrice;

		} else {
			// With no passengers both prices show zero, and the person count below is still set to
			// 0.
			mFillView.mPriceView.setOrderPrice(0);
			mFillView.mPriceView.setPayPrice(0);
		}

		// 设置乘机人人数
		mFillView.mPriceView.setPersonSum(personSum);
	}

	/**
	 * Builds the breakdown shown in the price popup from mPassengerList and mSeatTypePrice;
	 * exceptions are printed and whatever was filled so far is returned.
	 */
	private TicketPriceInfo getPriceInfo() {
		TicketPriceInfo mPriceInfo = new TicketPriceInfo();
		try {
			if (mPassengerList.size()>0) {
				for (int i = 0; i < mPassengerList.size(); i++) {
					if (mPassengerList.get(i).Insurance != null) {
						// insuancePrice sums buyer prices, and salePrice sums buyer minus sale per
						// insured passenger: buyer 20 and sale 10 on two passengers give 40 and
						// 20.
						mPriceInfo.insuancePrice += mPassengerList.get(i).Insurance.BuyerPrice;
						
						// 累加保险票面价与售价的差额
						mPriceInfo.salePrice+=(mPassengerList.get(i).Insurance.BuyerPrice - mPassengerList.get(i).Insurance.SalePrice);
					}

				}
				mPriceInfo.insuranceName = "铁保通";
				// The ticket total is seat price times head count, with no insurance added; the
				// popup shows insurance separately.
				mPriceInfo.ticketTotlePrice = mSeatTypePrice* mPassengerList.size();
			} else {
				mPriceInfo.insuancePrice = 0.0;
				mPriceInfo.salePrice = 0.0;
				mPriceInfo.ticketTotlePrice = 0.0;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return mPriceInfo;

	}
}
