/*
 * Confirm button of the RemoveBoundCallback dialog. It records analytics event "179", opens
 * RemoveBoundTipActivity with bound state 3, callbackNum 2 and the agent account, and finishes
 * RemoveBoundActivity.
 */
package com.na517.flight;

import android.content.DialogInterface;
import android.os.Bundle;

import com.na517.uas.AnalyticsHelper;

class RemoveBoundConfirmListener implements DialogInterface.OnClickListener {

    private final RemoveBoundCallback owner;

    RemoveBoundConfirmListener(RemoveBoundCallback callback) {
        this.owner = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Bundle param = new Bundle();
        param.putInt("iBoundState", 3);
        // callbackNum 2 is the value RemoveBoundTipClickListener checks in its intentExtras when
        // it picks its event.
        param.putInt("callbackNum", 2);
        param.putString("AgentAccount", owner.activity.agentAccount);
        dialog.dismiss();
        AnalyticsHelper.onEventWithParam(owner.activity.activity, "179", null);
        owner.activity.openActivity(RemoveBoundTipActivity.class, param);
        owner.activity.finish();
    }
}
