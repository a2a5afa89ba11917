/*
 * Dialog button handler used by SubmitOrderCallback for error code 12351; the click only closes
 * the dialog.
 */
package com.na517.flight;

import android.content.DialogInterface;

class DismissOnlyClickListener implements DialogInterface.OnClickListener
{
    final SubmitOrderCallback parent;
    DismissOnlyClickListener(SubmitOrderCallback parent)
    {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }
}
