/*
 * Lists passengers with name and type, ID type and number, a check mark, and an insurance button
 * showing 0 or 1 copies. A button tap goes through InsuranceButtonListener to showInsuranceDialog.
 * That method marks the current choice in the shared list Na517App.c and opens an
 * InsuranceTypeView dialog. InsuranceSelectHandler writes the result back to the passenger and
 * tells the PassengerInsuranceListener.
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
import com.na517.util.ToastUtil;
import com.na517.view.InsuranceTypeView;


public class PassengerAdapter2 extends BaseListAdapter<Passenger> {
	private LayoutInflater inflater;

	/**
	 * InsuranceSelectHandler uses this field to dismiss the dialog.
	 */
	Dialog dialog;
	/**
	 * Row of the passenger whose insurance is being chosen; InsuranceButtonListener sets it before
	 * the dialog opens.
	 */
	int selectedPosition;
	PassengerInsuranceListener listener;
	public PassengerAdapter2(Activity activity) {
		super(activity);
		inflater = LayoutInflater.from(activity);
	}

	final void showInsuranceDialog() {
		if (Na517App.c.size() == 0) {
			ToastUtil.showToast(context, "暂不支持购买保险");
			return;
		}
		if (items.get(selectedPosition).idType != 1) {
			ToastUtil.showToast(context, "购买保险现只支持身份证");
			return;
		}

		// mark the insurance already chosen for this passenger as selected
		int cuount = Na517App.c.size();
		// Entries are matched by KeyID. A passenger with no insurance clears every entry, so the
		// dialog opens with nothing selected.
		if (items.get(selectedPosition).Insurance != null) {
			for (int i = 0; i < cuount; i++) {
				if (Na517App.c.get(i).KeyID.equals(items.get(selectedPosition).Insurance.KeyID)) {
					Na517App.c.get(i).isselect = 1;
				} else {
					Na517App.c.get(i).isselect = 0;
				}
			}
		}else{
			for (int i = 0; i < cuount; i++) {
				Na517App.c.get(i).isselect = 0;
			}
		}

		InsuranceTypeView mView = new InsuranceTypeView(context);

		mView.setmOnDialogDismissListener(new InsuranceSelectHandler(this));

		// A new dialog replaces the field each time, so the handler acts on the latest one.
		dialog = new Dialog(context, R.style.ProgressDialog);

		dialog.setContentView(mView);
		dialog.show();

	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// Rows are recycled without a holder, so the four views are looked up on every bind.
		if(convertView == null){
			convertView = inflater.inflate(R.layout.adapter_onepassager, null);
		}
		
		TextView passger_name = (TextView) convertView.findViewById(R.id.passger_name);
		TextView id_no = (TextView) convertView.findViewById(R.id.id_no);
		CheckedTextView checked_text_view = (CheckedTextView) convertView.findViewById(R.id.checked_text_view);
		Button passger_insurance_btn = (Button) convertView.findViewById(R.id.passger_insurance_btn);

		Passenger passenger = items.get(position);
		passger_name.setText(passenger.name
				+"(" + context.getResources().getString(Passenger.getPTypeResId(passenger.pType)) +")");
		id_no.setText(context.getResources().getString(Passenger.getIdTypeResId(passenger.idType))+":"
				+passenger.idNumber);
		checked_text_view.setChecked(passenger.selected);

		if( passenger.Insurance == null){
			passger_insurance_btn.setText("保险0份");
		}else{
			// A KeyID of "0" is shown the same as no insurance.
			if(passenger.Insurance.KeyID.equals("0")){
				passger_insurance_btn.setText("保险0份");
			}
			else{
				passger_insurance_btn.setText("保险1份");
			}
		}


		// A new listener on each bind ties the button to this row's current position.
		passger_insurance_btn.setOnClickListener(new InsuranceButtonListener(this, position));
		return convertView;
	}
	
	public void setPassengerInsuranceListener(PassengerInsuranceListener l){
		listener = l;
	}
}
