/*
 * Click handler on ParseSmsActivity that acts only when the SMS input is blank after trimming. It
 * then clears the hint, empties the parsed passenger list and refreshes the list view; if any text
 * is present the click does nothing.
 */
package com.na517.flight;

import android.view.View;

import com.na517.util.StringUtil;

class ParseSmsClearClickListener implements View.OnClickListener {
    final ParseSmsActivity activity;

    ParseSmsClearClickListener(ParseSmsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (StringUtil.isEmpty(this.activity.mSmsEdit.getText().toString().trim())) {
            this.activity.mSmsEdit.setHint("");
            this.activity.mParsedPassengers.clear();
            this.activity.refreshParsedList();
        }
    }
}
