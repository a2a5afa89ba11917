/*
 * Dialog button handler that closes the dialog and then finishes the order activity, leaving the
 * order screen.
 */
package com.na517.flight;

import android.content.DialogInterface;

class ExitOrderClickListener implements DialogInterface.OnClickListener
{
    final CreateOrderActivity activity;

    ExitOrderClickListener(CreateOrderActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
        activity.finish();
    }
}
