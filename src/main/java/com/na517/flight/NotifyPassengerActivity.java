/*
 * Builds an editable notification message about a flight order or a flight change for the
 * passengers the user selects, then sends it by SMS, phone, mail or a share target. onCreate reads
 * the intent first, then initView restores the persisted option checkboxes, then initData adds one
 * checkbox per passenger and fills the text box. Every checkbox toggle updates shared flags
 * (mBIsAddPassengrs and the mIs* options) and rebuilds the whole message with the builder that
 * matches the notify type, replacing any manual edits. For the plain notify type, an asynchronous
 * weather request may later append a hint and add its own checkbox. The send actions read whatever
 * text is in the EditText, not mNotifyContent.
 */
package com.na517.flight;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.na517.Na517App;
import com.na517.R;
import com.na517.hotel.MyOrdersActivity;
import com.na517.model.AirLine;
import com.na517.model.FightChangeDetail;
import com.na517.model.Passenger;
import com.na517.model.response.OrderInfoData;
import com.na517.model.response.VoyageResult;
import com.na517.net.NAError;
import com.na517.net.ResponseCallback;
import com.na517.net.StringRequest;
import com.na517.uas.TotalUsaAgent;
import com.na517.util.ConfigUtils;
import com.na517.util.IntentUtils;
import com.na517.util.LogUtils;
import com.na517.util.ShareUilts;
import com.na517.util.StringUtils;
import com.na517.util.TimeUtil;
import com.na517.util.ToastUtil;
import com.na517.util.UMengParamUtils;
import com.na517.util.finaldb.AirLineFinalUtil;
import com.na517.view.AutoLineFeedLayout;
import com.na517.weather.WeatherInfoActivity;

import java.util.Date;
import java.util.List;

/**
 * Activity that is also the click listener for the five send rows; the per-passenger and option
 * checkboxes use their own listeners.
 */
public class NotifyPassengerActivity extends BaseActivity implements View.OnClickListener {
    public static final String TAG = "NotifyPassengerActivity";
    /**
     * Type codes for startNotifySocial; each one selects one of the package/class pairs below and
     * one "not installed" toast.
     */
    public final static int NOTIFY_QQ = 1;
    public final static int NOTIFY_WX = 2;
    public final static int NOTIFY_QQZONE = 3;
    /**
     * Package names are checked by isInstallNotifyAPP, and each package is paired with the
     * activity class that the ACTION_SEND intent targets directly.
     */
    public static final String QQ_PACKAGE = "com.tencent.mobileqq";
    public static final String WEIXIN_PACKAGE = "com.tencent.mm";
    public static final String QQZONE_PACKAGE = "com.qzone";
    public static final String QQ_CLASS = "com.tencent.mobileqq.activity.JumpActivity";
    public static final String WEIXIN_CLASS = "com.tencent.mm.ui.tools.ShareImgUI";
    public static final String QQZONE_CLASS = "com.qzone.ui.operation.QZonePublishMoodActivity";

    /* 逻辑控制 */
    private OrderInfoData mDetailInfo = null;
    /**
     * One flag per passenger, index-aligned with listPassengers for orders or with mPassengers for
     * change notices; every builder walks it in step with its passenger list, so the two lengths
     * must match.
     */
    private boolean[] mBIsAddPassengrs = null;
    // 通知乘客的内容
    private String mNotifyContent = null;
    /**
     * Airline directory parsed from the UMengParamUtils JSON, filled only for change notices;
     * while it is null, getAirLine returns null and the hotline sentence is left out.
     */
    private List<AirLine> mAirLines;
    /**
     * Change notice from the "detail" extra; it is read only when mNotifyType is
     * NOTIFY_TYPE_NOTIFY_FLIGHT_CHANGE.
     */
    private FightChangeDetail mChangeDetail;
    /**
     * Weather text from a successful GetMessageHint response; only getTicketNotifyContent appends
     * it.
     */
    private String mMessageHint = null;

    // 显示控件
    private EditText mEditNotifyContent;
    /**
     * Container that initData fills with the passenger-name checkboxes.
     */
    private AutoLineFeedLayout mLayoutPass;
    // 是否显示身份证
    private boolean mIsShowId = true;
    /**
     * Controls the ticket-number section; initView forces it to false for orderStatus 1 without
     * writing that back to ConfigUtils.
     */
    private boolean mIsShowTicket = true;
    // 是否显示机票价格
    private boolean mIsShowPrice = true;
    // 是否个客户回复短信
    private boolean mIsNeedReply = false;
    // 是否显示航空公司全称
    private boolean mIsShowAirFullName = false;
    /**
     * Starts true, so a hint is shown as soon as one arrives; the weather checkbox created by
     * showWeatherHint toggles it.
     */
    private boolean mIsMessageHint = true;
    /**
     * Holds the option checkboxes; initView may remove the ticket box from it, and showWeatherHint
     * appends the weather box to it.
     */
    private AutoLineFeedLayout mAutoLineFeedLayout = null;
    // 当前展示类型
    private int mNotifyType = NOTIFY_TYPE_NOTIFY;
    // 飞机票通知
    public static final int NOTIFY_TYPE_BAOJIA = 1;
    // 通知乘客
    public static final int NOTIFY_TYPE_NOTIFY = 2;
    /**
     * Change-notice type: it works from mChangeDetail and mPassengers and never reads mDetailInfo.
     */
    public static final int NOTIFY_TYPE_NOTIFY_FLIGHT_CHANGE = 3;
    /**
     * Passenger names split out of mChangeDetail.passengers; it is only filled for change notices.
     */
    String[] mPassengers = null;

