/*
 * First step of recovering the payment password: the user types their login password, and tapping
 * Next sends it with the stored user name to the login-password check. A reply with result 1
 * carries the bound phone number, which is passed under the key "phoneNo" to the phone-code step,
 * and this screen closes. Any other result shows a failure toast. The loading dialog is opened in
 * onLoading and closed in both onSuccess and onError.
 */
package com.na517.pay.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.na517.R;
import com.na517.cashier.activity.CaLocationActivity;
import com.na517.pay.net.NaResponseCallback;
import com.na517.pay.net.NaStringRequest;
import com.na517.pay.net.NaUrlPath;
import com.na517.uas.TotalUsaAgent;
import com.na517.util.ConfigUtils;
import com.na517.util.ToastUtil;

/**
 * 找回支付密码页面 1
 */
public class NaFindPwdActivity extends CaLocationActivity implements View.OnClickListener {


    private Button mNextStepBtn;
    private EditText mLoginPwdEt;

    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.na_find_pay_pwd_activity);

        mTitleBar.setTitle("找回支付密码");
        mTitleBar.setLoginVisible(false);

        mLoginPwdEt = (EditText) findViewById(R.id.na_find_pay_pwd_input_pwd_et);
        mNextStepBtn = (Button)findViewById(R.id.na_find_pay_pwd_next_step_btn);
        mNextStepBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()){
            case R.id.na_find_pay_pwd_next_step_btn://点击下一步、、验证密码
                verifyLoginPwd();
                // The usage event is sent after verifyLoginPwd returns, so it is recorded even
                // when the empty-password check stops the request.
                TotalUsaAgent.onClick(mContext, "406",null);
                break;
            default:
                break;
        }
    }

    private void verifyLoginPwd() {
        JSONObject paramJson = new JSONObject();
        String loginPwd = mLoginPwdEt.getText().toString();
        // Only an exactly empty string is rejected here; whitespace-only input is sent as typed.
        if("".equals(loginPwd)){
            ToastUtil.showMessage(mContext,"请输入登录密码");
            return;
        }

        paramJson.put("account_id", ConfigUtils.getUserName(mContext));
        paramJson.put("login_pwd", loginPwd);

        NaStringRequest.startRequest(mContext, paramJson.toJSONString(), NaUrlPath.VERIFY_LOGIN_PWD,
                new NaResponseCallback() {

            @Override
            public void onSuccess(String result) {
                NaStringRequest.closeLoadingDialog();
                JSONObject obj = JSON.parseObject(result);
                // Only result 1 counts as a match; the phone_no read next is what the following
                // screen masks for display.
                if(obj.getInteger("result")==1){
                    Bundle bundle = new Bundle();
                    bundle.putString("phoneNo", obj.getString("phone_no"));
                    qStartActivity(NaFindPwdFromPhoneActivity.class, bundle);
                    // finish() closes this step once the next one starts, so it does not stay
                    // behind the phone-code screen.
                    finish();
                }else{
                    ToastUtil.showMessage(mContext,"密码验证失败");
                }
            }

            @Override
            public void onLoading(Dialog view) {
                NaStringRequest.showLoadingDialog(R.string.na_dialog_str);

            }

            @Override
            public void onError(String error) {
                NaStringRequest.closeLoadingDialog();
                ToastUtil.showMessage(mContext,error);
            }
        });

    }


}
