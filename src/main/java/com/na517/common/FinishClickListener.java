/*
 * Closes SelectMailTypeActivity when the view it is attached to is clicked, whichever view that
 * is.
 */
package com.na517.common;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final SelectMailTypeActivity activity;

    FinishClickListener(SelectMailTypeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
