/*
 * Binds a list of bank cards to list rows: each row shows the bank name with a credit or debit
 * label, the first and last four card digits, and an icon looked up by bank code. The icon map is
 * fetched once in the constructor and reused for every row. Rows are recycled through a holder
 * stored in the view's tag.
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

public class BankCardAdapter2 extends BaseAdapter {
	private Context context;
	private ArrayList<BankCardInfo> cards;
	/**
	 * Maps a bank code to a drawable resource id; filled once by the constructor and read in
	 * getView.
	 */
	private HashMap<String, Integer> bankIcons;

	public BankCardAdapter2(Context ctx, ArrayList<BankCardInfo> cards) {
		context = ctx;
		this.cards = cards;
		bankIcons = YiLianBankUtil.getBankInfo();
	}

	@Override
	public int getCount() {
		return cards.size();
	}

	@Override
	public Object getItem(int position) {
		return cards.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint({ "NewApi", "InflateParams" })
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		CityItemHolder holder = null;
		if (null == convertView) {
			convertView = LayoutInflater.from(context).inflate(R.layout.bank_card_item, null);
			holder = new CityItemHolder(this);
			holder.title = (TextView) convertView.findViewById(R.id.bank_type_tv);
			holder.subtitle = (TextView) convertView.findViewById(R.id.bank_card_num_start);
			holder.tip = (TextView) convertView.findViewById(R.id.bank_card_num_end);
			holder.image = (ImageView) convertView.findViewById(R.id.bank_type_img);
			convertView.setTag(holder);
		}
		else {
			holder = (CityItemHolder) convertView.getTag();
		}
		BankCardInfo card = cards.get(position);
		// The card number must have at least four characters for both substrings; for example
		// 6222021234567890 shows 6222 and 7890.
		holder.subtitle.setText(card.cardNum.substring(0, 4));
		holder.tip.setText(card.cardNum.substring(card.cardNum.length() - 4));

		// Type 2 gives the credit card label and 1 the debit card label; any other value leaves
		// empty parentheses after the bank name.
		String cardType = "";
		if (card.cardType == 2) {
			cardType = "信用卡";
		}
		else if (card.cardType == 1) {
			cardType = "借记卡";
		}
		holder.title.setText(card.bankName + "(" + cardType + ")");
		// 没有对应的银行图标时不显示
		if (bankIcons.containsKey(card.bankCode)) {
			int id = bankIcons.get(card.bankCode);
			Drawable draw = context.getResources().getDrawable(id);
			holder.image.setImageDrawable(draw);
		}
		else {
			// Clearing is needed because a recycled row would otherwise keep the previous card's
			// icon.
			holder.image.setImageDrawable(null);
		}
		return convertView;

	}
}
