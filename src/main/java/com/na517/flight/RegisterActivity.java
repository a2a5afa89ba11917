/*
 * Collects a phone number and a password typed twice. It keeps the register button enabled only
 * while all three fields are non-empty, and on click it validates the input and posts an
 * RSA-encrypted registration request. initView prefills the phone field from the device number,
 * checkParam validates the fields and stores mPhoneNum, and sendRegisterRequest sets bNeedCheck to
 * whether the typed number equals the device's own number. On a successful reply, a matching
 * number saves the login in ConfigUtils and calls goToAnim; any other number passes the request
 * parameters to RegisterPwdActivity for SMS verification. The static IsRegSucc is set true on
 * success and is shared with that screen.
 */
package com.na517.flight;

import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.na517.Na517App;
import com.na517.R;
import com.na517.common.PassengerListActivity;
import com.na517.model.param.RegisterParam;
import com.na517.model.response.NewUserRegistResult;
import com.na517.net.NAError;
import com.na517.net.ResponseCallback;
import com.na517.net.ErrorMessages;
import com.na517.net.StringRequest;
import com.na517.uas.TotalUsaAgent;
import com.na517.util.ConfigUtils;
import com.na517.util.LogUtils;
import com.na517.util.PhoneUtils;
import com.na517.util.StringUtils;
import com.na517.util.ToastUtil;
import com.na517.util.crypt.RsaHelper;
import com.na517.view.ClearableEditText;
import com.na517.view.LoadingDialog;

