/*
 * Watches the amount field on the detail screen and keeps the received-amount field in step.
 * Before each change it saves the current valid amount in mShouKuanMoney. After a change made
 * while the field has focus, it takes one of three paths. It clears the received amount, rejects
 * an amount above mMoreMoney or mLocalMoney by restoring the saved values, or limits the amount to
 * one decimal and shows the amount minus the fee.
 */
package com.na517.shoukuan;

import android.text.Editable;
import android.text.TextWatcher;

import com.na517.util.InsuranceUtils;
import com.na517.util.StringUtils;
import com.na517.util.ToastUtil;

class PriceTextWatcher implements TextWatcher {
    final ShouKuanDetailActivity activity;

    PriceTextWatcher(ShouKuanDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Empty text and a lone "." are skipped because Double.parseDouble throws on them.
        if (!StringUtils.isEmpty(activity.mEtPrice.getText().toString())
                && !".".equals(activity.mEtPrice.getText().toString())) {
            activity.mShouKuanMoney = Double.parseDouble(activity.mEtPrice.getText().toString());
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The focus check keeps text set by code, e.g. RealPriceTextWatcher writing this field
        // while the received field has focus, from triggering a recompute.
        if (activity.mEtPrice.isFocused()) {
            if (StringUtils.isEmpty(activity.mEtPrice.getText().toString())
                    || ".".equals(activity.mEtPrice.getText().toString())) {
                activity.mTvRealPrice.setText("");
            } else if (Double.parseDouble(activity.mEtPrice.getText().toString()) > activity.mMoreMoney
                    || Double.parseDouble(activity.mEtPrice.getText().toString()) > activity.mLocalMoney) {

                // Restores the values saved before the change, e.g. typing 500 against a cap of
                // 333 puts the last accepted amount and received amount back.
                ToastUtil.show(activity.activity, "收款金额不能大于可收款金额的" + activity.mMoneyLimit + "倍或者支付限额");
                activity.mEtPrice.setText(activity.mShouKuanMoney + "");
                activity.mTvRealPrice.setText(activity.mShiJiMoney + "");
                activity.mEtPrice.setSelection(activity.mEtPrice.getText().length());
            } else {
                if (s.toString().contains(".")) {
                    // Counts digits after the point: "12.345" has length 6 and the point at 2,
                    // giving 6 - 1 - 2 = 3 > 1, so the text reverts; "12.3" gives 1 and is kept.
                    if (s.length() - 1 - s.toString().indexOf(".") > 1) {
                        // This setText re-enters the watcher while the field still has focus, so
                        // the restored value goes through the same checks.
                        activity.mEtPrice.setText("" + activity.mShouKuanMoney);
                        activity.mEtPrice.setSelection(activity.mEtPrice.getText().length());
                    }
                }

                // The fee is amount times mFee passed through handlePrice; e.g. amount 100 and
                // mFee 0.006 give a raw fee of 0.6, and the received amount is 100 minus the
                // handled fee.
                double mFeeFlat = activity.handlePrice(Double.parseDouble(activity.mEtPrice.getText().toString()) * activity.mFee);
                String receiveMoneyStr = Double.parseDouble(activity.mEtPrice.getText().toString()) - mFeeFlat + "";
                activity.mTvRealPrice.setText(InsuranceUtils.handlePrice(receiveMoneyStr));
            }
        }
    }
}
