package com.na517.flight;

import android.content.DialogInterface;

class UpdateDkPayPwdCancelListener
    implements android.content.DialogInterface.OnClickListener
{
    final UpdateDkPayPwdCallback callback;

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.dismiss();
    }

    UpdateDkPayPwdCancelListener(UpdateDkPayPwdCallback updatedkpaypwdcallback)
    {
        callback = updatedkpaypwdcallback;
    }
}
