/*
 * Lets a user fill in and submit a hotel booking for one room type and stay. onCreate reads the
 * hotel, room and bed extras, binds the views, then sends a room/price check; its result in
 * mCheckRoomPriceBaseInfo drives the total price, the credit-card guarantee section, the
 * arrival-time choice and the invoice switch. Dialog callbacks and onActivityResult update the
 * room count, bank, card date, arrival time, mail type, address and guests, and call
 * updateCheckedPriceView to redraw. The submit button stores the guest names and phone, then, only
 * after a successful check, builds and validates the order in checkOrderParam, posts it, and opens
 * either the success page or the pay page depending on PrePay.
 */
package com.na517.hotel;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.na517.R;
import com.na517.common.SelectMailTypeActivity;
import com.na517.common.ShowAddressActivity;
import com.na517.flight.BaseActivity;
import com.na517.model.BankCard;
import com.na517.model.ContactInfo;
import com.na517.model.CreateOrderParam;
import com.na517.model.HotelGuest;
import com.na517.model.HotelOrderDetailInfo;
import com.na517.model.HotelOrderSimple;
import com.na517.model.HotelPriceInfo;
import com.na517.model.HotelRoomBaseInfo;
import com.na517.model.MCheckOrderPriceJsonResponse;
import com.na517.model.Mail;
import com.na517.model.Passenger;
import com.na517.model.RoomPriceDetail;
import com.na517.model.param.VerifyDayRoomAndPriceParam;
import com.na517.model.response.HotelBedInfo;
import com.na517.model.response.HotelDetailBaseInfo;
import com.na517.model.response.PlacingHotelOrderResponse;
import com.na517.model.response.VerifyDayRoomAndPriceResult;
import com.na517.net.NAError;
import com.na517.net.ResponseCallback;
import com.na517.net.StringRequest;
import com.na517.uas.TotalUsaAgent;
import com.na517.util.ConfigUtils;
import com.na517.util.LogUtils;
import com.na517.util.PhoneUtils;
import com.na517.util.StringUtils;
import com.na517.util.TimeUtil;
import com.na517.util.ToastUtil;
import com.na517.util.UMengParamUtils;
import com.na517.util.db.HotelCheckInPerson;
import com.na517.util.db.HotelCheckInPersonImpl;
import com.na517.util.db.HotelOrderDatabase;
import com.na517.util.db.HotelOrderDatabaseImpl;
import com.na517.view.HotelBankSelectDialog;
import com.na517.view.HotelCardExpirationiDateDialog;
import com.na517.view.HotelIdSelectDialog;
import com.na517.view.HotelLastArriveTimeDialog;
import com.na517.view.HotelRoomCountSelectDialog;
import com.na517.view.SwichSlideView;

import java.util.ArrayList;
import java.util.List;

/**
 * 酒店下单页面
 */
