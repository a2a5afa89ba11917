/*
 * Handles a tap on a bank list row by logging analytics event "445" and asking
 * CaYLBankListActivity to send a payment request for that row.
 */
package com.na517.cashier.activity;

import android.view.View;
import android.widget.AdapterView;

import com.na517.uas.AnalyticsHelper;

class YLBankItemClickListener implements AdapterView.OnItemClickListener
{
    final CaYLBankListActivity activity;

    YLBankItemClickListener(CaYLBankListActivity caYLBankListActivity)
    {
        activity = caYLBankListActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id)
    {
        AnalyticsHelper.onEventWithParam(activity.context, "445", null);

        // Only the row position is passed on; the id argument is not used.
        activity.sendPayRequest(position);
    }
}
