/*
 * Runs the second step of password recovery: it takes the SMS code and a new password entered
 * twice, and submits them with the phone number from the previous screen. onCreate reads that
 * number from the intent extra "mPhoneNum". One TextWatcher serves all three boxes and keeps
 * Submit enabled only while none of them is empty. On submit, checkSubmitData validates the input
 * and stores trimmed values in the fields. reSetPassword then builds a FindPwdParam from those
 * fields and posts it as "FindPwdVerify". The reget button sends the same "ReqSmsCode" request as
 * the first screen and calls reset on the countdown button when the server confirms.
 */
package com.na517.flight;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.na517.Na517App;
import com.na517.R;
import com.na517.model.param.FindPwdParam;
import com.na517.model.response.Result;
import com.na517.net.NAError;
import com.na517.net.ResponseCallback;
import com.na517.net.ErrorMessages;
import com.na517.net.StringRequest;
import com.na517.uas.TotalUsaAgent;
import com.na517.util.ConfigUtils;
import com.na517.util.StringUtils;
import com.na517.util.ToastUtil;
import com.na517.util.crypt.RsaHelper;
import com.na517.view.ClearableEditText;
import com.na517.view.CutdownButton;

import org.json.JSONObject;

/**
 * 设置新密码
 */
public class FindPwdResetActivity extends BaseActivity implements TextWatcher,
        View.OnClickListener {

    private EditText mEditSmsCode;// 验证码编辑框
    private ClearableEditText mEditNewPwd;// 新密码编辑框
    private ClearableEditText mEditCommitNewPwd;// 确认新密码编辑框
    private Button mSummitBtn;// 提交
    private CutdownButton mBtnRegGetSmsCode;// 获取短信验证码

    /**
     * The three input fields are refreshed from the boxes on every keystroke. Once validation
     * passes, checkSubmitData overwrites them with trimmed values.
     */
    private String mSmsCode;// 短信验证码
    private String mNewPwd;// 新密码
    private String mCommitNewPwd;// 确认新密码
    /**
     * Set once in onCreate from the launching intent and sent, encrypted, in both requests.
     */
    String mPhoneNum = null;// 手机号码

    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.activity_find_pwd_reset);
        setLoginVisible(false);
        // The launching intent must carry extras that include "mPhoneNum"; getExtras() returns
        // null when an intent has no extras at all.
        mPhoneNum = getIntent().getExtras().getString("mPhoneNum");
        initView();
    }

    private void initView() {
        setTitleBarTitle(R.string.set_new_pwd);
        mEditSmsCode = (EditText) findViewById(R.id.validate_et);
        mEditNewPwd = (ClearableEditText) findViewById(R.id.new_pwd_et);
        mEditCommitNewPwd = (ClearableEditText) findViewById(R.id.commit_new_pwd_et);

        mSummitBtn = (Button) findViewById(R.id.submit_btn);
        mSummitBtn.setEnabled(false);// 默认不可用,三个输入框有内容再改成可用
        
        mBtnRegGetSmsCode = (CutdownButton) findViewById(R.id.reget_btn);
        // The reget and submit buttons share this activity's onClick and are told apart by view
        // id.
        mBtnRegGetSmsCode.setOnClickListener(this);

        // All three boxes share one watcher, so onTextChanged cannot tell which box changed and
        // rereads all of them.
        mEditSmsCode.addTextChangedListener(this);
        mEditNewPwd.addTextChangedListener(this);
        mEditCommitNewPwd.addTextChangedListener(this);
        mSummitBtn.setOnClickListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        mSmsCode = mEditSmsCode.getText().toString();
        mNewPwd = mEditNewPwd.getText().toString();
        mCommitNewPwd = mEditCommitNewPwd.getText().toString();

        // Only emptiness is checked here, so whitespace counts as content: a code of " " enables
        // Submit, and checkSubmitData then rejects it.
        if (!TextUtils.isEmpty(mSmsCode) && !TextUtils.isEmpty(mNewPwd)
                && !TextUtils.isEmpty(mCommitNewPwd)) {// 三个输入框都有内容时提交可用
            mSummitBtn.setEnabled(true);
        } else {
            mSummitBtn.setEnabled(false);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 重新获取短信验证码
            case R.id.reget_btn:
                reGetSmsCode();
                break;
            // 提交修改密码
            case R.id.submit_btn:
                reSetPassword();
                break;

            default:
                break;
        }
    }

    // 设置新密码,提交请求
    private void reSetPassword() {
        // Nothing is sent unless validation passes; checkSubmitData has already shown the reason
        // as a toast.
        if (checkSubmitData()) {
            TotalUsaAgent.onClick(mContext, "67", null);
            FindPwdParam findPwdParam = new FindPwdParam();
            // The phone number and the new password are RSA-encrypted, while the SMS code is sent
            // as its trimmed plain text.
            findPwdParam.uName = RsaHelper.encryptDataFromStr(mPhoneNum);
            // mNewPwd holds the trimmed value stored by checkSubmitData, not the raw box text.
            findPwdParam.uPwd = RsaHelper.encryptDataFromStr(mNewPwd);
            findPwdParam.uVerify = mSmsCode;
            
            StringRequest.start(mContext,
                    JSON.toJSONString(findPwdParam),
                    "FindPwdVerify", new ResponseCallback() {

                        @Override
                        public void onSuccess(String result) {
                            try {
                                Result r = JSON.parseObject(result,
                                        Result.class);
                                // The dialog is closed before branching, so it goes away on both
                                // server outcomes.
                                StringRequest.closeLoadingDialog();
                                if (r.result == 1) {
                                	TotalUsaAgent.onClick(mContext, "68", null);
                                	Na517App.getInstance().deleteFindPwdActivity();
                                	 Toast.makeText(mContext, "修改成功，请重新登录.",
                                			 Toast.LENGTH_SHORT).show();
                                	// After a successful reset the plain, unencrypted phone number
                                	// is passed to ConfigUtils.setUserNameTips.
                                	ConfigUtils.setUserNameTips(mContext, mPhoneNum);
                                	
                                } else {
                                    if (StringUtils.isEmpty(r.resultMsg)) {
                                        r.resultMsg = "修改失败,请稍后再试.";
                                    }
                                    // The failure event carries the server's message, or the
                                    // fallback text when the server sent none.
                                    TotalUsaAgent.onClick(mContext, "69", "fail",
                                    		r.resultMsg);
                                    ToastUtil
                                            .showMessage(mContext, r.resultMsg);
                                }
                            } catch (Exception e) {
                                StringRequest.closeLoadingDialog();
                                ToastUtil.showMessage(mContext,
                                        "修改失败,请稍后再试.");
                                TotalUsaAgent.onException(mContext, e);
                            }
                        }

                        @Override
                        public void onLoading(Dialog view) {
                            StringRequest.showLoadingDialog(R.string.loading);
                        }

                        @Override
                        public void onError(NAError error) {
                            String tips = ErrorMessages.getErrorMessage(
                                    mContext, error.code);
                            if (!StringUtils.isEmpty(tips)) {
                                ToastUtil.showMessage(mContext, tips);
                            } else {
                                ToastUtil.showMessage(mContext, "修改失败,请稍后再试.");
                            }
                            // The event receives tips exactly as looked up, which can be empty
                            // even when the toast showed the fallback text.
                            TotalUsaAgent.onClick(mContext, "69", "fail",
                            		tips);
                            StringRequest.closeLoadingDialog();
                        }
                    });
        }
    }

    // 安全机制密码等验证
    private boolean checkSubmitData() {
        // flag stays false on every early return, so the caller sends nothing.
        boolean flag = false;
        String pwd = mEditNewPwd.getText().toString();
        String surePwd = mEditCommitNewPwd.getText().toString();
        String code = mEditSmsCode.getText().toString();

        // The code is judged after trimming and must be 4 to 6 characters long. For example, "
        // 12345 " trims to 5 and passes, "123" fails, and "1234567" fails. An all-space code trims
        // to empty and fails too.
        if (StringUtils.isEmpty(code) || StringUtils.isEmpty(code.trim())
                || code.trim().length() < 4 || code.trim().length() > 6) {
            ToastUtil.showMessage(mContext, R.string.find_pwd_code);
            return flag;
        }

        // Both passwords are checked in their raw, untrimmed form.
        if (!StringUtils.pwdVerification(pwd)
                || !StringUtils.pwdVerification(surePwd)) {
            ToastUtil.showMessage(mContext, R.string.phone_password_error);
            return flag;
        }
        // The comparison uses the untrimmed text, so "abc123" and "abc123 " count as different.
        if (!pwd.equals(surePwd)) {
            ToastUtil.showMessage(mContext, R.string.find_pwd_equel_error);
            return flag;
        }

        // Trimmed values are stored only after every check has passed; reSetPassword reads them
        // from here.
        mSmsCode = code.trim();
        mNewPwd = pwd.trim();
        mCommitNewPwd = surePwd.trim();
        flag = true;
        return flag;
    }

    // 重新获取短信验证码，再次请求
    private void reGetSmsCode() {

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("UName", RsaHelper.encryptDataFromStr(mPhoneNum));
            jsonObject.put("UType", 1);

            StringRequest.start(mContext, jsonObject.toString(),
                    "ReqSmsCode", new ResponseCallback() {

                        @Override
                        public void onSuccess(String result) {
                            try {
                                Result r = JSON.parseObject(result,
                                        Result.class);
                                // The countdown button's reset is called only when the server
                                // answers with 1; a refusal leaves the button alone and shows a
                                // toast instead.
                                if (r.result == 1) {
                                    mBtnRegGetSmsCode.reset();
                                } else {
                                    if (StringUtils.isEmpty(r.resultMsg)) {
                                        r.resultMsg = "请求短信验证码失败,请稍后再试.";
                                    }
                                    ToastUtil
                                            .showMessage(mContext, r.resultMsg);
                                }
                                // Unlike the submit flow, the dialog is closed after branching,
                                // and the catch below closes it when parsing throws.
                                StringRequest.closeLoadingDialog();
                            } catch (Exception e) {
                                // A parse failure here shows no toast; it is only logged and
                                // reported.
                                StringRequest.closeLoadingDialog();
                                e.printStackTrace();
                                TotalUsaAgent.onException(mContext, e);
                            }
                        }

                        @Override
                        public void onLoading(Dialog view) {
                            // This request shows its own loading text, different from the generic
                            // loading string used on submit.
                            StringRequest
                                    .showLoadingDialog(R.string.reget_sms_code);
                        }

                        @Override
                        public void onError(NAError error) {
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
            // The analytics event is logged once the request has started, whatever the response
            // turns out to be.
            TotalUsaAgent.onClick(mContext, "66", null);
        } catch (Exception e) {
            e.printStackTrace();
            TotalUsaAgent.onException(mContext, e);
        }

    }

}
