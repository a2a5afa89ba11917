/*
 * Shows the confirmation page after a payment password has been bound. onCreate sets the title
 * bar, wires the one button and reports a usage event, and tapping the button stores the
 * collection-list flag in the saved configuration and closes the page.
 */
package com.na517.pay.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.na517.R;
import com.na517.cashier.activity.CaLocationActivity;
import com.na517.uas.TotalUsaAgent;
import com.na517.util.ConfigUtils;

/**
 * 支付密码绑定成功页面
 *
 */
public class NaBindPwdSuccessActivity extends CaLocationActivity implements View.OnClickListener {


    private Button mBindSuccessBtn;

    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.na_bind_success_activity);

        mTitleBar.setTitle("安全管理");
        mTitleBar.setLoginVisible(false);
        mBindSuccessBtn = (Button)findViewById(R.id.na_bind_success_btn);
        mBindSuccessBtn.setOnClickListener(this);

        TotalUsaAgent.onClick(mContext, "448",null);
    }

    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()){
            case R.id.na_bind_success_btn:
                // The flag is written before finish(), so this one press both records the setting
                // and closes the page.
                ConfigUtils.setIsShowShouKuanList(mContext,true);
                finish();
                break;
            default:
                break;
        }
    }


}
