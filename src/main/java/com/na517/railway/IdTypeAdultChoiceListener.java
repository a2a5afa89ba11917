package com.na517.railway;

import android.content.DialogInterface;

import com.na517.Na517App;

/**
 * Maps dialog rows to ID types: rows 0 and 1 give 1 and 2, row 2 gives 5 and row 3 gives 9.
 */
class IdTypeAdultChoiceListener implements DialogInterface.OnClickListener {
    final RailwayAddUpdatePassengerActivity activity;

    IdTypeAdultChoiceListener(RailwayAddUpdatePassengerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // For rows above 3, idType is left unchanged.
        if (which < 2) {
            this.activity.idType = which + 1;
        } else if (which == 2) {
            this.activity.idType = which + 3;
        } else if (which == 3) {
            this.activity.idType = which + 6;
        }
        // Only type 1 can have insurance. Every other type is reset to the default insurance.
        if (this.activity.idType != 1) {
            this.activity.views.insuranceText.setText("无");
            this.activity.views.insuranceRemarkText.setText("不享受VIP服务");
            this.activity.showInsuranceTip("dismiss");
            this.activity.editPassenger.Insurance = this.activity.defaultInsurance;
        } else if (Na517App.mRailwayInsuranceList.size() > 1) {
            this.activity.views.insuranceText.setText(Na517App.mRailwayInsuranceList.get(1).ProductName);
            this.activity.views.insuranceRemarkText.setText(Na517App.mRailwayInsuranceList.get(1).Remark);
            this.activity.showInsuranceTip("身份证");
            this.activity.editPassenger.Insurance = Na517App.mRailwayInsuranceList.get(1);
        } else {
            this.activity.views.insuranceText.setText("无");
            this.activity.views.insuranceRemarkText.setText("不享受VIP服务");
            this.activity.showInsuranceTip("0");
            this.activity.editPassenger.Insurance = this.activity.defaultInsurance;
        }
        this.activity.refreshIdTypeText();
        dialog.dismiss();
    }
}
