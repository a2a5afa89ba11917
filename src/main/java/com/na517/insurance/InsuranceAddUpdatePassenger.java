/*
 * Collects and validates one insured person's details, then either adds them to a team list or
 * returns an edited person to the order screen. The intent supplies the existing list, the product
 * and an action type: 1 edits a person, copied into mPassenger, and 2 adds one. On save,
 * checkInputData fills mPassenger with name, id, phone, birthday and gender, and checks the age
 * against the product's insuredAge range through judgeAge and getAge. A duplicate check against
 * the list follows, then a server update and a new screen. The sex, id type and count dialogs
 * write the shared fields that save and getServingsLimit later read.
 */
package com.na517.insurance;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.na517.R;
import com.na517.common.PassengerDatabase;
import com.na517.common.PassengerDatabaseImpl;
import com.na517.flight.BaseActivity;
import com.na517.model.Passenger;
import com.na517.model.response.MInsureQuantityLimit;
import com.na517.model.response.MNewInsuranceProductInfo;
import com.na517.net.NAError;
import com.na517.net.ResponseCallback;
import com.na517.net.StringRequest;
import com.na517.uas.TotalUsaAgent;
import com.na517.util.CheckCetiType;
import com.na517.util.ConfigUtils;
import com.na517.util.LogUtils;
import com.na517.util.PhoneUtils;
import com.na517.util.StringUtils;
import com.na517.util.TimeUtil;
import com.na517.util.ToastUtil;
import com.na517.view.DateTimePickDialogUtil;
import com.na517.view.InsuranceSelectPassengerTypeDialog;
import com.na517.view.InsuranceSelectPassengerTypeDialog.OnItemClickedListener;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新增/修改被保险人
 *
 */