    /**
     * Setup order matters: getIntentData sets mNotifyType and mDetailInfo, which initView reads,
     * and initView finds mEditNotifyContent and the layouts that initData fills.
     */
    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        // Any setup exception is printed and reported through TotalUsaAgent, and the screen stays
        // open with whatever was built before the exception.
        try {
            setContentView(R.layout.notify_send_type);
            setTitleBarTitle(R.string.notify_passenger);
            getIntentData();
            initView();
            initData();
        } catch (Exception e) {
            e.printStackTrace();
            TotalUsaAgent.onException(mContext, e);
        }
    }

    private void getIntentData() {
        // A missing "mNotifyType" extra falls back to the plain passenger notice.
        mNotifyType = getIntent().getIntExtra("mNotifyType", NOTIFY_TYPE_NOTIFY);
        LogUtils.d("YL", "mNotifyType: " + mNotifyType);
        // Change notices carry their data in the "detail" extra instead, which initData reads.
        if (mNotifyType != NOTIFY_TYPE_NOTIFY_FLIGHT_CHANGE) {
            // 获取进入此界面的数据
            mDetailInfo = (OrderInfoData) getIntent().getExtras().getSerializable("mDetailInfo");
            if (mDetailInfo == null) {
                ToastUtil.showMessage(mContext, "进入通知乘客失败界面");
                LogUtils.e(TAG, "getIntentData mDetailInfo == null");
                // finish() only asks the system to close the screen; control still returns to
                // onCreate, which goes on to initView and initData.
                this.finish();
            }
        }

    }

    /**
     * Finds the views and copies the persisted display options into the fields and checkboxes. It
     * then hides options that do not apply to the current type.
     */
    private void initView() {
        RelativeLayout layoutMsg = (RelativeLayout) findViewById(R.id.notify_send_layout_msg);
        RelativeLayout layoutTel = (RelativeLayout) findViewById(R.id.notify_send_layout_tel);
        RelativeLayout layoutWx = (RelativeLayout) findViewById(R.id.notify_send_layout_wx);
        RelativeLayout layoutQQ = (RelativeLayout) findViewById(R.id.notify_send_layout_qq);
        RelativeLayout layoutMail = (RelativeLayout) findViewById(R.id.notify_send_layout_mail);
        mEditNotifyContent = (EditText) findViewById(R.id.notify_edit_send_content);
        // 规划乘客
        mLayoutPass = (AutoLineFeedLayout) findViewById(R.id.notify_edit_send_layout_pass);
        CheckBox checkShowId = (CheckBox) findViewById(R.id.notify_edit_send_check_id);
        CheckBox checkShowTicket = (CheckBox) findViewById(R.id.notify_edit_send_check_t);
        CheckBox checkShowPrices = (CheckBox) findViewById(R.id.notify_edit_send_check_show_price);
        CheckBox checkIsReply = (CheckBox) findViewById(R.id.notify_edit_send_check_is_reply);
        CheckBox checkIsAirFullName = (CheckBox) findViewById(R.id.notify_edit_send_check_airfullname);
        mAutoLineFeedLayout = (AutoLineFeedLayout) findViewById(R.id.notify_edit_send_layout_info);
        /* start 获取是否显示内容*/
        mIsShowId = ConfigUtils.isShowNotifyId(mContext);
        mIsShowTicket = ConfigUtils.isShowNotifyTicket(mContext);
        mIsShowPrice = ConfigUtils.isShowNotifyPrice(mContext);
        mIsNeedReply = ConfigUtils.isShowNotifyReply(mContext);
        mIsShowAirFullName = ConfigUtils.isShowNotifyAirFullName(mContext);
        checkShowId.setChecked(mIsShowId);
        checkShowTicket.setChecked(mIsShowTicket);
        checkShowPrices.setChecked(mIsShowPrice);
        checkIsReply.setChecked(mIsNeedReply);
        checkIsAirFullName.setChecked(mIsShowAirFullName);
        /* end 获取是否显示内容*/
        layoutMsg.setOnClickListener(this);
        layoutTel.setOnClickListener(this);
        layoutWx.setOnClickListener(this);
        layoutQQ.setOnClickListener(this);
        layoutMail.setOnClickListener(this);
        // One listener serves all five option boxes and tells them apart by view id.
        CheckChangeLisnter checkLisnter = new CheckChangeLisnter();
        checkShowId.setOnCheckedChangeListener(checkLisnter);
        checkShowTicket.setOnCheckedChangeListener(checkLisnter);
        checkShowPrices.setOnCheckedChangeListener(checkLisnter);
        checkIsReply.setOnCheckedChangeListener(checkLisnter);
        checkIsAirFullName.setOnCheckedChangeListener(checkLisnter);

        // 当为改变通知时，去除部分选项
        if (mNotifyType == NOTIFY_TYPE_NOTIFY_FLIGHT_CHANGE) {
            // For change notices the ID option is relabeled, and the change builders use mIsShowId
            // to decide whether to add the airline hotline sentence.
            checkShowId.setText("航司电话");
            checkShowTicket.setVisibility(View.GONE);
            checkShowPrices.setVisibility(View.GONE);
        } else {
            // orderStatus 1 is routed to getPayInfoNotifyContent, which has no ticket numbers, so
            // the ticket option is hidden, removed from the layout and switched off.
            if (mDetailInfo.orderBase.orderStatus == 1) {
                mIsShowTicket = false;
                checkShowTicket.setVisibility(View.GONE);
                mAutoLineFeedLayout.removeView(checkShowTicket);
                mAutoLineFeedLayout.invalidate();
            }
        }
    }

    /**
     * Builds the passenger checkboxes and the first message text, using one branch for change
     * notices and another for order notices.
     */
    private void initData() {

        // 是改签通知
        if (mNotifyType == NOTIFY_TYPE_NOTIFY_FLIGHT_CHANGE) {
            // The airline directory is parsed once here; an empty value leaves mAirLines null, and
            // getAirLine then finds nothing.
            String value = UMengParamUtils.getUMengAirLineInfo(mContext);
            if (!StringUtils.isEmpty(value)) {
                mAirLines = JSON.parseArray(value, AirLine.class);
            }
            // 获取改签信息实体
            mChangeDetail = (FightChangeDetail) getIntent().getExtras().getSerializable("detail");
            String passengerString = mChangeDetail.passengers;
            if (!StringUtils.isEmpty(passengerString)) {
                // indexOf > 0 requires a "|" after the first character; for example "A|B" becomes
                // ["A","B"], while a string with no bar, or whose only bar comes first, stays a
                // single name.
                if (passengerString.indexOf("|") > 0) {
                    mPassengers = passengerString.split("\\|");
                } else {
                    mPassengers = new String[1];
                    mPassengers[0] = passengerString;
                }
            }
            // The checkbox and flag arrays are sized from mPassengers, so flag i always belongs to
            // name i.
            CheckBox checkNotifyName[] = new CheckBox[mPassengers.length];
            mBIsAddPassengrs = new boolean[mPassengers.length];
            int index = 0;
            for (String p : mPassengers) {
                // index keeps changing in the loop, so the listener captures this final copy to
                // know which flag to update.
                final int boxIndex = index;
                mBIsAddPassengrs[index] = true;
                checkNotifyName[index] = new CheckBox(mContext);
                checkNotifyName[index].setText(p);
                checkNotifyName[index].setTextColor(getResources().getColor(R.color.font_major_color));
                checkNotifyName[index].setChecked(true);
                checkNotifyName[index].setGravity(Gravity.CENTER);
                checkNotifyName[index].setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // The flag is updated before the rebuild so the new text already reflects
                        // this box; changeReson 1 to 4 select the early, delay, cancel and change
                        // builders, and any other value leaves the previous text.
                        mBIsAddPassengrs[boxIndex] = isChecked;
                        switch (mChangeDetail.changeReson) {
                            case 1:
                                mNotifyContent = getEarlyNotifyContent();
                                break;
                            case 2:
                                mNotifyContent = getDelayNotifyContent();
                                break;
                            case 3:
                                mNotifyContent = getCancelNotifyContent();
                                break;
                            case 4:
                                mNotifyContent = getChangeNotifyContent();
                                break;
                        }
                        mEditNotifyContent.setText(mNotifyContent);
                    }
                });
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // setMargins takes pixels, so these gaps are not scaled with screen density.
                params.setMargins(10, 5, 0, 0);
                checkNotifyName[index].setLayoutParams(params);
                mLayoutPass.addView(checkNotifyName[index]);
                index++;
            }
            // Same changeReson mapping as the listeners, used here to build the first text.
            switch (mChangeDetail.changeReson) {
                case 1:
                    mNotifyContent = getEarlyNotifyContent();
                    break;
                case 2:
                    mNotifyContent = getDelayNotifyContent();
                    break;
                case 3:
                    mNotifyContent = getCancelNotifyContent();
                    break;
                case 4:
                    mNotifyContent = getChangeNotifyContent();
                    break;
            }
        } else {
            // Order branch: one box per Passenger, in listPassengers order, which is the order the
            // ticket, pay-info and insurance code later walk.
            CheckBox checkNotifyName[] = new CheckBox[mDetailInfo.listPassengers.size()];
            mBIsAddPassengrs = new boolean[mDetailInfo.listPassengers.size()];
            int index = 0;
            for (Passenger p : mDetailInfo.listPassengers) {
                final int boxIndex = index;
                mBIsAddPassengrs[index] = true;
                checkNotifyName[index] = new CheckBox(mContext);
                checkNotifyName[index].setButtonDrawable(R.drawable.check_state);
                checkNotifyName[index].setText(p.name);
                checkNotifyName[index].setTextSize(18);
                checkNotifyName[index].setTextColor(getResources().getColor(R.color.font_major_color));
                checkNotifyName[index].setChecked(true);
                checkNotifyName[index].setGravity(Gravity.CENTER);
                checkNotifyName[index].setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        mBIsAddPassengrs[boxIndex] = isChecked;
                        mNotifyContent = getNotifyContent();
                        mEditNotifyContent.setText(mNotifyContent);
                    }
                });
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(10, 5, 0, 0);
                checkNotifyName[index].setLayoutParams(params);
                mLayoutPass.addView(checkNotifyName[index]);
                index++;
            }
            // 机场天气
            if (mNotifyType == NOTIFY_TYPE_NOTIFY) {
                isGetMessageHint();
                showTipGuide(mTitleBar,R.drawable.ic_weather_guide_view_weather, Gravity.BOTTOM, 10, LinearLayout.LayoutParams
                        .WRAP_CONTENT, 1.3f);
                // The title bar's login button is reused as the weather entry; loginBtnClick opens
                // the weather screen for this type, and onResume sets the same label again.
                mTitleBar.setLoginBtnValue("机场天气");
            }

            // Built now without a hint; the weather hint is added only when showWeatherHint
            // rebuilds the text after the response.
            mNotifyContent = getNotifyContent();
        }
        String text = mNotifyContent;
        // An empty result leaves the EditText with its layout default and only shows a toast.
        if (StringUtils.isEmpty(text)) {
            ToastUtil.showMessage(mContext, "通知内容不能为空.");
        } else {
            LogUtils.e(TAG, "text=" + text);
            mEditNotifyContent.setText(text);
            mEditNotifyContent.invalidate();
        }
    }

    /**
     * 获取通知内容
     *
     * @return
     */
    private String getNotifyContent() {
        // orderStatus 1 selects the not-yet-ticketed wording; any other status uses the
        // ticket-issued wording. orderBase must be non-null here.
        if (mDetailInfo.orderBase.orderStatus == 1) {
            return getPayInfoNotifyContent();
        }
        return getTicketNotifyContent();
    }

    private String getTicketNotifyContent() {
        // Returns an empty string when the order, its base, its voyages or its passengers are
        // missing, or when there are no voyages.
        StringBuffer sb = new StringBuffer();
        if (mDetailInfo != null && mDetailInfo.orderBase != null && mDetailInfo.listVoyage != null && mDetailInfo.listVoyage.size() > 0 &&
                mDetailInfo.listPassengers != null) {
            // The first voyage is the main flight in the sentence; any others are listed
            // afterwards as subsequent legs.
            VoyageResult vResult = mDetailInfo.listVoyage.get(0);

            sb.append("尊敬的");
            int index = 0;
            for (Passenger p : mDetailInfo.listPassengers) {
                // index advances for every passenger, selected or not, so it stays aligned with
                // mBIsAddPassengrs.
                if (mBIsAddPassengrs[index]) {
                    sb.append(p.name);
                    if (mIsShowId && !StringUtils.isEmpty(p.idNumber)) {
                        sb.append("(" + p.idNumber + ")");
                    }
                    sb.append(",");
                }
                index++;
            }
            // Drops the comma written after the last selected name.
            sb.delete(sb.length() - 1, sb.length());
            // The first two characters of the flight number are used as the airline code for
            // AirLineFinalUtil; for example "AB1234" looks up "AB".
            String airName = AirLineFinalUtil.getInstance(mContext).getAirNameFromCode(vResult.flightNo.substring(0, 2));
            if (mIsShowAirFullName) {
                // The full-name form adds its own flight-number label, so the number that follows
                // reads as a labeled field.
                airName = AirLineFinalUtil.getInstance(mContext).getAirFullNameFromCode(vResult.flightNo.substring(0, 2)) + ",航班号:";
            }
            // Departure is reformatted from "yyyy-MM-dd HH:mm" to the long local form, while
            // arrival shows only HH:mm.
            sb.append("您预订的" + TimeUtil.formatDateTimeToString("yyyy-MM-dd HH:mm", "yyyy年MM月dd日HH:mm", vResult.takeOffTime));
            sb.append("出发," + TimeUtil.formatDateTimeToString(null, "HH:mm", vResult.arrTime) + "到达,");
            sb.append("由" + vResult.depCity + vResult.dPort + "机场" + vResult.orgJetQuay + "飞往" + vResult.arrCity + vResult.aPort + "机场" + vResult.desJetQuay
                    + "的航班已出票【" + airName + vResult.flightNo + "】");
            // Ticket numbers of selected passengers are joined with "/" and the trailing slash is
            // deleted; for example T1 and T2 give "T1/T2".
            if (mIsShowTicket) {
                sb.append(",票号");
                index = 0;
                for (Passenger p : mDetailInfo.listPassengers) {
                    if (mBIsAddPassengrs[index]) {
                        sb.append(p.ticketNum + "/");
                    }
                    index++;
                }
                sb.delete(sb.length() - 1, sb.length());
            }
            sb.append(",请提前2小时到机场办理乘机手续，祝您旅途愉快!");
            // 后续航程信息
            if (mDetailInfo.listVoyage != null && mDetailInfo.listVoyage.size() > 1) {
                sb.append("（后续航程:");
                for (int i = 1; i < mDetailInfo.listVoyage.size(); i++) {
                    VoyageResult voyage = mDetailInfo.listVoyage.get(i);
                    String airName1 = AirLineFinalUtil.getInstance(mContext).getAirNameFromCode(voyage.flightNo.substring(0, 2));
                    if (mIsShowAirFullName) {
                        airName1 = AirLineFinalUtil.getInstance(mContext).getAirFullNameFromCode(voyage.flightNo.substring(0, 2)) + ",航班号:";
                    }
                    sb.append(airName1 + voyage.flightNo);
                    sb.append("," + voyage.depCity + voyage.dPort + voyage.orgJetQuay + "-");
                    sb.append(voyage.arrCity + voyage.aPort + voyage.desJetQuay + ",");
                    sb.append("出发时间" + voyage.takeOffTime);
                }
                sb.append("）");
            }
            // 机票价格
            if (mIsShowPrice) {
                // 选中的乘客数
                int numPassages = getNotifyPassagerNumbers();
                // Order totals are split evenly across all passengers and multiplied by the
                // selected count; for example oldMoney 3000 with 3 passengers and 2 selected gives
                // 3000/3*2 = 2000. The total adds the insurance sum to the printMoney share.
                sb.append("机票价格:" + mDetailInfo.oldMoney / mBIsAddPassengrs.length * numPassages + ",税费:" + (mDetailInfo.BuildTax + mDetailInfo.OilFee) / mBIsAddPassengrs.length * numPassages
                        + ",保险金额:" + getInsurancePrice()
                        + ",总金额:" + (mDetailInfo.printMoney / mBIsAddPassengrs.length * numPassages + getInsurancePrice()) + " ");
            }
            if (mIsNeedReply) {
                sb.append("收到请回复,谢谢!");
            }
            // 天气通知内容
            if (mIsMessageHint && !StringUtils.isEmpty(mMessageHint)) {
                sb.append("【").append(mMessageHint).append("】");
            }
        }
        return sb.toString();
    }

    /**
     * 未出票通知
     *
     * @return
     */
    private String getPayInfoNotifyContent() {
        // Not-yet-ticketed wording: it has no ticket numbers, no check-in reminder and no weather
        // hint, and it ends with a closing greeting after the price part.
        StringBuffer sb = new StringBuffer();
        if (mDetailInfo != null && mDetailInfo.orderBase != null && mDetailInfo.listVoyage != null && mDetailInfo.listPassengers != null) {
            // The guard above does not check the voyage count, so get(0) needs at least one
            // voyage.
            VoyageResult vResult = mDetailInfo.listVoyage.get(0);

            sb.append("尊敬的");
            int index = 0;
            for (Passenger p : mDetailInfo.listPassengers) {
                if (mBIsAddPassengrs[index]) {
                    sb.append(p.name);
                    if (mIsShowId && !StringUtils.isEmpty(p.idNumber)) {
                        sb.append("(" + p.idNumber + ")");
                    }
                    sb.append(",");
                }
                index++;
            }
            sb.delete(sb.length() - 1, sb.length());
            String airName = AirLineFinalUtil.getInstance(mContext).getAirNameFromCode(vResult.flightNo.substring(0, 2));
            if (mIsShowAirFullName) {
                airName = AirLineFinalUtil.getInstance(mContext).getAirFullNameFromCode(vResult.flightNo.substring(0, 2)) + ",航班号:";
            }
            sb.append("您需要预订的" + TimeUtil.formatDateTimeToString("yyyy-MM-dd HH:mm", "yyyy年MM月dd日HH:mm", vResult.takeOffTime));
            sb.append("出发," + TimeUtil.formatDateTimeToString(null, "HH:mm", vResult.arrTime) + "到达,");
            sb.append("由" + vResult.depCity + vResult.dPort + "机场" + vResult.orgJetQuay + "飞往" + vResult.arrCity + vResult.aPort + "机场" + vResult.desJetQuay
                    + "【" + airName + vResult.flightNo + "】");
            // 后续航程信息
            if (mDetailInfo.listVoyage != null && mDetailInfo.listVoyage.size() > 1) {
                sb.append("（后续航程:");
                for (int i = 1; i < mDetailInfo.listVoyage.size(); i++) {
                    VoyageResult voyage = mDetailInfo.listVoyage.get(i);
                    String airName1 = AirLineFinalUtil.getInstance(mContext).getAirNameFromCode(voyage.flightNo.substring(0, 2));
                    if (mIsShowAirFullName) {
                        airName1 = AirLineFinalUtil.getInstance(mContext).getAirFullNameFromCode(voyage.flightNo.substring(0, 2)) + ",航班号:";
                    }
                    sb.append(airName1 + voyage.flightNo);
                    sb.append("," + voyage.depCity + voyage.dPort + voyage.orgJetQuay + "-");
                    sb.append(voyage.arrCity + voyage.aPort + voyage.desJetQuay + ",");
                    sb.append("出发时间" + voyage.takeOffTime);
                }
                sb.append("）");
            }
            // 机票价格
            if (mIsShowPrice) {
                // 选中的乘客数
                int numPassages = getNotifyPassagerNumbers();
                sb.append("机票价格:" + mDetailInfo.oldMoney / mBIsAddPassengrs.length * numPassages + ",税费:" + (mDetailInfo.BuildTax + mDetailInfo.OilFee) / mBIsAddPassengrs.length * numPassages
                        + ",保险金额:" + getInsurancePrice()
                        + ",总金额:" + (mDetailInfo.printMoney / mBIsAddPassengrs.length * numPassages + getInsurancePrice()) + " ");
            }
            // Appended after the optional price block, so the greeting always follows the amounts.
            sb.append(",祝您生活愉快!");
            if (mIsNeedReply) {
                sb.append("收到请回复,谢谢!");
            }
        }
        return sb.toString();
    }

    /**
     * 计算保险总额
     *
     * @return
     */
    private double getInsurancePrice() {
        // 保险总数
        double totalInsurancePrice = 0;
        // 当前勾选的保险总数
        double totalChoiceInsurancePrice = 0;
        // Adds RealPrice for passengers whose Insurance is set and whose insuranceStatus is 0,
        // once into the whole-order sum and once into the selected sum; for example two insured
        // passengers at 30 each with one selected gives 30, or 60 with both selected.
        int index = 0;
        for (Passenger p : mDetailInfo.listPassengers) {
            // 当保险不为空，且保险状态为0
            if (p.Insurance != null && p.insuranceStatus == 0) {
                totalInsurancePrice += p.Insurance.RealPrice;
                if (mBIsAddPassengrs[index]) {
                    totalChoiceInsurancePrice += p.Insurance.RealPrice;
                }
            }
            index++;
        }
        // Selecting nobody, which getNotifyPassagerNumbers counts as everybody, falls back to the
        // total for every eligible passenger; with everybody selected both sums are equal anyway.
        if (getNotifyPassagerNumbers() == mBIsAddPassengrs.length) {
            totalChoiceInsurancePrice = totalInsurancePrice;
        }
        return totalChoiceInsurancePrice;
    }

    /**
     * 查询到达城市天气提示
     */
    private void getMessageHint(int messageType, int DateDiff) {
        // Sends the message type, the order's arrival city and the day offset as JSON to the
        // "GetMessageHint" call of StringRequest.
        JSONObject obj = new JSONObject();
        obj.put("MessageType", messageType);
        obj.put("City", mDetailInfo.orderBase.arrCity);
        obj.put("DayCount", DateDiff);
        StringRequest.start(mContext, obj.toJSONString(), "GetMessageHint", new ResponseCallback() {

            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject json = JSON.parseObject(result);
                    // Only Result 1 stores the hint and turns it on; showWeatherHint then adds the
                    // checkbox and rebuilds the text. A missing Result or an unparsable body lands
                    // in the catch.
                    if (1 == json.getInteger("Result")) {
                        LogUtils.d("TL", "天气提示：" + json.getString("MessageContent"));
                        mMessageHint = json.getString("MessageContent");
                        mIsMessageHint = true;
                        showWeatherHint();
                    } else {
                        LogUtils.d("TL", json.getString("ErrorMsg"));
                    }
                    // The loading dialog is closed on success, on failure and in the error
                    // callback, so no path leaves it showing.
                    StringRequest.closeLoadingDialog();
                } catch (Exception e) {
                    StringRequest.closeLoadingDialog();
                    LogUtils.e("TL", e.getMessage());
                }
            }

            @Override
            public void onLoading(Dialog loadingDialog) {
                // Shown while the request is in flight.
                StringRequest.showLoadingDialog(R.string.loging);
            }

            @Override
            public void onError(NAError error) {
                StringRequest.closeLoadingDialog();
                LogUtils.e("TL", error.message);
            }
        });
    }

    /**
     * 天气通知回复
     */
    private void isGetMessageHint() {
        // Works out how many days ahead the first voyage's arrival date is, counted from midnight
        // today, and asks for weather only within the configured window.
        VoyageResult vResult = mDetailInfo.listVoyage.get(0);
        Date arrDate = TimeUtil.ParseStringtoDate(vResult.arrTime, "yyyy-MM-dd");
        Date todayDate = new Date(System.currentTimeMillis());
        // todayDate keeps its milliseconds after the zeroing below, so the extra 30 seconds keep
        // an arrival dated today at or after today's midnight; an arrival today gives DateDiff 0,
        // and one tomorrow gives 1.
        arrDate.setSeconds(30);
        todayDate.setHours(0);
        todayDate.setMinutes(0);
        todayDate.setSeconds(0);
        long currentTime = todayDate.getTime();
        long lArrTime = arrDate.getTime();
        if (currentTime <= lArrTime) {
            // Integer division by a day's milliseconds turns the gap into whole days, ignoring the
            // 30-second offset.
            int DateDiff = (int) ((lArrTime - currentTime) / 60 / 60 / 24 / 1000);
            String weatherString = UMengParamUtils.getWeatherNumber(mContext);
            // The window in days comes from UMengParamUtils as a string; Integer.valueOf throws on
            // non-numeric text, and the exception reaches onCreate's catch.
            int weatherNumber = Integer.valueOf(weatherString);
            LogUtils.d("TL", weatherString + "+++" + weatherNumber);
            LogUtils.d("TL", "起飞时间" + arrDate.toString());
            LogUtils.d("TL", "今天" + new Date(currentTime).toString());
            LogUtils.d("TL", "差距" + DateDiff);
            LogUtils.d("TL", "差距" + (lArrTime - currentTime));
            // Counts the request through TotalUsaAgent, then fetches the hint with message type 1.
            if (DateDiff >= 0 && DateDiff <= weatherNumber) {
                TotalUsaAgent.onClick(mContext, "301", null);
                getMessageHint(1, DateDiff);
            }
        }
    }

    /**
     * Called from the network callback: it rebuilds the text so the hint appears at once, then
     * adds a weather checkbox to the options layout.
     */
    private void showWeatherHint() {
        CheckBox messageCheckBox = new CheckBox(mContext);
        messageCheckBox.setButtonDrawable(R.drawable.check_state);
        messageCheckBox.setText("机场天气");
        messageCheckBox.setTextSize(16);
        messageCheckBox.setTextColor(getResources().getColor(R.color.font_major_color));
        // Starts checked because onSuccess has just set mIsMessageHint to true.
        messageCheckBox.setChecked(mIsMessageHint);
        messageCheckBox.setGravity(Gravity.CENTER);
        mNotifyContent = getNotifyContent();
        mEditNotifyContent.setText(mNotifyContent);
        messageCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Toggling only flips mIsMessageHint; the rebuild decides whether the hint text is
                // included.
                mIsMessageHint = isChecked;
                mNotifyContent = getNotifyContent();
                mEditNotifyContent.setText(mNotifyContent);
            }
        });

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        messageCheckBox.setLayoutParams(params);
        mAutoLineFeedLayout.addView(messageCheckBox);
    }

    /**
     * 延误内容
     *
     * @return
     */
    private String getDelayNotifyContent() {
        // Delay wording. Each selected name is followed by a comma with no trimming, and the new
        // departure and arrival times come from the change detail.
        StringBuilder builder = new StringBuilder();
        builder.append("尊敬的");
        // 拼出乘机人
        for (int i = 0; i < mPassengers.length; i++) {
            if (mBIsAddPassengrs[i]) {
                builder.append(mPassengers[i]).append(",");
            }
        }
        builder.append("非常抱歉通知您：");
        builder.append(TimeUtil.getDateTime(mChangeDetail.orgDepTime));
        builder.append(" ");
        builder.append(mChangeDetail.depCityName);
        builder.append("-");
        builder.append(mChangeDetail.arrCityName);
        builder.append("【");
        builder.append(mChangeDetail.flightNum);
        builder.append("】 航班延误。延误至");
        // The space between date and time in chgDepTime becomes a comma.
        builder.append(mChangeDetail.chgDepTime.replace(" ", ","));
        builder.append("出发，");
        // 截取arrTime中的时间
        builder.append(mChangeDetail.chgArrTime.subSequence(11, mChangeDetail.chgArrTime.length()));
        builder.append("到达。");
        builder.append("请提前两小时到机场办理乘机手续。");
        // For change notices this box is relabeled in initView, so here it adds the airline's name
        // and hotline, and only when getAirLine finds the airline.
        if (mIsShowId) {
            AirLine airLine = getAirLine();
            if (airLine != null) {
                builder.append("如需帮助请联系出票单位或致电");
                builder.append(airLine.getSimpleName());
                builder.append("服务热线");
                builder.append(airLine.getPhone());
                builder.append("。");
            }
        }
        // 是否需要回复
        if (mIsNeedReply) {
            builder.append("收到请回复，谢谢！");
        }
        return builder.toString();
    }

    /**
     * 提前起飞
     *
     * @return
     */
    private String getEarlyNotifyContent() {
        // Early-departure wording, built the same way as the delay text apart from the phrase.
        StringBuilder builder = new StringBuilder();
        builder.append("尊敬的");

        for (int i = 0; i < mPassengers.length; i++) {
            if (mBIsAddPassengrs[i]) {
                builder.append(mPassengers[i]).append(",");
            }
        }
        builder.append("非常抱歉通知您：");
        builder.append(TimeUtil.getDateTime(mChangeDetail.orgDepTime));
        builder.append(" ");
        builder.append(mChangeDetail.depCityName);
        builder.append("-");
        builder.append(mChangeDetail.arrCityName);
        builder.append("【");
        builder.append(mChangeDetail.flightNum);
        builder.append("】 航班提前。提前至");
        builder.append(mChangeDetail.chgDepTime.replace(" ", ","));
        builder.append("出发，");
        // 截取arrTime中的时间
        builder.append(mChangeDetail.chgArrTime.subSequence(11, mChangeDetail.chgArrTime.length()));
        builder.append("到达。");
        builder.append("请提前两小时到机场办理乘机手续。");
        if (mIsShowId) {
            AirLine airLine = getAirLine();
            if (airLine != null) {
                builder.append("如需帮助请联系出票单位或致电");
                builder.append(airLine.getSimpleName());
                builder.append("服务热线");
                builder.append(airLine.getPhone());
                builder.append("。");
            }
        }
        // 是否需要乘客回复
        if (mIsNeedReply) {
            builder.append("收到请回复，谢谢！");
        }
        return builder.toString();
    }

    /**
     * 航班取消
     *
     * @return
     */
    private String getCancelNotifyContent() {
        // Cancellation wording: it has no new times or check-in reminder, just the original flight
        // and the optional hotline and reply lines.
        StringBuilder builder = new StringBuilder();
        builder.append("尊敬的");
        for (int i = 0; i < mPassengers.length; i++) {
            if (mBIsAddPassengrs[i]) {
                builder.append(mPassengers[i]).append(",");
            }
        }
        builder.append("非常抱歉通知您：");
        builder.append(TimeUtil.getDateTime(mChangeDetail.orgDepTime));
        builder.append(" ");
        builder.append(mChangeDetail.depCityName);
        builder.append("-");
        builder.append(mChangeDetail.arrCityName);
        builder.append("【");
        builder.append(mChangeDetail.flightNum);
        builder.append("】 航班取消。");
        // 是否显示航司电话
        if (mIsShowId) {
            AirLine airLine = getAirLine();
            if (airLine != null) {
                builder.append("如需帮助请联系出票单位或致电");
                builder.append(airLine.getSimpleName());
                builder.append("服务热线");
                builder.append(airLine.getPhone());
                builder.append("。");
            }
        }
        // 是否需要乘客回复
        if (mIsNeedReply) {
            builder.append("收到请回复，谢谢！");
        }
        return builder.toString();
    }

    /**
     * 航班改变
     *
     * @return
     */
    private String getChangeNotifyContent() {
        // Change wording: it also names the new departure and arrival cities, airports and
        // terminals from the chg* fields.
        StringBuilder builder = new StringBuilder();
        builder.append("尊敬的");
        for (int i = 0; i < mPassengers.length; i++) {
            if (mBIsAddPassengrs[i]) {
                builder.append(mPassengers[i]).append(",");
            }
        }
        builder.append("非常抱歉通知您：");
        builder.append(TimeUtil.getDateTime(mChangeDetail.orgDepTime));
        builder.append(" ");
        builder.append(mChangeDetail.depCityName);
        builder.append("-");
        builder.append(mChangeDetail.arrCityName);
        builder.append("【");
        builder.append(mChangeDetail.flightNum);
        builder.append("】 航班改变。改变为");
        builder.append(mChangeDetail.chgDepTime.replace(" ", ","));
        builder.append("出发，");
        // 截取arrTime中的时间
        builder.append(mChangeDetail.chgArrTime.subSequence(11, mChangeDetail.chgArrTime.length()));
        builder.append("到达。由");
        builder.append(mChangeDetail.chgDepCityName);
        builder.append(mChangeDetail.chgDepCity);
        builder.append("机场");
        builder.append(mChangeDetail.chgDepCityTerm);
        builder.append("飞往");
        builder.append(mChangeDetail.chgArrCityName);
        builder.append(mChangeDetail.chgArrCity);
        builder.append("机场");
        builder.append(mChangeDetail.chgArrCityTerm);
        builder.append("【");
        builder.append(mChangeDetail.flightNum);
        builder.append("】。");
        builder.append("请提前两小时到机场办理乘机手续。");
        if (mIsShowId) {
            AirLine airLine = getAirLine();
            if (airLine != null) {
                builder.append("如需帮助请联系出票单位或致电");
                builder.append(airLine.getSimpleName());
                builder.append("服务热线");
                builder.append(airLine.getPhone());
                builder.append("。");
            }
        }
        // 是否需要回复
        if (mIsNeedReply) {
            builder.append("收到请回复，谢谢！");
        }
        return builder.toString();
    }

    /**
     * Returns the first directory entry whose getMAirCode equals the first two characters of the
     * changed flight number, or null when the list is empty or nothing matches.
     */
    private AirLine getAirLine() {
        if (mAirLines == null || mAirLines.size() <= 0) {
            return null;
        } else {
            for (int i = 0; i < mAirLines.size(); i++) {
                AirLine airLine = mAirLines.get(i);
                if (mChangeDetail.flightNum.subSequence(0, 2).equals(airLine.getMAirCode())) {
                    return airLine;
                }
            }
        }
        return null;
    }

    /**
     * Sends the text exactly as it now stands in the box, including manual edits; text that is
     * empty or only spaces stops at a toast.
     */
    @Override
    public void onClick(View v) {
        try {
            LogUtils.e(TAG, "onClick staet");
            String sData = mEditNotifyContent.getText().toString();
            if (StringUtils.isEmpty(sData) || StringUtils.isEmpty(sData.trim())) {
                ToastUtil.showMessage(mContext, "通知内容不能为空.");
            } else {
                switch (v.getId()) {
                    case R.id.notify_send_layout_msg:
                        IntentUtils.sendSMS(mContext, sData);
                        // Each channel logs a different TotalUsaAgent event code for
                        // NOTIFY_TYPE_BAOJIA than for the other types.
                        if (mNotifyType == NOTIFY_TYPE_BAOJIA) {
                            TotalUsaAgent.onClick(mContext, "152", null);
                        } else {
                            TotalUsaAgent.onClick(mContext, "147", null);
                        }

                        break;
                    case R.id.notify_send_layout_tel:
                        // The phone row passes an empty string, so the message text is not used on
                        // this path.
                        IntentUtils.call(mContext, "");
                        if (mNotifyType == NOTIFY_TYPE_BAOJIA) {
                            TotalUsaAgent.onClick(mContext, "153", null);
                        } else {
                            TotalUsaAgent.onClick(mContext, "148", null);
                        }
                        break;
                    case R.id.notify_send_layout_qq:
                        startNotifySocial(mContext, NOTIFY_QQ, sData);
                        if (mNotifyType == NOTIFY_TYPE_BAOJIA) {
                            TotalUsaAgent.onClick(mContext, "154", null);
                        } else {
                            TotalUsaAgent.onClick(mContext, "149", null);
                        }
                        break;
                    case R.id.notify_send_layout_wx:
                        // This row goes through ShareUilts instead of startNotifySocial.
                        ShareUilts.sendTextToWx(mContext, sData, "YOUR_WX_APP_ID");
                        if (mNotifyType == NOTIFY_TYPE_BAOJIA) {
                            TotalUsaAgent.onClick(mContext, "155", null);
                        } else {
                            TotalUsaAgent.onClick(mContext, "150", null);
                        }

                        break;
                    case R.id.notify_send_layout_mail:
                        startMail(sData);
                        if (mNotifyType == NOTIFY_TYPE_BAOJIA) {
                            TotalUsaAgent.onClick(mContext, "156", null);
                        } else {
                            TotalUsaAgent.onClick(mContext, "151", null);
                        }

                        break;
                    default:
                        break;
                }
            }
        } catch (Exception e) {
            // Failures are only printed; no toast is shown.
            e.printStackTrace();
        }
    }

    /**
     * 选择邮箱
     */
    private void startMail(String content) {
        try {
            // ACTION_SENDTO with a bare "mailto:" lets only mail apps answer; if none is
            // installed, startActivity throws and the catch shows the fallback toast.
            Intent data = new Intent(Intent.ACTION_SENDTO);
            data.setData(Uri.parse("mailto:"));
            data.putExtra(Intent.EXTRA_SUBJECT, "票务通知");
            data.putExtra(Intent.EXTRA_TEXT, content);
            startActivity(data);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showMessage(mContext, "抱歉，邮件发送失败，请选择其他的通知方式");
        }
    }

    /**
     * 是否安装QQ或微信客户端
     *
     * @param pkgName qq或微信包名
     * @return 是否安装QQ或微信
     */
    public static boolean isInstallNotifyAPP(String pkgName) {
        // Treats the package as installed when getPackageInfo returns; NameNotFoundException means
        // it is absent and is also reported through TotalUsaAgent.
        boolean result;
        try {
            Na517App.getInstance().getPackageManager().getPackageInfo(pkgName,
                    PackageManager.GET_ACTIVITIES);
            result = true;
        } catch (PackageManager.NameNotFoundException e) {
            TotalUsaAgent.onException(Na517App.getInstance(), e);
            result = false;
        }
        return result;
    }

    public static void startNotifySocial(Context cont, int type, String content) {
        String pkgName = null, clsName = null;
        // Maps the type code to its package and activity class; the same code also picks the toast
        // shown when the app is missing.
        if (type == NOTIFY_QQ) {
            pkgName = QQ_PACKAGE;
            clsName = QQ_CLASS;
        } else if (type == NOTIFY_WX) {
            pkgName = WEIXIN_PACKAGE;
            clsName = WEIXIN_CLASS;
        } else if (type == NOTIFY_QQZONE) {
            pkgName = QQZONE_PACKAGE;
            clsName = QQZONE_CLASS;
        }
        if (!isInstallNotifyAPP(pkgName)) {
            if (type == NOTIFY_QQ) {
                ToastUtil.showMessage(cont, R.string.order_details_notify_no_have_qq);
            } else if (type == NOTIFY_WX) {
                ToastUtil.showMessage(cont, R.string.order_details_notify_no_have_wx);
            } else if (type == NOTIFY_QQZONE) {
                ToastUtil.showMessage(cont, R.string.order_details_notify_no_have_qqzone);
            }
        } else {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");  //纯文本
            // An explicit class name sends the text straight to that app's share activity with no
            // app picker.
            intent.setClassName(pkgName, clsName);
            intent.putExtra(Intent.EXTRA_TEXT, content);
            Intent.createChooser(intent, "Share");
            cont.startActivity(intent);
        }
    }

    /**
     * Only delegates to the base class.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
    }


    /**
     * The title-bar weather button is set up again on every resume for the plain notice type.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mNotifyType == NOTIFY_TYPE_NOTIFY) {
            mTitleBar.setLoginVisible(true);
            mTitleBar.setImageOHVisible(false);
            mTitleBar.setLoginBtnValue("机场天气");
        }
    }

    /**
     * For the plain notice the button opens the weather screen for the order's arrival city. Other
     * types keep login behavior: the order list when logged in, or LoginActivity with isBack 4.
     */
    @Override
    public void loginBtnClick(boolean isLogin) {
        if (mNotifyType == NOTIFY_TYPE_NOTIFY) {
            Bundle bundle = new Bundle();
            bundle.putString("currentCity", mDetailInfo.orderBase.arrCity);
            TotalUsaAgent.onClick(mContext, "303", null);
            qStartActivity(WeatherInfoActivity.class, bundle);
        } else {
            if (isLogin) {
                qStartActivity(MyOrdersActivity.class);
            } else {
                Bundle bundle = new Bundle();
                bundle.putInt("isBack", 4);
                qStartActivity(LoginActivity.class, bundle);
            }
        }
    }

    /**
     * Counts the selected passengers but treats zero selected as all; for example
     * {true,false,true} gives 2 and {false,false,false} gives 3, so prices never collapse to zero.
     */
    private int getNotifyPassagerNumbers() {
        int numPassages = 0;
        if (mBIsAddPassengrs != null) {
            for (boolean p : mBIsAddPassengrs) {
                if (p) {
                    numPassages++;
                }
            }
        }
        // The zero case uses the array length, so mBIsAddPassengrs must be non-null by this point.
        if (numPassages == 0) {
            numPassages = mBIsAddPassengrs.length;
        }
        return numPassages;
    }

    /**
     * Persists an option change through ConfigUtils, updates the matching field and rebuilds the
     * text with the same dispatch that initData uses, overwriting any manual edits.
     */
    class CheckChangeLisnter implements CompoundButton.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            switch (buttonView.getId()) {
                case R.id.notify_edit_send_check_id:
                    ConfigUtils.setShowNotifyId(mContext, isChecked);
                    mIsShowId = isChecked;
                    break;
                case R.id.notify_edit_send_check_t:
                    ConfigUtils.setShowNotifyTicket(mContext, isChecked);
                    mIsShowTicket = isChecked;
                    break;
                case R.id.notify_edit_send_check_show_price:
                    ConfigUtils.setShowNotifyPrice(mContext, isChecked);
                    mIsShowPrice = isChecked;
                    break;
                case R.id.notify_edit_send_check_is_reply:
                    ConfigUtils.setShowNotifyReply(mContext, isChecked);
                    mIsNeedReply = isChecked;
                    break;
                case R.id.notify_edit_send_check_airfullname:
                    ConfigUtils.setShowNotifyAirFullName(mContext, isChecked);
                    mIsShowAirFullName = isChecked;
                    break;
                default:
                    break;
            }
            // 是改签通知
            if (mNotifyType == NOTIFY_TYPE_NOTIFY_FLIGHT_CHANGE) {
                switch (mChangeDetail.changeReson) {
                    case 1:
                        mNotifyContent = getEarlyNotifyContent();
                        break;
                    case 2:
                        mNotifyContent = getDelayNotifyContent();
                        break;
                    case 3:
                        mNotifyContent = getCancelNotifyContent();
                        break;
                    case 4:
                        mNotifyContent = getChangeNotifyContent();
                        break;
                }

            } else {
                mNotifyContent = getNotifyContent();
            }
            // The EditText is replaced even when mNotifyContent did not change.
            mEditNotifyContent.setText(mNotifyContent);
        }
    }
}
