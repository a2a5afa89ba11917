/*
 * Lists railway passengers with a check state and a per-row insurance button that opens a picker
 * over the shared Na517App.mRailwayInsuranceList. A click stores the row index in mPos, the dialog
 * code marks that passenger's current choice in the shared list, and the dismiss callback writes
 * the chosen Insurance back to the passenger, rebinds the list and reports through
 * OnReSelectInsurance. mPos and mDialog are adapter-wide, so one open dialog is tracked at a time.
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

public class RailwayChoicePassengerAdapter extends ArrayListAdapter<Passenger> {
	/**
	 * Optional; when null, a pick updates the list without notifying anyone.
	 */
	private OnReSelectInsurance mOnReSelectInsurance;
	/**
	 * Latest dialog shown; the pick callback does nothing while it is null.
	 */
	private Dialog mDialog;
	private LayoutInflater mInflater;

	/**
	 * Row whose insurance is being chosen; must be set before showInsuranceChoiceDialog reads it.
	 */
	private int mPos;

	public void setmOnReSelectInsurance(OnReSelectInsurance OnReSelectInsurance) {
		this.mOnReSelectInsurance = OnReSelectInsurance;
	}

	/**
	 * Receives the whole passenger list plus the Insurance just picked for one of them.
	 */
	public interface OnReSelectInsurance {
		public abstract void onSelectInsurance(List<Passenger> lists,
				Insurance in);
	}

	public RailwayChoicePassengerAdapter(Activity context) {
		super(context);
		mInflater = LayoutInflater.from(context);
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// No holder here: every child view is looked up again on each bind.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_one_passenger, null);
		}

		TextView passenger_name_tv = (TextView) convertView
				.findViewById(R.id.item_passenger_name_tv);
		TextView passenger_type_tv = (TextView) convertView
				.findViewById(R.id.item_passenger_type_tv);
		TextView id_type_tv = (TextView) convertView
				.findViewById(R.id.item_id_type_tv);
		TextView id_no_tv = (TextView) convertView
				.findViewById(R.id.item_id_no_tv);

		CheckedTextView checkedTextView = (CheckedTextView) convertView
				.findViewById(R.id.checked_text_view);
		Button mSelectInsuanceBtn = (Button) convertView
				.findViewById(R.id.passger_insurance_btn);

		Passenger passenger = mList.get(position);
		passenger_name_tv.setText(passenger.name);
		// Both labels come from string resource ids chosen by Passenger's helpers.
		passenger_type_tv.setText(mContext.getResources().getString(
				Passenger.getPTypeResId(passenger.pType)));
		id_no_tv.setText(passenger.idNumber);
		id_type_tv.setText(mContext.getResources().getString(
				Passenger.getIdTypeResId(passenger.idType)));
		checkedTextView.setChecked(passenger.selected);
		// A null Insurance and a KeyID of "0" both display as zero copies; otherwise the button
		// shows the formatted price.
		if (passenger.Insurance == null) {
			mSelectInsuanceBtn.setText("保险0份");
		} else if (passenger.Insurance.KeyID.equals("0")) {
			mSelectInsuanceBtn.setText("保险0份");
		} else {
			mSelectInsuanceBtn.setText("保险"
					+ InsuranceUtils.handlePrice(passenger.Insurance.RealPrice
							+ "") + "元");
		}
		// A fresh listener per bind captures this position, so a recycled button always acts on
		// the row it now shows.
		mSelectInsuanceBtn.setOnClickListener(new MyOnClickListener(position));

		return convertView;
	}

	private class MyOnClickListener implements View.OnClickListener {
		private int mPosition;

		public MyOnClickListener(int position) {
			this.mPosition = position;
		}

		@Override
		public void onClick(View v) {
			// Insurance can be bought only when the railway passenger entry config equals 1; any
			// other value just shows a toast that railway tickets don't support insurance.
			if (ConfigUtils.getRailwayPassengerEntr(mContext) == 1) {
				mPos = mPosition;
				showInsuranceChoiceDialog();
			} else {
				ToastUtil.showMessage(mContext, "火车票暂不支持购买保险");
			}
		}

	}

	/**
	 * Checks run in order: an empty option list, then an ID type other than 1, each ending in a
	 * toast; only then are flags set and the dialog built.
	 */
	private void showInsuranceChoiceDialog() {
		if (Na517App.mRailwayInsuranceList.size() == 0) {
			ToastUtil.showMessage(mContext, "暂不支持购买保险");
		} else if (mList.get(mPos).idType != 1) {
			ToastUtil.showMessage(mContext, "购买保险现只支持身份证");
		} else {
			int size = Na517App.mRailwayInsuranceList.size();
			// The isselect flags live on the shared list, so they are reset for every entry on
			// each open instead of keeping the previous passenger's marks.
			if (mList.get(mPos).Insurance != null) {

				// Exactly the entries whose KeyID matches the passenger's current insurance get 1.
				for (int i = 0; i < size; i++) {
					if (Na517App.mRailwayInsuranceList.get(i).KeyID.equals(mList.get(mPos).Insurance.KeyID)) {
						Na517App.mRailwayInsuranceList.get(i).isselect = 1;
					} else {
						Na517App.mRailwayInsuranceList.get(i).isselect = 0;
					}
				}
			} else {
				// With no insurance, the entry whose KeyID is "0" is marked selected and every
				// other entry is cleared.
				for (int i = 0; i < size; i++) {
					Na517App.mRailwayInsuranceList.get(i).isselect = "0".equals(Na517App.mRailwayInsuranceList.get(i).KeyID) ? 1 : 0;
				}

			}
			InsuranceTypeView tipView = new InsuranceTypeView(mContext);
			tipView.setmOnDialogDismissListener(new InsuranceTypeView.OnDialogDismissListener() {

				@Override
				public void onDialogDismiss(Insurance ins, int position) {
					// Writes the pick into the row at mPos, then re-sets the same list and
					// notifies so the button text updates before the listener and dismissal run.
					if (mDialog != null) {
						mList.get(mPos).Insurance = ins;
						RailwayChoicePassengerAdapter.this.setList(mList);
						RailwayChoicePassengerAdapter.this.notifyDataSetChanged();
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

			// A new Dialog replaces mDialog on every open; it is assigned before show, so the
			// callback sees it set.
			mDialog = new Dialog(mContext, R.style.ProgressDialog);
			mDialog.setContentView(tipView);
			mDialog.show();
		}
	}

}
