package com.na517.flight;

import android.content.DialogInterface;

class UserCenterRetryListener
    implements android.content.DialogInterface.OnClickListener
{
    final UserCenterClickListener clickListener;

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        clickListener.quitLogin();
    }

    UserCenterRetryListener(UserCenterClickListener usercenterclicklistener)
    {
        clickListener = usercenterclicklistener;
    }
}
