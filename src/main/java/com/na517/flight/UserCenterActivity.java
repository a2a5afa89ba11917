/*
 * Renders the personal-centre screen in a logged-in or logged-out form and sends its taps to other
 * screens, a version check, a password-binding flow and a logout request. onCreate builds the
 * views and badges, and onResume rebuilds the request parameters, then redraws the login-dependent
 * rows and the red-dot badges. One shared listener dispatches every tap by view id and clears the
 * matching red-dot key afterwards. The static isBindingPhone flag, together with login data kept
 * by ConfigUtils, decides which password screen opens. It is set by the logout and password-result
 * paths.
 */
package com.na517.flight;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.igexin.sdk.PushManager;
import com.na517.R;
import com.na517.adsdklib.AdvertiseAgent;
import com.na517.common.CommonDialog;
import com.na517.common.PassengerListActivity;
import com.na517.model.param.CheckAppVersionParam;
import com.na517.model.param.QuitLoginParam;
import com.na517.model.response.CheckAppVersionResult;
import com.na517.net.NAError;
import com.na517.net.NetUtil;
import com.na517.net.ResponseCallback;
import com.na517.net.StringRequest;
import com.na517.uas.TotalUsaAgent;
import com.na517.util.ConfigUtils;
import com.na517.util.DialogUtils;
import com.na517.util.IntentUtils;
import com.na517.util.LogUtils;
import com.na517.util.PackageUtils;
import com.na517.util.StringUtils;
import com.na517.util.ToastUtil;
import com.na517.util.crypt.RsaHelper;
import com.na517.util.download.AppUpdateUtil;
import com.na517.util.reddot.RedDotOperation;
import com.na517.view.BadgeView;
import com.na517.view.LoadingDialog;

/**
 * 描述：个人中心
 */
public class UserCenterActivity extends BaseActivity {
    /**
     * Static, so it outlives this activity instance. Logout sets it to false and both
     * password-result paths set it to true. The password row's tap handler reads it to pick
     * UpdatePwdActivity or SettingPasswordActivity.
     */
    public static boolean isBindingPhone = true;
    /**
     * Ad-space code passed unchanged to AdvertiseAgent when the ad container is filled in
     * initView.
     */
    private final static String ADSPACECODE = "01030000008";
    /**
     * Rebuilt on every onResume.
     */
    public AppUpdateUtil appUpdate;
    /**
     * Holds the last intent used to open CheckAppVersionActivity when the server reports a newer
     * version.
     */
    Intent mDialogIntent;
    private Button mLoginBtn;//登录按钮
    private RelativeLayout mBefore_login_lay;

    /**
     * Row that starts a version check when tapped; its status text and spinner are mAboutVersion
     * and mCheckingbar.
     */
    private RelativeLayout mCheckVersionLay; //升级
    private LinearLayout mAfter_login_lay;
    private Button mExitLoginBtn;//退出按钮
    private ImageView mModifyPwdIv;//修改密码按钮
    private ImageView mAboutUsIv;// 客服电话
    private RelativeLayout mAboutUsLay;// 客服
    private ImageView mVersionUpdateIv; //版本升级
    private RelativeLayout mModifyPwdLay;//修改密码布局
    /**
     * Status line for the version check, set to one of the four status constants below.
     */
    private TextView mAboutVersion;
    /**
     * Spinner shown while a version check runs. Each outcome of updateApp and the offline branch
     * of the tap handler hide it again.
     */
    private ProgressBar mCheckingbar;
    private RelativeLayout mAddcommpassgerlay;
    private TextView mUserName;
    private TextView mPhoneNum;
    private TextView mEmail;
    private LinearLayout mImgViewAd = null;
    private RelativeLayout mShareLay;//分享
    private RelativeLayout mAppInroduct;//APP介绍
    private RelativeLayout mLayoutSetting;// 设置
    private RelativeLayout mLayoutWallet;// 钱包

