/*
 * Binds a list of insurance quantity choices to rows that show a radio image, the count with a
 * copies suffix, and an extra cashback amount in orange. The radio image reflects each choice's
 * isSelect field at the moment the row is bound. Rows reuse views cached in an
 * InsuranceChoiceViewHolder kept in the view's tag.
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
import com.na517.model.ChoiceInsuraceNum;
import com.na517.util.InsuranceUtils;

import java.util.ArrayList;

public class InsuranceChoiceAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<ChoiceInsuraceNum> choices;

	public InsuranceChoiceAdapter(Context ctx, ArrayList<ChoiceInsuraceNum> choices) {
		context = ctx;
		this.choices = choices;

	}

	@Override
	public int getCount() {
		return choices.size();
	}

	@Override
	public Object getItem(int position) {
		return choices.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		InsuranceChoiceViewHolder holder = null;
		if (null == convertView) {
			convertView = LayoutInflater.from(context).inflate(R.layout.insurance_item, null);
			holder = new InsuranceChoiceViewHolder(this);
			holder.priceText = (TextView) convertView.findViewById(R.id.insurance_price);
			holder.selectImage = (ImageView) convertView.findViewById(R.id.insurance_select_img);
			holder.tipText = (TextView) convertView.findViewById(R.id.insurance_tip);
			convertView.setTag(holder);
		} else {
			holder = (InsuranceChoiceViewHolder) convertView.getTag();
		}
		// Only the value 1 counts as selected; any other value shows the off image.
		if (choices.get(position).isSelect == 1) {
			holder.selectImage.setImageResource(R.drawable.radiobutton_on);
		} else {
			holder.selectImage.setImageResource(R.drawable.radiobutton_off);
		}
		holder.priceText.setText(choices.get(position).num + "份");
		// cashBack is turned into a string by concatenation and passed through
		// InsuranceUtils.handlePriceForInsurance before it is wrapped in a colored HTML font tag.
		String cashBack = InsuranceUtils.handlePriceForInsurance(choices.get(position).cashBack + "");
		holder.tipText.setText(Html.fromHtml("<font color=\"#F48221\">额外返现￥" + cashBack + "</font>"));
		return convertView;

	}

}
