/*
 * Shows a list of bank names as shou_kuan_bank_item rows, each with the bank's icon, reusing rows
 * through a ViewHolder stored in the view's tag. Icons come from a name-to-drawable map fetched
 * once in the constructor.
 */
package com.na517.util.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.na517.R;
import com.na517.shoukuan.ShouKuanBankListActivty;

import java.util.List;
import java.util.Map;

public class BankSearchAdapter extends ArrayListAdapter<String> {

	public BankSearchAdapter(Context context, List<String> searchedData) {
		super(context);
		mSearchedData = searchedData;
		this.mInflater = LayoutInflater.from(context);
		mBankIcons = ShouKuanBankListActivty.getBankIcons();
	}

	private List<String> mSearchedData;

	private LayoutInflater mInflater;

	private Map<String, Integer> mBankIcons;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.shou_kuan_bank_item, parent, false);
			holder.mBankIcon = (ImageView) convertView.findViewById(R.id.shou_kuan_bank_icon);
			holder.mBankName = (TextView) convertView.findViewById(R.id.shou_kuan_bank_name);
			holder.mTitle = (TextView) convertView.findViewById(R.id.shou_kuan_bank_title);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The shared layout's section title is hidden on every bind, so these rows never show
		// group headings.
		holder.mTitle.setVisibility(View.GONE);
		String name = mSearchedData.get(position);
		holder.mBankName.setText(name);
		// A name missing from the icon map gets a white background instead of an icon, which also
		// clears an icon left by a recycled row.
		Integer integer = mBankIcons.get(name);
		if (integer != null) {
			holder.mBankIcon.setBackgroundResource(integer);
		} else {
			holder.mBankIcon.setBackgroundColor(Color.WHITE);
		}
		return convertView;
	}

	class ViewHolder {
		ImageView mBankIcon;
		TextView mBankName;
		TextView mTitle;
	}
}
