/*
 * Runs the app's home screen: a grid of entry tiles, an advertisement strip, red-dot badges on the
 * tiles, and background start-up work. onCreate builds the views and badges, registers a network
 * receiver only when offline at launch, reads remote config values, and starts feedback sync,
 * push, and red-package services. onResume looks up the city only if none is saved, then redraws
 * every badge. Each tile gets a press animation from onTouch and a click from OnclickListener,
 * which opens a screen and clears that tile's red-dot key. The static helpers zoomImg and
 * drawNewBitmap do not depend on activity state.
 */
package com.na517.flight;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.igexin.sdk.PushManager;
import com.na517.R;
import com.na517.adsdklib.AdvertiseAgent;
import com.na517.car.SelectCarActivity;
import com.na517.hotel.HotelSearchActivity;
import com.na517.hotel.MyOrdersActivity;
import com.na517.insurance.InsuranceProductListActivity;
import com.na517.insurance.invoice.InsuranceInvoiceListActivity;
import com.na517.message.MessageCenterActivity;
import com.na517.net.NetUtil;
import com.na517.railway.RailwaySearchActivity;
import com.na517.shoukuan.ShouKuanActivity;
import com.na517.uas.TotalUsaAgent;
import com.na517.util.ConfigUtils;
import com.na517.util.LocationUtils;
import com.na517.util.LogUtils;
import com.na517.util.NotifyUtil;
import com.na517.util.PassengersService;
import com.na517.util.PhoneUtils;
import com.na517.util.SPUtils;
import com.na517.util.StringUtils;
import com.na517.util.ToastUtil;
import com.na517.util.UMengParamUtils;
import com.na517.util.config.Appconfig;
import com.na517.util.download.CheckAppVersionService;
import com.na517.util.reddot.RedDotOperation;
import com.na517.util.redpackage.RedPackageTotalService;
import com.na517.util.redpackage.UserRedPackageService;
import com.na517.view.BadgeView;
import com.na517.view.TabLayoutActivity;
import com.na517.weather.WeatherInfoActivity;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.DevReply;
import com.umeng.fb.model.Reply;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * 首页
 */
public class MainActivity extends BaseActivity implements View.OnTouchListener, LocationUtils.LocationSuccessListener {

    /**
     * Created lazily by startLocation and stopped in onLocationSuccess or onStop; it stays null if
     * the saved city was already known, which is why onStop checks for null.
     */
    private LocationUtils mLocationUtil = null; // 定位工具类

    // 初始化定义组件
    private RelativeLayout mBookHotel, mBookLayout, mCarLayout, mOrderLayout, mUsercenterLayout,
            mMyMsgLayout, mOpinionLayout,mRailwayLay,mShareGiftLayout, mWeatherLayout, mInsuranceLayout,  mShouKuanLayout;

    //广告的区域
    private LinearLayout mMainAdShow;

    // 定位用
    private SPUtils mSPWeather;
    /**
     * Must be assigned before mHandlerandlerFeedBack handles its message, because the handler
     * reads it without a null check; startFeedBackMessage sets it before starting the thread that
     * posts that message.
     */
    public FeedbackAgent mAgent = null;
    /**
     * Milliseconds the feedback thread sleeps after posting its single sync request: 60 * 1000 =
     * 60000, one minute.
     */
    public final static int FEEDBACKTIME = 60 * 1000;
    //设置IS_QUIET_DOWNLOAD是UMENG的字段
    public static String IS_QUIET_DOWNLOAD="1";
    /**
     * Overwritten by getDownLoadUmengData from a remote config string; it falls back to 1 when
     * that string is empty or is not an integer.
     */
    public static int ENABLE_QUIET_DOWNLOAD=1;

    /**
     * Stays null unless the device was offline when onCreate ran, since registReceiver is only
     * called in that case.
     */
    public NetConnChangeReceiver mNetChangeReceiver;

    //广告位的编号
    private String[] mAdLocNum={"01030000000","01030000002","01030000003","01030000004","01030000005","01030000006"};

    //红点的显示
    private TextView mRedDotCar, mRedDotHotel, mRedDotMsg, mRedDotOrders;
    private TextView mRedDotRed, mRedDotShouKuan, mRedDotSuggest, mRedDotWeahter;
    private View mRedDotFlight, mRedDotInsurance, mRedDotRailway;
    private TextView mRedDotUser;


