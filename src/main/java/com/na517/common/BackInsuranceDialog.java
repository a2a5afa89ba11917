/*
 * A styled dialog that shows a title, an insurance price, a service price and a formatted total,
 * with either an OK and Cancel pair or a single OK button. The constructors only store values;
 * onCreate puts them into the views. Both OK buttons call the listener's clickOk, Cancel calls
 * clickCancel, and every button then cancels the dialog.
 */
package com.na517.common;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Spanned;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.na517.R;

public class BackInsuranceDialog extends Dialog {

	private OnCustomDialogListener mCustomDialogListener;
	private TextView mTitleText;

	private LinearLayout mShow2BtnLay;
	private Button mOk;
	private Button mOk1;
	private Button mCancel;
	private TextView mContentText;
	private TextView mServicePriceText;
	private TextView mTotalPriceText;
	private TextView mInsurancePriceText;
	private String mInsurancePrice;
	private String mServicePrice;
	private Spanned mSpanned;
	private String mTitleString;
	private String mTextString;
	/**
	 * DIALOGTYPE_TWOBTN is the default; only DIALOGTYPE_SINGLE changes the buttons, and any other
	 * value keeps the layout's own button setup.
	 */
	private int mDialogType = 0;

	public static final int DIALOGTYPE_TWOBTN = 0;
	public static final int DIALOGTYPE_SINGLE = 1;

	/**
	 * Sets no listener and no prices, so the buttons only close the dialog and the three price
	 * views get null text.
	 */
	public BackInsuranceDialog(Context context, String title, String text,
			int dilaogType) {
		super(context, R.style.mail_dialog);
		mTitleString = title;
		mTextString = text;
		mDialogType = dilaogType;
	}

	public BackInsuranceDialog(Context context, String title,
			String mInsurancePrice, String mServicePrice, Spanned mSpanned,
			int dialogType, OnCustomDialogListener onCustomDialogListener) {
		super(context, R.style.mail_dialog);
		this.mTitleString = title;
		this.mInsurancePrice = mInsurancePrice;
		this.mServicePrice = mServicePrice;
		this.mSpanned = mSpanned;
		this.mDialogType = dialogType;
		this.mCustomDialogListener = onCustomDialogListener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.backinsurance_style_dialog);

		mInsurancePriceText = (TextView) findViewById(R.id.insurancePrice);
		mInsurancePriceText.setText(mInsurancePrice);

		mServicePriceText = (TextView) findViewById(R.id.servicePrice);
		mServicePriceText.setText(mServicePrice);

		mTotalPriceText = (TextView) findViewById(R.id.totalPrice);
		mTotalPriceText.setText(mSpanned);

		mTitleText = (TextView) findViewById(R.id.dialog_title);
		mTitleText.setText(mTitleString);
		// Only the title-and-text constructor gives a message; the price dialog keeps no empty line.
		mContentText = (TextView) findViewById(R.id.contentdata);
		mContentText.setText(mTextString);
		mContentText.setVisibility(mTextString == null ? View.GONE : View.VISIBLE);
		mOk = (Button) findViewById(R.id.dialog_ok);
		mOk1 = (Button) findViewById(R.id.btn_ok);
		mCancel = (Button) findViewById(R.id.dialog_cancel);
		mShow2BtnLay = (LinearLayout) this
				.findViewById(R.id.cummondialog_show_2btn);
		// Hides the two-button row and shows the single OK; otherwise the visibility set in the
		// layout is kept.
		if (mDialogType == DIALOGTYPE_SINGLE) {
			mShow2BtnLay.setVisibility(View.GONE);
			mOk1.setVisibility(View.VISIBLE);
		}
		// Listeners go on all three buttons whatever their visibility, so one handler serves both
		// layouts.
		mOk.setOnClickListener(mClickListener);
		mOk1.setOnClickListener(mClickListener);
		mCancel.setOnClickListener(mClickListener);
	}

	private android.view.View.OnClickListener mClickListener = new android.view.View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.dialog_ok || v.getId() == R.id.btn_ok) {
				if (mCustomDialogListener != null) {
					// The listener runs before the dialog is cancelled, so it sees the dialog
					// still showing.
					mCustomDialogListener.clickOk();
				}
				BackInsuranceDialog.this.cancel();
			} else if (v.getId() == R.id.dialog_cancel) {
				if (mCustomDialogListener != null) {
					mCustomDialogListener.clickCancel();
				}
				BackInsuranceDialog.this.cancel();
			}

		}

	};

	/**
	 * Callbacks for the two choices; either one may be left out by passing a null listener, as the
	 * first constructor does.
	 */
	public interface OnCustomDialogListener {
		public abstract void clickOk();

		public abstract void clickCancel();
	}

}
