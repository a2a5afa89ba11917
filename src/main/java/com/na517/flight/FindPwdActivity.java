/*
 * Runs the first step of password recovery: it takes a phone number, checks it, and asks the
 * server to send an SMS code. The Next button is enabled only while the phone box holds exactly 11
 * characters. On click, the number is checked with PhoneUtils.isMobileNo and stored in mPhoneNum.
 * sendFindPwdRequest then posts the RSA-encrypted number as "ReqSmsCode". The response callback
 * reads mPhoneNum and, on result 1, passes it to FindPwdResetActivity under the extra "mPhoneNum".
 * The loading dialog opens in onLoading and is closed on success, on a parse failure and on a
 * network error.
 */
package com.na517.flight;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;

import com.alibaba.fastjson.JSON;
import com.na517.R;
import com.na517.model.response.Result;
import com.na517.net.NAError;
import com.na517.net.ResponseCallback;
import com.na517.net.ErrorMessages;
import com.na517.net.StringRequest;
import com.na517.uas.TotalUsaAgent;
import com.na517.util.PhoneUtils;
import com.na517.util.StringUtils;
import com.na517.util.ToastUtil;
import com.na517.util.crypt.RsaHelper;
import com.na517.view.ClearableEditText;

import org.json.JSONObject;

/**
 * 找回密码
 */
public class FindPwdActivity extends BaseActivity implements View.OnClickListener,
        TextWatcher {
    private ClearableEditText mEditPhone;
    private Button mBtnNext;

    /**
     * Written in onClick just before the request starts and read later by the success callback, so
     * it holds the number from the most recent valid click.
     */
    String mPhoneNum;// 手机号码

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_password);
        setLoginVisible(false);
        initView();
    }

    private void initView() {
        setTitleBarTitle(R.string.find_password);

        mEditPhone = (ClearableEditText) findViewById(R.id.phone_et);
        // The activity is its own watcher, so every edit of the phone box reaches onTextChanged,
        // which switches the Next button on or off.
        mEditPhone.addTextChangedListener(this);

        mBtnNext = (Button) findViewById(R.id.btn_register);
        // Stays disabled until onTextChanged sees exactly 11 characters.
        mBtnNext.setEnabled(false);
        mBtnNext.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_register:
                mPhoneNum = mEditPhone.getText().toString();
                // The 11-character gate only counts characters, so this check is what rejects a
                // malformed number before any request is sent.
                if (!PhoneUtils.isMobileNo(mPhoneNum)) {
                    ToastUtil.showMessage(mContext,
                            R.string.phone_number_error);
                    return;
                }
                sendFindPwdRequest();
                break;

            default:
                break;
        }
    }

    // 找回密码第一次请求获取验证码
    private void sendFindPwdRequest() {
        try {
            JSONObject jsonObject = new JSONObject();
            // The phone number is RSA-encrypted before it goes into the body, and UType is sent as
            // the fixed value 1.
            jsonObject.put("UName", RsaHelper.encryptDataFromStr(mPhoneNum));
            jsonObject.put("UType", 1);

            StringRequest.start(mContext, jsonObject.toString(),
                    "ReqSmsCode", new ResponseCallback() {

                        @Override
                        public void onSuccess(String result) {
                            try {
                                Result r = JSON.parseObject(result,
                                        Result.class);
                                // The dialog is closed before branching, so it goes away whether
                                // the server accepted or refused.
                                StringRequest.closeLoadingDialog();
                                // Only a result equal to 1 opens the reset screen; any other value
                                // shows the server's message.
                                if (r.result == 1) {
                                    Intent intent = new Intent(
                                            FindPwdActivity.this,
                                            FindPwdResetActivity.class);
                                    intent.putExtra("mPhoneNum", mPhoneNum);
                                    startActivity(intent);
                                } else {
                                    // An empty server message is replaced with a generic failure
                                    // text, so the toast is never blank.
                                    if (StringUtils.isEmpty(r.resultMsg)) {
                                        r.resultMsg = "请求短信验证码失败,请稍后再试.";
                                    }
                                    ToastUtil
                                            .showMessage(mContext, r.resultMsg);
                                }
                            } catch (Exception e) {
                                // Any exception from parsing or reading the response ends here;
                                // the dialog still closes and a generic toast is shown.
                                StringRequest.closeLoadingDialog();
                                ToastUtil.showMessage(mContext,
                                        "请求短信验证码失败,请稍后再试.");
                                TotalUsaAgent.onException(mContext, e);
                            }
                        }

                        @Override
                        public void onLoading(Dialog view) {
                            StringRequest.showLoadingDialog(R.string.loading);
                        }

                        @Override
                        public void onError(NAError error) {
                            // The error code is mapped to a message text; when no text exists for
                            // the code, the generic failure toast is shown instead.
                            String tips = ErrorMessages.getErrorMessage(
                                    mContext, error.code);
                            if (!StringUtils.isEmpty(tips)) {
                                ToastUtil.showMessage(mContext, tips);
                            } else {
                                ToastUtil.showMessage(mContext, "请求短信验证码失败,请稍后再试.");
                            }
                            StringRequest.closeLoadingDialog();
                        }
                    });
            // The analytics click event is logged once the request has started, not when the
            // response arrives.
            TotalUsaAgent.onClick(mContext, "65", null);

        } catch (Exception e) {
            e.printStackTrace();
            TotalUsaAgent.onException(mContext, e);
        }

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The button is enabled only at an exact length of 11: for example, 10 characters disable
        // it, 11 enable it, and 12 disable it again.
        if (s.length() == 11) {
            mBtnNext.setEnabled(true);
        } else {
            mBtnNext.setEnabled(false);
        }
    }

}
