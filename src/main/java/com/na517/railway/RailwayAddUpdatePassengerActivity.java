/*
 * Screen for adding or editing one railway passenger. getIntentData seeds mPassenger from the
 * intent: a copy of the passenger being edited, or a default insurance when adding. initView binds
 * the widgets and shows the insurance state, and a shared click listener drives the passenger
 * type, ID type and insurance dialogs. The working ID type and passenger type live in mUserIdType
 * and mPassengerType and are written back into mPassenger only on save. Saving runs
 * checkInputData, checks for duplicates in the passed-in list, may send the passenger to the
 * server, then opens the next railway screen and finishes.
 */
package com.na517.railway;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Html;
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
import com.na517.common.PassengerDatabase;
import com.na517.common.PassengerDatabaseImpl;
import com.na517.flight.BaseActivity;
import com.na517.flight.DatePickerActivity;
import com.na517.model.Insurance;
import com.na517.model.Passenger;
import com.na517.net.NAError;
import com.na517.net.ResponseCallback;
import com.na517.net.StringRequest;
import com.na517.uas.TotalUsaAgent;
import com.na517.util.CheckCetiType;
import com.na517.util.ConfigUtils;
import com.na517.util.DialogUtils;
import com.na517.util.LogUtils;
import com.na517.util.PassengerUtils;
import com.na517.util.PhoneUtils;
import com.na517.util.StringUtils;
import com.na517.util.TimeUtil;
import com.na517.util.ToastUtil;
import com.na517.view.RailwayInsuranceTypeView;

