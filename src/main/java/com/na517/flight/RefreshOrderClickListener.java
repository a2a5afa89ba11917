/*
 * Dialog button that closes the dialog first and then calls checkOrderPay on the order activity.
 */
package com.na517.flight;

import android.content.DialogInterface;

class RefreshOrderClickListener implements DialogInterface.OnClickListener
{
    final CreateOrderActivity activity;

    RefreshOrderClickListener(CreateOrderActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
        activity.checkOrderPay();
    }
}
