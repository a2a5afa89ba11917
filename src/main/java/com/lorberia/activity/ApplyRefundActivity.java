/*
 * Lets the user apply for an air-ticket refund on the order passed in the starting intent under
 * "orderinfo". On creation it copies the order's first voyage and first ticket into a
 * rule-matching argument, binds the views and hands itself to a reason-and-rule presenter.
 * getRequestReasonAndRuleParam builds that presenter's request, and notifyReasonAndRule renders
 * the rule text, the reason list, the voyages and the passengers. Checked ticket numbers, the
 * chosen reason index and an optional Base64 image from the gallery or camera result are shared
 * fields that the submit path reads. Submitting runs several checks and asks for confirmation; the
 * positive button hands this activity to a refund presenter, which uses getRefundParam and
 * notifyUserRefundResult.
 */
package com.lorberia.activity;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.lorberia.activity.base.BaseActivity;
import com.lorberia.activity.business.IBusinessRefund;
import com.lorberia.activity.business.RefundPresent;
import com.lorberia.activity.business.RefundTicketReasonAndRulePresent;
import com.lorberia.activity.business.RefundTicketReasonAndRuleView;
import com.lorberia.bean.response.GetRefundReasonAndRuleBean;
import com.lorberia.bean.response.MRefundApplyReason;
import com.lorberia.bean.response.MResultDictionaryJson;
import com.lorberia.bean.response.MTicketRuleMatchArgument;
import com.lorberia.bean.response.OrderInfo;
import com.lorberia.bean.response.RefundResult;
import com.lorberia.bean.response.ReverseOrderInfoBo;
import com.lorberia.bean.response.TicketInfo;
import com.lorberia.bean.response.Voyageinfo;
import com.lorberia.network.tool.BaseRequest;
import com.lorberia.util.BitmapUtil;
import com.lorberia.util.DateUtil;
import com.lorberia.util.Na517Resource;
import com.lorberia.util.StringUtils;
import com.lorberia.util.dialog.Na517DialogExchangeModel;
import com.lorberia.util.dialog.Na517DialogManager;
import com.lorberia.util.dialog.Na517DialogType;
import com.lorberia.util.dialog.Na517ExcuteDialogFragmentCallBack;

import java.util.ArrayList;

/**
 * 申请退款
 * 
 */
public class ApplyRefundActivity extends BaseActivity implements View.OnClickListener, Na517ExcuteDialogFragmentCallBack, RefundTicketReasonAndRuleView, IBusinessRefund {

    private TextView mTip, mBeforeLuanchTv,mAfterLaunchTv;
    // 行程信息容器
    private LinearLayout mLvTripInfoContainer;
    private LinearLayout mLvPassengerInfoContainer;
    private LinearLayout mLvRefundReasonContainer;
    private ArrayList<ReverseOrderInfoBo> mReverseOrderInfoBos;
    private LinearLayout mLvRefundReasonChoice;
    private Button mRefundSubmit;
    private ImageView mRefundReasonMark,mThumbnail,mUploadFile;
    private TextView mTvRefundReason;

    /**
     * Both lists are replaced in initData by the order's own voyage and ticket lists, so rendering
     * works on those lists.
     */
    private ArrayList<Voyageinfo> mVoyageInfoList = new ArrayList<Voyageinfo>();
    private ArrayList<TicketInfo> mPassengerInfoList = new ArrayList<TicketInfo>();
    /**
     * Static, so it is shared by every instance of this screen; notifyReasonAndRule resets it to 0
     * and counts the tickets the reply marks refundable, and a count of zero triggers the "already
     * changed" toast.
     */
    private static int COUNT; // 可退票的乘机人数量
    /**
     * Tracks whether the reason list container is visible; both the header tap and picking a
     * reason flip it, so it stays in step with the container's visibility.
     */
    private boolean mIsShowRefundReasonList = false;
    /**
     * Index into mRefundApplyReasonList that getRefundParam reads; it stays 0 until a reason is
     * tapped, but submit refuses while the placeholder reason text is still shown.
     */
    private int mSelectReasonIndex = 0;
    /**
     * Ticket numbers of the checked passengers, in the order they were checked; sent as
     * "ticketnolist" and checked for an infant/adult mix on submit.
     */
    private ArrayList<String> mTicketInfo = new ArrayList<String>();
    private OrderInfo mOrderInfo;
    private LinearLayout mLvUploadFile ;
    /**
     * An empty string means no attachment; it is set from a picked or captured image and cleared
     * when the upload confirmation is cancelled.
     */
    private String mImageBase64String = "";
    private String mOrderId;
    /**
     * Filled in initData from the first voyage and first ticket only, then serialized as "ruleArg"
     * by getRequestReasonAndRuleParam.
     */
    private MTicketRuleMatchArgument mArgument = new MTicketRuleMatchArgument();
    private String mMatchTiketRuleInfo, mBeforeLaunchStr, mAferLaunchStr;
    private String mImageName;
    /**
     * True while the selected reason has needFile "1"; submit then requires a non-empty image
     * string.
     */
    private Boolean mPicture = false;

