/*
 * Lists bank names with their icons, reusing each row through a BankViewHolder kept in its tag.
 * Names are read from the list given to the constructor, not from the inherited items. Icons are
 * found by exact name in the map built by ShouKuanBankListActivty.createBankIconMap.
 */
package com.na517.util.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.na517.R;
import com.na517.shoukuan.ShouKuanBankListActivty;

import java.util.List;
import java.util.Map;

/**
 * 银行列表适配器
 *
 */
public class SearchResultAdapter extends BaseListAdapter<String> {

	/**
	 * getView reads names only from this list, held by reference to the caller's list.
	 */
	private List<String> bankNames;
	private LayoutInflater inflater;
	private Map<String, Integer> bankIcons;

	public SearchResultAdapter(Context context, List<String> bankNames) {
        super(context);
		this.bankNames = bankNames;
		this.inflater = LayoutInflater.from(context);
		this.bankIcons = ShouKuanBankListActivty.createBankIconMap();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BankViewHolder holder;
		if (convertView == null) {
			holder = new BankViewHolder();
			// Inflating against parent with attachToRoot false lets the row keep the layout
			// parameters its XML declares for that parent.
			convertView = inflater.inflate(R.layout.shou_kuan_bank_item, parent, false);
			holder.iconView = (ImageView) convertView.findViewById(R.id.shou_kuan_bank_icon);
			holder.nameView = (TextView) convertView.findViewById(R.id.shou_kuan_bank_name);
			holder.titleView = (TextView) convertView.findViewById(R.id.shou_kuan_bank_title);
			convertView.setTag(holder);
		} else {
			holder = (BankViewHolder) convertView.getTag();
		}
		// The title view is always hidden in this adapter's rows.
		holder.titleView.setVisibility(View.GONE);
		String name = bankNames.get(position);
		holder.nameView.setText(name);
		Integer icon = bankIcons.get(name);
		// The icon is set as a background, and a name missing from the map gets plain white, which
		// also clears a recycled row's old icon.
		if (icon != null) {
			holder.iconView.setBackgroundResource(icon);
		} else {
			holder.iconView.setBackgroundColor(0xFFFFFFFF);
		}
		return convertView;
	}

}
