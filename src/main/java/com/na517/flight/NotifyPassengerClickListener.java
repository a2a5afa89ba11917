/*
 * Opens NotifyPassengerActivity from the pay confirmation screen, passing the order detail and the
 * NOTIFY_TYPE_BAOJIA type. When the order detail has no voyage list, one VoyageResult is first
 * built from the activity's current flight info and added. This way the next screen gets a voyage
 * even when the detail carried none.
 */
package com.na517.flight;

import android.content.Intent;
import android.view.View;

import com.na517.model.response.VoyageResult;

import java.util.ArrayList;

class NotifyPassengerClickListener implements View.OnClickListener {
    final PayConfirmActivity activity;

    NotifyPassengerClickListener(PayConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.activity.mContext, NotifyPassengerActivity.class);
        if (this.activity.mDetailInfo.listVoyage == null) {
            this.activity.mDetailInfo.listVoyage = new ArrayList<>();
            VoyageResult voyage = new VoyageResult();
            voyage.flightNo = this.activity.mFlightInfo.flightNo;
            // Take-off time joins date and time with a space, so orgDate D and orgTime T give "D
            // T". arrTime takes dstTime alone.
            voyage.takeOffTime = this.activity.mFlightInfo.orgDate + " " + this.activity.mFlightInfo.orgTime;
            voyage.arrTime = this.activity.mFlightInfo.dstTime;
            voyage.depCity = this.activity.mFlightInfo.orgChCity;
            voyage.dPort = this.activity.mFlightInfo.depAirport;
            voyage.orgJetQuay = this.activity.mFlightInfo.orgJetquay;
            voyage.arrCity = this.activity.mFlightInfo.dstChCity;
            voyage.aPort = this.activity.mFlightInfo.arrAirport;
            voyage.desJetQuay = this.activity.mFlightInfo.dstJetquay;
            this.activity.mDetailInfo.listVoyage.add(voyage);
        }
        // The new list is stored on the activity's own mDetailInfo, so later clicks skip the build
        // above and reuse it.
        intent.putExtra("mDetailInfo", this.activity.mDetailInfo);
        intent.putExtra("mNotifyType", NotifyPassengerActivity.NOTIFY_TYPE_BAOJIA);
        this.activity.startActivity(intent);
    }
}
