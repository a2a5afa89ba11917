/*
 * Lets the user enter or edit one passenger's name, document type and number, passenger type and
 * phone, then hands the result on according to the entry mode read from the "EntrTye" extra.
 * getIntentData reads the mode, an optional list of already chosen passengers and, for the editing
 * modes, a passenger whose fields are copied into mPassenger; initView then fills the form and
 * wires one shared click listener. Dialogs and the contact and date pickers write into
 * mUserIdType, mPassengerType and the text fields, and onActivityResult routes picker replies by
 * request code 0 or 1000. Pressing save runs checkInputData and a duplicate check, may sync the
 * passenger to the server through updatePassengerForNet, then either starts another screen or
 * returns the passenger with setResult before finishing.
 */
package com.na517.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.na517.Na517App;
import com.na517.R;
import com.na517.flight.BaseActivity;
import com.na517.flight.ChoicePassengersActivity;
import com.na517.flight.CreateOrderActivity;
import com.na517.flight.DatePickerActivity;
import com.na517.model.Passenger;
import com.na517.net.NAError;
import com.na517.net.ResponseCallback;
import com.na517.net.StringRequest;
import com.na517.uas.TotalUsaAgent;
import com.na517.util.CheckCetiType;
import com.na517.util.ConfigUtils;
import com.na517.util.LogUtils;
import com.na517.util.PassengerUtils;
import com.na517.util.StringUtils;
import com.na517.util.TimeUtil;
import com.na517.util.ToastUtil;
import com.na517.util.UMengParamUtils;
import com.na517.view.InsuranceTypeView;
import com.na517.view.SelectSendTypeDialog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加、修改乘客
 */
