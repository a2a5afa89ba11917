/*
 * Lists passengers with name, ID type, passenger type, ID number, a selection check and an
 * insurance button. A button tap goes through InsuranceButtonClickListener, which sets
 * selectedPosition and calls showInsuranceDialog. That method flags the passenger's current
 * insurance in the shared Na517App.insuranceList and opens an InsuranceTypeView in a Dialog.
 * InsuranceDialogListener then writes the pick back to that passenger, refreshes the rows and
 * notifies the callback. The dialog, selectedPosition and callback fields are package-visible so
 * those listeners can read and set them.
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
import com.na517.model.Passenger;
import com.na517.util.InsuranceUtil;
import com.na517.util.ToastUtil;
import com.na517.view.InsuranceTypeView;

/**
 * 乘机人列表适配器
 */
public class PassengerInsuranceAdapter extends BaseListAdapter<Passenger> {
	private LayoutInflater inflater;
	/**
	 * The current insurance dialog, replaced each time it opens and dismissed by
	 * InsuranceDialogListener.
	 */
	Dialog dialog;
	/**
	 * Row index of the passenger whose insurance is being edited. The button listener sets it
	 * before showInsuranceDialog runs.
	 */
	int selectedPosition;

	/**
	 * Optional; when null, a pick still updates the rows but notifies no one.
	 */
	PassengerInsuranceCallback callback;
	
	public PassengerInsuranceAdapter(Activity context) {
		super(context);
		inflater = LayoutInflater.from(context);
	}

	final void showInsuranceDialog() {
		// An empty shared option list stops here with a toast, before any passenger is read.
		if (Na517App.insuranceList.size() == 0) {
			ToastUtil.showToast(activity, "暂不支持购买保险");
		} else {
			// Only passengers with idType 1 can open the dialog; any other ID type gets a toast.
			if (list.get(selectedPosition).idType != 1) {
				ToastUtil.showToast(activity, "购买保险现只支持身份证");
			} else {
				int size = Na517App.insuranceList.size();
				// Sets isselect to 1 on the option whose KeyID matches the passenger's insurance
				// and to 0 on all others. Because the shared flags are rewritten on every opening,
				// no flag from an earlier passenger remains.
				if (list.get(selectedPosition).Insurance != null) {
					for (int i = 0; i < size; i++) {
						if (Na517App.insuranceList.get(i).KeyID.equals(list.get(selectedPosition).Insurance.KeyID)) {
							Na517App.insuranceList.get(i).isselect = 1;
						} else {
							Na517App.insuranceList.get(i).isselect = 0;
						}
					}
				} else {
					// With no insurance chosen, every option is cleared here.
					for (int i = 0; i < size; i++) {
						Na517App.insuranceList.get(i).isselect = 0;
					}
				}

				InsuranceTypeView ll = new InsuranceTypeView(activity);
				// The listener holds this adapter, so a pick updates the passenger at
				// selectedPosition.
				ll.setmOnDialogDismissListener(new InsuranceDialogListener(this));
				dialog = new Dialog(activity, R.style.ProgressDialog);
				dialog.setContentView(ll);
				dialog.show();
			}
		}
	}
	
	public void setCallback(PassengerInsuranceCallback callback) {
		this.callback = callback;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows are reused, but no holder is stored, so every child view is looked up
		// again on each call.
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.adapter_one_recongnizee, null);
		}
		TextView tvName = (TextView) convertView.findViewById(R.id.tv_recongnizee_name);
		TextView tvIdNo = (TextView) convertView.findViewById(R.id.tv_recongnizee_id_no);
		TextView tvType = (TextView) convertView.findViewById(R.id.tv_recongnizee_type);
		TextView tvIdNumber = (TextView) convertView.findViewById(R.id.tv_recongnizee_id_number);
		Button btnInsurance = (Button) convertView.findViewById(R.id.btn_recongnizee_insurance_btn);
		CheckedTextView ctvCheckedTextView = (CheckedTextView) convertView.findViewById(R.id.checked_recongnizee_text_view);

		Passenger mPassenger = list.get(position);
		tvName.setText(mPassenger.name);
		tvIdNo.setText(activity.getResources().getString(Passenger.getIdTypeResId(mPassenger.idType)));
		tvType.setText(activity.getResources().getString(Passenger.getPTypeResId(mPassenger.pType)));
		tvIdNumber.setText(mPassenger.idNumber);
		
		ctvCheckedTextView.setChecked(mPassenger.selected);

		// A null insurance and one with KeyID "0" both show zero copies. Otherwise, the label
		// shows RealPrice formatted by InsuranceUtil.formatPrice.
		if (mPassenger.Insurance == null) {
			btnInsurance.setText("保险0份");
		} else {
			if (mPassenger.Insurance.KeyID.equals("0")) {
				btnInsurance.setText("保险0份");
			} else {
				btnInsurance.setText("保险"
						+ InsuranceUtil
								.formatPrice(mPassenger.Insurance.RealPrice + "") + "元");
			}
		}
		
		// A new listener on each bind keeps the button tied to the row's current position after
		// recycling.
		btnInsurance.setOnClickListener(new InsuranceButtonClickListener(this, position));

		return convertView;
	}
	
}
