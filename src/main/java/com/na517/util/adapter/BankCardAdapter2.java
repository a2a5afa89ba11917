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
import com.na517.util.BankIconUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class BankCardAdapter2 extends BaseAdapter {
	private Context context;
	private ArrayList<BankCardInfo> cards;
	private HashMap<String, Integer> bankIcons;

	public BankCardAdapter2(Context ctx, ArrayList<BankCardInfo> cards) {
		context = ctx;
		this.cards = cards;
		bankIcons = BankIconUtil.getBankIconMap();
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

		BankCardViewHolder holder = null;
		if (null == convertView) {
			convertView = LayoutInflater.from(context).inflate(R.layout.bank_card_item, null);
			holder = new BankCardViewHolder(this);
			holder.bankNameText = (TextView) convertView.findViewById(R.id.bank_type_tv);
			holder.cardNumStartText = (TextView) convertView.findViewById(R.id.bank_card_num_start);
			holder.cardNumEndText = (TextView) convertView.findViewById(R.id.bank_card_num_end);
			holder.bankIcon = (ImageView) convertView.findViewById(R.id.bank_type_img);
			convertView.setTag(holder);
		}
		else {
			holder = (BankCardViewHolder) convertView.getTag();
		}
		BankCardInfo card = cards.get(position);
		// Needs cardNum to be at least 4 characters. Otherwise substring throws.
		holder.cardNumStartText.setText(card.cardNum.substring(0, 4));
		holder.cardNumEndText.setText(card.cardNum.substring(card.cardNum.length() - 4));

		// Types other than 1 and 2 give empty parentheses, for example "name()".
		String cardType = "";
		if (card.cardType == 2) {
			cardType = "信用卡";
		}
		else if (card.cardType == 1) {
			cardType = "借记卡";
		}
		holder.bankNameText.setText(card.bankName + "(" + cardType + ")");
		// 没有对应的银行图标时不显示
		if (bankIcons.containsKey(card.bankCode)) {
			int id = bankIcons.get(card.bankCode);
			Drawable draw = context.getResources().getDrawable(id);
			holder.bankIcon.setImageDrawable(draw);
		}
		else {
			holder.bankIcon.setImageDrawable(null);
		}
		return convertView;

	}
}
