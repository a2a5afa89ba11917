/*
 * Closes ShowInvoiceActivity when the view it is attached to is clicked, whichever view that is.
 */
package com.na517.common;

import android.view.View;

class ShowInvoiceFinishListener implements View.OnClickListener {
    final ShowInvoiceActivity activity;

    ShowInvoiceFinishListener(ShowInvoiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
