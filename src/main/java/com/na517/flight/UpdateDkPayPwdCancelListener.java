/*
 * Cancel button of the dialog from UpdateDkPayPwdCallback. It only dismisses the dialog, so the
 * user stays on the password screen and can try again.
 */
package com.na517.flight;

import android.content.DialogInterface;

class UpdateDkPayPwdCancelListener
    implements android.content.DialogInterface.OnClickListener
{
    final UpdateDkPayPwdCallback callback;

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }

    UpdateDkPayPwdCancelListener(UpdateDkPayPwdCallback callback)
    {
        this.callback = callback;
    }
}
