/*
 * Collects a delivery method and recipient for the insurance invoices passed in the intent, then
 * creates an invoice order. onCreate loads three comma-separated option lists, initView binds the
 * views and initData renders the invoice rows, picks the starting mail type and restores saved
 * delivery info. Picks made in other screens return through onActivityResult, which updates mMail,
 * mMailType and mDeliveryInfoParam, then re-runs checkZiQu and setDeliveryDetail to redraw the
 * form. Submit validates, saves the choices and posts the order. A zero price opens the pickup
 * success screen; any other price hands a payment model to the cashier.
 */
package com.na517.insurance.invoice;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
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
import com.na517.common.SelectMailTypeActivity;
import com.na517.common.ShowAddressActivity;
import com.na517.flight.BaseActivity;
import com.na517.model.ContactInfo;
import com.na517.model.InsuranceInvoice;
import com.na517.model.Mail;
import com.na517.model.param.DeliveryInfoParam;
import com.na517.model.response.InsuranceInvoiceCreateOrderResult;
import com.na517.net.NAError;
import com.na517.net.ResponseCallback;
import com.na517.net.StringRequest;
import com.na517.uas.TotalUsaAgent;
import com.na517.util.ConfigUtils;
import com.na517.util.DisplayUtils;
import com.na517.util.InsuranceUtils;
import com.na517.util.LogUtils;
import com.na517.util.SPUtils;
import com.na517.util.StringUtils;
import com.na517.util.ToastUtil;
import com.na517.util.UMengParamUtils;
import com.na517.view.InsuranceInvoicePopuView;

import java.util.ArrayList;