public class AddUpdatePassengerActivity extends BaseActivity implements
        View.OnFocusChangeListener {
    public static final String TAG = "AddUpdatePassengerActivity";

    /**
     * Holds the form views looked up once in initView, so the click listener, the checks and the
     * picker results can reach them without repeated findViewById calls.
     */
    class AddUpdatePassengerView {
        RelativeLayout mLayoutUserType;
        RelativeLayout mLayoutPassengerType;
        TextView mTextAddNote;
        Button mBtnSave;
        TextView mTextUserId;
        TextView mTextPassengerType;
        EditText mEditName;
        EditText mEditIdNumber;
        EditText mEditPhoneNumber;
        ImageView mIvAddressBook;

    }

    /**
     * One click handler shared by the document type row, the passenger type row, the document
     * number field, the save button and the contacts icon; any exception thrown while handling a
     * click is passed to TotalUsaAgent.onException instead of escaping.
     */
    class OnclickListenr implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            try{
                switch (v.getId()) {
                case R.id.book_add_passenger_layout_usertype:
                    showUserTypeChoiceDialog();
                    break;
                case R.id.addpass_edit_id_num:
                    // Type 7 is the entry labelled book_passenger_id_birthday in the child
                    // document list; for it the number field holds a date, so a tap opens
                    // DatePickerActivity and the reply comes back to onActivityResult under
                    // request code 1000.
                    if (mUserIdType == 7) {
                        Intent intent = new Intent();
                        intent.setClass(AddUpdatePassengerActivity.this,
                                DatePickerActivity.class);
                        startActivityForResult(intent, 1000);
                    }
                    break;
                case R.id.add_passenger_layout_passengertype:
                    showPassengerTypeChoiceDialog();
                    break;
                case R.id.addpass_btn_save:// 保存
                    // Validation has already written the trimmed name and document number into
                    // mPassenger, so only the remaining fields are copied here, and only after
                    // every check passed.
                    if (checkInputData()) {
                        mPassenger.pType = mPassengerType;
                        mPassenger.idType = mUserIdType;
                        mPassenger.selected = true;
                        mPassenger.phoneNo = mViewList.mEditPhoneNumber
                                .getText().toString();
                        if (mPassengerDatabase == null) {
                            mPassengerDatabase = new PassengerDatabaseImpl(mContext);
                        }
                        // 修改时信息未变，或该乘客不在已选列表中
                        if(mActionType == ADD_PLANE && mPassenger.equals(mOldPassengers) || !checkPassgenerIsExist()){
                            if (mListPassgenerDatas == null) {
                                mListPassgenerDatas = new ArrayList<Passenger>();
                            }

                            // Modes ADD_PASSENGER and ADD_PASSENGER_FROM_LIST return only the
                            // single passenger through setResult, so the shared list is extended
                            // only for the other modes, including ADD, whose list is passed on to
                            // ChoicePassengersActivity.
                            if(mActionType!=ADD_PASSENGER && mActionType!=ADD_PASSENGER_FROM_LIST)
                                mListPassgenerDatas.add(mPassenger);
                            
                            Intent data = new Intent();
                            TotalUsaAgent.onClick(mContext, "34", null);
                            // ADD sends the passenger to the server only when the local database
                            // does not already know it, marking such new entries with dataType 2,
                            // and then opens the choice screen with the whole list.
                            if (mActionType == ADD) {
                                if (!mPassengerDatabase.isPassengerExist(mPassenger)) {
                                    mPassenger.dataType = 2;
                                    updatePassengerForNet(mPassenger);
                                }
                                data.putExtra("passengerLists", mListPassgenerDatas);
                                data.setClass(mContext, ChoicePassengersActivity.class);
                                startActivity(data);
                            } else if (mActionType == ADD_PLANE) {
                                // Passengers edited from the flight order get dataType 3 and are
                                // always handed to updatePassengerForNet, which itself returns
                                // early in this mode when keyId is empty.
                                mPassenger.dataType = 3;
                                // For an official product with the remote flag reading "1",
                                // insurance is compulsory: a passenger whose type is not 1 is
                                // removed from the list again and the screen stays open, while a
                                // type 1 passenger gets the second entry of Na517App.mInsList;
                                // that list must hold at least two items or get throws and the
                                // outer catch reports it.
                                if(CreateOrderActivity.isOfficialProduct && "1".equals(UMengParamUtils.getUMengISEnforceBuyInsurance(mContext))){
                                    //判断是否是身份证
                                    if(mPassenger.idType!=1){
                                        ToastUtil.showMessage(mContext, "该产品只支持身份证，请修改证件类型");
                                        mListPassgenerDatas.remove(mPassenger);
                                        return;
                                    }else{
                                        mPassenger.Insurance = Na517App.mInsList.get(1);
                                    }
                                }
                                
                                updatePassengerForNet(mPassenger);
                                // CreateOrderActivity receives the original passenger under
                                // "index", the edited one under "passengers", and EntrTye set to
                                // 1.
                                data.setClass(mContext,CreateOrderActivity.class);
                                data.putExtra("index", mOldPassengers);
                                data.putExtra("passengers",mPassenger);
                                data.putExtra("EntrTye",1);
                                startActivity(data);
                            }else if(mActionType == ADD_PASSENGER){
                                // Adding a frequent traveller is refused when the database already
                                // holds an equal entry; returning early skips finish so the user
                                // can correct the form.
                                if(mPassengerDatabase.isPassengerExist(mPassenger)) {
                                    ToastUtil.showMessage(mContext, "常旅客已经存在，不能添加");
                                    return;
                                }

                                data.putExtra("passengers",mPassenger);setResult(RESULT_OK,data);
                            }
                            else if (mActionType == UPDATE){
                                // An unchanged passenger is always accepted when updating; a
                                // changed one is refused only if it now matches an entry already
                                // in the database.
                                if(!mOldPassengers.equals(mPassenger) && mPassengerDatabase.isPassengerExist(mPassenger)) {
                                    ToastUtil.showMessage(mContext, "常旅客已经存在，请确认修改的数据");
                                    return;
                                }
                                data.putExtra("passengers", mPassenger);
                                setResult(RESULT_OK, data);
                            }else if (mActionType == ADD_PASSENGER_FROM_LIST){
                                // In this mode mOldPassengers is null, since getIntentData fills
                                // it only for ADD_PLANE and UPDATE, so the database check alone
                                // decides.
                                if((mOldPassengers == null || !mOldPassengers.equals(mPassenger)) && mPassengerDatabase.isPassengerExist(mPassenger)) {
                                    ToastUtil.showMessage(mContext, "常旅客已经存在，不能添加");
                                    return;
                                }
                                data.putExtra("passengers", mPassenger);
                                setResult(RESULT_OK,data);
                            }
                            // Every mode that reaches this point finishes here, including ADD and
                            // ADD_PLANE, which have already started their next screen.
                            finish();
                        } else {
                            ToastUtil.showMessage(mContext,
                                    R.string.book_passenger_error_repeat);
                        }
                    }
                    break;
                case R.id.address_book_iv:
                    getNameFromePhone();
                    break;
                case R.id.addpass_layout_insurance:
                    // Insurance can be chosen only for document type 1, the same type the official
                    // product rule on save demands.
                    if(mUserIdType == 1){
                        showInsuranceChoiceDialog();
                    }else{
                        ToastUtil.showMessage(mContext, "购买保险现只支持身份证");
                    }
                    break;
                default:
                    System.out.println("do nothing");
                    break;
                }
            }catch(Exception e){
                TotalUsaAgent.onException(mContext, e);
            }
        }

        /**
         * 跳转到系统通讯录选择联系人
         */
        private void getNameFromePhone() {
            // Opens the system contact picker with request code 0, which onActivityResult uses to
            // read the chosen contact's name and phone; if starting the picker fails, the user is
            // asked to grant contact access or type the data by hand.
            try {
                int pickContact = 0;
                Intent mIntent = new Intent(Intent.ACTION_PICK,
                        ContactsContract.Contacts.CONTENT_URI);
                startActivityForResult(mIntent, pickContact);
            } catch (Exception e) {
                ToastUtil.showMessage(mContext, "请设置通讯录读取权限或者手动输入");
                e.printStackTrace();
            }
        }
    }

    /**
     * 显示投保选择列表
     */
    private void showInsuranceChoiceDialog() {
        // With no insurance products loaded there is nothing to choose, so no dialog is shown.
        if (Na517App.mInsList.size() == 0) {
            ToastUtil.showMessage(mContext, "暂不支持购买保险");
            return;
        }
        InsuranceTypeView tipView = new InsuranceTypeView(mContext);

        int size = Na517App.mInsList.size();
        // Sets isselect to 1 on the list entry whose KeyID equals the passenger's current
        // insurance and to 0 on all others; with no insurance set every entry is cleared. The
        // flags are stored on the shared Na517App.mInsList entries, so they outlive this screen.
        if (mPassenger.Insurance != null) {
            for (int i = 0; i < size; i++) {
                if (Na517App.mInsList.get(i).KeyID
                        .equals(mPassenger.Insurance.KeyID)) {
                    Na517App.mInsList.get(i).isselect = 1;
                } else
                    Na517App.mInsList.get(i).isselect = 0;
            }
        } else
            for (int i = 0; i < size; i++)
                Na517App.mInsList.get(i).isselect = 0;

        mDialog = new Dialog(mContext, R.style.ProgressDialog);
        mDialog.setContentView(tipView);
        mDialog.show();
    }

    /**
     * Entry modes carried by the "EntrTye" extra; a mode with none of these values gets the ADD
     * title and on save is added to the list and finishes without starting a screen or setting a
     * result.
     */
    private static final int ADD = 0;// 添加
    private static final int UPDATE = 5;// 更新
    private static final int ADD_PLANE = 1;// 飞机机票
    private static final int ADD_PASSENGER = 4;// 从添加常旅客列表过来的
    private static final int ADD_PASSENGER_FROM_LIST = 6;// 从常旅客列表过来的添加常旅客

    /**
     * Passengers already chosen elsewhere, replaced by the "passengerLists" extra when present;
     * save checks duplicates against it and may append to it.
     */
    private ArrayList<Passenger> mListPassgenerDatas = new ArrayList<Passenger>();
    /**
     * The passenger being edited; for ADD_PLANE and UPDATE it starts as a field copy of
     * mOldPassengers, so edits go to this object while the received one keeps its values.
     */
    private Passenger mPassenger = new Passenger();

    private Dialog mDialog;

    private AddUpdatePassengerView mViewList;

    private int mActionType;

    /**
     * Passenger received under the "index" extra, set only for ADD_PLANE and UPDATE and compared
     * with mPassenger on save to tell whether anything changed.
     */
    private Passenger mOldPassengers = null;

    private PassengerDatabase mPassengerDatabase;

    /**
     * Document type code: 1 is the type checked by CheckCetiType and required for insurance, 7
     * turns the number field into a date from DatePickerActivity, and 7 and 8 appear only in the
     * child list.
     */
    private int mUserIdType = 1; // 默认证件类型

    /**
     * Passenger type as a string, "0" for adult and "1" for child, as written by
     * updatePassengerTypeIdData.
     */
    private String mPassengerType = "0"; // 默认乘机人类型

    /**
     * Last date chosen in DatePickerActivity; mMonth is stored as returned and shown plus one.
     */
    private int mYear = 0;
    private int mMonth = 0;
    private int mDay = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_passenger);
        try {
            // Intent data must be read before initView, because initView picks titles and
            // prefilled values from mActionType and mPassenger.
            getIntentData();
            initView();
        } catch (Exception e) {
            TotalUsaAgent.onException(mContext, e);
        }

    }

    private void getIntentData() {
        Intent data = getIntent();
        if (data.getSerializableExtra("passengerLists") != null)
            mListPassgenerDatas = (ArrayList<Passenger>) data.getSerializableExtra("passengerLists");
        // A missing extra yields 0, which is ADD.
        mActionType = data.getIntExtra("EntrTye", 0);// 0添加 1更新
        if (mActionType == ADD_PLANE || mActionType == UPDATE) {
            mOldPassengers = (Passenger) (data.getSerializableExtra("index"));
            // Only the fields listed below are copied; any other Passenger field keeps its default
            // in mPassenger.
            if (mOldPassengers != null) {
                // 下面取出备用
                mPassenger.gender = mOldPassengers.gender;
                mPassenger.idNumber = mOldPassengers.idNumber;
                mPassenger.InsurNum = mOldPassengers.InsurNum;
                mPassenger.idType = mOldPassengers.idType;
                mPassenger.name = mOldPassengers.name;
                mPassenger.pType = mOldPassengers.pType;
                mPassenger.ticketNum = mOldPassengers.ticketNum;
                mPassenger.index = mOldPassengers.index;
                mPassenger.keyId = mOldPassengers.keyId;
                mPassenger.phoneNo = mOldPassengers.phoneNo;
                mPassenger.Insurance = mOldPassengers.Insurance;
            }
        }
    }

    private void initView() {

        mViewList = new AddUpdatePassengerView();
        mViewList.mLayoutUserType = (RelativeLayout) findViewById(R.id.book_add_passenger_layout_usertype);
        mViewList.mLayoutPassengerType = (RelativeLayout) findViewById(R.id.add_passenger_layout_passengertype);
        mViewList.mBtnSave = (Button) findViewById(R.id.addpass_btn_save);
        mViewList.mTextUserId = (TextView) findViewById(R.id.book_add_passenger_text_id);
        mViewList.mTextPassengerType = (TextView) findViewById(R.id.add_passenger_text_id);
        mViewList.mEditName = (EditText) findViewById(R.id.addpass_edit_name);
        mViewList.mEditIdNumber = (EditText) findViewById(R.id.addpass_edit_id_num);
        mViewList.mTextAddNote = (TextView) findViewById(R.id.addtofrequent_note_tv);

        mViewList.mEditPhoneNumber = (EditText) findViewById(R.id.telno_edit_id_num);

        mViewList.mIvAddressBook = (ImageView) findViewById(R.id.address_book_iv);

        // One listener instance serves all clickable views; the number field also gets this
        // activity as focus listener, so gaining focus as well as a click opens the date picker
        // for type 7.
        OnclickListenr onclickListenr = new OnclickListenr();
        mViewList.mLayoutPassengerType.setOnClickListener(onclickListenr);
        mViewList.mEditIdNumber.setOnClickListener(onclickListenr);
        mViewList.mEditIdNumber.setOnFocusChangeListener(this);

        mViewList.mBtnSave.setOnClickListener(onclickListenr);
        mViewList.mLayoutUserType.setOnClickListener(onclickListenr);

        mViewList.mIvAddressBook.setOnClickListener(onclickListenr);

        if (mActionType == ADD_PLANE || mActionType == UPDATE) {// 如果是更新的话获取旧值并设置进去
            if (mActionType == UPDATE) {// 常旅客修改，不显示友情提示
                setTitleBarTitle(R.string.update_passengers_title_update);
                mViewList.mTextAddNote.setVisibility(View.GONE);
            } else {// 航班页面修改乘机人
                setTitleBarTitle(R.string.book_add_passengers_title_update);
            }
            mViewList.mBtnSave.setText(R.string.finish);
            mViewList.mEditName.setText(mPassenger.name);
            mViewList.mEditIdNumber.setText(mPassenger.idNumber);
            // The type fields are taken from the passenger, so the dialogs open on its current
            // choice and checkInputData validates against it.
            mUserIdType = mPassenger.idType;
            mPassengerType = mPassenger.pType;
            mViewList.mEditPhoneNumber.setText(mPassenger.phoneNo);// 电话号码

            mViewList.mTextUserId.setText(Passenger.getIdTypeResId(mUserIdType));
            mViewList.mTextPassengerType.setText(Passenger
                    .getPTypeResId(mPassengerType));
        } else {
            if (mActionType == ADD_PASSENGER) {// 添加常旅客，不显示友情提示
                setTitleBarTitle(R.string.usercenter_traveller_add);
                mViewList.mTextAddNote.setVisibility(View.GONE);
            } else {
                setTitleBarTitle(R.string.book_add_passengers_title_add);
                mViewList.mTextAddNote.setVisibility(View.VISIBLE);
            }
        }
        
        // Users who are not logged in never see the note, whatever the mode; this overrides the
        // VISIBLE set just above.
        if(!ConfigUtils.isUserLogin(mContext)){
            mViewList.mTextAddNote.setVisibility(View.GONE);
        }
    }

    private boolean checkInputData() {

        // 处理非法字符串
        String name = mViewList.mEditName.getText().toString();
        // Checks run in a fixed order, name, document number, passenger type against document
        // type, then the ID card number itself, stopping at the first failure with a toast and
        // false; the trimmed name and number are written into mPassenger on the way, so they
        // change even when a later check fails.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(name.trim())) {
            ToastUtil.showMessage(getApplicationContext(),
                    getResources().getString(R.string.book_add_passengers_name_not_null));
            return false;
        } else {
            // Full-width slashes become ASCII slashes before StringUtils.nameVerification, whose
            // nonzero result rejects the name; the converted and trimmed name is what gets stored.
            name = name.replaceAll("／", "/");
            if (0 != StringUtils.nameVerification(mContext, name))
                return false;
        }
        LogUtils.e("TAG", "checkInputData name=" + name);
        mPassenger.name = name.trim();
        String idNum = mViewList.mEditIdNumber.getText().toString();
        String sTips = null;
        // The number is stored before the emptiness check below, so an empty field still
        // overwrites mPassenger.idNumber with an empty string.
        mPassenger.idNumber = idNum.trim();
        if (TextUtils.isEmpty(idNum) || TextUtils.isEmpty(idNum.trim())) {
            ToastUtil
                    .showMessage(
                            getApplicationContext(),
                            getResources().getString(
                                    R.string.book_add_passengers_id_not_null));
            return false;
        }

        // 乘客类型为儿童，证件类型判断规则
        if (mPassengerType.equalsIgnoreCase("1")) {
            // A child passenger cannot be booked from the flight order; the passenger type label
            // turns red until updatePassengerTypeIdData sets it back to black.
            if (mActionType == ADD_PLANE) {// 订机票时不能提交儿童乘客
                sTips = getResources().getString(
                        R.string.book_add_passengers_id_child_order_error);
                mViewList.mTextPassengerType.setTextColor(Color.RED);
                ToastUtil.showMessage(getApplicationContext(), sTips);
                return false;
            }

            sTips = getResources().getString(
                    R.string.book_add_passengers_id_child_error);

            // For a child, type 1 must pass PassengerUtils.isAChild with 0 and 12, while type 7
            // must pass it with 1 and 12 and fail it with 1 and 0; which test fails picks the
            // message shown.
            if (mUserIdType == 1) {
                // 12岁及以下（含）的儿童需选择身份证
                if (!PassengerUtils.isAChild(mViewList.mEditIdNumber.getText()
                        .toString(), 0, 12)) {
                    ToastUtil.showMessage(getApplicationContext(), sTips);
                    return false;
                }
            } else if (mUserIdType == 7) {
                if (!PassengerUtils.isAChild(mViewList.mEditIdNumber.getText()
                        .toString(), 1, 12)) {
                    ToastUtil.showMessage(getApplicationContext(), sTips);
                    return false;
                }
                if (PassengerUtils.isAChild(mViewList.mEditIdNumber.getText()
                        .toString(), 1, 0)) {
                    sTips = getResources()
                            .getString(
                                    R.string.book_add_passengers_id_child_birth_error);
                    ToastUtil.showMessage(getApplicationContext(), sTips);
                    return false;
                }
            }
        } else {
            // 乘客类型为成人，证件类型判断规则
            if (mUserIdType == 7 || mUserIdType == 8) {
                sTips = getResources().getString(
                        R.string.book_add_passengers_idtype__error);
                ToastUtil.showMessage(getApplicationContext(), sTips);
                return false;
            } else {
                if (mUserIdType == 1) {
                    // 根据证件号得到年龄
                    if (PassengerUtils.isAChild(mViewList.mEditIdNumber
                            .getText().toString(), 0, 12)) {
                        sTips = getResources().getString(
                                R.string.book_add_passengers_ptype__error);
                        ToastUtil.showMessage(getApplicationContext(), sTips);
                        return false;
                    }
                }
            }
        }
        
        // 根据证件类型判断（暂时只对身份证判断）
        if (mUserIdType == 1) {
            
            // CheckCetiType.checkCertiCode returns 0 for a valid number and 1 to 5 for the errors
            // mapped below; only 0 yields true, every other result leads to the toast and false.
            // Cases 3 to 5 fall through to default, which keeps their message.
            int nRst = CheckCetiType.checkCertiCode(idNum.trim());
            switch (nRst) {
            case 0: // 合法
                return true;
            case 1: {
                sTips = getResources().getString(
                        R.string.book_add_passengers_id_lenth_error);
                break;
            }
            case 2: {
                sTips = getResources().getString(
                        R.string.book_add_passengers_id_format_error);
                break;
            }
            case 3:
            case 4:
            case 5: {
                sTips = getResources().getString(
                        R.string.book_add_passengers_id_error);
            }
            default:
                System.out.println("do nothing");
                break;
            }
            ToastUtil.showMessage(getApplicationContext(), sTips);
            return false;
        } else {
            // Document types other than 1 pass without any format check of the number.
            return true;
        }
    }

    /**
     * 显示证件类型选择列表
     */
    private void showUserTypeChoiceDialog() {
        LogUtils.e("devA", "showUserTypeChoiceDialog start");
        String[] itemList;
        Resources res = mContext.getResources();
        // Children get eight entries and adults six; the two extra child entries, types 7 and 8,
        // sit before the other entry, so list positions and type codes differ and are converted
        // both ways.
        if (mPassengerType.equalsIgnoreCase("1")) {
            itemList = new String[8];
            itemList[0] = res
                    .getString(R.string.book_passenger_id_card);
            itemList[1] = res
                    .getString(R.string.book_passenger_id_passport);
            itemList[2] = res.getString(
                    R.string.book_passenger_id_officers);
            itemList[3] = res.getString(
                    R.string.book_passenger_id_soldiers);
            itemList[4] = res
                    .getString(R.string.book_passenger_id_taiwan);
            itemList[5] = res.getString(
                    R.string.book_passenger_id_birthday);
            itemList[6] = res.getString(
                    R.string.book_passenger_id_student);
            itemList[7] = res.getString(
                    R.string.book_passenger_id_other);
        } else {
            itemList = new String[6];
            itemList[0] = res
                    .getString(R.string.book_passenger_id_card);
            itemList[1] = res
                    .getString(R.string.book_passenger_id_passport);
            itemList[2] = res.getString(
                    R.string.book_passenger_id_officers);
            itemList[3] = res.getString(
                    R.string.book_passenger_id_soldiers);
            itemList[4] = res
                    .getString(R.string.book_passenger_id_taiwan);
            itemList[5] = res.getString(
                    R.string.book_passenger_id_other);
        }
        int sel ;
        if (mPassengerType.equalsIgnoreCase("1")) {
            // Converts the current type to its list position so the dialog opens on it; for adults
            // position is type minus one, e.g. type 6 gives position 5, the other entry.
            sel = getIdTypeS(mUserIdType);// 修改的选择
        } else {
            sel = mUserIdType - 1;
        }
        SelectSendTypeDialog mSelectSendTypeDialog = new SelectSendTypeDialog(mContext, "选择证件类型", itemList, sel,
                new SelectSendTypeDialog.OnItemClickedListener() {

                    @Override
                    public void onClicked(int which) {
                        // Inverse of getIdTypeS for the child list: positions 0 to 4 give types 1
                        // to 5, position 5 gives 7, 6 gives 8 and 7 gives 6; picking the other
                        // entry at position 7 thus sets type 6.
                        if (mPassengerType.equalsIgnoreCase("1")) {
                            // 根据选中的位置得到证件类型
                            if (which < 5)// 保持不变 1,2,3,4,5
                                mUserIdType = which + 1;
                            if (which == 5)
                                mUserIdType = which + 2;
                            if (which == 6)
                                mUserIdType = which + 2;
                            if (which == 7)
                                mUserIdType = which - 1;
                        } else {
                            mUserIdType = which + 1;
                        }
                        // Only the label is refreshed; the number field keeps what was typed, so
                        // switching to type 7 does not clear an existing number.
                        updateUserTypeIdData();
                    }
                });
        mSelectSendTypeDialog.show();
    }

    /**
     * 显示乘客类型选择列表
     */
    private void showPassengerTypeChoiceDialog() {
        String[] itemList;
        Resources res = mContext.getResources();
        // When ConfigUtils.getRailwayPassengerEntr returns 2 only the adult entry is offered; in
        // both cases the adult string fills index 0.
        if (ConfigUtils.getRailwayPassengerEntr(mContext) == 2) {
            itemList = new String[1];
        } else {
            itemList = new String[2];
            itemList[1] = res
                    .getString(R.string.book_passenger_user_type_child);
        }
        itemList[0] = res
                .getString(R.string.book_passenger_user_type_adult);
        // The preselected position is 1 for any passenger type other than "0"; Integer.parseInt
        // throws NumberFormatException if mPassengerType is not numeric.
        SelectSendTypeDialog mSelectSendTypeDialog = new SelectSendTypeDialog(mContext, "选择乘客类型", itemList,
                Integer.parseInt(mPassengerType) != 0 ? 1 : 0,
                new SelectSendTypeDialog.OnItemClickedListener() {

                    @Override
                    public void onClicked(int which) {
                        updatePassengerTypeIdData(which);
                    }
                });

        mSelectSendTypeDialog.show();
    }

    /**
     * 更新证件类型显示
     */
    private void updateUserTypeIdData() {
        mViewList.mTextUserId.setText(Passenger.getIdTypeResId(mUserIdType));
    }

    /**
     * 更新乘客类型
     */
    private void updatePassengerTypeIdData(int which) {
        // Clears the red highlight set by checkInputData, then stores "0" or "1" for positions 0
        // and 1; any other position changes only the color.
        mViewList.mTextPassengerType.setTextColor(Color.BLACK);
        switch (which) {
        case 0:
            mViewList.mTextPassengerType.setText(Passenger
                    .getPTypeResId("0"));
            mPassengerType = "0";
            break;
        case 1:
            mViewList.mTextPassengerType.setText(Passenger
                    .getPTypeResId("1"));
            mPassengerType = "1";
            break;
        default:
            System.out.println("do nothing");
            break;
        }
    }

    /**
     * 判断这个添加的人是否存在
     */
    private boolean checkPassgenerIsExist() {
        // Linear scan with Passenger.equals; a null or empty list gives false.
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
     * 将乘客信息同步到服务器
     * 
     * @param p
     */
    private void updatePassengerForNet(Passenger p) {
        try {
            // Server sync runs only for logged in users, and in ADD_PLANE a passenger without
            // keyId is not sent.
            if (!ConfigUtils.isUserLogin(mContext)) {
                return;
            }
            if (StringUtils.isEmpty(p.keyId) && mActionType == ADD_PLANE) {
                return;
            }
            // The body holds FrequentTravellerList with the one passenger serialized by fastjson
            // and re-parsed into org.json, plus LastModifyTime from TimeUtil.getTime and the user
            // name from ConfigUtils.
            JSONObject obj = new JSONObject();
            JSONArray array = new JSONArray();
            obj.put("FrequentTravellerList", array);
            obj.put("LastModifyTime", TimeUtil.getTime());
            obj.put("UserName", ConfigUtils.getUserName(mContext));
            array.put(new JSONObject(JSON.toJSONString(p)));

            // Sent as the AddOrUpdatePassengers action with empty callbacks, so neither the reply
            // nor an error affects this screen, which the save handler finishes right after this
            // call returns.
            StringRequest.start(mContext, obj.toString(), "AddOrUpdatePassengers", new ResponseCallback() {
                @Override
                public void onSuccess(String result) {
                }

                @Override
                public void onLoading(Dialog view) {
                }

                @Override
                public void onError(NAError error) {
                }
            });
        } catch (JSONException e) {
            TotalUsaAgent.onException(mContext, e);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful picker replies are used; request code 0 comes from getNameFromePhone and
        // 1000 from the date picker opened by click or focus on the number field.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 0) {// 手机通讯录
                try {
                    String userNumber = "";
                    ContentResolver reContentResolverol = getContentResolver();
                    Uri contactData = data.getData();
                    @SuppressWarnings("deprecation")
                    Cursor cursor = this.managedQuery(contactData, null, null, null, null);
                    cursor.moveToFirst();
                    String userName = cursor.getString(cursor
                            .getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                    String contactId = cursor.getString(cursor
                            .getColumnIndex(ContactsContract.Contacts._ID));
                    Cursor phone = reContentResolverol
                            .query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                                    new String[] { contactId }, null);
                    try {
                        while (phone.moveToNext()) {
                            userNumber = phone
                                    .getString(
                                            phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                        }
                    } finally {
                        phone.close();
                    }

                    // Spaces are stripped from both values before they fill the form; nothing is
                    // saved until the user presses save.
                    mViewList.mEditName.setText(userName.replace(" ", ""));
                    mViewList.mEditPhoneNumber.setText(userNumber.replace(" ",
                            ""));

                } catch (Exception e) {
                    ToastUtil.showMessage(mContext, "请设置通讯录读取权限或者手动输入");
                    e.printStackTrace();
                }
            }

            if (requestCode == 1000) {
                try {

                    // Year, month and day arrive as strings; a missing or non-numeric value throws
                    // and is reported as a failed date. The field shows year-(month+1)-day, so a
                    // returned month of 0 is written as 1.
                    mYear = Integer.parseInt(data.getStringExtra("year"));
                    mMonth = Integer.parseInt(data.getStringExtra("month"));
                    mDay = Integer.parseInt(data.getStringExtra("day"));
                    mViewList.mEditIdNumber.setText(mYear + "-" + (mMonth + 1) + "-" + mDay);

                    String id = "2014-05-21";
                    int nowYear = Integer.parseInt(id.substring(0,
                            id.indexOf("-")));
                    int nowMonth = Integer.parseInt(id.substring(
                            id.indexOf("-") + 1, id.lastIndexOf("-")));
                    int nowDay = Integer.parseInt(id.substring(id
                            .lastIndexOf("-") + 1));
                    LogUtils.e("devB", nowYear + " _ " + nowMonth + " _ " + nowDay);
                } catch (Exception e) {
                    ToastUtil.showMessage(mContext, "设置时间失败");
                    e.printStackTrace();
                }

            }
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Same action as a click on the field while the type is 7, triggered when the field gains
        // focus; losing focus does nothing.
        if (mUserIdType == 7) {
            if (hasFocus) {
                Intent intent = new Intent();
                intent.setClass(AddUpdatePassengerActivity.this, DatePickerActivity.class);
                startActivityForResult(intent, 1000);
            }
        }
    }

    /**
     * 根据证件类型返回儿童证件列表中的位置
     */
    private int getIdTypeS(int x) {
        // Maps a document type to its position in the eight-entry child list: codes 1 to 5 go to
        // positions 0 to 4, 6 to 7, 7 to 5 and 8 to 6, e.g. type 8 gives 8 - 2 = 6; codes above 8
        // give 0.
        int result = 0;

        if (x < 6) // 保持不变 1,2,3,4,5
            result = x - 1;
        if (x == 6)
            result = x + 1;
        if (x == 7)
            result = x - 2;
        if (x == 8)
            result = x - 2;

        return result;
    }

}