public class HotelOrderCreateActivity extends BaseActivity implements
		View.OnClickListener, SwichSlideView.OnChangedListener,
		HotelBankSelectDialog.OnBankSelectedListener,
		HotelIdSelectDialog.OnIdSelectedListener,
		HotelCardExpirationiDateDialog.OnCardDateSelectedListener,
		HotelRoomCountSelectDialog.OnRoomCountSelectedListener,
		HotelLastArriveTimeDialog.OnArriveTimeSelectedListener {

	private TextView mTvHotelName; // 酒店名称
	private TextView mTvTime; // 入住离店时间
	private TextView mTvroomCount; // 房间数量
	private EditText mEtPersonName; // 入住人
	private EditText mEtPhone; // 联系人手机
	private View mViewHotelGuarantee; // 限时担保信用卡信息容器
	private TextView mTvGuaranteePrice; // 担保价格
	private TextView mTvBankSelect; // 发卡银行
	private TextView mTvBankNumber; // 信用卡账号
	private TextView mTvCvv; // CVV
	private TextView mTvIdSelect; // 持卡人证件类型
	private TextView mTvIdNumber; // 持卡人证件号
	private TextView mTvCardName; // 持卡人姓名
	private LinearLayout mLayoutCardDate; // 信用卡有效期
	private TextView mTvCardDate; // 信用卡有效期
	private SwichSlideView mSwitchViewInvoice; // 是否需要发票开关
	private LinearLayout mLayoutinvoiceInfo; // 发票信息
	private EditText mEtInvoiceTitle; // 发票信息 抬头
	private EditText mEtInvoiceContent; // 发票信息 内容
	private TextView mTvInvoicesDeliveryWay; // 发票信息 邮寄方式
	private RelativeLayout mLayoutInvoiceDeliveryAddress; // 发票信息 邮寄地址
	private TextView mTvInvoiceDeliveryAddress; // 发票信息 邮寄地址
	private TextView mTvOrderPrice; // 订单价格
	private Button mBtnNext; // 下单按钮
	private ImageView mIvAddPassengers; // 添加入住人

	/**
	 * Rebuilt from the name fields by getGuestList, holding only non-empty names. It is replaced
	 * by the list returned from the guest picker, and setGuestList writes it back into the fields.
	 */
	private ArrayList<Passenger> mPersonList; // 选择的旅客列表
	private TextView mTvTitleCancelClause; // 取消条款标题,「特殊」订单为担保条件
	private TextView mTvTitleCancelClauseContent; // 取消条款内容,「特殊」订单为担保条件
	private TextView mTvTitleTicket; // 发票标题 ,「特殊」 为是否需要发票
	private TextView mTvTitleTicketContentDesc; // 发票信息， 「特殊」 为发票由平台提供，类型为正规旅行社发票
	private LinearLayout mLayoutLaterTime; // 最晚到达时间选择
	private TextView mTvLaterTime; // 最晚到达时间

	/**
	 * These three are set from intent extras in initData and later dereferenced without null
	 * checks, so the screen expects all three to be supplied.
	 */
	private HotelDetailBaseInfo mHotelDetailInfo;
	private HotelRoomBaseInfo mHotelRoomBaseInfo;
	private HotelBedInfo mBedInfo;
	private BankCard mBankCard;
	private String mIdSelected;
	/**
	 * Stays 0 until a card date is picked. checkOrderParam treats a year of 0 as a missing expiry
	 * date.
	 */
	private int mCardMounthSelected;
	private int mCardYearSelected;
	/**
	 * A count of rooms, starting at 1. The room dialog reports a zero-based index, so
	 * onRoomCountSelected adds 1.
	 */
	private int mRoomCount = 1;

	private CreateOrderParam mOrderParam;
	private VerifyDayRoomAndPriceParam mVerifyPriceParam;
	/**
	 * Set only when the price check succeeds. updateCheckedPriceView, neededGuarantee,
	 * onArriveTimeSelected and checkOrderParam all read it.
	 */
	private MCheckOrderPriceJsonResponse mCheckRoomPriceBaseInfo;
	/**
	 * One entry per night. These entries are enriched after the check and sent unchanged as
	 * HotelRoomInfoList.
	 */
	private List<RoomPriceDetail> mCheckedRoomPriceList;

	/**
	 * Always holds two entries after the check: index 0 is earlyTime and index 1 is lastTime.
	 */
	private ArrayList<String> mArriveTimeList;
	/**
	 * Index into mArriveTimeList. A value of 1 means a late arrival, which onArriveTimeSelected
	 * always treats as needing a guarantee.
	 */
	private int mSelectedLastArriveTime = 0;
	/**
	 * Sum of the nightly prices for one room. For example, nights at 300 and 320 give 620.
	 */
	private int mPricePerRoom = 0;
	/**
	 * Added to the total only while the invoice switch is on.
	 */
	private int mExpressFee = 0;
	/**
	 * 0 means no mail method has been chosen yet. Validation rejects 0 when an invoice is wanted.
	 */
	private int mMailType = 0;
	/**
	 * Derived in updateCheckedPriceView and sent as orderTotalPrice.
	 */
	private int mOrderPrice = 0;
	private String mDeliveryAddress;
	/**
	 * 1 while the invoice switch is on. When it is 0, checkOrderParam clears the express fields.
	 */
	private int mIsNeedInvoice = 0;

	private HotelCheckInPerson mDb;

	private LinearLayout mLayoutGuest;
	private LinearLayout mLayoutPersonName;
	/**
	 * One inflated row per room beyond the first. In each row, child 1 is a group whose child 1 is
	 * the name EditText; getGuestList and setGuestList rely on that structure.
	 */
	private ArrayList<View> mGuestListLays = new ArrayList<View>();

	/**
	 * True while the price-check dialog is showing, so onKeyDown can close the dialog and leave
	 * the screen.
	 */
	private boolean mIsLoading = false;
	/**
	 * Set only on a successful price check. Submitting without it finishes the screen instead of
	 * ordering.
	 */
	private boolean mCheckedPriceSuccess = false;
	/**
	 * Default clause text, shown whenever no guarantee applies.
	 */
	private String mCancelTerms = "订单提交后可随时免费取消/变更。";

	/**
	 * When this is "0", onChanged refuses to turn the invoice switch on.
	 */
	private String mIsInvoiceOpen = "0";

	/* 担保金额 */
	private String mGuarantMoney;

	/**
	 * initData must run before initView, which reads mHotelDetailInfo. The check request runs last
	 * because it needs the bed info and writes into the bound views.
	 */
	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.activity_hotel_orderfill);
		setTitleBarTitle(R.string.create_order_title);
		mIsInvoiceOpen = UMengParamUtils.getUMengHotelInvoiceOpen(mContext);
		initData();
		initView();
		verifyDayRoomAndPrice();
	}

	/**
	 * Each dialog is created on its first click and then reused, so its listener is attached only
	 * once.
	 */
	private HotelLastArriveTimeDialog mDialogLastArriveTimeSelected;
	private HotelBankSelectDialog mDialogBankSelected;
	private HotelIdSelectDialog mDialogIdSelected;
	private HotelCardExpirationiDateDialog mDialogCardDateSelected;
	private HotelRoomCountSelectDialog mDialogRoomCountSelected;

	/**
	 * If there are no extras, the three info fields stay null.
	 */
	private void initData() {
		Bundle mBundle = getIntent().getExtras();
		if (mBundle != null) {
			mHotelDetailInfo = (HotelDetailBaseInfo) mBundle
					.getSerializable("hotelBaseInfo");
			mHotelRoomBaseInfo = (HotelRoomBaseInfo) mBundle
					.getSerializable("roomBaseInfo");
			mBedInfo = (HotelBedInfo) mBundle.getSerializable("bedInfo");
		}
		// Stores guest names on submit and before opening the guest picker.
		mDb = new HotelCheckInPersonImpl(mContext);
	}

	private TextView mTvPayPriceTip;

	private void initView() {
		mTvHotelName = (TextView) findViewById(R.id.orderfill_hotelname_tv);
		mTvTime = (TextView) findViewById(R.id.hotel_order_fill_time);
		if (mHotelDetailInfo != null) {
			mTvHotelName.setText(mHotelDetailInfo.hotelName);
			// Shows the check-in and check-out dates joined by "-", followed by "共N晚", where N is
			// stayTime.
			mTvTime.setText(TimeUtil.getMAD1(mHotelDetailInfo.checkInTime)
					+ "-"
					+ TimeUtil.getMAD1(mHotelDetailInfo.checkOutTime)
					+ "  共"
					+ mHotelDetailInfo.stayTime
					+ "晚");
		}
		mTvroomCount = (TextView) findViewById(R.id.orderfill_roomno_tv);

		mLayoutGuest = (LinearLayout) findViewById(R.id.hotel_layout_guest_add);
		mLayoutPersonName = (LinearLayout) findViewById(R.id.hotel_layout_guest);
		mEtPersonName = (EditText) findViewById(R.id.orderfill_person_et);
		mIvAddPassengers = (ImageView) findViewById(R.id.add_passenger_iv);
		mEtPhone = (EditText) findViewById(R.id.orderfill_contact_et);
		// Prefills the phone number saved by the last submit.
		mEtPhone.setText(ConfigUtils.getHotelContactPhone(mContext));

		mViewHotelGuarantee = findViewById(R.id.hotel_layout_guarantee);
		mTvGuaranteePrice = (TextView) findViewById(R.id.hotel_tv_guarantee_price);
		mTvBankSelect = (TextView) findViewById(R.id.hotel_tv_bank_select);
		mTvBankNumber = (TextView) findViewById(R.id.hotel_tv_bank_number);
		mTvCvv = (TextView) findViewById(R.id.tv_cvv);
		mTvIdSelect = (TextView) findViewById(R.id.hotel_tv_id_select);
		mTvIdNumber = (TextView) findViewById(R.id.hotel_tv_id_number);
		mTvCardName = (TextView) findViewById(R.id.hotel_tv_card_name);
		mLayoutCardDate = (LinearLayout) findViewById(R.id.hotel_layout_card_date);
		mTvCardDate = (TextView) findViewById(R.id.hotel_tv_card_date);
		mSwitchViewInvoice = (SwichSlideView) findViewById(R.id.orderfill_showinvoice_switch);
		mLayoutinvoiceInfo = (LinearLayout) findViewById(R.id.orderfill_invoiceinfo_lay);
		mEtInvoiceTitle = (EditText) findViewById(R.id.orderfill_invoices_title_tv);
		mEtInvoiceContent = (EditText) findViewById(R.id.orderfill_invoices_content_tv);
		mTvInvoicesDeliveryWay = (TextView) findViewById(R.id.orderfill_invoices_delivery_tv);
		mLayoutInvoiceDeliveryAddress = (RelativeLayout) findViewById(R.id.ll_add_address);
		mTvInvoiceDeliveryAddress = (TextView) findViewById(R.id.orderfill_invoices_deladdress_tv);
		mTvBankSelect.setOnClickListener(this);
		mTvIdSelect.setOnClickListener(this);
		mLayoutCardDate.setOnClickListener(this);
		mSwitchViewInvoice.setOnChangedListener(this);
		mTvroomCount.setOnClickListener(this);

		mIvAddPassengers.setOnClickListener(this);
		mEtInvoiceTitle.setOnClickListener(this);
		mEtInvoiceContent.setOnClickListener(this);
		mTvInvoicesDeliveryWay.setOnClickListener(this);
		mLayoutInvoiceDeliveryAddress.setOnClickListener(this);
		mTvOrderPrice = (TextView) findViewById(R.id.orderfill_sum_price);
		mBtnNext = (Button) findViewById(R.id.orderfill_nextstep_Bt);
		mBtnNext.setOnClickListener(this);

		mTvTitleCancelClause = (TextView) findViewById(R.id.tv_title_cancel_clause);
		mTvTitleCancelClauseContent = (TextView) findViewById(R.id.tv_title_cancel_clause_content);
		mTvTitleTicket = (TextView) findViewById(R.id.tv_invoice_hint);
		mTvTitleTicketContentDesc = (TextView) findViewById(R.id.tv_invoice_content);
		mLayoutLaterTime = (LinearLayout) findViewById(R.id.ll_later_time);
		mLayoutLaterTime.setOnClickListener(this);
		mTvLaterTime = (TextView) findViewById(R.id.tv_later_time);

		// 默认隐藏发票开关，验价后动态变化
		mSwitchViewInvoice.setVisibility(View.INVISIBLE);
		// These are the pay-at-hotel labels. updateCheckedPriceView replaces them for prepaid
		// orders.
		mTvTitleTicket.setText("发票");
		mTvTitleTicketContentDesc.setText("发票由酒店提供");
		mTvPayPriceTip = (TextView) findViewById(R.id.orderfill_text_sum_prices);
	}

	/** 验单-房量/价格变动单 */
	private void verifyDayRoomAndPrice() {
		// The request carries hotel, dates, room, rate plan, price key and provider, so the server
		// can confirm availability and price for the chosen bed option.
		mVerifyPriceParam = new VerifyDayRoomAndPriceParam();
		mVerifyPriceParam.hotelId = mHotelDetailInfo.hotelID;
		mVerifyPriceParam.checkInTime = mHotelDetailInfo.checkInTime;
		mVerifyPriceParam.checkOutTime = mHotelDetailInfo.checkOutTime;
		mVerifyPriceParam.roomId = mBedInfo.roomId;
		mVerifyPriceParam.ratePlanID = mBedInfo.ratePlanId;
		mVerifyPriceParam.roomTypeId = mBedInfo.roomTypeId;
		mVerifyPriceParam.hotelCode = mBedInfo.hotelCode;
		mVerifyPriceParam.priceKeyId = mBedInfo.roomPriceKey;
		mVerifyPriceParam.priceInfo = mBedInfo.priceInfo;
		mVerifyPriceParam.roomName = mHotelRoomBaseInfo.roomName;
		mVerifyPriceParam.providerID = mBedInfo.providerID;
		StringRequest.start(mContext,
				JSON.toJSONString(mVerifyPriceParam),
				"VerifyDayRoomAndPrice",
				new ResponseCallback() {
					@Override
					public void onSuccess(String result) {
						VerifyDayRoomAndPriceResult verifyPriceResult = JSON
								.parseObject(
										result,
										VerifyDayRoomAndPriceResult.class);

						// A non-empty errMsg means the check failed. The message is shown and the
						// screen closes.
						if (!StringUtils.isEmpty(verifyPriceResult.errMsg)) {
							ToastUtil.showMessage(mContext,
									verifyPriceResult.errMsg);
							StringRequest.closeLoadingDialog();
							finish();
						} else {
							StringRequest.closeLoadingDialog();
							mIsLoading = false;
							mCheckedPriceSuccess = true;
							mCheckRoomPriceBaseInfo = verifyPriceResult.mCheckOrderPriceResult;
							// Fills the two arrival options and shows the first option as the
							// default.
							mArriveTimeList = new ArrayList<String>();
							mArriveTimeList
									.add(mCheckRoomPriceBaseInfo.earlyTime);
							mArriveTimeList
									.add(mCheckRoomPriceBaseInfo.lastTime);
							mTvLaterTime.setText(mArriveTimeList.get(0) + "之前");
							mCheckedRoomPriceList = mCheckRoomPriceBaseInfo.roomInfoList;

							// For each night, copies the room id and price type from the bed info,
							// mirrors hasBreakfast and roomDate into breakfast and checkInDate,
							// and adds the nightly price to mPricePerRoom.
							for (int i = 0; i < mCheckedRoomPriceList.size(); i++) {
								// 特殊订单检验代订返回的结果中回调所需要的字段
								mCheckedRoomPriceList.get(i).roomID = mBedInfo.roomId;
								// 价格类型
								mCheckedRoomPriceList.get(i).priceType = mBedInfo.priceType;
								mCheckedRoomPriceList.get(i).breakfast = mCheckedRoomPriceList
										.get(i).hasBreakfast;
								mCheckedRoomPriceList.get(i).checkInDate = mCheckedRoomPriceList
										.get(i).roomDate;
								mPricePerRoom += mCheckedRoomPriceList.get(i).roomPrice;

								// A night with no rooms left sends the user back to the detail
								// page with the same roomPriceKey. The return stops the loop, so
								// updateCheckedPriceView is never run.
								if (mCheckedRoomPriceList.get(i).roomLeftNum == 0) {
									// The toast shows only the part of roomDate before the first
									// space, followed by a sold-out note.
									ToastUtil
											.showMessage(
													mContext,
													mCheckRoomPriceBaseInfo.roomInfoList
															.get(i).roomDate
															.split(" ")[0]
															+ "晚房间已售完，请重新选择日期");
									Bundle bundle = new Bundle();
									bundle.putString(
											"roomPriceKey",
											mBedInfo.roomPriceKey);
									qStartActivity(HotelDetailActivity.class, bundle);
									finish();
									return;
								}

								// A zero nightly price aborts the order screen as well.
								if (mCheckRoomPriceBaseInfo.roomInfoList
										.get(i).roomPrice == 0) {
									ToastUtil.showMessage(mContext,
											"酒店验证价格不正确，请重试");
									finish();
									return;
								}
							}
							// Reached only when every night passed both checks.
							updateCheckedPriceView();
						}
					}

					@Override
					public void onLoading(Dialog dialog) {
						StringRequest
								.showLoadingDialogUserText(R.string.loading);
						mIsLoading = true;
					}

					@Override
					public void onError(NAError error) {
						StringRequest.closeLoadingDialog();
						ToastUtil.showMessage(mContext, "获取信息失败，请稍后重试");
						finish();
						mIsLoading = false;
					}
				});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Guest names and the phone number are saved before the check result is tested, so they
		// are kept even when ordering is refused.
		case R.id.orderfill_nextstep_Bt: // 下单
			getGuestList();
			mDb.insert(mPersonList);
			ConfigUtils
					.setHotelContactPhone(mEtPhone.getText().toString() == null ? ""
							: mEtPhone.getText().toString());
			if (mCheckedPriceSuccess) {
				createHotelOrder();
				// Sent only when the order request is actually started.
				TotalUsaAgent.onClick(mContext, "231", null);
			} else {
				ToastUtil.showMessage(mContext, "验价失败，请重新选择酒店房间");
				finish();
			}
			break;
		case R.id.orderfill_invoices_delivery_tv: // 发票邮寄方式
			// Passes the current mail type, or 1 when none is chosen yet. The options, prices and
			// labels go as parallel comma-separated strings, and the result comes back under
			// request code 2.
			Intent mailIntent = new Intent();
			if (mMailType == 0) {
				mailIntent.putExtra("mailType", 1);
			} else {
				mailIntent.putExtra("mailType", mMailType);
			}
			mailIntent.putExtra("mailTypeValue", "1,3");
			mailIntent.putExtra("mailPrice", "10,22");
			mailIntent.putExtra("mailTip", "普通快递,顺丰快递");
			mailIntent.setClass(mContext, SelectMailTypeActivity.class);
			startActivityForResult(mailIntent, 2);
			break;
		case R.id.ll_add_address: // 选择邮寄地址
			// The address comes back under request code 1.
			qStartActivityForResult(ShowAddressActivity.class, null, 1);
			break;
		case R.id.orderfill_roomno_tv: // 房间数量
			if (mDialogRoomCountSelected == null) {
				mDialogRoomCountSelected = new HotelRoomCountSelectDialog(
						mContext);
				mDialogRoomCountSelected
						.setOnRoomCountSelectedListener(HotelOrderCreateActivity.this);
			}
			mDialogRoomCountSelected.show();
			mDialogRoomCountSelected.setSelected(mRoomCount);
			break;
		case R.id.add_passenger_iv:// 添加旅客
			// Collects the typed names first, so the picker opens with them. The room count is
			// passed as "number", and the result returns under code 3.
			getGuestList();
			mDb.insert(mPersonList);
			Bundle bundle = new Bundle();
			bundle.putSerializable("personList", mPersonList);
			bundle.putInt("number", mRoomCount);
			qStartActivityForResult(HotelCommonPersonActivity.class, bundle, 3);
			break;
		case R.id.ll_later_time:// 最晚到达时间选择
			// The dialog is built with the arrival list as it stands on the first click.
			if (mDialogLastArriveTimeSelected == null) {
				mDialogLastArriveTimeSelected = new HotelLastArriveTimeDialog(
						mContext, mArriveTimeList);
				mDialogLastArriveTimeSelected
						.setOnArriveTimeSelectedListener(HotelOrderCreateActivity.this);
			}
			mDialogLastArriveTimeSelected.show();
			mDialogLastArriveTimeSelected.setSelected(mSelectedLastArriveTime,
					mGuarantMoney);
			break;
		case R.id.hotel_tv_bank_select: // 选择发卡银行
			if (mDialogBankSelected == null) {
				mDialogBankSelected = new HotelBankSelectDialog(mContext);
				mDialogBankSelected
						.setOnBankSelectedListener(HotelOrderCreateActivity.this);
			}
			mDialogBankSelected.show();
			// An empty string is passed when no bank has been chosen yet.
			mDialogBankSelected
					.setSelected(mBankCard == null ? "" : mBankCard.name);
			break;
		case R.id.hotel_tv_id_select: // 证件类型选择
			if (mDialogIdSelected == null) {
				mDialogIdSelected = new HotelIdSelectDialog(mContext);
				mDialogIdSelected
						.setOnIdSelectedListener(HotelOrderCreateActivity.this);
			}
			mDialogIdSelected.show();
			mDialogIdSelected.setSelected(mIdSelected);
			break;
		case R.id.hotel_layout_card_date: // 选择信用卡有效期
			if (mDialogCardDateSelected == null) {
				mDialogCardDateSelected = new HotelCardExpirationiDateDialog(
						mContext);
				mDialogCardDateSelected
						.setOnCardDateSelectedListener(HotelOrderCreateActivity.this);
			}
			mDialogCardDateSelected.show();
			mDialogCardDateSelected.setSelected(mCardMounthSelected);
			break;
		default:
			break;
		}
	}

	@Override
	public void onChanged(boolean checkState) {
		// With the invoice feature closed, the switch is forced back off and mIsNeedInvoice stays
		// 0, without redrawing the price.
		if ("0".equals(mIsInvoiceOpen)) {
			ToastUtil.showMessage(mContext, "若需申请发票，请登录invoice.travel.example单独申请");
			mSwitchViewInvoice.setCheck(false);
			mIsNeedInvoice = 0;
		} else {
			if (checkState) {
				mLayoutinvoiceInfo.setVisibility(View.VISIBLE);
				mIsNeedInvoice = 1;
			} else {
				mLayoutinvoiceInfo.setVisibility(View.GONE);
				mIsNeedInvoice = 0;
			}
			// Recomputed because the express fee counts toward the total only while the switch is
			// on.
			updateCheckedPriceView();
			TotalUsaAgent.onClick(mContext, "230", null);
		}

	}

	/** 创建酒店单 */
	private void createHotelOrder() {
		// checkOrderParam builds mOrderParam as a side effect. A non-empty return is the first
		// validation message, and the request is skipped.
		String checkParamResult = checkOrderParam();

		if (!StringUtils.isEmpty(checkParamResult)) {
			ToastUtil.showMessage(mContext, checkParamResult);
		} else {
			StringRequest.start(mContext,
					JSON.toJSONString(mOrderParam),
					"PlacingHotelOrder",
					new ResponseCallback() {
						@Override
						public void onSuccess(String result) {
							PlacingHotelOrderResponse orderResponse = JSON
									.parseObject(
											result,
											PlacingHotelOrderResponse.class);
							// A non-empty errMsg means the order was rejected. Only the message is
							// shown, and the screen stays open.
							if (!StringUtils.isEmpty(orderResponse.errMsg)) {
								ToastUtil.showMessage(mContext,
										orderResponse.errMsg);
								StringRequest.closeLoadingDialog();
							} else {
								StringRequest.closeLoadingDialog();
								// Users who are not logged in get a local order summary marked
								// "待支付", so the order can be found again without an account.
								if (!ConfigUtils.isUserLogin(mContext)) {
									HotelOrderSimple mHotelSimple = new HotelOrderSimple();
									mHotelSimple.name = mOrderParam.hotelName; // 酒店名称
									mHotelSimple.orderId = orderResponse.result.orderID;
									mHotelSimple.price = mOrderParam.orderTotalPrice; // 总价
									mHotelSimple.status = "待支付";
									mHotelSimple.time = mOrderParam.checkInTime;

									HotelOrderDatabase mDb = new HotelOrderDatabaseImpl(
											mContext);
									mDb.insert(mHotelSimple);
								}

								Bundle payBundle = new Bundle();
								// PrePay 0 means payment at the hotel, so the success page
								// receives the order and privilege prices as strings.
								if (mCheckRoomPriceBaseInfo.PrePay == 0) { // 非预付，进入下单成功页

									payBundle
											.putString(
													"totalPrice",
													new StringBuilder(
															String.valueOf(orderResponse.result.hotelOrderPrice))
															.toString());
									payBundle
											.putString(
													"privilegePrice",
													new StringBuilder(
															String.valueOf(orderResponse.result.privilegePrice))
															.toString());
									qStartActivity(
											HotelOrderCreateSuccessActivity.class,
											payBundle);
								} else {
									// For prepaid orders, an order detail is built from the hotel
									// info, the submitted parameters and the response, and handed
									// to the pay page.
									ToastUtil.showMessage(mContext,
											"酒店下单成功，请支付");
									// 预付，进入支付页面
									HotelPriceInfo orderInfo = orderResponse.result;

									HotelOrderDetailInfo orderDetailInfo = new HotelOrderDetailInfo();
									orderDetailInfo.hotelOrderId = orderInfo.orderID;
									orderDetailInfo.hotelOrderState = "待支付";
									orderDetailInfo.hotelID = mHotelDetailInfo.hotelID;
									orderDetailInfo.hotelName = mHotelDetailInfo.hotelName;
									orderDetailInfo.hotelEngName = mHotelDetailInfo.hotelEngName;
									orderDetailInfo.cityID = mHotelDetailInfo.cityID;
									orderDetailInfo.hotelStar = mHotelDetailInfo.star;
									orderDetailInfo.address = mHotelDetailInfo.address;
									orderDetailInfo.addressEng = mHotelDetailInfo.addressEng;
									orderDetailInfo.facilities = mHotelDetailInfo.facilityName;
									orderDetailInfo.hotelStayTime = mHotelDetailInfo.stayTime;
									orderDetailInfo.hotelCheckinTime = mHotelDetailInfo.checkInTime;
									orderDetailInfo.hotelCheckoutTime = mHotelDetailInfo.checkOutTime;
									orderDetailInfo.guestInfoList = mOrderParam.guestList;
									orderDetailInfo.breakfastName = mBedInfo.breakfastName;
									orderDetailInfo.hotelBedType = mBedInfo.bedTypeName;
									if (ConfigUtils.isUserLogin(mContext))
										orderDetailInfo.userName = ConfigUtils
												.getUserName(mContext);
									else
										orderDetailInfo.userName = "";
									orderDetailInfo.hotelContacts = mOrderParam.buyerPhoneNumber;
									orderDetailInfo.hotelOrderCreatTime = TimeUtil
											.getTime();
									orderDetailInfo.hotelOrderTotalPrice = orderInfo.hotelOrderPrice;
									orderDetailInfo.A2 = mOrderParam.a2;
									orderDetailInfo.hotelNet = mOrderParam.broadNetChargeName;
									orderDetailInfo.isNeedInvoice = mOrderParam.invoice;
									orderDetailInfo.HotelInvoicesTitle = mOrderParam.invoiceTitle;
									// The invoice content is a fixed text, not the typed invoice
									// content.
									orderDetailInfo.HotelInvoicesContent = "代交房费";
									orderDetailInfo.HotelInvoicesDeliveryWay = mMailType;
									orderDetailInfo.HotelInvoicesDeliveryAddress = mDeliveryAddress;
									orderDetailInfo.simpleAddress = "";
									orderDetailInfo.HotelExpressFee = orderInfo.hotelExpServicePrice;
									orderDetailInfo.roomKeyID = mOrderParam.roomKeyID;
									orderDetailInfo.roomName = mOrderParam.roomName;
									orderDetailInfo.bedTyepName = mOrderParam.bedTyepName;
									orderDetailInfo.roomCount = mRoomCount;
									orderDetailInfo.commission = orderInfo.hotelPaidRnews; // 酒店佣金
									orderDetailInfo.otherFee = orderInfo.hotelOtherPrice;

									payBundle
											.putSerializable(
													"hotelOrderDetail",
													orderDetailInfo);
									// Tells the pay page that this is the first payment of a new
									// order.
									payBundle.putBoolean("isFirstPay", true);

									qStartActivity(
											HotelOrderPayInfoActivity.class,
											payBundle);

								}
							}
						}

						@Override
						public void onLoading(Dialog dialog) {
							StringRequest
									.showLoadingDialogUserText(R.string.loading);
						}

						@Override
						public void onError(NAError error) {
							// Leaves the form filled so the user can submit again.
							StringRequest.closeLoadingDialog();
							ToastUtil.showMessage(mContext, "创单失败，请稍后重试！");
						}
					});
		}
	}

	/* 收集旅客列表 */
	private List<HotelGuest> getGuestList() {
		// Returns one guest per name field, empty names included, while mPersonList keeps only
		// non-empty names. For example, a main guest "A" with rows "" and "B" gives guests A, "",
		// B and persons A, B; checkOrderParam then rejects the empty guest.
		List<HotelGuest> guestList = new ArrayList<HotelGuest>();
		HotelGuest guest = new HotelGuest();
		guest.name = mEtPersonName.getText().toString();
		guestList.add(guest);

		// 一般旅客
		mPersonList = new ArrayList<Passenger>();
		// 主要旅客
		if (!StringUtils.isEmpty(guest.name)) {
			Passenger mainPassenger = new Passenger();
			mainPassenger.name = guest.name;
			mPersonList.add(mainPassenger);
		}

		// Both branches return the same list. Without extra rows, only the main guest is returned.
		if (mGuestListLays.size() > 0) {
			for (int i = 0; i < mGuestListLays.size(); i++) {
				HotelGuest guest1 = new HotelGuest();
				ViewGroup guestLayoutGroup = (ViewGroup) mGuestListLays.get(i);
				ViewGroup guestInfoGroup = (ViewGroup) guestLayoutGroup
						.getChildAt(1);
				EditText guestEt = (EditText) guestInfoGroup.getChildAt(1);
				guest1.name = guestEt.getText().toString();
				guestList.add(guest1);

				// 次要旅客
				if (!StringUtils.isEmpty(guest1.name)) {
					Passenger passenger = new Passenger();
					passenger.name = guest1.name;
					mPersonList.add(passenger);
				}

			}
		} else {
			return guestList;
		}
		return guestList;

	}

	/* 为选人者设置游客列表 */
	private void setGuestList() {
		// Clears every name field and then refills them: person 0 goes into the main field and
		// person i+1 into row i. Persons beyond the rows are dropped, and any exception, such as
		// an unexpected row layout, is swallowed.
		try {
			mEtPersonName.setText("");
			for (int i = 0; i < mGuestListLays.size(); i++) {
				ViewGroup guestLayoutGroup = (ViewGroup) mGuestListLays.get(i);
				ViewGroup guestInfoGroup = (ViewGroup) guestLayoutGroup
						.getChildAt(1);
				EditText guestEt = (EditText) guestInfoGroup.getChildAt(1);
				guestEt.setText("");
			}
			if (mPersonList == null || mPersonList.size() <= 0) {
				return;
			} else {
				// 第一个游客设置入住人
				mEtPersonName.setText(mPersonList.get(0).name);
				for (int i = 0; i < mGuestListLays.size(); i++) {
					ViewGroup guestLayoutGroup = (ViewGroup) mGuestListLays
							.get(i);
					ViewGroup guestInfoGroup = (ViewGroup) guestLayoutGroup
							.getChildAt(1);
					EditText guestEt = (EditText) guestInfoGroup.getChildAt(1);
					// With 2 persons and 3 rows, row 0 gets person 1 and rows 1 and 2 stay empty.
					if (i < mPersonList.size() - 1) {
						guestEt.setText(mPersonList.get(i + 1).name);
					}

				}

			}
		} catch (Exception e) {
			LogUtils.d("");
			return;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled pickers change nothing.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == 1) { // 邮寄地址
				ContactInfo contact = (ContactInfo) data
						.getSerializableExtra("address");
				// The multi-line text is for display. mDeliveryAddress is a single-line form sent
				// as addressee and copied into the pay detail.
				StringBuffer buffer = new StringBuffer();
				buffer.append("姓名：" + contact.name)
						.append("\n地址：" + contact.city + " " + contact.street)
						.append("\n手机：" + contact.phone);
				if (!StringUtils.isEmpty(contact.zipcode)) {
					buffer.append("\n邮编：" + contact.zipcode);
				}
				mTvInvoiceDeliveryAddress.setVisibility(View.VISIBLE);
				mTvInvoiceDeliveryAddress.setText(buffer.toString());
				mDeliveryAddress = contact.name + " " + contact.phone + " "
						+ contact.city + contact.street + " "
						+ (StringUtils.isEmpty(contact.zipcode) ? "" : contact.zipcode);
			} else if (requestCode == 2) {
				Mail mail = (Mail) data.getSerializableExtra("mail");
				// The price is shown in red between the black mail name and the closing bracket.
				mTvInvoicesDeliveryWay.setText(Html
						.fromHtml(String.format("<font color=\"#000000\">%s</font>"
								+ "<font color=\"#FF0005\">%s</font>"
								+ "<font color=\"#000000\">%s</font>",
								mail.mailType + "(", "¥" + mail.price, ")")));
				mMailType = mail.mailIntegerType;
				mTvInvoicesDeliveryWay.setText(Html
						.fromHtml(String.format("<font color=\"#000000\">%s</font>"
								+ "<font color=\"#FF0005\">%s</font>"
								+ "<font color=\"#000000\">%s</font>",
								mail.mailType + "(", "¥" + mail.price, ")")));
				// The fee is stored before redrawing so the new total includes it when the invoice
				// switch is on.
				mExpressFee = mail.price;
				updateCheckedPriceView();
			} else if (requestCode == 3) { // 选人
				// Replaces the guest list with the picker result and writes it into the fields.
				mPersonList = (ArrayList<Passenger>) data
						.getSerializableExtra("personList");
				setGuestList();
			}
		}
	}

	/* 更新游客信息 */
	private void updateGuestlay() {
		// Rebuilds mRoomCount - 1 extra rows at the height of the main guest row, then refills
		// them from mPersonList. For 3 rooms that is 2 rows.
		mLayoutGuest.removeAllViews();
		mGuestListLays.clear();
		int height = mLayoutPersonName.getHeight();
		for (int i = 1; i < mRoomCount; i++) {
			View guestLayout = LayoutInflater.from(this).inflate(
					R.layout.orderfill_guest_item, null);
			mLayoutGuest.addView(guestLayout, new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, height));
			mGuestListLays.add(guestLayout);
		}
		setGuestList();
	}

	/* 更新视图-发票邮寄费用、房间数量、退改签条款 */
	private void updateCheckedPriceView() {
		// Total = per-room price × room count, plus the express fee while the invoice switch is
		// on. For example, 620 × 2 = 1240, or 1250 with a fee of 10.
		mOrderPrice = mPricePerRoom * mRoomCount;
		if (mSwitchViewInvoice.isNowChoose()) {
			mOrderPrice += mExpressFee;
			mTvTitleCancelClauseContent
					.setText(mCheckRoomPriceBaseInfo.canclePolicy);
		}
		mTvOrderPrice.setText("¥" + mOrderPrice + "元");
		// 预付单，酒店代订
		if (mCheckRoomPriceBaseInfo.PrePay == 1) {
			// Prepaid orders hide the arrival time, show the plain policy, offer the invoice
			// switch and relabel the invoice texts.
			mLayoutLaterTime.setVisibility(View.GONE);
			mTvTitleCancelClauseContent
					.setText(mCheckRoomPriceBaseInfo.canclePolicy);
			mSwitchViewInvoice.setVisibility(View.VISIBLE);
			mTvTitleTicket.setText("是否需要发票");
			mTvTitleTicketContentDesc.setText("发票由平台提供、类型为正规旅行社发票");
			mTvPayPriceTip.setText("预先支付房费");
		} else {
			// Pay-at-hotel orders choose the guarantee display from guranteeType 0 to 4. Other
			// values change only the shared labels below.
			mTvPayPriceTip.setText("酒店前台付款");
			switch (mCheckRoomPriceBaseInfo.guranteeType) {
			case 0: // 无担保
				// No guarantee: hides both the arrival choice and the card section.
				mLayoutLaterTime.setVisibility(View.GONE);
				mViewHotelGuarantee.setVisibility(View.GONE);
				mTvTitleCancelClauseContent
						.setText(mCheckRoomPriceBaseInfo.canclePolicy);
				break;
			case 1: // 全程担保
				// Full-stay guarantee: the card section is always shown.
				neededGuarantee();
				mLayoutLaterTime.setVisibility(View.GONE);
				mViewHotelGuarantee.setVisibility(View.VISIBLE);
				break;
			case 2: // 限时免费
				// neededGuarantee hides the arrival layout, so it is shown again afterwards. The
				// current arrival choice is then re-applied, which may show the card section.
				neededGuarantee();
				mLayoutLaterTime.setVisibility(View.VISIBLE);
				mViewHotelGuarantee.setVisibility(View.GONE);
				onArriveTimeSelected(mSelectedLastArriveTime);
				break;
			case 3: // 限房间数
				// The guarantee applies only when the room count reaches guranteeRoomNum. For
				// example, with a threshold of 3, two rooms show the plain terms and three rooms
				// show the card.
				neededGuarantee();
				mLayoutLaterTime.setVisibility(View.GONE);
				if (mCheckRoomPriceBaseInfo.guranteeRoomNum <= mRoomCount) {
					mViewHotelGuarantee.setVisibility(View.VISIBLE);
					mTvTitleCancelClause.setText("担保条件");
					mTvTitleCancelClauseContent
							.setText((mCheckRoomPriceBaseInfo.canclePolicy)
									.replace(
											"|",
											String.valueOf(mCheckRoomPriceBaseInfo.guarantMoney
													* mRoomCount)));
				} else {
					mViewHotelGuarantee.setVisibility(View.GONE);
					mTvTitleCancelClause.setText("取消条款");
					mTvTitleCancelClauseContent.setText(mCancelTerms);
				}
				break;
			case 4: // 限时担保
				neededGuarantee();
				// Whether the card section shows depends on the arrival choice and the room
				// threshold, as decided in onArriveTimeSelected.
				mLayoutLaterTime.setVisibility(View.VISIBLE);
				onArriveTimeSelected(mSelectedLastArriveTime);
				break;
			default:
				break;
			}

			// 非预付单隐藏是否需要发票选项
			mSwitchViewInvoice.setVisibility(View.INVISIBLE);
			// Non-prepaid orders always revert to hotel-issued invoice labels.
			mTvTitleTicket.setText("发票");
			mTvTitleTicketContentDesc.setText("发票由酒店提供");

		}
	}

	/* 设置担保单信息 */
	private void neededGuarantee() {
		// The guarantee is the per-room amount × room count, and it replaces the "|" placeholder
		// in the policy text. For example, 200 × 2 gives "400". Callers set layout visibility
		// after this call, because it hides the arrival row.
		mTvTitleCancelClause.setText("担保条件");
		mGuarantMoney = String.valueOf(mCheckRoomPriceBaseInfo.guarantMoney
				* mRoomCount);
		mTvTitleCancelClauseContent.setText((mCheckRoomPriceBaseInfo.canclePolicy)
				.replace("|", mGuarantMoney));
		mLayoutLaterTime.setVisibility(View.GONE);
		mTvGuaranteePrice.setText("¥" + mGuarantMoney);
	}

	/* 检查下单必须参数-是否完整 */
	private String checkOrderParam() {
		// Fills a new mOrderParam from the saved info, the fields and the current view state, then
		// validates it. Returns the first problem found, or "" when the order can be sent.
		String resultMsg;
		mOrderParam = new CreateOrderParam();
		mOrderParam.a2 = mBedInfo.a2;
		mOrderParam.address = mHotelDetailInfo.address;
		mOrderParam.bedTyepName = mBedInfo.bedTypeName;
		mOrderParam.bedTypeRequirement = mBedInfo.bedTypeName;
		mOrderParam.broadNetChargeName = mBedInfo.broadNetChargeName;
		mOrderParam.buyerPhoneNumber = mEtPhone.getText().toString();
		// Assigned again unconditionally further down, after the checked data exists.
		mOrderParam.lastTime = mArriveTimeList == null ? "" : mArriveTimeList
				.get(mSelectedLastArriveTime);
		if (ConfigUtils.isUserLogin(mContext))
			mOrderParam.buyerStaffID = ConfigUtils.getUserName(mContext);
		else
			mOrderParam.buyerStaffID = "";
		mOrderParam.checkInTime = mHotelDetailInfo.checkInTime;
		mOrderParam.checkOutTime = mHotelDetailInfo.checkOutTime;
		mOrderParam.commission = 0;
		mOrderParam.privilegePrice = mCheckRoomPriceBaseInfo.privilegePrice;
		mOrderParam.expressFee = mExpressFee;
		mOrderParam.expressType = mMailType;
		mOrderParam.addressee = mDeliveryAddress;
		// Calling this also refreshes mPersonList from the fields.
		mOrderParam.guestList = getGuestList();
		mOrderParam.hotelId = mHotelDetailInfo.hotelID;
		mOrderParam.hotelName = mHotelDetailInfo.hotelName;
		mOrderParam.HotelRoomInfoList = mCheckedRoomPriceList;
		mOrderParam.invoice = mIsNeedInvoice;
		mOrderParam.invoiceTitle = mEtInvoiceTitle.getText().toString();
		mOrderParam.orderDaysCount = mHotelDetailInfo.stayTime;
		mOrderParam.orderRoomsCount = mRoomCount;
		mOrderParam.orderTotalPrice = mOrderPrice;
		mOrderParam.otherFee = 0;
		mOrderParam.roomKeyID = mBedInfo.roomPriceKey;
		mOrderParam.roomName = mHotelRoomBaseInfo.roomName;
		mOrderParam.providerID = mBedInfo.providerID;
		mOrderParam.priceInfo = mBedInfo.priceInfo;
		mOrderParam.ratePlanID = mBedInfo.ratePlanId;
		mOrderParam.roomTypeID = mBedInfo.roomTypeId;
		mOrderParam.customerType = mCheckRoomPriceBaseInfo.customerType;
		mOrderParam.lastTime = mArriveTimeList.get(mSelectedLastArriveTime);
		// 信用卡信息
		mOrderParam.bankCardNo = mTvBankNumber.getText().toString();
		mOrderParam.cvv = mTvCvv.getText().toString();
		mOrderParam.year = mCardYearSelected + "";
		mOrderParam.month = mCardMounthSelected + "";
		mOrderParam.cardHolder = mTvCardName.getText().toString();
		mOrderParam.cardType = mTvIdSelect.getText().toString();
		mOrderParam.cardNo = mTvIdNumber.getText().toString();
		if (mBankCard != null) {
			mOrderParam.bankID = mBankCard.id;
			mOrderParam.bankName = mBankCard.name;
		}
		// 更新预付、担保信息
		mOrderParam.PrePay = mBedInfo.payType;
		// The guarantee flag follows the section's visibility, so it reflects whatever
		// updateCheckedPriceView or onArriveTimeSelected last decided.
		mOrderParam.guaranteeOrder = mViewHotelGuarantee.getVisibility() == View.GONE ? 0
				: 1;
		// The policy sent is the clause text currently displayed, with the guarantee amount
		// already substituted.
		mOrderParam.policy = mTvTitleCancelClauseContent.getText().toString();
		// The rate type is taken from the first night only.
		mOrderParam.rateType = mCheckRoomPriceBaseInfo.roomInfoList.get(0).rateType;
		resultMsg = "";

		// 检查下单必填信息
		// 入住人
		if (mOrderParam.guestList != null && mOrderParam.guestList.size() > 0) {
			for (int i = 0; i < mOrderParam.guestList.size(); i++) {
				if (StringUtils.isEmpty(mOrderParam.guestList.get(i).name)) {
					return "请输入入住人姓名";
				}
			}
		}
		// 联系电话
		if (StringUtils.isEmpty(mEtPhone.getText().toString())) {
			resultMsg = "请输入联系电话";
		} else if (!(PhoneUtils.isMobileNo(mEtPhone.getText().toString()))) {
			resultMsg = "您输入正确的联系电话";
		} else {
			// 信用卡信息
			if (mViewHotelGuarantee.getVisibility() == View.VISIBLE) {
				if (mBankCard == null || "发卡行".equals(mOrderParam.bankName)) {
					return "请您选择发卡银行";
				} else if (StringUtils.isEmpty(mOrderParam.bankCardNo)) {
					return "信用卡号为必填，请输入";
				} else if (StringUtils.isEmpty(mOrderParam.cardNo)) {
					return "证件号码为必填项，请输入";
				} else if (StringUtils.isEmpty(mOrderParam.cardHolder)) {
					return "持卡人姓名为必填项，请输入";
				} else if (mCardYearSelected == 0) {
					return "信用卡有效期为必填项，请输入";
				} else if (StringUtils.isEmpty(mOrderParam.cvv)) {
					return "信用卡CVV码为必填项，请输入";
				}
			}
			// 发票
			if (mIsNeedInvoice == 1) {
				if (StringUtils.isEmpty(mEtInvoiceTitle.getText().toString())) {
					resultMsg = "发票抬头为必填选项，请输入";
				} else if (mMailType == 0) {
					resultMsg = "邮寄方式为必填选项，请点击选择";
				} else if (StringUtils.isEmpty(mDeliveryAddress)) {
					resultMsg = "邮寄地址为必填选线，请点击选择";
				}
			} else {
				// Without an invoice, the express data is cleared so an earlier mail choice is not
				// sent.
				mOrderParam.expressFee = 0;
				mOrderParam.expressType = 0;
				mOrderParam.addressee = "";
			}
		}
		return resultMsg;
	}

	// 房间数量回调监听
	@Override
	public void onRoomCountSelected(int selected) {
		// Names are captured into mPersonList before updateGuestlay rebuilds the rows, so
		// setGuestList can restore them.
		getGuestList();
		mRoomCount = selected + 1;
		mTvroomCount.setText(String.valueOf(mRoomCount));
		// The price is redrawn first, because the guarantee amount and room threshold depend on
		// mRoomCount.
		updateCheckedPriceView();
		updateGuestlay();
	}

	// 发卡银行回调监听
	@Override
	public void onBankSelected(BankCard bankCard) {
		mBankCard = bankCard;
		// The button shows the chosen bank's name. The bank's id and name go into the order later.
		mTvBankSelect.setText(mBankCard.name);
	}

	// 证件类型回调监听
	@Override
	public void onIdSelected(String selected) {
		mIdSelected = selected;
		// The chosen text is also sent as cardType.
		mTvIdSelect.setText(selected);
	}

	@Override
	public void onCardDateSelected(int year, int mounth) {
		// Displayed as month/year, for example "5/2".
		mCardYearSelected = year;
		mCardMounthSelected = mounth;
		mTvCardDate.setText(new StringBuilder().append(mounth).append("/")
				.append(year).toString());
	}

	// 最晚到达时间回调监听
	@Override
	public void onArriveTimeSelected(int selected) {
		// Index 0 (early arrival) needs a guarantee only for type 4 orders at or above the room
		// threshold. Index 1 (late arrival) always shows the card section and the substituted
		// guarantee policy. updateCheckedPriceView calls this too, for types 2 and 4.
		mSelectedLastArriveTime = selected;
		if (selected == 0) {
			mTvLaterTime.setText(mArriveTimeList.get(0) + "之前");
			if (mCheckRoomPriceBaseInfo.guranteeType == 4) {
				if (mCheckRoomPriceBaseInfo.guranteeRoomNum <= mRoomCount) {
					mViewHotelGuarantee.setVisibility(View.VISIBLE);
					mTvTitleCancelClause.setText("担保条件");
					mTvTitleCancelClauseContent
							.setText((mCheckRoomPriceBaseInfo.canclePolicy)
									.replace(
											"|",
											String.valueOf(mCheckRoomPriceBaseInfo.guarantMoney
													* mRoomCount)));
				} else {
					mTvTitleCancelClause.setText("取消条款");
					mViewHotelGuarantee.setVisibility(View.GONE);
					mTvTitleCancelClauseContent.setText(mCancelTerms);
				}
			} else {
				mTvTitleCancelClause.setText("取消条款");
				mViewHotelGuarantee.setVisibility(View.GONE);
				mTvTitleCancelClauseContent.setText(mCancelTerms);
			}
		} else {
			mTvTitleCancelClause.setText("担保条件");
			mTvLaterTime.setText(mArriveTimeList.get(1) + "之前(需担保)");
			mViewHotelGuarantee.setVisibility(View.VISIBLE);
			mTvTitleCancelClauseContent
					.setText((mCheckRoomPriceBaseInfo.canclePolicy).replace(
							"|",
							String.valueOf(mCheckRoomPriceBaseInfo.guarantMoney
									* mRoomCount)));
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back during the price check closes the dialog and leaves the screen. Otherwise the
		// normal key handling applies.
		boolean isBackPress = false;
		if ((keyCode == KeyEvent.KEYCODE_BACK) && mIsLoading) {
			StringRequest.closeLoadingDialog();
			finish();
			isBackPress = true;
		} else {
			isBackPress = super.onKeyDown(keyCode, event);
		}
		return isBackPress;
	}

}
