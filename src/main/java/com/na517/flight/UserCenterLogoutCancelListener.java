/*
 * Cancel button of the logout confirm dialog. It uses cancel() rather than dismiss(), so any
 * cancel listener on the dialog also fires, and the user stays logged in.
 */
package com.na517.flight;

import android.content.DialogInterface;

class UserCenterLogoutCancelListener
    implements android.content.DialogInterface.OnClickListener
{
    final UserCenterClickListener clickListener;

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.cancel();
    }

    UserCenterLogoutCancelListener(UserCenterClickListener clickListener)
    {
        this.clickListener = clickListener;
    }
}
