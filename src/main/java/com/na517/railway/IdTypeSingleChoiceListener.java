/*
 * Does the same insurance handling as IdTypeAdultChoiceListener for a list whose rows map straight
 * to type codes, so row 0 gives 1, row 1 gives 2 and so on.
 */
package com.na517.railway;

import android.content.DialogInterface;

import com.na517.Na517App;

class IdTypeSingleChoiceListener implements DialogInterface.OnClickListener {
    final RailwayAddUpdatePassengerActivity activity;

    IdTypeSingleChoiceListener(RailwayAddUpdatePassengerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.mUserIdType = which + 1;
        // Every code except 1 clears the insurance: both labels show the no-insurance text and the
        // passenger gets the activity's mIns.
        if (this.activity.mUserIdType != 1) {
            this.activity.mViewList.mTextInsuranceNameTv.setText("无");
            this.activity.mViewList.mInsuranceRemarkTv.setText("不享受VIP服务");
            this.activity.updateInsuranceNote("dismiss");
            this.activity.mPassenger.Insurance = this.activity.mIns;
        } else if (Na517App.mRailwayInsuranceList.size() > 1) {
            this.activity.mViewList.mTextInsuranceNameTv.setText(Na517App.mRailwayInsuranceList.get(1).ProductName);
            this.activity.mViewList.mInsuranceRemarkTv.setText(Na517App.mRailwayInsuranceList.get(1).Remark);
            this.activity.updateInsuranceNote("身份证");
            this.activity.mPassenger.Insurance = Na517App.mRailwayInsuranceList.get(1);
        } else {
            this.activity.mViewList.mTextInsuranceNameTv.setText("无");
            this.activity.mViewList.mInsuranceRemarkTv.setText("不享受VIP服务");
            this.activity.updateInsuranceNote("0");
            this.activity.mPassenger.Insurance = this.activity.mIns;
        }
        this.activity.updateUserTypeIdData();
        dialog.dismiss();
    }
}
