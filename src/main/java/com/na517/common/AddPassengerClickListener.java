/*
 * Routes clicks on the add/update passenger screen: dialogs for user type, passenger type and
 * insurance, the system contact picker, a date picker for one id type, and saving. Saving
 * validates the input and fills the activity's passenger from the chosen types and the phone
 * field. It then checks for duplicates through PassengerDbStore and acts by entryType: 0 stores
 * new passengers and opens ChoicePassengersActivity, 1 saves the edit and opens
 * CreateOrderActivity, and 4, 5 and 6 return the passenger through setResult. Every branch reads
 * and writes fields of the shared AddUpdatePassengerActivity. Any exception thrown while handling
 * a click is reported through AnalyticsHelper.
 */
package com.na517.common;

import android.app.Activity;
import android.content.Intent;
import android.provider.ContactsContract;
import android.view.View;

import com.na517.Na517App;
import com.na517.R;
import com.na517.flight.ChoicePassengersActivity;
import com.na517.flight.CreateOrderActivity;
import com.na517.flight.DatePickerActivity;
import com.na517.model.Passenger;
import com.na517.uas.AnalyticsHelper;
import com.na517.util.AppConfig;
import com.na517.util.ToastUtil;

import java.util.ArrayList;

class AddPassengerClickListener implements View.OnClickListener {
    final AddUpdatePassengerActivity activity;

