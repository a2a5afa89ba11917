/*
 * Runs the flight order form: it collects passengers, a contact, optional itinerary delivery and
 * casualty insurance, keeps a running price footer up to date, and submits the booking. On open,
 * onCreate reads the intent extras and online mail and insurance settings, builds the views,
 * restores saved form data, and starts a seat check that ends on the server reply or a timeout.
 * Passengers and contacts chosen on other screens come back through onNewIntent.
 * mListPassengerDatas and mListPassengerLayouts are parallel lists, and every change ends in
 * setOrderPricetData(getOrderPriceSum(), size, getOrderProfits()). Submitting runs createOrder,
 * checkOrderInfo, fillOrderData, the local repeat check, startBook (BookTicket), a price
 * comparison and coupon lookup, then either PayConfirmActivity or the balance cashier in payByYUE.
 */
package com.na517.flight;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.na517.Na517App;
import com.na517.R;
import com.na517.cashier.model.CaBTCModel;
import com.na517.cashier.model.CaCTBModel;
import com.na517.cashier.model.CaOrderAndPayModel;
import com.na517.cashier.model.CaOrderInfoModel;
import com.na517.cashier.util.CaPostCashierUtil;
import com.na517.common.AddUpdatePassengerActivity;
import com.na517.common.ChoiceContactListActivity;
import com.na517.common.CommonDialog;
import com.na517.common.CustomDialogActivity;
import com.na517.common.SelectMailTypeActivity;
import com.na517.common.ShowAddressActivity;
import com.na517.model.ContactInfo;
import com.na517.model.Contacts;
import com.na517.model.Insurance;
import com.na517.model.Mail;
import com.na517.model.OrderInfo;
import com.na517.model.Passenger;
import com.na517.model.PayResultShareInfo;
import com.na517.model.PriceInfo;
import com.na517.model.param.BaseContactsParam;
import com.na517.model.param.BookTicketParam;
import com.na517.model.param.DeliveryInfoParam;
import com.na517.model.param.FlightSeatParam;
import com.na517.model.param.RepateBookTicketParam;
import com.na517.model.param.ValidCabinParam;
import com.na517.model.param.VoyageInfoParam;
import com.na517.model.response.FlightSeatResult;
import com.na517.model.response.OrderBaseResult;
import com.na517.model.response.OrderInfoData;
import com.na517.model.response.OrderInfoResult;
import com.na517.model.response.TicketMsg;
import com.na517.model.response.UseAbleCouponsResult;
import com.na517.net.NAError;
import com.na517.net.ResponseCallback;
import com.na517.net.ErrorMessages;
import com.na517.net.StringRequest;
import com.na517.pay.model.NaInnerPayInfo;
import com.na517.uas.TotalUsaAgent;
import com.na517.util.ConfigUtils;
import com.na517.util.CopyUtils;
import com.na517.util.DialogUtils;
import com.na517.util.InsuranceUtils;
import com.na517.util.LogUtils;
import com.na517.util.PhoneUtils;
import com.na517.util.SPUtils;
import com.na517.util.StringUtils;
import com.na517.util.TimeUtil;
import com.na517.util.ToastUtil;
import com.na517.util.UMengParamUtils;
import com.na517.util.adapter.PassengerAdapter;
import com.na517.util.finaldb.AirLineFinalUtil;
import com.na517.util.finaldb.RepateOrderFinalDBImpl;
import com.na517.util.onlineconfig.OnlineConfigUtils;
import com.na517.view.DialogTipView;
import com.na517.view.FlightOfficialTypePriceView;
import com.na517.view.SelectSendTypeDialog;
import com.na517.view.SwichSlideView;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONObject;

/**
 * 创建订单
 */
@SuppressLint("InflateParams")
public class CreateOrderActivity extends BaseActivity implements OnClickListener {
    /**
     * Intent extra key for the edited passenger that the edit screen sends back when onNewIntent
     * handles action type 1.
     */
    public static final String PASSGENER = "passengers";// 添加乘机人
    /**
     * Intent extra key for the passenger object being replaced. updatePassengerLayout finds it in
     * mListPassengerDatas with indexOf and overwrites that slot.
     */
    public static final String PASSGENER_DATA = "index";// 更新乘机人信息
    /**
     * Intent extra key for a whole passenger list. It carries the current list out to the picker
     * and edit screens, and carries the replacement list back in onNewIntent action type 0.
     */
    public static final String PASSGENER_LIST = "passengerLists";// 乘机人列表
    public static final int ACTIVITY_REQUEST_ADD_PASSENGER = 1;
    /**
     * Value 2 has two uses: it is the request code of the mail type picker in onActivityResult,
     * and it is the "EntrTye" value that onNewIntent treats as a chosen contact.
     */
    public static final int ACTIVITY_REQUEST_ADD_CONTACTS = 2;
    public static final int ACTIVITY_REQUEST_UPDATE_PASSENGER = 3;
    /**
     * Product type that marks an official product. It is compared against both the seat result's
     * ProductType and the created order's mProductType to decide the insurance rules and the
     * payment path.
     */
    public static final int OFFICIAL_PRODUCT_TYPE = 4;
    /**
     * Request code for the price-change dialog. RESULT_OK there means search again;
     * RESULT_CANCELED means keep paying at the new price.
     */
    private static final int REQUEST_CODE_PRICE_CHANGE = 88;
    /**
     * Static, so it outlives this instance and other classes can read it. It is recomputed in
     * getIntentData each time the screen is created.
     */
    public static boolean isOfficialProduct = false;
    /**
     * Upper bound checked by the add passenger button before the passenger picker is opened.
     */
    public static final int PASSENGER_SUM = 9;

    public static final String TAG = "CreateOrderActivity";
    /**
     * Comma-separated display names of the mail types. Position i lines up with position i of
     * mMailPrice and mMailTypeValue, which setDefaultMailType depends on.
     */
    private String mMailTip;//上门自取,普通快递,顺丰快递,中国邮政EMS
    private TextView mAddressContentTv;
    private RelativeLayout mSendTypeLayout;// 配送类型：行程单、行程单+保险发票
    private TextView mSendTypeTv;
    /**---------------UI-------------*/
    private OrderCreateView mCreateView;
    /**
     * Shared click handler for most form views. The send type row and the insurance name use the
     * activity's own onClick instead.
     */
    private OrderCreateListener mListener = new OrderCreateListener();
    ScrollView mOrderInfoScroll;
    LinearLayout mScrollLayout;
    private TextView mShowRulesTv;

    /**---------------对象-------------*/
    private FlightSeatResult mFlightSeatResult;// 舱位价格
    private OrderInfo mOrderInfo;
    /**
     * Row views shown for passengers. Index i always shows mListPassengerDatas index i, and
     * updatePassengerLayout relies on this when it rebinds rows by position.
     */
    private ArrayList<View> mListPassengerLayouts = new ArrayList<>();
    /**
     * Passengers that are priced and submitted. Each price and insurance helper walks this list.
     */
    private ArrayList<Passenger> mListPassengerDatas = new ArrayList<>();
    /**
     * List received from the passenger picker in onNewIntent. Each entry is copied into
     * mListPassengerDatas through addPassengerLayout.
     */
    private ArrayList<Passenger> mPassengersList = new ArrayList<>();
    private ArrayList<VoyageInfoParam> mListVoyageInfoParams;
    /**
     * Chosen mail type value. 0 means none chosen, which checkOrderInfo rejects when delivery is
     * on; 2 is self pick-up, which changes the address fields and is never saved as an itinerary.
     */
    private int mMailType = 0;//配送方式
    /**
     * Fee of the chosen mail type in whole units. It is added once to the order sum when the
     * delivery switch is on.
     */
    private int mMailPrices = 0;//配送费用
    /**
     * Per-passenger fare plus airport tax plus fuel, set in iniOrderPricetData. getOrderPriceSum
     * multiplies it by the passenger count.
     */
    public int mAdultPackPrice;// 成人总价（票价+机建+燃油）
    /**
     * Booking request built by checkOrderInfo and fillOrderData. Its JSON form is also the key the
     * local repeat-order check compares.
     */
    public BookTicketParam mBookTicketParam = new BookTicketParam();
    public OrderInfoResult mOrderInfoResult = new OrderInfoResult();
    /**
     * Stays null until BookTicket returns a parsed result. It then feeds the price comparison,
     * coupon lookup and payment data.
     */
    public OrderBaseResult mOrderBaseInfoParam = null;
    /**
     * Delivery details from the saved itinerary, the address picker or the pick-up fields. It is
     * attached to the booking only when the delivery switch is on.
     */
    private DeliveryInfoParam mDeliveryInfoParam = new DeliveryInfoParam();
    private String mBackMealRules;
    private FlightSeatParam mSeatParam;
    /**
     * Created with the activity on the main thread. Runnables posted to it run on the UI thread,
     * after pending layout.
     */
    Handler mHandler = new Handler();

    String mMailDefault;
    String mMailPrice;
    String mMailTypeValue;
    /**
     * Milliseconds the seat check waits for the server before it handles whatever result it has.
     * The default is 3000, and it can be replaced by an online setting.
     */
    private int mValidCabinTimeOut = 3000;
    /**
     * ValidCabin result string. Only "0" triggers the no-seat alert; null means no answer or an
     * error.
     */
    private String mValidCabinResult = null;
    /**
     * Guarded by mKeyObject so that dealValibCabinResult runs once, whether the server reply or
     * the timeout runnable comes first.
     */
    private boolean mIsValidCabin = false;
    /**
     * True when the order info marks the route as allowing an itinerary (mIsItinerary == 1). It
     * only matters for official products.
     */
    private boolean mIsDeliveryAvalable = false;
    private boolean mIsJDAirline = false;
    private Object mKeyObject = new Object();
    private Dialog mProgressDialog = null;
    /**
     * Index into mSendTypeData: 0 is itinerary only, 1 is itinerary plus insurance invoice.
     */
    private int mSendTypeIndex = 0;
    private String mInsurNote;

    private String[] mSendTypeData = new String[]{"行程单", "行程单+保险发票"};
    private InsuranceView mInsuranceView = null;
    /**
     * Insurance attached to ID-card passengers when the switch is on. If the app-wide insurance
     * list has no second entry, a placeholder with KeyID "0" is used, and every price helper
     * treats "0" as not bought.
     */
    private Insurance mCasualtyInsurance = null;
    /**
     * Window for the repeat-order check: 10 * 60 * 1000 = 600000 ms, so matching bookings from the
     * last ten minutes count.
     */
    public static long REPEAT_TIME_CONTROL = 10 * 60 * 1000;
    public static final String REPEAT_ORDER_FILENAME = "RepateOrder";
    private String mRepeatOrderNo;
    private Dialog mDialog;
    /**
     * Current state of the insurance switch. It is applied to passengers by handleInsuranceTip on
     * every onResume.
     */
    private boolean mIsOpenInsur = true;
    private boolean mShowInsuranceTip = false;
    /**
     * Set by onNewIntent so that the next onResume decides whether to restore the insurance
     * default.
     */
    private boolean mIsBackFromAddPassenger = false;
    /**
     * Default insurance state for returning from passenger screens. It is turned off for
     * whitelisted users in initView and forced back on in onResume after the user switches
     * insurance on.
     */
    private boolean mSwitchInsuranceDefault = true;
    /**
     * Records that the user's last switch action turned insurance on.
     */
    private boolean mSwitchBack = false;