import java.util.ArrayList;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RailwayAddUpdatePassengerActivity extends BaseActivity implements
		View.OnFocusChangeListener {

	public static final String TAG = "AddUpdatePassengerActivity";
	/**
	 * Holds the widget references; it is filled in initView, so every method that touches it needs
	 * initView to have run first.
	 */
	AddUpdatePassengerView mViewList;
	/**
	 * Created lazily on the first save and used only to check whether an added passenger is
	 * already stored locally.
	 */
	PassengerDatabase mPassengerDatabase;
	// 传递过来的乘客列表
	ArrayList<Passenger> mListPassgenerDatas = new ArrayList<Passenger>();
	/**
	 * Working copy that validation, the dialogs and the save flow write into; in edit mode it
	 * starts as a field-by-field copy of mOldPassengers.
	 */
	Passenger mPassenger;
	/**
	 * Passenger as received for editing; it stays unchanged so save can compare the working copy
	 * against it and pass it on as the pre-edit value.
	 */
	Passenger mOldPassengers = null;
	// ACTION_TYPE
	int mActionType;
	/**
	 * Insurance choice dialog; the dismiss callback applies a choice only while this is non-null.
	 */
	Dialog mDialog;
	/**
	 * Working ID type code, default 1; the ID type dialog maps list positions to codes, and save
	 * copies the value into mPassenger.idType.
	 */
	int mUserIdType;
	// 是否是儿童标示符，0：成人，1：儿童
	String mPassengerType;
	/**
	 * Last date returned by the date picker; mMonth is shown plus one when written into the ID
	 * number field.
	 */
	private int mYear, mMonth, mDay;
	/**
	 * Fallback no-insurance entry with KeyID "0", filled in getIntentData and assigned whenever
	 * the insurance has to be cleared.
	 */
	Insurance mIns;

	/**
	 * Defaults are set before onCreate runs: ID type 1, passenger type "0", and an empty Insurance
	 * that getIntentData fills.
	 */
	public RailwayAddUpdatePassengerActivity() {
		mPassenger = new Passenger();
		mUserIdType = 1;
		mPassengerType = "0";
		mYear = mMonth = mDay = 0;
		mIns = new Insurance();

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_railway_add_update_passenger);
		// An exception in either step is reported through TotalUsaAgent instead of crashing; if
		// getIntentData throws, initView never runs.
		try {
			getIntentData();
			initView();
		} catch (Exception e) {
			TotalUsaAgent.onException(mContext, e);
		}
	}

	// 获取从Activity传递过来的数据
	private void getIntentData() {
		// mIns is filled first, so the add branch below and the later dialogs can fall back to it.
		mIns.ProductName = "无";
		mIns.BuyerPrice = 0;
		mIns.SalePrice = 0;
		mIns.RealPrice = 0;
		mIns.KeyID = "0";
		mIns.isselect = 1;
		mIns.Remark = "不享受VIP服务";

		Intent mIntent = getIntent();
		// Replaces the default empty list and may be null when the extra is missing;
		// checkPassgenerIsExist and the save flow both handle null.
		mListPassgenerDatas = (ArrayList<Passenger>) mIntent
				.getSerializableExtra("passengerLists");
		// Per the branches here, 1 is edit and 2 is add; any other value sets no insurance, and on
		// save it opens no follow-up screen but still finishes.
		mActionType = mIntent.getIntExtra("EntrTye", 0);
		if (mActionType == 1) { // 编辑界面
			// 名字，手机，保险，用户类型，证件号，证件类型，儿童标示符

			mOldPassengers = (Passenger) mIntent.getSerializableExtra("index");
			// Fields are copied into the separate mPassenger object, so edits to the working copy
			// leave mOldPassengers unchanged for the equals check at save.
			if (mOldPassengers != null) {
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
		} else if (mActionType == 2) { // 添加界面
			// 判断有无铁保通保险，有就选中
			if (Na517App.mRailwayInsuranceList.size() > 1) {
				// The entry at index 1 becomes the default insurance whenever the app-wide list
				// holds at least two entries; the ID type dialogs use the same index.
				mPassenger.Insurance = Na517App.mRailwayInsuranceList.get(1);
				mPassenger.insuranceStatus = 1;
			} else {
				mPassenger.Insurance = mIns;
			}
		}
	}

	// 初始化界面
	private void initView() {
		// The holder and its views are set up before the insurance branch below, because
		// updateInsuranceNote reads them.
		mViewList = new AddUpdatePassengerView();
		Insurance ins = new Insurance();
		ins.ProductName = "铁保通";
		ins.BuyerPrice = 0;
		ins.SalePrice = 0;
		ins.RealPrice = 0;
		ins.KeyID = "0";
		ins.isselect = 1;
		ins.Remark = "不享受VIP服务";
		mViewList.mInsuranceLayout = (RelativeLayout) findViewById(R.id.addpass_layout_insurance);
		mViewList.mInsuranceRemarkTv = (TextView) findViewById(R.id.addpass_insurance_tip);
		mViewList.mTextInsuranceNameTv = (TextView) findViewById(R.id.addpass_text_insurance_num);
		mViewList.mLayoutUserType = (RelativeLayout) findViewById(R.id.book_add_passenger_layout_usertype);
		mViewList.mLayoutPassengerType = (RelativeLayout) findViewById(R.id.add_passenger_layout_passengertype);
		mViewList.mBtnSave = (Button) findViewById(R.id.addpass_btn_save);
		mViewList.mTextUserId = (TextView) findViewById(R.id.book_add_passenger_text_id);
		mViewList.mTextPassengerType = (TextView) findViewById(R.id.add_passenger_text_id);
		mViewList.mEditName = (EditText) findViewById(R.id.addpass_edit_name);
		mViewList.mEditIdNumber = (EditText) findViewById(R.id.addpass_edit_id_num);
		mViewList.mTextInsuranceNote = (TextView) findViewById(R.id.addtofrequent_note_tv);
		mViewList.mTextInsuranceNoteTitle = (TextView) findViewById(R.id.addpass_insurance_note_tv);
		mViewList.mEditPhoneNumber = (EditText) findViewById(R.id.telno_edit_id_num);
		mViewList.mIvAddressBook = (ImageView) findViewById(R.id.address_book_iv);

		// Default labels; the branches below overwrite them when an insurance is known.
		mViewList.mTextInsuranceNameTv.setText("无");
		mViewList.mInsuranceRemarkTv.setText("不享受VIP服务");

		// 根据证件类型显示相对应的保险
		if (mPassenger.idType == 1
				| mPassenger.idType == 0) {
			// Only ID types 1 and 0 show insurance details. A KeyID of null or "0" shows the queue
			// note, and any other KeyID shows the VIP note. A null Insurance keeps the default
			// labels and leaves the note as laid out.
			if (mPassenger.Insurance != null) {
				if (mPassenger.Insurance.KeyID == null) {
					mViewList.mTextInsuranceNameTv.setText("无");
					mViewList.mInsuranceRemarkTv.setText("不享受VIP服务");
					updateInsuranceNote("0");
				} else {
					if ("0".equals(mPassenger.Insurance.KeyID)) {
						mViewList.mTextInsuranceNameTv.setText("无");
						mViewList.mInsuranceRemarkTv.setText("不享受VIP服务");
						updateInsuranceNote("0");
					} else {
						mViewList.mTextInsuranceNameTv.setText("铁保通");
						mViewList.mInsuranceRemarkTv.setText("享受5大VIP服务");
						updateInsuranceNote("1111");
					}
				}
			}
		} else {
			// Every other ID type hides the note block entirely.
			updateInsuranceNote("dismiss");
		}
		// One listener instance serves every clickable view and dispatches on the view id.
		OnclickListenr onclickListenr = new OnclickListenr();
		mViewList.mLayoutPassengerType.setOnClickListener(onclickListenr);
		mViewList.mEditIdNumber.setOnClickListener(onclickListenr);
		// Gaining focus on the ID number field also opens the date picker for ID type 7, in
		// addition to the click handler.
		mViewList.mEditIdNumber.setOnFocusChangeListener(this);
		mViewList.mBtnSave.setOnClickListener(onclickListenr);
		mViewList.mLayoutUserType.setOnClickListener(onclickListenr);
		mViewList.mIvAddressBook.setOnClickListener(onclickListenr);
		mViewList.mInsuranceLayout.setOnClickListener(onclickListenr);
		// 判断是否修改数据，是的话填充上次的数据
		if (mActionType == 1) {
			// 设置标题的文字
			setTitleBarTitle(R.string.book_add_passengers_title_update);
			mViewList.mBtnSave.setText(R.string.finish);

			mViewList.mEditName.setText(mPassenger.name);
			mViewList.mEditIdNumber.setText(mPassenger.idNumber);
			// The types are copied into the activity's working state; the dialogs change these
			// fields, and save writes them back.
			mUserIdType = mPassenger.idType;
			mPassengerType = mPassenger.pType;
			mViewList.mEditPhoneNumber.setText(mPassenger.phoneNo);
			mViewList.mTextUserId.setText(Passenger.getIdTypeResId(mUserIdType));

			mViewList.mTextPassengerType.setText(Passenger
					.getPTypeResId(mPassengerType));
		} else {
			// 添加新的联系人
			setTitleBarTitle(R.string.book_add_passengers_title_add);
			// In add mode, any insurance whose KeyID is not "0" relabels the row; the note text
			// was already set by the ID type branch above.
			if (mPassenger.Insurance != null
					&& !"0".equals(mPassenger.Insurance.KeyID)) {
				mViewList.mTextInsuranceNameTv.setText("铁保通");
				mViewList.mInsuranceRemarkTv.setText("享受5大VIP服务");
			}
		}
	}

	// 检测数据是否为空，是否正确
	boolean checkInputData() {
		// Checks run in a fixed order and stop at the first failure. Name, ID number and phone are
		// written into mPassenger as they are read, so a later failure still leaves them updated.
		String sTips = null;
		String name, idNumber, phoneNum;
		// 名字是否合法
		name = mViewList.mEditName.getText().toString();
		// Whitespace-only names are rejected here. nameVerification returning 0 accepts the
		// trimmed name; any other result returns false with no toast from this method.
		if (TextUtils.isEmpty(name) || TextUtils.isEmpty(name.trim())) {
			// 姓名不能为空
			ToastUtil.showMessage(getApplicationContext(), getResources()
					.getString(R.string.book_add_passengers_name_not_null));
			return false;
		} else if (StringUtils.nameVerification(mContext, name) == 0)// 名字校验
			mPassenger.name = name.trim();
		else
			return false;
		// 证件号是否合法
		idNumber = mViewList.mEditIdNumber.getText().toString();
		// Stored trimmed before the emptiness check, so an empty value is written even when
		// validation fails.
		mPassenger.idNumber = idNumber.trim();
		if (TextUtils.isEmpty(idNumber) || TextUtils.isEmpty(idNumber.trim())) {
			// 证件号不能为空
			ToastUtil.showMessage(getApplicationContext(), getResources()
					.getString(R.string.book_add_passengers_id_not_null));
			return false;
		}
		// 手机号 验证
		phoneNum = mViewList.mEditPhoneNumber.getText().toString();
		// Phone is optional: an empty value passes, and anything else must satisfy
		// PhoneUtils.isMobileNo.
		mPassenger.phoneNo = phoneNum;
		if (!TextUtils.isEmpty(phoneNum) && !PhoneUtils.isMobileNo(phoneNum)) {
			ToastUtil.showMessage(getApplicationContext(), getResources()
					.getString(R.string.feedback_phone_num_error));
			return false;
		}
		// 儿童票需进一步校验
		if (mPassengerType.equalsIgnoreCase("1")) {
			// 编辑时不能选择儿童票
			if (mActionType == 1) {
				// A child passenger is rejected outright when editing, and the type label turns
				// red; updatePassengerTypeIdData resets it to black.
				sTips = getResources().getString(
						R.string.book_add_passengers_id_child_order_error);
				mViewList.mTextPassengerType.setTextColor(Color.RED);
				ToastUtil.showMessage(getApplicationContext(), sTips);
				return false;
			}
			// 儿童票必须为12足岁以下儿童
			sTips = getResources().getString(
					R.string.book_add_passengers_id_child_error);

			// ID types 1 and 7 call isAChild with second argument 0 and 1 respectively and limit
			// 12; other ID types skip the age check for children.
			if (mUserIdType == 1) {// 身份证
				if (!PassengerUtils.isAChild(mViewList.mEditIdNumber.getText()
						.toString(), 0, 12)) {
					ToastUtil.showMessage(getApplicationContext(), sTips);
					return false;
				}
			} else if (mUserIdType == 7) {// 证件号为出生日期
				if (!PassengerUtils.isAChild(mViewList.mEditIdNumber.getText()
						.toString(), 1, 12)) {
					ToastUtil.showMessage(getApplicationContext(), sTips);
					return false;
				}
				// 儿童票不能婴儿
				if (PassengerUtils.isAChild(mViewList.mEditIdNumber.getText()
						.toString(), 1, 0)) {
					sTips = getResources().getString(
							R.string.book_add_passengers_id_child_birth_error);
					ToastUtil.showMessage(getApplicationContext(), sTips);
					return false;
				}
			}
		} else { // 成人不支持证件类型7和8
			// Non-child passengers may not use ID type 7 or 8.
			if (mUserIdType == 7
					|| mUserIdType == 8) {
				sTips = getResources().getString(
						R.string.book_add_passengers_idtype__error);
				ToastUtil.showMessage(getApplicationContext(), sTips);
				return false;
			}
		}
		// Only ID type 1 gets a format check. Code 0 passes, 1 and 2 each get a specific message,
		// and 3 to 5 share one. Any other code falls through to the toast with whatever sTips
		// holds and returns false.
		if (mUserIdType == 1) { // 身份证
			int nRst = CheckCetiType.checkCertiCode(idNumber.trim());
			switch (nRst) {
			case 0:
				return true;
			case 1:
				sTips = getResources().getString(
						R.string.book_add_passengers_id_lenth_error);
				break;
			case 2:
				sTips = getResources().getString(
						R.string.book_add_passengers_id_format_error);
				break;
			case 3:
			case 4:
			case 5:
				sTips = getResources().getString(
						R.string.book_add_passengers_id_error);
				break;
			default:
				break;
			}
			ToastUtil.showMessage(getApplicationContext(), sTips);
			return false;
		}

		// Every ID type other than 1 passes once the checks above pass.
		return true;
	}

	// 显示保险选择dialog
	void showInsuranceChoiceDialog() {
		// isselect is written on the entries of the app-wide list, so the flags stay set after the
		// dialog closes. An entry is marked when its KeyID equals the passenger's. With no current
		// insurance, the entry whose KeyID is "0" is marked and every other entry is cleared.
		if (Na517App.mRailwayInsuranceList != null
				&& Na517App.mRailwayInsuranceList.size() > 0) {
			int size = Na517App.mRailwayInsuranceList.size();
			if (mPassenger.Insurance != null)
				for (int i = 0; i < size; i++) {
					if (Na517App.mRailwayInsuranceList.get(i).KeyID
							.equals(mPassenger.Insurance.KeyID)) {
						Na517App.mRailwayInsuranceList.get(i).isselect = 1;
					} else {
						Na517App.mRailwayInsuranceList.get(i).isselect = 0;
					}
				}
			else
				for (int i = 0; i < size; i++)
					Na517App.mRailwayInsuranceList.get(i).isselect = "0".equals(Na517App.mRailwayInsuranceList.get(i).KeyID) ? 1 : 0;
			// The view receives the shared list itself, so it shows the isselect flags set just
			// above.
			RailwayInsuranceTypeView tipView = new RailwayInsuranceTypeView(
					mContext, Na517App.mRailwayInsuranceList);
			tipView.setmOnDialogDismissListener(new RailwayInsuranceTypeView.OnDialogDismissListener() {
				@Override
				public void onDialogDismiss(Insurance ins, int position) {
					// KeyID "0" sets InsurNum 0 and anything else sets 1. The KeyID then goes to
					// updateInsuranceNote, which shows the queue note for "0" and the VIP note
					// otherwise.
					if (mDialog != null) {
						mPassenger.Insurance = ins;
						if ("0".equals(ins.KeyID)) {
							mPassenger.InsurNum = 0;
						} else {
							mPassenger.InsurNum = 1;
						}
						updateInsuranceNote(ins.KeyID);
						mViewList.mTextInsuranceNameTv.setText(ins.ProductName);
						mViewList.mInsuranceRemarkTv.setText(ins.Remark);
						mDialog.dismiss();
					}
				}

				@Override
				public void onCancelListener() {
					// 取消保险
					mDialog.dismiss();
				}
			});
			// mDialog is assigned here, before show, so it is non-null by the time either callback
			// can run.
			mDialog = new Dialog(mContext, R.style.ProgressDialog);
			mDialog.setContentView(tipView);
			mDialog.show();
		} else {
			// A null or empty insurance list shows only an alert, and the passenger's insurance is
			// left unchanged.
			DialogUtils.showAlertString(mContext, R.string.hint, "暂时不能购买火车票保险");
		}
	}

	// 更新证件类型
	void updateUserTypeIdData() {
		mViewList.mTextUserId.setText(Passenger.getIdTypeResId(mUserIdType));
	}

	// 更新乘客类型
	void updatePassengerTypeIdData(int index) {
		// Resets the red colour that checkInputData may have set. Index 0 stores "0" and index 1
		// stores "1"; any other index changes only the colour.
		mViewList.mTextPassengerType.setTextColor(Color.BLACK);
		switch (index) {
		case 0: {
			mViewList.mTextPassengerType.setText(Passenger
					.getPTypeResId("0"));
			mPassengerType = "0";
		}
			break;
		case 1: {
			mViewList.mTextPassengerType.setText(Passenger
					.getPTypeResId("1"));
			mPassengerType = "1";
		}
			break;
		default:
			break;
		}
	}

	// 选择证件类型dialog
	void showUserTypeChoiceDialog() {
		LogUtils.e("ljz", "showUserTypeChoiceDialog start");
		Resources res = mContext.getResources();
		// A child passenger is offered a single option, which maps to ID type 1.
		// getIdTypeS(mUserIdType) picks the initially checked position.
		if (mPassengerType.equalsIgnoreCase("1")) {
			String[] mLocationList = new String[] { res
					.getString(R.string.book_passenger_id_card) };
			DialogUtils.showSingleChoiceDialogNoButton(
					RailwayAddUpdatePassengerActivity.this, res
							.getString(R.string.book_passenger_id_choice),
					getIdTypeS(mUserIdType), mLocationList,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							mUserIdType = which + 1;
							// 如果不是身份证，则保险hint值为不享受VIP服务
							if (mUserIdType != 1) {
								// Any ID type other than 1 clears the insurance to mIns and hides
								// the note, matching the save check that refuses insurance for
								// other ID types.
								mViewList.mTextInsuranceNameTv.setText("无");
								mViewList.mInsuranceRemarkTv.setText("不享受VIP服务");
								updateInsuranceNote("dismiss");
								mPassenger.Insurance = mIns;
							} else {
								// 保险列表里是否包含"铁保通"保险
								if (Na517App.mRailwayInsuranceList.size() > 1) {
									mViewList.mTextInsuranceNameTv
											.setText(Na517App.mRailwayInsuranceList
													.get(1).ProductName);
									mViewList.mInsuranceRemarkTv
											.setText(Na517App.mRailwayInsuranceList
													.get(1).Remark);
									// This string is neither "0" nor "dismiss", so
									// updateInsuranceNote shows the VIP note.
									updateInsuranceNote("身份证");
									mPassenger.Insurance = Na517App.mRailwayInsuranceList
											.get(1);
								} else {
									mViewList.mTextInsuranceNameTv.setText("无");
									mViewList.mInsuranceRemarkTv
											.setText("不享受VIP服务");
									updateInsuranceNote("0");
									mPassenger.Insurance = mIns;
								}
							}
							updateUserTypeIdData();// 刷新选择项
							dialog.dismiss();
						}
					});
		} else {
			// Four options are listed; getRailwayType turns the current ID type into the checked
			// position.
			String[] mLocationList = new String[] {
					res.getString(R.string.book_passenger_id_card),
					res.getString(R.string.book_passenger_id_passport),
					res.getString(R.string.book_passenger_id_taiwan),
					res.getString(R.string.book_passenger_id_hk_mac) };

			// 单选对话框
			DialogUtils.showSingleChoiceDialogNoButton(
					RailwayAddUpdatePassengerActivity.this, res
							.getString(R.string.book_passenger_id_choice),
					getRailwayType(mUserIdType), mLocationList,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// List positions map to ID type codes: 0 to 1, 1 to 2, 2 to 5 and 3 to
							// 9. getRailwayType is the inverse.
							if (which < 2) {
								mUserIdType = which + 1;
							} else if (which == 2) {
								mUserIdType = which + 3;
							} else if (which == 3) {
								mUserIdType = which + 6;
							}
							// 如果不是身份证，则保险hint值为不享受VIP服务
							if (mUserIdType != 1) {
								mViewList.mTextInsuranceNameTv.setText("无");
								mViewList.mInsuranceRemarkTv.setText("不享受VIP服务");
								updateInsuranceNote("dismiss");
								mPassenger.Insurance = mIns;
							} else {
								// 保险列表里是否包含"铁保通"保险
								if (Na517App.mRailwayInsuranceList.size() > 1) {
									mViewList.mTextInsuranceNameTv
											.setText(Na517App.mRailwayInsuranceList
													.get(1).ProductName);
									mViewList.mInsuranceRemarkTv
											.setText(Na517App.mRailwayInsuranceList
													.get(1).Remark);
									updateInsuranceNote("身份证");
									mPassenger.Insurance = Na517App.mRailwayInsuranceList
											.get(1);
								} else {
									mViewList.mTextInsuranceNameTv.setText("无");
									mViewList.mInsuranceRemarkTv
											.setText("不享受VIP服务");
									updateInsuranceNote("0");
									mPassenger.Insurance = mIns;
								}
							}
							updateUserTypeIdData();// 刷新选择项
							dialog.dismiss();
						}
					});
		}
	}

	// 选择乘客类型dialog
	void showPassengerTypeChoiceDialog() {
		Resources res = mContext.getResources();
		// Only the adult option is listed. The checked position is 0 for type "0" and 1 otherwise.
		// A non-numeric mPassengerType makes parseInt throw, and the click handler's catch reports
		// it.
		String[] mPassengerTypeList = new String[] { res
				.getString(R.string.book_passenger_user_type_adult) };
		DialogUtils
				.showSingleChoiceDialogNoButton(
						RailwayAddUpdatePassengerActivity.this,
						res.getString(R.string.book_passenger_user_type_choice),
						Integer.parseInt(mPassengerType) == 0 ? 0 : 1,
						mPassengerTypeList, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								updatePassengerTypeIdData(which);
								dialog.dismiss();
							}
						});
	}

	/**
	 * 检测乘客是否已存在
	 * 
	 * @return
	 */
	boolean checkPassgenerIsExist() {
		// Linear scan using Passenger.equals; a null or empty list counts as no duplicate.
		if (mListPassgenerDatas != null && mListPassgenerDatas.size() > 0) {
			for (int i = 0; i < mListPassgenerDatas.size(); i++) {
				if (mListPassgenerDatas.get(i).equals(mPassenger))
					return true;
			}
		}
		return false;
	}

	/**
	 * 同步乘客信息到服务器
	 */
	void updatePassengerForNet(Passenger passenger) {
		try {
			// Nothing is sent unless a user is logged in; in edit mode, a passenger with an empty
			// keyId is also skipped.
			if (ConfigUtils.isUserLogin(mContext)) {
				// update type: 2（新添加）；3（编辑后的修改）
				if (StringUtils.isEmpty(passenger.keyId)
						&& mActionType == 1)
					return;

				// The payload holds a one-element FrequentTravellerList plus LastModifyTime and
				// UserName. The passenger is serialised with fastjson and parsed back into
				// org.json so it can be nested.
				JSONObject json = new JSONObject();
				JSONArray jsonArray = new JSONArray();
				json.put("FrequentTravellerList", jsonArray);
				json.put("LastModifyTime", TimeUtil.getTime());
				json.put("UserName", ConfigUtils.getUserName(mContext));
				JSONObject object = new JSONObject(JSON.toJSONString(passenger));
				jsonArray.put(object);
				// All three callbacks are empty, so nothing here reacts to the server's answer.
				StringRequest.start(mContext, json.toString(),
						"AddOrUpdatePassengers", new ResponseCallback() {
							@Override
							public void onSuccess(String jsonResult) {
							}

							@Override
							public void onLoading(Dialog dialog) {
							}

							@Override
							public void onError(NAError error) {
							}
						});
			}
		} catch (JSONException e) {
			// Only JSONException is caught here; anything else propagates to the caller's catch.
			TotalUsaAgent.onException(mContext, e);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK results are handled: code 0 comes from the contact picker and code 1000
		// from the date picker.
		if (resultCode == RESULT_OK) {
			// 读取通讯录内容
			if (requestCode == 0) {
				try {
					ContentResolver reContentResolverol = getContentResolver();
					Uri contactData = data.getData();
					String userName = null;
					String userNumber = "";

					// Reads the display name and _ID from the picked contact row, then queries the
					// phone rows for that contact id.
					@SuppressWarnings("deprecation")
					Cursor cursor = managedQuery(contactData, null, null, null,
							null);
					cursor.moveToFirst();
					userName = cursor.getString(cursor
							.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME));
					String contactId = cursor.getString(cursor
							.getColumnIndex(ContactsContract.Contacts._ID));
					Cursor phone = reContentResolverol.query(
							ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
							null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID
									+ " = ?", new String[] { contactId }, null);
					try {
						// When the contact has several numbers, the last row read wins; with no
						// numbers the phone field becomes empty.
						while (phone.moveToNext()) {
							userNumber = phone
									.getString(phone
											.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
						}
					} finally {
						// The phone cursor is closed in finally, so it is released even when
						// reading a row throws.
						phone.close();
					}
					// 同步通信录联系人
					mViewList.mEditName.setText(userName.replace(" ", ""));
					// Spaces are removed from both the name and the number; a null name throws and
					// ends in the hint toast below.
					mViewList.mEditPhoneNumber
							.setText(userNumber.replace(" ", ""));
				} catch (Exception e) {
					// Any failure in this block, including a denied contacts permission, shows the
					// same hint to enter the data by hand.
					ToastUtil.showMessage(mContext,
							"请设置通讯录读取权限或者手动输入");
					e.printStackTrace();
				}
			}
			// 获取设置之后的日期数据
			if (requestCode == 1000) {
				try {
					// The picker returns year, month and day as strings; a missing or non-numeric
					// value lands in the catch.
					mYear = Integer.parseInt(data.getStringExtra("year"));
					mMonth = Integer.parseInt(data.getStringExtra("month"));
					mDay = Integer.parseInt(data.getStringExtra("day"));
					// The month is shown plus one, so a month extra of 4 appears as 5, and no zero
					// padding is added.
					mViewList.mEditIdNumber.setText(new StringBuilder()
							.append(mYear).append("-").append(mMonth + 1)
							.append("-").append(mDay));
					String id = "2014-05-21";
					int nowYear = Integer.parseInt(id.substring(0,
							id.indexOf("-")));
					int nowMonth = Integer.parseInt(id.substring(
							id.indexOf("-") + 1, id.lastIndexOf("-")));
					int nowDay = Integer.parseInt(id.substring(id
							.lastIndexOf("-") + 1));
					LogUtils.e("HY", nowYear + " _ " + nowMonth + " _ " + nowDay);
				} catch (Exception e) {
					ToastUtil.showMessage(mContext, "设置时间失败");
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Plain holder for the widgets bound in initView.
	 */
	class AddUpdatePassengerView {
		RelativeLayout mInsuranceLayout, mLayoutUserType,
				mLayoutPassengerType;
		TextView mInsuranceRemarkTv, mTextInsuranceNameTv, mTextUserId,// 证件类型
				mTextPassengerType,// 乘客的类型
				mTextInsuranceNote, mTextInsuranceNoteTitle;

		EditText mEditIdNumber, mEditName, mEditPhoneNumber;
		ImageView mIvAddressBook;
		Button mBtnSave;
	}

	/**
	 * Single click handler for every clickable view; exceptions from any branch are reported
	 * through TotalUsaAgent.onException.
	 */
	class OnclickListenr implements View.OnClickListener {

		@Override
		public void onClick(View view) {
			try {
				switch (view.getId()) {
				case R.id.address_book_iv:// 进入通信录
					getNameFromePhone();
					break;
				case R.id.add_passenger_layout_passengertype: {
					showPassengerTypeChoiceDialog();
				}
					break;
				case R.id.book_add_passenger_layout_usertype: {
					showUserTypeChoiceDialog();
				}
					break;
				case R.id.addpass_edit_id_num:// 进入设置时间页面
					// Only ID type 7 takes a picked date as the ID number; for other types a click
					// does nothing here.
					if (mUserIdType == 7) {// 该证件类型需要选择日期
						Intent intent = new Intent();
						intent.setClass(RailwayAddUpdatePassengerActivity.this,
								DatePickerActivity.class);
						startActivityForResult(intent, 1000);
					}
					break;
				// 添加联系人：
				case R.id.addpass_btn_save:
					if (checkInputData()) {
						// Insurance with a KeyID other than "0" is refused unless the ID type is
						// 1.
						if (mPassenger.Insurance != null
								&& mUserIdType != 1
								&& !mPassenger.Insurance.KeyID.equals("0")) {
							ToastUtil.showMessage(mContext, "购买火车票保险暂时只支持身份证");
						} else {
							// The working passenger type and ID type are written back only now,
							// after validation has passed.
							mPassenger.pType = mPassengerType;  // 用户类型
							mPassenger.idType = mUserIdType;  // 证件类型
							mPassenger.selected = true;
							mPassenger.phoneNo = mViewList.mEditPhoneNumber
									.getText().toString();
							// 如果未选择保险，并且保险列表非空，则自动
							// 在保险种类中选择列表中的第一项

							if (Na517App.mRailwayInsuranceList.size() != 0
									&& mPassenger.Insurance == null) {
								mPassenger.Insurance = Na517App.mRailwayInsuranceList.get(0);
							}
							// The database helper is created on the first save and reused
							// afterwards.
							if (mPassengerDatabase == null)
								mPassengerDatabase = new PassengerDatabaseImpl(
										mContext);
							// Proceeds when editing and mPassenger equals mOldPassengers by
							// Passenger.equals, or when no equal passenger is in the list;
							// otherwise the repeat warning is shown.
							if ((mActionType == 1 && mPassenger
									.equals(mOldPassengers))
									|| !checkPassgenerIsExist()) {
								if (mListPassgenerDatas == null)
									mListPassgenerDatas = new ArrayList<Passenger>();
								// 类型4和6不加入列表
								if (mActionType != 4
										&& mActionType != 6) {
									mPassenger.insertTime = "insert";// 标记为新添加的乘客
									mListPassgenerDatas.add(mPassenger);

								}
								Intent mIntent = new Intent();
								// 统计：保存乘客
								TotalUsaAgent.onClick(mContext, "34", null);
								// Add mode syncs to the server, with dataType 2, only passengers
								// not already in the local database, then opens the choice screen
								// with the whole list.
								if (mActionType == 2) {
									if (!mPassengerDatabase
											.isPassengerExist(mPassenger)) {
										mPassenger.dataType = 2;
										updatePassengerForNet(mPassenger);
									}
									mIntent.putExtra("passengerLists",
											mListPassgenerDatas);
									mIntent.setClass(mContext,
													RailwayChoicePassengersActivity.class);
									startActivity(mIntent);
								} else if (mActionType == 1) {
									// 如果是编辑进入，跳转到RailwayCreateOrderActivity
									mPassenger.dataType = 3;
									// Edit mode marks dataType 3 and syncs, then hands both the
									// old and the new passenger to the order screen.
									updatePassengerForNet(mPassenger);
									mIntent.setClass(mContext,
											RailwayCreateOrderActivity.class);
									mIntent.putExtra("index", mOldPassengers); // 编辑前数据
									mIntent.putExtra("passengers", mPassenger); // 编辑后数据
									mIntent.putExtra("EntrTye", 1);
									startActivity(mIntent);
								}
								// The screen finishes for every action type once the duplicate
								// check passes.
								finish();
							} else {
								ToastUtil.showMessage(mContext,
										R.string.book_passenger_error_repeat);
							}
						}
					}
					break;
				case R.id.addpass_layout_insurance:// 选择保险
					// The insurance dialog opens only for ID type 1; every other type gets the
					// same refusal message as the save check.
					if (mUserIdType == 1)
					{
						showInsuranceChoiceDialog();
					} else {
						ToastUtil.showMessage(mContext, "购买火车票保险暂时只支持身份证");
					}
					break;
				default:
					break;
				}
			} catch (Exception e) {
				TotalUsaAgent.onException(mContext, e);
			}
		}

		// 从手机通信录获取名字
		private void getNameFromePhone() {
			try {
				// Request code 0 is matched in onActivityResult to read the picked contact.
				Intent mIntent = new Intent(Intent.ACTION_PICK,
						ContactsContract.Contacts.CONTENT_URI);
				startActivityForResult(mIntent, 0);
			} catch (Exception e) {
				ToastUtil.showMessage(mContext, "请设置通讯录读取权限或者手动输入");
				e.printStackTrace();
			}
		}

	}

	/**
	 * 证件号输入框获得焦点时，按证件类型打开日期选择页面
	 */
	@Override
	public void onFocusChange(View v, boolean isFocused) {
		// Fires only when focus is gained; the click handler runs the same check, and both paths
		// use request code 1000.
		if (mUserIdType == 7 && isFocused) {// 该证件类型需要选择日期
			Intent intent = new Intent();
			intent.setClass(RailwayAddUpdatePassengerActivity.this,
					DatePickerActivity.class);
			startActivityForResult(intent, 1000);
		}
	}

	void updateInsuranceNote(String arg) {
		// Both note views are made visible first so the text branches show; the "dismiss" branch
		// then hides them again.
		this.mViewList.mTextInsuranceNoteTitle.setVisibility(View.VISIBLE);
		this.mViewList.mTextInsuranceNote.setVisibility(View.VISIBLE);
		// personNum is a new random value from 100 to 199 on each call. The wait shown is a fifth
		// of it rounded up: 123 gives ceil(24.6), which is 25 minutes.
		int personNum = new Random().nextInt(100) + 100;
		// "0" shows the queue reminder. Any other value except "dismiss", such as "1111" or an
		// insurance KeyID, shows the VIP text.
		if ("0".equalsIgnoreCase(arg)) {
			this.mViewList.mTextInsuranceNoteTitle.setText("友情提醒:");
			this.mViewList.mTextInsuranceNote
					.setText(Html
							.fromHtml("前方排队人数:<font color=\"#DF0101\">"
									+ personNum
									+ "</font><br/>预计处理时间:<font color=\"#DF0101\">"
									+ (int) Math.ceil(personNum / 5.0)
									+ "分钟</font>后<br/>不享受人工服务<br/>不保证100%出票"));
			this.mViewList.mInsuranceRemarkTv.setTextColor(mContext
					.getResources().getColor(R.color.black));
		} else if ("dismiss".equalsIgnoreCase(arg)) {
			// Hiding leaves the remark colour as it was set by an earlier call.
			this.mViewList.mTextInsuranceNoteTitle.setVisibility(
					View.GONE);
			this.mViewList.mTextInsuranceNote.setVisibility(View.GONE);

		} else {
			this.mViewList.mTextInsuranceNoteTitle.setText("铁保通享受5大VIP服务：");
			this.mViewList.mTextInsuranceNote.setText(mContext.getResources()
					.getString(R.string.railway_in_tbt_contents));
			this.mViewList.mInsuranceRemarkTv.setTextColor(mContext
					.getResources().getColor(R.color.order_wait_pay));
		}
	}

	/**
	 * Maps an ID type code to the checked position of the child dialog. Codes below 6 give the
	 * code minus 1, so 1 gives 0 and 0 gives -1. Code 6 gives 7, 7 gives 5, 8 gives 6, and
	 * anything else gives 0.
	 */
	private int getIdTypeS(int x) {
		int mResult = 0;
		if (x < 6) {
			mResult = x - 1;
		}
		if (x == 6) {
			mResult = x + 1;
		}
		if (x == 7) {
			mResult = x - 2;
		}
		if (x == 8) {
			mResult = x - 2;
		}
		return mResult;
	}

	/**
	 * Inverse of the four-option mapping in showUserTypeChoiceDialog: 1 gives 0, 2 gives 1, 5
	 * gives 2 and 9 gives 3; any other code, such as 7, checks position 0.
	 */
	private int getRailwayType(int x) {
		int result = 0;
		if (x == 1 || x == 2) {
			result = x - 1;
		} else if (x == 5) {
			result = x - 3;
		} else if (x == 9) {
			result = x - 6;
		}
		return result;
	}
}
