/*
 * Works in the opposite direction to PriceTextWatcher. When the user edits the received amount, it
 * derives the gross amount as received / (1 - mFee), passed through handlePrice, and writes it
 * into the amount field. Before each change the current received amount is saved in mShiJiMoney. A
 * derived amount above mMoreMoney or mLocalMoney brings a toast, and both fields are restored from
 * the saved values.
 */
package com.na517.shoukuan;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;

import com.na517.util.StringUtils;
import com.na517.util.ToastUtil;

class RealPriceTextWatcher implements TextWatcher {
    final ShouKuanDetailActivity activity;

    RealPriceTextWatcher(ShouKuanDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        Log.d("TTT", "beforeTextChanged: " + activity.mTvRealPrice.getText().toString());
        if (!StringUtils.isEmpty(activity.mTvRealPrice.getText().toString())) {
            // The "0" prefix lets text such as ".5" parse as 0.5, and leaves digits unchanged,
            // e.g. "0" + "12" parses as 12.
            activity.mShiJiMoney = Double.parseDouble("0" + activity.mTvRealPrice.getText().toString());
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        Log.d("TTT", "onTextChanged: " + activity.mTvRealPrice.getText().toString());
    }

    @Override
    public void afterTextChanged(Editable s) {
        Log.d("TTT", "afterTextChanged: " + activity.mTvRealPrice.getText().toString());
        // Text set by PriceTextWatcher arrives while the amount field has focus, so this check
        // ignores it.
        if (activity.mTvRealPrice.isFocused()) {
            if (StringUtils.isEmpty(activity.mTvRealPrice.getText().toString())) {
                activity.mEtPrice.setText("");
            } else {
                // Worked case: received 99.4 with mFee 0.006 gives 99.4 / 0.994 = 100 before
                // handlePrice.
                double price = activity.handlePrice(Double.parseDouble("0" + activity.mTvRealPrice.getText().toString()) / (1.00 - activity.mFee));
                // The branch is taken when the derived amount is within both limits.
                if (!(price > activity.mMoreMoney) && !(price > activity.mLocalMoney)) {
                    if (s.toString().contains(".")) {
                        // More than one decimal reverts to the saved received amount, and the
                        // amount is derived again from that value.
                        if (s.length() - 1 - s.toString().indexOf(".") > 1) {
                            activity.mTvRealPrice.setText("" + activity.mShiJiMoney);
                            activity.mTvRealPrice.setSelection(activity.mTvRealPrice.getText().length());
                            price = activity.handlePrice(Double.parseDouble("0" + activity.mTvRealPrice.getText().toString()) / (1.00 - activity.mFee));
                        }
                    }
                    Log.d("Price", "price: " + price);
                    // Writing the amount field here does not convert back, because
                    // PriceTextWatcher acts only while that field has focus.
                    activity.mEtPrice.setText("" + price);
                } else {
                    ToastUtil.show(activity.activity, "收款金额不能大于可收款金额的" + activity.mMoneyLimit + "倍或者支付限额");
                    activity.mEtPrice.setText(activity.mShouKuanMoney + "");
                    activity.mTvRealPrice.setText(activity.mShiJiMoney + "");
                    activity.mTvRealPrice.setSelection(activity.mTvRealPrice.getText().length());
                }
            }
        }
    }
}