/**
 * Serves as the click listener for the register button and the text watcher for all three input
 * fields.
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener, TextWatcher {

    public static final String TAG = "RegisterActivity";

    private ClearableEditText mEditPhone;
    private ClearableEditText mEidtPwd;
    private ClearableEditText mEditSurePwd;

    private Button mNextBtn;// 注册按钮

    /** 
     * 注册的手机号
     */
    private String mPhoneNum;

    /**
     * Passed as the duration argument of Toast.makeText in goToAnim.
     */
    public static final int TOAST_GAP_TIME = 1500;
    /**
     * Mutable static flag, set true after a successful registration here or in
     * RegisterPwdActivity; neither class resets it.
     */
    public static boolean IsRegSucc = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        setLoginVisible(false);
        
        initView();
    }

    private void initView() {
        setTitleBarTitle(R.string.register);
        mEditPhone = (ClearableEditText) findViewById(R.id.register_edti_phone);
        mEditPhone.addTextChangedListener(this);

        mEidtPwd = (ClearableEditText) findViewById(R.id.register_edti_setpwd);
        mEidtPwd.addTextChangedListener(this);

        mEditSurePwd = (ClearableEditText) findViewById(R.id.register_edti_surepwd);
        mEditSurePwd.addTextChangedListener(this);

        mNextBtn = (Button) findViewById(R.id.btn_register);
        // Starts disabled; onTextChanged re-evaluates it after every edit of any field.
        mNextBtn.setEnabled(false);
        mNextBtn.setOnClickListener(this);

        // Prefill is best-effort: any exception while reading the device number is printed and
        // ignored, leaving the field empty.
        try {
            String phone = PhoneUtils.getPhoneNumber();
            if (!StringUtils.isEmpty(phone)) {
                // A value longer than 11 characters has its first three characters dropped before
                // validation, e.g. a 14-character value keeps its last 11; an exactly 11-character
                // value is used as is, and any other length is not prefilled.
                if (phone.length() > 11 && PhoneUtils.isMobileNo(phone.substring(3))) {
                    mEditPhone.setText(phone.substring(3));
                } else if (phone.length() == 11 && PhoneUtils.isMobileNo(phone)) {
                    mEditPhone.setText(phone);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks the phone, then the password format, then the match, showing a toast only for the
     * first failure and returning false; as a side effect it stores the phone text in mPhoneNum,
     * which is saved later on direct login.
     */
    private boolean checkParam() {
        boolean result = false;
        mPhoneNum = mEditPhone.getText().toString();
        String pwd = mEidtPwd.getText().toString();
        String newPwd = mEditSurePwd.getText().toString();

        if (!PhoneUtils.isMobileNo(mPhoneNum)) {
            ToastUtil.showMessage(mContext, R.string.phone_number_error);
        } else {
            LogUtils.e(TAG, "mPhoneNum=" + mPhoneNum);
            // Both entries must pass pwdVerification before their equality is compared.
            if (!StringUtils.pwdVerification(pwd) || !StringUtils.pwdVerification(newPwd)) {
                ToastUtil.showMessage(mContext, R.string.phone_password_error);
            } else if (!newPwd.equals(pwd)) {
                ToastUtil.showMessage(mContext, R.string.phone_password_equel_error);
            } else {
                result = true;
            }
        }

        return result;

    }

    public void onClick(View v) {
        switch (v.getId()) {
            // 注册按钮
            case R.id.btn_register:
                // The enabled button only guarantees non-empty fields, so the full validation is
                // repeated here before sending.
                if (checkParam()) {
                    sendRegisterRequest();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void afterTextChanged(Editable arg0) {
    }

    @Override
    public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
    }

    @Override
    public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
        // Every edit in any of the three fields re-runs the enable check.
        setTextChangeListener();
    }

    /**
     * Returns true only when the device reports a number and, after every "+86" is removed from
     * it, that number equals the typed one exactly; a null or empty value on either side returns
     * false.
     */
    private boolean checkValidatePhoneNumer(String phoneNumer) {
        boolean result = false;

        String phone = PhoneUtils.getPhoneNumber();
        if (!StringUtils.isEmpty(phone) && !StringUtils.isEmpty(phoneNumer)) {
            phone = phone.replace("+86", "");
            if (phoneNumer.equals(phone)) {
                result = true;
            }
        }
        return result;
    }

    /** 
     * @Description: 注册请求
     */
    private void sendRegisterRequest() {
        // Both values are trimmed before encryption; the confirm field is sent, and checkParam has
        // required it to equal the first password.
        final String tel = mEditPhone.getText().toString().trim();
        String pwd = mEditSurePwd.getText().toString().trim();

        final RegisterParam regParam = new RegisterParam();

        // Phone and password are sent RSA-encrypted, while telTmp keeps the plain number for local
        // settings and for the verification screen.
        regParam.uTel = RsaHelper.encryptDataFromStr(tel);
        regParam.uPwd = RsaHelper.encryptDataFromStr(pwd);
        // bNeedCheck selects the success path below: true logs the user in directly, and false
        // goes to SMS code entry.
        regParam.bNeedCheck = checkValidatePhoneNumer(tel);
        regParam.telTmp = tel;

        TotalUsaAgent.onClick(mContext, "70", null);
        // The reply arrives asynchronously; onLoading shows the shared loading dialog and each
        // outcome closes it.
        StringRequest.start(mContext, JSON.toJSONString(regParam), "NewUserRequestReg", new ResponseCallback() {

            public void onSuccess(String jo) {
                try {
                    // Closed before parsing so that the dialog is also gone when parsing throws.
                    StringRequest.closeLoadingDialog();
                    NewUserRegistResult r = JSON.parseObject(jo, NewUserRegistResult.class);
                    // A result of 1 means success; any other value shows resultMsg, or a generic
                    // failure toast when resultMsg is empty.
                    if (r.result == 1) {
                        //如果是本机号码，则直接登录
                        if (regParam.bNeedCheck) {
                            ConfigUtils.setLoginType(mContext, 1);
                            ConfigUtils.setUserType(mContext, 1);
                            ConfigUtils.setUserNameTips(mContext, regParam.telTmp);
                            // goToAnim runs before the user name, login flag and phone number are
                            // saved below, so its toasts and screen changes are triggered first.
                            goToAnim(LoginActivity.mIsBack);
                            LogUtils.e("LOGIN", "输入密码界面：LoginActivity.isBack== " + LoginActivity.mIsBack);
                            TotalUsaAgent.onClick(mContext, "71", null);
                            IsRegSucc = true;//注册成功后该值设置为true
                            //保存到配置文件中
                            ConfigUtils.setUserName(mContext, r.userName);
                            ConfigUtils.setUserLogin(mContext, true);
                            ConfigUtils.setUserPhoneNum(mContext, mPhoneNum);
                        }
                        //不是本机号码
                        else {
                            //跳转到验证码输入页面
                            Bundle bundle = new Bundle();
                            // The whole parameter object, encrypted fields included, goes into the
                            // bundle; RegisterPwdActivity reads it back under this same key.
                            bundle.putSerializable("mRegisterParam", regParam);
                            qStartActivity(RegisterPwdActivity.class, bundle);
                        }
                    } else {
                        if (StringUtils.isEmpty(r.resultMsg)) {
                            ToastUtil.showMessage(mContext, R.string.register_fail);
                        } else {
                            ToastUtil.showMessage(mContext, r.resultMsg);
                        }
                    }
                } catch (Exception e) {
                    // Any exception, such as an unparsable reply or a null parse result, is shown
                    // as a registration failure and reported.
                    ToastUtil.showMessage(mContext, R.string.register_fail);
                    TotalUsaAgent.onException(mContext, e);
                }
            }

            @Override
            public void onLoading(Dialog dialog) {
                StringRequest.showLoadingDialog(R.string.loading);
            }

            @Override
            public void onError(NAError error) {
                // Falls back to a fixed message when no text is mapped for the error code.
                String info = ErrorMessages.getErrorMessage(mContext, error.code);

                if (!StringUtils.isEmpty(info)) {
                    ToastUtil.showMessage(mContext, info);
                } else {
                    ToastUtil.showMessage(mContext, "注册失败.");
                }

                StringRequest.closeLoadingDialog();

            }
        });
    }

    /**
     * Enables the button when all three fields are non-empty according to StringUtils.isEmpty, and
     * disables it otherwise.
     */
    private void setTextChangeListener() {
        String phone = mEditPhone.getText().toString();
        String pwd = mEidtPwd.getText().toString();
        String newPwd = mEditSurePwd.getText().toString();

        if (!StringUtils.isEmpty(phone) && !StringUtils.isEmpty(pwd) && !StringUtils.isEmpty(newPwd)) {

            mNextBtn.setEnabled(true);

        } else {
            mNextBtn.setEnabled(false);
        }
    }

    //注册后的界面处理
    public void goToAnim(int isBack) {
        //点击机票常旅
        if (isBack == 3) {
            // isBack comes from LoginActivity.mIsBack: 3 opens the passenger list and finishes
            // this screen, 5 shows a loading dialog for five seconds before closing the
            // registration screens, 2 toasts and opens flight search, and any other value toasts
            // and closes.
            qStartActivity(PassengerListActivity.class);
            finish();
        } else if (isBack == 5) {
            Toast.makeText(mContext, "注册成功,请稍后", TOAST_GAP_TIME).show();
            final Dialog dialog = new LoadingDialog(mContext, R.style.ProgressDialog,
                    mContext.getResources().getString(R.string.going_to_order));//指定自定义样式
            dialog.show();
            // The background task only sleeps five seconds so the dialog stays visible;
            // onPostExecute then runs on the UI thread to dismiss it and close the registration
            // screens.
            new AsyncTask<Void, Integer, Void>() {

                @Override
                protected Void doInBackground(Void... params) {
                    try {
                        Thread.sleep(5000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(Void result) {
                    dialog.dismiss();
                    Na517App.getInstance().deleteRegisterActivity();

                }

            }.execute();
        } else if (isBack == 2) {
            Toast.makeText(mContext, "订单已失效，请重新创建", TOAST_GAP_TIME).show();
            qStartActivity(FlightSearchActivity.class);
            Na517App.getInstance().deleteRegisterActivity();
            //返回到搜索界面
        } else {
            Toast.makeText(mContext, "注册成功,请登录.", TOAST_GAP_TIME).show();
            Na517App.getInstance().deleteRegisterActivity();
        }
    }
}
