/*
 * Binds a list of BankCardInfo records to bank_card_item rows. Each row shows the first and last
 * four characters of the card number, the bank name with a type label, and a bank icon. The
 * constructor keeps the caller's list as given and loads a bank-code-to-drawable map once.
 * getCount, getItem and getView all read that same list, so changes the caller makes to it appear
 * after notifyDataSetChanged. getView reuses recycled rows through a ViewHolder stored in each
 * row's tag.
 */
package com.na517.util.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.na517.R;
import com.na517.model.BankCardInfo;
import com.na517.util.YiLianBankUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class BankCardAdapter extends BaseAdapter {

	/** Viewholder */
	class ViewHolder {
		/**
		 * Child views cached once, when the row is inflated, so a recycled row skips the
		 * findViewById lookups.
		 */
		TextView mBankTypeTv, mBankCardNumStartTv, mBankCardNumEndTv;

		ImageView mBankTypeIv;
	}

	private Context mContext;

	private ArrayList<BankCardInfo> mBankCardInfoLists;

	/**
	 * Maps a bank code to a drawable resource id; a card whose code is absent from the map gets no
	 * icon.
	 */
	private HashMap<String, Integer> mBankPictureMap;

	public BankCardAdapter(Context context, ArrayList<BankCardInfo> mDayLists) {
		mContext = context;
		this.mBankCardInfoLists = mDayLists;
		mBankPictureMap = YiLianBankUtil.getBankInfo();
	}

	@Override
	public int getCount() {
		return mBankCardInfoLists.size();
	}

	@Override
	public Object getItem(int position) {
		return mBankCardInfoLists.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row index doubles as the id, so an id follows the position rather than the card.
		return position;
	}

	@SuppressLint({ "NewApi", "InflateParams" })
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A null convertView means there is no row to recycle, so one is inflated and given a new
		// holder in its tag; otherwise the holder saved at inflation is reused.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.bank_card_item, null);

			holder = new ViewHolder();
			holder.mBankTypeTv = (TextView) convertView
					.findViewById(R.id.bank_type_tv);
			holder.mBankCardNumStartTv = (TextView) convertView
					.findViewById(R.id.bank_card_num_start);
			holder.mBankCardNumEndTv = (TextView) convertView
					.findViewById(R.id.bank_card_num_end);
			holder.mBankTypeIv = (ImageView) convertView
					.findViewById(R.id.bank_type_img);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		BankCardInfo bankCard = mBankCardInfoLists.get(position);
		// A non-empty number shows its first four and last four characters, e.g.
		// "1234567890123456" gives "1234" and "3456". The null or empty case writes a space so a
		// recycled row does not keep the previous card's digits.
		if (bankCard.cardNum != null && !bankCard.cardNum.equals("")) {
			holder.mBankCardNumStartTv
					.setText(bankCard.cardNum.substring(0, 4));
			holder.mBankCardNumEndTv.setText(bankCard.cardNum
					.substring(bankCard.cardNum.length() - 4));
		} else {
			holder.mBankCardNumStartTv.setText(" ");
			holder.mBankCardNumEndTv.setText(" ");
		}
		// cardType 2 and 1 each pick a fixed label; any other value leaves the parentheses empty,
		// e.g. "Name()".
		String temp = "";
		if (bankCard.cardType == 2) {
			temp = "信用卡";
		} else if (bankCard.cardType == 1) {
			temp = "借记卡";
		}
		holder.mBankTypeTv.setText(bankCard.bankName + "(" + temp + ")");
		// The else branch clears the image so a recycled row does not show the icon of the card it
		// displayed before.
		if (mBankPictureMap.containsKey(bankCard.bankCode)) {
			int value = mBankPictureMap.get(bankCard.bankCode);
			Drawable drawable = mContext.getResources().getDrawable(value);
			holder.mBankTypeIv.setImageDrawable(drawable);
		} else {
			holder.mBankTypeIv.setImageDrawable(null);
		}
		return convertView;
	}
}