    /**
     * Holds the casualty insurance row views so initInsurance and handleInsuranceTip can update
     * the name, tip, price and switch.
     */
    class InsuranceView {
        RelativeLayout mRelCasualty;
        TextView mTxtCasualtyName;
        TextView mTxtCasualtyTip;
        TextView mTxtCasualtyPrice;
        SwichSlideView mSbvCVasultySwitch;
        TextView mTxtInsuranceTip;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters: initView must run before loadFillOrderInfo and initInsurance because
        // both write into the views it binds, and initMail must run before iniOrderPricetData
        // because setDefaultMailType parses the mail settings. Any exception is reported rather
        // than crashing the screen.
        try {
            setContentView(R.layout.activity_create_order);

            initMail();
            getIntentData();
            initValidCabinTimeOut();
            initView();
            loadFillOrderInfo();
            iniOrderPricetData();
            initInsurance();
            // 验舱
            validCabin();
            // Resetting the flag makes sure the guide check below and the one in onResume see that
            // no tip has been shown yet for this screen.
            mShowInsuranceTip = false;// 假如提示已经显示了 则不再提示
            int guideTime = ConfigUtils.getInsuranceGuide(mContext);
            // When the insurance guide has been shown fewer than two times in total, the form
            // scrolls to the bottom after 100 ms so the tip that onResume anchors to the price bar
            // is in view.
            if (!mShowInsuranceTip && guideTime < 2) {// 当前显示次数少于两次
                mHandler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        mOrderInfoScroll.scrollTo(0, mOrderInfoScroll.getBottom());
                    }
                }, 100);
            }
        } catch (Exception e) {
            TotalUsaAgent.onException(mContext, e);
            e.printStackTrace();
        }
    }

    /**
     * Uses the second entry of the app-wide insurance list as the casualty product. Without one,
     * it falls back to a placeholder (KeyID "0", isselect 1) so the views can still show a price.
     */
    private void initInsurance() {
        if (Na517App.mInsList != null && Na517App.mInsList.size() >= 2)
            mCasualtyInsurance = Na517App.mInsList.get(1);
        else {
            mCasualtyInsurance = new Insurance();
            mCasualtyInsurance.KeyID = "0";
            mCasualtyInsurance.isselect = 1;
        }
        mInsurNote = UMengParamUtils.getUMengFlightInsurNote(mContext);
        LogUtils.i("LF", "mInsurNote=" + mInsurNote);
        // An empty online note is replaced by a built-in two-part note.
        if (StringUtils.isEmpty(mInsurNote))
            mInsurNote = "保额高达80万 机票多返16元|最高赔付￥400 机票多返10.1";
        // The note is split on "|" and only the first part is shown. For "A|B" the tip reads "A";
        // a note without "|" is shown whole.
        String[] insurNotes = mInsurNote.split("\\|");
        mInsuranceView.mTxtCasualtyPrice.setText("￥" + InsuranceUtils.handlePrice(mCasualtyInsurance.RealPrice + ""));
        mInsuranceView.mTxtCasualtyName.setText("航空意外险");
        if (insurNotes == null || insurNotes.length == 0)
            mInsuranceView.mTxtCasualtyTip.setText("保额高达80万 机票多返16元");
        else {
            mInsuranceView.mTxtCasualtyTip.setText(insurNotes[0]);
        }
    }

    /**
     * 处理保险
     */
    private void handleInsuranceTip(boolean isOpen) {
        // With the switch on, the shared casualty insurance is attached only to selected
        // passengers whose idType is 1, and the price is shown as unit price times that count.
        // Selected passengers with another ID type are skipped and make the hint row visible. For
        // example, three selected passengers, one of them with a passport, show "￥price*2" and the
        // hint.
        int priceCount = 0;
        boolean haveNoIdCard = false;
        mInsuranceView.mSbvCVasultySwitch.setChoice(isOpen);
        if (isOpen) {
            for (Passenger p : mListPassengerDatas) {
                if (p != null && p.selected) {
                    if (p.idType != 1) {
                        haveNoIdCard = true;
                        continue;
                    }
                    p.Insurance = mCasualtyInsurance;
                    priceCount++;
                }
            }
            mInsuranceView.mTxtCasualtyPrice.setText("￥" + InsuranceUtils.handlePrice(mCasualtyInsurance.RealPrice + "") + "*" + priceCount);
        } else {
            mInsuranceView.mTxtCasualtyPrice.setText("￥" + InsuranceUtils.handlePrice(mCasualtyInsurance.RealPrice + ""));
            for (Passenger p : mListPassengerDatas) {
                if (p != null && p.selected) {
                    p.Insurance = null;
                }
            }
        }
        if (haveNoIdCard) {
            mInsuranceView.mTxtInsuranceTip.setVisibility(View.VISIBLE);
        } else
            mInsuranceView.mTxtInsuranceTip.setVisibility(View.GONE);

        // Insurance changes the order sum and the profit, so the footer is rebuilt last.
        setOrderPricetData(getOrderPriceSum(), mListPassengerDatas.size(), getOrderProfits());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On return from the passenger screens, a user who had switched insurance on resets the
        // default to on. Otherwise the current state is restored from the default, so a switch-off
        // made here is not carried over to the new passenger set.
        if (mIsBackFromAddPassenger) {// 假如是从添加乘机人界面回来，根据是否选中保险来设定默认值
            if (mSwitchBack)
                mSwitchInsuranceDefault = true;
            else
                mIsOpenInsur = mSwitchInsuranceDefault;// 用户有选择 则用用户之前的选择设定当前值
            mIsBackFromAddPassenger = false;
        }
        // Reapplies the switch state to the passenger list, which onNewIntent may have replaced.
        handleInsuranceTip(mIsOpenInsur);
        // Vertical offset for the guide bubble. It is moved from -10 to -13 when the ID-card hint
        // line adds height above the price bar.
        int tipSize = -10;
        if (mInsuranceView.mTxtInsuranceTip.getVisibility() == View.VISIBLE) {
            tipSize = -13;
        }
        int guideTime = ConfigUtils.getInsuranceGuide(mContext);
        if (!mShowInsuranceTip && guideTime < 2) {// 当前显示次数少于两次
            // The first display uses scale 1.5f and the second uses 1.49f; both anchor above the
            // bottom price bar.
            if (guideTime == 0) {
                showTipGuide(mCreateView.mLlBottomPrice, R.drawable.ic_create_order_insurance_tip, Gravity.TOP, 0, tipSize, 1.5f);
            } else {
                showTipGuide(mCreateView.mLlBottomPrice, R.drawable.ic_create_order_insurance_tip, Gravity.TOP, 0, tipSize, 1.49f);
            }
            // The stored counter is incremented each time the guide is shown, so it appears on at
            // most two screen openings. mShowInsuranceTip stops it from showing again on later
            // resumes of the same instance.
            ConfigUtils.setInsuranceGuide(mContext, ++guideTime);// 显示一次 则次数加1
            mShowInsuranceTip = true;// 标记当前提示已显示
        }
    }

    /**
     * 初始化快递方式
     */
    private void initMail() {
        // Reads the four online mail settings. If any of the tip, price or type value strings
        // comes back empty, setDeafutlMainTip later replaces all four with built-in defaults.
        mMailTip = UMengParamUtils.getUMengSheduleMAILTip(mContext);
        mMailPrice = UMengParamUtils.getUMengSheduleMAILPrice(mContext);
        mMailTypeValue = UMengParamUtils.getUMengSheduleMAILTYPE(mContext);
        mMailDefault = UMengParamUtils.getUMengSheduleMAILDefaultType(mContext);//默认邮寄方式
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtils.e(TAG, "onNewIntent start");
        try {
            // Marks the return so onResume reconsiders the insurance default, and rereads the mail
            // settings before the intent is handled.
            mIsBackFromAddPassenger = true;
            initMail();
            int actionType = intent.getIntExtra("EntrTye", 0);
            LogUtils.e(TAG, "onNewIntent actionType=" + actionType);
            switch (actionType) {
                // Action type 0 replaces the whole passenger list with the picker's result.
                // Selected ID-card passengers get the casualty insurance before their rows are
                // added.
                case 0:
                    clearAllPassenger();
                    mPassengersList = (ArrayList<Passenger>) intent.getSerializableExtra(CreateOrderActivity.PASSGENER_LIST);
                    if (mPassengersList != null)
                        for (int i = 0; i < mPassengersList.size(); i++) {
                            Passenger p = mPassengersList.get(i);
                            if (p == null)
                                continue;
                            LogUtils.e("TAG", "name:" + p.name);
                            if (p != null && p.selected && p.idType == 1)
                                p.Insurance = mCasualtyInsurance;
                            addPassengerLayout(mPassengersList.get(i));
                        }
                    break;
                // Action type 1 swaps one edited passenger in place. Insurance is attached only
                // when the new ID type is 1.
                case 1:
                    Passenger passengers = (Passenger) intent.getSerializableExtra(CreateOrderActivity.PASSGENER);
                    Passenger updatePassger = (Passenger) intent.getSerializableExtra(CreateOrderActivity.PASSGENER_DATA);// 需要修改的对象
                    if (passengers != null && updatePassger != null) {
                        LogUtils.e("TAG", "修改之前Name：" + updatePassger.name + " 修改之后Name: " + passengers.name);
                        if (passengers.idType == 1)
                            passengers.Insurance = mCasualtyInsurance;
                        else
                            passengers.Insurance = null;// 假如不是身份证 则不购买保险
                        updatePassengerLayout(passengers, updatePassger);
                    }
                    break;
                case ACTIVITY_REQUEST_ADD_CONTACTS:
                    Contacts contacts = (Contacts) intent.getSerializableExtra("contacts");
                    if (contacts != null)
                        LogUtils.e(TAG, "contacts.name = " + contacts.getName() + ",tel=" + contacts.getTel());
                    // A chosen contact is saved for next time only when the remember box is
                    // ticked, but it always fills the contact fields.
                    if (contacts != null && mCreateView.mCheckSaveOrderInfo.isChecked()) {
                        LogUtils.e(TAG, "if into " + contacts.getName() + ",tel=" + contacts.getTel());
                        ConfigUtils.setOrderContactInfo(mContext, contacts);
                    }
                    if (contacts != null) {
                        LogUtils.e(TAG, "if into contacts != null" + contacts.getName() + ",tel=" + contacts.getTel());
                        updateContactsInfo(contacts);
                    }
                    break;
            }
            // Whatever arrived, the send type, the price footer and the saved remember flag are
            // refreshed from the new state.
            initSendInsuranceType();
            setOrderPricetData(getOrderPriceSum(), mListPassengerDatas.size(), getOrderProfits());
            ConfigUtils.setIsAutoFillOrderInfo(mContext, mCreateView.mCheckSaveOrderInfo.isChecked());
        } catch (Exception e) {
            TotalUsaAgent.onException(mContext, e);
        }
    }

    /**
     * Picks send type 1 (itinerary plus insurance invoice) as soon as one passenger has real
     * insurance (non-null with KeyID other than "0"), and type 0 otherwise, including for an empty
     * list.
     */
    private void initSendInsuranceType() {
        boolean isInculedInsurance = false;
        for (int i = 0; i < mListPassengerDatas.size(); i++) {
            if (mListPassengerDatas.get(i).Insurance != null && !"0".equals(mListPassengerDatas.get(i).Insurance.KeyID)) {
                isInculedInsurance = true;
                break;
            }
        }
        if (!isInculedInsurance) {
            mSendTypeIndex = 0;
            mSendTypeTv.setText(mSendTypeData[0]);
        } else {
            mSendTypeIndex = 1;
            mSendTypeTv.setText(mSendTypeData[1]);
        }
    }

    @SuppressWarnings("unchecked")
    private void getIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            mFlightSeatResult = (FlightSeatResult) intent
                    .getSerializableExtra("param");
            mOrderInfo = (OrderInfo) intent
                    .getSerializableExtra("orderinfo");
            mSeatParam = (FlightSeatParam) intent
                    .getSerializableExtra("mSeatParam");
            if (mSeatParam != null)
                Na517App.mCreateOrderTime = TimeUtil.ParseStringtoDate(mSeatParam.depDate, "yyyy-MM-dd").getTime();
            mListVoyageInfoParams = (ArrayList<VoyageInfoParam>) intent
                    .getSerializableExtra("voyageParam");
            mBackMealRules = intent.getStringExtra("ruels");
            // A seat result with ProductType 4 makes this an official product, which changes
            // insurance enforcement, delivery rules and payment.
            isOfficialProduct = mFlightSeatResult != null && mFlightSeatResult.ProductType == OFFICIAL_PRODUCT_TYPE;
            mIsDeliveryAvalable = mOrderInfo != null && (mOrderInfo.mIsItinerary == 1);
        }
        // Without a seat result, order info or at least one voyage, the booking cannot be built,
        // so the screen shows a data error and finishes.
        if (mFlightSeatResult == null || mOrderInfo == null
                || mListVoyageInfoParams == null
                || mListVoyageInfoParams.size() == 0) {
            ToastUtil.showMessage(mContext, R.string.data_error);
            finish();
        }
    }

    /**
     * The online timeout string is parsed as milliseconds. Empty or non-numeric values fall back
     * to 3000; for example "5000" gives a 5000 ms wait.
     */
    private void initValidCabinTimeOut() {
        try {
            String mTimeOut = UMengParamUtils.getUMengValidCabinTimeOut(mContext);
            if (StringUtils.isEmpty(mTimeOut))
                mValidCabinTimeOut = 3000;
            else
                mValidCabinTimeOut = Integer.parseInt(mTimeOut);
        } catch (Exception e) {
            mValidCabinTimeOut = 3000;
            e.printStackTrace();
        }
    }

    /**
     * Binds every form view into OrderCreateView and InsuranceView and wires the listeners. It
     * also applies the insurance whitelist before the switch gets its starting state.
     */
    private void initView() {
        mCreateView = new OrderCreateView();
        setTitleBarTitle(R.string.create_order_title);
        mCreateView.mLlBottomPrice = (LinearLayout) findViewById(R.id.create_order_layout_btm);
        // 飞行时间
        mCreateView.mTakeOffTime = (TextView) findViewById(R.id.take_off_time);
        // 行程单配送的开关
        mCreateView.mSlideView = (SwichSlideView) findViewById(R.id.create_order_switch);
        // 机票信息填充
        mCreateView.mTextDayPlace = (TextView) findViewById(R.id.create_order_text_day_place);
        mCreateView.mTextFlight = (TextView) findViewById(R.id.create_order_text_flight);
        mCreateView.mTextTakeoffPlace = (TextView) findViewById(R.id.create_order_text_takeoff_place);
        mCreateView.mTextTakeoffTime = (TextView) findViewById(R.id.create_order_text_takeoff_time);
        mCreateView.mTextArrPlace = (TextView) findViewById(R.id.create_order_text_arr_place);
        mCreateView.mTextArrTime = (TextView) findViewById(R.id.create_order_text_arr_time);
        mCreateView.mTextPriceTips = (TextView) findViewById(R.id.create_order_text_price_tips);
        // 邮寄信息layout
        mCreateView.mLayoutReimburse = (LinearLayout) findViewById(R.id.create_order_layout_reimburse);
        // 功能栏
        mCreateView.mImgClearData = (ImageView) findViewById(R.id.create_order_img_clear_data);
        mCreateView.mImgAddPass = (ImageView) findViewById(R.id.create_order_btn_add_pass);
        mCreateView.mImgChoiceContact = (ImageView) findViewById(R.id.create_order_btn_choice_contact);
        // 联系人信息
        mCreateView.mEditName = (EditText) findViewById(R.id.create_order_edit_name);
        mCreateView.mEditTel = (EditText) findViewById(R.id.create_order_edit_tel);
        mCreateView.mEditAddress = (TextView) findViewById(R.id.create_order_reimburse_edit_address);
        // 勾选记住联系人信息的CheckBox
        mCreateView.mCheckSaveOrderInfo = (CheckBox) findViewById(R.id.create_order_checkbox);
        // 底部价格信息
        mCreateView.mTextPriceSum = (TextView) findViewById(R.id.create_order_text_sum_prices);
        mCreateView.mTextProfits = (TextView) findViewById(R.id.create_order_text_sum_profit);
        mCreateView.mTextPassengerSum = (TextView) findViewById(R.id.create_order_text_sum_person);
        mCreateView.mTextMailType = (TextView) findViewById(R.id.create_order_reimburse_text_method);
        // 创订单按钮
        mCreateView.mBtnSubmit = (Button) findViewById(R.id.create_order_btn_submit);
        // 乘机人列表
        mCreateView.mLayoutPassenger = (LinearLayout) findViewById(R.id.create_order_layout_pass);
        // 配送信息填写
        mCreateView.mLayoutMailType = (RelativeLayout) findViewById(R.id.create_order_layout_reimburse_method);
        mCreateView.mLayoutAddress = (RelativeLayout) findViewById(R.id.create_order_send_address);
        mCreateView.mOfficialTypeIv = (ImageView) findViewById(R.id.official_type_iv);
        mCreateView.mJDNoteTv = (TextView) findViewById(R.id.create_order_jd_note);
        mCreateView.mJDLineIv = (ImageView) findViewById(R.id.create_order_jd_line);
        mCreateView.mEtZiQuName = (EditText) findViewById(R.id.et_ziqu_name);
        mCreateView.mEtZiQuNumber = (EditText) findViewById(R.id.et_ziqu_number);
        mCreateView.mLlZiQuAddr = (LinearLayout) findViewById(R.id.ll_ziqu_message);

        mShowRulesTv = (TextView) findViewById(R.id.create_order_text_back_meal);
        mCreateView.mImgAddPass.setOnClickListener(mListener);
        mShowRulesTv.setOnClickListener(mListener);
        mCreateView.mImgChoiceContact.setOnClickListener(mListener);
        mCreateView.mBtnSubmit.setOnClickListener(mListener);
        mCreateView.mImgClearData.setOnClickListener(mListener);
        mCreateView.mLayoutMailType.setOnClickListener(mListener);
        mCreateView.mLayoutAddress.setOnClickListener(mListener);
        // 行程单配送开关监听
        mCreateView.mSlideView.setOnChangedListener(new SlideOnChangeListener());
        mSendTypeLayout = (RelativeLayout) findViewById(R.id.create_order_send_type_layout);
        mSendTypeTv = (TextView) findViewById(R.id.create_order_send_type_tv);
        mSendTypeLayout.setOnClickListener(this);

        mOrderInfoScroll = (ScrollView) findViewById(R.id.create_order_srcoll);
        mScrollLayout = (LinearLayout) findViewById(R.id.scroll_distance_layout);
        mAddressContentTv = (TextView) findViewById(R.id.address_content);
        mAddressContentTv.setOnClickListener(mListener);

        // 白名单中的用户 将他们的默认保险状态设为不购买
        String insuranceOnlineConfig = OnlineConfigUtils.getConfigParams(this, "defaultInsurance_Whitelist", "");
        String userName = ConfigUtils.getUserNameTips(mContext);
        if (!StringUtils.isEmpty(insuranceOnlineConfig) && !StringUtils.isEmpty(userName)) {
            String[] idArray = insuranceOnlineConfig.split(",");
            for (int i = 0; i < idArray.length; i++) {
                if (userName.equals(idArray[i])) {
                    mIsOpenInsur = false;
                    mSwitchInsuranceDefault = false;
                }
            }
        }

        mInsuranceView = new InsuranceView();
        mInsuranceView.mRelCasualty = (RelativeLayout) findViewById(R.id.create_order_layout_casualty);
        mInsuranceView.mTxtCasualtyName = (TextView) findViewById(R.id.txt_create_order_casualty_name);
        mInsuranceView.mTxtCasualtyTip = (TextView) findViewById(R.id.txt_create_order_casualty_tip);
        mInsuranceView.mTxtCasualtyPrice = (TextView) findViewById(R.id.txt_create_order_casualty_price);
        mInsuranceView.mTxtInsuranceTip = (TextView) findViewById(R.id.txt_create_order_insurance_tip);
        mInsuranceView.mSbvCVasultySwitch = (SwichSlideView) findViewById(R.id.create_order_switch_casualty);
        mInsuranceView.mTxtCasualtyName.setOnClickListener(this);

        // The switch is set from mIsOpenInsur after the whitelist check so whitelisted users see
        // it off.
        mInsuranceView.mSbvCVasultySwitch.setChoice(mIsOpenInsur);
        mInsuranceView.mSbvCVasultySwitch.setOnChangedListener(new InsuranceCasualtySlideOnChangeListener());
        // Scrolls the form to the top after 100 ms, once the views have been laid out.
        scrollTo(0, 0, 100);
    }

    /**
     * Posts the scroll instead of running it at once, so it uses the layout produced after the
     * current frame.
     */
    private void scrollTo(final int x, final int y, int delay) {
        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                mOrderInfoScroll.scrollTo(x, y);
            }
        }, delay);
    }

    /**
     * Applies the new switch state to the passengers, stores it, and records whether the user
     * turned insurance on, which onResume reads.
     */
    class InsuranceCasualtySlideOnChangeListener implements SwichSlideView.OnChangedListener {

        @Override
        public void onChanged(boolean CheckState) {
            handleInsuranceTip(CheckState);
            mIsOpenInsur = CheckState;
            if (mIsOpenInsur)// 用户点击了保险开关按钮
                mSwitchBack = true;
            else
                mSwitchBack = false;
        }

    }

    /**
     * 载入本地已填写好的订单信息
     */
    private void loadFillOrderInfo() {
        // Runs only when the user asked to remember order info. It rebuilds the passenger rows
        // from the saved list and then restores the contact and delivery details.
        if (ConfigUtils.isAutoFillOrderInfo(mContext)) {
            mListPassengerDatas.clear();
            ArrayList<Passenger> tmpListPass = ConfigUtils.getOrderPassgenrList(mContext);
            if (tmpListPass != null && tmpListPass.size() > 0) {
                for (Passenger passenger : tmpListPass) {
                    // Official products with forced insurance ("1" online): ID-card passengers get
                    // the second listed insurance when the list has more than one entry, and every
                    // other passenger gets none.
                    if (isOfficialProduct && "1".equals(UMengParamUtils.getUMengISEnforceBuyInsurance(mContext))) {
                        if (passenger.idType == 1 && Na517App.mInsList != null && Na517App.mInsList.size() > 1) {
                            passenger.Insurance = Na517App.mInsList.get(1);
                        } else {
                            passenger.Insurance = null;
                        }
                        addPassengerLayout(passenger);
                    } else {
                        // Otherwise an empty insurance list clears insurance. With more than one
                        // product, ID-card passengers get the second product only when
                        // InsuranceUtils says a choice is needed. In every remaining case the
                        // insurance saved with the passenger is kept as is.
                        if (Na517App.mInsList == null || Na517App.mInsList.size() == 0) {
                            passenger.Insurance = null;
                        } else if (Na517App.mInsList.size() > 1) {
                            if (InsuranceUtils.isNeedChoiceInsurance(mContext)) {
                                if (passenger.idType == 1) {
                                    passenger.Insurance = Na517App.mInsList.get(1);
                                }
                            }
                        }
                        addPassengerLayout(passenger);
                    }
                }
            }


            // The rebuilt passengers may carry insurance, so the send type is recomputed before
            // the contact and delivery details are loaded.
            initSendInsuranceType();


            /***载入联系人信息*/
            BaseContactsParam contactsParam = ConfigUtils.getOrderContactInfo(mContext);
            if (contactsParam != null) {
                if (!StringUtils.isEmpty(contactsParam.getName())) {
                    mCreateView.mEditName.setText(contactsParam.getName());
                }
                if (!StringUtils.isEmpty(contactsParam.getTel())) {
                    mCreateView.mEditTel.setText(contactsParam.getTel());
                }
            }

            /***载入配送信息*/
            loadDeliverMessage();
        }
    }

    /**
     * Restores the saved itinerary delivery. An official product whose route disallows itineraries
     * gets the switch off and a blank delivery. Otherwise the switch is turned on and the address
     * text is shown when name, mobile and address are all present, with the postcode only when it
     * is non-empty.
     */
    private void loadDeliverMessage() {
        mDeliveryInfoParam = ConfigUtils.getOrderItinerary(mContext);
        if (mDeliveryInfoParam != null) {
            // 如果是官网产品,而且此航线不在允许行程单范围内
            if (isOfficialProduct && !mIsDeliveryAvalable) {
                mCreateView.mSlideView.setChoice(false);
                // A fresh empty object replaces the saved one so the disallowed delivery cannot be
                // submitted.
                mDeliveryInfoParam = new DeliveryInfoParam();
            } else {
                mCreateView.mSlideView.setChoice(true);
                mCreateView.mLayoutReimburse.setVisibility(View.VISIBLE);
                /***显示配送信息*/
                if (mDeliveryInfoParam.name != null
                        && mDeliveryInfoParam.mobile != null
                        && mDeliveryInfoParam.address != null) {
                    StringBuffer buffer = new StringBuffer();
                    buffer.append("\n姓名：" + mDeliveryInfoParam.name)
                            .append("\n地址：" + mDeliveryInfoParam.address)
                            .append("\n手机：" + mDeliveryInfoParam.mobile);
                    if (mDeliveryInfoParam.postCode != null
                            && !mDeliveryInfoParam.postCode.equals("")) {
                        buffer.append("\n邮编：" + mDeliveryInfoParam.postCode);
                        mDeliveryInfoParam.postCode = mDeliveryInfoParam.postCode;
                    }
                    mAddressContentTv.setVisibility(View.VISIBLE);
                    mAddressContentTv.setText(buffer);
                    // The address hint text is cleared because the full address block is shown in
                    // mAddressContentTv instead.
                    mCreateView.mEditAddress.setText("");
                }
            }
        } else {
            mDeliveryInfoParam = new DeliveryInfoParam();
        }
    }

    /**
     * Fills the flight header (weekday and date with the city pair, airline name and flight number
     * with plane type and seat, times, airports and terminals) and computes the per-passenger
     * package price.
     */
    private void iniOrderPricetData() {
        StringBuilder builder = new StringBuilder();
        // 星期 日期 出发城市-到达城市
        String dateInfoString = builder.append(TimeUtil.getWeekFromCalendar("yyyy-MM-dd", null, mOrderInfo.orgDate)).append(" ").append(mOrderInfo.orgChCity).append("-").append(mOrderInfo.dstChCity).toString();
        mCreateView.mTextDayPlace.setText(dateInfoString);

        // 机型
        String fString = new StringBuilder().append(AirLineFinalUtil.getInstance(mContext).getAirNameFromCode(mOrderInfo.airLineName))
                .append(mOrderInfo.flightNo).append(" (").append(mOrderInfo.planeType).append(")").append(mOrderInfo.seatMsg).toString();
        mCreateView.mTextFlight.setText(fString);
        // 起飞时间
        mCreateView.mTextTakeoffTime.setText(mOrderInfo.orgTime);
        // 到达时间
        mCreateView.mTextArrTime.setText(mOrderInfo.dstTime);

        // 机场
        String airport = getResources().getString(R.string.airport);
        mCreateView.mTextTakeoffPlace.setText(mOrderInfo.depAirport + airport
                + mOrderInfo.orgJetquay);
        mCreateView.mTextArrPlace.setText(mOrderInfo.arrAirport + airport
                + mOrderInfo.dstJetquay);
        // 总价=票价+机建+燃油
        mAdultPackPrice = mFlightSeatResult.SettlePrice + mFlightSeatResult.AduOilFee + mFlightSeatResult.AduTax;
        String priceTips = "<font color=\"#FF9900\">票价￥" + mFlightSeatResult.SettlePrice + "</font>/机建￥" + mFlightSeatResult.AduTax + "/燃油￥" + mFlightSeatResult.AduOilFee;
        mCreateView.mTextPriceTips.setText(Html.fromHtml(priceTips));
        // 设置底部价格数据
        setOrderPricetData(getOrderPriceSum(), mListPassengerDatas.size(), getOrderProfits());
        // 飞行时间
        timeCalculation(mOrderInfo.dstTime, mOrderInfo.orgTime);

        // Only the airline code "JD", in any case, shows its extra note, and checkOrderInfo later
        // limits such orders to one passenger.
        mIsJDAirline = "JD".equalsIgnoreCase(mOrderInfo.airLineName);

        if (mIsJDAirline) {
            mCreateView.mJDNoteTv.setVisibility(View.VISIBLE);
            mCreateView.mJDLineIv.setVisibility(View.VISIBLE);
        }
        mSendTypeTv.setText(mSendTypeData[mSendTypeIndex]);

        // A seat result whose ProductMsg equals 40 shows the official-type badge.
        if (mFlightSeatResult != null && mFlightSeatResult.ProductMsg == 40) {
            mCreateView.mOfficialTypeIv.setVisibility(View.VISIBLE);

        }

        // Chooses the starting mail type from the online default, which also sets the pick-up
        // fields and the mail fee.
        setDefaultMailType();
    }

    /**
     * Shows a non-cancelable progress dialog and sends ValidCabin for this airline, flight, cabin
     * and route. Two paths race for the lock: the server reply and a timer of mValidCabinTimeOut
     * ms. The first to arrive dismisses the progress through dealValibCabinResult and sets
     * mIsValidCabin, so a late reply only stores its result.
     */
    private void validCabin() {
        mProgressDialog = new Dialog(mContext, R.style.create_progress_dialog);
        mProgressDialog.setContentView(R.layout.progressbar_round);
        mProgressDialog.getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);
        mProgressDialog.setCancelable(false);
        mProgressDialog.show();

        ValidCabinParam vParam = new ValidCabinParam();
        vParam.AirLine = mOrderInfo.airLineName;
        // Takeoff time is sent as orgDate, a space, then orgTime.
        vParam.TakeOffTime = new StringBuilder().append(mOrderInfo.orgDate)
                .append(" ").append(mOrderInfo.orgTime).toString();
        vParam.OrgCity = mOrderInfo.orgCity;
        vParam.FlightNo = mOrderInfo.flightNo;
        vParam.CabinCode = mOrderInfo.seatCode;
        vParam.DstCity = mOrderInfo.dstCity;
        StringRequest.start(mContext, JSON.toJSONString(vParam), "ValidCabin", new ResponseCallback() {

            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Stores the ValidResult field. A parse failure clears it to null, so the
                    // timer path later treats the check as passed.
                    mValidCabinResult = jsonObject.getString("ValidResult");
                    synchronized (mKeyObject) {
                        if (!mIsValidCabin) {
                            dealValibCabinResult();
                            mIsValidCabin = true;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mValidCabinResult = null;
                }
            }

            @Override
            public void onLoading(Dialog dialog) {
            }

            @Override
            public void onError(NAError error) {
                // An error only clears the result. The progress dialog stays up until the timer
                // calls dealValibCabinResult.
                StringRequest.closeLoadingDialog();
                mValidCabinResult = null;
            }
        });

        // 超时后按当前结果处理验舱
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                synchronized (mKeyObject) {
                    if (!mIsValidCabin) {
                        dealValibCabinResult();
                        mIsValidCabin = true;
                    }
                }
            }
        }, mValidCabinTimeOut);

    }

    /**
     * Dismisses the seat-check progress. Only a result of exactly "0" warns that seats are gone
     * and sends the user back to flight selection; any other value, including null, leaves the
     * form usable.
     */
    private void dealValibCabinResult() {
        mProgressDialog.dismiss();
        if (!StringUtils.isEmpty(mValidCabinResult) && "0".equals(mValidCabinResult)) {
            DialogUtils.showPostiveAlert(mContext, R.string.hint,
                    R.string.create_order_error_no_seat, R.string.isee,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(mContext,
                                    FlightSelectActivity.class);
                            startActivity(intent);
                            dialog.dismiss();
                        }
                    });
        }
    }


    /**
     * 业务线的利润
     *
     * @return
     */
    private double getOrderProfits() {
        double profits = 0;
        int size = mListPassengerDatas.size();
        //票面的利润*人数
        profits = mFlightSeatResult.SpePrice * size;
        // 保险的利润
        for (int i = 0; i < size; i++) {
            if (mListPassengerDatas.get(i).Insurance != null && !"0".equals(mListPassengerDatas.get(i).Insurance.KeyID)) {
                profits = profits + (mListPassengerDatas.get(i).Insurance.RealPrice - mListPassengerDatas.get(i).Insurance.BuyerPrice);
            }
        }
        return profits;
    }

    /**
     * Returns the sum of BuyerPrice over passengers with real insurance (KeyID not "0"). startBook
     * adds this to both sides of the price comparison.
     */
    private double getInsProfits() {
        double profits = 0;
        int size = mListPassengerDatas.size();
        // 保险的价格
        for (int i = 0; i < size; i++) {
            if (mListPassengerDatas.get(i).Insurance != null && !"0".equals(mListPassengerDatas.get(i).Insurance.KeyID)) {
                profits = profits + mListPassengerDatas.get(i).Insurance.BuyerPrice;
            }
        }
        return profits;
    }

    /**
     * 设置底部价格
     *
     * @param orderPriceSum
     * @param personSum
     * @param profits
     */
    private void setOrderPricetData(double orderPriceSum, int personSum, double profits) {

        String prices = getString(R.string.create_order_tips_prices);
        int size = mListPassengerDatas.size();
        double insurancePrice = 0;
        for (int i = 0; i < size; i++) {
            if (mListPassengerDatas.get(i).Insurance != null && !"0".equals(mListPassengerDatas.get(i).Insurance.KeyID)) {
                insurancePrice = insurancePrice + mListPassengerDatas.get(i).Insurance.BuyerPrice;//保险价格
            }
        }
        if (orderPriceSum == 0) {
            prices = prices + "--";
        } else {
            if (mCreateView.mSlideView.isNowChoose() && mListPassengerDatas.size() > 0) {
                orderPriceSum = orderPriceSum + personSum;//选择配送时按人数加价
            }
            orderPriceSum += insurancePrice;
            prices = prices + InsuranceUtils.handlePrice(orderPriceSum + "");
        }

        int color = getResources().getColor(R.color.font_underliner_color);
        // The span offsets are fixed character positions inside the string resource prefix, so
        // changing that resource text shifts which characters are enlarged and colored.
        SpannableString ss1 = setSpannableString(prices, color, 6, 5,
                prices.length());
        mCreateView.mTextPriceSum.setText(ss1);

        String person = getString(R.string.create_order_tips_person);
        person = person + personSum + getString(R.string.create_order_person_ch);
        // The person line stops its spans one character before the end, so the trailing unit
        // character stays plain.
        SpannableString ss2 = setSpannableString(person, color, 5, 5,
                person.length() - 1);
        mCreateView.mTextPassengerSum.setText(ss2);

        String profit = getString(R.string.create_order_profits);
        profit = profit + InsuranceUtils.handlePrice(profits + "");
        SpannableString ss3 = setSpannableString(profit, color, 6, 5,
                profit.length());
        mCreateView.mTextProfits.setText(ss3);
    }

    /**
     * Doubles the text size from sizeLenth to endLenth and colors from colorLenth to endLenth.
     * Both ranges must fit inside str, or setSpan throws.
     */
    public SpannableString setSpannableString(String str, int color,
                                              int sizeLenth, int colorLenth, int endLenth) {
        SpannableString ss = new SpannableString(str);// 第一个里面放要设置的字符串
        ss.setSpan(new RelativeSizeSpan(2), sizeLenth, endLenth,
                0);// 设置大小，第二个参数表示从第几个字符开始替换，第三个表示结束位置。
        ss.setSpan(new ForegroundColorSpan(color), colorLenth, endLenth,
                0);
        return ss;
    }

    /**
     * Order sum before surcharges: package price times passengers, plus RealPrice minus BuyerPrice
     * for placeholder insurances with KeyID "0" (truncated to int), plus the mail fee when
     * delivery is on and someone is listed. For example two passengers at 900 with a 10 mail fee
     * give 1810.
     */
    private int getOrderPriceSum() {
        int sumMoney = 0;
        // 同一票价
        if (mListPassengerDatas != null && mListPassengerDatas.size() > 0) {
            sumMoney = mAdultPackPrice * mListPassengerDatas.size();
            int size = mListPassengerDatas.size();
            for (int i = 0; i < size; i++) {
                if (mListPassengerDatas.get(i).Insurance != null && "0".equals(mListPassengerDatas.get(i).Insurance.KeyID)) {
                    sumMoney = (int) (sumMoney + (mListPassengerDatas.get(i).Insurance.RealPrice - mListPassengerDatas.get(i).Insurance.BuyerPrice));
                }
            }
        }
        //快递费
        if (mCreateView.mSlideView.isNowChoose() && mListPassengerDatas.size() > 0) {
            sumMoney = sumMoney + mMailPrices;
        }
        return sumMoney;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // 投递地址
            if (requestCode == 1) {
                ContactInfo contact = (ContactInfo) data.getSerializableExtra("address");
                StringBuffer buffer = new StringBuffer();
                // The address is province, city, district and street joined by spaces. It is shown
                // with name and phone, and the postcode line is added only when the zipcode is
                // non-empty.
                String detailAddr = contact.Provice + " " + contact.city + " " + contact.District + " " + contact.street;
                buffer.append("\n姓名：" + contact.name).append("\n地址：" + detailAddr).append("\n手机：" + contact.phone);
                if (!contact.zipcode.equals("")) {
                    buffer.append("\n邮编：" + contact.zipcode);
                    mDeliveryInfoParam.postCode = contact.zipcode;
                }
                mDeliveryInfoParam.address = detailAddr;
                mDeliveryInfoParam.mobile = contact.phone;
                mDeliveryInfoParam.name = contact.name;

                mAddressContentTv.setVisibility(View.VISIBLE);
                mAddressContentTv.setText(buffer);
                // Saves the new address for next time when remembering is on. The hint field is
                // then cleared because the address block replaces it.
                saveDeliver();
                mCreateView.mEditAddress.setText("");
            } else if (requestCode == ACTIVITY_REQUEST_ADD_CONTACTS) {
                Mail mail = (Mail) data.getSerializableExtra("mail");
                // Applies the picked mail type: isZiqu switches between pick-up and address
                // fields, the fee is stored, and the label and price are redrawn. The type is also
                // saved in the "MailType" preferences.
                mMailType = mail.mailIntegerType;
                isZiqu(mMailType);
                mMailPrices = mail.price;
                loadMailmessage(mMailType, mail.mailType);
                SPUtils mPreferences = new SPUtils(mContext, "MailType");
                mPreferences.setValue("mailTypeValue", mMailType);
                LogUtils.d("TL", "setValue+++mailTypeValue" + mMailType);
            } else if (requestCode == REQUEST_CODE_PRICE_CHANGE) {
                // "Search again" on the price-change dialog leaves for flight selection and closes
                // this form.
                qStartActivity(FlightSelectActivity.class);
                finish();
                StringRequest.closeLoadingDialog();
            }
        } else if (resultCode == RESULT_CANCELED && requestCode == REQUEST_CODE_PRICE_CHANGE) {
            // 假如用户选择继续支付
            getFavorablePriceAndOrderType(mOrderBaseInfoParam, mOrderBaseInfoParam.oBaseInfoParam.id, mOrderBaseInfoParam.oBaseInfoParam.oldMoney);
        }
    }

    /**
     * Stamps the type on the delivery data and shows the mail label. Type 2 shows "免费" in red, and
     * any other type shows its fee. It then refreshes the footer because the fee changed.
     */
    private void loadMailmessage(int mailint, String mailType) {
        if (mDeliveryInfoParam != null) {
            mDeliveryInfoParam.type = mMailType;
        }
        if (mailint == 2) {
            mCreateView.mTextMailType.setText(Html.fromHtml(String.format(
                    "<font color=\"#000000\">%s</font><font color=\"#FF0005\">%s</font><font color=\"#000000\">%s</font>",
                    mailType + "(", "免费", ")")));
        } else {
            mCreateView.mTextMailType.setText(Html.fromHtml(String.format(
                    "<font color=\"#000000\">%s</font><font color=\"#FF0005\">%s</font><font color=\"#000000\">%s</font>",
                    mailType + "(", "￥" + mMailPrices, ")")));
        }
        setOrderPricetData(getOrderPriceSum(), mListPassengerDatas.size(), getOrderProfits());
    }

    /**
     * 判断是否是上门自取
     */
    private void isZiqu(int mailType) {
        if (mailType == 2) {
            mCreateView.mLlZiQuAddr.setVisibility(View.VISIBLE);
            mCreateView.mLayoutAddress.setVisibility(View.GONE);
            if (!StringUtils.isEmpty(mCreateView.mEditName.getText().toString().trim())) {
                mCreateView.mEtZiQuName.setText(mCreateView.mEditName.getText().toString().trim());
                mDeliveryInfoParam.name = mCreateView.mEditName.getText().toString().trim();
            }
            if (!StringUtils.isEmpty(mCreateView.mEditTel.getText().toString().trim())) {
                mCreateView.mEtZiQuNumber.setText(mCreateView.mEditTel.getText().toString().trim());
                mDeliveryInfoParam.mobile = mCreateView.mEditTel.getText().toString();
            }
            findViewById(R.id.iv_create_mail_tip).setVisibility(View.GONE);
            findViewById(R.id.tv_create_mail_tip).setVisibility(View.GONE);
            mDeliveryInfoParam.address = "示例市示例区示例路1号示例广场1楼行程单组";
            // saveDeliver skips type 2, so this call does not store the pick-up address as a saved
            // itinerary.
            saveDeliver();
        } else {
            mCreateView.mLlZiQuAddr.setVisibility(View.GONE);
            mCreateView.mLayoutAddress.setVisibility(View.VISIBLE);
            findViewById(R.id.iv_create_mail_tip).setVisibility(View.VISIBLE);
            findViewById(R.id.tv_create_mail_tip).setVisibility(View.VISIBLE);
            loadDeliverMessage();
        }
    }

    /**
     * 验证订单信息是否准确
     *
     * @return
     */
    private boolean checkOrderInfo() {
        boolean bRst = false;
        if (mListPassengerLayouts == null
                || mListPassengerLayouts.size() == 0) {
            CommonDialog mCommonDialog = new CommonDialog(
                    mContext,
                    "提示 ",
                    getResources().getString(
                            R.string.create_order_passgener_null), 1);
            mCommonDialog.show();
        } else {
            String name = mCreateView.mEditName.getText().toString();
            if (!TextUtils.isEmpty(name) && name.trim().length() > 0) {
                if (StringUtils.nameVerification(mContext, name) == 0) {
                    String tel = mCreateView.mEditTel.getText().toString();
                    if (!TextUtils.isEmpty(tel) && tel.trim().length() > 0) {
                        if (PhoneUtils.isMobileNo(tel)) {
                            if (mIsJDAirline && mListPassengerLayouts.size() > 1) {
                                DialogUtils.showAlert(mContext, R.string.hint,
                                        R.string.create_order_jd_condition);
                            } else {
                                BaseContactsParam contactsParam = new BaseContactsParam();
                                contactsParam.setName(name);
                                contactsParam.setTel(tel);
                                mBookTicketParam.baseContact = contactsParam;
                                /**行程单信息填写*/
                                if (mCreateView.mSlideView.isNowChoose()) {
                                    // With delivery on, a mail type must be chosen. For pick-up,
                                    // the name and number typed in the pick-up fields replace the
                                    // delivery contact, and blank fields become empty strings so
                                    // the checks below reject them.
                                    if (mMailType == 0) {
                                        ToastUtil.showMessage(mContext, "配送方式必须选择");
                                        return bRst;
                                    }
                                    if (mMailType == 2 && !StringUtils.isEmpty(mCreateView.mEtZiQuName.getText().toString())) {//自取方式下用户有填写姓名
                                        mDeliveryInfoParam.name = mCreateView.mEtZiQuName.getText().toString();
                                    } else if (mMailType == 2) {//自取方式用户没有填写姓名
                                        mDeliveryInfoParam.name = "";
                                    }
                                    if (mMailType == 2 && !StringUtils.isEmpty(mCreateView.mEtZiQuNumber.getText().toString())) {//自取方式下用户有填写号码
                                        mDeliveryInfoParam.mobile = mCreateView.mEtZiQuNumber.getText().toString();
                                    } else if (mMailType == 2) {//自取方式用户没有填写号码
                                        mDeliveryInfoParam.mobile = "";
                                    }
                                    if (mDeliveryInfoParam == null) {
                                        ToastUtil.showMessage(mContext,
                                                "配送地址不可为空");
                                        return bRst;
                                    }

                                    if (StringUtils.isEmpty(mDeliveryInfoParam.name)) {
                                        ToastUtil.showMessage(mContext, "配送联系人不可为空");
                                        return bRst;
                                    }

                                    if (StringUtils.isEmpty(mDeliveryInfoParam.mobile)) {
                                        ToastUtil.showMessage(mContext, "配送联系人手机号不可为空");
                                        return bRst;
                                    }
                                    /**保存配送信息*/
                                    mDeliveryInfoParam.type = mMailType;//保存配送类型
                                    // The mailing fee sent is the mail price plus one per
                                    // passenger, matching the footer surcharge; for example 10 + 2
                                    // passengers gives 12.
                                    mDeliveryInfoParam.MailingFee = mMailPrices + mListPassengerDatas.size();//加单邮费
                                    mBookTicketParam.delivery = mDeliveryInfoParam;
                                } else {
                                    mBookTicketParam.delivery = null;
                                }

                                // Stores whether anyone buys insurance. It becomes true at the
                                // first ID-card passenger with a real KeyID, and false only when
                                // the last passenger is reached without a match.
                                int nIndex = 0;
                                for (Passenger p : mListPassengerDatas) {
                                    if (p.idType == 1
                                            && p.Insurance != null
                                            && !StringUtils.isEmpty(p.Insurance.KeyID)
                                            && !"0".equals(p.Insurance.KeyID)) {
                                        ConfigUtils.setIsBuyInsuranceFlag(mContext, true);
                                        break;
                                    }

                                    if (nIndex == mListPassengerDatas.size() - 1) {
                                        ConfigUtils.setIsBuyInsuranceFlag(mContext, false);
                                    }
                                    nIndex++;
                                }

                                LogUtils.e("ljz", "记录用户是否买保险:nIndex=" + nIndex);
                                LogUtils.e("ljz", "记录用户是否买保险:ConfigUtils.getIsBuyInsuranceFlag=" + ConfigUtils.isBuyInsuranceFlag(mContext));
                                bRst = true;
                                return bRst;
                            }
                        } else {
                            DialogUtils.showAlert(mContext, R.string.hint,
                                    R.string.book_add_contacts_tel_error);
                        }
                    } else {
                        CommonDialog mCommonDialog = new CommonDialog(mContext,
                                "提示 ", getResources().getString(
                                R.string.create_order_contacts_tel_null), 1);
                        mCommonDialog.show();
                    }
                }
            } else {
                CommonDialog mCommonDialog = new CommonDialog(
                        mContext,
                        "提示 ",
                        getResources().getString(
                                R.string.create_order_contacts_name_null), 1);
                mCommonDialog.show();
            }
        }
        return bRst;
    }

    /**
     * 检测是否重复创建订单
     */
    private String checkIsRepeatCreateOrder() {
        LogUtils.e(TAG, "checkIsRepeatCreateOrder start");
        String orderId = null;
        try {
            String oldBookString = JSON.toJSONString(mBookTicketParam);
            long nowTime = System.currentTimeMillis();
            ArrayList<RepateBookTicketParam> listLocalBookParams = (ArrayList<RepateBookTicketParam>) RepateOrderFinalDBImpl.getInstance(mContext).getFlightRepeatOrderList(nowTime, REPEAT_TIME_CONTROL);
            if (listLocalBookParams != null && listLocalBookParams.size() > 0) {
                LogUtils.e(TAG, "checkIsRepeatCreateOrder listLocalBookParams.size=" + listLocalBookParams);
                for (RepateBookTicketParam p : listLocalBookParams) {
                    if (p.bookParam.equals(oldBookString)) {
                        orderId = p.orderId;
                        LogUtils.e(TAG, "checkIsRepeatCreateOrder succ");
                        return p.orderId;
                    }
                }
            }
        } catch (Exception e) {
            orderId = null;
            e.printStackTrace();
            TotalUsaAgent.onException(mContext, e);
        } finally {
            return orderId;
        }
    }

    /*
     * 填充创单数据
     */
    private void fillOrderData() {
        if (mBookTicketParam.delivery != null) {
            mBookTicketParam.totalPrice = getOrderPriceSum() + mListPassengerDatas.size();
        } else {
            mBookTicketParam.totalPrice = getOrderPriceSum();
        }
        for (int i = 0; i < mListPassengerDatas.size(); i++) {
            //购买了保险
            if (mListPassengerDatas.get(i).Insurance != null) {
                //保险KeyID为0时视为未购买
                if ("0".equals(mListPassengerDatas.get(i).Insurance.KeyID)) {
                    mListPassengerDatas.get(i).Insurance = null;
                    mListPassengerDatas.get(i).InsurNum = 0;
                } else {
                    mListPassengerDatas.get(i).InsurNum = 1;
                }
            } else {
                mListPassengerDatas.get(i).InsurNum = 0;
            }
        }

        mBookTicketParam.pnrInfos.voyageInfo = mListVoyageInfoParams;
        mBookTicketParam.pnrInfos.listPassengers = mListPassengerDatas;
        mBookTicketParam.pnrInfos.ratePoint = mFlightSeatResult.PolicyInfo.CommisionPoint;
        mBookTicketParam.pnrInfos.pollicyId = mFlightSeatResult.PolicyInfo.PolicyId;
        mBookTicketParam.pnrInfos.aduAirBuid = mFlightSeatResult.AduTax;
        mBookTicketParam.pnrInfos.aduOil = mFlightSeatResult.AduOilFee;
        mBookTicketParam.pnrInfos.aduTicketPrice = mFlightSeatResult.AduTicketPrice;
        // The plane type is reset to "小" on every call and becomes "大" when planeSize is 1, before
        // the order's plane type is appended (for example "大-" plus the type). Because of the
        // reset, calling this again does not keep lengthening the suffix.
        mBookTicketParam.pnrInfos.voyageInfo.get(0).planeType = "小";
        if (mBookTicketParam.pnrInfos.voyageInfo.get(0).planeSize == 1) {
            mBookTicketParam.pnrInfos.voyageInfo.get(0).planeType = "大";
        }
        VoyageInfoParam param = mBookTicketParam.pnrInfos.voyageInfo.get(0);
        String planeType = param.planeType;
        param.planeType = planeType + "-" + mOrderInfo.planeType;
        mBookTicketParam.pnrInfos.ProductMsg = mOrderInfo.ProductMsg;
        mBookTicketParam.pnrInfos.ProductType = mOrderInfo.ProductType;
    }

    /*
     * 创建订单
     */
    private void createOrder() {
        LogUtils.e(TAG, "createOrder start");
        if (!InsuranceUtils.checkInsStatus(mListPassengerDatas)) {
            DialogUtils.showAlert(mContext, R.string.hint,
                    R.string.insurance_tip);
        } else {
            if (isOfficialProduct && "1".equals(UMengParamUtils.getUMengISEnforceBuyInsurance(mContext))) {
                for (Passenger p : mListPassengerDatas) {// 假如用户选择的产品是官网产品 并且配置为乘机人强制购买保险
                    if (p.idType != 1) {// 说明有乘机人选择的不是身份证
                        ToastUtil.showMessage(mContext, "该产品仅支持身份证购买");
                        return;
                    }
                }
            }
            if (checkOrderInfo()) {
                LogUtils.e(TAG, "createOrder if into");
                fillOrderData();
                mRepeatOrderNo = checkIsRepeatCreateOrder();
                if (!StringUtils.isEmpty(mRepeatOrderNo)) {
                    LogUtils.e(TAG, "createOrder checkIsRepeatCreateOrder true");
                    // A recent identical booking offers two choices: open the existing order's
                    // detail page, or book anyway through bookOrder, which first asks the server
                    // about that order's payment state.
                    DialogUtils.showAlert(mContext, R.string.hint, "您的订单登机人的行程与本次预订有重复，请您确认是否继续预订？", R.string.create_order_check_order_pay,
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    TicketMsg notifyResult = new TicketMsg();
                                    notifyResult.orderId = mRepeatOrderNo;
                                    notifyResult.tel = mBookTicketParam.baseContact.getTel();
                                    notifyResult.orderStatus = 1;
                                    Intent intent = new Intent(CreateOrderActivity.this, OrderDetailActivity.class);
                                    intent.putExtra("notifyResult", notifyResult);
                                    startActivity(intent);
                                }
                            }, R.string.create_order_check_order_book,
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    bookOrder();
                                }
                            });
                } else {
                    LogUtils.e(TAG, "createOrder checkIsRepeatCreateOrder false");
                    startBook();
                }
            }
            LogUtils.e(TAG, "createOrder end");
        }
    }

    /**
     * 支付前查询
     */
    private void bookOrder() {
        com.alibaba.fastjson.JSONObject paramJson = new com.alibaba.fastjson.JSONObject();
        paramJson.put("OrderNo", mRepeatOrderNo);
        StringRequest.start(mContext, JSON.toJSONString(paramJson), "CheckOrderPay",
                new ResponseCallback() {

                    @Override
                    public void onSuccess(String result) {
                        LogUtils.i("HY", "order: " + result);
                        LogUtils.e("HY", "order: " + result);
                        StringRequest.closeLoadingDialog();
                        com.alibaba.fastjson.JSONObject obj = JSON.parseObject(result);
                        if (obj.getInteger("Result") == 0 || obj.getInteger("Result") == 2) {
                            startBook();
                        } else if (obj.getInteger("Result") == 1) {
                            DialogUtils.showAlert(mContext, R.string.hint, R.string.create_order_info_tip, R.string.create_order_check_order_check, new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    qStartActivity(FlightOrderListActivity.class);
                                }
                            });
                        }
                    }

                    @Override
                    public void onLoading(Dialog dialog) {
                        StringRequest.showLoadingDialog(R.string.loading);
                    }

                    @Override
                    public void onError(NAError error) {
                        StringRequest.closeLoadingDialog();
                    }
                });
    }

    /**
     * 记录创建订单缓存，防止用户重复预定
     */
    private void recordCreateOrderInfo() {
        try {
            RepateBookTicketParam param = new RepateBookTicketParam();
            param.orderId = mOrderBaseInfoParam.oBaseInfoParam.id;
            param.createLocalTime = System.currentTimeMillis();
            param.bookParam = JSON.toJSONString(mBookTicketParam);
            param.userName = ConfigUtils.getUserName(mContext);
            RepateOrderFinalDBImpl.getInstance(mContext).recordFlightRepeatOrder(param);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves or skips the remembered data based on the checkbox, logs analytics, and sends
     * BookTicket. The itinerary is saved only for non-pick-up delivery with a contact name.
     */
    private void startBook() {
        boolean isAutonSave = mCreateView.mCheckSaveOrderInfo.isChecked();
        ConfigUtils.setIsAutoFillOrderInfo(mContext, isAutonSave);
        LogUtils.e(TAG, "isAutonSave=" + isAutonSave);
        // 是否保存联系人信息
        if (isAutonSave) {
            ConfigUtils.setOrderContactInfo(mContext, mBookTicketParam.baseContact);
            ConfigUtils.setOrderPassgenrList(mContext, mBookTicketParam.pnrInfos.listPassengers);
            if (mMailType != 2 && mCreateView.mSlideView.isNowChoose() && mBookTicketParam.delivery.name != null) {
                ConfigUtils.setOrderItinerary(mContext, mBookTicketParam.delivery);
            }
            TotalUsaAgent.onClick(mContext, "31", null);
        } else {
            TotalUsaAgent.onClick(mContext, "32", null);// 不保存联系人
        }
        // DisableCircularReferenceDetect makes fastjson write repeated objects in full instead of
        // "$ref" references. Passengers that share the same insurance object therefore each carry
        // complete insurance data.
        String string = JSON.toJSONString(mBookTicketParam, SerializerFeature.DisableCircularReferenceDetect);
        int size = mBookTicketParam.pnrInfos.listPassengers.size();
        for (int i = 0; i < size; i++) {
            if (mBookTicketParam.pnrInfos.listPassengers.get(i).Insurance != null) {
                TotalUsaAgent.onClick(mContext, "320", null);
                break;
            }
        }
        LogUtils.e(TAG, "createOrder send=" + string);
        StringRequest.start(this, string, "BookTicket", new ResponseCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    LogUtils.e(TAG, "createOrder onSuccess result=" + result);
                    // Share info for the payment result screen is set before the response is
                    // checked.
                    Na517App.mShareInfo = new PayResultShareInfo();
                    Na517App.mShareInfo.discount = mFlightSeatResult.PolicyInfo.CommisionPoint;
                    Na517App.mShareInfo.spePrice = getOrderProfits();
                    Na517App.mShareInfo.startTime = System.currentTimeMillis();
                    if (StringUtils.isEmpty(result)) {
                        StringRequest.closeLoadingDialog();
                    } else {
                        // On a parsed result, the booking is recorded for repeat detection, the
                        // display fields are filled, and the passenger names are joined with
                        // commas (for example "A,B").
                        mOrderBaseInfoParam = JSON.parseObject(result,
                                OrderBaseResult.class);
                        if (mOrderBaseInfoParam != null) {
                            recordCreateOrderInfo();
                            setorderInfoInModel();
                            for (int i = 0; i < mBookTicketParam.pnrInfos.listPassengers.size(); i++) {
                                Passenger passenger = mBookTicketParam.pnrInfos.listPassengers.get(i);
                                mOrderBaseInfoParam.oBaseInfoParam.passagerNames = mOrderBaseInfoParam.oBaseInfoParam.passagerNames + passenger.name;
                                if (i != mBookTicketParam.pnrInfos.listPassengers.size() - 1) {
                                    mOrderBaseInfoParam.oBaseInfoParam.passagerNames = mOrderBaseInfoParam.oBaseInfoParam.passagerNames + ",";
                                }
                            }

                            // Guests have no server-side order list, so the order is also kept in
                            // the local list.
                            if (!ConfigUtils.isUserLogin(mContext)) {
                                ConfigUtils.addLocalOrderList(mContext, mOrderBaseInfoParam.oBaseInfoParam);
                            }

                            // Compares the server price (priceSum minus OrderFeeMoney) with the
                            // client total (totalPrice minus the mailing fee when delivery is
                            // set); insurance buyer prices are added to both. For example client
                            // 1812 - 12 + 40 = 1840 against server 1810 + 40 = 1850 differ.
                            double mServicePrice;
                            double mClientPrice;
                            double mShowServicePrice;
                            double mShowClientPrice;
                            if (mBookTicketParam.delivery == null) {
                                mServicePrice = mOrderBaseInfoParam.oBaseInfoParam.priceSum - mOrderBaseInfoParam.oBaseInfoParam.OrderFeeMoney + getInsProfits();
                                mClientPrice = mBookTicketParam.totalPrice + getInsProfits();
                                mShowServicePrice = mServicePrice;
                                mShowClientPrice = mClientPrice;
                            } else {
                                mServicePrice = mOrderBaseInfoParam.oBaseInfoParam.priceSum - mOrderBaseInfoParam.oBaseInfoParam.OrderFeeMoney + getInsProfits();
                                mClientPrice = mBookTicketParam.totalPrice - mBookTicketParam.delivery.MailingFee + getInsProfits();
                                mShowServicePrice = mServicePrice + mBookTicketParam.delivery.MailingFee;
                                mShowClientPrice = mClientPrice + mBookTicketParam.delivery.MailingFee;
                            }

                            if (mClientPrice != mServicePrice) {//客户支付价格不一致
                                // The shown amounts add the mailing fee back. A positive
                                // difference means the server price is lower; for example 1852 -
                                // 1862 = -10 is shown as "高10元".
                                double diffPrice = mShowClientPrice - mShowServicePrice;
                                String diffString;
                                if (diffPrice > 0) {//新价格比原来价格低
                                    diffString = "低<font color=#5FBBB9>" + diffPrice + "</font>元";
                                } else {
                                    diffString = "高<font color=#FF0000>" + Math.abs(diffPrice) + "</font>元";
                                }
                                String tipsString = "您的订单价格存在变化(从" + InsuranceUtils.handlePrice(mShowClientPrice + "")
                                        + "元变化到" + InsuranceUtils.handlePrice(mShowServicePrice + "") + "元,变" + diffString + ")，"
                                        + "若选择继续支付，将用新价格￥" + mShowServicePrice + "进行付款。请您确认是否继续预订？";
                                Bundle bundle = new Bundle();
                                bundle.putString("title", "价格变化提示");
                                bundle.putString("content", tipsString);
                                bundle.putString("txtPositive", "重新查询");
                                bundle.putString("txtNegative", "继续支付");
                                // The dialog's answer comes back through onActivityResult with
                                // REQUEST_CODE_PRICE_CHANGE.
                                qStartActivityForResult(CustomDialogActivity.class, bundle, REQUEST_CODE_PRICE_CHANGE);

                                saveDeliver();

                            } else {
                                // Equal prices go straight to the coupon lookup and payment.
                                getFavorablePriceAndOrderType(mOrderBaseInfoParam, mOrderBaseInfoParam.oBaseInfoParam.id, mOrderBaseInfoParam.oBaseInfoParam.oldMoney);
                            }
                        } else {
                            LogUtils.e(TAG, "createOrder onSuccess result error");
                            StringRequest.closeLoadingDialog();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    TotalUsaAgent.onException(mContext, e);
                    StringRequest.closeLoadingDialog();
                    TotalUsaAgent.onClick(mContext, "163", null);
                }
            }

            @Override
            public void onLoading(Dialog dialog) {
                StringRequest.showLoadingDialog(R.string.loading);
            }

            @Override
            public void onError(NAError error) {
                // Handles booking errors by code. 69 offers a new search. 79 opens the order list,
                // finishes, and still falls through to the message toast. 12351 shows the server
                // message in a dialog and stops. Other codes show the server message, or a lookup
                // text, with a generic message for codes below 13 and for 9999.
                try {
                    StringRequest.closeLoadingDialog();
                    TotalUsaAgent.onClick(mContext, "163", null);

                    if (error == null)
                        ToastUtil.showMessage(mContext, R.string.create_order_error);
                    else if (error.code == 69) {
                        CommonDialog mDialog = new CommonDialog(mContext,
                                "提示", "抱歉,您选择的价格舱位已售完，请重新查询选择其它价格舱位预订。", 1, new CommonDialog.OnCustomDialogListener() {

                            @Override
                            public void clickOk() {
                                Intent intent = new Intent(mContext, FlightSelectActivity.class);
                                startActivity(intent);
                            }

                            @Override
                            public void clickCancel() {
                            }
                        });
                        mDialog.show();
                    } else {
                        if (error.code == 79) {
                            Intent intent = new Intent();
                            intent.setClass(mContext, FlightOrderListActivity.class);
                            startActivity(intent);
                            finish();
                        } else if (error.code == 12351) {
                            DialogUtils.showPostiveAlert(mContext, R.string.hint, error.message, R.string.isee, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            return;
                        }
                        if (!StringUtils.isEmpty(error.message)) {
                            ToastUtil.showMessageLong(mContext, "创单失败：" + error.message + "");
                        } else {
                            String string = ErrorMessages.getErrorMessage(mContext, error.code);
                            if (error.code < 13 || error.code == 9999) {
                                ToastUtil.showMessageLong(mContext, R.string.create_order_error);
                            } else {
                                ToastUtil.showMessageLong(mContext, "创单失败：" + string + "");
                            }
                        }
                    }
                } catch (Exception e) {
                    TotalUsaAgent.onException(mContext, e);
                    e.printStackTrace();
                }

            }

        });
    }

    /**
     * Copies city, time, carrier, flight, cabin and discount into the order base for the payment
     * and local order screens. passagerNames is reset to "" so the name loop in startBook appends
     * onto an empty string.
     */
    private void setorderInfoInModel() {
        mOrderBaseInfoParam.oBaseInfoParam.takeofftCity = mOrderInfo.orgChCity;
        mOrderBaseInfoParam.oBaseInfoParam.arrCity = mOrderInfo.dstChCity;
        mOrderBaseInfoParam.oBaseInfoParam.takeoffTime = mListVoyageInfoParams.get(0).takeOffTime;
        mOrderBaseInfoParam.oBaseInfoParam.arrTime = mListVoyageInfoParams.get(0).arrTime;
        mOrderBaseInfoParam.oBaseInfoParam.carrier = mOrderInfo.airLineName;
        mOrderBaseInfoParam.oBaseInfoParam.flightNum = mListVoyageInfoParams.get(0).flightNo;
        mOrderBaseInfoParam.oBaseInfoParam.classRemark = mOrderInfo.seatMsg;
        mOrderBaseInfoParam.oBaseInfoParam.discount = mListVoyageInfoParams.get(0).discount + "";
        //记录创单时间
        mOrderBaseInfoParam.oBaseInfoParam.localCreateTime = System.currentTimeMillis();
        mOrderBaseInfoParam.oBaseInfoParam.createTime = TimeUtil.getCurrentDateTime("yyyy-MM-dd HH:mm");
        mOrderBaseInfoParam.oBaseInfoParam.passagerNames = "";
    }

    /**
     * Pick-up orders (type 2) are skipped entirely. Otherwise the delivery is stored only when
     * remembering is on, and the remember flag is saved either way.
     */
    private void saveDeliver() {
        if (mMailType != 2) {
            boolean isAutonSave = mCreateView.mCheckSaveOrderInfo.isChecked();
            if (isAutonSave) {
                ConfigUtils.setOrderItinerary(mContext, mDeliveryInfoParam);
            }
            ConfigUtils.setIsAutoFillOrderInfo(mContext, isAutonSave);
        }
    }

    /**
     * 获取可用优惠券后进入支付确认
     */
    private void getFavorablePriceAndOrderType(OrderBaseResult orderBaseInfoParam, String orderId, double facePrice) {
        try {
            String name = ConfigUtils.getUserName(mContext);
            String tel = ConfigUtils.getUserPhoneNum(mContext);
            if (StringUtils.isEmpty(orderId) || facePrice <= 0 || StringUtils.isEmpty(name)) {
                startPayConfirm(null);
            } else if (mOrderBaseInfoParam.oBaseInfoParam.mProductType == 4) {
                startPayConfirm(null);
            } else {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("OrderId", orderId);
                jsonObject.put("FacePrice", facePrice);
                jsonObject.put("UName", name);
                jsonObject.put("UTel", tel);
                StringRequest.start(mContext, jsonObject.toString(), "GetUsableCoupons", new ResponseCallback() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            if (StringUtils.isEmpty(result)) {
                                startPayConfirm(null);
                            } else {
                                UseAbleCouponsResult couponsResult = JSON.parseObject(result,
                                        UseAbleCouponsResult.class);
                                StringRequest.closeLoadingDialog();
                                startPayConfirm(couponsResult);
                            }
                        } catch (Exception e) {
                            doDealException(e);
                        }
                    }

                    @Override
                    public void onLoading(Dialog dialog) {
                    }

                    @Override
                    public void onError(NAError error) {
                        StringRequest.closeLoadingDialog();
                        startPayConfirm(null);
                    }
                });
            }
        } catch (Exception e) {
            doDealException(e);
            StringRequest.closeLoadingDialog();
        }
    }

    /**
     * Reports the exception and still continues to payment without coupons, so a coupon failure
     * does not block paying.
     */
    private void doDealException(Exception e) {
        TotalUsaAgent.onException(mContext, e);
        e.printStackTrace();
        StringRequest.closeLoadingDialog();
        startPayConfirm(null);
    }

    /**
     * Copies the created order, contact, delivery, passengers and server amounts into the payment
     * data. Non-official orders open PayConfirmActivity with coupons if any; official orders (type
     * 4) pay through payByYUE.
     */
    private void startPayConfirm(UseAbleCouponsResult couponsResult) {
        Bundle bundle = new Bundle();
        mOrderInfoResult.orderInfoData = new OrderInfoData();
        mOrderInfoResult.orderInfoData.orderBase = mOrderBaseInfoParam.oBaseInfoParam;
        mOrderInfoResult.orderInfoData.contact = mBookTicketParam.baseContact;
        mOrderInfoResult.orderInfoData.delivery = mBookTicketParam.delivery;
        mOrderInfoResult.orderInfoData.listPassengers = mBookTicketParam.pnrInfos.listPassengers;
        mOrderInfoResult.orderInfoData.priceSum = mOrderBaseInfoParam.oBaseInfoParam.priceSum;
        mOrderInfoResult.orderInfoData.oldMoney = mOrderBaseInfoParam.oBaseInfoParam.oldMoney;
        mOrderInfoResult.orderInfoData.freeMoney = mOrderBaseInfoParam.oBaseInfoParam.freeMoney;
        mOrderInfoResult.orderInfoData.printMoney = mOrderBaseInfoParam.oBaseInfoParam.printMoney;
        mOrderInfoResult.orderInfoData.listVoyage = null;
        mOrderInfoResult.orderInfoData.OrderFeeMoney = mOrderBaseInfoParam.oBaseInfoParam.OrderFeeMoney;
        mOrderInfoResult.orderInfoData.OilFee = mOrderBaseInfoParam.oBaseInfoParam.OilFee;
        mOrderInfoResult.orderInfoData.BuildTax = mOrderBaseInfoParam.oBaseInfoParam.BuildTax;
        mOrderInfoResult.orderInfoData.SellPrice = mOrderBaseInfoParam.oBaseInfoParam.SellPrice;

        mOrderInfoResult.orderInfoData.PayTypeList = mOrderBaseInfoParam.oBaseInfoParam.PayTypeList;
        mOrderInfoResult.orderInfoData.ReceiveAccountFlag = mOrderBaseInfoParam.oBaseInfoParam.ReceiveAccountFlag;

        mOrderInfoResult.orderInfoData.DeliveryInfoList = mOrderBaseInfoParam.oBaseInfoParam.DeliveryInfoList;
        mOrderInfoResult.orderInfoData.InsuranceInfo = mOrderBaseInfoParam.oBaseInfoParam.InsuranceInfo;
        mOrderInfoResult.orderInfoData.InnerPayTypeList = mOrderBaseInfoParam.oBaseInfoParam.InnerPayTypeList;
        mOrderInfoResult.orderInfoData.subject = mOrderBaseInfoParam.oBaseInfoParam.subject;
        mOrderInfoResult.orderInfoData.mBuinessId = mOrderBaseInfoParam.oBaseInfoParam.mBuinessId;
        mOrderInfoResult.orderInfoData.mProductType = mOrderBaseInfoParam.oBaseInfoParam.mProductType;
        mOrderInfoResult.orderInfoData.mDeptId = mOrderBaseInfoParam.oBaseInfoParam.mDeptId;
        mOrderInfoResult.orderInfoData.mSecurityCode = mOrderBaseInfoParam.oBaseInfoParam.mSecurityCode;
        bundle.putSerializable("orderInfoResult", mOrderInfoResult.orderInfoData);
        bundle.putSerializable("param", mOrderInfo);
        StringRequest.closeLoadingDialog();
        if (mOrderInfoResult.orderInfoData.mProductType != OFFICIAL_PRODUCT_TYPE) {
            if (couponsResult != null) {
                bundle.putSerializable("couponsResult", couponsResult);
            }
            qStartActivity(PayConfirmActivity.class, bundle);
        } else {
            payByYUE();
        }


    }


    /**
     * 余额支付
     */
    private void payByYUE() {
        if (ConfigUtils.isUserLogin(mContext)) {
            double mDeliveryPrice = 0;
            double mInsurancePrice = 0;
            double mInsuranceRealPrice = 0;
            // The mailing fee is truncated to an int before use. For example 12.5 becomes 12.
            if (mOrderInfoResult.orderInfoData.delivery != null) {
                if (mOrderInfoResult.orderInfoData.delivery.MailingFee != 0) {
                    mDeliveryPrice = (int) mOrderInfoResult.orderInfoData.delivery.MailingFee;
                }
            }

            CaOrderAndPayModel orderAndPayModel = new CaOrderAndPayModel();
            orderAndPayModel.BTCModel = new CaBTCModel();
            orderAndPayModel.CTBModel = new CaCTBModel();
            orderAndPayModel.BTCModel.OrderInfoList = new ArrayList<>();
            int len = mOrderInfoResult.orderInfoData.listPassengers.size();
            // Sums the buyer price and the real price of each real insurance. The buyer sum goes
            // into the payable amounts and the real sum goes into TotalPrice.
            for (int i = 0; i < len; i++) {
                Passenger passenger = mOrderInfoResult.orderInfoData.listPassengers.get(i);
                if (passenger.Insurance != null) {
                    if (!passenger.Insurance.KeyID.equals("0")) {
                        mInsurancePrice += passenger.Insurance.BuyerPrice;
                        mInsuranceRealPrice += passenger.Insurance.RealPrice;
                    }

                }

            }
            // One secondary sub-order is created per insurance record returned by the server, with
            // its own fee and order number.
            int maxSize = mOrderInfoResult.orderInfoData.InsuranceInfo.size();
            for (int i = 0; i < maxSize; i++) {
                CaOrderInfoModel insuanceInfo = new CaOrderInfoModel();
                insuanceInfo.IsPrimaryTrade = 0;//非主交易
                insuanceInfo.OuterOrInnerPay = 1;
                insuanceInfo.OrderPrice = mOrderInfoResult.orderInfoData.InsuranceInfo.get(i).insuranceFee;
                insuanceInfo.OrderNo = mOrderInfoResult.orderInfoData.InsuranceInfo.get(i).InsuranceOrderId;
                insuanceInfo.SubBuinessType = "TicketInsur";
                orderAndPayModel.BTCModel.OrderInfoList.add(insuanceInfo);
            }
            ArrayList<NaInnerPayInfo> cashierList = new ArrayList<NaInnerPayInfo>();
            // Without inner payment types this path cannot pay, so it shows a retry toast and
            // stops.
            if (mOrderInfoResult.orderInfoData.InnerPayTypeList != null
                    && mOrderInfoResult.orderInfoData.InnerPayTypeList.size() != 0) {
                cashierList = (ArrayList<NaInnerPayInfo>) CopyUtils
                        .deepCopy(mOrderInfoResult.orderInfoData.InnerPayTypeList);
                BigDecimal bdPayPriceSum = new BigDecimal("0");
                BigDecimal bdPayPrice = new BigDecimal("0");
                BigDecimal bdInsurancePrice = new BigDecimal("0");
                BigDecimal bdDeliveryPrice = new BigDecimal("0");
                BigDecimal bdPayFeePrice = new BigDecimal("0");
                bdInsurancePrice = BigDecimal.valueOf(mInsurancePrice);
                bdDeliveryPrice = BigDecimal.valueOf(mDeliveryPrice);
                // Each payment type's amount becomes its own price plus insurance, delivery and
                // its handling fee, and TradePrice is that total minus the fee. For example 1800 +
                // 40 + 12 + 3 gives PayPrice 1855 and TradePrice 1852.
                for (int i = 0; i < cashierList.size(); i++) {
                    bdPayPrice = BigDecimal.valueOf(cashierList.get(i).PayPrice);
                    bdPayFeePrice = BigDecimal.valueOf(cashierList.get(i).PayFeePrice);
                    bdPayPriceSum = bdPayPrice.add(bdInsurancePrice).add(bdDeliveryPrice).add(bdPayFeePrice);
                    cashierList.get(i).PayPrice = bdPayPriceSum.doubleValue();
                    cashierList.get(i).TradePrice = bdPayPriceSum.subtract(bdPayFeePrice).doubleValue();
                }
                // The overall PayPrice is the sum computed for the last payment type in the list.
                double mPayPriceSum = bdPayPriceSum.doubleValue();
                orderAndPayModel.BTCModel.BuinessType = 1;//订单类型
                orderAndPayModel.BTCModel.BuinessId = mOrderInfoResult.orderInfoData.mBuinessId;//商户ID
                orderAndPayModel.BTCModel.SecurityCode = mOrderInfoResult.orderInfoData.mSecurityCode;//安全码
                orderAndPayModel.BTCModel.DeptId = mOrderInfoResult.orderInfoData.mDeptId;
                orderAndPayModel.BTCModel.CashierPayTypeList = cashierList;
                orderAndPayModel.BTCModel.PayOrRecharge = 1;//支付
                orderAndPayModel.BTCModel.BuinessReceiveName = "finished_qs_pay";
                // TotalPrice is printMoney plus the insurance real prices plus delivery, which
                // differs from PayPrice whenever buyer and real insurance prices differ.
                orderAndPayModel.BTCModel.TotalPrice = mOrderInfoResult.orderInfoData.printMoney + mInsuranceRealPrice + mDeliveryPrice;
                orderAndPayModel.BTCModel.PayPrice = mPayPriceSum;
                orderAndPayModel.CTBModel.FacePrice = mOrderInfoResult.orderInfoData.oldMoney;
                orderAndPayModel.BTCModel.Subject = "机票";
                String mark;
                // The remark is the order subject when present, otherwise "names|flight number".
                if (StringUtils.isEmpty(mOrderBaseInfoParam.oBaseInfoParam.subject)) {
                    mark = mOrderBaseInfoParam.oBaseInfoParam.passagerNames + "|" + mOrderBaseInfoParam.oBaseInfoParam.flightNum;
                } else {
                    mark = mOrderBaseInfoParam.oBaseInfoParam.subject;
                }
                orderAndPayModel.BTCModel.remark = mark;
                if (StringUtils.isEmpty(ConfigUtils.getUserName(mContext))) {
                    orderAndPayModel.BTCModel.UName = "defalut";
                }
                else {
                    orderAndPayModel.BTCModel.UName = ConfigUtils.getUserName(mContext);
                }

                CaOrderInfoModel oInfo = new CaOrderInfoModel();
                oInfo.IsPrimaryTrade = 1;
                oInfo.OuterOrInnerPay = 2;
                oInfo.OrderNo = mOrderInfoResult.orderInfoData.orderBase.id;
                oInfo.OrderPrice = mOrderInfoResult.orderInfoData.orderBase.priceSum;
                oInfo.SubBuinessType = "AirTicket";
                orderAndPayModel.BTCModel.OrderInfoList.add(oInfo);
                // Delivery sub-orders are added only when a mailing fee was charged, one per
                // server delivery record, each priced at the whole mailing fee.
                if (mOrderInfoResult.orderInfoData.DeliveryInfoList != null
                        && mOrderInfoResult.orderInfoData.DeliveryInfoList.size() > 0) {
                    if (mDeliveryPrice != 0) {
                        for (int i = 0, size = mOrderInfoResult.orderInfoData.DeliveryInfoList.size(); i < size; i++) {
                            CaOrderInfoModel deleveryInfo = new CaOrderInfoModel();
                            deleveryInfo.IsPrimaryTrade = 0;
                            deleveryInfo.OuterOrInnerPay = 1;
                            deleveryInfo.OrderPrice = mOrderInfoResult.orderInfoData.delivery.MailingFee;
                            deleveryInfo.OrderNo = mOrderInfoResult.orderInfoData.DeliveryInfoList.get(i).DeliveryOrderId;
                            deleveryInfo.SubBuinessType = "TripSingle";
                            orderAndPayModel.BTCModel.OrderInfoList.add(deleveryInfo);
                        }
                    }
                }
                PayConfirmActivity mPayConfirmActivity = new PayConfirmActivity();
                PriceInfo mPriceInfo = mPayConfirmActivity.getPriceInfo(mOrderInfoResult.orderInfoData, true);
                FlightOfficialTypePriceView mOfficialView = new FlightOfficialTypePriceView(mContext, mPriceInfo);
                Na517App.mOfficialQsEntr = 0;
                CaPostCashierUtil cashierUtil = new CaPostCashierUtil(mContext, FlightCaCheckOrderPay.class,
                        getOrderdetailView(mOrderInfo, mOrderInfoResult.orderInfoData, mContext),
                        mOfficialView, orderAndPayModel);
                cashierUtil.enterCashierView();
            } else {
                ToastUtil.showMessage(mContext, "暂时无法支付,请稍后重试!");
                return;
            }
        } else {
            DialogUtils.showAlertString(mContext, R.string.hint, "官网产品需要登录之后才能支付，请先登录");
            Bundle mBundle = new Bundle();
            mBundle.putInt("isBack", 4);
            qStartActivity(LoginActivity.class, mBundle);
        }
    }

    /**
     * 支付页订单详情视图
     */
    public View getOrderdetailView(OrderInfo mData,
                                   OrderInfoData mOrderInfoResult, Context context) {
        View mView = ((LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.view_flight_offical_pay, null);
        final boolean[] mIsShow = {false};
        final ArrayList<Passenger> mPassengerLists = mOrderInfoResult.listPassengers;
        TextView mPlanInfoTv = (TextView) mView.findViewById(R.id.pay_flight_info_tv);
        mPlanInfoTv.setText(mData.orgChCity + mData.depAirport + mData.orgJetquay + "-" +
                mData.dstChCity + mData.arrAirport + mData.dstJetquay + "  " +
                AirLineFinalUtil.getInstance(context).getAirNameFromCode(mData.airLineName)
                + mData.flightNo);

        if (mData.ProductType == 4) {//官网产品时显示废票规则
            TextView mInvalidNote = (TextView) mView.findViewById(R.id.official_invalid_note_tv);
            // Only IsAllowInvalid equal to "1" shows "可废"; any other value, including null, shows
            // "不可废".
            if ("1".equals(mData.IsAllowInvalid)) {
                mInvalidNote.setText("废票：可废");
            } else {
                mInvalidNote.setText("废票：不可废");
            }
        }
        TextView mDepTimeTv = (TextView) mView.findViewById(R.id.pay_dep_time_tv);
        mDepTimeTv.setText("起飞时间：" + mData.orgDate + " " + mData.orgTime);
        TextView mPlanPeoNumTv = (TextView) mView
                .findViewById(R.id.item_pay_passenger_count);
        mPlanPeoNumTv.setText("共" + mPassengerLists.size() + "人");
        TextView mPassengerNameTv = (TextView) mView
                .findViewById(R.id.item_pay_passenger_name);
        TextView mPassengerPhoneTv = (TextView) mView
                .findViewById(R.id.item_pay_passenger_phone);
        BaseContactsParam contact = mOrderInfoResult.contact;

        mPassengerNameTv.setText(contact.getName());
        mPassengerPhoneTv.setText(contact.getTel());
        ListView mPassengerInfoList = (ListView) mView
                .findViewById(R.id.item_pay_info_list);
        final PassengerAdapter mPassengerAdapter = new PassengerAdapter(context);
        mPassengerAdapter.setList(mPassengerLists);
        mPassengerInfoList.setAdapter(mPassengerAdapter);
        mPassengerAdapter.notifyDataSetChanged();
        if (mOrderInfoResult.delivery != null && !StringUtils.isEmpty(mOrderInfoResult.delivery.name)) {
            mView.findViewById(R.id.item_layout).setVisibility(View.VISIBLE);
            TextView mInsuanceTv = (TextView) mView
                    .findViewById(R.id.item_pay_passenger_insuance);
            TextView mEmailAddress = (TextView) mView
                    .findViewById(R.id.item_pay_passenger_address);
            TextView mEmailPhone = (TextView) mView
                    .findViewById(R.id.item_pay_email_phone);
            TextView mEmailName = (TextView) mView
                    .findViewById(R.id.item_pay_email_name);

            TextView mEmailCode = (TextView) mView
                    .findViewById(R.id.item_pay_email_code);
            mInsuanceTv.setText("行程单");
            mEmailAddress.setText(mOrderInfoResult.delivery.address);

            mEmailPhone.setText(mOrderInfoResult.delivery.mobile);
            mEmailName.setText(mOrderInfoResult.delivery.name);
            mEmailCode.setText(mOrderInfoResult.delivery.postCode);
        } else {
            mView.findViewById(R.id.item_layout).setVisibility(View.GONE);
        }

        final ImageView mPayDetailIv = (ImageView) mView
                .findViewById(R.id.pay_detail_iv);
        final LinearLayout mLayout = (LinearLayout) mView
                .findViewById(R.id.pay_detail_info);
        mPayDetailIv.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Each tap flips the state, showing or hiding the detail block and swapping the
                // arrow image.
                mIsShow[0] = !mIsShow[0];
                if (mIsShow[0]) {
                    mPassengerAdapter.notifyDataSetChanged();
                    mLayout.setVisibility(View.VISIBLE);
                    mPayDetailIv.setImageResource(R.drawable.pay_scale);
                } else {

                    mLayout.setVisibility(View.GONE);
                    mPayDetailIv.setImageResource(R.drawable.show_detail);
                }
            }
        });

        return mView;
    }

    /**
     * 清空已填写的订单数据
     */
    void clearfillData() {
        if (mListPassengerLayouts != null && mListPassengerLayouts.size() > 0) {
            for (int i = mListPassengerLayouts.size() - 1; i >= 0; i--) {
                View view = mListPassengerLayouts.get(i);
                mCreateView.mLayoutPassenger.removeView(view);
            }
            mListPassengerLayouts.clear();
            mListPassengerDatas.clear();
        }
        mCreateView.mEditName.setText("");
        mCreateView.mEditTel.setText("");
        setOrderPricetData(0, 0, 0);

        mCreateView.mSlideView.setChoice(false);
        mCreateView.mEditAddress.setText("");

        mAddressContentTv.setVisibility(View.GONE);
        mMailType = 0;
        mCreateView.mLayoutReimburse.setVisibility(View.GONE);
        handleInsuranceTip(mIsOpenInsur);
    }

    /**
     * Removes only the passenger rows and data, leaving contact and delivery untouched, before
     * onNewIntent adds the replacement list.
     */
    private void clearAllPassenger() {
        if (mListPassengerLayouts != null && mListPassengerLayouts.size() > 0) {
            for (int i = mListPassengerLayouts.size() - 1; i >= 0; i--) {
                View view = mListPassengerLayouts.get(i);
                mCreateView.mLayoutPassenger.removeView(view);
            }
            mListPassengerLayouts.clear();
            mListPassengerDatas.clear();
        }
    }


    /**
     * Asks before clearing. Only the OK button clears the form and logs the event.
     */
    private void showClearDialogTips() {
        CommonDialog mCommnDialog = new CommonDialog(mContext, getResources()
                .getString(R.string.hint), getResources().getString(
                R.string.create_order_clear), 0,
                new CommonDialog.OnCustomDialogListener() {

                    @Override
                    public void clickOk() {
                        clearfillData();
                        TotalUsaAgent.onClick(mContext, "28", null);
                    }

                    @Override
                    public void clickCancel() {

                    }
                });
        mCommnDialog.show();
    }

    @SuppressLint("InflateParams")
    private void addPassengerLayout(Passenger passengers) {
        mListPassengerDatas.add(passengers);
        if (mCreateView.mCheckSaveOrderInfo.isChecked()) {
            ConfigUtils.setOrderPassgenrList(mContext, mListPassengerDatas);
        }
        final int index = mListPassengerDatas.indexOf(passengers);
        View passengerLayout = LayoutInflater.from(this).inflate(
                R.layout.create_order_passenger_item, null);

        PassengerView pView = new PassengerView();

        // 证件号
        pView.mTextIdNumber = (TextView) passengerLayout
                .findViewById(R.id.create_order_pass_id_num);
        // 证件类型
        pView.mTextIdType = (TextView) passengerLayout
                .findViewById(R.id.create_order_pass_id_type);
        // 乘客类型
        pView.mPType = (TextView) passengerLayout
                .findViewById(R.id.create_order_pass_type);
        // 人名字
        pView.mTextName = (TextView) passengerLayout
                .findViewById(R.id.create_order_pass_name);
        // 删除图标
        pView.mImgDel = (ImageView) passengerLayout
                .findViewById(R.id.create_order_pass_img_del);
        // The view holder is stored as the row tag so updatePassengerLayout can rebind the row
        // without finding its views again.
        passengerLayout.setTag(pView);
        setPassengerLayout(passengers, index, passengerLayout, pView);
        mListPassengerLayouts.add(passengerLayout);
        mCreateView.mLayoutPassenger.addView(passengerLayout);
    }

    /**
     * Replaces the old passenger at its position. If the new one has real insurance, every other
     * insured passenger gets that same insurance object. All rows are then rebound by index so
     * each row's click handlers hold the current passenger.
     */
    private void updatePassengerLayout(Passenger passengers, Passenger oldPassger) {
        int index = mListPassengerDatas.indexOf(oldPassger);
        mListPassengerDatas.set(index, passengers);
        int size = mListPassengerDatas.size();
        if (passengers.Insurance != null && !"0".equals(passengers.Insurance.KeyID)) {
            for (int i = 0; i < size; i++) {
                if (mListPassengerDatas.get(i).Insurance != null && !"0".equals(mListPassengerDatas.get(i).Insurance.KeyID)) {
                    mListPassengerDatas.get(i).Insurance = passengers.Insurance;
                }
            }
        }
        for (int i = 0; i < size; i++) {
            View passengerLayout = mListPassengerLayouts.get(i);
            PassengerView pView = (PassengerView) passengerLayout.getTag();
            setPassengerLayout(mListPassengerDatas.get(i), i, passengerLayout, pView);
        }
        // 是否保存了联系人信息
        if (mCreateView.mCheckSaveOrderInfo.isChecked()) {
            ConfigUtils.setOrderPassgenrList(mContext, mListPassengerDatas);
        }
    }

    /**
     * Fills one row and refreshes the footer. The type label is always "成人". The first passenger's
     * name fills an empty contact name. Row click opens the edit screen with action type 1, whose
     * result returns through onNewIntent, and the delete icon asks before removing.
     */
    private void setPassengerLayout(final Passenger passengers, final int index,
                                    final View passengerLayout, PassengerView pView) {
        // 证件号
        pView.mTextIdNumber.setText(passengers.idNumber);
        // 儿童成人
        pView.mPType.setText("成人");
        // 人名
        pView.mTextName.setText(passengers.name);
        pView.mTextIdType.setText(Passenger.getIdTypeResId(passengers.idType));
        // 假如没有填写联系人 则将乘机人设为默认联系人
        if (TextUtils.isEmpty(mCreateView.mEditName.getText().toString())) {
            mCreateView.mEditName.setText(passengers.name);
        }
        // 修改底部价格信息
        setOrderPricetData(getOrderPriceSum(), mListPassengerDatas.size(), getOrderProfits());
        passengerLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                TotalUsaAgent.onClick(mContext, "285", null);
                Intent intent = new Intent(mContext,
                        AddUpdatePassengerActivity.class);
                intent.putExtra(PASSGENER_LIST, mListPassengerDatas);
                intent.putExtra("EntrTye", 1);
                ConfigUtils.setRailwayPassengerEntr(mContext, 1);
                intent.putExtra(PASSGENER_DATA, passengers);
                startActivity(intent);
            }
        });
        pView.mImgDel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                DialogUtils.showTextDialog(CreateOrderActivity.this,
                        getResources().getString(R.string.hint),
                        getResources()
                                .getString(R.string.create_order_del_passgener),
                        getResources().getString(R.string.dialog_ok),
                        getResources().getString(R.string.dialog_cancel),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                TotalUsaAgent.onClick(mContext, "284", null);
                                // Removes the passenger from the view list, the data list and the
                                // layout. The send type, insurance price and footer are then
                                // recomputed from what remains.
                                mListPassengerLayouts.remove(passengerLayout);
                                mListPassengerDatas.remove(passengers);
                                mCreateView.mLayoutPassenger.removeView(passengerLayout);
                                initSendInsuranceType();
                                handleInsuranceTip(mIsOpenInsur);
                                setOrderPricetData(getOrderPriceSum(), mListPassengerDatas.size(), getOrderProfits());
                            }
                        }, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
            }
        });
    }

    /**
     * Copies a chosen contact into the contact name and phone fields.
     */
    private void updateContactsInfo(Contacts contacts) {
        mCreateView.mEditName.setText(contacts.getName());
        mCreateView.mEditTel.setText(contacts.getTel());

    }

    /**
     * 是否填写过订单信息
     *
     * @return
     */
    private boolean isfillOrderData() {
        boolean bRst = true;
        if (mListPassengerLayouts == null
                || mListPassengerLayouts.size() <= 0) {
            String name = mCreateView.mEditName.getText().toString();
            if (!TextUtils.isEmpty(name)) {
                String tel = mCreateView.mEditTel.getText().toString();
                if (!TextUtils.isEmpty(tel) && !mCreateView.mSlideView.isNowChoose()) {
                    bRst = false;
                }
            }
        }
        return bRst;
    }

    /**
     * 时间计算
     *
     * @param arrytime
     * @param gotime
     */
    protected void timeCalculation(String arrytime, String gotime) {
        try {
            SimpleDateFormat df = new SimpleDateFormat("HH:mm");
            Date mArrydate = df.parse(arrytime);
            Date mGodate = df.parse(gotime);
            long ms = mArrydate.getTime() - mGodate.getTime();
            if (ms < 0) {
                ms = 1000 * 60 * 60 * 24 - mGodate.getTime()
                        + mArrydate.getTime();
            }
            ms = ms / (1000 * 60);
            long hour = ms / 60;
            long min = ms - (hour * 60);
            mCreateView.mTakeOffTime.setText("(飞行" + hour + "小时" + min + "分钟)");
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * 数据类
     */
    class OrderCreateView {

        /**
         * 日期 地点
         */
        TextView mTextDayPlace;
        /**
         * 飞机型号
         */
        TextView mTextFlight;
        /**
         * 起飞地点
         */
        TextView mTextTakeoffPlace;
        /**
         * 起飞时间
         */
        TextView mTextTakeoffTime;
        /**
         * 到达地点
         */
        TextView mTextArrPlace;
        /**
         * 到达时间
         */
        TextView mTextArrTime;
        /**
         * 票价信息
         */
        TextView mTextPriceTips;

        /**
         * 联系人
         */
        EditText mEditName;
        /**
         * 联系人TEL
         */
        EditText mEditTel;
        /**
         * 上门自取联系人
         */
        EditText mEtZiQuName;
        /**
         * 上门自取联系人号码
         */
        EditText mEtZiQuNumber;

        LinearLayout mLayoutReimburse;
        LinearLayout mLayoutPassenger;
        LinearLayout mLlZiQuAddr;//上门自取地址布局
        LinearLayout mLlBottomPrice;
        TextView mEditAddress;
        RelativeLayout mLayoutMailType;
        RelativeLayout mLayoutAddress;
        CheckBox mCheckSaveOrderInfo;

        /**
         * 底部价格总览信息
         */
        TextView mTextPriceSum;
        TextView mTextProfits;

        TextView mTextPassengerSum;
        TextView mTextMailType;
        SwichSlideView mSlideView;
        Button mBtnSubmit;
        TextView mTakeOffTime;
        ImageView mImgAddPass;
        ImageView mImgChoiceContact;
        ImageView mImgClearData;
        ImageView mOfficialTypeIv;
        // JD航司提示
        TextView mJDNoteTv;
        ImageView mJDLineIv;
    }

    /**
     * Row view holder, stored as each passenger row's tag.
     */
    class PassengerView {
        TextView mTextName;
        TextView mTextIdNumber;
        TextView mTextIdType;
        TextView mPType;
        // 人删除按钮
        ImageView mImgDel;
    }

    // 乘机人信息联系人编辑框事件
    class OrderCreateListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            try {
                switch (v.getId()) {
                    // 清除填写数据
                    case R.id.create_order_img_clear_data:
                        showClearDialogTips();
                        break;
                    // 添加乘机人
                    case R.id.create_order_btn_add_pass:
                        // Opens the passenger picker only while the list is not over
                        // PASSENGER_SUM, and passes the current list so the picker can compare
                        // additions and edits.
                        if (mListPassengerDatas != null
                                && mListPassengerDatas.size() > PASSENGER_SUM) {
                            ToastUtil
                                    .showMessage(mContext,
                                            R.string.book_add_passengers_lenth_error);
                        } else {
                            ConfigUtils.setRailwayPassengerEntr(mContext, 1);
                            TotalUsaAgent.onClick(mContext, "29", null);
                            Intent intent = new Intent(CreateOrderActivity.this,
                                    ChoicePassengersActivity.class);
                            //用于传过去添加跟修改乘机人时的对比
                            intent.putExtra(PASSGENER_LIST, mListPassengerDatas);
                            intent.putExtra("value", 1);
                            startActivityForResult(intent,
                                    ACTIVITY_REQUEST_ADD_PASSENGER);
                        }
                        break;
                    // 跳转到选择联系人界面
                    case R.id.create_order_btn_choice_contact:
                        ConfigUtils.setRailwayPassengerEntr(mContext, 1);
                        TotalUsaAgent.onClick(
                                mContext,
                                "30", null);
                        startActivity(new Intent(CreateOrderActivity.this,
                                ChoiceContactListActivity.class));
                        break;
                    // 跳转到查询退改签规则
                    case R.id.create_order_text_back_meal:
                        Bundle mBundle = new Bundle();
                        // When no change rules were passed, the placeholder "a" is sent so the
                        // rules screen gets a non-null string.
                        if (mBackMealRules == null)
                            mBackMealRules = "a";
                        mBundle.putString("rules", mBackMealRules); //退改规则信息
                        mBundle.putSerializable("flightInfo", mFlightSeatResult); //航线信息
                        mBundle.putSerializable("mSeatParam", mSeatParam); //航空公司代码等信息
                        mBundle.putInt("productType", mFlightSeatResult.ProductType); //产品类型
                        mBundle.putSerializable("orderInfo", mOrderInfo);
                        mBundle.putInt("actionEn", 1);
                        qStartActivity(BackMealActivity.class, mBundle);
                        if (isOfficialProduct) {
                            TotalUsaAgent.onClick(mContext, "495", null);
                        } else {
                            TotalUsaAgent.onClick(mContext, "402", null);
                        }
                        break;
                    // 提交创单按钮
                    case R.id.create_order_btn_submit:
                        if (isOfficialProduct) {
                            TotalUsaAgent.onClick(mContext, "496", null);
                        } else {
                            TotalUsaAgent.onClick(mContext, "33", null);
                        }
                        createOrder();
                        break;
                    // 选择配送方式
                    case R.id.create_order_layout_reimburse_method:
                        TotalUsaAgent.onClick(
                                mContext,
                                "134", null);
                        // Fills in default mail settings first, so mMailDefault parses. When no
                        // type has been chosen yet, the default type is preselected. The result
                        // comes back in onActivityResult with code 2.
                        setDeafutlMainTip();
                        Intent mailIntent = new Intent();

                        if (mMailType == 0) {
                            mailIntent
                                    .putExtra("mailType", Integer.valueOf(mMailDefault));
                        } else {
                            mailIntent.putExtra("mailType", mMailType);
                        }
                        mailIntent
                                .putExtra("mailTypeValue", mMailTypeValue);
                        mailIntent
                                .putExtra("mailPrice", mMailPrice);
                        mailIntent.putExtra("mailTip", mMailTip);
                        mailIntent.setClass(mContext,
                                SelectMailTypeActivity.class);
                        startActivityForResult(mailIntent,
                                ACTIVITY_REQUEST_ADD_CONTACTS);

                        break;
                    case R.id.create_order_send_address:
                    case R.id.address_content:
                        TotalUsaAgent.onClick(
                                mContext,
                                "138", null);
                        // Opens the address picker with request code 1, which onActivityResult
                        // reads as the delivery address.
                        qStartActivityForResult(ShowAddressActivity.class, null, 1);
                        break;
                    default:
                        System.out.println("do nothing");
                        break;
                }
            } catch (Exception e) {
                TotalUsaAgent.onException(mContext, e);
                e.printStackTrace();
            }
        }
    }

    /**
     * 行程单配送开关监听
     */

    class SlideOnChangeListener implements SwichSlideView.OnChangedListener {

        @Override
        public void onChanged(boolean CheckState) {
            TotalUsaAgent.onClick(mContext, "133", null);
            if (CheckState) {
                mHandler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        // Scrolls to the content height minus the viewport height, which is the
                        // lowest scroll position, so the newly shown delivery fields are visible.
                        mOrderInfoScroll.scrollTo(0, mScrollLayout.getMeasuredHeight() - mOrderInfoScroll.getHeight());
                    }
                }, 50);
                /*** 如果是官网产品且此航线不允许包含行程单,则提示乘客不允许邮寄*/
                if (isOfficialProduct && !mIsDeliveryAvalable) {
                    // For official products on routes without itinerary support, the switch is set
                    // back off after the message. The airline phone is shown when AirLineFinalUtil's
                    // table has one.
                    String tel = com.lorberia.db.finaldb.AirLineFinalUtil.getAirlineTel().get(mOrderInfo.airLineName);
                    if (tel == null) {
                        DialogUtils.showAlertString(mContext, R.string.hint, "行程单有效期内，在机场航司柜台打印");
                    } else {
                        DialogUtils.showAlertString(mContext, R.string.hint, "请拨打航司电话" + tel + "，免费邮寄行程单");
                    }
                    mCreateView.mSlideView.setCheck(false);
                } else {
                    mCreateView.mSlideView.setCheck(true);
                    mCreateView.mLayoutReimburse.setVisibility(View.VISIBLE);
                }
            } else {
                mCreateView.mLayoutReimburse.setVisibility(View.GONE);


            }
            // 修改底部价格信息
            setOrderPricetData(getOrderPriceSum(), mListPassengerDatas.size(), getOrderProfits());
        }
    }

    /**
     * 返回键
     *
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (notifyUserBack()) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 退后提示是否在填写单据时取消
     *
     * @return
     */
    private boolean notifyUserBack() {
        boolean bRst = isfillOrderData();
        if (bRst) {
            CommonDialog mCommnDialog = new CommonDialog(mContext, "提示",
                    getResources().getString(R.string.create_order_contacts_is_exit), 0,
                    new CommonDialog.OnCustomDialogListener() {

                        @Override
                        public void clickOk() {
                            finish();
                        }

                        @Override
                        public void clickCancel() {
                        }
                    });
            mCommnDialog.show();

        }
        return bRst;
    }

    /**
     * Clears the departure time stored app-wide in getIntentData once this screen is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Na517App.mCreateOrderTime = 0;
    }

    /**
     * Looks up the default mail type value in the type list and uses its position to pick the name
     * and price. If the value is missing or a parse fails, the first entry is used. With the
     * built-in defaults and default "2", index 0 gives pick-up at price 0.
     */
    public void setDefaultMailType() {
        setDeafutlMainTip();
        String[] mailTypes = mMailTip.split(",");
        String[] mailTypesValue = mMailTypeValue.split(",");
        String[] mailTypesPrice = mMailPrice.split(",");
        int index = 0;// 数组的顺序
        try {
            int typeValue = Integer.valueOf(mMailDefault);
            for (int i = 0; i < mailTypesValue.length; i++) {
                if (typeValue == Integer.valueOf(mailTypesValue[i])) {
                    index = i;
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            index = 0;
        }
        // The lookup index is applied to all three comma lists, so they must have matching lengths
        // and orders.
        mMailType = Integer.valueOf(mailTypesValue[index]);
        mMailPrices = Integer.valueOf(mailTypesPrice[index]);

        isZiqu(mMailType);

        loadMailmessage(mMailType, mailTypes[index]);
    }

    /**
     * If the type values, prices or tips are empty or null, all four settings are replaced
     * together, so the parallel lists stay aligned and the default value is one of the types.
     */
    private void setDeafutlMainTip() {
        if (mMailTypeValue == null || "".equals(mMailTypeValue)
                || mMailPrice == null || "".equals(mMailPrice)
                || mMailTip == null || "".equals(mMailTip)) {
            mMailTip = "上门自取,普通快递,顺丰快递,中国邮政EMS";
            mMailPrice = "0,10,22,22";
            mMailTypeValue = "2,1,3,4";
            mMailDefault = "2";
        }
    }

    @Override
    @Deprecated
    protected Dialog onCreateDialog(int id) {
        // Only delegates to the platform's deprecated dialog factory.
        return super.onCreateDialog(id);
    }

    /**
     * The title bar's back button follows the same rule as the back key: it leaves only when no
     * confirm dialog was shown.
     */
    @Override
    public void leftBtnClick() {
        if (!notifyUserBack()) {
            super.leftBtnClick();
        }
    }

    /**
     * Activity-level clicks: the send type row opens the send type chooser, and the insurance name
     * opens an information page in the in-app web view.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.create_order_send_type_layout:
                showOrderSendTypeDialog();
                break;
            case R.id.txt_create_order_casualty_name:
                Intent intent = new Intent(this,
                        WebViewDisplayInfoActivity.class);
                intent.putExtra("url",
                        "http://app.travel-booking.example/bx/fjbx.html");
                intent.putExtra("open_type",
                        0);
                startActivity(intent);
                break;
            default:
                System.out.println("do nothing");
                break;
        }
    }

    /**
     * Lets the user pick the send type. "行程单" is always accepted. "行程单+保险发票" is accepted only when
     * some passenger has real insurance; otherwise a tip dialog appears, and closing it resets the
     * choice to index 0.
     */
    private void showOrderSendTypeDialog() {
        SelectSendTypeDialog mSelectSendTypeDialog = new SelectSendTypeDialog(
                mContext, "选择配送方式", mSendTypeData,

                mSendTypeIndex, new SelectSendTypeDialog.OnItemClickedListener() {

            @Override
            public void onClicked(int which) {
                if (which == 0) {
                    mSendTypeIndex = which;
                    TotalUsaAgent
                            .onClick(mContext, "318", null);
                    mSendTypeTv.setText(mSendTypeData[which]);
                } else if (which == 1) {
                    boolean isHaveInsurance = false;
                    int size = mListPassengerDatas.size();
                    for (int i = 0; i < size; i++) {
                        if (mListPassengerDatas.get(i).Insurance != null && !mListPassengerDatas.get(i).Insurance.KeyID.equals("0")) {
                            isHaveInsurance = true;
                            break;
                        }
                    }
                    if (isHaveInsurance) {
                        TotalUsaAgent
                                .onClick(mContext, "319", null);
                        mSendTypeIndex = 1;
                        mSendTypeTv.setText(mSendTypeData[which]);
                    } else {
                        DialogTipView tipView = new DialogTipView(mContext);
                        tipView.setmOnDialogDismissListener(new DialogTipView.OnDialogDismissListener() {

                            @Override
                            public void onDialogDismiss() {
                                if (mDialog != null) {
                                    mDialog.dismiss();
                                    mSendTypeIndex = 0;
                                    mSendTypeTv.setText(mSendTypeData[0]);
                                }
                            }
                        });
                        mDialog = new Dialog(mContext, R.style.ProgressDialog);
                        mDialog.setContentView(tipView);
                        mDialog.show();
                    }
                }
            }
        });
        mSelectSendTypeDialog.show();
    }
}
