/*
 * Dialog button that closes the dialog and opens OrderDetailActivity for the repeated order,
 * passing a TicketMsg with repeatOrderId, the booking contact's phone and orderStatus 1.
 */
package com.na517.flight;

import android.content.DialogInterface;
import android.content.Intent;

import com.na517.model.response.TicketMsg;

class OrderDetailClickListener implements DialogInterface.OnClickListener
{
    final CreateOrderActivity activity;

    OrderDetailClickListener(CreateOrderActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
        TicketMsg msg = new TicketMsg();
        msg.orderId = activity.repeatOrderId;
        // bookParam and its baseContact must already be set, because the phone is read from them
        // without checks.
        msg.tel = activity.bookParam.baseContact.getTel();
        msg.orderStatus = 1;
        Intent i = new Intent(activity, OrderDetailActivity.class);
        i.putExtra("notifyResult", msg);
        activity.startActivity(i);
    }
}