    /**
     * Fixed slots filled by initRedDotView and read by index in initRedDotShow: 0 car, 1 flight, 2
     * hotel, 3 insurance, 4 message, 5 orders, 6 railway, 7 red package, 8 payment collection, 9
     * suggestion, 10 weather, 11 user.
     */
    private BadgeView[] mBadgeView = new BadgeView[12];

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // All start-up steps share one try, so an exception in an early step skips every later
        // one; for example, a failure in initUI leaves the badges, feedback sync, push and
        // services unstarted.
        try{
            initUI();
            initRedDotView();
            // The connectivity receiver is registered only when there is no network at launch, so
            // services it starts on reconnect are not started twice when the app opens online.
            if (NetUtil.isNetworkAvailable(this) == false) {
                registReceiver();
            }
            // 首页引导提示
            showTipGuide(mMyMsgLayout, R.drawable.icon_guid_flight_change,
                    Gravity.TOP, -16, 1, 1);
            startFeedBackMessage();
            getDownLoadUmengData();
            PushManager.getInstance().initialize(this.getApplicationContext());
            initOnlineType();
            startRedPackageService();
            RedDotOperation.getRedDotDataFromService(mContext);
        } catch (Exception e) {
            LogUtils.i("TTTTTTTTTTTT", "在mainActivity中出现异常");
            e.printStackTrace();
            TotalUsaAgent.onException(mContext, e);
        }
    }

    /**
     * Resets the suggestion-screen flag, creates the feedback agent, then uses a background thread
     * to post one message to mHandlerandlerFeedBack, which runs the actual sync on the main
     * thread.
     */
    private void startFeedBackMessage() {
        try {
            // With this flag false, replies that arrive during the sync raise a notification and a
            // badge instead of being treated as already seen on the suggestion screen.
            SuggestActivity.SUGGEST_ACTIVITY_IS_SHOW = false;

            mAgent = new FeedbackAgent(this);

            /**
             * 开启一个后台线程，触发一次 sync数据后等待一分钟
             */
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Posts to a Handler that was created on the main thread, so the sync and
                        // its callbacks that touch badges run on the UI thread, not on this
                        // worker.
                        mHandlerandlerFeedBack.sendEmptyMessage(1);
                        Log.e("", "startFeedBackMessage sleep");
                        Thread.sleep(FEEDBACKTIME);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            });
            thread.start();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Loads two remote config values into the static fields and falls back to defaults. An empty
     * quiet-download string becomes "1"; an enable value of "0" parses to 0, while a non-numeric
     * value such as "abc" throws and the catch resets both fields to their defaults.
     */
    private void getDownLoadUmengData() {
        try {
            IS_QUIET_DOWNLOAD = UMengParamUtils.getUMengIsQuietDownload(mContext);
            if(StringUtils.isEmpty(IS_QUIET_DOWNLOAD)){
                IS_QUIET_DOWNLOAD="1";
            }
            LogUtils.e("mxk","getUmengData IS_QUIET_DOWNLOAD="+IS_QUIET_DOWNLOAD);
            String enable= UMengParamUtils.getUMengEnableQuietDownLoad(mContext);
            LogUtils.e("mxk","getUmengData enable="+enable);
            // An empty value means 1 (enabled); otherwise the text must parse as an int, and a
            // parse failure is handled by the catch below.
            if(StringUtils.isEmpty(enable)){
                ENABLE_QUIET_DOWNLOAD=1;
            }else{
                ENABLE_QUIET_DOWNLOAD=Integer.parseInt(enable);
            }
        } catch (Exception e) {
            // Resets both fields together, so a parse failure on the second value also undoes the
            // first value read above.
            e.printStackTrace();
            IS_QUIET_DOWNLOAD="1";
            ENABLE_QUIET_DOWNLOAD=1;
        }
    }

    /**
     * 根据UMENG的在线参数设置 Appconfig.ONLINE_TYPE
     */
    private void initOnlineType() {
        // Refreshes the Umeng online config, then reads "OnlineType". An empty value leaves
        // Appconfig.ONLINE_TYPE at its current value, and a non-numeric value falls to the catch
        // and becomes 1.
        try {
            MobclickAgent.updateOnlineConfig(mContext);
            String sOnline = MobclickAgent.getConfigParams(mContext, "OnlineType");
            if (!StringUtils.isEmpty(sOnline)) {
                Appconfig.ONLINE_TYPE = Integer.parseInt(sOnline);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Appconfig.ONLINE_TYPE = 1;
        }
        LogUtils.e("mxk", "initOnlineType Appconfig.ONLINE_TYPE=" +Appconfig.ONLINE_TYPE);
    }

    /**
     * Always starts the overall red-package service; the per-user red-package and passenger
     * services start only when a user name is stored and the user is marked as logged in.
     */
    private void startRedPackageService(){
        Intent intent = new Intent(this, RedPackageTotalService.class);
        this.startService(intent);
        if(!StringUtils.isEmpty(ConfigUtils.getUserName(mContext))&& ConfigUtils.isUserLogin(mContext)){
            Intent userRedPackageIntent = new Intent(this, UserRedPackageService.class);
            this.startService(userRedPackageIntent);
            Intent passengerIntent = new Intent(this, PassengersService.class);
            this.startService(passengerIntent);
        }
    }

    /**
     * Runs on every return to the home screen, so location lookup and badge state are rechecked
     * each time, not only at creation.
     */
    @Override
    public void onResume(){
        super.onResume();
        // Location is started only while the saved "currentCity" is blank; once onLocationSuccess
        // stores a city, later resumes skip the lookup.
        mSPWeather=new SPUtils(mContext,"weather");
        LogUtils.d("TL", "onResume");
        if("".equals(mSPWeather.getValue("currentCity", ""))){
            startLocation();
        }
        // Badges are drawn before key "038" is cleared, so the home-bar badge for that key can
        // still show on this resume, and the clear affects later redraws.
        initRedDotShow();
        RedDotOperation.clearRedDot(mContext,"038");
    }

    /**
     * Inflates the layout, hides the title bar's left button, binds the twelve tiles, requests
     * advertisements into the ad container, and attaches the touch and click listeners.
     */
    private void initUI(){
        // 初始化UI界面
        setContentView(R.layout.activity_main1);
        mTitleBar.setLeftBtnUnVisible();

        setTitleBarVisiable(true);

        mBookHotel = (RelativeLayout) findViewById(R.id.home_layout_hotel);
        mBookLayout = (RelativeLayout) findViewById(R.id.home_layout_book);
        mCarLayout = (RelativeLayout) findViewById(R.id.home_layout_car);
        mOrderLayout = (RelativeLayout) findViewById(R.id.home_layout_order);
        mOpinionLayout = (RelativeLayout) findViewById(R.id.home_layout_opinion);
        mUsercenterLayout = (RelativeLayout) findViewById(R.id.home_layout_usercenter);
        mMyMsgLayout = (RelativeLayout) findViewById(R.id.home_layout_my_msg);
        mRailwayLay=(RelativeLayout)findViewById(R.id.home_layout_railway);

        mShareGiftLayout=(RelativeLayout)findViewById(R.id.home_share_redpackage);
        mWeatherLayout=(RelativeLayout)findViewById(R.id.home_weather_layout);
        mInsuranceLayout=(RelativeLayout)findViewById(R.id.home_layout_insurance);
        mShouKuanLayout = (RelativeLayout) findViewById(R.id.home_layout_shoukuan);

        mMainAdShow =(LinearLayout) findViewById(R.id.fl_container);
        // LinkedHashMap keeps insertion order, so the default images are passed in the order
        // listed, each paired with an action string that is sometimes empty.
        Map<Integer,String> defAdRes= new LinkedHashMap<Integer, String>();
        defAdRes.put(R.drawable.img_croptravel_tab,"");
        defAdRes.put(R.drawable.img_car_tab,"action:open_car_search");
        defAdRes.put(R.drawable.img_job_tab,"action:insurance_purchase_tip");
        defAdRes.put(R.drawable.home_hotel,"action:open_hotel_search");
        defAdRes.put(R.drawable.home_log2,"action:open_user_register");
        defAdRes.put(R.drawable.feature_1,"");
        // Receives the container, the location codes in mAdLocNum, a loading drawable, a width and
        // a height, and the default images to show.
        AdvertiseAgent.getAdvertisements(
                this,
                mMainAdShow,
                mAdLocNum,
                R.drawable.loading_animation_ad,
                720, 312,
                defAdRes
        );

        // A single listener instance serves every tile and switches on the view id.
        OnclickListener onclickListenr = new OnclickListener();

        // Touch listeners only animate the press; onTouch returns the activity's own touch result,
        // so the click listeners below still receive the tap.
        mBookHotel.setOnTouchListener(this);
        mBookLayout.setOnTouchListener(this);
        mCarLayout.setOnTouchListener(this);
        mOrderLayout.setOnTouchListener(this);
        mUsercenterLayout.setOnTouchListener(this);
        mMyMsgLayout.setOnTouchListener(this);
        mOpinionLayout.setOnTouchListener(this);
        mRailwayLay.setOnTouchListener(this);
        mShareGiftLayout.setOnTouchListener(this);
        mWeatherLayout.setOnTouchListener(this);
        mInsuranceLayout.setOnTouchListener(this);
        mShouKuanLayout.setOnTouchListener(this);
        mBookHotel.setOnClickListener(onclickListenr);
        mBookLayout.setOnClickListener(onclickListenr);
        mCarLayout.setOnClickListener(onclickListenr);
        mOrderLayout.setOnClickListener(onclickListenr);
        mOpinionLayout.setOnClickListener(onclickListenr);
        mUsercenterLayout.setOnClickListener(onclickListenr);
        mMyMsgLayout.setOnClickListener(onclickListenr);
        mShareGiftLayout.setOnClickListener(onclickListenr);
        mWeatherLayout.setOnClickListener(onclickListenr);
        mRailwayLay.setOnClickListener(onclickListenr);
        mBookHotel.setOnClickListener(onclickListenr);
        mShouKuanLayout.setOnClickListener(onclickListenr);
        mInsuranceLayout.setOnClickListener(onclickListenr);
    }

    /**
     * Finds each badge anchor view and wraps it in a BadgeView at the index used by
     * initRedDotShow. If a lookup fails, the catch leaves the remaining slots null, and
     * initRedDotShow then stops at the first null entry.
     */
    private void initRedDotView() {
        try {
            mRedDotCar = (TextView) findViewById(R.id.red_dot_home_car);
            mRedDotFlight = (TextView) findViewById(R.id.red_dot_home_flight);
            mRedDotHotel = (TextView) findViewById(R.id.red_dot_home_hotel);
            mRedDotInsurance = (TextView) findViewById(R.id.red_dot_home_insurance);
            mRedDotMsg = (TextView) findViewById(R.id.red_dot_home_msg);
            mRedDotOrders = (TextView) findViewById(R.id.red_dot_home_orders);
            mRedDotRailway = (TextView) findViewById(R.id.red_dot_home_railway);
            mRedDotRed = (TextView) findViewById(R.id.red_dot_home_redpackage);
            mRedDotShouKuan = (TextView) findViewById(R.id.red_dot_home_shoukuan);
            mRedDotSuggest = (TextView) findViewById(R.id.red_dot_home_suggest);
            mRedDotUser = (TextView) findViewById(R.id.red_dot_home_user);
            mRedDotWeahter = (TextView) findViewById(R.id.red_dot_home_weather);

            // The index order here must match the index checks in initRedDotShow; swapping two
            // lines would show one tile's dot on another tile.
            mBadgeView[0] = new BadgeView(this, mRedDotCar);
            mBadgeView[1] = new BadgeView(this, mRedDotFlight);
            mBadgeView[2] = new BadgeView(this, mRedDotHotel);
            mBadgeView[3] = new BadgeView(this, mRedDotInsurance);
            mBadgeView[4] = new BadgeView(this, mRedDotMsg);
            mBadgeView[5] = new BadgeView(this, mRedDotOrders);
            mBadgeView[6] = new BadgeView(this, mRedDotRailway);
            mBadgeView[7] = new BadgeView(this, mRedDotRed);
            mBadgeView[8] = new BadgeView(this, mRedDotShouKuan);
            mBadgeView[9] = new BadgeView(this, mRedDotSuggest);
            mBadgeView[10] = new BadgeView(this, mRedDotWeahter);
            mBadgeView[11] = new BadgeView(this, mRedDotUser);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Hides every home-screen and home-bar badge, then shows each one whose red-dot key or keys
     * are set. Because everything starts hidden, a badge whose key was cleared since the last call
     * disappears.
     */
    private void initRedDotShow() {
        try {
            // The bottom-bar badges are shared through TabLayoutActivity; the code below uses
            // indices 2 and 3, so that array needs at least four entries.
            BadgeView[] mHomebarBadge = TabLayoutActivity.getBadgeViews();

            // setBadgePosition(2) is applied on every pass before hide, so each badge has the same
            // position whatever it was set to before.
            for (BadgeView badge : mBadgeView) {
                badge.setBadgePosition(2);
                badge.hide();
            }

            for (BadgeView badge : mHomebarBadge) {
                badge.setBadgePosition(2);
                badge.hide();
            }

            // Most tiles map to one key; flight uses "005" or "037", orders "007" or "036", and
            // user "020" or "040", so either key shows the badge.
            if (RedDotOperation.isShowRedDot("002")) {
                mBadgeView[0].show();
            }

            if (RedDotOperation.isShowRedDot("005")
                    ||RedDotOperation.isShowRedDot("037")) {
                mBadgeView[1].show();
            }
            if (RedDotOperation.isShowRedDot("001")) {
                mBadgeView[2].show();
            }
            if (RedDotOperation.isShowRedDot("004")) {
                mBadgeView[3].show();
            }

            LogUtils.e("mxk","MainActivity msg ConfigUtils.getRead(mContext)="+ConfigUtils.getRead(mContext));
            LogUtils.e("mxk","MainActivity msg ConfigUtils.getMyMsgIsRead(mContext)="+ConfigUtils.getMyMsgIsRead(mContext));
            LogUtils.e("mxk","MainActivity msg isShow="+RedDotOperation.isShowRedDot("017"));
            // The message badge also shows from two ConfigUtils read flags, not only from key
            // "017", so clearing "017" on click alone may leave it visible.
            if(RedDotOperation.isShowRedDot("017")
               || ConfigUtils.getRead(mContext)||ConfigUtils.getMyMsgIsRead(mContext)){
                mBadgeView[4].show();
            }
            if (RedDotOperation.isShowRedDot("007")
                    ||RedDotOperation.isShowRedDot("036")) {
                mBadgeView[5].show();
            }
            if (RedDotOperation.isShowRedDot("003")) {
                mBadgeView[6].show();
            }
            if (RedDotOperation.isShowRedDot("006")) {
                mBadgeView[7].show();
            }
            if (RedDotOperation.isShowRedDot("014")) {
                mBadgeView[8].show();
            }
            if (RedDotOperation.isShowRedDot("015")) {
                mBadgeView[9].show();
            }
            if (RedDotOperation.isShowRedDot("016")) {
                mBadgeView[10].show();
            }
            // 用户中心红点显示
            if (RedDotOperation.isShowRedDot("020")
                    || RedDotOperation.isShowRedDot("040")) {
                mBadgeView[11].show();
            }

            // 首页底部bar红点显示
            if (RedDotOperation.isShowRedDot("039")) {
                // Bottom bar: key "039" drives slot 3 and key "038" drives slot 2.
                mHomebarBadge[3].show();
            }

            if (RedDotOperation.isShowRedDot("038")) {
                mHomebarBadge[2].show();
            }
        } catch (Exception e) {

            // Any exception, such as a null badge slot, stops the method partway, leaving later
            // badges hidden after the hide loops have run.
            e.printStackTrace();
        }



    }

    /**
     * 监听 网络变化
     */
    private void registReceiver() {
        // Listens for connectivity broadcasts; the receiver gets the activity as context when
        // registered here.
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        mNetChangeReceiver = new NetConnChangeReceiver();
        registerReceiver(mNetChangeReceiver, filter);
    }

    /**
     * Static, so it holds no reference to the activity and works only from the context passed to
     * onReceive.
     */
    public static class NetConnChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // Every connectivity broadcast shows one of two toasts, so each change is reported
                // to the user.
                if (!NetUtil.isNetworkAvailable(context)) {
                    Toast.makeText(context, "网络已经断开", Toast.LENGTH_LONG).show();
                } else {
                    Intent serviceIntent = new Intent(context, CheckAppVersionService.class);
                    context.startService(serviceIntent);

                    // The total red-package service is restarted only when its static result is
                    // still null, which avoids fetching again once data is loaded.
                    if (ShareRedPackageActivity.RED_PACKAGE_TOTAL_INFO == null) {
                        Intent serviceIntent1 = new Intent(context, RedPackageTotalService.class);
                        context.startService(serviceIntent1);
                    }

                    // The same login condition as startRedPackageService: a stored user name and a
                    // logged-in flag are both required.
                    if (!StringUtils.isEmpty(ConfigUtils.getUserName(context))&& ConfigUtils.isUserLogin(context)) {
                        Intent serviceIntent1 = new Intent(context, UserRedPackageService.class);
                        context.startService(serviceIntent1);
                    }

                    Toast.makeText(context, "网络已经连接", Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
    /**
     * Scales by independent x and y factors, so the aspect ratio is not kept. For example,
     * 1440x624 to 720x312 gives factors 0.5 and 0.5, while 1440x624 to 720x720 gives 0.5 and about
     * 1.15. A null source returns null.
     */
    public static Bitmap zoomImg(Bitmap bm, int newWidth, int newHeight) { // 图片缩放
        // 获得图片的宽高
        if (bm == null) {
            return null;
        }
        int width = bm.getWidth();
        int height = bm.getHeight();
        // 计算缩放比例
        float scaleWidth = ((float) newWidth) / width;
        // Float division is needed here; with ints, 720 / 1440 would be 0 and the bitmap would
        // collapse.
        float scaleHeight = ((float) newHeight) / height; // 缩放图片动作
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight); // 产生缩放后的Bitmap对象
        // Passing a scaling matrix with the full source rectangle produces the target size; the
        // last argument turns on filtering for smoother results.
        android.graphics.Bitmap resizeBitmap = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true); // 实现图片的缩放

        return resizeBitmap;
    }

    /**
     * @param oriBitmap
     *            : 原始基础图片
     * @param paint
     *            : 画笔【携带文字样式】
     * @param content
     *            : 需要在图中添加的文字
     * @param location_X
     *            : 需要添加文字的位置x
     * @param location_Y
     *            : 需要添加文字的位置y
     * @return
     */
    public static Bitmap drawNewBitmap(Bitmap oriBitmap, Paint paint, String content, float location_X, float location_Y) {

        // oriBitmap and content must be non-null; only paint is checked for null, and that check
        // comes after the width and height are read.
        int width = oriBitmap.getWidth();
        int hight = oriBitmap.getHeight();

        if (paint == null) {
            return null;
        }
        float fontSpace = paint.getFontSpacing();
        float fontLength = content.length() * fontSpace;
        float fontSize = paint.getTextSize();
        // The text width is estimated as character count times font spacing. For example, 5
        // characters at spacing 20 give 100, which is rejected on an 80-pixel-wide bitmap, as is
        // any negative x.
        if (fontLength > width || location_X < 0) {
            return null;
        }
        // y is the text baseline, so it must be at least the text size for the glyphs to fit above
        // it. With size 24, y = 20 returns null and y = 30 is accepted.
        if (fontSize > hight || location_Y - fontSize < 0) {
            return null;
        }

        // create a bitmap for drawing string
        Bitmap tempBitmap = Bitmap.createBitmap(width, hight, Bitmap.Config.ARGB_8888);
        // create a canvas linked with bitmap
        Canvas canvas = new Canvas(tempBitmap);
        Rect src = new Rect(0, 0, width, hight);// 图片
        Rect dst = new Rect(0, 0, width, hight);// 目标区域

        // The original is copied 1:1 into a new ARGB_8888 bitmap first, so the caller's bitmap is
        // not modified; the text is then drawn on the copy.
        canvas.drawBitmap(oriBitmap, src, dst, paint);
        canvas.drawText(content, location_X, location_Y, paint);

        canvas.save(Canvas.ALL_SAVE_FLAG);
        canvas.restore();
        return tempBitmap;
    }
    /**
     * Created during construction on the main thread, so it is bound to the main looper. Each
     * message runs one feedback sync whose callbacks may update badges and post a notification.
     */
    private Handler mHandlerandlerFeedBack = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Log.e("", "start agent.sync");
            // Read when the message arrives; startFeedBackMessage assigns mAgent before starting
            // the thread that sends the message.
            final FeedbackAgent agent = mAgent;
            agent.getDefaultConversation().sync(new Conversation.SyncListener() {

                @Override
                public void onSendUserReply(List<Reply> replies) {
                }

                @Override
                public void onReceiveDevReply(List<DevReply> devReplies) {
                    // Only a non-empty reply list triggers anything; with null or empty input, the
                    // screen and notifications are left unchanged.
                    if (devReplies != null && devReplies.size() > 0) {

                        // 系统后台通知
                        if (!SuggestActivity.SUGGEST_ACTIVITY_IS_SHOW) {
                            //设置意见反馈红点显示
                            RedDotOperation.updateSuggestRedDot(mContext);
                            // The suggestion red dot is updated first, so this redraw shows the
                            // suggestion badge (slot 9) at once.
                            initRedDotShow();
                            // 反馈信息
                            DevReply devReply = devReplies.get(devReplies.size() - 1);
                            String content = "您的意见反馈得到回复了:" + devReply.getContent();
                            String titel = "出行助手";
                            Intent intent = new Intent(MainActivity.this, SuggestActivity.class);
                            // Only the last reply's text goes into the notification. A random
                            // request code gives each notification its own PendingIntent, so
                            // FLAG_UPDATE_CURRENT does not overwrite an earlier pending
                            // notification.
                            PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(),
                                    UUID.randomUUID().hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
                            NotifyUtil.startCommonNotify(mContext, titel, content, pendingIntent);
                        }
                    }
                }
            });
        }
    };

    /**
     * Shrinks the tile about its centre on press and restores it on release; other actions run no
     * animation.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // 手指移动效果
        if (event.getAction() == MotionEvent.ACTION_DOWN) { // 手指按下时触发
            // Scales from full size to 92% wide and 93% tall over 300 ms; the release animation
            // reverses these exact factors over 200 ms, so the two must change together.
            ScaleAnimation animationScale = new ScaleAnimation(1.0f, 0.92f, 1.0f, 0.93f, Animation.RELATIVE_TO_SELF,
                    0.50f, Animation.RELATIVE_TO_SELF, 0.5f);
            animationScale.setDuration(300);
            // Fill-after keeps the shrunken size once the animation ends, until the release
            // animation replaces it.
            animationScale.setFillAfter(true);
            v.startAnimation(animationScale);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {// 手指抬起时触发

            ScaleAnimation animationScale = new ScaleAnimation(0.92f, 1.0f, 0.93f, 1.0f, Animation.RELATIVE_TO_SELF,
                    0.50f, Animation.RELATIVE_TO_SELF, 0.5f);
            animationScale.setDuration(200);
            animationScale.setFillAfter(true);
            v.startAnimation(animationScale);
        }
        // Returning the activity's onTouchEvent result instead of true leaves the event to the
        // view, so its OnClickListener still fires.
        return super.onTouchEvent(event);
    }

    /**
     * 获得定位的城市
     *
     */
    private void startLocation() {
        // Location starts only if the network is connected or GPS is on; otherwise onLocationFail
        // is called directly, which only logs.
        mSPWeather = new SPUtils(mContext, "weather");
        try {
            LogUtils.d("TL", "天气：准备定位");
            mLocationUtil = new LocationUtils();
            mLocationUtil.setOnLocationSuccess(this);
            if(PhoneUtils.isNetworkConnected(mContext)||PhoneUtils.isGPSOPen()){
                LogUtils.d("TL", "天气：开始定位");
                mLocationUtil.startLocation();
            }else {
                onLocationFail();
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.d("TL", "天气：Exception定位失败");
        }
    }

    /**
     * Stores the city in the "weather" prefs with everything from the first "市" onward removed,
     * e.g. "成都市" becomes "成都". An empty city leaves the saved value blank, so onResume tries again
     * next time.
     */
    @Override
    public void onLocationSuccess(BDLocation location) {
        try {
            if (location == null) {
                LogUtils.d("TL", "天气：location == null定位失败");
            } else {
                mLocationUtil.stopLocation();
                String locationCity = location.getCity();
                LogUtils.d("TL", "天气：定位成功");
                if (!StringUtils.isEmpty(locationCity)) {
                    mSPWeather = new SPUtils(mContext, "weather");
                    // split("市")[0] keeps only the text before the first "市"; a name without it is
                    // stored unchanged.
                    mSPWeather.setValue("currentCity", locationCity.split("市")[0]);
                }
            }
        } catch (Exception e) {
            e.getStackTrace();
            LogUtils.d("TL", "天气：2定位失败");
        }

    }

    /**
     * Only logs; the saved city stays empty, so the next onResume starts location again.
     */
    @Override
    public void onLocationFail() {
        LogUtils.d("TL", "天气：onLocationFail定位失败");
    }

    /**
     * Each case opens its screen, usually records a click event, and sets the red-dot key that is
     * cleared after the switch. Flight, orders and user also clear a second key that feeds the
     * same badge.
     */
    class OnclickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Stays empty for any view id not handled below, and this value is then passed to
            // clearRedDot.
            String redDotPostionString="";
            switch (v.getId()) {

                // 预订酒店
                case R.id.home_layout_hotel:

                    TotalUsaAgent.onClick(mContext, "214", null);
                    startActivity(new Intent(MainActivity.this, HotelSearchActivity.class));

                    redDotPostionString="001";
                    break;
                case R.id.home_layout_railway:
                    TotalUsaAgent.onClick(mContext, "235", null);
                    startActivity(new Intent(MainActivity.this, RailwaySearchActivity.class));

                    redDotPostionString="003";
                    break;
                case R.id.home_layout_insurance:
                    redDotPostionString="004";
                    TotalUsaAgent.onClick(mContext, "413", null);//统计埋点
                    qStartActivity(InsuranceProductListActivity.class);
                    break;

                case R.id.home_share_redpackage:

                    TotalUsaAgent.onClick(mContext, "114", null);//统计埋点
                    redDotPostionString="006";
                    if (!ConfigUtils.isUserLogin(mContext)) {
                        ToastUtil.showMessage(mContext, "抢红包需登录才可操作！");
                        Bundle bundle = new Bundle();
                        bundle.putInt("isBack", 4);
                        qStartActivity(UserCenterActivity.class, bundle);
                    } else {
                        qStartActivity(ShareRedPackageActivity.class);
                    }

                    break;
                case R.id.home_layout_order:
                    TotalUsaAgent.onClick(mContext, "1", null);
                    startActivity(new Intent(MainActivity.this, MyOrdersActivity.class));
                    redDotPostionString="007";
                    RedDotOperation.clearRedDot(mContext,"036");
                    break;
                case R.id.home_layout_opinion:
                    TotalUsaAgent.onClick(mContext, "3", null);
                    startActivity(new Intent(MainActivity.this, SuggestActivity.class));
                    redDotPostionString="015";
                    break;
                case R.id.home_weather_layout:
                    redDotPostionString="016";
                    TotalUsaAgent.onClick(mContext, "297", null);//统计埋点
                    qStartActivity(WeatherInfoActivity.class);
                    break;


                // 预订汽车
                case R.id.home_layout_car:
                    startActivity(new Intent(MainActivity.this, SelectCarActivity.class));

                    redDotPostionString="002";
                    break;

                case R.id.home_layout_book:
                    TotalUsaAgent.onClick(mContext, "2", null);
                    startActivity(new Intent(MainActivity.this, FlightSearchActivity.class));
                    redDotPostionString="005";
                    RedDotOperation.clearRedDot(mContext,"037");
                    break;

                // 收款
                case R.id.home_layout_shoukuan:
                    redDotPostionString="014";
                    TotalUsaAgent.onClick(mContext, "456", null);//统计埋点
                    qStartActivity(ShouKuanActivity.class);
                    break;

                case R.id.home_layout_my_msg:
                    redDotPostionString="017";
                    TotalUsaAgent.onClick(mContext, "234", null);// 统计埋点
                    Intent intent = new Intent(getApplicationContext(), MessageCenterActivity.class);
                    intent.putExtra("IsOpenOfHome", true);
                    startActivity(intent);
                    break;

                case R.id.home_layout_usercenter://-- 用户--

                    // When not logged in, this returns before the common clear at the end, so the
                    // user tile's red dots "020" and "040" stay set until a logged-in click.
                    if (!ConfigUtils.isUserLogin(mContext)) { // 判断是否登录
                        ToastUtil.showMessage(mContext, "您未登录，请登陆后进行申领");
                        qStartActivity(LoginActivity.class);
                        return;
                    }
                    TotalUsaAgent.onClick(mContext, "473", null);// 统计埋点
                    startActivity(new Intent(MainActivity.this, InsuranceInvoiceListActivity.class));
                    redDotPostionString="020";
                    // The user badge also shows for "040", so that key is cleared here alongside
                    // "020".
                    RedDotOperation.clearRedDot(mContext,"040");
                    break;

            }
            //统一清除按钮下的红点
            RedDotOperation.clearRedDot(mContext,redDotPostionString);
        }
    }


    /**
     * Left empty, so no result from a started screen is handled here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Needed because the locator exists only if startLocation ran, which it skips when a city
        // is already saved.
        if (null != mLocationUtil) {
            mLocationUtil.stopLocation();
        }
    }
}
