/*
 * Retry button of the offline dialog. It calls quitLogin again, which shows the same dialog once
 * more if the network is still down.
 */
package com.na517.flight;

import android.content.DialogInterface;

class UserCenterRetryListener
    implements android.content.DialogInterface.OnClickListener
{
    final UserCenterClickListener clickListener;

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        clickListener.quitLogin();
    }

    UserCenterRetryListener(UserCenterClickListener clickListener)
    {
        this.clickListener = clickListener;
    }
}
