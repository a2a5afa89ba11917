/*
 * Edits or creates one Passenger, with the mode chosen by the int extra "EntrTye". Modes 1 and 5
 * edit a passenger copied from the "index" extra, 4 adds a traveller without insurance, and any
 * other value adds a booking passenger with an insurance preselected. All input goes into the
 * working copy passenger, while idType and passengerType track the chosen document and adult or
 * child type. The click and choice listener classes are built with this activity as argument, and
 * the package-private final methods and fields are within their reach. Contact-book and
 * date-picker results come back through onActivityResult.
 */
package com.na517.flight;

import android.app.Dialog;
import android.content.ContentResolver;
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
import com.na517.api.ApiClient;
import com.na517.model.Insurance;
import com.na517.model.Passenger;
import com.na517.util.BirthdayUtils;
import com.na517.util.DebugLog;
import com.na517.util.DialogUtil;
import com.na517.util.IdCardUtils;
import com.na517.util.PriceUtils;
import com.na517.util.StringUtil;
import com.na517.util.TimeUtil;
import com.na517.util.ToastUtil;
import com.na517.util.UserInfoUtil;
import com.na517.util.helper.DataHelper;
import com.na517.view.InsuranceTypeView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddUpdatePassengerActivity extends BaseActivity implements View.OnFocusChangeListener {

	/**
	 * Read from "EntrTye"; defaults to 0 when missing, which takes the add-with-insurance path.
	 */
	int entryType;
	/**
	 * Passengers already chosen, checked by isDuplicatePassenger; replaced by the "passengerLists"
	 * extra, which can leave it null.
	 */
	ArrayList<Passenger> passengerList = new ArrayList<Passenger>();

	/**
	 * passenger is the working copy the form writes into; editingPassenger is the intent's object,
	 * whose fields are copied so edits leave it alone, except the Insurance object, which is
	 * shared by reference.
	 */
	Passenger passenger = new Passenger(), editingPassenger = null;
	PassengerViewHolder viewHolder;
	/**
	 * Starts at 1, the only value that gets the IdCardUtils check in validateInput and position 0
	 * in both ID type lists.
	 */
	int idType = 1;
	// "0"-成人,"1"-儿童
	String passengerType = "0";
	DataHelper dataHelper;
	TextView insuranceTip;

	/**
	 * ------------------------------------ 以下为响应Activity生命周期的部分
	 * ------------------------------------
	 */

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_passenger);
		// An exception in either step is reported and the partly built screen stays open.
		try {
			readIntentData();
			initViews();
		} catch (Exception e) {
			com.na517.uas.AnalyticsTracker.reportError(context, e);
		}
	}

	private void uploadPassenger(Passenger p) {
		try{
			if (UserInfoUtil.isLoggedIn(context)) {
				// Only logged-in users are sent, and in entry mode 1 only passengers that already
				// have a keyId.
				if (!StringUtil.isEmpty(p.keyId) || entryType != 1) {
					JSONObject request = new JSONObject();
					JSONArray arr = new JSONArray();
					// The array is put into the request before it is filled; the request holds
					// that same array object, so the passenger still appears in the output.
					request.put("FrequentTravellerList", arr);
					request.put("LastModifyTime", TimeUtil.getCurrentTime());
					request.put("UserName", UserInfoUtil.getUserName(context));
					// The Passenger is serialized with fastjson and parsed back into an org.json
					// object so it can sit in the org.json array.
					JSONObject temp = new JSONObject(JSON.toJSONString(p));
					arr.put(temp);
					ApiClient.request(context, request.toString(),
							"AddOrUpdatePassengers",
							new AddPassengerCallback(this));
				}

			}
		}catch(JSONException e){
			com.na517.uas.AnalyticsTracker.reportError(context, e);
		}

	}

	/**
	 * Sets the user type.
	 * 
	 * @param pass
	 *            the new user type
	 */
	private void setPassengerType(int pass) {
		// Values other than 0 or 1 only recolor the text and leave passengerType unchanged.
		viewHolder.passengerTypeText.setTextColor(Color.BLACK);

		switch (pass) {
		case 0:
			viewHolder.passengerTypeText.setText(Passenger.getPTypeResId("0"));
			passengerType = "0";
			break;
		case 1:
			viewHolder.passengerTypeText.setText(Passenger.getPTypeResId("1"));
			passengerType = "1";
			break;
		}
	}

	/**
	 * Map id type index.
	 * 
	 * @param idIndex
	 *            the id index
	 * @return the int
	 */
	private int mapIdTypeIndex(int idIndex) {
		// Turns an idType into its position in the eight-entry child list of showIdTypeDialog: 1
		// to 5 map to 0 to 4, 6 to 7, 7 to 5, 8 to 6, and anything above 8 to 0. For example
		// idType 7 gives 7 - 2 = 5, the birthday entry.
		return idIndex == 8 ? idIndex - 2 : idIndex == 7 ? idIndex - 2
				: idIndex == 6 ? idIndex + 1 : idIndex < 6 ? idIndex - 1 : 0;
	}

	/**
	 * Reads the intent data.
	 */
	private void readIntentData() {
		Intent intent = getIntent();
		// Unchecked cast; a missing extra leaves the list null.
		passengerList = (ArrayList<Passenger>) intent
				.getSerializableExtra("passengerLists");
		entryType = intent.getIntExtra("EntrTye", 0);
		if (entryType == 1 || entryType == 5) {
			editingPassenger = (Passenger) intent.getSerializableExtra("index");
			// Fields are copied one by one, so a field added to Passenger needs its own line here
			// to survive editing.
			if (editingPassenger != null) {
				passenger.gender = editingPassenger.gender;
				passenger.idNumber = editingPassenger.idNumber;
				passenger.InsurNum = editingPassenger.InsurNum;
				passenger.idType = editingPassenger.idType;
				passenger.name = editingPassenger.name;
				passenger.pType = editingPassenger.pType;
				passenger.ticketNum = editingPassenger.ticketNum;
				passenger.index = editingPassenger.index;
				passenger.keyId = editingPassenger.keyId;
				passenger.phoneNo = editingPassenger.phoneNo;
				passenger.Insurance = editingPassenger.Insurance;
			}
		} else {
			// With the default-insurance setting on and more than one insurance known, the second
			// entry of the app-wide list is chosen.
			if(PriceUtils.isDefaultInsuranceOn(context) && Na517App.insuranceList.size() > 1){
				passenger.Insurance = Na517App.insuranceList.get(1);
			}else{
				String lastInsuranceID = UserInfoUtil.getLastInsuranceId(context);
				// The last used insurance is looked up by KeyID; the loop has no break, so the
				// last match wins, and with no match passenger.Insurance keeps what the new
				// Passenger held.
				if(!"".equals(lastInsuranceID)){
					int len = Na517App.insuranceList.size();
					for(int i = 0; i < len; i++){
						if(lastInsuranceID.equals(Na517App.insuranceList.get(i).KeyID)){
							passenger.Insurance = Na517App.insuranceList.get(i);
						}
					}
				}else{
					// No remembered insurance means an explicit KeyID of "0", which initViews
					// shows as none bought.
					passenger.Insurance = new Insurance();
					passenger.Insurance.KeyID = "0";
				}
			}
		}
	}

	/**
	 * Inits the views.
	 */
	private void initViews() {
		viewHolder = new PassengerViewHolder(this);

		viewHolder.insuranceLayout = (RelativeLayout) this
				.findViewById(R.id.addpass_layout_insurance);
		insuranceTip = ((TextView) findViewById(R.id.addpass_insurance_tip));
		viewHolder.insuranceNumText = (TextView) this
				.findViewById(R.id.addpass_text_insurance_num);
		viewHolder.userTypeLayout = (RelativeLayout) this
				.findViewById(R.id.book_add_passenger_layout_usertype);
		viewHolder.passengerTypeLayout = (RelativeLayout) this
				.findViewById(R.id.add_passenger_layout_passengertype);
		viewHolder.saveButton = (Button) this.findViewById(R.id.addpass_btn_save);
		viewHolder.idTypeText = (TextView) this
				.findViewById(R.id.book_add_passenger_text_id);
		viewHolder.passengerTypeText = (TextView) this
				.findViewById(R.id.add_passenger_text_id);
		viewHolder.nameEdit = (EditText) this.findViewById(R.id.addpass_edit_name);
		viewHolder.idNumberEdit = (EditText) this
				.findViewById(R.id.addpass_edit_id_num);
		viewHolder.frequentNoteText = (TextView) this.findViewById(R.id.addtofrequent_note_tv);
		viewHolder.phoneEdit = (EditText) this.findViewById(R.id.telno_edit_id_num);
		viewHolder.addressBookImage = (ImageView) this.findViewById(R.id.address_book_iv);

		// Default texts for no insurance, replaced below when the passenger carries one.
		viewHolder.insuranceNumText.setText("0份");//保险
		insuranceTip.setText("少赚￥16元");

		if (passenger.Insurance != null) {
			// Cashback is RealPrice minus BuyerPrice, so RealPrice 30 with BuyerPrice 25 shows 5
			// in the tip, while the count field shows the full 30.
			String temp = PriceUtils.formatPrice(passenger.Insurance.RealPrice - passenger.Insurance.BuyerPrice + "");
			if(passenger.Insurance.KeyID == null){
				viewHolder.insuranceNumText.setText("0份");//保险
				insuranceTip.setText("少赚￥16元");
			}
			else if ("0".equals(passenger.Insurance.KeyID)) {
				// 不购买保险
				viewHolder.insuranceNumText.setText("0份");//保险
				insuranceTip.setText("少赚￥16元");
			} else {
				// 购买了保险，显示保险价格
				viewHolder.insuranceNumText.setText("￥"+PriceUtils.formatPrice(passenger.Insurance.RealPrice+""));
				insuranceTip.setText(Html.fromHtml("<font color=\"#FFD18C\">额外返现￥</font>" + "<font color=\"#FFD18C\">"+temp+"</font><font color=\"#FFD18C\">元</font>"));
			}
		}

		// One listener object holding this activity handles clicks on all six views; the ID field
		// also reports focus changes here, for the date picker.
		PassengerClickListener clickListener = new PassengerClickListener(this);
		viewHolder.passengerTypeLayout.setOnClickListener(clickListener);
		viewHolder.idNumberEdit.setOnClickListener(clickListener);
		viewHolder.idNumberEdit.setOnFocusChangeListener(this);
		viewHolder.saveButton.setOnClickListener(clickListener);
		viewHolder.userTypeLayout.setOnClickListener(clickListener);
		viewHolder.addressBookImage.setOnClickListener(clickListener);
		viewHolder.insuranceLayout.setOnClickListener(clickListener);

		// 更新旅客
		if (entryType == 1 || entryType == 5) {
			if (entryType == 5) {
				// 更新常旅客信息界面
				setTitleText(R.string.update_passengers_title_update);
				viewHolder.insuranceLayout.setVisibility(View.GONE);
				viewHolder.frequentNoteText.setVisibility(View.GONE);
			} else
				// 其它情况
				setTitleText(R.string.book_add_passengers_title_update);
			viewHolder.saveButton.setText(R.string.finish);
			// Edit modes fill the form from the working copy and take idType and passengerType
			// from it, so the dialogs open on the stored choices.
			viewHolder.nameEdit.setText(passenger.name);
			viewHolder.idNumberEdit.setText(passenger.idNumber);
			idType = passenger.idType;
			passengerType = passenger.pType;
			viewHolder.phoneEdit.setText(passenger.phoneNo);
			viewHolder.idTypeText.setText(Passenger.getIdTypeResId(idType));
			viewHolder.passengerTypeText.setText(Passenger.getPTypeResId(passengerType));
		} else if (entryType == 4) {
			// Mode 4 adds a traveller, so the insurance row and the frequent-traveller note are
			// hidden.
			setTitleText(R.string.usercenter_traveller_add);
			viewHolder.frequentNoteText.setVisibility(View.GONE);
			viewHolder.insuranceLayout.setVisibility(View.GONE);
		} else {
			// Any other mode adds a booking passenger; this insurance display repeats the block
			// above but prints the cashback without formatPrice.
			setTitleText(R.string.book_add_passengers_title_add);
			viewHolder.frequentNoteText.setVisibility(View.VISIBLE);
			if (passenger.Insurance != null) {
				if ("0".equals(passenger.Insurance.KeyID)) {
					// 不购买保险
					viewHolder.insuranceNumText.setText("0份");//保险
					insuranceTip.setText("少赚￥16元");
				} else {
					// 购买了保险，显示保险价格
					viewHolder.insuranceNumText.setText("￥"+ PriceUtils.formatPrice(passenger.Insurance.RealPrice+""));
					String temp = passenger.Insurance.RealPrice - passenger.Insurance.BuyerPrice + "";
					insuranceTip.setText(Html.fromHtml("<font color=\"#FFD18C\">额外返现￥</font>" + "<font color=\"#FFD18C\">"+temp+"</font><font color=\"#FFD18C\">元</font>"));
				}
			}
		}
		// Runs last so a logged-out user never sees the frequent-traveller note, whatever the mode
		// set.
		if (!UserInfoUtil.isLoggedIn(context)) {
			viewHolder.frequentNoteText.setVisibility(View.GONE);
		}
	}

	/**
	 * 检查输入框
	 * 
	 * @return true, if successful
	 */
	final boolean validateInput() {
		// Checks stop at the first failure, and each failure shows one toast, except a nonzero
		// checkName result, which returns false with no toast from here.
		boolean valid = true;
		// check name
		String name = viewHolder.nameEdit.getText().toString();
		if (TextUtils.isEmpty(name) || TextUtils.isEmpty(name.trim())) {
			valid = false;
			// 姓名不能为空
			ToastUtil.show(getApplicationContext(),
					getResources().getString(R.string.book_add_passengers_name_not_null));
		} else if (StringUtil.checkName(context, name) != 0) {
			valid = false;
		} else {
			// The trimmed name and ID number are written into passenger before the remaining
			// checks, so they stay there even when validation fails.
			passenger.name = name.trim();
			// check id number
			String id = viewHolder.idNumberEdit.getText().toString();
			passenger.idNumber = id.trim();
			if (TextUtils.isEmpty(id) || TextUtils.isEmpty(id.trim())) {
				valid = false;
				// 证件号码不能为空
				ToastUtil.show(getApplicationContext(), getResources()
						.getString(R.string.book_add_passengers_id_not_null));
			} else {
				String msg = null;
				// childType
				if (passengerType.equalsIgnoreCase("1")) {
					// A child can't be entered in entry mode 1.
					if (entryType == 1) {
						msg = getResources()
								.getString(
										R.string.book_add_passengers_id_child_order_error);
						viewHolder.passengerTypeText.setTextColor(Color.RED);
						ToastUtil.show(getApplicationContext(), msg);
						return false;
					}
					msg = getResources().getString(
							R.string.book_add_passengers_id_child_error);
					// For an ID card the number must pass isYoungerThan with (0, 12); for idType 7
					// the text must pass (1, 12) and must not pass (1, 0). Other document types
					// skip the age check.
					if (idType == 1) {
						if (!BirthdayUtils.isYoungerThan(viewHolder.idNumberEdit.getText()
								.toString(), 0, 12)) {
							ToastUtil.show(getApplicationContext(), msg);
							return false;
						}
					} else if (idType == 7) {
						if (!BirthdayUtils.isYoungerThan(viewHolder.idNumberEdit.getText()
								.toString(), 1, 12)) {
							ToastUtil.show(getApplicationContext(), msg);
							return false;
						} else if (BirthdayUtils.isYoungerThan(viewHolder.idNumberEdit.getText()
								.toString(), 1, 0)) {
							msg = getResources()
									.getString(
											R.string.book_add_passengers_id_child_birth_error);
							ToastUtil.show(getApplicationContext(), msg);
							return false;
						}
					}
				} else {
					// Adults can't use idType 7 or 8, and an ID card that passes the same (0, 12)
					// check used for children is refused for an adult.
					if (idType == 7 || idType == 8) {
						msg = getResources().getString(
								R.string.book_add_passengers_idtype__error);
						ToastUtil.show(getApplicationContext(), msg);
						return false;
					} else if (idType == 1
							&& BirthdayUtils.isYoungerThan(viewHolder.idNumberEdit.getText()
									.toString(), 0, 12)) {
						// 成人且证件为身份证，并满足小于12岁
						msg = getResources().getString(
								R.string.book_add_passengers_ptype__error);
						ToastUtil.show(getApplicationContext(), msg);
						return false;
					}
				}
				
				// Only ID cards get a format check: a result of 0 returns true at once, 1 to 5
				// pick a message, and any other code keeps the message set earlier. Other document
				// types pass once the checks above hold.
				if (idType == 1) {
					// 验证身份证号码
					switch (IdCardUtils.checkIdCard(id)) {
					case 0:
						return true;
					case 1:
						msg = getResources().getString(
								R.string.book_add_passengers_id_lenth_error);
						break;
					case 2:
						msg = getResources().getString(
								R.string.book_add_passengers_id_format_error);
						break;
					case 3:
					case 4:
					case 5:
						msg = getResources().getString(
								R.string.book_add_passengers_id_error);
						break;
					default:
						break;
					}
					valid = false;
					ToastUtil.show(getApplicationContext(), msg);
				}
			}
		}

		return valid;
	}

	Dialog insuranceDialog;

	/**
	 * Show insurance dialog.
	 */
	final void showInsuranceDialog() {
		// An empty app-wide insurance list means nothing can be offered, so only a message is
		// shown.
		if (Na517App.insuranceList.size() == 0) {
			// 暂没有保险信息
			DialogUtil.showMessage(context, "暂不支持购买保险");
			return;
		}
		InsuranceTypeView dialog = new InsuranceTypeView(context);
		int len = Na517App.insuranceList.size();
		//标记选中项
		if(passenger.Insurance != null){
			// Selection flags live on the shared Na517App.insuranceList entries, so they are reset
			// on every opening; each entry needs a non-null KeyID for this equals call.
			for (int i = 0; i < len; i++) {
				if(Na517App.insuranceList.get(i).KeyID.equals(passenger.Insurance.KeyID)){
					Na517App.insuranceList.get(i).isselect = 1;
				}else{
					Na517App.insuranceList.get(i).isselect = 0;
				}
			}
		}else{
			// Every entry is cleared when no insurance is chosen.
			for (int i = 0; i < len; i++) {
				Na517App.insuranceList.get(i).isselect = 0;
			}
		}
		dialog.setmOnDialogDismissListener(new InsuranceDialogDismissListener(
				this));
		// Kept in a field so the dialog can still be reached after show returns.
		insuranceDialog = new Dialog(context, R.style.ProgressDialog);
		insuranceDialog.setContentView(dialog);
		insuranceDialog.show();
	}

	/**
	 * Refresh id type.
	 */
	final void refreshIdType() {
		viewHolder.idTypeText.setText(Passenger.getIdTypeResId(idType));
	}

	/**
	 * Show id type dialog.
	 */
	final void showIdTypeDialog() {
		DebugLog.d("wmt", "showUserTypeChoiceDialog start");
		Resources res = context.getResources();
		// The child list has eight entries and needs mapIdTypeIndex for its checked position; the
		// adult list has six in the order of idType 1 to 6, so idType - 1 is the position. Each
		// list has its own listener because a position names a different idType in each: position
		// 5 is the birthday entry for children but the other entry for adults.
		if (passengerType.equalsIgnoreCase("1")) {
			String[] idTypeNames = new String[] {
					res.getString(R.string.book_passenger_id_card),
					res.getString(R.string.book_passenger_id_passport),
					res.getString(R.string.book_passenger_id_officers),
					res.getString(R.string.book_passenger_id_soldiers),
					res.getString(R.string.book_passenger_id_taiwan),
					res.getString(R.string.book_passenger_id_birthday),
					res.getString(R.string.book_passenger_id_student),
					res.getString(R.string.book_passenger_id_other) };
			DialogUtil.showSingleChoice(this,
					res.getString(R.string.book_passenger_id_choice),
					mapIdTypeIndex(idType),
					idTypeNames,
					new IdTypeChoiceListener(this));
		} else {
			String[] idTypeNames = new String[] {
					res.getString(R.string.book_passenger_id_card),
					res.getString(R.string.book_passenger_id_passport),
					res.getString(R.string.book_passenger_id_officers),
					res.getString(R.string.book_passenger_id_soldiers),
					res.getString(R.string.book_passenger_id_taiwan),
					res.getString(R.string.book_passenger_id_other) };
			DialogUtil.showSingleChoice(this,
					res.getString(R.string.book_passenger_id_choice),
					idType - 1,
					idTypeNames,
					new PassengerIdTypeChoiceListener(this));
		}

	}

	/**
	 * Show user type dialog.
	 */
	final void showUserTypeDialog() {
		Resources res = context.getResources();
		// Booking mode 2 offers only the adult type.
		String[] userTypeNames = UserInfoUtil.getBookingMode(context) == 2 ? new String[] { res
				.getString(R.string.book_passenger_user_type_adult) }
				: new String[] {
						res.getString(R.string.book_passenger_user_type_adult),
						res.getString(R.string.book_passenger_user_type_child) };
		// Any nonzero passengerType checks the second entry; parseInt throws if passengerType
		// isn't numeric.
		DialogUtil.showSingleChoice(this,
				res.getString(R.string.book_passenger_user_type_choice),
				Integer.parseInt(passengerType) != 0 ? 1 : 0, userTypeNames,
				new UserTypeChoiceListener(this));
	}

	/**
	 * 检查是否已经添加联系人
	 * 
	 * @return true, if is duplicate passenger
	 */
	final boolean isDuplicatePassenger() {
		// Relies on Passenger.equals against the working copy; a null or empty list means no
		// duplicate.
		if (passengerList != null && passengerList.size() > 0) {
			for (int i = 0; i < passengerList.size(); i++) {
				Passenger passenger2 = passengerList.get(i);
				if (passenger2.equals(this.passenger)) {
					return true;
				}
			}
		}
		return false;
	}

	private int year = 0;
	private int month = 0;
	private int day = 0;

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent responseData) {
		// Request 0 is the contact-book pick; request 1000 is the date picker started from
		// onFocusChange.
		if (resultCode == RESULT_OK) {
			if (requestCode == 0) {
				try {

					ContentResolver reContentResolverol = getContentResolver();
					// 获取联系人
					Uri contactData = responseData.getData();
					// managedQuery hands this cursor's lifecycle to the activity, so only the
					// phone cursor below is closed here.
					Cursor cursor = managedQuery(contactData, null, null, null,
							null);
					cursor.moveToFirst();
					String username = cursor.getString(cursor
							.getColumnIndex("display_name"));
					String contactId = cursor.getString(cursor
							.getColumnIndex("_id"));
					// 获取联系人电话号码
					Cursor phone = reContentResolverol
							.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
									null,
									"contact_id = "
											+ contactId,
									null, null);
					String num = "";
					try {
						// The loop keeps the last row, so a contact with several numbers fills in
						// its last one, and one without numbers leaves an empty string.
						while (phone.moveToNext()) {
							num = phone.getString(phone
									.getColumnIndex("data1"));
						}
					} finally {
						phone.close();
					}
					// Spaces are stripped from both name and number before they fill the form.
					viewHolder.nameEdit.setText(username.replace(" ", ""));
					viewHolder.phoneEdit.setText(num.replace(" ", ""));

				} catch (Exception e) {
					// Any failure, such as a refused contacts permission or a null cursor, lands
					// here and asks the user to type the data by hand.
					ToastUtil.show(context, "请设置通讯录读取权限或者手动输入");
					e.printStackTrace();
				}

			}

			if (requestCode == 1000) {
				try {
					year = Integer.parseInt(responseData.getStringExtra("year"));
					month = Integer.parseInt(responseData
							.getStringExtra("month"));
					day = Integer.parseInt(responseData.getStringExtra("day"));
					// The month extra is shown plus one and no part is zero-padded, so month "4"
					// and day "7" end in -5-7.
					viewHolder.idNumberEdit.setText(year + "-" + (month + 1) + "-" + day);

					String date = "2014-05-21";
					int y = Integer
							.parseInt(date.substring(0, date.indexOf("-")));
					int m = Integer.parseInt(date.substring(
							date.indexOf("-") + 1, date.lastIndexOf("-")));
					int d = Integer.parseInt(date
							.substring(date.lastIndexOf("-") + 1));
					DebugLog.d("RK", y + " _ " + m + " _ " + d);
				} catch (Exception e) {
					// A missing or non-numeric extra ends here before setText, leaving the ID
					// field unchanged.
					ToastUtil.show(context, "设置时间失败");
					e.printStackTrace();
				}

			}

		}
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// The date picker opens only for idType 7 and only when focus arrives; its date comes back
		// as request 1000 and fills the ID number field.
		if (idType == 7 && hasFocus) {
			Intent intent = new Intent();
			intent.setClass(this, DatePickerActivity.class);
			startActivityForResult(intent, 1000);
		}
	}
}
