/*
 * Shows passengers as rows with name, ID type, passenger type, ID number, a checked state and a
 * button naming the chosen insurance. Pressing a row's button opens the insurance dialog only when
 * the railway-passenger config value is 1. The row's position is stored in mPos, and the flags in
 * the shared Na517App.mInsList are set to mark the passenger's current insurance. When the dialog
 * reports a choice, that passenger's insurance is replaced, the list is redrawn, the optional
 * listener is told and the dialog closes.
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
import com.na517.util.ConfigUtils;
import com.na517.util.InsuranceUtils;
import com.na517.util.ToastUtil;
import com.na517.view.InsuranceTypeView;

import java.util.List;

public class  InsuranceChoiceRecongnizeeAdapter extends ArrayListAdapter<Passenger> {

    /**
     * Position of the passenger whose button was last pressed; it is set before the dialog opens
     * and read again when the dialog reports a choice, so both steps act on the same row.
     */
    private int mPos;

    private OnReSelectInsurance mOnReSelectInsurance;

    /**
     * The dialog currently shown, replaced each time one opens; the choice callback does nothing
     * while it is still null.
     */
    private Dialog mDialog;

    private LayoutInflater mInflater;

    public void setmOnReSelectInsurance(OnReSelectInsurance mOnReSelectInsurance) {
        this.mOnReSelectInsurance = mOnReSelectInsurance;
    }

    public InsuranceChoiceRecongnizeeAdapter(Activity context) {
        super(context);
        mInflater = LayoutInflater.from(context);
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The six views are looked up on every call; for a recycled row only the inflation is
        // skipped.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_one_recongnizee, null);
        }
        TextView passengerName = ((TextView) convertView.findViewById(R.id.tv_recongnizee_name));
        TextView idNo = ((TextView) convertView.findViewById(R.id.tv_recongnizee_id_no));
        TextView passengerType = ((TextView) convertView.findViewById(R.id.tv_recongnizee_type));
        TextView passengerIdNumber = ((TextView) convertView.findViewById(R.id.tv_recongnizee_id_number));
        CheckedTextView checkedTextView = ((CheckedTextView) convertView.findViewById(R.id.checked_recongnizee_text_view));
        Button mSelectInsuanceBtn = ((Button) convertView.findViewById(R.id.btn_recongnizee_insurance_btn));

        Passenger passenger = mList.get(position);

        passengerName.setText(passenger.name);
        idNo.setText(mContext.getResources().getString(Passenger.getIdTypeResId(passenger.idType)));
        passengerType.setText(mContext.getResources().getString(Passenger.getPTypeResId(passenger.pType)));
        passengerIdNumber.setText(passenger.idNumber);
        checkedTextView.setChecked(passenger.selected);
        // A missing insurance and one keyed "0" both show the zero-count label; only other entries
        // show a formatted real price.
        if(passenger.Insurance == null) {
            mSelectInsuanceBtn.setText("保险0份");
        }else if(passenger.Insurance.KeyID.equals("0")){
            mSelectInsuanceBtn.setText("保险0份");
        }else {
            mSelectInsuanceBtn.setText("保险" + InsuranceUtils.handlePrice(passenger.Insurance.RealPrice + "") + "元");
        }
        // A new listener is made on each call and captures this row's position, so a recycled
        // button does not keep the position of the row it showed before.
        mSelectInsuanceBtn.setOnClickListener(new MyOnClickListener(position));
        return convertView;
    }

    private void showInsuranceChoiceDialog() {

        // The checks run in order, first an empty global list and then an ID type other than 1;
        // each one stops with a message before any flags change.
        if (Na517App.mInsList.size() == 0) {
            ToastUtil.showMessage(this.mContext, "暂不支持购买保险");
            return;

        } else if (mList.get(mPos).idType != 1) {
            ToastUtil.showMessage(this.mContext, "购买保险现只支持身份证");
            return;
        }

        int size = Na517App.mInsList.size();
        if (mList.get(mPos).Insurance != null) {
            for (int i = 0; i < size; i++) {
                // Each entry whose KeyID equals the passenger's current insurance key is flagged
                // 1, and every other entry 0.
                if (Na517App.mInsList.get(i).KeyID.equals(mList.get(mPos).Insurance.KeyID)) {
                    Na517App.mInsList.get(i).isselect = 1;
                } else {
                    Na517App.mInsList.get(i).isselect = 0;
                }
            }
        } else {
            // With no insurance, the flags on every entry are cleared.
            for (int i = 0; i < size; i++) {
                Na517App.mInsList.get(i).isselect = 0;
            }
        }

        InsuranceTypeView tipView = new InsuranceTypeView(mContext);
        tipView.setmOnDialogDismissListener(new InsuranceTypeView.OnDialogDismissListener() {

            @Override
            public void onDialogDismiss(Insurance ins, int position) {
                if (mDialog != null) {
                    // The passenger list is changed in place, passed back through setList and
                    // redrawn, and the listener receives the whole list plus the chosen insurance.
                    mList.get(mPos).Insurance = ins;
                    setList(mList);
                    notifyDataSetChanged();
                    if (mOnReSelectInsurance != null) {
                        mOnReSelectInsurance.onSelectInsurance(mList, ins);
                    }
                    mDialog.dismiss();
                }
            }

            @Override
            public void onCancelListener() {
                mDialog.dismiss();
            }

        });
        mDialog = new Dialog(mContext, R.style.ProgressDialog);
        mDialog.setContentView(tipView);
        mDialog.show();
    }

    private class MyOnClickListener implements View.OnClickListener{

        private int mPosition;

        public MyOnClickListener(int position){
            this.mPosition = position;
        }
        @Override
        public void onClick(View v) {
            if (ConfigUtils.getRailwayPassengerEntr(mContext) == 1){
                mPos = mPosition;
                showInsuranceChoiceDialog();
            } else {
                ToastUtil.showMessage(mContext, "火车票暂不支持购买保险");
            }
        }
    }

    // 重选保险
    public interface OnReSelectInsurance {
        void onSelectInsurance(List<Passenger> list, Insurance insurance);
    }
}