public class InsuranceInvoiceCreateOrderActivity extends BaseActivity implements
		View.OnClickListener {
	private LinearLayout mLayoutInvoice;
	private RelativeLayout mLayoutDelivery;
	private RelativeLayout mLayoutAddress;
	private TextView mTvDelivery;
	private TextView mTvAddress;
	private TextView mTvAddSelTips;
	private TextView mTvPrice;
	private ImageView mIvMoreAddr;
	private Button mBtnCommit;
	private EditText mEtRemark;
	private LinearLayout mLayoutDeliveryInfo;
	private EditText mEtName;
	private EditText mEtAddr;
	private EditText mEtTel;
	private EditText mEtPostCode;
	private DeliveryInfoParam mDeliveryInfoParam;
	/**
	 * True only when no saved delivery info was found; checkZiQu reads it to keep the recipient
	 * block hidden for non-pickup types until an address has been chosen.
	 */
	private boolean mIsFirstShow;
	/**
	 * Parallel comma-separated lists: entry i of the tip, price and type-value strings describe
	 * the same option, so they must have equal length.
	 */
	private String mMailTypeValue = null;
	private String mMailPrice = null;
	private String mMailTip = null;
	private String mMailDefault = null;
	/**
	 * Zero means no type chosen yet; onClick then sends mMailDefault to the picker instead.
	 */
	private int mMailType = 0;
	/**
	 * Type value that means pickup; it switches the address fields to fixed text and makes name
	 * and phone editable.
	 */
	public static final int MAIL_TYPE_ZIQU = 5; // 自取
	private ArrayList<InsuranceInvoice> mInvoiceData;
	/**
	 * The chosen option; its price feeds the request fee, every cashier amount, and the pickup
	 * test in createOrder.
	 */
	private Mail mMail;
	private ContactInfo mContact;
	private String mDetailAddr;
	public static final int REQ_CODE_DELIVERY = 1; // 选择配送方式
	public static final int REQ_CODE_ADDRESSS = 2; // 选择地址

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_insurance_invoice_create_order);
		// These must be read before initData, because setDefaultMailType splits them.
		mMailTip = UMengParamUtils.getUMengInsurMAILTip(mContext);
		mMailPrice = UMengParamUtils.getUMengInsurMAILPrice(mContext);
		mMailTypeValue = UMengParamUtils.getUMengInsurMAILTYPE(mContext);
		mMailDefault = UMengParamUtils.getUMengInsurMAILDefaultType(mContext);
		initView();
		initData();
	}

	private void initView() {
		setTitleBarTitle(R.string.title_activity_invoice_create_order);
		mLayoutInvoice = (LinearLayout) findViewById(R.id.ll_create_insurance_invoice_top);
		mLayoutDelivery = (RelativeLayout) findViewById(R.id.rl_insurance_invoice_delivery_method);
		mLayoutAddress = (RelativeLayout) findViewById(R.id.rl_insurance_invoice_delivery_address);
		mTvDelivery = (TextView) findViewById(R.id.tv_create_insurance_invoice_delivery_tips);
		mTvAddress = (TextView) findViewById(R.id.tv_create_insurance_invoice_address);
		mTvAddSelTips = (TextView) findViewById(R.id.tv_insurance_invoice_address_select_tip);
		mTvPrice = (TextView) findViewById(R.id.tv_create_insurance_invoice_order__price);
		mBtnCommit = (Button) findViewById(R.id.btn_create_insurance_invoice_order_submit);
		mEtRemark = (EditText) findViewById(R.id.et_insurance_invoice_create_order_remark);
		mIvMoreAddr = (ImageView) findViewById(R.id.iv_create_insurance_invoice_more_address);
		mLayoutDeliveryInfo = (LinearLayout) findViewById(R.id.ll_insur_invoice_delivery);
		mEtName = (EditText) findViewById(R.id.et_insur_invoice_create_order_name);
		mEtAddr = (EditText) findViewById(R.id.et_insur_invoice_create_order_addr);
		mEtTel = (EditText) findViewById(R.id.et_insur_invoice_create_order_tel);
		mEtPostCode = (EditText) findViewById(R.id.et_insur_invoice_create_order_postcode);
		mLayoutDelivery.setOnClickListener(this);
		mLayoutAddress.setOnClickListener(this);
		mBtnCommit.setOnClickListener(this);
	}

	@SuppressLint("InflateParams")
	private void initData() {
		mLayoutInvoice.removeAllViews();
		mLayoutInvoice.removeAllViewsInLayout();
		// Each entry of the "Invoice" list becomes one row in the top layout.
		mInvoiceData = (ArrayList<InsuranceInvoice>) getIntent().getExtras()
				.getSerializable("Invoice");
		if (mInvoiceData != null) {
			for (int i = 0; i < mInvoiceData.size(); i++) {
				mLayoutInvoice.addView(createInsuranceInfo(mContext,
						mInvoiceData.get(i)));
			}
		}
		// mDeliveryInfoParam is still null on this first call, so only mMailType and mMail are set
		// here; a loaded param keeps the type it was saved with.
		setDefaultMailType();
		mDeliveryInfoParam = ConfigUtils.getOrderItinerary(mContext);
		if (mDeliveryInfoParam != null) {
			mIsFirstShow = false;
			setDefDeliveryInfo();
		} else {
			mIsFirstShow = true;
			mDeliveryInfoParam = new DeliveryInfoParam();
		}
		// checkZiQu reads mIsFirstShow, so it must run after that flag is set above.
		checkZiQu();
		setDeliveryDetail(mDeliveryInfoParam);
	}

	/**
	 * Chooses the option whose type value matches the saved one. Example with the default lists
	 * "1,3,5" and "10,22,0": a saved 3 gives index 1, type 3 and price "￥22". A saved 0 or an
	 * unmatched value keeps index 0, giving type 1 and ￥10.
	 */
	public void setDefaultMailType() {
		setDeafutlMainTip();
		LogUtils.i("LF", "mMailTip = " + mMailTip);
		String[] mailTypes = mMailTip.split(",");
		String[] mailTypesValue = mMailTypeValue.split(",");
		String[] mailTypesPrice = mMailPrice.split(",");
		int index = 0;
		// A non-numeric entry makes Integer.valueOf throw; the catch falls back to the first
		// option.
		try {
			int typeValue = new SPUtils(mContext, "MailType").getValue(
					"mailTypeValue", 0);
			for (int i = 0; i < mailTypesValue.length; i++) {
				if (typeValue == (Integer.valueOf(mailTypesValue[i]))) {
					index = i;
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			index = 0;
		}
		mMailType = (Integer.valueOf(mailTypesValue[index]));
		if (mDeliveryInfoParam != null) {
			mDeliveryInfoParam.type = mMailType;
		}
		String showPrice;
		// Price "0" is shown as the free label rather than an amount.
		if ("0".equals(mailTypesPrice[index])) {
			showPrice = "免费";
		} else {
			showPrice = "￥" + mailTypesPrice[index];
		}
		mTvDelivery
				.setText(Html
						.fromHtml(String
								.format("<font color=\"#000000\">%s</font><font color=\"#FF0005\">%s</font><font color=\"#000000\">%s</font>",
										mailTypes[index] + "(", showPrice, ")")));
		String priceTips = "支付金额：<font color=\"#FF9900\">￥%s</font>";
		mTvPrice.setText(Html.fromHtml(String.format(priceTips,
				mailTypesPrice[index])));
		if (mMail == null) {
			mMail = new Mail();
		}
		mMail.mailType = mailTypes[index];
		mMail.mailIntegerType = mMailType;
		// This parse sits outside the try, so a non-numeric price entry throws from here.
		mMail.price = Integer.parseInt(mailTypesPrice[index]);
	}

	/**
	 * If any of the three lists is missing, all three are replaced together so the indexes stay
	 * aligned, and the default type becomes "1".
	 */
	private void setDeafutlMainTip() {
		if (mMailTypeValue == null || "".equals(mMailTypeValue)
				|| mMailPrice == null || "".equals(mMailPrice)
				|| mMailTip == null || "".equals(mMailTip)) {
			mMailTip = "普通快递,顺丰快递,上门自取";
			mMailPrice = "10,22,0";
			mMailTypeValue = "1,3,5";
			mMailDefault = "1";
		}
	}

	/**
	 * Copies the saved recipient into the current param; the post code is copied only when
	 * non-empty, so an existing one is not blanked.
	 */
	private void setDefDeliveryInfo() {
		DeliveryInfoParam deliveryInfo = ConfigUtils
				.getOrderItinerary(mContext);
		if (!StringUtils.isEmpty(deliveryInfo.postCode)) {
			mDeliveryInfoParam.postCode = deliveryInfo.postCode;
		}
		mDeliveryInfoParam.name = deliveryInfo.name;
		mDeliveryInfoParam.address = deliveryInfo.address;
		mDeliveryInfoParam.mobile = deliveryInfo.mobile;
		// A stored address exists, so the prompt to pick one is hidden.
		mTvAddSelTips.setVisibility(View.GONE);
	}

	/**
	 * Fills the form from the param. In pickup mode the address and post code come from fixed
	 * string resources instead of the param, while name and phone still come from it.
	 */
	private void setDeliveryDetail(DeliveryInfoParam Delivery) {
		if (Delivery != null) {
			mEtName.setText(Delivery.name);
			mEtTel.setText(Delivery.mobile);
			if (mMailType == MAIL_TYPE_ZIQU) {
				mEtAddr.setText(R.string.invoice_ziqu_addr);
				mEtPostCode.setText(R.string.invoice_ziqu_post_code);
			} else {
				mEtAddr.setText(Delivery.address);
				mEtPostCode.setText(Delivery.postCode);
			}
		} else {
			if (mMailType == MAIL_TYPE_ZIQU) {
				mEtAddr.setText(R.string.invoice_ziqu_addr);
				mEtPostCode.setText(R.string.invoice_ziqu_post_code);
			}
		}
	}

	/**
	 * Stops at the first empty field and toasts it, checking in order: delivery, name, address,
	 * phone, post code.
	 */
	private boolean checkOrder() {
		boolean flag = false;
		if (StringUtils.isEmpty(mTvDelivery.getText().toString())) {
			ToastUtil.showMessage(mContext, "请选择配送方式");
		} else if (StringUtils.isEmpty(mEtName.getText().toString().trim())) {
			ToastUtil.showMessage(mContext, "请填写联系人姓名");
		} else if (StringUtils.isEmpty(mEtAddr.getText().toString().trim())) {
			ToastUtil.showMessage(mContext, "请填写配送地址");
		} else if (StringUtils.isEmpty(mEtTel.getText().toString().trim())) {
			ToastUtil.showMessage(mContext, "请填写手机号码");
		} else if (StringUtils.isEmpty(mEtPostCode.getText().toString().trim())) {
			ToastUtil.showMessage(mContext, "请填写邮编");
		} else {
			// Typed values are copied back only in pickup mode. For other types, checkZiQu makes
			// name and phone non-focusable and the param already holds the address picked in the
			// other screen.
			if (mMailType == MAIL_TYPE_ZIQU) {
				mDeliveryInfoParam.name = mEtName.getText().toString().trim();
				mDeliveryInfoParam.address = mEtAddr.getText().toString()
						.trim();
				mDeliveryInfoParam.mobile = mEtTel.getText().toString().trim();
				mDeliveryInfoParam.postCode = mEtPostCode.getText().toString()
						.trim();
			}
			flag = true;
		}
		return flag;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_insurance_invoice_delivery_method:
			setDeafutlMainTip();
			Intent mailIntent = new Intent();
			// With no type chosen yet, the default is sent as a String under "mailType"; otherwise
			// the current int type is sent under the same key.
			if (mMailType == 0) {
				mailIntent.putExtra("mailType", mMailDefault);
			} else {
				mailIntent.putExtra("mailType", mMailType);
			}
			mailIntent.putExtra("mailTypeValue", mMailTypeValue);
			mailIntent.putExtra("mailPrice", mMailPrice);
			mailIntent.putExtra("mailTip", mMailTip);
			mailIntent.setClass(mContext, SelectMailTypeActivity.class);
			startActivityForResult(mailIntent, REQ_CODE_DELIVERY);
			TotalUsaAgent.onClick(mContext, "476", null);
			break;
		case R.id.rl_insurance_invoice_delivery_address:
			TotalUsaAgent.onClick(mContext, "477", null);
			qStartActivityForResult(ShowAddressActivity.class, null,
					REQ_CODE_ADDRESSS);
			break;
		case R.id.btn_create_insurance_invoice_order_submit:
			// saveFillInfo runs before createOrder, so the choices are stored even if the request
			// later fails.
			if (checkOrder()) {
				saveFillInfo();
				createOrder();
				TotalUsaAgent.onClick(mContext, "478", null);
			}
			break;

		default:
			break;
		}
	}

	/**
	 * @功能 保存填写信息
	 * @return void
	 */
	private void saveFillInfo() {
		// 缓存邮寄方式
		SPUtils spUtils = new SPUtils(mContext, "MailType");
		// Written under the same store and key that setDefaultMailType reads, so the next visit
		// preselects this type.
		spUtils.setValue("mailTypeValue", mMailType);
		// 缓存邮寄地址
		ConfigUtils.setOrderItinerary(mContext, mDeliveryInfoParam);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Cancelled or failed results leave the form unchanged.
		if (RESULT_OK == resultCode) {
			switch (requestCode) {
			case REQ_CODE_DELIVERY:
				// The returned Mail replaces mMail entirely; its price, name and integer type
				// drive the labels below.
				mMail = (Mail) intent.getSerializableExtra("mail");
				String showPrice;
				if (mMail.price == 0) {
					showPrice = "免费";
				} else {
					showPrice = "￥" + mMail.price;
				}
				mTvDelivery
						.setText(Html
								.fromHtml(String
										.format("<font color=\"#000000\">%s</font><font color=\"#FF0005\">%s</font><font color=\"#000000\">%s</font>",
												mMail.mailType + "(",
												showPrice, ")")));
				mMailType = mMail.mailIntegerType;
				SPUtils spUtils = new SPUtils(mContext, "MailType");
				// The new type is persisted immediately, not only on submit.
				spUtils.setValue("mailTypeValue", mMailType);
				String priceTips = "支付金额：<font color=\"#FF9900\">￥" + mMail.price
						+ "</font>";
				mTvPrice.setText(Html.fromHtml(priceTips));
				// The type is copied into the param, then the layout and fields are redrawn for
				// it, which may switch into or out of pickup mode.
				mDeliveryInfoParam.type = mMailType;
				checkZiQu();
				setDeliveryDetail(mDeliveryInfoParam);
				break;
			case REQ_CODE_ADDRESSS:
				mContact = (ContactInfo) intent.getSerializableExtra("address");
				// The address is joined with single spaces, e.g. province, city, district and
				// street become "P C D S".
				mDetailAddr = mContact.Provice + " " + mContact.city + " "
						+ mContact.District + " " + mContact.street;
				mDeliveryInfoParam.name = mContact.name;
				mDeliveryInfoParam.address = mDetailAddr;
				mDeliveryInfoParam.mobile = mContact.phone;
				mDeliveryInfoParam.postCode = mContact.zipcode;
				// An address now exists, so for non-pickup types checkZiQu shows the recipient
				// block.
				mIsFirstShow = false;
				checkZiQu();
				setDeliveryDetail(mDeliveryInfoParam);
				break;
			}
		}
	}

	/***
	 * 
	 * 得到请求参数
	 * 
	 * @return
	 */
	private String getRequestParam() {
		// Invoice list, fee, type, recipient and remark go into one JSON object; the fee is sent
		// as a string through concatenation.
		JSONObject jsonParam = new JSONObject();
		try {
			jsonParam.put("UserName", ConfigUtils.getUserName(mContext));
			jsonParam.put("InsuranceInvoiceInfo", mInvoiceData);
			jsonParam.put("MailingFee", mMail.price + "");
			jsonParam.put("DeliveryMethod", mMail.mailIntegerType);
			jsonParam.put("ReceiverAddress", mDeliveryInfoParam.address);
			jsonParam.put("Consignee", mDeliveryInfoParam.name);
			jsonParam.put("ReceiverPhone", mDeliveryInfoParam.mobile);
			jsonParam.put("Postcode", mDeliveryInfoParam.postCode);
			jsonParam.put("Remark", mEtRemark.getText().toString().trim());
		} catch (Exception e) {
			e.printStackTrace();
			LogUtils.e("LF", "getRequestParam Exception:" + e.getMessage());
			// On failure an empty string is returned, and createOrder still passes it to the
			// request.
			return "";
		}
		return jsonParam.toJSONString();
	}

	/**
	 * @功能 创建订单
	 * @return void
	 */
	private void createOrder() {
		// Posts to the "CreateInsuranceInvoiceOrder" service; the callback closes the loading
		// dialog on both success and error.
		StringRequest.start(mContext, getRequestParam(),
				"CreateInsuranceInvoiceOrder", new ResponseCallback() {
					@Override
					public void onSuccess(String result) {
						StringRequest.closeLoadingDialog();
						if (StringUtils.isEmpty(result)) {
							ToastUtil.showMessage(mContext, "创单订单失败,服务器错误.");
						} else {
							try {
								InsuranceInvoiceCreateOrderResult createOrderResult = JSON
										.parseObject(
												result,
												InsuranceInvoiceCreateOrderResult.class);
								// A non-empty errorMsg is treated as failure even though the call
								// itself succeeded.
								if (!StringUtils
										.isEmpty(createOrderResult.errorMsg)) {
									ToastUtil.showMessage(mContext,
											createOrderResult.errorMsg);
								} else {
									// Zero price marks pickup: no payment is needed, so the
									// success screen opens and this screen closes.
									if (mMail.price == 0) {// 如果是自取
										Intent intent = new Intent(mContext,
												InsuranceInvoiceZiQuCreateOrderSuccessActivity.class);
										startActivity(intent);
										finish();
									} else {
										// Every amount uses mMail.price; with a 22 fee, total,
										// pay, trade and the single order line are all 22.
										CaOrderAndPayModel orderAndPayModel = new CaOrderAndPayModel();
										orderAndPayModel.BTCModel = new CaBTCModel();
										orderAndPayModel.BTCModel.Subject = "保险发票配送";
										orderAndPayModel.BTCModel.BuinessType = 5;
										orderAndPayModel.BTCModel.BuinessId = createOrderResult.businessId;
										orderAndPayModel.BTCModel.SecurityCode = createOrderResult.securityCode;
										orderAndPayModel.BTCModel.DeptId = createOrderResult.dptId;
										orderAndPayModel.BTCModel.CashierPayTypeList = (ArrayList) createOrderResult.innerPayTypeList;
										orderAndPayModel.BTCModel.OrderInfoList = new ArrayList<CaOrderInfoModel>();
										orderAndPayModel.BTCModel.TotalPrice = mMail.price;
										orderAndPayModel.BTCModel.PayPrice = mMail.price;
										orderAndPayModel.BTCModel.PayOrRecharge = 1;
										orderAndPayModel.BTCModel.TradePrice = mMail.price;// 交易总额
										orderAndPayModel.CTBModel = new CaCTBModel();
										orderAndPayModel.CTBModel.EntryPath = 1;
										// The cashier model gets a fixed name when no user name is
										// stored.
										if (StringUtils
												.isEmpty(ConfigUtils
														.getUserName(mContext))) {
											orderAndPayModel.BTCModel.UName = "defalut";
										} else {
											orderAndPayModel.BTCModel.UName = ConfigUtils
													.getUserName(mContext);
										}
										CaOrderInfoModel oInfo = new CaOrderInfoModel();
										oInfo.IsPrimaryTrade = 1;
										oInfo.OuterOrInnerPay = 1;
										oInfo.OrderNo = createOrderResult.orderId;
										oInfo.OrderPrice = mMail.price;
										oInfo.SubBuinessType = "InsurInvoice";
										orderAndPayModel.BTCModel.OrderInfoList
												.add(oInfo);

										InsuranceInvoicePopuView popu = new InsuranceInvoicePopuView(
												mContext);
										popu.setExpressMethod(mMail.mailType);
										popu.setExpressPrice((double) mMail.price);

										// The cashier screen receives the address and invoice
										// header, a popup showing the express method and price,
										// and the payment model.
										CaPostCashierUtil cashierUtil = new CaPostCashierUtil(
												mContext,
												InsuranceInvoiceCheckOrderPay.class,
												getPayComfirmTopInfo(mContext,
														mInvoiceData,
														mDeliveryInfoParam),
												popu, orderAndPayModel);
										cashierUtil.enterCashierView();
									}
								}
							} catch (Exception e) {
								// Any parse or model-building failure ends in a retry toast.
								e.printStackTrace();
								LogUtils.e("LF",
										"onSuccess Exception:" + e.getMessage());
								ToastUtil.showMessage(mContext, "订单支付信息处理失败,请稍后重试.");
							}
						}
					}

					@Override
					public void onLoading(Dialog view) {
						StringRequest.showLoadingDialog(R.string.loading_data);
					}

					@Override
					public void onError(NAError error) {
						StringRequest.closeLoadingDialog();
						if (error != null
								&& !StringUtils.isEmpty(error.message)) {
							ToastUtil.showMessage(mContext, error.message);
						} else {
							ToastUtil.showMessage(mContext, "已存在相同订单");
						}
					}
				});
	}

	/**
	 * 生成支付确认页顶部的配送地址和发票信息视图
	 */
	@SuppressLint({ "RtlHardcoded", "NewApi" })
	public static View getPayComfirmTopInfo(Context context,
			ArrayList<InsuranceInvoice> invoiceList, DeliveryInfoParam addr) {
		// Builds the header shown on the payment screen, showing the recipient above a bordered
		// invoice list whose visibility the arrow toggles. invoiceList must be non-null, since it
		// is iterated directly.
		View topView = LayoutInflater.from(context).inflate(
				R.layout.insurance_invoice_create_order_top_container, null);

		// 配送地址
		TextView tvName = (TextView) topView
				.findViewById(R.id.tv_insur_invoice_order_top_name);
		TextView tvPhone = (TextView) topView
				.findViewById(R.id.tv_insur_invoice_order_top_phone);
		TextView tvAddr = (TextView) topView
				.findViewById(R.id.tv_insur_invoice_order_top_address);

		// 显示详情箭头图标
		final ImageView imgDetail = (ImageView) topView
				.findViewById(R.id.img_insur_invoice_order_top_detail_tip);

		// 发票数据
		final LinearLayout layoutInvoice = (LinearLayout) topView
				.findViewById(R.id.ll_insur_invoice_order_invoice_list);

		tvName.setText(addr.name);
		tvPhone.setText(addr.mobile);
		tvAddr.setText(addr.address);

		// 设置发票详细内容的外框
		layoutInvoice.setBackgroundResource(R.drawable.rectangle_shape);
		// 10dp is used for inner padding and for the left, top and right margins; the bottom
		// margin is 0.
		final int padding = DisplayUtils.dp2px(context, 10.0F);
		layoutInvoice.setPadding(padding, padding, padding, padding);
		final LinearLayout.LayoutParams lParam = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lParam.setMargins(padding, padding, padding, 0);
		layoutInvoice.setLayoutParams(lParam);
		layoutInvoice.setOrientation(LinearLayout.VERTICAL);

		InsuranceInvoice insuranceInvoice = null;
		RelativeLayout rLayout = null;
		for (int i = 0; i < invoiceList.size(); i++) {
			insuranceInvoice = invoiceList.get(i);
			rLayout = createInsuranceInfo(context, insuranceInvoice);
			// 将发票信息添加到LinearLayout中
			layoutInvoice.addView(rLayout);
		}

		// Each tap flips the list between shown and hidden and swaps the arrow icon to match.
		imgDetail.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (layoutInvoice.getVisibility() == View.VISIBLE) {
					layoutInvoice.setVisibility(View.GONE);
					imgDetail.setImageResource(R.drawable.show_detail);
				} else {
					layoutInvoice.setVisibility(View.VISIBLE);
					imgDetail.setImageResource(R.drawable.pay_scale);
				}
			}
		});
		return topView;
	}

	/**
	 * 返回一个RelativeLayout对象，代表一个保险的发票信息
	 * 
	 * @param context
	 *            上下文环境
	 * @param insuranceInvoice
	 *            保险发票的相关信息
	 * @return RelativeLayout对象
	 */
	@SuppressLint("InflateParams")
	private static RelativeLayout createInsuranceInfo(Context context,
			InsuranceInvoice insuranceInvoice) {
		// One row per invoice: company name with the face value from InsuranceUtils.handlePrice,
		// and the count followed by "张".
		RelativeLayout layout = (RelativeLayout) LayoutInflater.from(context)
				.inflate(R.layout.insurance_invoice_create_order_top, null);
		// 显示保险公司
		TextView insuranceInfo = (TextView) layout
				.findViewById(R.id.tv_create_insurance_invoice_top_name);
		insuranceInfo.setText(insuranceInvoice.companyName + "(面额"
				+ InsuranceUtils.handlePrice(insuranceInvoice.insurancePrice)
				+ "元)");
		TextView numInvoiceView = (TextView) layout
				.findViewById(R.id.tv_create_insurance_invoice_top_count);
		numInvoiceView.setText(insuranceInvoice.totalNum + "张");

		return layout;
	}

	/**
	 * @功能 检查是否选择了！上门自取
	 * @return void
	 */
	private void checkZiQu() {
		// Pickup mode: the address picker is disabled, the recipient block is always visible, and
		// name and phone become editable. Other modes re-enable the picker and lock name and
		// phone, because those values come from the chosen address.
		if (mMailType == MAIL_TYPE_ZIQU) {// 如果是自取
			mTvAddress.setText("自取地址");
			mLayoutAddress.setEnabled(false);
			mIvMoreAddr.setVisibility(View.INVISIBLE);
			mTvAddSelTips.setVisibility(View.INVISIBLE);
			mLayoutDeliveryInfo.setVisibility(View.VISIBLE);
			mEtName.setFocusable(true);
			mEtName.setFocusableInTouchMode(true);
			mEtTel.setFocusable(true);
			mEtTel.setFocusableInTouchMode(true);
		} else {
			mTvAddress.setText("配送地址");
			mLayoutAddress.setEnabled(true);
			mIvMoreAddr.setVisibility(View.VISIBLE);
			mTvAddSelTips.setVisibility(View.VISIBLE);
			mEtName.setFocusable(false);
			mEtName.setFocusableInTouchMode(false);
			mEtTel.setFocusable(false);
			mEtTel.setFocusableInTouchMode(false);
			// Before any address exists, the recipient block stays hidden for delivery types.
			if (mIsFirstShow) {
				mLayoutDeliveryInfo.setVisibility(View.GONE);
			} else {
				mLayoutDeliveryInfo.setVisibility(View.VISIBLE);
			}
		}
	}

}
