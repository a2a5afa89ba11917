/*
 * Shows the confirmation after a payment password is set or changed, and its single button only
 * finishes the activity.
 */
package com.na517.pay.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.na517.R;
import com.na517.cashier.activity.CaLocationActivity;

public class NaSetPwdSuccessActivity extends CaLocationActivity implements View.OnClickListener {

    private Button mBindSuccessBtn;

    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.na_set_pwd_success_activity);
        // This title is used whether the screen is reached from the set flow or the change flow.
        mTitleBar.setTitle("设置支付密码");
        mTitleBar.setLoginVisible(false);
        mBindSuccessBtn = (Button) findViewById(R.id.na_set_pwd_success_btn);
        mBindSuccessBtn.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.na_set_pwd_success_btn:
            	finish();
                break;
        }
    }
}
