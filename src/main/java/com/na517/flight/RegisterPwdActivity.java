/*
 * Handles the second registration step, reached with a serialized RegisterParam when the phone
 * number is not the device's own. The user enters an SMS code, which is sent to the server with
 * the encrypted phone number for checking. onClick requires a trimmed code of 4 to 6 characters
 * and skips the request when the code equals mCacheSmsCode, the last code that received a parsable
 * reply; the resend button requests a new code and clears that cache. A successful check stores
 * the login state in ConfigUtils, sets RegisterActivity.IsRegSucc and calls goToAnim, which shows
 * a timed dialog or a toast and closes the registration screens. Back presses and the title-bar
 * left button are reported to TotalUsaAgent.
 */
package com.na517.flight;

import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.na517.Na517App;
import com.na517.R;
import com.na517.model.param.RegisterParam;
import com.na517.model.response.NewUserRegistResult;
import com.na517.model.response.Result;
import com.na517.net.NAError;
import com.na517.net.ResponseCallback;
import com.na517.net.ErrorMessages;
import com.na517.net.StringRequest;
import com.na517.uas.TotalUsaAgent;
import com.na517.util.ConfigUtils;
import com.na517.util.LogUtils;
import com.na517.util.StringUtils;
import com.na517.util.ToastUtil;
import com.na517.view.CutdownButton;
import com.na517.view.LoadingDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterPwdActivity extends BaseActivity implements TextWatcher, View.OnClickListener {

    /**
     * Read from the launching intent's extras and left null when none were passed; in that case
     * resend does nothing, and the check request throws inside its try and is only logged.
     */
    private RegisterParam mRegisterParam = null;

    private EditText mEditPwd;
    private CutdownButton mBtnReRequestSMS;
    private Button mBtnNext;

    /**
     * Starts empty and is set on each parsable verification reply; it is cleared on a resend
     * reply, on a verification network error and on a parse failure, so the same code can be tried
     * again after any of these.
     */
    private String mCacheSmsCode = "";

    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.activity_register_pwd);

        setLoginVisible(false);

        initView();
    }

    private void initView() {
        setTitleBarTitle(R.string.register);

        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            mRegisterParam = (RegisterParam) bundle.getSerializable("mRegisterParam");
        }

        mEditPwd = (EditText) findViewById(R.id.pwd_et);
        mEditPwd.addTextChangedListener(this);

        mBtnReRequestSMS = (CutdownButton) findViewById(R.id.reget_btn);
        mBtnReRequestSMS.setOnClickListener(this);

        mBtnNext = (Button) findViewById(R.id.btn_next);
        // Enabled by onTextChanged once the code field holds any text.
        mBtnNext.setEnabled(false);
        mBtnNext.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        //下一步，进行验证码验证
            case R.id.btn_next:
                TotalUsaAgent.onClick(mContext, "72", null);
                String smsCode = mEditPwd.getText().toString();
                // Rejects empty or blank input and any code whose trimmed length is outside 4 to
                // 6; e.g. " 12345 " trims to 5 characters and passes.
                if (StringUtils.isEmpty(smsCode) || StringUtils.isEmpty(smsCode.trim())
                        || smsCode.trim().length() < 4 || smsCode.trim().length() > 6) {
                    ToastUtil.showMessage(mContext, R.string.input_sms_code);
                    return;
                }
                
                //如果和缓存中的验证吗一样，则不用进行网络请求，直接提示验证码错误
                if (smsCode.equals(mCacheSmsCode)) {
                    ToastUtil.showMessage(mContext, R.string.input_sms_code);
                    return;
                }
                
                // The trimmed code is sent and is also the value cached on reply.
                sendCheckSmsVerify(smsCode.trim());
                break;

            //重新发送
            case R.id.reget_btn:
                // The analytics event below is recorded even when mRegisterParam is null and no
                // request is sent.
                reRequestSmsCode();
                TotalUsaAgent.onClick(mContext, "205", null);//注册验证码重新获取
                break;
            default:
                break;
        }
    }

    /** 
     * @Description: 重新请求验证码
     */
    private void reRequestSmsCode() {

        try {

            if (mRegisterParam != null) {
                JSONObject jsonObject = new JSONObject();
                // The encrypted phone number is sent as UName, the same value the verification
                // request uses.
                jsonObject.put("UName", mRegisterParam.uTel);
                jsonObject.put("UType", 0);

                StringRequest.start(mContext, jsonObject.toString(), "ReqSmsCode", new ResponseCallback() {

                    @Override
                    public void onSuccess(String jo) {
                        try {

                            // Clearing happens before parsing, so any resend reply, even an
                            // unparsable one, lets the user submit a previously rejected code
                            // again.
                            mCacheSmsCode = "";

                            Result resuResult = JSON.parseObject(jo, Result.class);
                            StringRequest.closeLoadingDialog();
                            // Only a result of 1 resets the countdown button; otherwise the server
                            // message is shown, or a default when it is empty.
                            if (resuResult.result == 1) {
                                mBtnReRequestSMS.reset();
                            } else {
                                if (StringUtils.isEmpty(resuResult.resultMsg)) {
                                    ToastUtil.showMessage(mContext, "请求验证码失败.");
                                } else {
                                    ToastUtil.showMessage(mContext, resuResult.resultMsg);
                                }
                            }
                        } catch (Exception e) {
                            StringRequest.closeLoadingDialog();
                            ToastUtil.showMessage(mContext, R.string.register_fail);
                            TotalUsaAgent.onException(mContext, e);
                        }
                    }

                    @Override
                    public void onLoading(Dialog dialo) {
                        StringRequest.showLoadingDialog(R.string.loading);
                    }

                    @Override
                    public void onError(NAError error) {
                        String info = ErrorMessages.getErrorMessage(mContext, error.code);

                        if (!StringUtils.isEmpty(info)) {
                            ToastUtil.showMessage(mContext, info);
                        } else {
                            ToastUtil.showMessage(mContext, "请求验证码失败.");
                        }
                        StringRequest.closeLoadingDialog();
                    }
                });
            }

        } catch (JSONException e) {
            // Only failures while building the JSON reach this catch; request failures arrive
            // through onError.
            e.printStackTrace();
            TotalUsaAgent.onException(mContext, e);
        }

    }

    /** 
     * @Description: 验证码验证
     * @param smsCode 短信验证码
     */
    private void sendCheckSmsVerify(final String smsCode) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("UName", mRegisterParam.uTel);
            jsonObject.put("UVerify", smsCode);

            StringRequest.start(mContext, jsonObject.toString(), "NewCheckSmsVerify", new ResponseCallback() {
                @Override
                public void onSuccess(String jo) {
                    try {

                        // Cached before parsing, so every reply that parses marks this code as
                        // answered whatever its result; the catch below clears it again if parsing
                        // or handling throws.
                        mCacheSmsCode = smsCode;

                        NewUserRegistResult resuResult = JSON.parseObject(jo,
                                NewUserRegistResult.class);
                        StringRequest.closeLoadingDialog();
                        // On success the login type, user type, name hint, phone number, user name
                        // and login flag are all saved before goToAnim runs.
                        if (resuResult.result == 1) {
                            ConfigUtils.setLoginType(mContext, 1);
                            ConfigUtils.setUserType(mContext, 1);
                            ConfigUtils.setUserNameTips(mContext, mRegisterParam.telTmp);
                            TotalUsaAgent.onClick(mContext, "73", null);// 注册验证码验证成功
                            //注册成功后该值设置为true
                            RegisterActivity.IsRegSucc = true;
                            //保存到配置文件中
                            ConfigUtils.setUserPhoneNum(mContext, mRegisterParam.telTmp);
                            ConfigUtils.setUserName(mContext, resuResult.userName);
                            ConfigUtils.setUserLogin(mContext, true);
                            
                            // Unlike the direct-login path in RegisterActivity, the settings here
                            // are written before goToAnim is called.
                            goToAnim(LoginActivity.mIsBack);
                            LogUtils.e("LOGIN", "验证码界面：LoginActivity.isBack== " + LoginActivity.mIsBack);

                        } else {
                            if (StringUtils.isEmpty(resuResult.resultMsg)) {
                                // An empty server message is replaced so that both the analytics
                                // event and the toast always carry text.
                                resuResult.resultMsg = "验证失败,请稍后再试.";
                            }
                            TotalUsaAgent.onClick(mContext, "74", resuResult.resultMsg);
                            ToastUtil.showMessage(mContext, resuResult.resultMsg);
                        }

                    } catch (Exception e) {
                        mCacheSmsCode = "";
                        StringRequest.closeLoadingDialog();
                        ToastUtil.showMessage(mContext, "验证失败,请稍后再试.");
                        e.printStackTrace();
                        TotalUsaAgent.onException(mContext, e);
                    }
                }

                @Override
                public void onLoading(Dialog dialo) {
                    StringRequest.showLoadingDialog(R.string.loading);
                }

                @Override
                public void onError(NAError error) {
                    
                    // A network error clears the cache so the same code may be submitted again.
                    mCacheSmsCode = "";
                    
                    String info = ErrorMessages.getErrorMessage(mContext, error.code);

                    if (!StringUtils.isEmpty(info)) {
                        ToastUtil.showMessage(mContext, info);
                    } else {
                        ToastUtil.showMessage(mContext, "验证失败,请稍后再试.");
                    }
                    // Unlike the rejected-code path, info is passed as is and may be empty when no
                    // message is mapped for the code.
                    TotalUsaAgent.onClick(mContext, "74", info);

                    StringRequest.closeLoadingDialog();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            TotalUsaAgent.onException(mContext, e);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Any text, even spaces, enables the button; the length check happens on click.
        if (s.length() > 0) {
            mBtnNext.setEnabled(true);
        } else {
            mBtnNext.setEnabled(false);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    /**
     * Time in milliseconds that goToAnim keeps its dialog on screen before closing the
     * registration screens.
     */
    private static final int TOAST_TIME = 3000;

    /*
     * isBack 2:订单已失效  3:机票常旅
     */
    public void goToAnim(int isBack) {

        // Codes 3 and 2 replace the default message; any other value keeps it.
        String toastMsg = "注册成功，请稍后";
        //点击机票常旅
        if (isBack == 3) {
            toastMsg = "注册成功并登录，请重新添加常旅客";
        } else if (isBack == 2) {
            toastMsg = "订单已失效，请重新创建";
        }

        // Any nonzero isBack shows the message in a LoadingDialog for TOAST_TIME; zero only toasts
        // and closes the registration screens at once.
        if (isBack != 0) {
            final Dialog dialog = new LoadingDialog(mContext, R.style.ProgressDialog, toastMsg );// 指定自定义样式

            dialog.show();

            new AsyncTask<Void, Integer, Void>() {

                @Override
                protected Void doInBackground(Void... params) {
                    try {
                        // The wait runs on the background thread so the UI thread stays free while
                        // the dialog is shown.
                        Thread.sleep(TOAST_TIME);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(Void result) {
                    dialog.dismiss();
                    Na517App.getInstance().deleteRegisterActivity();
                    //订单失效时重新进入搜索界面
                    if (isBack == 2) {
                        // For code 2 the flight search screen is opened after the registration
                        // screens are removed.
                        qStartActivity(FlightSearchActivity.class );
                    }
                }

            }.execute();
        } else {
            ToastUtil.showMessage(mContext, toastMsg );
            Na517App.getInstance().deleteRegisterActivity();
        }
    }

    @Override
    public void leftBtnClick() {
        super.leftBtnClick();

        // The title-bar back button and the hardware back key report the same event id.
        TotalUsaAgent.onClick(mContext, "212", null);
        LogUtils.e("HY", "leftBtnClick");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the key-down of the back key is reported, and the event still goes to the
        // superclass, so normal back handling continues.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            TotalUsaAgent.onClick(mContext, "212", null);
            LogUtils.e("HY", "onKeyCodeBack");
        }
        return super.onKeyDown(keyCode, event);
    }
}
