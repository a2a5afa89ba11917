/*
 * Lists passengers for booking, with a checked state and an insurance button on each row. Tapping
 * the button goes through InsuranceClickListener, which sets selectedIndex and calls
 * showInsuranceDialog. That method syncs the isselect flags in the app-wide Na517App.insuranceList
 * to the chosen passenger and shows an InsuranceTypeView dialog. Its InsuranceDialogListener2
 * writes the pick back into dataList and reports it through insuranceCallback. selectedIndex,
 * insuranceDialog and insuranceCallback are package-visible and are read or written by those
 * listener classes.
 */
package com.na517.util.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.na517.Na517App;
import com.na517.R;
import com.na517.model.Insurance;
import com.na517.model.Passenger;
import com.na517.util.InsuranceUtil;
import com.na517.util.ToastUtil;
import com.na517.view.InsuranceTypeView;

public class PassengerSelectAdapter extends BaseListAdapter<Passenger> {

    private LayoutInflater inflater;
    /**
     * May stay null; InsuranceDialogListener2 checks it before calling.
     */
    PassengerInsuranceCallback2 insuranceCallback;
    Dialog insuranceDialog;
    /**
     * Position of the passenger whose insurance is being edited; InsuranceClickListener sets it
     * before each dialog.
     */
    int selectedIndex;

    public PassengerSelectAdapter(Activity context){
        super(context);
        inflater = LayoutInflater.from(context);
    }

    /**
     * 显示保险对话框
     */
    final void showInsuranceDialog(){
        // The checks run in order: an empty insurance list, then a passenger whose idType is not
        // 1. Each of these only shows a toast and leaves insuranceDialog unchanged.
        if(Na517App.insuranceList.size() == 0) {
            ToastUtil.showToast(baseContext, "暂不支持购买保险");
        } else if(dataList.get(selectedIndex).idType != 1) {
            ToastUtil.showToast(baseContext, "购买保险现只支持身份证");
        } else {
            int size = Na517App.insuranceList.size();
            Insurance passengerInsurance = dataList.get(selectedIndex).Insurance;
            // The flags are rewritten on every open because the list is shared across passengers;
            // e.g. if the passenger holds KeyID "5", only the entry with KeyID "5" gets isselect
            // 1.
            if (passengerInsurance != null) {
                for (int i = 0; i < size; i++) {
                    if (Na517App.insuranceList.get(i).KeyID.equals(passengerInsurance.KeyID)) {
                        Na517App.insuranceList.get(i).isselect = 1;
                    } else {
                        Na517App.insuranceList.get(i).isselect = 0;
                    }
                }
            } else {
                // With no current insurance every item is cleared.
                for (int i = 0; i < size; i++) {
                    Na517App.insuranceList.get(i).isselect = 0;
                }
            }

            InsuranceTypeView insuranceView = new InsuranceTypeView(baseContext);
            insuranceView.setmOnDialogDismissListener(new InsuranceDialogListener2(this));

            // Each open replaces the stored dialog reference, which the listener uses to dismiss
            // the dialog.
            insuranceDialog = new Dialog(baseContext, R.style.ProgressDialog);
            insuranceDialog.setContentView(insuranceView);
            insuranceDialog.show();
        }
    }

    public void setInsuranceCallback(PassengerInsuranceCallback2 insuranceCallback) {
        this.insuranceCallback = insuranceCallback;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // There is no holder here, so the views are looked up on every bind.
        if(convertView == null) {
            convertView = inflater.inflate(R.layout.item_one_passenger, null);
        }
        TextView nameView = (TextView) convertView.findViewById(R.id.item_passenger_name_tv);
        TextView typeView = (TextView) convertView.findViewById(R.id.item_passenger_type_tv);
        TextView idTypeView = (TextView) convertView.findViewById(R.id.item_id_type_tv);
        TextView idNoView = (TextView) convertView.findViewById(R.id.item_id_no_tv);
        CheckedTextView checkedView = (CheckedTextView) convertView.findViewById(R.id.checked_text_view);
        Button insuraceView = (Button) convertView.findViewById(R.id.passger_insurance_btn);
        Passenger passenger = dataList.get(position);

        nameView.setText(passenger.name);
        typeView.setText(baseContext.getResources().getString(Passenger.getPTypeResId(passenger.pType)));
        idNoView.setText(passenger.idNumber);
        idTypeView.setText(baseContext.getResources().getString(Passenger.getIdTypeResId(passenger.idType)));
        checkedView.setChecked(passenger.selected);
        if(passenger.Insurance==null){
            insuraceView.setText("保险0份");
        }else if(passenger.Insurance.KeyID.equals("0")){
            insuraceView.setText("保险0份");
        }else{
            insuraceView.setText("保险" + InsuranceUtil.formatPrice("" + passenger.Insurance.RealPrice) + "元");//(保险40元)
        }

        // A fresh listener is attached on each bind, so a recycled row carries its current
        // position.
        insuraceView.setOnClickListener(new InsuranceClickListener(this,position));

        return convertView;
    }
}