    AddPassengerClickListener(AddUpdatePassengerActivity activity) {
        this.activity = activity;
    }
    /**
     * Opens the device contact list with request code 0, so the picked contact arrives in the
     * activity's onActivityResult. If the launch throws, a toast asks the user to grant contacts
     * permission or type the data in by hand.
     */
    private void openContactsPicker() {
        try {
            Intent contactPickerIntent = new Intent(
                    Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
            activity.startActivityForResult(contactPickerIntent, 0);
        } catch (Exception e) {
            ToastUtil.show(activity.context, "请设置通讯录读取权限或者手动输入");
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View view) {
        try {
            switch (view.getId()) {
                case R.id.book_add_passenger_layout_usertype:
                    activity.showUserTypeDialog();
                    break;

                case R.id.add_passenger_layout_passengertype:
                    activity.showPassengerTypeDialog();
                    break;

                case R.id.addpass_layout_insurance:
                    // Insurance can only be chosen for id type 1; any other type gets a toast and
                    // no dialog.
                    if (activity.userIdType != 1) {
                        ToastUtil.show(activity.context, "购买保险现只支持身份证");
                        break;
                    }
                    activity.showInsuranceDialog();
                    break;

                case R.id.address_book_iv:
                    openContactsPicker();
                    break;

                case R.id.addpass_edit_id_num:
                    // For id type 7, tapping the id number field opens DatePickerActivity with
                    // request code 1000 instead of taking typed input; for other types the click
                    // does nothing here.
                    if (activity.userIdType == 7) {
                        Intent intent = new Intent();
                        intent.setClass(activity, DatePickerActivity.class);
                        activity.startActivityForResult(intent, 1000);
                    }
                    break;

                case R.id.addpass_btn_save:
                    if (activity.validateInput())
                    {
                        // Saving goes ahead when the passenger has no insurance, the id type is 1,
                        // or the insurance KeyID is "0". Example: id type 2 with KeyID "3" falls
                        // to the toast in the else branch, while id type 2 with KeyID "0" passes.
                        if (activity.passenger.Insurance == null || activity.userIdType == 1 || activity.passenger.Insurance.KeyID.equals("0"))
                        {
                            activity.passenger.pType = activity.passengerType;
                            activity.passenger.idType = activity.userIdType;
                            activity.passenger.selected = true;
                            activity.passenger.phoneNo = activity.viewHolder.phoneEdit.getText().toString();
                            // When no insurance has been picked and the global insurance list is
                            // non-empty, its first entry becomes the default.
                            if (Na517App.insurances.size() != 0 && activity.passenger.Insurance == null)
                                activity.passenger.Insurance = Na517App.insurances.get(0);
                            // The store is created on the first save and kept on the activity for
                            // later clicks.
                            if (activity.passengerStore == null)
                                activity.passengerStore = new PassengerDbStore(activity.context);
                            // Because && binds tighter than ||, the passenger passes either as an
                            // unchanged edit under entry type 1 or when isPassengerRepeated
                            // reports no duplicate.
                            if (activity.entryType == 1 && activity.passenger.equals(activity.originalPassenger) || !activity.isPassengerRepeated())
                            {
                                if (activity.passengerList == null)
                                    activity.passengerList = new ArrayList<Passenger>();
                                // Entry types 4 and 6 return a single passenger through setResult,
                                // so they skip the list.
                                if (activity.entryType != 4 && activity.entryType != 6)
                                    activity.passengerList.add(activity.passenger);
                                Intent intent = new Intent();
                                AnalyticsHelper.onEventWithParam(activity.context, "34", null);
                                if (activity.entryType == 0)
                                {
                                    // Only passengers not yet in the store are saved, with
                                    // dataType 2, before the whole list is sent to
                                    // ChoicePassengersActivity.
                                    if (!activity.passengerStore.exists(activity.passenger))
                                    {
                                        activity.passenger.dataType = 2;
                                        activity.savePassenger(activity.passenger);
                                    }
                                    intent.putExtra("passengerLists", activity.passengerList);
                                    intent.setClass(activity.context, com.na517.flight.ChoicePassengersActivity.class);
                                    activity.startActivity(intent);
                                } else
                                if (activity.entryType == 1)
                                {
                                    activity.passenger.dataType = 3;
                                    // Under the special-product flag only id type 1 is accepted. A
                                    // rejected passenger is removed from the list it was just
                                    // added to, and the screen stays open. An accepted one is
                                    // given the second global insurance, which requires at least
                                    // two entries.
                                    if (CreateOrderActivity.isSpecialProduct && "1".equals(AppConfig.getProductFlag(activity.context)))
                                    {
                                        if (activity.passenger.idType != 1)
                                        {
                                            ToastUtil.show(activity.context, "该产品只支持身份证，请修改证件类型");
                                            activity.passengerList.remove(activity.passenger);
                                            return;
                                        }
                                        activity.passenger.Insurance = Na517App.insurances.get(1);
                                    }
                                    activity.savePassenger(activity.passenger);
                                    intent.setClass(activity.context, CreateOrderActivity.class);
                                    intent.putExtra("index", activity.originalPassenger);
                                    intent.putExtra("passengers", activity.passenger);
                                    intent.putExtra("EntrTye", 1);
                                    activity.startActivity(intent);
                                } else
                                if (activity.entryType == 4)
                                {
                                    // Entry type 4 refuses a passenger already in the store; the
                                    // toast leaves the screen open.
                                    if (activity.passengerStore.exists(activity.passenger))
                                    {
                                        ToastUtil.show(activity.context, "常旅客已经存在，不能添加");
                                        return;
                                    }
                                    intent.putExtra("passengers", activity.passenger);
                                    activity.setResult(Activity.RESULT_OK, intent);
                                } else
                                if (activity.entryType == 5)
                                {
                                    // Entry types 5 and 6 let an unchanged passenger through even
                                    // though it is stored, and refuse only an edit that collides
                                    // with another stored passenger.
                                    if (!activity.originalPassenger.equals(activity.passenger) && activity.passengerStore.exists(activity.passenger))
                                    {
                                        ToastUtil.show(activity.context, "常旅客已经存在，请确认修改的数据");
                                        return;
                                    }
                                    intent.putExtra("passengers", activity.passenger);
                                    activity.setResult(Activity.RESULT_OK, intent);
                                } else
                                if (activity.entryType == 6)
                                {
                                    if (!activity.originalPassenger.equals(activity.passenger) && activity.passengerStore.exists(activity.passenger))
                                    {
                                        ToastUtil.show(activity.context, "常旅客已经存在，不能添加");
                                        return;
                                    }
                                    intent.putExtra("passengers", activity.passenger);
                                    activity.setResult(Activity.RESULT_OK, intent);
                                }
                                // Reached by every entry type that did not return above, including
                                // values with no branch, which simply close the screen.
                                activity.finish();
                            } else
                            {
                                // When isPassengerRepeated finds a duplicate, the user gets a
                                // toast and the screen stays open.
                                ToastUtil.show(activity.context,R.string.book_passenger_error_repeat);
                            }
                        } else
                        {
                            ToastUtil.show(activity.context, "购买保险现只支持身份证");
                            return;
                        }
                    }
                    break;

                default:
                    System.out.println("do nothing");
            }
        } catch (Exception exception) {
            AnalyticsHelper.reportThrowable(activity.context, exception);
        }
    }
}
