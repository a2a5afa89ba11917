/*
 * Handles the two buttons of the add-passenger form in CarAddUpdatePassengerActivity. The address
 * book icon opens the system contact picker with request code 0. Save validates the form, fills
 * the activity's passenger, rejects duplicates, appends the passenger to the passengers list and
 * finishes. When entryType is 0, it also stores a new passenger as a frequent one and opens
 * CarChoicePassengersActivity with the full list. Any exception in either path is reported through
 * AnalyticsHelper and not thrown on.
 */
package com.na517.car;

import android.content.Intent;
import android.provider.ContactsContract;
import android.view.View;

import com.na517.R;
import com.na517.common.PassengerDbStore;
import com.na517.uas.AnalyticsHelper;
import com.na517.util.ToastUtil;

import java.util.ArrayList;

class PassengerClickListener implements View.OnClickListener {

    final CarAddUpdatePassengerActivity activity;

    PassengerClickListener(CarAddUpdatePassengerActivity a) {

        activity = a;
    }

    private void pickContact() {
        try {
            Intent intent = new Intent(Intent.ACTION_PICK,
                    ContactsContract.Contacts.CONTENT_URI);
            // The picked contact returns to the activity's onActivityResult with request code 0.
            activity.startActivityForResult(intent, 0);
        } catch (Exception e) {
            // If the picker fails to start, a hint asks the user to allow contact access or type
            // the details.
            ToastUtil.showToast(activity.context,
                    "请设置通讯录读取权限或者手动输入");
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.address_book_iv:
                    pickContact();
                    break;

                case R.id.addpass_btn_save://保存乘机人
                    // Nothing is saved when validation fails, and the user stays on the form.
                    boolean isValid = activity.validateInput();
                    if (isValid) {


                        activity.passenger.pType = activity.defaultValue;
                        activity.passenger.idType = activity.pageType;
                        activity.passenger.selected = true;
                        activity.passenger.phoneNo = activity.passengerViews.phoneEdit.getText().toString();
                        activity.passenger.idNumber = "";

                        // The store is created on the first save and kept on the activity for
                        // later saves.
                        if (activity.sessionHelper == null) {
                            activity.sessionHelper = new PassengerDbStore(activity.context);
                        }
                        // Checked before adding, so a duplicate leaves passengers unchanged and
                        // the form open.
                        if (activity.isDuplicatePassenger()) {
                            ToastUtil.showToastRes(activity.context,
                                    R.string.book_passenger_error_repeat);
                            return;
                        }

                        // The list may not exist yet when this is the first passenger.
                        if (activity.passengers == null) {
                            activity.passengers = new ArrayList<>();
                        }

                        activity.passengers.add(activity.passenger);
                        final Intent intent = new Intent();
                        if (activity.entryType == 0) {
                            // Only passengers not yet in the store are saved as frequent ones,
                            // with dataType 2.
                            if (!activity.sessionHelper.exists(activity.passenger)) {
                                activity.passenger.dataType = 2;
                                activity.saveFrequentPassenger(activity.passenger);
                            }
                            intent.putExtra("passengerLists", activity.passengers);
                            intent.setClass(activity.context,
                                    CarChoicePassengersActivity.class);
                            activity.startActivity(intent);
                        }
                        // Every valid save that is not a duplicate closes the form, whatever
                        // entryType is.
                        activity.finish();
                    }
                    break;
            }
        } catch (Exception e) {
            // Exceptions from either button are sent to analytics and otherwise dropped.
            AnalyticsHelper
                    .reportThrowable(activity.context, e);
        }
    }
}