    private RelativeLayout mAbuotUsNew;//关于我们新布局
    /**
     * Created fresh in onResume, so updateApp depends on a resume having run before the version
     * row can be tapped.
     */
    private CheckAppVersionParam mVersionParam;// 请求版本更新参数
    /**
     * Created fresh in onResume; requestExitLoginParame fills uName just before it is serialized.
     */
    private QuitLoginParam mQuiteLoginParam;
    /**
     * Static field holding the JSON body of the most recent logout request.
     */
    private static String mExitLoginParam; //用户退出登录
    /**
     * The four status texts shown in mAboutVersion: newer version found, check failed or offline,
     * already current, and in progress.
     */
    private static final String NEEDUPDATE = "有新版本，点击查看";
    private static final String NONET = "网络连接失败";
    private static final String LATESTVERSION = "已经是最新版本";
    private static final String CHECKING = "正在检测中";
    /**
     * Request codes for qStartActivityForResult. onActivityResult acts only on
     * SETTING_PASSWORD_CODE and SMS_CHECK_CODE.
     */
    public static final int LOGIN_REQUEST_CODE = 10;
    public static final int VERIFY_REQUEST_CODE = 11;
    public static final int SETTING_PASSWORD_CODE = 12;
    public static final int SMS_CHECK_CODE = 13;
    /**
     * Read from the launching intent's "isBack" extra in onCreate. It stays 0 when the extra or
     * the bundle is absent. initUI acts on 2, 3, 4 and 5 once the user is logged in, and the login
     * button forwards it.
     */
    private int mIsBack;

    //红点控件定义
    private TextView mRedAboutUs;
    /**
     * Targets for the eight badges. Each index of mBadgeView is tied to one red-dot key in
     * initRedDotShow.
     */
    private TextView mRedFunction;
    private TextView mRedPasseger;
    private TextView mRedService;
    private TextView mRedSetting;
    private TextView mRedShare;
    private TextView mRedVersionUpdate;
    private TextView mRedWallet;

    //红点
    private BadgeView[] mBadgeView = new BadgeView[8];


