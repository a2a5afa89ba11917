/*
 * Shows one insurance-invoice delivery order, received through the "insuranceInvoiceOrder" intent
 * extra, and sends the user to the cashier to pay an unpaid order. initView binds the views and
 * reads the extras. It must run before initData, which fills the text fields from the same
 * mOrderDetailResult. When orderStatus is 1, the invoice list extra is also read and the
 * continue-pay button is shown and wired. onClick then builds the cashier payment model, a
 * delivery popup and the contact data, and passes them to CaPostCashierUtil.
 */
package com.na517.insurance.invoice;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.na517.R;
import com.na517.cashier.model.CaBTCModel;
import com.na517.cashier.model.CaCTBModel;
import com.na517.cashier.model.CaOrderAndPayModel;
import com.na517.cashier.model.CaOrderInfoModel;
import com.na517.cashier.util.CaPostCashierUtil;
import com.na517.flight.BaseActivity;
import com.na517.model.InsuranceInvoice;
import com.na517.model.InsuranceInvoiceOrder;
import com.na517.model.param.DeliveryInfoParam;
import com.na517.model.response.InsuranceInvoiceOrderDetailResult;
import com.na517.uas.TotalUsaAgent;
import com.na517.util.ConfigUtils;
import com.na517.util.LogUtils;
import com.na517.util.StringUtils;
import com.na517.view.InsuranceInvoicePopuView;

import java.util.ArrayList;

public class InsuranceInvoiceOrderDetailActivity extends BaseActivity implements View.OnClickListener {

	private TextView mTvInvoicePayMoney = null;
	private TextView mTvInvoiceStatus = null;
	private TextView mTvInvoiceOrderId = null;
	private TextView mTvInvoiceContactName = null;
	private TextView mTvInvoiceContactTel = null;
	private TextView mTvInvoiceExpressAddress = null;
	private TextView mTvInvoiceExpressPostCode = null;
	private TextView mTvInvoiceExpressOrderId = null;
	private TextView mTvInvoiceExpressCompany = null;
	private Button mBtnContinuePay = null;
	
