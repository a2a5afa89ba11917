/*
 * Shows the income-and-expense detail screen: it inflates its layout, titles the bar and hides the
 * bar's login control.
 */
package com.na517.pay.activity;

import android.os.Bundle;

import com.na517.R;
import com.na517.cashier.activity.CaLocationActivity;

/**
 * 收支明细界面
 */
public class NaPaymentDetailActivity extends CaLocationActivity {

    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.na_payment_detail_activity);
        mTitleBar.setTitle("收支明细");
        mTitleBar.setLoginVisible(false);
    }

}
