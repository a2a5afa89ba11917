/*
 * Builds a popup that shows the breakdown of a flight order's price. It inflates pop_item into
 * itself and fills six labels from PriceInfo. Each label shows "¥" plus the field turned into a
 * string and passed through InsuranceUtils.handlePrice. setPreferValue can later overwrite the
 * last, tip price label.
 */
package com.na517.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.na517.R;
import com.na517.cashier.view.CaPopupView;
import com.na517.model.PriceInfo;
import com.na517.util.InsuranceUtils;

/**
 * 设置价格
 * 
 */
@SuppressLint("InflateParams")
public class FlightOfficialTypePriceView extends CaPopupView {

	/**
	 * Kept as a field because setPreferValue updates it after construction; the other labels are
	 * locals in initUI.
	 */
	private TextView mTipPrice;

	private PriceInfo mPriceInfo;

	public FlightOfficialTypePriceView(Context context, PriceInfo priceInfo) {
		super(context);
		// Must be assigned before initUI, which reads every price field from it.
		mPriceInfo = priceInfo;
		initUI(context);

	}

	@Override
	public void setPreferValue(Object value) {
		// The value is appended as given, without handlePrice, so its format can differ from the
		// one shown at construction.
		mTipPrice.setText("¥" + value);
	}

	private void initUI(Context context) {
		// Passing this as the root attaches the layout directly to the popup view.
		View view = LayoutInflater.from(context).inflate(
				R.layout.pop_item, this);

		TextView mTicketPrice = (TextView) view
				.findViewById(R.id.pop_ticket_price);
		// The numeric field becomes a string via + "" before handlePrice formats it.
		mTicketPrice.setText("¥"+InsuranceUtils.handlePrice(mPriceInfo.ticketPrice + ""));

		TextView mOilPrice = (TextView) view.findViewById(R.id.pop_oil_price);
		mOilPrice.setText("¥"+InsuranceUtils.handlePrice(mPriceInfo.oilPirce + ""));

		TextView mTaxPrice = (TextView) view.findViewById(R.id.pop_pay_tax);
		mTaxPrice.setText("¥"+InsuranceUtils.handlePrice(mPriceInfo.taxPrice + ""));

		TextView mInsuancePrice = (TextView) view
				.findViewById(R.id.pop_insuance_price);
		mInsuancePrice.setText("¥"+InsuranceUtils
				.handlePrice(mPriceInfo.insuancePrice + ""));

		TextView mMailPrice = (TextView) view.findViewById(R.id.pop_pay_mail);
		mMailPrice.setText("¥" + InsuranceUtils.handlePrice(mPriceInfo.mailPrice + ""));

		mTipPrice = (TextView) view.findViewById(R.id.pop_pay_pre_price);
		mTipPrice.setText("¥"+InsuranceUtils.handlePrice(mPriceInfo.tipPrice + ""));

	}
}
