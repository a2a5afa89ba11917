/*
 * Dialog button handler that only closes the dialog; the held activity is not touched by the
 * click.
 */
package com.na517.flight;

import android.content.DialogInterface;

class DismissOnClickListener implements DialogInterface.OnClickListener
{
    final CreateOrderActivity activity;
    DismissOnClickListener(CreateOrderActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }
}