    /**
     * 退票原因
     */
    private ArrayList<MRefundApplyReason> mRefundApplyReasonList;

    // 上传直接点击机票图片
    private  static int mChoosePicture = 1;
    // 上传照相机拍照照片
    private  static int mChooseCamera = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature has to be requested before setContentView adds content, or Android
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(Na517Resource.getIdByName(this, "layout", "activity_applyrefund_layout"));
        // initData must run before initView, because initView starts the reason-and-rule request
        // whose parameters read mOrderInfo and mArgument.
        initData();
        initView();
    }

    private void initView() {
        setTitle("申请退票");
        mTip = (TextView) findViewById(Na517Resource.getIdByName(this, "id", "refund_submit_tips"));
        mBeforeLuanchTv = (TextView) findViewById(Na517Resource.getIdByName(this, "id", "tv_refund_rule_before_luanch"));
        mAfterLaunchTv = (TextView) findViewById(Na517Resource.getIdByName(this, "id", "tv_refund_rule_after_luanch"));
        mLvTripInfoContainer = (LinearLayout) findViewById(Na517Resource.getIdByName(this, "id", "ly_refund_trip"));
        mLvPassengerInfoContainer = (LinearLayout) findViewById(Na517Resource.getIdByName(this, "id", "ly_refund_passanger"));
        mLvRefundReasonChoice = (LinearLayout) findViewById(Na517Resource.getIdByName(this, "id", "ly_refund_reason_choice"));
        mLvRefundReasonChoice.setOnClickListener(this);
        mLvRefundReasonContainer = (LinearLayout) findViewById(Na517Resource.getIdByName(this, "id", "lv_refund_reason_choice_list"));
        mRefundReasonMark = (ImageView) findViewById(Na517Resource.getIdByName(this, "id", "refund_reason_mark"));
        mTvRefundReason = (TextView) findViewById(Na517Resource.getIdByName(this, "id", "tv_refund_reason_choice"));
        mRefundSubmit = (Button) findViewById(Na517Resource.getIdByName(this, "id", "refund_submit"));
        mLvUploadFile = (LinearLayout) findViewById(Na517Resource.getIdByName(this, "id", "ly_upload_prove"));
        mThumbnail = (ImageView) findViewById(Na517Resource.getIdByName(this, "id", "thumbnail"));
        mUploadFile = (ImageView) findViewById(Na517Resource.getIdByName(this, "id", "iv_upload"));
        mUploadFile.setOnClickListener(this);
        mLvUploadFile.setOnClickListener(this);
        mRefundSubmit.setOnClickListener(this);
        // The presenter gets this activity both as context and as the view it reports to; the
        // reply is rendered into the containers bound above, so the binding has to come first.
        RefundTicketReasonAndRulePresent refundTicketRuleInfoPresent = new RefundTicketReasonAndRulePresent(this);
        refundTicketRuleInfoPresent.reasonAndruleBusiness(this);
    }

    /**
     * 初始化初始化参数
     */
    private void initData() {
        // The starting intent must carry a serializable OrderInfo under "orderinfo"; every later
        // step reads mOrderInfo.
        mOrderInfo = (OrderInfo) getIntent().getSerializableExtra("orderinfo");
        mVoyageInfoList = mOrderInfo.voyages;
        mPassengerInfoList = mOrderInfo.ticket;
        mOrderId = mOrderInfo.orderid;
        // Only the first voyage and first ticket feed the rule argument; an empty list throws
        // IndexOutOfBoundsException, which is caught, and the remaining fields keep their
        // defaults.
        try {
            mArgument.OrderId = mOrderInfo.orderid;
            mArgument.Carrier = mOrderInfo.voyages.get(0).aircode;
            mArgument.FlightNo = mOrderInfo.voyages.get(0).flightno;
            mArgument.SeatClass = mOrderInfo.voyages.get(0).cabin;
            mArgument.FormCity = mOrderInfo.voyages.get(0).depcode;
            mArgument.ToCity = mOrderInfo.voyages.get(0).arrcode;
            mArgument.OutTicketTime = mOrderInfo.outtickettime;
            mArgument.TakeOffTime = mOrderInfo.voyages.get(0).Depttime;
            mArgument.TicketParPrice = mOrderInfo.ticket.get(0).ticketprice;
            mArgument.SourceType = "0";
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 添加行程信息
    private void addVoyageInfo(Voyageinfo voyageinfo, boolean isNeedSeperateLine) {
        // Inflated without a parent and added to the trip container at the end, so rows appear in
        // call order.
        View tripInfoContentView = LayoutInflater.from(this).inflate(Na517Resource.getIdByName(this, "layout", "refund_trip_item"), null);
        AirlineView airlineView = new AirlineView();
        airlineView.mTvDepArrCity = (TextView) tripInfoContentView.findViewById(Na517Resource.getIdByName(this, "id", "tv_dep_arr_city"));
        airlineView.mTvAirlineInfo = (TextView) tripInfoContentView.findViewById(Na517Resource.getIdByName(this, "id", "tv_airline_info"));
        airlineView.mTvAirlineTime = (TextView) tripInfoContentView.findViewById(Na517Resource.getIdByName(this, "id", "tv_airline_time"));
        airlineView.mSeperateView = tripInfoContentView.findViewById(Na517Resource.getIdByName(this, "id", "iv_seperate_line"));
        String takeoffCity = voyageinfo.takeoffCity;
        String arriveCity = voyageinfo.arriveCity;
        airlineView.mTvDepArrCity.setText(takeoffCity + " - " + arriveCity);
        airlineView.mTvAirlineInfo.setText(voyageinfo.flightno);
        // The time text is set only when both times are present; otherwise the layout's own text
        // stays.
        if (!StringUtils.isEmpty(voyageinfo.Depttime) && !StringUtils.isEmpty(voyageinfo.Arrtime)) {
            String[] fromTime = voyageinfo.Depttime.split(" ");
            String[] toTime = voyageinfo.Arrtime.split(" ");
            // Times are split on the first space into date and clock; "d1 08:00" and "d1 10:30"
            // show as "d1 08:00-10:30", while different dates show both full strings joined by
            // "-".
            if (fromTime[0].equalsIgnoreCase(toTime[0])) {// 如果是同一天
                String date = fromTime[0];
                String fromClock = fromTime[1];
                String toClock = toTime[1];
                airlineView.mTvAirlineTime.setText(date + " " + fromClock + "-" + toClock);
            } else {
                String depTime = voyageinfo.Depttime;
                String arrTime = voyageinfo.Arrtime;
                airlineView.mTvAirlineTime.setText(depTime + "-" + arrTime);
            }
        }
        // Callers pass false for the last voyage so no separator is drawn under it.
        if (!isNeedSeperateLine) {
            airlineView.mSeperateView.setVisibility(View.GONE);
        }
        mLvTripInfoContainer.addView(tripInfoContentView);
    }

    // 添加乘客信息
    private void addPassengerInfo(final TicketInfo passenger, boolean isNeedSeperateLine, boolean chooseble) {
        View passengerInfoContentView = LayoutInflater.from(this).inflate(Na517Resource.getIdByName(this, "layout", "refund_passanger_item"), null);
        PassengerView passengerView = new PassengerView();
        passengerView.mTvPassengerName = (TextView) passengerInfoContentView.findViewById(Na517Resource.getIdByName(this, "id", "tv_passenger_name"));
        passengerView.mTvTicketType = (TextView) passengerInfoContentView.findViewById(Na517Resource.getIdByName(this, "id", "tv_tickect_type"));
        passengerView.mTvIdNumber = (TextView) passengerInfoContentView.findViewById(Na517Resource.getIdByName(this, "id", "tv_id_number"));
        passengerView.mSeperateView = passengerInfoContentView.findViewById(Na517Resource.getIdByName(this, "id", "iv_seperate_line"));
        passengerView.mCheckBox = (CheckBox) passengerInfoContentView.findViewById(Na517Resource.getIdByName(this, "id", "checkBox1"));
        passengerView.mTvPassengerName.setText(passenger.name);
        String passangerType = null;
        // Type "0" is adult, "1" child and "2" infant; any other value leaves the label null,
        // which a TextView shows as empty.
        if (passenger.type.equals("0")) {
            passangerType = "成人";
        } else if (passenger.type.equals("1")) {
            passangerType = "儿童";
        } else if (passenger.type.equals("2")) {
            passangerType = "婴儿";
        }
        passengerView.mTvTicketType.setText(passangerType);
        passengerView.mTvIdNumber.setText(passenger.idcard);
        if (!isNeedSeperateLine) {
            passengerView.mSeperateView.setVisibility(View.GONE);
        }

        // Only refundable passengers get a listener; for the others the checkbox is hidden, so
        // their ticket numbers can never enter mTicketInfo.
        if (chooseble) {
            passengerView.mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        // Checking adds the ticket number and unchecking removes its first
                        // occurrence, so each checked ticket appears once in the list.
                        mTicketInfo.add(passenger.Ticketno);
                    } else {
                        mTicketInfo.remove(passenger.Ticketno);
                    }
                }
            });
        }
        if (!chooseble) {
            passengerView.mCheckBox.setVisibility(View.GONE);
        }
        mLvPassengerInfoContainer.addView(passengerInfoContentView);
    }

    // 添加退票原因
    private void addRefundReason(final MRefundApplyReason reason, final int index, boolean isNeedSeperateLine) {
        View refundReasonContentView = LayoutInflater.from(this).inflate(Na517Resource.getIdByName(this, "layout", "refund_reason_item"), null);
        TextView tvRefundReason = (TextView) refundReasonContentView.findViewById(Na517Resource.getIdByName(this, "id", "tv_refund_reason"));
        tvRefundReason.setText(reason.refundReasonText);
        // The separator is made visible for every reason except the last.
        if (isNeedSeperateLine) {
            refundReasonContentView.findViewById(Na517Resource.getIdByName(this, "id", "iv_seperate_line")).setVisibility(View.VISIBLE);
        }
        refundReasonContentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records which reason was picked, shows its text in the header and collapses the
                // list; the flag flip matches the list being open when the item was tapped.
                mSelectReasonIndex = index;
                mTvRefundReason.setText(reason.refundReasonText);
                mLvRefundReasonContainer.setVisibility(View.GONE);
                mIsShowRefundReasonList = !mIsShowRefundReasonList;
                // A reason with needFile "1" shows the upload row and makes an attachment
                // mandatory. Other reasons hide the row, but an image picked earlier is not
                // cleared here, so getRefundParam still sends it.
                if(reason.needFile.equals("1")){
                    mLvUploadFile.setVisibility(View.VISIBLE);
                    mPicture = true;
                }else{
                    mLvUploadFile.setVisibility(View.GONE);
                    mPicture = false;
                }
            }
        });
        mLvRefundReasonContainer.addView(refundReasonContentView);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // A header tap toggles the reason list and swaps the marker drawable between two images.
        if (viewId == Na517Resource.getIdByName(this, "id", "ly_refund_reason_choice")) {
            if (mIsShowRefundReasonList) {
                mLvRefundReasonContainer.setVisibility(View.GONE);
                mIsShowRefundReasonList = !mIsShowRefundReasonList;
                mRefundReasonMark.setScaleType(ImageView.ScaleType.FIT_XY);
                mRefundReasonMark.setImageResource(Na517Resource.getIdByName(this, "drawable", "u213"));
            } else {
                mLvRefundReasonContainer.setVisibility(View.VISIBLE);
                mIsShowRefundReasonList = !mIsShowRefundReasonList;
                mRefundReasonMark.setScaleType(ImageView.ScaleType.FIT_XY);
                mRefundReasonMark.setImageResource(Na517Resource.getIdByName(this, "drawable", "u57"));
            }
        }
        // Submit checks run in this order, and each one toasts and returns at the first failure: a
        // ticket is selected, a reason is chosen, the reason is not "其他", any required file is
        // attached, and infants are not mixed with others.
        if (viewId == Na517Resource.getIdByName(this, "id", "refund_submit")) {
            if (mTicketInfo.size() == 0) {
                Toast.makeText(getApplication(), "请选择乘机人后再提交！", Toast.LENGTH_LONG).show();
                return;
            }
            // The header still holding the placeholder "选择退票理由" means no reason item has been
            // tapped.
            if ("选择退票理由".equals(mTvRefundReason.getText().toString())) {
                Toast.makeText(getApplication(), "请选择退票理由后再提交！", Toast.LENGTH_LONG).show();
                return;
            }
            // Reasons whose text starts with "其他" cannot be submitted from this screen; the toast
            // sends the user to customer service instead.
            if((mTvRefundReason.getText().toString()).startsWith("其他")) {
            	 Toast.makeText(getApplication(), "需邮寄证明原件，请联系客服  55500000 进行退票", Toast.LENGTH_LONG).show();
            	 return;
            }
            if(mPicture&&mImageBase64String.isEmpty()){
                Toast.makeText(getApplication(), "请上传附件后再提交", Toast.LENGTH_LONG).show();
                return;
            }
            // The mix check runs only when several tickets are selected. For example, tickets A
            // (type "0") and B (type "2") give babycount 1 and aducount 1, and submit is refused.
            if (mTicketInfo.size() != 1) {// 如果不止一个乘机人
                int babycount = 0;// 表示婴儿的个数
                int aducount = 0;// 表示除婴儿外乘机人的个数
                for (int i = 0; i < mTicketInfo.size(); i++) {
                    String ticketNo = mTicketInfo.get(i);
                    // Each selected number is matched against every ticket on the order; a number
                    // that matches none counts toward neither total.
                    for (int j = 0; j < mOrderInfo.ticket.size(); j++) {
                        if (ticketNo.equals(mOrderInfo.ticket.get(j).Ticketno)) {
                            if (mOrderInfo.ticket.get(j).type.equals("2")) {
                                babycount++;
                            } else {
                                aducount++;
                            }
                        }
                    }
                }
                if (babycount >= 1 && aducount >= 1) {
                    Toast.makeText(getApplication(), "成人和婴儿请分别退票！", Toast.LENGTH_LONG).show();
                    return;
                }
            }

            // Nothing is sent yet: the dialog tagged "RefundConfirm" leads to onPositiveBtnClick,
            // which starts the refund.
            FragmentManager mFragmentManager = getSupportFragmentManager();
            Na517DialogExchangeModel.CtripDialogExchangeModelBuilder builder = new Na517DialogExchangeModel.CtripDialogExchangeModelBuilder(Na517DialogType.EXCUTE, "RefundConfirm").setPostiveText("确认").setNegativeText("取消").setBackable(true)
                    .setDialogContext("是否确认退票");
            Na517DialogManager.showDialogFragment(mFragmentManager, builder.creat(), null, this);

        }
        // The upload icon opens a TEXTVIEW-type dialog with no tag; the image comes back through
        // onActivityResult with request code 1 or 2.
        if(viewId ==  Na517Resource.getIdByName(this, "id", "iv_upload")){
            FragmentManager mFragmentManager = getSupportFragmentManager();
            Na517DialogExchangeModel.CtripDialogExchangeModelBuilder builder = new Na517DialogExchangeModel.CtripDialogExchangeModelBuilder(Na517DialogType.TEXTVIEW, null);
            Na517DialogManager.showDialogFragment(mFragmentManager, builder.creat(), null, this);
        }
    }

    // 申请退款重写的方法
    @Override
    public void onNegtiveBtnClick(String tag) {
        // Cancelling the upload confirmation discards the encoded image and hides the thumbnail.
        // There is no "uploadImage" branch on the positive side, so confirming keeps the image as
        // it is.
        if ("uploadImage".equals(tag)) {
            mImageBase64String = "";
            mThumbnail.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPositiveBtnClick(String tag) {
        // Only "RefundConfirm" starts a refund; the "uploadImage" and "Refund" tags do nothing on
        // the positive button.
        if ("RefundConfirm".equals(tag)) {
            RefundPresent present = new RefundPresent(this);
            present.refundTicket(this);
        }
    }

    // 退票提交参数
    @Override
    public String getRefundParam() {
        // The request body for the refund presenter. The reason id, text and refund type all come
        // from the list entry at mSelectReasonIndex, and the image fields carry whatever the
        // upload steps last set.
        JSONObject object = new JSONObject();
        object.put("orderid", mOrderId);
        object.put("reasonkeyId", mRefundApplyReasonList.get(mSelectReasonIndex).ReasonID);
        object.put("ticketnolist", mTicketInfo);
        object.put("remarkcontent", "");
        object.put("reasontext", mRefundApplyReasonList.get(mSelectReasonIndex).reasonText);
        object.put("staffid", BaseRequest.getAGENTNAME());
        object.put("filebytes", mImageBase64String);
        object.put("filename", mImageName);
        object.put("RefundType", mRefundApplyReasonList.get(mSelectReasonIndex).refundType);
        return object.toJSONString();
    }

    @Override
    public void notifyUserRefundResult(RefundResult refundResult) {
        // A null result and issuccess "0" both toast a failure; "0" uses failreason when it is
        // non-empty and a generic message otherwise.
        if (refundResult != null) {
            if (refundResult.issuccess != null && refundResult.issuccess.equals("0")) {
                if (refundResult.failreason != null && !refundResult.failreason.isEmpty()) {
                    Toast.makeText(this, refundResult.failreason, Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(this, "退票失败请稍后再试！", Toast.LENGTH_LONG).show();
                }
            }
            // Success needs issuccess "1" and a non-null refundorderId. Any other combination
            // shows nothing. After success the OK screen is started without finishing this
            // activity, so it stays on the back stack.
            if (refundResult.issuccess != null && refundResult.refundorderId != null && refundResult.issuccess.equals("1")) {
                Toast.makeText(this, "订单号为" + refundResult.refundorderId + "退票成功", Toast.LENGTH_LONG).show();
                Intent intent = new Intent(this, ApplyRefundOKActivity.class);
                startActivity(intent);
            }
        } else {
            Toast.makeText(this, "退票失败请稍后再试！", Toast.LENGTH_LONG).show();
        }
    }

    // 退票规则和退票原因回调
    @Override
    public String getRequestReasonAndRuleParam() {
        // Lists every ticket on the order, not just the selected ones, because this request is
        // made before any passenger can be chosen.
        ArrayList<String> tickets = new ArrayList<String>();
        for (TicketInfo ticketInfo : mOrderInfo.ticket) {
            tickets.add(ticketInfo.Ticketno);
        }
        JSONObject objectRuleArg = new JSONObject();
        objectRuleArg.put("OrderId", mArgument.OrderId);
        objectRuleArg.put("Carrier", mArgument.Carrier);
        objectRuleArg.put("FlightNo", mArgument.FlightNo);
        objectRuleArg.put("SeatClass", mArgument.SeatClass);
        // The "FromCity" key is filled from the field spelled FormCity.
        objectRuleArg.put("FromCity", mArgument.FormCity);
        objectRuleArg.put("ToCity", mArgument.ToCity);
        objectRuleArg.put("OutTicketTime", mArgument.OutTicketTime);
        objectRuleArg.put("TakeOffTime", mArgument.TakeOffTime);
        objectRuleArg.put("TicketParPrice", mArgument.TicketParPrice);
        objectRuleArg.put("SourceType", mArgument.SourceType);

        JSONObject objectReasonAndRule = new JSONObject();
        objectReasonAndRule.put("orderSource", mOrderInfo.OrderSource);
        objectReasonAndRule.put("orderId", mOrderInfo.orderid);
        objectReasonAndRule.put("ticketnos", tickets);
        objectReasonAndRule.put("ruleArg", objectRuleArg);
        return objectReasonAndRule.toJSONString();
    }

    // 成功获取退票规则和退票原因回调
    @Override
    public void notifyReasonAndRule(GetRefundReasonAndRuleBean changeReasonAndRuleBean) {
        // Any exception thrown in this method is caught at the end, and whatever rendering had not
        // happened yet is skipped.
        boolean isNeedShowRule;
        try {
            // 退票规则展示
            // 仅当全部为成人、单程且订单来源为"2"时展示
            isNeedShowRule = true;
            // Rules are shown only when every ticket is type "0", there is at most one voyage and
            // OrderSource is "2"; failing any of these clears the flag.
            for (TicketInfo info : mOrderInfo.ticket) {
                if (!info.type.equals("0")) {
                    isNeedShowRule = false;
                    break;
                }
            }
            if (mOrderInfo.voyages.size() > 1) {
                isNeedShowRule = false;
            }
            if (!mOrderInfo.OrderSource.equals("2")) {
                isNeedShowRule = false;
            }
            if (isNeedShowRule) {
                // Rule text that is missing, or does not start with "S:" and contain "^", leaves
                // both rule labels as the layout set them.
                if (changeReasonAndRuleBean.matchTiketRuleInfo != null) {
                    mMatchTiketRuleInfo = changeReasonAndRuleBean.matchTiketRuleInfo.refundTicketRuleInfo;
                    String regex = "S:";
                    // Only rule text starting with "S:" and containing "^" is parsed; any other
                    // text leaves both rule labels as the layout set them.
                    if (mMatchTiketRuleInfo != null && mMatchTiketRuleInfo.startsWith(regex) && mMatchTiketRuleInfo.contains("^")) {
                        matchTiketRuleInfo(mMatchTiketRuleInfo);
                        mBeforeLuanchTv.setText(mBeforeLaunchStr);
                        mAfterLaunchTv.setText(mAferLaunchStr);
                    }
                }
            } else {
                // When rules are not shown, the first label gets a generic notice and the
                // after-takeoff label is hidden.
                mBeforeLuanchTv.setText("该退票规则以航空公司最新标准为准");
                mAfterLaunchTv.setVisibility(View.GONE);
            }
            // Reasons, voyages and passengers are rendered only when errorMsg is exactly empty;
            // otherwise only the rule labels change.
            if (changeReasonAndRuleBean != null && changeReasonAndRuleBean.errorMsg.equals("")) {
                mRefundApplyReasonList = changeReasonAndRuleBean.mRefundApplyReasons;
                // For each of the three lists, the item at size - 1 gets no separator.
                for (int i = 0; i < mRefundApplyReasonList.size(); i++) {
                    boolean isNeedSeperateLine = true;
                    if (i == mRefundApplyReasonList.size() - 1) {
                        isNeedSeperateLine = false;
                    }
                    addRefundReason(mRefundApplyReasonList.get(i), i, isNeedSeperateLine);
                }

                for (int j = 0; j < mVoyageInfoList.size(); j++) {
                    boolean isNeedSeperateLine = true;
                    if (j == mVoyageInfoList.size() - 1) {
                        isNeedSeperateLine = false;
                    }
                    addVoyageInfo(mVoyageInfoList.get(j), isNeedSeperateLine);
                }

                // Reset for every reply, so the count reflects only this reply's refundList.
                COUNT = 0;
                for (int k = 0; k < mPassengerInfoList.size(); k++) {
                    TicketInfo ticketInfo = mPassengerInfoList.get(k);
                    boolean isNeedSeperateLine = true;
                    boolean isChooseble = false;
                    if (k == mPassengerInfoList.size() - 1) {
                        isNeedSeperateLine = false;
                    }
                    // Each ticket is looked up by key in refundList, stopping at the first match.
                    // For example, tickets T1, T2 and T3 with refundList {T1:1, T2:0} make only T1
                    // selectable and give COUNT 1; T3, with no entry, stays unselectable.
                    for (MResultDictionaryJson resultDictionaryJson : changeReasonAndRuleBean.refundList) {
                        if (ticketInfo.Ticketno.equals(resultDictionaryJson.key)) {
                            if (resultDictionaryJson.value == 1) {
                                isChooseble = true;
                                COUNT++;
                            } else {
                                isChooseble = false;
                            }
                            break;
                        }
                    }
                    addPassengerInfo(ticketInfo, isNeedSeperateLine, isChooseble);
                }

                // With nothing refundable the lists are still shown, but there are no checkboxes,
                // so submit always stops at the "select a passenger" check.
                if (COUNT == 0) {
                    Toast.makeText(this, "该订单已做过退改签操作，无法再次提交!", Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 退票时候动态添加行程
     * 
     */
    private class AirlineView {
        TextView mTvDepArrCity;
        TextView mTvAirlineInfo;
        TextView mTvAirlineTime;
        View mSeperateView;
    }

    /**
     * 退票时候动态添加乘机人
     * 
     */
    private class PassengerView {
        TextView mTvPassengerName;
        TextView mTvIdType;
        TextView mTvTicketType;
        TextView mTvIdNumber;
        View mSeperateView;
        CheckBox mCheckBox;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Gallery result: the content URI is queried for the file path and display name.
        if (requestCode == mChoosePicture && resultCode == Activity.RESULT_OK) {
            Uri uri = data.getData();

            // A result without a URI leaves the current attachment unchanged.
            if (uri == null) {
                return;
            }
            ContentResolver cr = this.getContentResolver();
            // The cursor is closed in the finally block, which also covers the early returns taken
            // for an empty cursor or a missing column.
            Cursor cursor = cr.query(uri, null, null, null, null);
            if(cursor!=null){
                String imgPath;
                // Columns are looked up by name (path and display name), so the content
                // provider's column order does not matter.
                try {
                    // An empty cursor returns before any field is touched.
                    if (!cursor.moveToFirst()) {
                        return;
                    }
                    imgPath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                    mImageName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME));
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                } finally {
                    cursor.close();
                }
                // The path is compressed twice, once for the thumbnail and once for the Base64
                // string, so the shown and the sent image come from the same file.
                mThumbnail.setImageBitmap(BitmapUtil.compressBitmap(imgPath));
                mThumbnail.setVisibility(View.VISIBLE);
                mImageBase64String = BitmapUtil.bitmap2Base64(BitmapUtil.compressBitmap(imgPath));
                FragmentManager mFragmentManager = getSupportFragmentManager();
                // The confirmation names the image; cancelling it clears the attachment through
                // onNegtiveBtnClick.
                Na517DialogExchangeModel.CtripDialogExchangeModelBuilder builder = new Na517DialogExchangeModel.CtripDialogExchangeModelBuilder(Na517DialogType.EXCUTE, "uploadImage")
                        .setPostiveText("确认").setNegativeText("取消").setBackable(true)
                        .setDialogContext("是否上传图片名为" + mImageName + "图片");
                Na517DialogManager.showDialogFragment(mFragmentManager, builder.creat(), null, this);
            }

        }
        if (requestCode == mChooseCamera && resultCode == Activity.RESULT_OK) {
            // Camera result: the bitmap comes from the "data" extra and is encoded without
            // compression, and its name is the current time plus ".jpg".
            Bitmap bitmap = (Bitmap) (data.getExtras().get("data"));
            mThumbnail.setImageBitmap(bitmap);
            mThumbnail.setVisibility(View.VISIBLE);
            mImageBase64String = BitmapUtil.bitmap2Base64(bitmap);
            mImageName = DateUtil.getNowTime()+".jpg";
            FragmentManager mFragmentManager = getSupportFragmentManager();
            Na517DialogExchangeModel.CtripDialogExchangeModelBuilder builder = new Na517DialogExchangeModel.CtripDialogExchangeModelBuilder(Na517DialogType.EXCUTE, "uploadImage")
                    .setPostiveText("确认").setNegativeText("取消").setBackable(true)
                    .setDialogContext("是否上传图片名为" + mImageName + "图片");
            Na517DialogManager.showDialogFragment(mFragmentManager, builder.creat(), null, this);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    // 按"^"拆分起飞前、起飞后的退票规则
    private void matchTiketRuleInfo(String mMatchTiketRuleInfo) {
        // The limit of -1 keeps trailing empty parts, and callers only pass text containing "^",
        // so parts[1] always exists. For example, "S:A|B^C|D" becomes "1、AB（以最新航空公司客规为主）" and
        // "2、CD（以最新航空公司客规为主）", with every "|" and "S:" removed.
        String[] parts = mMatchTiketRuleInfo.split("\\^", -1);
        mBeforeLaunchStr = parts[0];
        mAferLaunchStr = parts[1];
        mBeforeLaunchStr = mBeforeLaunchStr.replace("|", "").replaceAll("S:", "");
        mAferLaunchStr = mAferLaunchStr.replace("|", "");
        mBeforeLaunchStr = "1、" + mBeforeLaunchStr + "（以最新航空公司客规为主）";
        mAferLaunchStr = "2、" + mAferLaunchStr + "（以最新航空公司客规为主）";
    }

    @Override
    public void notifyErrorResult(String error) {
        // The error text is shown in a dialog tagged "Refund"; neither button callback has a
        // branch for that tag.
        Na517DialogExchangeModel.CtripDialogExchangeModelBuilder builder = new Na517DialogExchangeModel.CtripDialogExchangeModelBuilder(Na517DialogType.EXCUTE, "Refund").setPostiveText("确认").setDialogTitle("退票提交失败，请核实以下信息").setNegativeText("取消")
                .setBackable(true).setDialogContext(error);
        Na517DialogManager.showDialogFragment(getSupportFragmentManager(), builder.creat(), null, this);
    }

}
