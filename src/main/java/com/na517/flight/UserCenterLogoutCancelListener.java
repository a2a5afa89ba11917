package com.na517.flight;

import android.content.DialogInterface;

class UserCenterLogoutCancelListener
    implements android.content.DialogInterface.OnClickListener
{
    final UserCenterClickListener clickListener;

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.cancel();
    }

    UserCenterLogoutCancelListener(UserCenterClickListener usercenterclicklistener)
    {
        clickListener = usercenterclicklistener;
    }
}
