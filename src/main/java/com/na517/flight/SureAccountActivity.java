/*
 * Asks the user to confirm the payment account passed in the "AgentAccount" extra for payType 4 or
 * 5. Confirming opens the signing screen for that pay type. Rejecting sends a DeleteAgentInfo
 * request and, on success, moves on to WithholdingSettingActivity. The extras bundle received in
 * onCreate is forwarded unchanged to whichever screen comes next.
 */
package com.na517.flight;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.na517.R;
import com.na517.net.NAError;
import com.na517.net.ResponseCallback;
import com.na517.net.ErrorMessages;
import com.na517.net.StringRequest;
import com.na517.util.ToastUtil;

/**
 *  确认账号
 */

public class SureAccountActivity extends BaseActivity implements View.OnClickListener{

    private TextView mSureAccountInfoTv;
    private TextView mSureAccountTipTv;
    private Button mRightInfoBtn;
    private Button mErrorInfoBtn;
    /**
     * Extras of the starting intent; payType and AgentAccount are read from it at every step.
     */
    Bundle mBundle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_account);
        mTitleBar.setTitle("账号确认");
        mBundle = getIntent().getExtras();
        mSureAccountInfoTv = (TextView) findViewById(R.id.sure_account_info_tv);
        mSureAccountTipTv = (TextView) findViewById(R.id.sure_account_tip_tv);
        mRightInfoBtn = (Button) findViewById(R.id.account_right_btn);
        mErrorInfoBtn = (Button) findViewById(R.id.account_error_btn);
        mRightInfoBtn.setOnClickListener(this);
        mErrorInfoBtn.setOnClickListener(this);
        String value = getResources().getString(R.string.sure_account_tip_tv);
        // payType 4 or 5 fills the tip's placeholder with the matching payment channel name. Any
        // other value leaves the layout's default tip text.
        if (mBundle.getInt("payType") == 4) {
            mSureAccountTipTv.setText(String.format(value,"支付宝"));
        } else if (mBundle.getInt("payType") == 5) {
            mSureAccountTipTv.setText(String.format(value,"财付通"));
        }
        mSureAccountInfoTv.setText(mBundle.getString("AgentAccount"));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.account_right_btn:
                rightBtnListener();
                break;
            case R.id.account_error_btn:
                errorBtnListener();
                break;
        }
    }

    private void rightBtnListener() {
        // Type 4 opens WebSignActivity and type 5 opens TencentUnSignActivity. The screen finishes
        // in every case, so any other pay type just closes it.
        if (mBundle.getInt("payType") == 4) {
            qStartActivity(WebSignActivity.class, mBundle);
        } else if (mBundle.getInt("payType") == 5) {
            qStartActivity(TencentUnSignActivity.class, mBundle);
        }
        finish();
    }

    private void errorBtnListener() {
        // The request body carries the account under the key "Acount" and the pay type under
        // "PayType".
        JSONObject object = new JSONObject();
        object.put("Acount", mBundle.getString("AgentAccount"));
        object.put("PayType", mBundle.getInt("payType"));

        ResponseCallback callback = new ResponseCallback() {
            @Override
            public void onSuccess(String result) {
                // The loading dialog opened in onLoading is closed on both the success and the
                // error path.
                StringRequest.closeLoadingDialog();
                JSONObject object = JSON.parseObject(result);
                // Result 0 means the account was deleted, so the user is sent on to
                // WithholdingSettingActivity with the same extras and this screen closes. Any
                // other result only shows a toast and stays here.
                if (object.getInteger("Result") == 0) {
                    qStartActivity(WithholdingSettingActivity.class, mBundle);
                    finish();
                } else {
                    ToastUtil.showMessage(mContext,"账号删除失败,请联系客服");
                }
            }

            @Override
            public void onLoading(Dialog dialog) {
                StringRequest.showLoadingDialog(R.string.loading);
            }

            @Override
            public void onError(NAError error) {
                StringRequest.closeLoadingDialog();
                // The exact codes 9999, 66 and 67 are checked before the ">63" range so that they
                // keep their own messages. Other codes above 63 get a generic verification
                // failure, and codes of 63 or below are mapped by ErrorMessages.
                if (error.code == 9999) {
                    ToastUtil.showMessage(mContext, R.string.flight_net_error_string);
                } else if (error.code == 66) {
                    ToastUtil.showMessage(mContext, "手机绑定信息为空");
                } else if(error.code == 67){
                    ToastUtil.showMessage(mContext, "账号信息为空");
                } else  if (error.code > 63) {
                    ToastUtil.showMessage(mContext, R.string.pay_verify_fail);
                } else {
                    // 传递errorcode
                    String errMsg = ErrorMessages.getErrorMessage(mContext, error.code);
                    ToastUtil.showMessage(mContext, errMsg);
                }
            }
        };
        // Posts the JSON text as the DeleteAgentInfo action, and the outcome comes back through
        // the callback above.
        StringRequest.start(mContext,object.toJSONString(),"DeleteAgentInfo",callback);
    }
}
