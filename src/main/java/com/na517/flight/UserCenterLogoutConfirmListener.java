package com.na517.flight;

import android.content.DialogInterface;

class UserCenterLogoutConfirmListener
    implements android.content.DialogInterface.OnClickListener
{
    final UserCenterClickListener clickListener;

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        clickListener.quitLogin();
    }

    UserCenterLogoutConfirmListener(UserCenterClickListener usercenterclicklistener)
    {
        clickListener = usercenterclicklistener;
    }
}
