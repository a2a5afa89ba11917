/*
 * Opens an order form prefilled with the contact tapped in ChoiceContactListActivity's list. The
 * stored railway-passenger setting picks the target: 2 goes to the railway order, 3 to the
 * insurance order, anything else to the flight order.
 */
package com.na517.common;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.na517.flight.CreateOrderActivity;
import com.na517.insurance.CreateInsuranceOrderActivity;
import com.na517.model.Contacts;
import com.na517.railway.RailwayCreateOrderActivity;
import com.na517.uas.AnalyticsHelper;
import com.na517.util.ConfigUtils;

/**
 * Listview每一项的点击监听
 */
class ContactItemClickListener implements AdapterView.OnItemClickListener {

    final ChoiceContactListActivity activity;

    ContactItemClickListener(ChoiceContactListActivity dl) {
        activity = dl;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();

        if (ConfigUtils.getRailwayPassenger(activity.activity) == 2) {// 使用火车票创建订单
            intent = new Intent(activity, RailwayCreateOrderActivity.class);
        } else if (ConfigUtils.getRailwayPassenger(activity.activity) == 3) {//保险
            intent = new Intent(activity, CreateInsuranceOrderActivity.class);
        } else {// 机票订单
            intent = new Intent(activity, CreateOrderActivity.class);
        }
        // The target is picked before this bounds check, so a tap past the adapter's items, or
        // with no adapter or items, simply does nothing.
        if (activity.contactAdapter == null || activity.contactAdapter.getItems() == null ||
                activity.contactAdapter.getItems().size() <= position) {
            return;
        }
        Contacts contacts = (Contacts) activity.contactAdapter.getItems().get(position);
        intent.putExtra("contacts", contacts);
        intent.putExtra("EntrTye", 2);
        // The chosen contact is also saved as the default under the order_info preferences before
        // the order screen starts, and the tap is then logged as event 87.
        Contacts.saveDefalutContactsSharedPrefs(activity.activity, contacts, "order_info");
        activity.activity.startActivity(intent);
        AnalyticsHelper.onEventWithParam(activity.activity, "87", null);
    }
}
