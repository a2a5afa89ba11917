/*
 * Click handler that empties the bank-list activity's search input, leaving an already empty field
 * untouched.
 */
package com.na517.shoukuan;

import android.text.TextUtils;
import android.view.View;

class ClearClickListener implements View.OnClickListener {
    final ShouKuanBankListActivty activity;

    ClearClickListener(ShouKuanBankListActivty activty) {
        this.activity = activty;
    }

    @Override
    public void onClick(View v) {
        if (!TextUtils.isEmpty(activity.mEdtInput.getText()))
            activity.mEdtInput.setText("");
    }
}
