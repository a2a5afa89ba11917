/*
 * Positive button of the confirm dialog from UpdateDkPayPwdCallback. It logs an analytics event,
 * opens FindDKPwdActivity, dismisses the dialog and finishes the password update activity.
 */
package com.na517.flight;

import android.content.DialogInterface;

import com.na517.uas.AnalyticsHelper;

class FindDkPwdDialogListener
    implements android.content.DialogInterface.OnClickListener
{
    final UpdateDkPayPwdCallback callback;

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        AnalyticsHelper.onEventWithParam(callback.activity.context, "185", null);
        callback.activity.launchActivity(FindDKPwdActivity.class);
        dialog.dismiss();
        // Finishing after the launch takes the password update screen off the back stack.
        callback.activity.finish();
    }

    FindDkPwdDialogListener(UpdateDkPayPwdCallback callback)
    {
        this.callback = callback;
    }
}
