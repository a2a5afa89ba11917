/*
 * Lets the back key close the loading dialog and cancel the dialog, returning true so the event is
 * consumed; any other key returns false and keeps the default handling.
 */
package com.na517.common;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.na517.net.StringRequest;

class PassengerKeyListener implements DialogInterface.OnKeyListener   {
    final PassengerListActivity activity;

    PassengerKeyListener(PassengerListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
        // 4 is the back key
        if (i == 4){
            StringRequest.closeLoadingDialog();
            dialogInterface.cancel();
            return true;
        }
        return false;
    }
}
