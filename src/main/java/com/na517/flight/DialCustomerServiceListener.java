/*
 * Dialog button handler that closes the dialog, opens the phone dialer prefilled with a fixed
 * service number, and finishes FindDKPwdActivity.
 */
package com.na517.flight;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class DialCustomerServiceListener implements DialogInterface.OnClickListener{
    final FindDKPwdActivity activity;
    DialCustomerServiceListener(FindDKPwdActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Uri mUri = Uri.parse("tel:" + "010-55550100");
        // ACTION_DIAL only fills in the dialer; the user must still place the call.
        Intent mIntent = new Intent(Intent.ACTION_DIAL, mUri);
        activity.startActivity(mIntent);
        activity.finish();
    }
}
