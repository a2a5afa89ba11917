/*
 * Confirm button of the logout dialog. It calls quitLogin, which checks the network and then
 * either sends the logout request or offers a retry.
 */
package com.na517.flight;

import android.content.DialogInterface;

class UserCenterLogoutConfirmListener
    implements android.content.DialogInterface.OnClickListener
{
    final UserCenterClickListener clickListener;

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        clickListener.quitLogin();
    }

    UserCenterLogoutConfirmListener(UserCenterClickListener clickListener)
    {
        this.clickListener = clickListener;
    }
}
