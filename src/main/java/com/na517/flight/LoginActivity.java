package com.na517.flight;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.igexin.sdk.PushManager;
import com.na517.Na517App;
import com.na517.R;
import com.na517.common.PassengerListActivity;
import com.na517.model.param.CheckSharedUserExisitParam;
import com.na517.model.param.LoginParam;
import com.na517.model.param.VerifySharedUserIDParam;
import com.na517.model.response.CheckSharedUserExisitResult;
import com.na517.model.response.LoginResult;
import com.na517.model.response.VerifySharedUserIDResult;
import com.na517.net.NAError;
import com.na517.net.ResponseCallback;
import com.na517.net.StringRequest;
import com.na517.railway.RailwaySearchActivity;
import com.na517.uas.TotalUsaAgent;
import com.na517.util.ConfigUtils;
import com.na517.util.DialogUtils;
import com.na517.util.LogUtils;
import com.na517.util.PassengersService;
import com.na517.util.PhoneUtils;
import com.na517.util.StringUtils;
import com.na517.util.ToastUtil;
import com.na517.util.crypt.Na517Crypt;
import com.na517.util.crypt.RsaHelper;
import com.na517.util.redpackage.RedPackageTotalService;
import com.na517.util.redpackage.UserRedPackageService;
import com.na517.view.ClearableEditText;
import com.na517.view.LoadingDialog;
import com.tencent.connect.UserInfo;
import com.tencent.connect.auth.QQAuth;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description:登录
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener, TextWatcher, RadioGroup.OnCheckedChangeListener {

    private RadioGroup mRadioGroup;
    private ClearableEditText mAccountET;
    private ClearableEditText mPwdET;
    private Button mLoginBtn;
    private TextView mForgetPwdTV;
    private TextView mAccountTipTv;
    private int mLoginType = 0;
    private Button mRegisterBtn;//注册按钮
    private String mAccount;
    private String mPwd;

    private static String mLoginParam;

    private LinearLayout mWeixinLoginLayout;
    private Tencent mTencent;
    private QQAuth mQQAuth;
    private UserInfo mQQUserInfo;//QQ用户信息
    private LinearLayout mQQLoginLayout;
    
    public static Handler mLoginHandler;
    
    private String mUserNickName;
    private String mUserOpenId;
    VerifySharedUserIDParam mVerifyParam;
    public static int mIsBack;
    
    public int mClose = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        try {
            Bundle mBundle = getIntent().getExtras();
            if(mBundle != null){
                mClose = mBundle.getInt("mClose");
            } 
            //视图初始化
            initView();
            initData();
            mLoginType = ConfigUtils.getUserType(mContext);
            PushManager.getInstance().initialize(this.getApplicationContext());
        }catch (Exception e) { 
            e.printStackTrace();
        }
       
        mLoginHandler = new Handler() {
            public void handleMessage(Message msg) {
                if (msg.arg1 == 1) {
                    mVerifyParam = (VerifySharedUserIDParam) msg.obj;
                    // 判断参数有没有在上个界面获取
                    if (mVerifyParam != null) {
                        // 授权微信判断参数  如果有空值则显示提示信息重新登录
                        if (StringUtils.isEmpty(mVerifyParam.nickName) || StringUtils.isEmpty(mVerifyParam.uName)) {
                            LogUtils.e("WX", "字符空错误 ");
                            ToastUtil.showMessage(mContext, "获取用户信息失败，请重新登录!");
                            goToUsercenter();
                        } else {
                            // 将获取到的参数封装
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("verrifyparam", mVerifyParam);
                            Intent mIntent = new Intent();
                            mIntent.putExtras(bundle);
                            shareLogin(); 
                        }
                    } else {
                        LogUtils.e("WX", "null错误 ");

                        // 如果为空则提示登录信息为空
                        ToastUtil.showMessage(mContext,"获取用户信息失败，请重新登录!");
                        goToUsercenter();
                    }
                } else if (msg.arg1 == 2) {
                    mDialog = new LoadingDialog(mContext,
                            R.style.MyDialogStyle);
                    mDialog.show();
                }
            };

        };
     
    }
    private void initData() {
        mTencent = Tencent.createInstance(Na517Crypt.decrypt(Na517App.mConfigInfo.QQAppId), getApplicationContext());
        mQQAuth = QQAuth.createInstance(Na517Crypt.decrypt(Na517App.mConfigInfo.QQAppId), getApplicationContext());
    }

    @Override
    protected void onResume() {
        super.onResume();
        setTitleRightButtonVivible(false);
        setLoginVisible(false);
    }

    /**
     * 初始化视图
     */
    private void initView() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.getInt("type")  == 1) {
                mTitleBar.setLeftBtnUnVisible();
            }
            mIsBack = bundle.getInt("isBack");
        }
        setTitleBarTitle(R.string.login);
        setTitleRightButtonVivible(false);
        setLoginVisible(false);
        // RadioGroup
        mRadioGroup = (RadioGroup) findViewById(R.id.radio_group);
        mRadioGroup.setOnCheckedChangeListener(this);
        //登录按钮
        mLoginBtn = (Button) findViewById(R.id.btn_login);
        mLoginBtn.setEnabled(false);
        mLoginBtn.setOnClickListener(this);
        //账户输入框
        mAccountET = (ClearableEditText) findViewById(R.id.account_et);
        //密码输入框
        mAccountET.addTextChangedListener(this);
        mPwdET = (ClearableEditText) findViewById(R.id.pwd_et);
        mPwdET.addTextChangedListener(this);
        //账户提示
        mAccountTipTv = (TextView) findViewById(R.id.login_account_tip_tv);
        //注册按钮
        mRegisterBtn = (Button) findViewById(R.id.btn_register);
        mRegisterBtn.setOnClickListener(this);
        mForgetPwdTV = (TextView) findViewById(R.id.tv_forget_pwd);
        mForgetPwdTV.setOnClickListener(this);
        mWeixinLoginLayout = (LinearLayout) findViewById(R.id.layout_weixin_login);
        mWeixinLoginLayout.setOnClickListener(this);
        mQQLoginLayout = (LinearLayout) findViewById(R.id.layout_qq_login);
        mQQLoginLayout.setOnClickListener(this);

        mAccountTipTv.setText(getResources().getString(R.string.login_account_tip_tv));
        mAccountET.setHint(getResources().getString(R.string.login_account_hint_tv));
        updateAccountName();
        if (ConfigUtils.getUserType(mContext) == 0) {
            mRadioGroup.check(R.id.login_account_tv);
        } else {
            mRadioGroup.check(R.id.login_phone_tv);
        }
    }

    private void updateAccountName() {
        String userName = ConfigUtils.getUserNameTips(mContext);
        if (ConfigUtils.getUserType(mContext) == mLoginType) {
            mAccountET.setText(userName);
            mAccountET.setSelection(userName.length());
        } else {
            mAccountET.setText("");
        }
    }

    /**
     * 初始化请求参数
     */
    private boolean initParam() {
        mAccount = mAccountET.getText().toString();
        mPwd = mPwdET.getText().toString();

        if (StringUtils.isEmpty(mAccount) || StringUtils.isEmpty(mPwd) || mPwd.length() >= 51) {
            DialogUtils.showAlert(mContext, R.string.hint, R.string.pwd_error);
            return false;
        } else {
            //设置请求参数
            LoginParam loginParam = new LoginParam();
            loginParam.uName = RsaHelper.encryptDataFromStr(mAccount);
            loginParam.uPwd = RsaHelper.encryptDataFromStr(mPwd);
            loginParam.uType = mLoginType;
            mLoginParam = JSON.toJSONString(loginParam);
            return true;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_register:
                //注册按钮
            	TotalUsaAgent.onClick(mContext, "54", null);
            	
                Bundle registBundle = new Bundle();
                registBundle.putInt("mClose", mIsBack); 
                qStartActivity(RegisterActivity.class, registBundle);            	
                break;
            case R.id.login_account_tv:
            	mLoginType = 1;
            	TotalUsaAgent.onClick(mContext, "50", null);
                mAccountTipTv.setText(getResources().getString(R.string.login_phone_tip_tv));
                mAccountET.setHint(getResources().getString(R.string.login_phone_hint_tv));
                break;
            case R.id.login_phone_tv:
            	mLoginType = 0;
            	TotalUsaAgent.onClick(mContext, "51", null);
                mAccountTipTv.setText(getResources().getString(R.string.login_account_tip_tv));
                mAccountET.setHint(getResources().getString(R.string.login_account_hint_tv));
                break;
            case R.id.btn_login://登录按钮
                if (initParam()) {
                	TotalUsaAgent.onClick(mContext, "53", null);
                    if (mLoginType == 1) {
                        if (!PhoneUtils.isMobileNo(mAccount) && !PhoneUtils.isEmail(mAccount)) {
                            //手机号不合法
                            DialogUtils.showAlert(mContext, R.string.hint, R.string.acount_type_error);
                            break;
                        }
                    }
                    requestLogin();
                }
                break;
            case R.id.tv_forget_pwd://忘记密码
            	TotalUsaAgent.onClick(mContext, "58", null);
                qStartActivity(FindPwdActivity.class);
                break;
            case R.id.layout_weixin_login://微信授权登录
                try {
                    //获取当前微信AppId
                    String appId = Na517Crypt.decrypt(Na517App.mConfigInfo.tencentAppId);
                    IWXAPI api = WXAPIFactory.createWXAPI(mContext, appId, true);
                    if (api.isWXAppInstalled()) {
                        SendAuth.Req req = new SendAuth.Req();
                        req.scope = "snsapi_userinfo";
                        req.state = "Na517App";
                        //发送授权请求
                        api.sendReq(req);
                    } else {
                        ToastUtil.showMessageLong(mContext, "请安装微信客户端!");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    TotalUsaAgent.onError(mContext,"LoginActivity.classInfomation:" + TotalUsaAgent.getExceptionTrace(e));
                }
                TotalUsaAgent.onClick(mContext, "165", null);
                break;
            case R.id.layout_qq_login://QQ授权登录
                onQQFirstTimeLogin();
                TotalUsaAgent.onClick(mContext, "166", null);
                break;
            default:
                break;
        }
    }

    private void onQQFirstTimeLogin() {
        try {
            if (!mQQAuth.isSessionValid()) {
                IUiListener listener = new BaseUiListener() {
                    @Override
                    protected void doComplete(JSONObject values) {
                        Message msg = new Message();
                        msg.arg1 = 2;
                        mLoginHandler.sendMessage(msg);
                        analysisQQUserInfo(values);
                        updateQQUserInfo();
                        super.doComplete(values);
                    }

                    @Override
                    public void onError(UiError e) {
                        super.onError(e);
                        ToastUtil.showMessage(mContext, "QQ登录失败，请重新尝试!");
                    }
                };
                mTencent.login(this, "all", listener);
            } else {
                mQQAuth.logout(this);
                onQQFirstTimeLogin();
            }
        } catch (Exception e) {
            e.printStackTrace();
            TotalUsaAgent.onException(mContext,e);
        }
    }

    private void analysisQQUserInfo(JSONObject values) {
        try {
            mUserOpenId = values.getString("openid");
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void dismissQQLoadingDialog() {
        if (null != mDialog && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mDialog = null;
    }

    private void updateQQUserInfo() {

        try {
            if (mQQAuth != null && mQQAuth.isSessionValid()) {
                IUiListener listener = new IUiListener() {

                    /**
                     * 获取用户信息出错时，该回调被触发。
                     */
                    @Override
                    public void onError(UiError e) {
                        dismissQQLoadingDialog();
                        ToastUtil.showMessage(mContext, "QQ登录失败，请重新尝试!");
                    }

                    /**
                     * 获取用户信息成功时，该回调被触发。
                     *
                     * @param response 接口返回的数据，由json对象表示。
                     */
                    @Override
                    public void onComplete(Object response) {
                        JSONObject jsonObj = (JSONObject) response;

                        if (jsonObj.has("nickname")) {
                            try {
                                mUserNickName = jsonObj.getString("nickname");
                                if (!StringUtils.isEmpty(mUserOpenId)) {

                                    // 拼接用户名
                                    mVerifyParam = new VerifySharedUserIDParam();
                                    mVerifyParam.nickName = mUserNickName;
                                    mVerifyParam.uTel = "";
                                    mVerifyParam.uName = "tencent" + mUserOpenId;

                                    mQQAuth.logout(mContext);
                                    LogUtils.e("WX", "回到LoginActivity界面，准备发起请求");
                                    shareLogin(); 
                                } else {
                                    dismissQQLoadingDialog();
                                    ToastUtil.showMessage(mContext, "QQ登录失败，请重新尝试!");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                dismissQQLoadingDialog();
                            }
                        } else {
                            dismissQQLoadingDialog();
                            ToastUtil.showMessage(mContext, "QQ登录失败，请重新尝试!");
                        }
                    }

                    /**
                     * 当登录窗口被取消时，该回调被触发。
                     */
                    @Override
                    public void onCancel() {
                        ToastUtil.showMessage(mContext, "QQ登录已取消!");
                    }
                };
                mQQUserInfo = new UserInfo(this, mQQAuth.getQQToken());
                mQQUserInfo.getUserInfo(listener);
            }
        } catch (Exception e) {
            e.printStackTrace();
            TotalUsaAgent.onException(mContext,e);
            dismissQQLoadingDialog();
            ToastUtil.showMessage(mContext, "获取用户信息失败!");
        }

    }

     
    private class BaseUiListener implements IUiListener {

        @Override
        public void onComplete(Object response) {
            doComplete((JSONObject) response);
        }

        protected void doComplete(JSONObject values) {

        }

        @Override
        public void onError(UiError e) {
            ToastUtil.showMessage(mContext, "QQ登录失败，请重新尝试!");
        }

        @Override
        public void onCancel() {

        }
    }

    /**
     * 发起登录请求
     */
    private void requestLogin() {
        PushManager.getInstance().initialize(this.getApplicationContext()); 
       
        StringRequest.start(mContext, mLoginParam, "UserLogin",
                new ResponseCallback() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            //解析返回结果
                            LoginResult loginResult = JSON.parseObject(response, LoginResult.class);
                            //保存用户信息
                            ConfigUtils.setUserName(mContext, loginResult.UName);
                            ConfigUtils.setUserEmail(mContext, loginResult.Email);
                            ConfigUtils.setUserPhoneNum(mContext, loginResult.MTel);
                            ConfigUtils.setUserLogin(mContext, true);
                            ConfigUtils.setUserType(mContext, mLoginType);
                            ConfigUtils.setUserNameTips(mContext, mAccount);
                            Na517App.mIsGetHotelOrderList = true; 
                            Na517App.mIsGetFlightChangeList = true;
                            StringRequest.checkPushClientId();
                        } catch (Exception e) {
                            e.printStackTrace();
                            TotalUsaAgent.onException(mContext,e);
                        } finally {
                            StringRequest.closeLoadingDialog();
                            goToUsercenter();
                       
                            ConfigUtils.setShowSPwdLay(mContext,false);
                            startRedPackageService();
                        }
                    }

                    @Override
                    public void onLoading(Dialog loadingBar) {
                        StringRequest.showLoadingDialog(R.string.user_login_tip);
                    }

                    @Override
                    public void onError(NAError error) {
                        //确保关闭对话框
                        StringRequest.closeLoadingDialog();
                        if (ConfigUtils.isUserLogin(mContext)) {
                            //清空登录状态
                            ConfigUtils.setUserLogin(mContext, false);
                        }
                         

                        int errorCode = error.code;
                        switch (errorCode) {
                            case 3:
                                DialogUtils.showAlert(mContext, R.string.hint, R.string.username_null);
                                break;
                            case 54:
                                DialogUtils.showAlert(mContext, R.string.hint, R.string.username_pwd_error);
                                break;
                            case 55:
                                // 该错误码为拒绝登录错误
                                DialogUtils.showAlert(mContext, R.string.hint, R.string.forbidden_login);
                                break;

                            case 7:
                                //服务器未知错误
                                DialogUtils.showAlert(mContext, R.string.hint, R.string.server_error);
                                break;

                            case 1001:
                                DialogUtils.showAlert(mContext, R.string.hint, R.string.no_network);
                                break;
                            default:
                                DialogUtils.showAlert(mContext, R.string.hint, R.string.failed_login);
                                break;
                        }
                    }
                }
        );
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        mAccount = mAccountET.getText().toString();
        mPwd = mPwdET.getText().toString();
        if (TextUtils.isEmpty(mAccount) || TextUtils.isEmpty(mPwd)) {
            mLoginBtn.setEnabled(false);
        } else {
            mLoginBtn.setEnabled(true);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
    Dialog mDialog;
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != mDialog) {
            if (mDialog.isShowing()) {
                mDialog.dismiss();
                mDialog = null;
            }
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.login_account_tv:
            	mLoginType = 0;
            	TotalUsaAgent.onClick(mContext, "51", null); 
                mAccountTipTv.setText(getResources().getString(R.string.login_account_tip_tv));
                mAccountET.setHint(getResources().getString(R.string.login_account_hint_tv));
                break;
            case R.id.login_phone_tv:
            	mLoginType = 1;
            	TotalUsaAgent.onClick(mContext, "50", null);
                mAccountTipTv.setText(getResources().getString(R.string.login_phone_tip_tv));
                mAccountET.setHint(getResources().getString(R.string.login_phone_hint_tv));
                break;
            default:
                break;
        }
        updateAccountName();
    }
    
    public void shareLogin() {
        if (mVerifyParam != null) {
            checkSharedUserExisit();
        } else {
            LogUtils.e("WX", "回到LoginActivity界面，mVerifyParam为空");
        }
    }
    
    /*检测用户是否存在*/
    private void checkSharedUserExisit() {
    	LogUtils.e("WX", "回到LoginActivity界面，判断用户名是否存在");
        CheckSharedUserExisitParam checkParam = new CheckSharedUserExisitParam();
        checkParam.uName = RsaHelper.encryptDataFromStr(mVerifyParam.uName);
        StringRequest.start(mContext, JSON.toJSONString(checkParam),
                "CheckSharedUserExisit",new ResponseCallback() {

            @Override
            public void onLoading(Dialog loadingBar) {
                StringRequest.showLoadingDialog(R.string.user_login_tip);
            }

            @Override
            public void onSuccess(String response) {
                try { 
                    CheckSharedUserExisitResult checkResult = JSON.parseObject(response, CheckSharedUserExisitResult.class);
                    if (null != checkResult) {
                        checkShareUserInfo(checkResult);
                    }else{
                    	ToastUtil.showMessage(mContext, "登录失败，请重新登录!");
                    }
                }catch(Exception e){
                	e.printStackTrace();
                    TotalUsaAgent.onException(mContext,e);
                }
            }

            @Override
            public void onError(NAError error) {
                StringRequest.closeLoadingDialog();
                ToastUtil.showMessage(mContext, "登录失败，请重新登录!");
            }
        });
    }
    /*第三方登录验证*/
    private void checkShareUserInfo(CheckSharedUserExisitResult checkResult ){
    	if (!checkResult.IsUserExisit){
    		String phoneNumber = PhoneUtils.getPhoneNumber();
    		if (null != mDialog) {
    		    if (mDialog.isShowing()) {
    		        mDialog.dismiss();
    		        mDialog = null;
    		    }
    		}
    		if (phoneNumber != null && !"".equals(phoneNumber)){
    		    try{
    			if (phoneNumber.length() > 11){
    				TotalUsaAgent.onClick(mContext, "196", null);
    			}
    	        phoneNumber = phoneNumber.replace("+86", "");
                if(PhoneUtils.isMobileNo(phoneNumber) ){
                    mVerifyParam.uTel = phoneNumber;
                    setPhoneNumber();
                    TotalUsaAgent.onClick(mContext, "197", null);
                }else{
                    StringRequest.closeLoadingDialog();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("verrifyparam", mVerifyParam);
                    qStartActivityForResult(VerifyUserIdentityActivity.class,bundle, 11);
                    TotalUsaAgent.onClick(mContext, "195", null);
                } 
    		    }catch(Exception e){
    		    	e.printStackTrace();
    		    }
    		}else{
    			StringRequest.closeLoadingDialog();
    			Bundle bundle = new Bundle();
    			bundle.putSerializable("verrifyparam", mVerifyParam);
    			qStartActivityForResult(VerifyUserIdentityActivity.class,bundle, 11);
    		} 
    	}else{
    	    if(checkResult.isBindingPhone){
    	        ConfigUtils.setUserName(mContext, mVerifyParam.uName);
                ConfigUtils.setUserEmail(mContext, "");
                ConfigUtils.setUserPhoneNum(mContext, checkResult.bindedPhoneNo);
                ConfigUtils.setUserLogin(mContext, true); 
                goToUsercenter();
                ConfigUtils.setShowSPwdLay(mContext,false);
                
    	    } else { 
    	        ConfigUtils.setShowSPwdLay(mContext,true);
                /*跳到usercenter界面*/
                UserCenterActivity.isBindingPhone=false;
                ConfigUtils.setUserName(mContext, mVerifyParam.uName);
                ConfigUtils.setUserEmail(mContext, "");
                ConfigUtils.setUserPhoneNum(mContext, "");
                ConfigUtils.setUserLogin(mContext, true); 
                goToUsercenter();
                
    	    }
	       
    		StringRequest.closeLoadingDialog();
    		startRedPackageService();
    		

    	}
    }
    /* 第三方首次登录，提交手机号码验证用户*/
    private void setPhoneNumber(){
    	// 授权微信判断参数
        VerifySharedUserIDParam verifyParam = new VerifySharedUserIDParam();
        verifyParam.nickName = mVerifyParam.nickName;
        verifyParam.uName = RsaHelper.encryptDataFromStr(mVerifyParam.uName);
        verifyParam.uTel = mVerifyParam.uTel; 
    	
    	StringRequest.start(mContext, JSON.toJSONString(verifyParam),
                "VerifySharedUserID", new ResponseCallback() {
            @Override
            public void onLoading(Dialog loadingBar) {
                StringRequest.showLoadingDialog(R.string.user_login_tip);
            }

            @Override
            public void onSuccess(String response) {
                try {
                    StringRequest.closeLoadingDialog();
                    VerifySharedUserIDResult verifyResult = JSON.parseObject(response, VerifySharedUserIDResult.class);
                    if (null != verifyResult) {
                        if (verifyResult.result == 1){
                            /*跳到usercenter界面*/
                            UserCenterActivity.isBindingPhone=false;
                            ConfigUtils.setUserName(mContext, mVerifyParam.uName);
                            ConfigUtils.setUserEmail(mContext, "");
                            ConfigUtils.setUserPhoneNum(mContext, "");
                            ConfigUtils.setUserLogin(mContext, true);
                            goToUsercenter();
                        }else{
                        	ToastUtil.showMessage(getApplicationContext(), verifyResult.resultMsg);
                        	UserCenterActivity.isBindingPhone=false;
                        }
                       
                    }else{
                    	ToastUtil.showMessage(mContext, "登录失败，请重新登录!");
                    }
                }catch(Exception e){
                	e.printStackTrace();
                    TotalUsaAgent.onException(mContext,e);
                }
            }

            @Override
            public void onError(NAError error) {
                StringRequest.closeLoadingDialog();
                ToastUtil.showMessage(mContext, "登录失败，请重新登录!");
            }
        });
    }
    /*请求红包*/
    private void startRedPackageService(){
        StringRequest.closeLoadingDialog();
        Na517App.mIsGetHotelOrderList = true;
        Na517App.mIsGetFlightChangeList = true;
        Intent passengerIntent = new Intent(mContext, PassengersService.class);
        startService(passengerIntent);
        Intent intent = new Intent(mContext, UserRedPackageService.class);
        startService(intent);
        Intent totalRedPackageIntent = new Intent(mContext, RedPackageTotalService.class);
        startService(totalRedPackageIntent);
    }
    /*跳转*/
    public void  goToUsercenter (){
      
    	LogUtils.e("WX", "isBack== "+ mIsBack);
    	if(mIsBack == 4){
    		ToastUtil.showMessage(mContext, "登录成功，跳转中");
    		finish();
    	}else if(mIsBack == 3){
            Bundle loginBundle = new Bundle();
            loginBundle.putInt("loinInt", 3);
            ToastUtil.showMessage(mContext, "登录成功，跳转中");
            qStartActivity(PassengerListActivity.class, loginBundle);   
            finish();
        }else if(mIsBack == 5){
            ToastUtil.showMessage(mContext, "登录成功");
            //显示加载框，3秒后再销毁
             Dialog dialog = new LoadingDialog(
                     mContext,
                     R.style.ProgressDialog,
                     mContext.getResources().getString(
                             R.string.going_to_order));         
            dialog.show();
            new AsyncTask<Void, Integer, Void>(){

                @Override
                protected Void doInBackground(Void... params) {
                    try {
                        Thread.sleep(3000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    
                    return null;
                }
                
                @Override
                protected void onPostExecute(Void result) {
                    dialog.dismiss(); 
                    finish();
                }
                
            }.execute();
        }else if(mIsBack == 2){
        	ToastUtil.showMessage(mContext, "订单已失效，请重新创建");
        	qStartActivity(FlightSearchActivity.class);
        	finish();
        }else if(mIsBack == 6){
        	ToastUtil.showMessage(mContext, "订单已失效，请重新创建");
			Na517App.getInstance().goToRailwaySearchPage();
			qStartActivity(RailwaySearchActivity.class);
			finish();
		}else{
    		ToastUtil.showMessage(mContext, "登录成功");
    		finish();
    	}
    }
     
    /**
     * 回调方法
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {  
        if (resultCode == RESULT_OK) {
            if (requestCode == 11) {
                Bundle bundle = data.getExtras();// 获取从VerifyUserIdentityActivity返回的数据
                if (bundle != null) {
                    mVerifyParam = (VerifySharedUserIDParam) bundle.getSerializable("verrifyparam");
                    if (mVerifyParam != null)
                    {
                        setPhoneNumber(); 
                    } 
                }else{
                	ToastUtil.showMessage(mContext, "登录失败，请重新登录!");
                }
            }
        } else if (requestCode == 10) {
            LogUtils.d("");
        }else if(requestCode == 13){
             LogUtils.d("");
        }
    }  
}
