/*
 * Routes taps on the add/update passenger form: the contact picker, the passenger-type and
 * user-type dialogs, a date picker for ID type 7, the insurance dialog, and save. Save validates
 * input, copies form state into mPassenger, blocks duplicates, then acts by mActionType before
 * finishing. Exceptions thrown in any branch go to AnalyticsHelper.reportThrowable rather than
 * propagating.
 */
package com.na517.railway;

import android.content.Intent;
import android.provider.ContactsContract;
import android.view.View;

import com.na517.Na517App;
import com.na517.R;
import com.na517.common.PassengerDatabaseImpl;
import com.na517.flight.DatePickerActivity;
import com.na517.model.Passenger;
import com.na517.uas.AnalyticsHelper;
import com.na517.util.ToastUtil;

import java.util.ArrayList;

class PassengerClickListener implements  View.OnClickListener {
	
	final RailwayAddUpdatePassengerActivity activity;
	
	PassengerClickListener(RailwayAddUpdatePassengerActivity activity){
		this.activity = activity; 
	}
	
	/**
	 * Starts the system contact picker with request code 0. If starting it throws, a toast asks
	 * the user to allow contacts access or type the data in by hand.
	 */
	private void openContactPicker(){
		try {
			Intent intent = new Intent(Intent.ACTION_PICK,
					ContactsContract.Contacts.CONTENT_URI);
			activity.startActivityForResult(intent, 0);
		} catch (Exception e) {
			ToastUtil.showToast(activity.context, "请设置通讯录读取权限或者手动输入");
			e.printStackTrace();
		}
	}

	@Override
    public void onClick(View v) {
		try{
		    switch (v.getId()) {
		    case R.id.address_book_iv: 
		    	openContactPicker();
             	break;
			case R.id.add_passenger_layout_passengertype:
				activity.showPassengerTypeChoiceDialog();
				break;
			case R.id.book_add_passenger_layout_usertype:
				activity.showUserTypeChoiceDialog();
				break;
			case R.id.addpass_edit_id_num:
				// With ID type 7, a tap on the ID field opens DatePickerActivity under request
				// code 1000; other ID types ignore the tap here.
				if (activity.mUserIdType == 7) {
					Intent intent = new Intent();
					intent.setClass(activity, DatePickerActivity.class);
					activity.startActivityForResult(intent, 1000);
				}
				break;
			case R.id.addpass_layout_insurance:// 添加保险
				if (activity.mUserIdType == 1) {// 身份证才有保险
					activity.showInsuranceChoiceDialog();
				} else {
					ToastUtil.showToast(activity.context, "购买火车票保险暂时只支持身份证");
				}
				break;
			case R.id.addpass_btn_save:
				if (activity.checkInputData()) {
					
					if (activity.mPassenger.Insurance != null) {
						// Insurance with KeyID "0" passes for any ID type. Any other KeyID
						// requires ID type 1, matching the check on the insurance row.
						if (activity.mUserIdType != 1 && !activity.mPassenger.Insurance.KeyID.equals("0")) {
							ToastUtil.showToast(activity.context, "购买火车票保险暂时只支持身份证");
							return;
						}
					}
					activity.mPassenger.pType = activity.mPassengerType;
					activity.mPassenger.idType = activity.mUserIdType;
					activity.mPassenger.selected = true;
					activity.mPassenger.phoneNo = activity.mViewList.mEditPhoneNumber.getText().toString();
					// With no insurance chosen, the first entry of Na517App.mRailwayInsuranceList becomes the default;
					// an empty list leaves it null.
					if(Na517App.mRailwayInsuranceList.size()!=0 && activity.mPassenger.Insurance == null){
						activity.mPassenger.Insurance = Na517App.mRailwayInsuranceList.get(0);// 默认选中第一个保险
					}
					if (activity.mPassengerDatabase == null) {
						activity.mPassengerDatabase = new PassengerDatabaseImpl(activity.context);
					}
					// When editing (type 1), a passenger equal to mOldPassengers skips the
					// duplicate check. Otherwise checkPassgenerIsExist must find no match, or the
					// repeat toast is shown.
					if ((activity.mActionType == 1 && activity.mPassenger.equals(activity.mOldPassengers)) || !activity.checkPassgenerIsExist()) {
						if (activity.mListPassgenerDatas == null)
							activity.mListPassgenerDatas = new ArrayList<Passenger>();
						// Types 4 and 6 leave mListPassgenerDatas unchanged. All other types mark
						// the passenger with insertTime "insert" and append it.
						if (activity.mActionType != 4 && activity.mActionType != 6){
							activity.mPassenger.insertTime = "insert";
							activity.mListPassgenerDatas.add(activity.mPassenger);
						}
						Intent intent = new Intent();
						AnalyticsHelper.onEventWithParam(activity.context, "34", null);
						// Type 2 uploads the passenger with dataType 2 only if it is not yet in
						// the local database, then opens the passenger list.
						if(activity.mActionType == 2){
							if(!activity.mPassengerDatabase.isPassengerExist(activity.mPassenger)){
								activity.mPassenger.dataType = 2;
								activity.updatePassengerForNet(activity.mPassenger);
							}
							intent.putExtra("passengerLists", activity.mListPassgenerDatas);
							intent.setClass(activity.context, RailwayChoicePassengersActivity.class);
							activity.startActivity(intent);
						}else if(activity.mActionType == 1){
							activity.mPassenger.dataType = 3;
							activity.updatePassengerForNet(activity.mPassenger);
							intent.setClass(activity.context, RailwayCreateOrderActivity.class);
							intent.putExtra("index", activity.mOldPassengers);
							intent.putExtra("passengers", activity.mPassenger);
							intent.putExtra("EntrTye", 1);
							activity.startActivity(intent);
						}
						activity.finish();
					} else {
						ToastUtil.showToast(activity.context, R.string.book_passenger_error_repeat);
					}
				}
				break;
			default:
				break;
			}
		}catch(Exception e){
			AnalyticsHelper.reportThrowable(activity.context, e);
		}
    }

}
