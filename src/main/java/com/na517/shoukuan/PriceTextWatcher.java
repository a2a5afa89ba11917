package com.na517.shoukuan;

import android.text.Editable;
import android.text.TextWatcher;

import com.na517.util.InsuranceUtils;
import com.na517.util.StringUtils;
import com.na517.util.ToastUtil;

/**
 * Keeps the received-amount field in step with the price field while the user types a price.
 */
class PriceTextWatcher implements TextWatcher {
    final ShouKuanDetailActivity activity;

    PriceTextWatcher(ShouKuanDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Saves the last price so an edit that is over the limit or has too many decimals can be
        // reverted.
        if (!StringUtils.isEmpty(activity.priceEdit.getText().toString())) {
            activity.amountLimit = Double.parseDouble(activity.priceEdit.getText().toString());
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Reacts only while this field has focus, so text set by the other watcher does not bounce
        // back here.
        if (activity.priceEdit.isFocused()) {
            if (StringUtils.isEmpty(activity.priceEdit.getText().toString())) {
                activity.realPriceEdit.setText("");
            } else if (Double.parseDouble(activity.priceEdit.getText().toString()) > activity.receivableMoney
                    || Double.parseDouble(activity.priceEdit.getText().toString()) > activity.limitMoney) {

                ToastUtil.show(activity.activity, "收款金额不能大于可收款金额的" + activity.multiplier + "倍或者支付限额");
                activity.priceEdit.setText(activity.amountLimit + "");
                activity.realPriceEdit.setText(activity.amountCap + "");
                activity.priceEdit.setSelection(activity.priceEdit.getText().length());
            } else {
                if (s.toString().contains(".")) {
                    // Two or more digits after the point bring back the saved price; e.g. "12.34"
                    // is reverted.
                    if (s.length() - 1 - s.toString().indexOf(".") > 1) {
                        activity.priceEdit.setText("" + activity.amountLimit);
                        activity.priceEdit.setSelection(activity.priceEdit.getText().length());
                    }
                }

                // fee = roundToTenth(price × feeRate) and received = price − fee; e.g. price 100
                // with fee 0.6 shows "99.4".
                double mFeeFlat = activity.roundToTenth(Double.parseDouble(activity.priceEdit.getText().toString()) * activity.feeRate);
                String receiveMoneyStr = Double.parseDouble(activity.priceEdit.getText().toString()) - mFeeFlat + "";
                activity.realPriceEdit.setText(InsuranceUtils.handlePrice(receiveMoneyStr));
            }
        }
    }
}
