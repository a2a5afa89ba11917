/*
 * Drives a ticket-change application for one order, from loading change reasons and rules to
 * submitting the new flights. initView reads the order from the intent, builds the rule-match
 * argument from the first leg and hands this activity to ChangeTkReasonRuleInfoPresent, which
 * takes its request JSON from getRequestReasonAndRuleInfoParam; notifyReasonRuleInfo then fills
 * the passenger, leg and reason lists. Checked passengers go into mTickeNoList, checked legs get a
 * trip row tagged "第N程", and a flight picked for that leg returns through onActivityResult into
 * mChangeVoyageList; checkRescheduleInfoCompleteness shows the submit button only when these
 * agree. Submitting validates adult and infant counts and shows a confirm dialog whose positive
 * button starts MChangeTicketSubmitPresent, which reads getRequestChangeTicketSubmParam and
 * reports back through notifyChangeTicketSubm or notifyError.
 */
package com.lorberia.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.FragmentManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.SubscriptSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lorberia.activity.base.BaseActivity;
import com.lorberia.activity.business.ChangeTkReasonRuleInfoPresent;
import com.lorberia.activity.business.ChangeTkReasonRuleInfoView;
import com.lorberia.activity.business.MChangeTicketSubmitPresent;
import com.lorberia.activity.business.MChangeTicketSubmitView;
import com.lorberia.bean.MResultDictionaryIson;
import com.lorberia.bean.request.RescheduleFlightListResquest;
import com.lorberia.bean.response.MChangeApplyArgBean;
import com.lorberia.bean.response.MChangeApplyReason;
import com.lorberia.bean.response.MChangeReasonAndRuleResPBean;
import com.lorberia.bean.response.MChangeTicketSubmitRequestBean;
import com.lorberia.bean.response.MChangeVoyageInfoBean;
import com.lorberia.bean.response.MMatchTiketRuleInfoBean;
import com.lorberia.bean.response.MTicketRuleMatchArgument;
import com.lorberia.bean.response.OrderInfo;
import com.lorberia.bean.response.TicketInfo;
import com.lorberia.bean.response.Voyageinfo;
import com.lorberia.db.finaldb.AirportFinalUtil;
import com.lorberia.db.finaldb.CityFinalUtil;
import com.lorberia.network.tool.BaseRequest;
import com.lorberia.util.BitmapUtil;
import com.lorberia.util.DateUtil;
import com.lorberia.util.Na517Resource;
import com.lorberia.util.StringUtils;
import com.lorberia.util.calendar.CalendarActivity;
import com.lorberia.util.dialog.Na517DialogExchangeModel.CtripDialogExchangeModelBuilder;
import com.lorberia.util.dialog.Na517DialogManager;
import com.lorberia.util.dialog.Na517DialogType;
import com.lorberia.util.dialog.Na517ExcuteDialogFragmentCallBack;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

/**
 * 改签
 */
@SuppressWarnings({"deprecation", "unused"})
public class RescheduleFlightActivity extends BaseActivity implements Na517ExcuteDialogFragmentCallBack, ChangeTkReasonRuleInfoView, MChangeTicketSubmitView {

    // Request code for the flight-list screen; onActivityResult reads the picked flight only when
    // this code comes back together with RESCHEDULE_RESPONSE as the result code.
    private static final int RESCHEDULE_REQUEST = 10001;
    // Result code that must come with RESCHEDULE_REQUEST before the "MChangeVoyageInfoBean" extra
    // is read.
    private static final int RESCHEDULE_RESPONSE = 3;

    private TextView mSubmitButton;//提交
    private TextView mChangetkRuleinfoDetil;//改签规则详细信息
    private TextView mIschangetkHint;//是否可以改签提示
    private TextView mTvRemark;//remark

    /** 乘机人container */
    private LinearLayout mLvPassengerInfoContainer;
    /** 行程container */
    private LinearLayout mLvTripItem;
    /** 改签行程 */
    private LinearLayout mRescheduleVoyage;
    /** 改签原因container */
    private LinearLayout mLvRescheduleReasonContainer;
    /** 上传附件 */
    private LinearLayout mLvUploadFile;

    // Arrow image next to the reason header; the header click swaps its drawable each time the
    // reason list opens or closes.
    private ImageView mRescheduledReasonMark;
    // Header row of the reason section; clicking it toggles the reason list and mIsShowReasonList.
    private LinearLayout mRescheduleReasonChoice;
    // Holds one trip row per checked leg, each tagged "第N程" and kept in ascending N; its child
    // count, hidden rows included, is compared with mChangeVoyageList.size() in the completeness
    // check.
    private LinearLayout mLvRescheduleTripContainer;

    // Shows the text of the reason last chosen.
    private TextView mRescheduleReasonTitle;
    // Hidden until the first new flight comes back from the flight list, then made visible.
    private LinearLayout mRescheduleVoyageContainer;

    // Remark row, shown only when the chosen reason needs a remark and the order has a child
    // ticket (type "1").
    private LinearLayout mLyRemark;

    // Remark text; when a child ticket is selected and a remark is needed, submit requires its
    // trimmed length to be exactly 13, and the text is sent under mRemarkId.
    private EditText mRemarkEdit;

    // Preview of the gallery or camera image; hidden until an image arrives.
    private ImageView mRescheduledThumbnailImageView;

    /** 图片base64编码 */
    private String mImageBase64String = null;
    // Whether the reason list is open; the header click flips it, and choosing a reason flips it
    // too because the list must have been open for that row to be clicked.
    private boolean mIsShowReasonList = false;

    // Order read from the "orderinfo" intent extra; its ticket and voyages lists feed every list
    // on this screen and both request bodies.
    private OrderInfo mOrderInfo;

    // Rule part of the reason-and-rule response; changeTicketRuleInfo and isAllowedToSign are read
    // from it.
    private MMatchTiketRuleInfoBean mRuleResultArrayList;

    // Text before the first "^" of a rule string, with "|" and "S:" removed; set by
    // matchTiketRuleInfo.
    private String mBeforeLaunchStr;
    // Text after the first "^" of a rule string, with "|" removed; set by matchTiketRuleInfo.
    private String mAferLaunchStr;

    // Request code compared in onActivityResult for an image picked from the gallery.
    private static int mChoosePicture = 1;
    // Request code compared in onActivityResult for a camera capture delivered as a "data" bitmap
    // extra.
    private static int mChooseCamera = 2;

    // Change reasons from the response; each reason row keeps its index into this list.
    private ArrayList<MChangeApplyReason> mChangeReasonList;

    // keyID of the chosen reason; while empty, the flight search is refused and the submit button
    // stays hidden. It is also sent as the reasonId of the flight search and of the submit.
    private String mReasonRequestId;

    // Ticket numbers of the checked passengers, kept free of duplicates by the checkbox listener.
    private List<String> mTickeNoList;

    // New flights keyed by voyageNo, the 1-based leg number. Picked flights carry voyageType 1;
    // getRequestChangeTicketSubmParam appends copies of the original legs with voyageType 0, and
    // onLoading removes them again.
    private ArrayList<MChangeVoyageInfoBean> mChangeVoyageList;
    // Rule-match argument built from the first leg of the order and sent as "ruleArg".
    private MTicketRuleMatchArgument mTRMA;

    // Date text written into the trip row of leg mSelectVoyage + 1; starts as today in yyyy-MM-dd
    // and is replaced by the calendar result.
    private String mResultDate;
    // Apply argument rebuilt on every call to getRequestChangeTicketSubmParam.
    private MChangeApplyArgBean mApplyArg;
    // remarkid of the last chosen reason that needed a remark; it is the key of the remark entry
    // in the submit body.
    private String mRemarkId;

    // Time-based name given to a camera image and shown in its confirm dialog; the submit body
    // uses a fixed file name instead.
    private String mImageName;
    // Zero-based index of the leg whose date row or flight row was tapped last. The calendar and
    // flight-list results are both applied to this leg, so it must be set before either screen
    // starts.
    private int mSelectVoyage = 0;
    // True when the chosen reason needs a remark and the order has a child ticket; decides both
    // the 13-character check and whether a remark entry is sent.
    private boolean mIsNeedRemark = false;
    // Mirrors the chosen reason's needFile flag; the encoded image is sent only while it is true.
    private boolean mIsNeedFile = false;
    // Full reason-and-rule response; the submit click reads its changeResult to count changeable
    // adults and infants.
    private MChangeReasonAndRuleResPBean mChangeReasonAndRuleResPBean;

