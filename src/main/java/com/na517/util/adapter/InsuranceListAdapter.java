/*
 * Adapts a caller-supplied list of insurance options for a single-choice list. Each row shows a
 * radio image that reflects the option's isselect flag, a price and a coloured HTML tip. The
 * option whose KeyID is "0" gets fixed text. Any other option shows its RealPrice and, as the tip,
 * RealPrice minus BuyerPrice, with both amounts passed through InsuranceUtils.handlePrice.
 */
package com.na517.util.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.na517.R;
import com.na517.model.Insurance;
import com.na517.util.InsuranceUtils;

import java.util.ArrayList;

public class InsuranceListAdapter extends BaseAdapter {
	private Context context;

	private ArrayList<Insurance> insurances;

	public InsuranceListAdapter(Context context,
								ArrayList<Insurance> insurances) {
		this.context = context;
		// The list is kept by reference, so later edits the caller makes to it appear after
		// notifyDataSetChanged.
		this.insurances = insurances;

	}

	@Override
	public int getCount() {
		return insurances.size();
	}

	@Override
	public Object getItem(int position) {
		return insurances.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Positions double as ids, so an id follows the position, not the option.
		return position;
	}

	@SuppressLint({ "NewApi", "InflateParams" })
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		InsuranceViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.insurance_item, null);
			holder = new InsuranceViewHolder(this);

			holder.priceText = (TextView) convertView
					.findViewById(R.id.insurance_price);
			holder.selectImage = (ImageView) convertView
					.findViewById(R.id.insurance_select_img);
			holder.tipText = (TextView) convertView
					.findViewById(R.id.insurance_tip);
			convertView.setTag(holder);
		} else {
			holder = (InsuranceViewHolder) convertView.getTag();
		}

		Insurance insurance = insurances.get(position);
		// Only an isselect of 1 shows the selected radio; any other value shows it unselected.
		if (insurance.isselect == 1) {
			holder.selectImage.setImageResource(R.drawable.radiobutton_on);
		} else {
			holder.selectImage.setImageResource(R.drawable.radiobutton_off);
		}
		// Putting the constant first in equals sends a null KeyID to the else branch instead of
		// throwing.
		if ("0".equals(insurance.KeyID)) {
			holder.priceText.setText("0份");
			holder.tipText.setText(Html
					.fromHtml("<font color=\"#000000\">少赚￥16</font>"));

		} else {
			String price = InsuranceUtils.handlePrice(insurance.RealPrice + "");

			holder.priceText.setText("￥" + price);
			// Tip amount: a RealPrice of 30 and a BuyerPrice of 25 give the string of 5, which is
			// passed to handlePrice.
			price = InsuranceUtils.handlePrice(insurance.RealPrice
					- insurance.BuyerPrice + "");
			holder.tipText
					.setText(Html
							.fromHtml("<font color=\"#FFD18C\">额外返现￥</font><font color=\"#FFD18C\">"
									+ price + "</font><font color=\"#FFD18C\">元</font>"));

		}

		return convertView;
	}
}
