/*
 * Fills a popup with the ticketPrice, oilPirce, taxPrice, insuancePrice, mailPrice and tipPrice
 * amounts of a PriceInfo. Each amount is turned into a string, passed through
 * InsuranceUtil.formatPrice and prefixed with ¥. All text is set once in the constructor, and only
 * the last row's view is kept so that setPreferValue can overwrite that amount later.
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
import com.na517.util.InsuranceUtil;

@SuppressLint("InflateParams")
public class PriceDetailPopup extends CaPopupView {

    private TextView preferValueText;
    private PriceInfo priceInfo;

    public PriceDetailPopup(Context context, PriceInfo buyPriceInfo) {
        super(context);
        priceInfo = buyPriceInfo;
        // priceInfo must be assigned before this call, because inflateViews reads it.
        inflateViews(context);
    }


    private void inflateViews(Context context) {
        // Passing this as the root attaches the inflated layout directly into the popup view.
        View contentView = LayoutInflater.from(context).inflate(R.layout.pop_item, this);
        TextView ticketPriceText = (TextView) contentView.findViewById(R.id.pop_ticket_price);
        ticketPriceText.setText("¥"+InsuranceUtil.formatPrice(priceInfo.ticketPrice + ""));

        TextView oilPriceText = (TextView) contentView.findViewById(R.id.pop_oil_price);
        oilPriceText.setText("¥"+ InsuranceUtil.formatPrice(priceInfo.oilPirce + ""));

        TextView payTaxText = (TextView) contentView.findViewById(R.id.pop_pay_tax);
        payTaxText.setText("¥"+InsuranceUtil.formatPrice(priceInfo.taxPrice + ""));

        TextView insuancePriceText = (TextView) contentView.findViewById(R.id.pop_insuance_price);
        insuancePriceText.setText("¥"+InsuranceUtil.formatPrice(priceInfo.insuancePrice + ""));

        TextView payMailText = (TextView) contentView.findViewById(R.id.pop_pay_mail);
        payMailText.setText("¥"+InsuranceUtil.formatPrice(priceInfo.mailPrice + ""));

        preferValueText = (TextView) contentView.findViewById(R.id.pop_pay_pre_price);
        preferValueText.setText("¥"+InsuranceUtil.formatPrice(priceInfo.tipPrice + ""));
    }

    @Override
    public void setPreferValue(int value) {
        // Shows the raw integer after ¥; unlike the amounts set at construction, it skips
        // formatPrice.
        preferValueText.setText("¥"+value);

    }
}