    @SuppressLint("SimpleDateFormat")
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Layouts and view ids are looked up by name through the resource helper rather than
        // through generated R constants, so every name used here must exist in the resources.
        setContentView(Na517Resource.getIdByName(this, "layout", "activity_change_ticket_layout"));

        initView();
    }

    @SuppressLint("SimpleDateFormat")
    private void initView() {

        setTitle("申请改签");

        // Each view below is found by its resource name; a name missing from the layout gives a
        // null view and fails at its first use.
        mLvRescheduleReasonContainer = (LinearLayout) findViewById(Na517Resource.
                getIdByName(this, "id", "lv_reschedule_reason_choice_list"));

        mLvPassengerInfoContainer = (LinearLayout) findViewById(Na517Resource.
                getIdByName(this, "id", "ly_reschedule_passenger"));

        mRescheduleReasonChoice = (LinearLayout) findViewById(Na517Resource.
                getIdByName(this, "id", "ly_reschedule_reason"));

        mLvUploadFile = (LinearLayout) findViewById(Na517Resource.
                getIdByName(this, "id", "ly_upload_prove"));

        mLvRescheduleTripContainer = (LinearLayout) findViewById(Na517Resource.
                getIdByName(this, "id", "ly_select_voyage"));

        mSubmitButton = (TextView) findViewById(Na517Resource.
                getIdByName(this, "id", "change_tiket_submit_button"));

        mChangetkRuleinfoDetil = (TextView) findViewById(Na517Resource.
                getIdByName(this, "id", "changetk_ruleinfo_detil"));

        mIschangetkHint = (TextView) findViewById(Na517Resource.
                getIdByName(this, "id", "ischangetk_hint"));

        mRescheduleReasonTitle = (TextView) findViewById(Na517Resource.
                getIdByName(this, "id", "tv_reschedule_reason_choice"));

        mLvTripItem = (LinearLayout) findViewById(Na517Resource.
                getIdByName(this, "id", "select_plan_list"));
        mRescheduleVoyageContainer = (LinearLayout) findViewById(Na517Resource.
                getIdByName(this, "id", "ly_reschedule_voyage_container"));

        mRescheduleVoyage = (LinearLayout) findViewById(Na517Resource.
                getIdByName(this, "id", "lv_reschedule_voyage"));

        mRescheduledReasonMark = (ImageView) findViewById(Na517Resource.
                getIdByName(this, "id", "reschedule_reason_mark"));

        mRescheduledThumbnailImageView = (ImageView) findViewById(Na517Resource.
                getIdByName(this, "id", "iv_thumbnail"));
        mRemarkEdit = (EditText) findViewById(Na517Resource.
                getIdByName(this, "id", "et_remark"));
        mLyRemark = (LinearLayout) findViewById(Na517Resource.
                getIdByName(this, "id", "ly_remark"));
        mTvRemark = (TextView) findViewById(Na517Resource.
                getIdByName(this, "id", "tv_remark"));

        // Default date for new trip rows' calendar results: today in yyyy-MM-dd.
        Date dt = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        mResultDate = sdf.format(dt);
        Intent intent =  getIntent();
        if (intent != null) {
            // getSerializableExtra returns null when the extra is absent, which leaves mOrderInfo
            // null and skips building mTRMA.
            mOrderInfo = (OrderInfo) intent.getSerializableExtra("orderinfo");
        }

        if (mOrderInfo != null) {
            // Only the first leg feeds the rule match, even for orders with several legs.
            Voyageinfo mVoyageInfo = mOrderInfo.voyages.get(0);

            mTRMA = new MTicketRuleMatchArgument();
            mTRMA.OrderId = mOrderInfo.orderid;
            // The first two characters are taken as the carrier and the rest as the number, so
            // "AB123" gives Carrier "AB" and FlightNo "123"; a flightno shorter than two
            // characters throws here.
            mTRMA.Carrier = mVoyageInfo.flightno.substring(0, 2);
            mTRMA.FlightNo = mVoyageInfo.flightno.substring(2, mVoyageInfo.flightno.length());
            mTRMA.SeatClass = mVoyageInfo.cabin;
            mTRMA.FormCity = mVoyageInfo.depcode;
            mTRMA.ToCity = mVoyageInfo.arrcode;
            mTRMA.OutTicketTime = mOrderInfo.outtickettime;
            mTRMA.TakeOffTime = mVoyageInfo.Depttime;
            mTRMA.TicketParPrice = mOrderInfo.totalprice;
            mTRMA.SourceType = "0";// hard code
            // The new-flight list is created only when an order is present.
            mChangeVoyageList = new ArrayList<MChangeVoyageInfoBean>();
        }

        // Starts loading reasons and rules with this activity as the view; the request body comes
        // from getRequestReasonAndRuleInfoParam and the reply arrives in notifyReasonRuleInfo or
        // notifyError.
        ChangeTkReasonRuleInfoPresent nrPresent = new ChangeTkReasonRuleInfoPresent(this);
        nrPresent.reasonRuleInfoBusiness(this);


        // Submit checks that infants are never left without adults, both among the selected
        // tickets and among those left in the order, and asks for confirmation before anything is
        // sent.
        mSubmitButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // AdultNoum and BabyNoum count changeable tickets in the whole order; the three
                // *RescheduleNum counters count only the selected tickets.
                int AdultNoum = 0;
                int BabyNoum = 0;
                int adultRescheduleNum = 0;
                int childRescheduleNum = 0;
                int babyRescheduleNum = 0;

                // 订单中可改签的成人和婴儿数
                for (TicketInfo tf : mOrderInfo.ticket) {
                    // Type "0" counts as adult and "2" as infant; a ticket counts only when
                    // changeResult has an entry whose key is its ticket number and whose value is
                    // "1", and each matching entry adds one.
                    if (tf.type.equals("0")) {
                        for (MResultDictionaryIson ison : mChangeReasonAndRuleResPBean.changeResult) {
                            if (ison.key.equals(tf.Ticketno) && ison.resultDictionaryJson.equals("1")) {
                                AdultNoum++;
                            }
                        }
                    } else if (tf.type.equals("2")) {
                        for (MResultDictionaryIson ison : mChangeReasonAndRuleResPBean.changeResult) {
                            if (ison.key.equals(tf.Ticketno) && ison.resultDictionaryJson.equals("1")) {
                                BabyNoum++;
                            }
                        }
                    }
                }

                // Maps each selected ticket number back to its ticket to count selections by type,
                // with "1" counted as child.
                for (String ticketNoNo : mTickeNoList) {
                    for (TicketInfo tf : mOrderInfo.ticket) {
                        if (tf.Ticketno.equals(ticketNoNo)) {
                            if (tf.type.equals("2")) {
                                babyRescheduleNum++;
                            } else if (tf.type.equals("0")) {
                                adultRescheduleNum++;
                            } else if (tf.type.equals("1")) {
                                childRescheduleNum++;
                            }
                        }
                    }
                }

                // Example: two changeable adults and one changeable infant. Selecting one adult
                // and the infant passes (1 >= 1 and 1 >= 0); selecting both adults and no infant
                // fails the second test (0 < 1); selecting only the infant fails the first (0 <
                // 1).
                if (adultRescheduleNum >= babyRescheduleNum && AdultNoum-adultRescheduleNum >= BabyNoum-babyRescheduleNum) {
                    //当儿童人票需要填写人票号的时候不能保存
                    if (childRescheduleNum > 0 && mIsNeedRemark && mRemarkEdit.getText().toString().trim().length() != 13) {
                        FragmentManager mFragmentManager = getSupportFragmentManager();
                        // The "RescheduleConfirm" tag only informs: onPositiveBtnClick acts on no
                        // tag but "RescheduleAction".
                        CtripDialogExchangeModelBuilder mModel = new CtripDialogExchangeModelBuilder(
                                Na517DialogType.EXCUTE, "RescheduleConfirm").setPostiveText(
                                "确认").setNegativeText("取消").setBackable(true).setDialogContext("请正确填写成人票号备注！");
                        Na517DialogManager.showDialogFragment(mFragmentManager, mModel.creat(),
                                null, RescheduleFlightActivity.this);
                    } else {
                        FragmentManager mFragmentManager = getSupportFragmentManager();
                        // The "RescheduleAction" tag is the one whose positive button starts the
                        // submit request.
                        CtripDialogExchangeModelBuilder mModel = new CtripDialogExchangeModelBuilder(
                                Na517DialogType.EXCUTE, "RescheduleAction").setPostiveText(
                                "确认").setNegativeText("取消").setBackable(true).setDialogContext("是否确认改签？");
                        Na517DialogManager.showDialogFragment(mFragmentManager, mModel.creat(),
                                null, RescheduleFlightActivity.this);
                    }
                } else {
                    // Picks the message for whichever of the two count rules failed; the first is
                    // checked before the second.
                    if (adultRescheduleNum < babyRescheduleNum) {
                        FragmentManager mFragmentManager = getSupportFragmentManager();
                        CtripDialogExchangeModelBuilder mModel = new CtripDialogExchangeModelBuilder(
                                Na517DialogType.EXCUTE, "RescheduleConfirm").setPostiveText(
                                "确认").setNegativeText("取消").setBackable(true).setDialogContext("改签的婴儿个数不能大于成人个数！");
                        Na517DialogManager.showDialogFragment(mFragmentManager, mModel.creat(),
                                null, RescheduleFlightActivity.this);
                    } else if (AdultNoum-adultRescheduleNum < BabyNoum-babyRescheduleNum) {
                        FragmentManager mFragmentManager = getSupportFragmentManager();
                        CtripDialogExchangeModelBuilder mModel = new CtripDialogExchangeModelBuilder(
                                Na517DialogType.EXCUTE, "RescheduleConfirm").setPostiveText(
                                "确认").setNegativeText("取消").setBackable(true).setDialogContext("订单中剩余的婴儿个数不能大于成人个数！");
                        Na517DialogManager.showDialogFragment(mFragmentManager, mModel.creat(),
                                null, RescheduleFlightActivity.this);
                    }
                }
            }
        });

        // Starts empty; passenger checkboxes fill it, and the submit click and completeness check
        // read it.
        mTickeNoList = new ArrayList<String>();
        mRescheduleReasonChoice.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Closing hides the reason list and setting the other drawable marks the state;
                // the flag is flipped after either branch.
                if (mIsShowReasonList) {
                    mLvRescheduleReasonContainer.setVisibility(View.GONE);
                    mRescheduledReasonMark.setScaleType(ImageView.ScaleType.FIT_XY);
                    mRescheduledReasonMark.setImageResource(Na517Resource.getIdByName(
                            RescheduleFlightActivity.this, "drawable", "u213"));
                } else {
                    mLvRescheduleReasonContainer.setVisibility(View.VISIBLE);
                    mRescheduledReasonMark.setScaleType(ImageView.ScaleType.FIT_XY);
                    mRescheduledReasonMark.setImageResource(Na517Resource.getIdByName(
                            RescheduleFlightActivity.this, "drawable", "u57"));
                }

                mIsShowReasonList = !mIsShowReasonList;
            }
        });
    }

    @Override
    public String getRequestReasonAndRuleInfoParam() {

        // fastjson serializes mTRMA's fields into the "ruleArg" object next to the order id and
        // source.
        JSONObject json = new JSONObject();
        json.put("orderID", mOrderInfo.orderid);
        json.put("orderSource", mOrderInfo.OrderSource);
        json.put("ruleArg", mTRMA);

        return json.toJSONString();
    }

    @Override
    public void notifyReasonRuleInfo(MChangeReasonAndRuleResPBean mChangeReasonAndRuleResPBean) {

        // The response is stored before the null check, so the submit click later reads this field
        // as given.
        this.mChangeReasonAndRuleResPBean = mChangeReasonAndRuleResPBean;
        if (mChangeReasonAndRuleResPBean != null) {
            mRuleResultArrayList = mChangeReasonAndRuleResPBean.ruleResult;
            mChangeReasonList = mChangeReasonAndRuleResPBean.reasonResult;

            // Server rule text is shown only for a single-leg order whose tickets are all adult
            // type "0" and whose OrderSource is "2"; every other case gets the fixed airline-rules
            // text.
            boolean isNeedShowRule = true;
            for(TicketInfo info : mOrderInfo.ticket){
                if (!info.type.equals("0")) {
                    isNeedShowRule = false;
                    break;
                }
            }

            if (mOrderInfo.voyages.size() > 1) {
                isNeedShowRule = false;
            }

            if (!mOrderInfo.OrderSource.equals("2") || !isNeedShowRule) {
                mChangetkRuleinfoDetil.setText(
                        "该改签规则以航空公司最新标准为准");
                mIschangetkHint.setText("签转：" + "以航空公司最新规定为准");
            } else {
                String rule = mRuleResultArrayList.changeTicketRuleInfo;
                // Only rule strings that start with "F:" or contain "^" are formatted; any other
                // string leaves the detail view with its layout text.
                if (rule != null && (rule.startsWith("F:") || rule.contains("^"))) {
                    mChangetkRuleinfoDetil.setText(matchTiketRuleInfo(rule));
                }

                // isAllowedToSign 0 means transfer allowed, 1 not allowed, 2 airline rules apply;
                // any other value falls back to not allowed.
                switch (mRuleResultArrayList.isAllowedToSign) {
                    case 0:
                        mIschangetkHint.setText("签转：可以签转");
                        break;
                    case 1:
                        mIschangetkHint.setText("签转：不可以签转");
                        break;
                    case 2:
                        mIschangetkHint.setText("签转：航空公司规定为准");
                        break;
                    default:
                        mIschangetkHint.setText("签转：不可以签转");
                        break;
                }
            }

            if (mOrderInfo != null) {
                // One passenger row per ticket, with a separator on all but the last; the checkbox
                // is usable only when changeResult marks that ticket number with "1".
                List<TicketInfo> mPassengerInfoList = mOrderInfo.ticket;
                for (int i = 0; i < mPassengerInfoList.size(); i++) {
                    TicketInfo passengerInfo = mPassengerInfoList.get(i);
                    boolean isNeedSeperateLine = false;
                    boolean isChooseble = false;
                    if (i != mPassengerInfoList.size() - 1) {
                        isNeedSeperateLine = true;
                    }

                    for (MResultDictionaryIson mResultBeanIson : mChangeReasonAndRuleResPBean.changeResult) {

                        if (passengerInfo.Ticketno.equals(mResultBeanIson.key) && mResultBeanIson.resultDictionaryJson.equals("1")) {
                            isChooseble = true;
                        }
                    }

                    addPassengerInfo(passengerInfo, isNeedSeperateLine, isChooseble);
                }

                // One leg row per voyage; the index passed in becomes the "第N程" tag that links the
                // leg to its trip row and its new-flight row.
                List<Voyageinfo> mVoyageInfoList = mOrderInfo.voyages;
                for (int i = 0; i < mVoyageInfoList.size(); i++) {
                    boolean isNeedSeperateLine = false;
                    if (i != mVoyageInfoList.size() - 1) {
                        isNeedSeperateLine = true;
                    }

                    addVoyageInfo(mVoyageInfoList.get(i), isNeedSeperateLine, i);
                }
            }

            // One reason row per reason, separated like the other lists.
            for (int i = 0; i < mChangeReasonList.size(); i++) {

                boolean isNeedSeperateLine = false;
                if (i != mChangeReasonList.size() - 1) {
                    isNeedSeperateLine = true;
                }
                addReschuduleReason(i, isNeedSeperateLine);
            }
        }
    }

    // The submit button shows only when a passenger is selected, at least one new flight exists, a
    // reason is chosen and there is one new flight per trip row. Example: legs 1 and 2 checked
    // give two trip rows, so a flight picked for leg 1 alone (1 != 2) keeps the button hidden.
    private void checkRescheduleInfoCompleteness() {
        boolean isComplete = true;
        // 判断是否乘机人
        if (mTickeNoList.size() == 0) {
            isComplete = false;
        }

        if (mChangeVoyageList.size() == 0) {
            isComplete = false;
        }

        if (StringUtils.isEmpty(mReasonRequestId)) {
            isComplete = false;
        }

        if (mChangeVoyageList.size() != mLvRescheduleTripContainer.getChildCount()) {
            isComplete = false;
        }



        if (isComplete) {
            mSubmitButton.setVisibility(View.VISIBLE);
        } else {
            mSubmitButton.setVisibility(View.GONE);
        }
    }

    // For each leg that has a picked flight (voyageNo i + 1), appends a copy of the original leg
    // with voyageType 0, so the body lists old and new flights. Example: two legs with a new
    // flight for leg 2 give [new leg 2, old leg 2]. The copies go into mChangeVoyageList itself,
    // which is why onLoading strips voyageType 0 entries again.
    @Override
    public String getRequestChangeTicketSubmParam() {

        for (int i = 0; i < mOrderInfo.voyages.size(); i++) {
            boolean isNeedAdd = false;
            for (MChangeVoyageInfoBean mChange : mChangeVoyageList) {
                if (mChange.voyageNo == i + 1) {
                    isNeedAdd = true;
                    break;
                }
            }

            if (isNeedAdd) {
                Voyageinfo mLmVoyageinfo = mOrderInfo.voyages.get(i);
                MChangeVoyageInfoBean mLmvi = new MChangeVoyageInfoBean();
                mLmvi.arriveTime = mLmVoyageinfo.Arrtime;
                mLmvi.discount = mLmVoyageinfo.Discount;
                mLmvi.flightNo = mLmVoyageinfo.flightno;

                mLmvi.fromCityCode = mLmVoyageinfo.depcode;
                // City names are resolved from codes through the local city table; a code it does
                // not know throws when cname is read.
                mLmvi.fromCity = CityFinalUtil.getInstance(RescheduleFlightActivity.this).
                        getCityByCode(mLmVoyageinfo.depcode).cname;

                mLmvi.takeOffTime = mLmVoyageinfo.Depttime;
                mLmvi.toCityCode = mLmVoyageinfo.arrcode;
                mLmvi.seatClass = mLmVoyageinfo.cabin;
                mLmvi.toCity = CityFinalUtil.getInstance(RescheduleFlightActivity.this).
                        getCityByCode(mLmVoyageinfo.arrcode).cname;

                // voyageType 0 marks the original leg here, as opposed to the 1 set on picked
                // flights in onActivityResult.
                mLmvi.voyageFlag = 0;
                mLmvi.voyageNo = i + 1;
                mLmvi.voyageType = 0;

                mChangeVoyageList.add(mLmvi);
            }
        }

        // Picked flights send seatClassCode in the seatClass field; original legs keep their
        // cabin.
        for (MChangeVoyageInfoBean mLs : mChangeVoyageList) {
            if (mLs.voyageType == 1) {
                mLs.seatClass = mLs.seatClassCode;
            }
        }
        JSONObject json = new JSONObject();
        mApplyArg = new MChangeApplyArgBean();
        mApplyArg.reasonId = mReasonRequestId;
        mApplyArg.hasAnnex = false;
        // Hashtable rejects null keys and values, so mRemarkId must be set whenever mIsNeedRemark
        // is true; the reason click handler sets both from the same reason.
        Hashtable<String, String> hashtableAly = new Hashtable<String, String>();
        if (mIsNeedRemark) {
            hashtableAly.put(mRemarkId, mRemarkEdit.getText().toString().trim());
        }
        mApplyArg.arrRemark = hashtableAly;

        mApplyArg.carrierSpaceNo = 1;

        json.put("outOrderId", mOrderInfo.orderid);
        json.put("orderSource", mOrderInfo.OrderSource);
        json.put("voyages", mChangeVoyageList);
        json.put("tikcetNos", mTickeNoList);
        json.put("applyArg", mApplyArg);
        // The image is sent only when it was encoded and the chosen reason needs a file, always
        // under the fixed name "Image.jpg"; otherwise both keys are sent as empty strings.
        if (!StringUtils.isEmpty(mImageBase64String) && mIsNeedFile) {
            json.put("fileData", mImageBase64String);
            json.put("filename", "Image" + ".jpg");
        } else {
            json.put("fileData", "");
            json.put("filename", "");
        }
        // The buyer account is the agent name held by BaseRequest.
        json.put("buyerAccount", BaseRequest.getAGENTNAME());
        json.put("channel", "1");

        return json.toJSONString();
    }

    @Override
    public void notifyChangeTicketSubm(MChangeTicketSubmitRequestBean mChangeT) {

        // Only issuccess == 1 counts as success; the result screen opens and this activity
        // finishes so Back does not return to the filled form.
        if (mChangeT != null && mChangeT.issuccess == 1) {
            qStartActivity(ApplyResheduleResultActivity.class);
            finish();
        } else {
            // A non-null failure shows the server's failReason; a null response is reported as a
            // timeout.
            if (mChangeT != null && mChangeT.issuccess != 1) {

                CtripDialogExchangeModelBuilder mModel = new CtripDialogExchangeModelBuilder(
                        Na517DialogType.EXCUTE, "Reschedule").setPostiveText("确认").
                        setNegativeText("取消").setBackable(true).
                        setDialogContext("改签失败! " + mChangeT.failReason);
                Na517DialogManager.showDialogFragment(getSupportFragmentManager(), mModel.creat(), null, this);
            } else {
                CtripDialogExchangeModelBuilder mModel = new CtripDialogExchangeModelBuilder(
                        Na517DialogType.EXCUTE, "Reschedule").setPostiveText("确认").
                        setNegativeText("取消").setBackable(true).
                        setDialogContext("改签失败! " + "请求超时");
                Na517DialogManager.showDialogFragment(getSupportFragmentManager(), mModel.creat(), null, this);
            }
        }
    }

    // Cancel buttons need no action for any tag.
    @Override
    public void onNegtiveBtnClick(String tag) {
    }

    @Override
    public void onPositiveBtnClick(String tag) {

        // Of the tags used on this screen ("RescheduleAction", "RescheduleConfirm", "Reschedule",
        // "uploadImage", "ReasonConfirm"), only "RescheduleAction" does anything here.
        if ("RescheduleAction".equals(tag)) {
            MChangeTicketSubmitPresent mChangeSubm = new MChangeTicketSubmitPresent(this);
            mChangeSubm.submitBusiness(this);
        }
    }


    @Override
    protected void onActivityResult(int requestCodeOld, int resultCodeOld, Intent dataOld) {
        super.onActivityResult(requestCodeOld, resultCodeOld, dataOld);

        // The image path is read from the DATA column of the first row of the content query. The bitmap
        // is compressed twice: once for the thumbnail and once for the Base64 data.
        if (requestCodeOld == mChoosePicture && resultCodeOld == RESULT_OK) {
            // A gallery result without a Uri stops here, leaving any earlier image in place.
            Uri uri = dataOld.getData();
            if (null == uri) {
                return;
            }

            // Queries every column; the finally block closes the cursor on each return path below.
            Cursor mCursor = getContentResolver().query(uri, null, null, null, null);
            if (mCursor == null) {
                return;
            }
            String imgPath;
            try {
                // An empty cursor has no row to read, so the result is ignored.
                if (!mCursor.moveToFirst()) {
                    return;
                }
                // getColumnIndexOrThrow throws IllegalArgumentException when the DATA column is
                // absent; the catch logs it and ignores the result.
                imgPath = mCursor.getString(mCursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            } catch (Exception e) {
                e.printStackTrace();
                return;
            } finally {
                mCursor.close();
            }
            mRescheduledThumbnailImageView.setImageBitmap(BitmapUtil.compressBitmap(imgPath));
            mRescheduledThumbnailImageView.setVisibility(View.VISIBLE);

            // The file is compressed a second time for the Base64 data, so the preview and the
            // upload come from separate bitmaps.
            mImageBase64String = BitmapUtil.bitmap2Base64(BitmapUtil.compressBitmap(imgPath));

            FragmentManager mFragmentManager = getSupportFragmentManager();
            CtripDialogExchangeModelBuilder mModel = new CtripDialogExchangeModelBuilder(
                    Na517DialogType.EXCUTE, "uploadImage").setPostiveText("确认").
                    setNegativeText("取消").setBackable(true).
                    setDialogContext("是否上传图片?");
            Na517DialogManager.showDialogFragment(mFragmentManager, mModel.creat(), null, this);
        }

        if (requestCodeOld == mChooseCamera && resultCodeOld == RESULT_OK) {
            // The camera result's "data" extra is encoded directly without going through
            // compressBitmap.
            Bitmap cameraBitmap = (Bitmap) dataOld.getExtras().get("data");
            mRescheduledThumbnailImageView.setImageBitmap(cameraBitmap);
            mRescheduledThumbnailImageView.setVisibility(View.VISIBLE);
            mImageBase64String = BitmapUtil.bitmap2Base64(cameraBitmap);

            // The name comes from the current time plus ".jpg" and appears only in the dialog
            // text.
            mImageName = DateUtil.getNowTime() + ".jpg";

            FragmentManager mFragmentManager = getSupportFragmentManager();
            CtripDialogExchangeModelBuilder mModel = new CtripDialogExchangeModelBuilder(
                    Na517DialogType.EXCUTE, "uploadImage").setPostiveText("确认").
                    setNegativeText("取消").setBackable(true).
                    setDialogContext("是否上传图片名为" + mImageName + "图片");
            Na517DialogManager.showDialogFragment(mFragmentManager, mModel.creat(), null, this);
        }

        // The flight-list and calendar results below both need the data intent.
        if (dataOld != null) {

            // A flight was picked in the flight list for leg mSelectVoyage + 1.
            if (resultCodeOld == RESCHEDULE_RESPONSE && requestCodeOld == RESCHEDULE_REQUEST) {
                // The picked flight is numbered 1-based from mSelectVoyage and marked voyageType 1
                // as a newly chosen flight.
                final MChangeVoyageInfoBean mReturnFlightInfo = (MChangeVoyageInfoBean) dataOld.getSerializableExtra("MChangeVoyageInfoBean");
                mReturnFlightInfo.voyageNo = mSelectVoyage + 1;
                mReturnFlightInfo.voyageFlag = 0;// hard code
                mReturnFlightInfo.voyageType = 1;// hard code

                // Removes the earlier new-flight row of this leg so each leg shows at most one.
                for (int i = 0; i < mRescheduleVoyage.getChildCount(); i++) {
                    View mOldView = mRescheduleVoyage.getChildAt(i);
                    String myTag = mOldView.getTag().toString();
                    if (myTag.equals("第" + (mSelectVoyage + 1) + "程")) {
                        mRescheduleVoyage.removeView(mOldView);
                        break;
                    }
                }

                // Replaces any earlier flight for the same leg; the break right after remove
                // avoids the ConcurrentModificationException the for-each loop would throw on its
                // next step.
                for (MChangeVoyageInfoBean mLs : mChangeVoyageList){
                    if (mLs.voyageNo == mReturnFlightInfo.voyageNo) {
                        mChangeVoyageList.remove(mLs);
                        break;
                    }
                }

                mChangeVoyageList.add(mReturnFlightInfo);
                // Reveals the new-flight section the first time a flight arrives.
                mRescheduleVoyageContainer.setVisibility(View.VISIBLE);

                addRescheduleVoyage(mReturnFlightInfo, mSelectVoyage + 1);

                // The trip row is hidden, not removed, so the trip-row count still matches the
                // flight count in the completeness check and "reselect" can show it again.
                for (int i = 0; i < mLvRescheduleTripContainer.getChildCount(); i++) {
                    View mRemoveView = mLvRescheduleTripContainer.getChildAt(i);
                    String myTag = mRemoveView.getTag().toString();
                    if (myTag.equals("第" + (mSelectVoyage + 1) + "程")) {
                        mLvRescheduleTripContainer.getChildAt(i).setVisibility(View.GONE);
                    }
                }
                checkRescheduleInfoCompleteness();
            }

            // A 666 result carries a "mReturnDate" bundle; the request code is not checked, and
            // month and day are joined without zero padding, unlike the yyyy-MM-dd default.
            if (resultCodeOld == 666) {
                Bundle bundleD = dataOld.getBundleExtra("mReturnDate");
                mResultDate = bundleD.getInt("year") + "-" + bundleD.getInt("month") + "-" + bundleD.getInt("day");
                // Writes the new date into the trip row of the leg tapped last.
                updateRescheduleVoyageDate();
            }
        }
    }

    @Override
    protected void onRestart() {

        super.onRestart();
    }

    // Finds the trip row tagged for leg mSelectVoyage + 1 and sets its date text to mResultDate;
    // the tag is compared as Object, which matches because tags are set as Strings.
    private void updateRescheduleVoyageDate() {
        for (int i = 0; i < mLvRescheduleTripContainer.getChildCount(); i++) {
            View mEditView = mLvRescheduleTripContainer.getChildAt(i);
            Object myTag = mEditView.getTag();
            if (myTag.equals("第" + (mSelectVoyage + 1) + "程")) {
                TextView mDate = (TextView) mEditView.findViewById(Na517Resource.
                        getIdByName(RescheduleFlightActivity.this,
                                "id",
                                "changetk_select_date_child_date"));
                mDate.setText(mResultDate);
            }
        }
    }

    // An "F:" string is returned with every "F:" removed. Otherwise the text is split at "^" into
    // before and after parts, formatted as two numbered lines: "S:ab|^cd|" gives "1、ab" and
    // "2、cd". split drops trailing empty parts, so there must be text after the first "^".
    private String matchTiketRuleInfo(String mMatchTiketRuleInfo) {

        String result = "";

        if (mMatchTiketRuleInfo.startsWith("F:")) {

            result = mMatchTiketRuleInfo.replace("F:", "");

        } else {

            String[] mStr = mMatchTiketRuleInfo.split("\\^");

            mBeforeLaunchStr = mStr[0];
            mAferLaunchStr = mStr[1];

            mBeforeLaunchStr = mBeforeLaunchStr.replace("|", "");
            // replaceAll takes a regex, but "S:" has no special characters, so it removes each
            // literal "S:".
            mBeforeLaunchStr = mBeforeLaunchStr.replaceAll("S:", "");

            mAferLaunchStr = mAferLaunchStr.replace("|", "");

            result = "1、" + mBeforeLaunchStr + "\n" + "2、" + mAferLaunchStr;
        }
        return result;
    }

    // Adds one reason row to the reason list; choosing it sets the reason, remark and file state
    // and re-checks completeness.
    private void addReschuduleReason(final int index, boolean isNeedSeperateLine) {

        View mContentView = LayoutInflater.from(this).inflate(
                Na517Resource.getIdByName(this, "layout", "refund_reason_item"),
                null);
        TextView mReason = (TextView) mContentView.findViewById(Na517Resource.
                getIdByName(this, "id", "tv_refund_reason"));

        // The row shows the reason's refundReasonText field.
        mReason.setText(mChangeReasonList.get(index).refundReasonText);

        if (isNeedSeperateLine) {
            mContentView.findViewById(Na517Resource.getIdByName(this,"id","iv_seperate_line")).
                    setVisibility(View.VISIBLE);
        }

        mContentView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                MChangeApplyReason mReason = mChangeReasonList.get(index);

                // Choosing a different reason clears every picked flight and new-flight row and
                // shows all trip rows again, since flights were searched with the old reasonId.
                if (!mReason.keyID.equals(mReasonRequestId)) {
                    mChangeVoyageList.clear();
                    mRescheduleVoyage.removeAllViews();
                    for (int i = 0; i < mLvRescheduleTripContainer.getChildCount(); i++) {
                        mLvRescheduleTripContainer.getChildAt(i).setVisibility(View.VISIBLE);
                    }
                }

                mReasonRequestId = mReason.keyID;
                mRescheduleReasonTitle.setText(mChangeReasonList.get(index).refundReasonText);
                // mRemarkId changes only for reasons that need a remark; for others the old value
                // stays but is not sent, because mIsNeedRemark ends up false.
                if (mReason.needRemark.equals("1")) {
                    mRemarkId = mReason.remarkDes.remarkid;  // 需要备注的时候才用得上
                }

                // The upload row and mIsNeedFile follow the reason's needFile flag.
                if (mReason.needFile.equals("1")) {
                    mLvUploadFile.setVisibility(View.VISIBLE);
                    mIsNeedFile = true;
                } else {
                    mLvUploadFile.setVisibility(View.GONE);
                    mIsNeedFile = false;
                }
                mLvRescheduleReasonContainer.setVisibility(View.GONE);
                // Stops at the first child ticket and shows the remark row with the reason's tip;
                // if no ticket is a child the last iteration leaves it hidden, and an order
                // without tickets leaves both unchanged.
                for(TicketInfo info : mOrderInfo.ticket){
                    if (info.type.equals("1") && mChangeReasonList.get(index).needRemark.equals("1")) {
                        mLyRemark.setVisibility(View.VISIBLE);
                        mTvRemark.setText(mReason.remarkDes.remarkTip);
                        mIsNeedRemark = true;
                        break;
                    } else {
                        mLyRemark.setVisibility(View.GONE);
                        mIsNeedRemark = false;
                    }
                }

                // Toggled rather than set, because the list was open for this row to be clicked
                // and has just been hidden.
                mIsShowReasonList = !mIsShowReasonList;

                // A new reason may have cleared the picked flights, so the submit button is
                // re-evaluated.
                checkRescheduleInfoCompleteness();
            }
        });

        // The same listener is assigned again for every reason row; each one opens a text-view
        // dialog with no tag.
        mLvUploadFile.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                FragmentManager mFragmentManager = getSupportFragmentManager();
                CtripDialogExchangeModelBuilder mModel = new CtripDialogExchangeModelBuilder(
                        Na517DialogType.TEXTVIEW, null);
                Na517DialogManager.showDialogFragment(mFragmentManager, mModel.creat(), null,
                        RescheduleFlightActivity.this);
            }
        });

        // Rows are appended in reason order, matching the index captured by the click listener.
        mLvRescheduleReasonContainer.addView(mContentView);
    }

    // Adds one passenger row whose checkbox adds or removes the ticket number in mTickeNoList and
    // re-checks completeness.
    private void addPassengerInfo(final TicketInfo mTf, boolean isNeedSeperateLine, boolean chooseble) {
        View mContentView = LayoutInflater
                .from(this)
                .inflate(
                        Na517Resource.getIdByName(this, "layout",
                                "refund_passanger_item"), null);

        PassengerView mPassengerView = new PassengerView();

        mPassengerView.mTvPassengerName = (TextView) mContentView.
                findViewById(Na517Resource.getIdByName(this, "id", "tv_passenger_name"));

        mPassengerView.mTvTicketType = (TextView) mContentView.
                findViewById(Na517Resource.getIdByName(this, "id", "tv_tickect_type"));

        mPassengerView.mTvIdNumber = (TextView) mContentView.
                findViewById(Na517Resource.getIdByName(this, "id", "tv_id_number"));

        mPassengerView.mSeperateView = mContentView.findViewById(Na517Resource.
                getIdByName(this, "id", "iv_seperate_line"));

        mPassengerView.mCheckBox = (CheckBox) mContentView.findViewById(Na517Resource.
                getIdByName(this, "id", "checkBox1"));

        mPassengerView.mTvPassengerName.setText(mTf.name);
        // setText(int) loads the string resource named "na517_passager_" plus the ticket type, so
        // each type needs such a string.
        mPassengerView.mTvTicketType.setText(Na517Resource.
                getIdByName(this, "string", "na517_passager_" + mTf.type));

        // The row shows the ticket's idcard value.
        mPassengerView.mTvIdNumber.setText(mTf.idcard);

        if (!isNeedSeperateLine) {
            mPassengerView.mSeperateView.setVisibility(View.GONE);
        }

        if (!chooseble) {
            // INVISIBLE keeps the checkbox's space so rows stay aligned while the ticket cannot be
            // selected.
            mPassengerView.mCheckBox.setVisibility(View.INVISIBLE);
        }

        mPassengerView.mCheckBox.setOnCheckedChangeListener(new OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {

                // Adds the ticket number only if absent, so repeated check events never create
                // duplicates.
                if (isChecked) {
                    boolean needAdd = true;
                    for (String mTicket : mTickeNoList) {
                        if (mTicket.equals(mTf.Ticketno)) {
                            needAdd = false;
                            break;
                        }
                    }

                    if (needAdd) {
                        mTickeNoList.add(mTf.Ticketno);
                        checkRescheduleInfoCompleteness();
                    }
                } else {

                    // Removes the first matching ticket number; the break right after remove keeps
                    // the for-each loop from continuing over the changed list.
                    for (String mTicket : mTickeNoList) {
                        if (mTicket.equals(mTf.Ticketno)) {
                            mTickeNoList.remove(mTicket);
                            break;
                        }
                    }

                    if (mTf.type.equals("1")){//child
                        for (String mTicket : mTickeNoList) {
                            if (mTf.Ticketno.equals(mTicket)){
                                mLyRemark.setVisibility(View.GONE);
                            }

                        }
                    }

                    checkRescheduleInfoCompleteness();
                }
            }
        });

        mLvPassengerInfoContainer.addView(mContentView);
    }

    // Adds one original-leg row; checking it adds a trip row for that leg, and unchecking removes
    // the leg's trip row, new-flight row and picked flight.
    private void addVoyageInfo(final Voyageinfo mVoyageinfo, boolean isNeedSeperateLine, final int index) {
        View mContentView = LayoutInflater
                .from(this)
                .inflate(Na517Resource.getIdByName(this, "layout", "reschedule_voyage_item"), null);

        AirlineView mAirlineView = new AirlineView();

        mAirlineView.mTvDepArrCity = (TextView) mContentView.
                findViewById(Na517Resource.getIdByName(this, "id", "tv_dep_arr_city"));

        mAirlineView.mTvAirlineInfo = (TextView) mContentView.
                findViewById(Na517Resource.getIdByName(this, "id", "tv_airline_info"));

        mAirlineView.mTvAirlineTime = (TextView) mContentView.
                findViewById(Na517Resource.getIdByName(this, "id", "tv_airline_time"));

        mAirlineView.mSeperateView = mContentView.
                findViewById(Na517Resource.getIdByName(this,"id", "iv_seperate_line"));

        mAirlineView.mSelect = (CheckBox) mContentView.findViewById(Na517Resource.
                getIdByName(this, "id", "select_voyage"));

        mAirlineView.mOrder = (TextView) mContentView.findViewById(Na517Resource.
                getIdByName(this, "id", "tv_order"));
        String mDepCity = mVoyageinfo.takeoffCity;
        String mArrCity = mVoyageinfo.arriveCity;

        mAirlineView.mTvDepArrCity.setText(mDepCity + " - " + mArrCity);
        // The label uses the 1-based leg number, the same "第N程" text used as tag elsewhere.
        mAirlineView.mOrder.setText("第" + (index + 1) + "程");
        mAirlineView.mTvAirlineInfo.setText(mVoyageinfo.flightno);

        String time = "";
        // Times are split at "T" or a space into date and time parts. The end index is the date
        // length minus 5, so with a ten-character date "08:30:00" becomes "08:30". If the dates
        // differ, "+1" is appended and styled.
        if (!StringUtils.isEmpty(mVoyageinfo.Depttime) && !StringUtils.isEmpty(mVoyageinfo.Arrtime)) {

            String[] mStartTime = mVoyageinfo.Depttime.replace("T", " ").split(" ");
            String[] mEndTime = mVoyageinfo.Arrtime.replace("T", " ").split(" ");
            if (mStartTime[0].equalsIgnoreCase(mEndTime[0])) {
                time = mStartTime[0] + " "
                        + mStartTime[1].substring(0, mStartTime[0].length() - 5)
                        + "-"
                        + mEndTime[1].substring(0, mStartTime[0].length() - 5);
                mAirlineView.mTvAirlineTime.setText(time);
            } else {
                StringBuilder sb = new StringBuilder();
                sb.append(mStartTime[0]);
                sb.append(" ");
                sb.append(mStartTime[1].substring(0, mStartTime[0].length() - 5));
                sb.append("-");
                sb.append(mEndTime[1].substring(0, mStartTime[0].length() - 5));
                sb.append("+1");

                // The last two characters, "+1", are made subscript and red.
                Spannable sp = new SpannableString(sb.toString());
                sp.setSpan(new SubscriptSpan(),
                        sb.toString().length() - 2,
                        sb.toString().length(),
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                sp.setSpan(new ForegroundColorSpan(Color.RED),
                        sb.toString().length() - 2,
                        sb.toString().length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                mAirlineView.mTvAirlineTime.setText(sp);
            }
        }

        // The last leg row has no separator.
        if (!isNeedSeperateLine) {
            mAirlineView.mSeperateView.setVisibility(View.GONE);
        }

        mAirlineView.mSelect.setOnCheckedChangeListener(new OnCheckedChangeListener() {//选中之后才显示

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {

                // Unchecking removes the trip row, the new-flight row and the picked flight for
                // leg index + 1, each time only the first match.
                if (!isChecked) {
                    for (int i = 0; i < mLvRescheduleTripContainer.getChildCount(); i++) {
                        View mRemoveView = mLvRescheduleTripContainer.getChildAt(i);
                        String myTag = mRemoveView.getTag().toString();
                        if (myTag.equals("第" + (index + 1) + "程")) {
                            mLvRescheduleTripContainer.removeView(mRemoveView);
                            break;
                        }
                    }

                    for (int i = 0; i < mRescheduleVoyage.getChildCount(); i++) {
                        View mRemoveView = mRescheduleVoyage.getChildAt(i);
                        String myTag = mRemoveView.getTag().toString();
                        if (myTag.equals("第" + (index + 1) + "程")) {
                            mRescheduleVoyage.removeView(mRemoveView);
                            break;
                        }
                    }

                    for (MChangeVoyageInfoBean mChange : mChangeVoyageList) {
                        if (mChange.voyageNo == (index + 1)) {
                            mChangeVoyageList.remove(mChange);
                            break;
                        }
                    }
                } else {
                    // Checking adds a new trip row; it does not restore a flight picked before
                    // unchecking.
                    addRescheduleTripItem(mVoyageinfo, index);
                }

                checkRescheduleInfoCompleteness();
            }
        });

        mLvTripItem.addView(mContentView);
    }

    // Builds the trip row of a checked leg, with a date row that opens the calendar and a flight
    // row that opens the flight list, both for this leg.
    private void addRescheduleTripItem(Voyageinfo mVoyageinfo, final int index) {

        View mContentView = LayoutInflater.
                from(this).
                inflate(Na517Resource.
                                getIdByName(this, "layout", "changetk_select_voyageanddate_listview_model"),
                        null);

        TripView mTripView = new TripView();

        mTripView.mLvSelectDate = (RelativeLayout) mContentView.findViewById(Na517Resource.
                getIdByName(this, "id", "changetk_selectdate_item"));

        mTripView.mLvSelectVoyage = (RelativeLayout) mContentView.findViewById(Na517Resource.
                getIdByName(this, "id", "changetk_selectvoyage_item"));

        mTripView.mTvVoyageOrderTitle = (TextView) mContentView.findViewById(Na517Resource.
                getIdByName(this, "id", "changetk_noum_title"));

        mTripView.mTvVoyageFromCity = (TextView) mContentView.findViewById(Na517Resource.
                getIdByName(this, "id", "changetk_noum_from_city"));

        mTripView.mTvVoyageToCity = (TextView) mContentView.findViewById(Na517Resource.
                getIdByName(this, "id", "changetk_noum_to_city"));

        final TextView mDate = (TextView) mContentView.findViewById(Na517Resource.
                getIdByName(this, "id", "changetk_select_date_child_date"));

        // Records the leg before opening the calendar, because the 666 result handler applies the
        // date to mSelectVoyage.
        mTripView.mLvSelectDate.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                mSelectVoyage = index;
                Intent intent = new Intent(RescheduleFlightActivity.this, CalendarActivity.class);
                startActivityForResult(intent, 200);
            }
        });

        mTripView.mLvSelectVoyage.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                mSelectVoyage = index;

                // The flight search needs a chosen reason, so without one a notice appears and
                // nothing starts.
                if (StringUtils.isEmpty(mReasonRequestId)) {
                    FragmentManager mFragmentManager = getSupportFragmentManager();
                    CtripDialogExchangeModelBuilder mModel = new CtripDialogExchangeModelBuilder(
                            Na517DialogType.EXCUTE, "ReasonConfirm").setPostiveText(
                            "确认").setNegativeText("取消").setBackable(true).setDialogContext("请先选择理由！");
                    Na517DialogManager.showDialogFragment(mFragmentManager, mModel.creat(),
                            null,
                            RescheduleFlightActivity.this);
                    return;
                }

                RescheduleFlightListResquest request = new RescheduleFlightListResquest();
                request.fromCity = mOrderInfo.voyages.get(mSelectVoyage).depcode;
                request.toCity = mOrderInfo.voyages.get(mSelectVoyage).arrcode;
                // oldData is "aircode|cabin^Discount" of the original leg, e.g. aircode "AB",
                // cabin "Y" and Discount "85" give "AB|Y^85".
                request.oldData = mOrderInfo.voyages.get(mSelectVoyage).aircode +
                        "|" +
                        mOrderInfo.voyages.get(mSelectVoyage).cabin +
                        "^" +
                        mOrderInfo.voyages.get(mSelectVoyage).Discount;

                // The takeoff date is whatever this row's date text shows.
                request.takeoffDate = mDate.getText().toString().trim();
                request.reasonId = mReasonRequestId;

                Intent intent = new Intent(RescheduleFlightActivity.this, RescheduleFlightListActivity.class);
                Bundle mBs = new Bundle();
                mBs.putSerializable("RescheduleFlightRequest", request);
                intent.putExtras(mBs);
                // RESCHEDULE_REQUEST is the request code checked in onActivityResult.
                startActivityForResult(intent, RESCHEDULE_REQUEST);
            }
        });

        mTripView.mTvVoyageOrderTitle.setText("第" + (index + 1) + "程");
        // From and to cities come from the original leg's codes through the city table.
        mTripView.mTvVoyageFromCity.setText(CityFinalUtil.getInstance(this).getCityByCode(mVoyageinfo.depcode).cname);
        mTripView.mTvVoyageToCity.setText(CityFinalUtil.getInstance(this).getCityByCode(mVoyageinfo.arrcode).cname);
        // A new row shows the current time string until the calendar sets a date.
        mDate.setText(StringUtils.currentTimeString());

        // The tag links this row to the leg's checkbox, the new-flight row and the date and flight
        // results.
        mContentView.setTag("第" + (index + 1) + "程");

        // Inserts the row before the first row with a higher leg number to keep the list
        // ascending: with rows for legs 1 and 3, leg 2 goes before 3.
        for (int i = 0; i < mLvRescheduleTripContainer.getChildCount(); i++) {
            View mOldView = mLvRescheduleTripContainer.getChildAt(i);
            String myTag = mOldView.getTag().toString();
            if (!StringUtils.isEmpty(myTag)) {
                myTag = myTag.replace("第", "");
                myTag = myTag.replace("程", "");
                int indexOld = 0;
                if (!StringUtils.isEmpty(myTag)) {
                    // Integer.valueOf throws NumberFormatException for non-digit text, so every
                    // row tag here must be "第N程" with a numeric N.
                    indexOld = Integer.valueOf(myTag);
                }

                if (indexOld > index + 1) {
                    mLvRescheduleTripContainer.addView(mContentView, i);
                    return;
                }
            }
        }

        // No row has a higher leg number, so the row goes last.
        mLvRescheduleTripContainer.addView(mContentView);
    }

    // Here index is already 1-based, unlike in addVoyageInfo and addRescheduleTripItem.
    private void addRescheduleVoyage(MChangeVoyageInfoBean mVoyage, final int index) {
        View mContentView = LayoutInflater
                .from(this)
                .inflate(Na517Resource.getIdByName(this, "layout", "changetk_new_voyage_info_listview_model"), null);

        RescheduleVoyage mTripView = new RescheduleVoyage();

        mTripView.mTvVoyageCity = (TextView) mContentView.findViewById(Na517Resource.
                getIdByName(this, "id", "changetk_new_voyage_city"));

        mTripView.mTvVoyageFlightgNo = (TextView) mContentView.findViewById(Na517Resource.
                getIdByName(this, "id", "changetk_new_voyage_no_"));

        mTripView.mTvVoyageDate = (TextView) mContentView.findViewById(Na517Resource.
                getIdByName(this, "id", "changetk_new_voyage_date"));

        mTripView.mTvVoyageCabin = (TextView) mContentView.findViewById(Na517Resource.
                getIdByName(this, "id", "changetk_new_voyage_rbd"));

        mTripView.mTvFromToAirport = (TextView) mContentView.findViewById(Na517Resource.
                getIdByName(this, "id", "changetk_new_voyage_airport"));

        mTripView.mTvOrder = (TextView) mContentView.findViewById(Na517Resource.
                getIdByName(this, "id", "changetk_new_voyage_num"));

        mTripView.mReset = (TextView) mContentView.findViewById(Na517Resource.
                getIdByName(this, "id", "tv_reselect"));

        // The route text uses the original leg's cities, read at index - 1, rather than the codes
        // in the returned flight.
        String fromCity = CityFinalUtil.getInstance(this).getCityByCode(mOrderInfo.voyages.get(index - 1).depcode).cname;
        String toCity = CityFinalUtil.getInstance(this).getCityByCode(mOrderInfo.voyages.get(index - 1).arrcode).cname;

        mTripView.mTvVoyageCity.setText(fromCity + " - " + toCity);
        mTripView.mTvVoyageFlightgNo.setText(mVoyage.flightNo);

        // Airport names come from the airport table by the flight's city codes, with the terminal
        // text appended directly.
        String fromAirPort = AirportFinalUtil.getInstance(RescheduleFlightActivity.this).
                getAirportByCode(mVoyage.fromCityCode).newAirPort + mVoyage.TakeOffTerminal;

        String toAirPort = AirportFinalUtil.getInstance(RescheduleFlightActivity.this).
                getAirportByCode(mVoyage.toCityCode).newAirPort + mVoyage.ArriveTerminal;

        mTripView.mTvFromToAirport.setText(fromAirPort + " - " + toAirPort);

        String time = "";
        // Same time formatting as addVoyageInfo: HH:mm from the date length minus 5, and a red
        // subscript "+1" when arrival is on another date.
        if (!StringUtils.isEmpty(mVoyage.arriveTime) && !StringUtils.isEmpty(mVoyage.takeOffTime)) {

            String[] mStartTime = mVoyage.takeOffTime.replace("T", " ").split(" ");
            String[] mEndTime = mVoyage.arriveTime.replace("T", " ").split(" ");
            if (mStartTime[0].equalsIgnoreCase(mEndTime[0])) {
                time = mStartTime[0] + " "
                        + mStartTime[1].substring(0, mStartTime[0].length() - 5)
                        + "-"
                        + mEndTime[1].substring(0, mStartTime[0].length() - 5);

                mTripView.mTvVoyageDate.setText(time);
            } else {
                StringBuilder sb = new StringBuilder();
                sb.append(mStartTime[0]);
                sb.append(" ");
                sb.append(mStartTime[1].substring(0, mStartTime[0].length() - 5));
                sb.append("-");
                sb.append(mEndTime[1].substring(0, mStartTime[0].length() - 5));
                sb.append("+1");
                Spannable sp = new SpannableString(sb.toString());
                sp.setSpan(new SubscriptSpan(),
                        sb.toString().length() - 2,
                        sb.toString().length(),
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                sp.setSpan(new ForegroundColorSpan(Color.RED),
                        sb.toString().length() - 2,
                        sb.toString().length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                mTripView.mTvVoyageDate.setText(sp);
            }
        }

        // Shows seatClass as the flight list returned it; seatClassCode replaces it only when the
        // submit body is built.
        mTripView.mTvVoyageCabin.setText(mVoyage.seatClass);

        // This tag lets a later flight for the same leg remove this row and keeps the ascending
        // insert below working.
        mContentView.setTag("第" + index + "程");

        mTripView.mTvOrder.setText("第" + index + "程");

        // "Reselect" only shows the leg's trip row again; the picked flight stays in
        // mChangeVoyageList until a new one replaces it.
        mTripView.mReset.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                for (int i = 0; i < mLvRescheduleTripContainer.getChildCount(); i++) {
                    View mEdiView = mLvRescheduleTripContainer.getChildAt(i);
                    String myTag = mEdiView.getTag().toString();
                    if (myTag.equals("第" + index + "程")) {
                        mEdiView.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        // Same ascending insert as the trip rows, comparing leg numbers with the 1-based index.
        for (int i = 0; i < mRescheduleVoyage.getChildCount(); i++) {
            View mOldView = mRescheduleVoyage.getChildAt(i);
            String myTag = mOldView.getTag().toString();
            if (!StringUtils.isEmpty(myTag)) {
                myTag = myTag.replace("第", "");
                myTag = myTag.replace("程", "");
                int indexOld = 0;
                if (!StringUtils.isEmpty(myTag)) {
                    indexOld = Integer.valueOf(myTag);
                }

                if (indexOld > index) {
                    mRescheduleVoyage.addView(mContentView, i);
                    return;
                }
            }
        }

        mRescheduleVoyage.addView(mContentView);
    }


    // A message with several "|" parts lists the parts that contain "F", each prefixed with its
    // part index and with "F^" removed: "F^a|S^b|F^c" gives "0.a" and "2.c". A one-part message is
    // shown as it is, and an empty one gets the default text.
    @Override
    public void notifyError(String errorMessage) {

        ArrayList<String> mListError = new ArrayList<>();
        if (!StringUtils.isEmpty(errorMessage)) {
            String[] messagetemp = errorMessage.split("\\|");

            if (messagetemp.length > 1) {
                for (int i = 0; i < messagetemp.length; i++) {
                    // Only parts containing "F" are listed, so a message whose parts all lack it
                    // shows an empty list.
                    if (messagetemp[i].contains("F")) {
                        mListError.add(String.valueOf(i) + "." + messagetemp[i]);
                    }
                }
                StringBuilder mError = new StringBuilder();
                for (String str : mListError) {
                    str = str.replace("F^", "");
                    mError.append(str);
                    mError.append("\n");
                }

                CtripDialogExchangeModelBuilder mModel = new CtripDialogExchangeModelBuilder(
                        Na517DialogType.EXCUTE, "Reschedule").setPostiveText(
                        "确认").setDialogTitle("改签提交失败，请核实以下信息").setNegativeText("取消").
                        setBackable(true).setDialogContext(mError.toString());
                Na517DialogManager.showDialogFragment(getSupportFragmentManager(), mModel.creat(), null, this);
                return;
            } else {
                String errorM = "改签订单申请中，请稍后查看！";
                if (!StringUtils.isEmpty(errorMessage)) {
                    errorM = errorMessage;
                }

                CtripDialogExchangeModelBuilder mModel = new CtripDialogExchangeModelBuilder(
                        Na517DialogType.EXCUTE, "Reschedule").setPostiveText(
                        "确认").setDialogTitle("改签提交失败，请核实以下信息").setNegativeText("取消").
                        setBackable(true).setDialogContext(errorM);
                Na517DialogManager.showDialogFragment(getSupportFragmentManager(), mModel.creat(), null, this);
            }
        } else {
            // A null or empty message gets the fixed "request in progress" text under the same
            // failure title.
            String mStrError = "改签订单申请中，请稍后查看！";
            CtripDialogExchangeModelBuilder mModel = new CtripDialogExchangeModelBuilder(
                    Na517DialogType.EXCUTE, "Reschedule").setPostiveText(
                    "确认").setDialogTitle("改签提交失败，请核实以下信息").setNegativeText("取消").
                    setBackable(true).setDialogContext(mStrError);
            Na517DialogManager.showDialogFragment(getSupportFragmentManager(), mModel.creat(), null, this);
        }
    }

    // Removes every voyageType 0 entry, the original-leg copies added by
    // getRequestChangeTicketSubmParam, and keeps the picked flights; the explicit Iterator makes
    // removal during iteration allowed.
    @Override
    public void onLoading() {

        for (Iterator<MChangeVoyageInfoBean> iter = mChangeVoyageList.iterator(); iter.hasNext(); ) {
            MChangeVoyageInfoBean bean = iter.next();
            if (bean.voyageType == 0) {
                iter.remove();
            }
        }
    }

    // View holder for one passenger row; it is only used while addPassengerInfo builds the row.
    private class PassengerView {
        TextView mTvPassengerName;
        TextView mTvTicketType;
        TextView mTvIdNumber;
        TextView mTvIdType;
        View mSeperateView;
        CheckBox mCheckBox;
    }

    // View holder for one original-leg row built in addVoyageInfo.
    private class AirlineView {
        TextView mTvDepArrCity;
        TextView mTvAirlineInfo;
        TextView mTvAirlineTime;
        TextView mOrder;
        CheckBox mSelect;
        View mSeperateView;
    }

    // View holder for one trip row built in addRescheduleTripItem; the date text is held in a
    // separate final local so the flight click can read it.
    private class TripView {
        TextView mTvVoyageOrderTitle;
        TextView mTvVoyageFromCity;
        TextView mTvVoyageToCity;
        RelativeLayout mLvSelectDate;
        RelativeLayout mLvSelectVoyage;
    }

    // View holder for one new-flight row built in addRescheduleVoyage.
    private class RescheduleVoyage {
        TextView mTvVoyageCity;
        TextView mTvVoyageDate;
        TextView mTvVoyageFlightgNo;
        TextView mTvVoyageCabin;
        TextView mTvFromToAirport;
        TextView mTvOrder;
        TextView mReset;
    }
}