	/**
	 * Set once in initView from the intent; onClick also writes a default handleFee into it.
	 */
	private InsuranceInvoiceOrderDetailResult mOrderDetailResult;
	/**
	 * Stays null unless orderStatus is 1. It is used only to build the pay confirmation header,
	 * which can only be reached in that state.
	 */
	private ArrayList<InsuranceInvoice> mInsuranceInvoices = null;
	
	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.activity_insurance_invoice_order_detail);
		
		initView();
		initData();
	}
	
	private void initView() {
		setTitleBarTitle(R.string.invoice_title_bar_order_detail);
		setTitleRightButtonVivible(false);
		
		mTvInvoicePayMoney = (TextView) findViewById(R.id.invoice_order_details_text_price);
		mTvInvoiceStatus = (TextView) findViewById(R.id.invoice_order_details_text_order_status);
		mTvInvoiceOrderId = (TextView) findViewById(R.id.invoice_order_details_text_order_id);
		mTvInvoiceContactName = (TextView) findViewById(R.id.invoice_order_details_text_contact_name);
		mTvInvoiceContactTel = (TextView) findViewById(R.id.invoice_order_details_text_contact_tel);
		mTvInvoiceExpressAddress = (TextView) findViewById(R.id.invoice_order_details_text_express_address);
		mTvInvoiceExpressPostCode = (TextView) findViewById(R.id.invoice_order_details_text_express_postcode);
		mTvInvoiceExpressOrderId = (TextView) findViewById(R.id.invoice_order_details_text_express_order_id);
		mTvInvoiceExpressCompany = (TextView) findViewById(R.id.invoice_order_details_text_express_company);
		mBtnContinuePay = (Button) findViewById(R.id.btn_invoice_detail_goon_pay);
		
		mOrderDetailResult = (InsuranceInvoiceOrderDetailResult) getIntent().getSerializableExtra("insuranceInvoiceOrder");
		
		// Status 1 is the only case in which the pay button gets a listener, so the invoice list
		// is read only then.
		if (mOrderDetailResult.orderStatus == 1) {
			mInsuranceInvoices = (ArrayList<InsuranceInvoice>) getIntent().getExtras().getSerializable("InsuranceInvoiceList");
		}
	}
	
	private void initData() {
		String strPrice = "￥" + mOrderDetailResult.payMoney;
		SpannableString ss1 = new SpannableString(strPrice);
		// The span starts at index 1, so the currency sign keeps its normal size and the amount is
		// drawn 1.5 times larger; for payMoney "12.5" only "12.5" is enlarged.
		ss1.setSpan(new RelativeSizeSpan(1.5f), 1, strPrice.length(), 0);
		mTvInvoicePayMoney.setText(ss1);
		
		mTvInvoiceStatus.setTextColor(InsuranceInvoiceOrder.getOrderStatusColor(mContext, mOrderDetailResult.orderStatus));
		mTvInvoiceStatus.setText(InsuranceInvoiceOrder.getOrderStatus(mOrderDetailResult.orderStatus));
		mTvInvoiceOrderId.setText(mOrderDetailResult.orderID);
		mTvInvoiceContactName.setText(mOrderDetailResult.consignee);
		mTvInvoiceContactTel.setText(mOrderDetailResult.contactTel);
		mTvInvoiceExpressAddress.setText(mOrderDetailResult.deliveryAddress);
		mTvInvoiceExpressPostCode.setText(mOrderDetailResult.postCode);
		mTvInvoiceExpressOrderId.setText(mOrderDetailResult.expressageID);
		mTvInvoiceExpressCompany.setText(mOrderDetailResult.expressageCompany);
		
		if (mOrderDetailResult.orderStatus == 1) {
			mBtnContinuePay.setVisibility(View.VISIBLE);
			mBtnContinuePay.setOnClickListener(this);
		} else {
			// Other statuses hide the button and never attach the listener, so the pay case in
			// onClick can't run for them.
			mBtnContinuePay.setVisibility(View.GONE);
		}
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_invoice_detail_goon_pay:
			try {
				// 去往收银台
				CaOrderAndPayModel orderAndPayModel = new CaOrderAndPayModel();
				// 配送费空判断
				if (mOrderDetailResult.handleFee == null) {
					// Double.valueOf on a null string throws NullPointerException, which the catch
					// below does not handle. A missing fee is therefore replaced with "0.0" on the
					// result object itself, so later taps see the default too.
					mOrderDetailResult.handleFee = "0.0";
				}
				// 收银台基本信息配置
				orderAndPayModel.BTCModel = new CaBTCModel();
				orderAndPayModel.BTCModel.DeptId = mOrderDetailResult.DeptId;
				orderAndPayModel.BTCModel.BuinessId = mOrderDetailResult.BuinessId;
				orderAndPayModel.BTCModel.SecurityCode = mOrderDetailResult.SecurityCode;
				orderAndPayModel.BTCModel.Subject = "保险发票配送";
				orderAndPayModel.BTCModel.BuinessType = 5;
				orderAndPayModel.BTCModel.CashierPayTypeList = (ArrayList) mOrderDetailResult.innerPayInfo;
				orderAndPayModel.BTCModel.OrderInfoList = new ArrayList<CaOrderInfoModel>();
				// With payMoney "10" and handleFee "2": TotalPrice 10.0, PayPrice 10.0, TradePrice
				// 8.0. The popup express price below is also 8.0.
				orderAndPayModel.BTCModel.TotalPrice = Double.valueOf(mOrderDetailResult.payMoney);
				orderAndPayModel.BTCModel.PayPrice = Double.valueOf(mOrderDetailResult.payMoney);
				orderAndPayModel.BTCModel.PayOrRecharge = 1;
				// The trade price excludes the handling fee, while the total and pay prices
				// include it.
				orderAndPayModel.BTCModel.TradePrice = Double.valueOf(mOrderDetailResult.payMoney)-Double.valueOf(mOrderDetailResult.handleFee);
				orderAndPayModel.CTBModel = new CaCTBModel();
				orderAndPayModel.CTBModel.EntryPath = 2;
				// The user name is read twice. When it is blank, a fixed placeholder string is
				// used so that UName is not left empty.
				if (StringUtils.isEmpty(ConfigUtils.getUserName(mContext))) {
					orderAndPayModel.BTCModel.UName = "defalut";
				} else {
					orderAndPayModel.BTCModel.UName = ConfigUtils.getUserName(mContext);
				}
				// 订单信息
				CaOrderInfoModel oInfo = new CaOrderInfoModel();
				// A single order record, marked as the primary trade and priced at the full
				// payMoney, the same amount as TotalPrice and PayPrice.
				oInfo.IsPrimaryTrade = 1;
				oInfo.OrderNo = mOrderDetailResult.orderID;
				oInfo.OuterOrInnerPay = 1;
				oInfo.OrderPrice = Double.valueOf(mOrderDetailResult.payMoney);
				oInfo.SubBuinessType = "InsurInvoice";
				orderAndPayModel.BTCModel.OrderInfoList.add(oInfo);
				// 配送信息
				InsuranceInvoicePopuView popu = new InsuranceInvoicePopuView(mContext);
				popu.setExpressMethod(mOrderDetailResult.expressageCompany);
				popu.setExpressPrice(Double.valueOf(mOrderDetailResult.payMoney)-Double.valueOf(mOrderDetailResult.handleFee));
				// 联系人信息
				DeliveryInfoParam deliveryInfo = new DeliveryInfoParam();
				deliveryInfo.name = mOrderDetailResult.consignee;
				deliveryInfo.mobile = mOrderDetailResult.contactTel;
				deliveryInfo.address = mOrderDetailResult.deliveryAddress;
				
				// The cashier helper receives the activity class to open next, a confirmation
				// header built from the invoice list and the delivery contact, the popup and the
				// payment model; enterCashierView then starts the flow.
				CaPostCashierUtil cashierUtil = new CaPostCashierUtil(mContext, InsuranceInvoiceCheckOrderPay.class, 
						InsuranceInvoiceCreateOrderActivity.getPayComfirmTopInfo(mContext, mInsuranceInvoices, deliveryInfo),
						popu, orderAndPayModel);
				cashierUtil.enterCashierView();
				TotalUsaAgent.onClick(mContext, "483", null);
			} catch (NumberFormatException e) {
				// A non-numeric payMoney or handleFee lands here and is only logged; no cashier
				// screen opens, because the exception is thrown before enterCashierView.
				e.printStackTrace();
				LogUtils.i("LF", "go on pay NumberFormatException:" + e.getMessage());
			}
			
			break;

		default:
			break;
		}
	}
	
}
