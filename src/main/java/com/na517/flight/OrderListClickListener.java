/*
 * Dialog button from CheckOrderCallback's duplicate-order prompt: it closes the dialog and opens
 * FlightOrderListActivity through the callback's activity.
 */
package com.na517.flight;

import android.content.DialogInterface;

class OrderListClickListener implements DialogInterface.OnClickListener
{
    final CheckOrderCallback parent;

    OrderListClickListener(CheckOrderCallback parent)
    {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
        parent.activity.openActivity(FlightOrderListActivity.class);
    }
}