public class InsuranceAddUpdatePassenger extends BaseActivity implements
        OnClickListener {
    /**
     * One dialog field shared by the sex, id type and count pickers; each show call replaces the
     * previous instance.
     */
    private InsuranceSelectPassengerTypeDialog mSelectSendTypeDialog; // 下面的列表性控件
    private RelativeLayout mChoiceInsurance; //保险份数
    private RelativeLayout mChoiceCertificatesType;
    private EditText mName, mCardId, mPhoneNum;
    private TextView mSex;
    private Button mSaveBtn;
    private TextView mInsuranceNum, mInsuranceCertificatesType;
    /**
     * Sex index, 0 for 男 and 1 for 女, which is both the preselected row of the sex dialog and the
     * gender stored for non-ID-card types.
     */
    private int mSexType = 0;
    /**
     * Built up across validation and save; in edit mode it starts as a copy of mOldPassengers, so
     * the two can be compared on save.
     */
    private Passenger mPassenger = new Passenger(); // 对象本体
    /**
     * Certificate type code: 1 ID card, 2 passport, 6 other, as produced by
     * parseIndexToCertificatesType. An edited person may bring any other code.
     */
    private int mUserIdType = 1;
    /**
     * Never reassigned in this class, so every saved person gets pType "0".
     */
    private String mPassengerType = "0";
    /**
     * Created lazily on the first save, not in onCreate.
     */
    private PassengerDatabase mPassengerDatabase;
    /**
     * Replaced by the intent extra, which may be null; the save path recreates an empty list in
     * that case.
     */
    private ArrayList<Passenger> mListPassgenerDatas = new ArrayList<Passenger>();
    /**
     * Only used for the initial "份" label: 1 when adding, the person's InsurNum when editing.
     */
    private int mInsuranceNumber = 1;
    /**
     * A missing extra gives 0, in which case save still validates but starts no screen.
     */
    private int mActionType; //  区分是添加被保险人 还是修改被保险人 1: 修改被保险人  2: 团队新增被保险人
    private MNewInsuranceProductInfo mInsuranceProduct; //  用来判断份数限制
    /**
     * The person as received; save treats an unchanged edit as not a duplicate by comparing
     * mPassenger with it.
     */
    private Passenger mOldPassengers = null;
    private LinearLayout mChooseBirthday;
    private RelativeLayout mChooseSex;
    /**
     * Holds the birthday text in the pattern "yyyy年MM月dd日", which checkInputData and
     * getServingsLimit parse for non-ID-card types.
     */
    private EditText mEditBirthday;
    /**
     * Chosen count, 1-based; the count dialog's row index is this value minus one.
     */
    private int mChoiceServings = 1;
    /**
     * Last parsed birthday, written by both checkInputData and getServingsLimit, so the most
     * recent caller wins.
     */
    private Date mDBirthDay = null;

    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.activity_insurance_add_update_passenger);
        mTitleBar.setTitle("添加被保人");
        // Must run before initView, which reads mActionType and the copied mPassenger to prefill
        // the fields.
        getIntentData();
        initView();
    }

    /**
     * 获取Intent中的数据
     */
    private void getIntentData() {
        Intent data = getIntent();
        // Unchecked cast of a serializable extra; null when the caller sent no list.
        mListPassgenerDatas = (ArrayList<Passenger>) data.getSerializableExtra("passengerLists");
        mActionType = data.getIntExtra("EntrTye", 0);
        mInsuranceProduct = (MNewInsuranceProductInfo) data.getSerializableExtra("Insurance");
        // Fields are copied one by one instead of keeping the same reference, so edits to
        // mPassenger leave mOldPassengers untouched for the equality check on save. Fields not
        // listed here stay at their Passenger defaults.
        if (mActionType == 1) {
            mTitleBar.setTitle("修改被保人");
            mOldPassengers = (Passenger) data.getSerializableExtra("index");
            if (mOldPassengers != null) {
                mPassenger.gender = mOldPassengers.gender;
                mPassenger.idNumber = mOldPassengers.idNumber;
                mPassenger.InsurNum = mOldPassengers.InsurNum;
                // InsurNum seeds both the label count and the dialog selection, so reopening the
                // count dialog preselects the stored count.
                mInsuranceNumber = mOldPassengers.InsurNum;
                mChoiceServings = mOldPassengers.InsurNum;
                mPassenger.idType = mOldPassengers.idType;
                mPassenger.name = mOldPassengers.name;
                mPassenger.pType = mOldPassengers.pType;
                mPassenger.index = mOldPassengers.index;
                mPassenger.keyId = mOldPassengers.keyId;
                mPassenger.phoneNo = mOldPassengers.phoneNo;
                mPassenger.birthday = mOldPassengers.birthday;
            }
        }
    }

    /**
     * 初始化View
     */
    private void initView() {
        mSex = (TextView) findViewById(R.id.insurance_tv_passenger_sex);
        mName = (EditText) findViewById(R.id.insurance_et_passenger_name);
        mCardId = (EditText) findViewById(R.id.insurance_et_passenger_id);
        mPhoneNum = (EditText) findViewById(R.id.insurance_telno_edit_id_num);
        mInsuranceNum = (TextView) findViewById(R.id.insurance_addpass_text_insurance_num); //保险份数
        mSaveBtn = (Button) findViewById(R.id.insurance_addpass_btn_save);
        mChoiceInsurance = (RelativeLayout) findViewById(R.id.insurance_addpass_layout_insurance_choice_number); //选择保险份数按钮
        mChoiceCertificatesType = (RelativeLayout) findViewById(R.id.insurance_lv_certificates_type);
        mInsuranceCertificatesType = (TextView) findViewById(R.id.insurance_tv_passenger_type_show);
        mChooseBirthday = (LinearLayout) findViewById(R.id.insurance_ly_passenger_id_birthday);
        // Both rows start hidden, matching the default id type 1, whose birthday and gender come
        // from the id number.
        mChooseBirthday.setVisibility(View.GONE);
        mChooseSex = (RelativeLayout) findViewById(R.id.insurance_ll_passenger_id_sex);
        mChooseSex.setVisibility(View.GONE);
        mEditBirthday = (EditText) findViewById(R.id.insurance_et_passenger_birthday);
        mSaveBtn.setOnClickListener(this);
        mChoiceInsurance.setOnClickListener(this);
        mChoiceCertificatesType.setOnClickListener(this);
        mChooseBirthday.setOnClickListener(this);
        mChooseSex.setOnClickListener(this);

        if (mActionType == 1) {
            mName.setText(mPassenger.name);
            // Types 1 and 2 show their resource name; every other code is labelled "其他".
            if (mPassenger.idType == 1) {
                mInsuranceCertificatesType.setText(Passenger
                        .getIdTypeResId(mPassenger.idType));
            } else if (mPassenger.idType == 2) {
                mInsuranceCertificatesType.setText(Passenger
                        .getIdTypeResId(mPassenger.idType));
            } else {
                mInsuranceCertificatesType.setText("其他");
            }
            mCardId.setText(mPassenger.idNumber);
            mPhoneNum.setText(mPassenger.phoneNo);
            mInsuranceNum.setText(mPassenger.InsurNum + "份");
            //隐藏
            if (mPassenger.idType == 1) {
                mChooseBirthday.setVisibility(View.GONE);
            } else if (mPassenger.idType == 2) {
                mChooseBirthday.setVisibility(View.VISIBLE);
                mChooseSex.setVisibility(View.VISIBLE);
            } else{
                mChooseBirthday.setVisibility(View.VISIBLE);
                mChooseSex.setVisibility(View.VISIBLE);
            }
            // Keeps mSexType in step with the stored gender so the sex dialog preselects it and
            // non-ID-card saves keep it.
            if (mPassenger.gender == 0) {
                mSex.setText("男");
                mSexType = 0;
            } else {
                mSex.setText("女");
                mSexType = 1;
            }
            mEditBirthday.setText(mPassenger.birthday);
            // An idType outside 1, 2 and 6 maps to row 0 when the id type dialog is opened.
            mUserIdType = mPassenger.idType;

        } else {
            // Add mode shows the default of one copy.
            mInsuranceNum.setText(mInsuranceNumber + "份");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.insurance_lv_certificates_type: //  选择证件的类型
                showUserTypeChoiceDialog();
                break;
            case R.id.insurance_ll_passenger_id_sex: //  选择性别
                showUserSexChoiceDilog();
                break;
            case R.id.insurance_ly_passenger_id_birthday: //  选择生日日期
                handleDatePickerResult();
                break;
            //  选择保险份数
            case R.id.insurance_addpass_layout_insurance_choice_number:
                showServingsChoiceDialog();
                break;
            //  保存按钮
            case R.id.insurance_addpass_btn_save:
                //检查输入
                if (checkInputData()) {
                    // checkInputData has already set name, idNumber, birthday and gender; these
                    // lines add the remaining values from the screen state.
                    mPassenger.pType = mPassengerType;
                    mPassenger.idType = mUserIdType;
                    mPassenger.selected = true;
                    mPassenger.phoneNo = mPhoneNum.getText().toString();
                    mPassenger.InsurNum = mChoiceServings;
                    if (mPassengerDatabase == null) {
                        mPassengerDatabase = new PassengerDatabaseImpl(mContext);
                    }
                    //验证被保险人是否输入重复
                    if (((mActionType == 1) && mPassenger.equals(mOldPassengers)) || !checkPassgenerIsExist()) {
                        if (mListPassgenerDatas == null) {
                            mListPassgenerDatas = new ArrayList<Passenger>();
                        }
                        Intent data = new Intent();
                        // Team add: the person joins the list, is sent to the server with dataType
                        // 2 only when the local database does not know them, and the whole list
                        // goes to the next screen.
                        if (mActionType == 2) {
                            mListPassgenerDatas.add(mPassenger);
                            if (!mPassengerDatabase.isPassengerExist(mPassenger)) {
                                mPassenger.dataType = 2;
                                updatePassengerForNet(mPassenger);
                            }
                            data.putExtra("passengerLists", mListPassgenerDatas);
                            data.setClass(mContext, InsuranceChoiceRecognizeeActivity.class);
                            startActivity(data);
                        }
                        // Edit: sends both the original and the edited person with EntrTye 1 to
                        // the order screen. The server update is skipped inside
                        // updatePassengerForNet when keyId is empty.
                        if (mActionType == 1) {
                            mListPassgenerDatas.add(mPassenger);
                            mPassenger.dataType = 3;
                            updatePassengerForNet(mPassenger);
                            data.setClass(mContext, CreateInsuranceOrderActivity.class);
                            data.putExtra("index", mOldPassengers);
                            data.putExtra("passengers", mPassenger);
                            data.putExtra("EntrTye", 1);
                            startActivity(data);
                        }
                    } else {
                        ToastUtil.showMessage(mContext, R.string.book_passenger_error_repeat);
                    }
                }
                break;
        }

    }


    /**
     * 选择性别对话框
     */
    private void showUserSexChoiceDilog() {
        // Row index equals the gender code: 0 for 男, 1 for 女.
        String[] itemList = {"男", "女"};
        mSelectSendTypeDialog = new InsuranceSelectPassengerTypeDialog(this,
                "选择性别", itemList, mSexType,
                new OnItemClickedListener() {
                    @Override
                    public void onClicked(int which) {
                        // Writes gender at once, but for id type 1 checkInputData later overwrites
                        // it from the id number.
                        mSexType = which;
                        if (mSexType == 0) {
                            mSex.setText("男");
                            mPassenger.gender = 0;
                        } else {
                            mSex.setText("女");
                            mPassenger.gender = 1;
                        }

                    }
                });
        mSelectSendTypeDialog.show();
    }

    /**
     * 检查被保险人是否已在列表中
     *
     * @return
     */
    private boolean checkPassgenerIsExist() {
        // Linear scan using Passenger.equals; a null or empty list counts as no duplicate.
        if (mListPassgenerDatas != null && mListPassgenerDatas.size() > 0) {
            for (int i = 0; i < mListPassgenerDatas.size(); i++) {
                if (mListPassgenerDatas.get(i).equals(mPassenger)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 检查输入的数据
     *
     * @return
     */
    @SuppressLint("SimpleDateFormat")
    private boolean checkInputData() {
        // Checks run in order name, id number, phone, certificate code, birthday, gender and age.
        // Most failures show a toast, and each failure ends the chain.
        boolean bRet = true;
        String name = mName.getText().toString();
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(name.trim())) {
            ToastUtil.showMessage(getApplicationContext(), getResources()
                    .getString(R.string.book_add_passengers_name_not_null));
            bRet = false;
        } else {
            // A non-zero result is an error id; no toast is shown from this method for it.
            int errId = StringUtils.nameVerification(mContext, name);
            if (errId != 0) {
                bRet = false;
            } else {
                // mPassenger is changed here even if a later check fails, so a rejected save
                // leaves partial values behind.
                mPassenger.idType = mUserIdType;
                mPassenger.name = name.trim();
                String sTips = null;
                String idNum = mCardId.getText().toString().trim();
                mPassenger.idNumber = idNum.trim();
                if (TextUtils.isEmpty(idNum) || TextUtils.isEmpty(idNum.trim())) {
                    ToastUtil.showMessage(getApplicationContext(), getResources()
                                    .getString(R.string.book_add_passengers_id_not_null)
                    );
                    bRet = false;
                } else {
                    // 手机号码
                    String phoneNum = mPhoneNum.getText().toString();
                    mPassenger.phoneNo = phoneNum;
                    // The phone is optional: only a non-empty number has to pass isMobileNo.
                    if (!TextUtils.isEmpty(phoneNum) && !PhoneUtils.isMobileNo(phoneNum)) {
                        ToastUtil.showMessage(getApplicationContext(), getResources()
                                .getString(R.string.feedback_phone_num_error));
                        bRet = false;
                    } else {
                        // Only ID cards get the code check; results 1 to 5 select a message, and
                        // any non-zero result rejects.
                        if (mUserIdType == 1) {
                            int nRst = CheckCetiType.checkCertiCode(idNum);
                            switch (nRst) {
                                case 1:
                                    sTips = getResources().getString(R.string.book_add_passengers_id_lenth_error);
                                    break;
                                case 2:
                                    sTips = getResources().getString(R.string.book_add_passengers_id_format_error);
                                    break;
                                case 3:
                                case 4:
                                case 5:
                                    sTips = getResources().getString(R.string.book_add_passengers_id_error);
                                    break;
                            }
                            if (nRst != 0) {
                                ToastUtil.showMessage(getApplicationContext(), sTips);
                                return false;
                            }
                        }
                        String birthDay;
                        /*
                         * 获取 mPassenger中的出生日期
						 */
                        if (mPassenger.idType == 1) {
                            // For ID cards the birthday comes from the number, in the "yyyy-MM-dd"
                            // form parsed further down; other types use the picker text.
                            mPassenger.birthday = CheckCetiType.getBirthInfo(idNum);
                        } else {
                            String birthdayStr = mEditBirthday.getText().toString();
                            if (StringUtils.isEmpty(birthdayStr)) {
                                ToastUtil.showMessage(
                                        getApplicationContext(),
                                        getResources().getString(
                                                R.string.book_add_passengers_birthday_not_null));
                                return false;
                            }
                            mPassenger.birthday = birthdayStr;
                        }

                        /*
                         * 根据证件号码获取 mPassenger中的 性别
                         */
                        if (mPassenger.idType == 1) {
                            // Takes the second-to-last character, which is index 16 of an
                            // 18-character number. For example a '3' gives 3 % 2 = 1, so gender 0
                            // (male), and a '4' gives gender 1 (female). Integer.valueOf throws if
                            // that character is not a digit.
                            String type = mPassenger.idNumber.substring(mPassenger.idNumber.length() - 2, mPassenger.idNumber.length() - 1);
                            LogUtils.i("InsuranceAddUpdatePassenger", type);
                            if (Integer.valueOf(type) % 2 == 0) {
                                mPassenger.gender = 1;// 身份证号倒数第二位数为双数，女性
                            } else {
                                mPassenger.gender = 0;// 男性
                            }
                        } else {
                            mPassenger.gender = mSexType;
                        }
                        /*
                         * 出生日期检查和日期的更新
                         */
                        LogUtils.i("InsuranceAddUpdatePassenger", "GetBirthday");
                        Date dBirthDay = null;

                        // The birthday is read a second time here to get a Date for the age check.
                        // A ParseException leaves dBirthDay null, which getAge treats as age 0.
                        if (mUserIdType == 1) {
                            birthDay = CheckCetiType.getBirthInfo(idNum);
                            if (StringUtils.isEmpty(birthDay)) {
                                sTips = getResources().getString(R.string.book_add_passengers_id_format_error);
                                ToastUtil.showMessage(getApplicationContext(), sTips);
                                return false;
                            }
                            @SuppressLint("SimpleDateFormat") DateFormat dfForBirthday = new SimpleDateFormat("yyyy-MM-dd");

                            try {
                                dBirthDay = dfForBirthday.parse(birthDay);

                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        } else {
                            birthDay = mEditBirthday.getText().toString();
                            if (StringUtils.isEmpty(birthDay)) {
                                sTips = getResources().getString(R.string.book_add_passengers_birthday_not_null);
                                ToastUtil.showMessage(getApplicationContext(), sTips);
                                return false;
                            }

                            DateFormat dfForBirthday = new SimpleDateFormat("yyyy年MM月dd日");

                            try {
                                dBirthDay = dfForBirthday.parse(birthDay);
                                Date dNow = new Date();
                                // Only the picker path rejects future dates before the age check.
                                // getAge throws IllegalArgumentException for a birthday later than
                                // now.
                                if (dBirthDay.after(dNow)) {
                                    sTips = getResources().getString(R.string.book_add_passengers_id_child_birth_error);
                                    ToastUtil.showMessage(getApplicationContext(), sTips);
                                    return false;
                                }
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }
                        // Stored so getServingsLimit and this check share the same birthday.
                        mDBirthDay = dBirthDay;

                        //判断投保人的年龄是否在保险的限制范围内
                        String[] ageLimit = null;
                        // A null product or null insuredAge throws here and is caught, leaving
                        // ageLimit null, so no age limit is applied.
                        try {
                            ageLimit = mInsuranceProduct.insuredAge.split("-");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The range must split into exactly two parts, for example "28d-60" gives
                        // "28d" and "60". Any other shape skips the age check and keeps bRet true.
                        if (ageLimit != null && ageLimit.length == 2) {
                            bRet = judgeAge(mDBirthDay, mInsuranceProduct.insuredAge.split("-")[0], mInsuranceProduct.insuredAge.split("-")[1]);
                            if (!bRet) {
                                sTips = getResources().getString(R.string.book_add_passengers_id_birthday_error);
                                ToastUtil.showMessage(getApplicationContext(), sTips);
                            }
                        }
                    }
                }
            }
        }
        return bRet;
    }

    /**
     * Checks a birthday against one age range. Each bound is whole years, such as "18", or days
     * with a "d" suffix, such as "28d". Under one year the day count from getAge decides; from one
     * year on the year count decides. For example, with "28d" and "60", a 10-day-old gives 10 < 28
     * and is rejected, while a 40-year-old skips the day bound and passes 40 <= 60. Non-numeric
     * bounds make parseInt throw.
     */
    public static boolean judgeAge(Date dBirthDay, String beginCondition, String endCondition) {
        String aimTarget = "d";
        String aimTargetZero = "0";
        //通过投保人的生日得到投保人的年龄
        int age = getAge(dBirthDay, new Date(), false);
        //投保人的年龄为0岁，需要根据投保人与系统的时间差计算投保人年龄
        if (age == 0) {
            // With a whole-year age of 0, the days since the birthday are used instead.
            int ageDay = getAge(dBirthDay, new Date(), true);
            //判断投保人年龄是否在保险的投保人年龄段内
            if (beginCondition.contains(aimTarget)) {
                String tempLimit = beginCondition.replace(aimTarget, "");
                if (ageDay < Integer.parseInt(tempLimit)) {
                    return false;
                }
            } else {
                // A year-based lower bound other than "0" excludes anyone under one year.
                if (!beginCondition.equals(aimTargetZero)) {
                    return false;
                }
            }
            //判断投保人年龄是否在保险的投保人年龄段内
            if (endCondition.contains(aimTarget)) {
                String tempLimit = endCondition.replace(aimTarget, "");
                // An end of just "d" leaves no upper limit in days.
                if (!StringUtils.isEmpty(tempLimit)) {
                    if (ageDay > Integer.parseInt(tempLimit)) {
                        return false;
                    }
                }
            } else {
                // A year-based upper bound of "0" rejects anyone under one year; any other year
                // bound admits them.
                if (endCondition.equals(aimTargetZero)) {
                    return false;
                }
            }
        } else {
            //判断投保人年龄是否在保险的投保人年龄段内
            if (!beginCondition.contains(aimTarget)) {
                int aim = Integer.parseInt(beginCondition);
                if (age < aim) {
                    return false;
                }
            }
            //判断投保人年龄是否在保险的投保人年龄段内
            if (endCondition.contains(aimTarget)) {
                return false;
            } else {
                int aim = Integer.parseInt(endCondition);
                if (age > aim) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 更新用户信息
     *
     * @param p
     */
    private void updatePassengerForNet(final Passenger p) {
        try {// keyId空不做更新
            // An edited person without keyId is never sent. A new person is sent even with an
            // empty keyId.
            if (StringUtils.isEmpty(p.keyId) && mActionType == 1) {
                return;
            }
            // Only logged-in users are synced; for others the call does nothing.
            if (ConfigUtils.isUserLogin(mContext)) {// 是否登录
                JSONObject obj = new JSONObject();
                JSONArray array = new JSONArray();
                obj.put("FrequentTravellerList", array);
                obj.put("LastModifyTime", TimeUtil.getTime());
                obj.put("UserName", ConfigUtils.getUserName(mContext));
                // The person is serialized with fastjson and re-parsed into an org.json object so
                // it can sit in the FrequentTravellerList array. The body also carries
                // LastModifyTime and UserName.
                JSONObject ps = new JSONObject(JSON.toJSONString(p));
                array.put(ps);
                // The callbacks are empty, so the result and any error are ignored and the save
                // flow does not wait for the request.
                StringRequest.start(mContext, obj.toString(), "AddOrUpdatePassengers", new ResponseCallback() {
                            @Override
                            public void onLoading(Dialog dialog) {
                            }

                            @Override
                            public void onSuccess(String str) {
                            }

                            @Override
                            public void onError(NAError error) {
                            }
                        }
                );
            }
        } catch (JSONException e) {
            // Only JSON building errors reach here; they are reported to TotalUsaAgent and not
            // shown to the user.
            TotalUsaAgent.onException(mContext, e);
        }
    }

    /**
     * 选择证件类型
     */
    private void showUserTypeChoiceDialog() {
        Resources res = mContext.getResources();
        // Row order matters: rows 0, 1 and 2 map to codes 1, 2 and 6 in
        // parseIndexToCertificatesType.
        String[] itemList = {
                res.getString(R.string.book_passenger_id_card),
                res.getString(R.string.book_passenger_id_passport),
                res.getString(R.string.book_passenger_id_other)};

        mSelectSendTypeDialog = new InsuranceSelectPassengerTypeDialog(this, "选择证件类型", itemList, parseCertificatesTypeToIndex(mUserIdType), new OnItemClickedListener() {

            @Override
            public void onClicked(int which) {
                handleCertificatesTypeChoice(which);
                // Resets the count to 1, which every limit allows because getServingsLimit never
                // returns less than 1.
                mChoiceServings = 1;
                mInsuranceNum.setText(mChoiceServings + "份");
            }
        });
        mSelectSendTypeDialog.show();
    }

    /**
     * 选择保险份数
     */
    private void showServingsChoiceDialog() {
        // The limit depends on the current id type and birthday, so it is recomputed each time the
        // dialog opens.
        int servingsNum = getServingsLimit();
        String[] itemList = new String[servingsNum];
        // Rows are "1" to N; for example N = 3 gives "1", "2" and "3", and picking row 2 sets the
        // count to 3.
        for (int i = 0; i < itemList.length; i++) {
            itemList[i] = String.valueOf(i + 1);
        }
        mSelectSendTypeDialog = new InsuranceSelectPassengerTypeDialog(this,
                "保险份数", itemList, mChoiceServings - 1,
                new OnItemClickedListener() {
                    @Override
                    public void onClicked(int which) {
                        mChoiceServings = which + 1;
                        mInsuranceNum.setText(mChoiceServings + "份");
                    }
                });
        mSelectSendTypeDialog.show();
    }

    /**
     * 获取份数限制
     *
     * @return
     */
    private int getServingsLimit() {
        // Non-ID-card types read the picker text; ID cards read the birthday encoded in the id
        // number. An empty birthday gives the minimum of 1.
        if (mUserIdType != 1) {
            String birthDayStr = mEditBirthday.getText().toString();
            if (StringUtils.isEmpty(birthDayStr)) {
                return 1;
            }
            DateFormat dfForBirthday = new SimpleDateFormat("yyyy年MM月dd日");

            try {
                // On a parse failure mDBirthDay keeps whatever value it held before.
                mDBirthDay = dfForBirthday.parse(birthDayStr);

            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else {
            String birthDayStr = CheckCetiType.getBirthInfo(mCardId.getText().toString());
            if (StringUtils.isEmpty(birthDayStr)) {
                return 1;
            }
            DateFormat dfForBirthday = new SimpleDateFormat("yyyy-MM-dd");

            try {
                mDBirthDay = dfForBirthday.parse(birthDayStr);

            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // Without a product, a birthday, a non-empty limit list, or with a future birthday, the
        // limit is 1. Excluding future dates also keeps getAge from throwing inside judgeAge.
        if (mInsuranceProduct != null && mDBirthDay != null && !mDBirthDay.after(new Date()) && mInsuranceProduct.mInsureQuantityLimitList != null && mInsuranceProduct.mInsureQuantityLimitList.size() > 0) {
            // The first entry whose range matches the age wins, and the first entry is the
            // fallback when none match. For example, with ranges 0-17 → "2" and 18-60 → "5", a
            // 30-year-old gets 5.
            MInsureQuantityLimit temp = mInsuranceProduct.mInsureQuantityLimitList.get(0);
            for (MInsureQuantityLimit m : mInsuranceProduct.mInsureQuantityLimitList) {
                if (judgeAge(mDBirthDay, m.beginCondition, m.endDCondition)) {
                    temp = m;
                    break;
                }
            }
            int result = 1;
            // An empty, unparseable, zero or negative quantityLimit all end in a limit of 1.
            if (StringUtils.isEmpty(temp.quantityLimit)) {
                return result;
            } else {
                try {
                    result = Integer.valueOf(temp.quantityLimit);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (result > 0) {
                return result;
            }
        }
        return 1;
    }

    /**
     * 证件类型选择的控制
     *
     * @param which 选择的类型
     */
    private void handleCertificatesTypeChoice(int which) {
        mUserIdType = parseIndexToCertificatesType(which);
        showCertificatesType(mUserIdType);
    }

    /**
     * 转换证件类型
     *
     * @param which
     * @return
     */
    private int parseIndexToCertificatesType(int which) {
        // Maps a dialog row to a certificate code: 0→1, 1→2, 2→6; any other row gives 0.
        int type;
        switch (which) {
            case 0:
                type = 1;
                break;
            case 1:
                type = 2;
                break;
            case 2:
                type = 6;
                break;
            default:
                type = 0;
        }
        return type;
    }

    /**
     * 转换为证件类型的Index
     *
     * @param type
     * @return
     */
    private int parseCertificatesTypeToIndex(int type) {
        // Inverse of parseIndexToCertificatesType; any unknown code falls back to row 0, the ID
        // card row.
        int index = 0;
        switch (type) {
            case 1:
                break;
            case 2:
                index = 1;
                break;
            case 6:
                index = 2;
                break;
            default:
        }
        return index;
    }

    /**
     * 显示选择的证件类型
     */
    private void showCertificatesType(int type) {
        // ID cards hide the birthday and sex rows because both are derived from the number. Types
        // 2 and 6 need them typed in, and any other code leaves the views unchanged.
        switch (type) {
            case 1:
                mInsuranceCertificatesType.setText(R.string.book_passenger_id_card);
                mChooseBirthday.setVisibility(View.GONE);
                mChooseSex.setVisibility(View.GONE);
                break;
            case 2:
                mInsuranceCertificatesType.setText(R.string.book_passenger_id_passport);
                mChooseBirthday.setVisibility(View.VISIBLE);
                mChooseSex.setVisibility(View.VISIBLE);
                break;
            case 6:
                mInsuranceCertificatesType.setText(R.string.book_passenger_id_other);
                mChooseBirthday.setVisibility(View.VISIBLE);
                mChooseSex.setVisibility(View.VISIBLE);
                break;
            default:
        }
    }

    /**
     * 选择日期时间Dialog结果处理
     */
    private void handleDatePickerResult() {
        LogUtils.i("InsuranceAddUpdatePassenger", "handleDatePickerResult");
        // Uses the same "yyyy年MM月dd日" pattern that checkInputData and getServingsLimit use to
        // parse mEditBirthday.
        @SuppressLint("SimpleDateFormat") SimpleDateFormat df = new SimpleDateFormat("yyyy年MM月dd日");

        // Today's date is passed as the picker's starting value, and the birthday field is handed
        // to the picker.
        DateTimePickDialogUtil dateTimePicKDialog = new DateTimePickDialogUtil(
                this, df.format(new java.util.Date()));
        dateTimePicKDialog.dateTimePicKDialog(mEditBirthday);
    }

    /**
     * Returns the number of whole years from dateOfBirth to aim. When that count is 0 and target
     * is true, it returns the number of days between them instead, for example 60 for a birth on day 40
     * and an aim on day 100 of the same year. A null dateOfBirth returns 0, and a birth after aim
     * throws IllegalArgumentException.
     */
    public static int getAge(Date dateOfBirth, Date aim, boolean target) {

        int age = 0;

        // Both calendars use the default time zone and locale; now is overwritten with aim only
        // when a birthday is given.
        Calendar born = Calendar.getInstance();
        Calendar now = Calendar.getInstance();
        if (dateOfBirth != null) {
            now.setTime(aim);
            born.setTime(dateOfBirth);
            if (born.after(now)) {
                throw new IllegalArgumentException(
                        "Can't be born in the future");
            }
            // Subtracts a year when the birthday's day of the year has not yet been reached. For
            // example, born on day 200 of 2000 with an aim on day 100 of 2010 gives 10 - 1 = 9.
            age = now.get(Calendar.YEAR) - born.get(Calendar.YEAR);
            if (now.get(Calendar.DAY_OF_YEAR) < born.get(Calendar.DAY_OF_YEAR)) {
                age -= 1;
            }
            if (age == 0 && target) {
                // Across a year boundary the difference is negative and is wrapped by the length
                // of the birth year. For example, born on day 350 of a 365-day year with an aim on
                // day 10 of the next gives 10 - 350 + 365 = 25.
                age = now.get(Calendar.DAY_OF_YEAR) - born.get(Calendar.DAY_OF_YEAR);
                if (age < 0) {
                    age += born.getActualMaximum(Calendar.DAY_OF_YEAR);
                }
            }
        }

        return age;
    }
}