    /**
     * Sets up the layout, views and badges once. Any exception is printed and swallowed, so a
     * failure leaves the screen partly built instead of crashing.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_usercenter);
            // initView runs before mIsBack is read below, so its initUI call sees mIsBack as 0.
            // The isBack actions therefore fire from the initUI call in onResume.
            this.initView();
            initRedDotView();
            Bundle mBundle = this.getIntent().getExtras();
            if (mBundle != null) {
                mIsBack = mBundle.getInt("isBack");
            }
            // The push SDK is initialised with the application context, so it does not keep a
            // reference to this activity.
            PushManager.getInstance().initialize(this.getApplicationContext());
            // Clears the key "020", which is the prefix of every badge key this screen checks.
            RedDotOperation.clearRedDot(mContext, "020");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on every return to the screen, so login, logout or password changes made elsewhere show
     * up here. Exceptions are printed and swallowed.
     */
    @Override
    protected void onResume() {
        try {
            super.onResume();
            appUpdate = new AppUpdateUtil(this);
            mVersionParam = new CheckAppVersionParam();//请求版本更新参数
            mQuiteLoginParam = new QuitLoginParam(); //退出登录参数
            // Redraws the login-dependent rows. When the user is logged in, this call may finish
            // the activity according to mIsBack.
            initUI();
            // Depends on initRedDotView having filled mBadgeView in onCreate.
            initRedDotShow();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up each view, attaches one shared listener to all clickable ones, sets the title bar
     * and loads the ad. It ends by calling initUI, so the login state is drawn before the first
     * resume.
     */
    private void initView() {
        Bundle mBundle = getIntent().getExtras();
        if (mBundle != null) {
            // A "type" extra of 1 hides the title bar's left button. A missing extra defaults to 0
            // and keeps the button.
            int fromwhere = mBundle.getInt("type", 0);
            if (fromwhere == 1) {
                mTitleBar.setLeftBtnUnVisible();
            }
        }
        mTitleBar.setTitle("个人中心");
        // Hides the right title button but still gives it an icon; rightBtnClick handles its taps.
        setTitleRightButtonVivible(false);
        setTitleRightButtonDrawable(R.drawable.infoabout);
        mImgViewAd = (LinearLayout) findViewById(R.id.imgView_usercenter_ad);
        // Fills the ad container with the ad-space code above; the other two arguments are passed
        // as given.
        AdvertiseAgent.getAdvertisement(this, mImgViewAd, ADSPACECODE, 0, true);

        // A single listener instance serves every row and button and tells them apart by view id.
        OnclickListener onclickListenr = new OnclickListener();

        mAboutUsIv = (ImageView) findViewById(R.id.usercenter_imageview_aboutus);
        mAboutUsLay = (RelativeLayout) findViewById(R.id.usercenter_aboutus_lay);
        mAddcommpassgerlay = (RelativeLayout) findViewById(R.id.usercenter_addcommpassger_lay);
        mShareLay = (RelativeLayout) findViewById(R.id.usercenter_layout_share);
        mBefore_login_lay = (RelativeLayout) findViewById(R.id.before_login_lay);
        mAfter_login_lay = (LinearLayout) findViewById(R.id.after_login_lay);

        mAppInroduct = (RelativeLayout) findViewById(R.id.usercenter_appintro_lay);
        mLoginBtn = (Button) findViewById(R.id.click_login_btn);
        mExitLoginBtn = (Button) findViewById(R.id.btn_exitlogin);
        mUserName = (TextView) findViewById(R.id.usercenter_textview_name);
        mPhoneNum = (TextView) findViewById(R.id.usercenter_textview_phonenum);
        mEmail = (TextView) findViewById(R.id.usercenter_textview_email);
        mModifyPwdIv = (ImageView) findViewById(R.id.usercenter_imageview_modifyuserpwd);
        mVersionUpdateIv = (ImageView) findViewById(R.id.usercenter_imageview_versionupdate);
        mModifyPwdLay = (RelativeLayout) findViewById(R.id.modifyuserpwd_lay);
        mCheckVersionLay = (RelativeLayout) findViewById(R.id.checkupdate_lay);
        mCheckingbar = (ProgressBar) findViewById(R.id.checking_bar);
        mAboutVersion = (TextView) findViewById(R.id.checking_text);
        mLoginBtn.setOnClickListener(onclickListenr);
        mModifyPwdIv.setOnClickListener(onclickListenr);
        mModifyPwdLay.setOnClickListener(onclickListenr);
        mExitLoginBtn.setOnClickListener(onclickListenr);
        mAboutUsIv.setOnClickListener(onclickListenr);
        mAboutUsLay.setOnClickListener(onclickListenr);
        mVersionUpdateIv.setOnClickListener(onclickListenr);
        mCheckVersionLay.setOnClickListener(onclickListenr);
        mAddcommpassgerlay.setOnClickListener(onclickListenr);
        mLayoutSetting = (RelativeLayout) findViewById(R.id.usercenter_layout_setting);
        mLayoutSetting.setOnClickListener(onclickListenr);
        mShareLay.setOnClickListener(onclickListenr);
        mAppInroduct.setOnClickListener(onclickListenr);
        mLayoutWallet = (RelativeLayout) findViewById(R.id.usercenter_layout_wallet);
        mLayoutWallet.setOnClickListener(onclickListenr);
        mAbuotUsNew = (RelativeLayout) findViewById(R.id.usercenter_layout_abutus);
        mAbuotUsNew.setOnClickListener(onclickListenr);

        initUI();
    }

    /**
     * Wraps each red-dot text view in a BadgeView. The array index order here (about-us, service,
     * function, passenger, setting, share, version, wallet) must match the key order in
     * initRedDotShow.
     */
    private void initRedDotView() {
        try {
            mRedAboutUs = (TextView) findViewById(R.id.red_dot_user_aboutus);
            mRedFunction = (TextView) findViewById(R.id.red_dot_user_function);
            mRedPasseger = (TextView) findViewById(R.id.red_dot_user_passeger);
            mRedService = (TextView) findViewById(R.id.red_dot_user_service);
            mRedSetting = (TextView) findViewById(R.id.red_dot_user_setting);
            mRedShare = (TextView) findViewById(R.id.red_dot_user_share);
            mRedVersionUpdate = (TextView) findViewById(R.id.red_dot_user_version);
            mRedWallet = (TextView) findViewById(R.id.red_dot_user_wallet);

            mBadgeView[0] = new BadgeView(this, mRedAboutUs);
            mBadgeView[1] = new BadgeView(this, mRedService);
            mBadgeView[2] = new BadgeView(this, mRedFunction);
            mBadgeView[3] = new BadgeView(this, mRedPasseger);
            mBadgeView[4] = new BadgeView(this, mRedSetting);
            mBadgeView[5] = new BadgeView(this, mRedShare);
            mBadgeView[6] = new BadgeView(this, mRedVersionUpdate);
            mBadgeView[7] = new BadgeView(this, mRedWallet);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides all eight badges, then shows only those whose key RedDotOperation still reports as
     * unread. This is why a badge cleared by a tap disappears on the next resume.
     */
    private void initRedDotShow() {
        try {
            // Walks the whole array, so all eight slots must be filled, or the
            // NullPointerException is caught and the remaining badges stay as they are.
            for (BadgeView b : mBadgeView) {
                b.setBadgePosition(5);
                b.hide();
            }

            // Each key matches the one the tap handler clears for that row, for example "020-035"
            // is shown on slot 0 and cleared by the new about-us row.
            if (RedDotOperation.isShowRedDot("020-035")) {
                mBadgeView[0].show();
            }

            if (RedDotOperation.isShowRedDot("020-034")) {
                mBadgeView[1].show();
            }

            if (RedDotOperation.isShowRedDot("020-021")) {
                mBadgeView[2].show();
            }

            if (RedDotOperation.isShowRedDot("020-022")) {
                mBadgeView[3].show();
            }

            if (RedDotOperation.isShowRedDot("020-030")) {
                mBadgeView[4].show();
            }

            if (RedDotOperation.isShowRedDot("020-029")) {
                mBadgeView[5].show();
            }

            if (RedDotOperation.isShowRedDot("020-033")) {
                mBadgeView[6].show();
            }

            if (RedDotOperation.isShowRedDot("020-023")) {
                mBadgeView[7].show();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Switches between the logged-in and logged-out layouts from ConfigUtils' login flag. When
     * logged in, it may also finish the screen or move on to another one, based on mIsBack.
     */
    void initUI() {
        if (ConfigUtils.isUserLogin(UserCenterActivity.this)) {
            mLoginBtn.setVisibility(View.GONE);
            mLayoutSetting.setClickable(true);
            mAddcommpassgerlay.setVisibility(View.VISIBLE);

            String xmlUserName;
            // Shows the stored user name, or the tips text from ConfigUtils when the name is
            // empty.
            if (!StringUtils.isEmpty(ConfigUtils.getUserName(mContext))) {
                xmlUserName = ConfigUtils.getUserName(mContext);
            } else {
                xmlUserName = ConfigUtils.getUserNameTips(mContext);
            }
            mUserName.setText(xmlUserName);
            mPhoneNum.setText(ConfigUtils.getUserPhoneNum(mContext));
            mEmail.setText(ConfigUtils.getUserEmail(mContext));

            mBefore_login_lay.setVisibility(View.GONE);
            mLayoutWallet.setVisibility(View.VISIBLE);
            mAfter_login_lay.setVisibility(View.VISIBLE);
            mExitLoginBtn.setVisibility(View.VISIBLE);
            mLayoutSetting.setVisibility(View.VISIBLE);

            // The set-password row appears only while ConfigUtils says so. Both password-result
            // paths in onActivityResult switch it off.
            if (ConfigUtils.getShowSPwdLay(mContext)) {
                mModifyPwdLay.setVisibility(View.VISIBLE);
            } else {
                mModifyPwdLay.setVisibility(View.GONE);
            }

            // These codes match the "isBack" value handed to LoginActivity. 4 just closes, 3 opens
            // the passenger list, 5 waits and then closes, and 2 reports an expired order and
            // opens flight search.
            if (mIsBack == 4) {
                // Case 4: a toast, then the screen closes.
                ToastUtil.showMessage(mContext, "登录成功");
                this.finish();
            } else if (mIsBack == 3) {
                // Case 3: opens the passenger list with "loinInt" set to 3, then closes this
                // screen.
                Bundle loginBundle = new Bundle();
                loginBundle.putInt("loinInt", 3);
                ToastUtil.showMessage(mContext, "登录成功");
                qStartActivity(PassengerListActivity.class, loginBundle);
                this.finish();
            } else if (mIsBack == 5) {
                // Case 5: shows a loading dialog for three seconds, then closes.
                ToastUtil.showMessage(mContext, "登录成功");
                final Dialog dialog = new LoadingDialog(mContext, R.style.ProgressDialog,
                        mContext.getResources().getString(R.string.going_to_order));
                dialog.show();
                // 显示加载框三秒后关闭页面
                new AsyncTask<Void, Integer, Void>() {
                    @Override
                    protected Void doInBackground(Void... params) {
                        try {
                            // Sleeps on the AsyncTask's background thread, so the UI thread stays
                            // free while the dialog is showing.
                            Thread.sleep(3000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        return null;
                    }

                    // Runs on the main thread after the 3000 ms sleep, so the dialog can be
                    // dismissed and the activity finished here.
                    @Override
                    protected void onPostExecute(Void result) {
                        dialog.dismiss();
                        UserCenterActivity.this.finish();
                    }
                }.execute();

            } else if (mIsBack == 2) {

                // Case 2: reports that the order has expired, opens flight search and closes this
                // screen.
                ToastUtil.showMessage(mContext, "订单已失效，请重新创建");
                this.qStartActivity(FlightSearchActivity.class);
                this.finish();
            }
        } else {
            // Logged out: hides the setting, passenger, wallet, password and logged-in rows, and
            // shows the login button and logged-out panel.
            mLayoutSetting.setVisibility(View.GONE);
            mLayoutSetting.setClickable(false);
            mAddcommpassgerlay.setVisibility(View.GONE);
            mLoginBtn.setVisibility(View.VISIBLE);
            mAfter_login_lay.setVisibility(View.GONE);
            mExitLoginBtn.setVisibility(View.GONE);
            mBefore_login_lay.setVisibility(View.VISIBLE);
            mLayoutWallet.setVisibility(View.GONE);
            mModifyPwdLay.setVisibility(View.GONE);
        }

    }

    /**
     * Records click "52" with TotalUsaAgent, opens the about page, then runs the base class
     * handling.
     */
    @Override
    public void rightBtnClick() {
        TotalUsaAgent.onClick(mContext, "52", null);
        Intent aboutusIntent = new Intent(this, AboutusActivity.class);

        startActivity(aboutusIntent);
        super.rightBtnClick();
    }

    /**
     * Handles results only when the result code is RESULT_OK. The password-setting flow takes one
     * or two steps: SettingPasswordActivity returns "isneedcheck", where "0" means the phone is
     * already bound and "1" means an SMS check is still needed.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            if (requestCode == SETTING_PASSWORD_CODE) {
                // A null bundle shows the failure toast instead of changing any stored state.
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    String phone = bundle.getString("phone");
                    String isNeedCheck = bundle.getString("isneedcheck");
                    String passWd = bundle.getString("password");
                    // "0": stores the returned phone, marks the phone as bound, hides the
                    // set-password row and redraws. Any other value than "0" or "1" does nothing.
                    if ("0".equals(isNeedCheck)) {
                        ConfigUtils.setUserPhoneNum(mContext, phone);//手机号

                        isBindingPhone = true;
                        TotalUsaAgent.onClick(mContext, "211", null);
                        ConfigUtils.setShowSPwdLay(mContext, false);
                        initUI();
                    } else if ("1".equals(isNeedCheck)) {
                        // "1": forwards the user name, phone and password to the SMS check. Its
                        // result comes back under SMS_CHECK_CODE.
                        Bundle smsBundle = new Bundle();
                        smsBundle.putString("uName", ConfigUtils.getUserName(mContext));
                        smsBundle.putString("uTel", phone);
                        smsBundle.putString("password", passWd);
                        qStartActivityForResult(ShareLoginSmscheckActivity.class, smsBundle, SMS_CHECK_CODE);
                    }
                } else {
                    ToastUtil.showMessage(mContext, "设置密码失败!");
                }
            } else if (requestCode == SMS_CHECK_CODE) {
                // Final step of the SMS path: stores the verified phone from "uTel" and applies
                // the same bound-phone updates as the "0" case.
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    String tel = bundle.getString("uTel");
                    ConfigUtils.setUserPhoneNum(mContext, tel);
                    ConfigUtils.setShowSPwdLay(mContext, false);
                    isBindingPhone = true;
                    initUI();
                } else {
                    ToastUtil.showMessage(mContext, "设置密码失败！");
                }
            }
        }
    }

    /**
     * Sends the installed version code and name, with app type 1, to the "CheckAppVersion"
     * service. The callbacks then update mAboutVersion and mCheckingbar. The check needs
     * mVersionParam, which onResume creates.
     */
    protected void updateApp() {
        mVersionParam.versionCode = PackageUtils.getVersionCode(); // 得到当前应用的版本号
        mVersionParam.versionName = PackageUtils.getVersionName();// 当前应用的版本名称
        mVersionParam.appType = 1;// 应用类型
        LogUtils.e("执行了发起版本更新操作1。。。。。。。。。");
        // The parameter object is serialized with fastjson and passed to StringRequest as a string
        // body.
        StringRequest.start(mContext, JSON.toJSONString(mVersionParam),
                "CheckAppVersion", new ResponseCallback() {
                    @Override
                    public void onSuccess(String result) {
                        LogUtils.e("执行了发起版本更新操作2。。。。。。。。。");

                        try {
                            // A reply that fails to parse, or any other exception here, is
                            // reported to TotalUsaAgent and shown as the no-network text.
                            CheckAppVersionResult jsonResult = JSON.parseObject(result, CheckAppVersionResult.class);
                            // Integer comparison of version codes: for example, local 40 against
                            // server 41 opens the update screen, while 41 against 41 shows the
                            // latest-version text.
                            if (mVersionParam.versionCode < jsonResult.versionCode) {
                                mAboutVersion.setText(NEEDUPDATE);
                                mCheckingbar.setVisibility(View.INVISIBLE);

                                // Passes the download address, remark, force flag and server
                                // version code to CheckAppVersionActivity, which makes the update
                                // decision.
                                mDialogIntent = new Intent(mContext, CheckAppVersionActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("url", jsonResult.updateAddress);
                                bundle.putString("remoutMsg", jsonResult.updateRemark);
                                bundle.putBoolean("isForseUpdatekey", jsonResult.isForceUpdate);
                                bundle.putInt("UpdateCode", jsonResult.versionCode);
                                mDialogIntent.putExtras(bundle);
                                startActivity(mDialogIntent);
                                mAboutVersion.setText(NEEDUPDATE);
                                mCheckingbar.setVisibility(View.INVISIBLE);
                            } else {
                                // Covers the case where the server's code is equal to or lower
                                // than the local one.
                                mCheckingbar.setVisibility(View.INVISIBLE);
                                mAboutVersion.setText(LATESTVERSION);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            TotalUsaAgent.onException(mContext, e);
                            mCheckingbar.setVisibility(View.INVISIBLE);
                            mAboutVersion.setText(NONET);
                        }
                    }

                    // Only logs, so the spinner started by the tap handler is the only progress
                    // shown.
                    @Override
                    public void onLoading(Dialog view) {
                        LogUtils.e("执行了发起版本更新操作3。。。。。。。。。");


                    }

                    @Override
                    public void onError(NAError error) {
                        // A failed request is shown the same way as being offline.
                        mCheckingbar.setVisibility(View.INVISIBLE);
                        mAboutVersion.setText(NONET);
                        LogUtils.e("执行了发起版本更新操作4。。。。。。。。。");
                    }
                });
    }

    /**
     * 控件监听
     */
    class OnclickListener implements View.OnClickListener {
        /**
         * Routes each tap by view id. Branches tied to a badge set redDotPostionString, and that
         * key is cleared after the switch.
         */
        @Override
        public void onClick(View v) {
            // Built before the switch but started only by the password branch when the phone is
            // bound. It carries the user name under "userBD".
            Intent data = new Intent();
            Bundle userBundle = new Bundle();
            userBundle.putString("Username", ConfigUtils.getUserName(mContext));
            data.putExtra("userBD", userBundle);
            data.setClass(UserCenterActivity.this, UpdatePwdActivity.class);
            String redDotPostionString = "";
            switch (v.getId()) {
                // The login result is requested with LOGIN_REQUEST_CODE, but onActivityResult has
                // no branch for it. The screen is redrawn by onResume's initUI call instead.
                case R.id.click_login_btn: // 登录

                    TotalUsaAgent.onClick(mContext, "164", null);
                    Bundle LoginBundle = new Bundle();
                    // Forwards the known return codes 2 to 5 so initUI can act on them after
                    // login. Any other value is sent as 1.
                    if (mIsBack == 4 || mIsBack == 2 || mIsBack == 3 || mIsBack == 5) {
                        LoginBundle.putInt("isBack", mIsBack);
                        qStartActivityForResult(LoginActivity.class, LoginBundle, LOGIN_REQUEST_CODE);
                    } else {
                        LoginBundle.putInt("isBack", 1);
                        qStartActivityForResult(LoginActivity.class, LoginBundle, LOGIN_REQUEST_CODE);
                    }

                    break;
                case R.id.usercenter_imageview_modifyuserpwd:// 设置密码
                case R.id.modifyuserpwd_lay:
                    TotalUsaAgent.onClick(mContext, "60", null);
                    // Bound phone: opens the change-password screen. Otherwise it starts the
                    // set-password flow, but only when a user name is stored, and a blank name
                    // does nothing.
                    if (isBindingPhone) {
                        startActivity(data);
                    } else {
                        String name = ConfigUtils.getUserName(mContext);
                        if (!StringUtils.isEmpty(name)) {
                            Bundle bundle = new Bundle();
                            bundle.putString("username", name);
                            qStartActivityForResult(SettingPasswordActivity.class, bundle, SETTING_PASSWORD_CODE);
                        }
                    }
                    break;

                case R.id.btn_exitlogin: // 退出登录
                    // Logout runs only after the user confirms in the dialog. Cancel does nothing.
                    CommonDialog mCommnDialog = new CommonDialog(mContext, "提示", getResources().getString(R.string.ifLoginout), 0, new CommonDialog.OnCustomDialogListener() {
                        @Override
                        public void clickOk() {
                            // 调用退出接口
                            requestExitLoginParame();
                        }

                        @Override
                        public void clickCancel() {
                        }
                    });
                    mCommnDialog.show();
                    TotalUsaAgent.onClick(mContext, "61", null);
                    break;

                // Shows the checking state first. The offline branch resets it at once, otherwise
                // updateApp's callbacks reset it.
                case R.id.usercenter_imageview_versionupdate:
                case R.id.checkupdate_lay:
                    mAboutVersion.setText(CHECKING);
                    mCheckingbar.setVisibility(View.VISIBLE);
                    mAboutVersion.setVisibility(View.VISIBLE);
                    if (!NetUtil.isNetworkAvailable(UserCenterActivity.this)) {
                        mCheckingbar.setVisibility(View.INVISIBLE);
                        mAboutVersion.setText(NONET);
                    } else {
                        updateApp();
                    }
                    redDotPostionString = "020-033";
                    TotalUsaAgent.onClick(mContext, "56", null);
                    break;
                // The phone icon dials the service number straight away; the row below opens the
                // customer-service screen instead.
                case R.id.usercenter_imageview_aboutus: // 客服电话
                    IntentUtils.call(mContext,
                            getResources().getString(R.string.service_tel));
                    TotalUsaAgent.onClick(mContext, "57", null);
                    break;
                case R.id.usercenter_aboutus_lay:
                    qStartActivity(CustomerServiceActivity.class);

                    TotalUsaAgent.onClick(mContext, "57", null);
                    redDotPostionString = "020-034";

                    break;
                case R.id.usercenter_addcommpassger_lay:
                    Bundle bundle = new Bundle();
                    // Opens the passenger list with "actionType" 4 and "loinInt" 6.
                    bundle.putInt("actionType", 4);
                    bundle.putInt("loinInt", 6);
                    qStartActivity(PassengerListActivity.class, bundle);
                    TotalUsaAgent.onClick(mContext, "59", null);
                    redDotPostionString = "020-022";
                    break;
                case R.id.usercenter_layout_setting:
                    TotalUsaAgent.onClick(mContext, "142", null);
                    qStartActivity(SettingActivity.class);
                    redDotPostionString = "020-030";
                    break;
                case R.id.usercenter_layout_share:
                    qStartActivity(ShareToFriendsActivity.class);
                    TotalUsaAgent.onClick(mContext, "130", null);
                    redDotPostionString = "020-029";
                    break;
                case R.id.usercenter_appintro_lay:
                    TotalUsaAgent.onClick(mContext, "172", null);
                    qStartActivity(AppIntroduction.class);
                    redDotPostionString = "020-021";
                    break;
                case R.id.usercenter_layout_wallet:
                    TotalUsaAgent.onClick(mContext, "145", null);
                    qStartActivity(WalletActivity.class);
                    redDotPostionString = "020-023";
                    break;
                // Opens the about page; this is the row tied to badge slot 0.
                case R.id.usercenter_layout_abutus:
                    Intent aboutusIntent = new Intent(UserCenterActivity.this, AboutusActivity.class);
                    startActivity(aboutusIntent);
                    redDotPostionString = "020-035";
                    break;
                default:
                    break;
            }
            // Runs for every tap; RedDotOperation receives whatever key the branch above left in
            // place.
            RedDotOperation.clearRedDot(mContext, redDotPostionString);
        }

        /**
         * 请求登出服务器接口参数
         */
        protected void requestExitLoginParame() {
            // Offline: an alert offers a retry that calls this method again, or cancel. Online:
            // the logout request is sent.
            boolean isConnected = NetUtil.isNetworkAvailable(mContext);
            if (!isConnected) {
                DialogUtils.showAlert(mContext, R.string.hint, R.string.neterror,
                        R.string.flight_net_error_retry, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // 网络重试
                                requestExitLoginParame();
                            }
                        }, R.string.dialog_cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        });
            } else { // 有网络
                // The name sent is the text currently shown in mUserName, RSA-encrypted by
                // RsaHelper, which can be the tips text when no user name is stored.
                mQuiteLoginParam.uName = RsaHelper.encryptDataFromStr(mUserName.getText().toString()); // 退出的登录名
                mExitLoginParam = JSON.toJSONString(mQuiteLoginParam);  // 转成json格式
                StringRequest.start(mContext, mExitLoginParam, "QuitLogin", new ResponseCallback() {
                    @Override
                    public void onLoading(Dialog view) {
                        StringRequest.showLoadingDialog(R.string.login_out_ing);
                    }

                    // On success, clears the local session (login flags, phone, token, email),
                    // resets isBindingPhone and redraws. initUI repeats the logged-out visibility
                    // changes made here.
                    @Override
                    public void onSuccess(String result) {
                        // The loading dialog opened in onLoading is closed first, before any state
                        // changes.
                        StringRequest.closeLoadingDialog();
                        ConfigUtils.setUserLoginOut(mContext, true);
                        mLoginBtn.setVisibility(View.VISIBLE);
                        mBefore_login_lay.setVisibility(View.VISIBLE);
                        mAfter_login_lay.setVisibility(View.GONE);
                        mExitLoginBtn.setVisibility(View.GONE);
                        mAddcommpassgerlay.setVisibility(View.GONE);
                        mLayoutWallet.setVisibility(View.GONE);
                        mModifyPwdLay.setVisibility(View.GONE);
                        ConfigUtils.setUserLogin(mContext, false);//未登录
                        mLayoutSetting.setVisibility(View.GONE);
                        mLayoutSetting.setClickable(false);
                        ConfigUtils.removeUserPhoneNum(mContext);
                        // The token is first set to an empty value and then removed.
                        ConfigUtils.setToken(mContext, "", false);
                        ConfigUtils.removeToken(mContext);
                        ConfigUtils.removeUserEmail(mContext);
                        // The next logged-in user's password tap will therefore start the
                        // set-password flow until a result marks the phone as bound.
                        isBindingPhone = false;
                        initUI();

                    }

                    // On failure, only an alert is shown and the dialog closed; the local login
                    // state is left unchanged.
                    @Override
                    public void onError(NAError error) {
                        DialogUtils.showAlert(mContext, R.string.hint, R.string.login_out_fail);
                        StringRequest.closeLoadingDialog();
                    }
                });

            }

        }

    }
}
