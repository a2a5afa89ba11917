/*
 * A dialog that lists a fixed set of bank cards and reports the one the user taps. onCreate builds
 * the BankCard list in code, hands it to HotelBankSelectListAdapter and attaches it to the list
 * view. setSelected marks a card by id through the adapter, and a tap dismisses the dialog and
 * passes the card at that position to OnBankSelectedListener.
 */
package com.na517.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.na517.R;
import com.na517.model.BankCard;
import com.na517.util.adapter.HotelBankSelectListAdapter;

import java.util.ArrayList;

/**
 * 选择银行
 * 
 */
public class HotelBankSelectDialog extends Dialog implements AdapterView.OnItemClickListener {

	public interface OnBankSelectedListener {
		public void onBankSelected(BankCard bank);
	}

	/**
	 * Each constructor that sets it casts the given Context to Activity, so a non-Activity context
	 * throws ClassCastException. Only the adapter uses it.
	 */
	private Activity mContext;
	/**
	 * The list order is the display order, and onItemClick indexes it directly by position, since
	 * the list has no header rows.
	 */
	private ArrayList<BankCard> mData;
	private HotelBankSelectListAdapter mAdapter;

	private OnBankSelectedListener mSelectedListener;

	public HotelBankSelectDialog(Context context) {
		// Defaults to the CustomProgressDialog style.
		this(context, R.style.CustomProgressDialog);
	}

	public HotelBankSelectDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		mContext = (Activity) context;
	}

	public HotelBankSelectDialog(Context context, int theme) {
		super(context, theme);
		mContext = (Activity) context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_hotel_bank_select);
		ListView listView = (ListView) findViewById(R.id.list_view);
		listView.setOnItemClickListener(this);
		// Rebuilt on every onCreate, so the adapter and selection state start fresh each time the
		// dialog is created.
		mData = new ArrayList<BankCard>();
		
		BankCard bankCard = new BankCard();
		// Ids are strings and not in display order. setSelected matches against these values, not
		// against positions.
		bankCard.id = "1";
		bankCard.name = "招商银行";
		mData.add(bankCard);		
		bankCard = new BankCard();
		bankCard.id = "2";
		bankCard.name = "中国银行";
		mData.add(bankCard);

		bankCard = new BankCard();
		bankCard.id = "3";
		bankCard.name = "中国工商银行";
		mData.add(bankCard);

		bankCard = new BankCard();
		bankCard.id = "4";
		bankCard.name = "中国建设银行";
		mData.add(bankCard);
		bankCard = new BankCard();
		bankCard.id = "5";
		bankCard.name = "中信英航";
		mData.add(bankCard);
		
		bankCard = new BankCard();
		bankCard.id = "6";
		bankCard.name = "广发银行";
		mData.add(bankCard);

		bankCard = new BankCard();
		bankCard.id = "7";
		bankCard.name = "深圳发展银行";
		mData.add(bankCard);

		bankCard = new BankCard();
		bankCard.id = "8";
		bankCard.name = "兴业银行";
		mData.add(bankCard);

		bankCard = new BankCard();
		bankCard.id = "9";
		bankCard.name = "中国光大银行";
		mData.add(bankCard);
		bankCard = new BankCard();
		bankCard.id = "10";
		bankCard.name = "交通银行";
		mData.add(bankCard);
		bankCard = new BankCard();
		bankCard.id = "11";
		bankCard.name = "visa";
		mData.add(bankCard);
		bankCard = new BankCard();
		bankCard.id = "11";
		bankCard.name = "visa";
		mData.add(bankCard);
		bankCard = new BankCard();
		bankCard.id = "12";
		bankCard.name = "mastercard";
		mData.add(bankCard);
		bankCard = new BankCard();
		bankCard.id = "13";
		bankCard.name = "AMEX";
		
		bankCard = new BankCard();
		bankCard.id = "15";
		bankCard.name = "JCB";
		mData.add(bankCard);
		
		bankCard = new BankCard();
		bankCard.id = "21";
		bankCard.name = "中国民生银行";
		mData.add(bankCard);
		
		bankCard = new BankCard();
		bankCard.id = "22";
		bankCard.name = "上海浦东发展银行";
		mData.add(bankCard);
		
		bankCard = new BankCard();
		bankCard.id = "28";
		bankCard.name = "中国农业银行";
		mData.add(bankCard);
		
		bankCard = new BankCard();
		bankCard.id = "23";
		bankCard.name = "平安银行";
		mData.add(bankCard);
		
		bankCard = new BankCard();
		bankCard.id = "24";
		bankCard.name = "北京银行";
		mData.add(bankCard);
		
		bankCard = new BankCard();
		bankCard.id = "26";
		bankCard.name = "上海银行";
		mData.add(bankCard);
		
		bankCard = new BankCard();
		bankCard.id = "25";
		bankCard.name = "华夏银行";
		mData.add(bankCard);

		bankCard = new BankCard();
		bankCard.id = "27";
		bankCard.name = "中国邮政储蓄银行";
		mData.add(bankCard);
		bankCard = new BankCard();
		bankCard.id = "29";
		bankCard.name = "宁波银行";
		mData.add(bankCard);
		// The adapter exists only from here on, so setSelected must be called after the dialog has
		// been created, for example after show().
		mAdapter = new HotelBankSelectListAdapter(mContext);
		mAdapter.setList(mData);
		listView.setAdapter(mAdapter);
	}

	public void setSelected(String id) {
		// Delegates to the adapter; there is no null check on mAdapter.
		mAdapter.setSelected(id);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The dialog is dismissed before the callback runs. mSelectedListener has no null check,
		// so it must be set before the user can tap.
		dismiss();
		mSelectedListener.onBankSelected(mData.get(position));
	}

	public void setOnBankSelectedListener(OnBankSelectedListener listener) {
		mSelectedListener = listener;
	}

}
