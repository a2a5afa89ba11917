/*
 * Lists insurance products for selection. Each row shows the company's large icon loaded by
 * Picasso, the product name, a price button, and a remark block built from the product's remark,
 * premium and cashback. Rows are inflated fresh on every getView call and no holder is kept.
 */
package com.na517.util.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.na517.R;
import com.na517.model.InsuranceProductInfo;
import com.na517.util.InsuranceUtils;
import com.na517.util.LogUtils;
import com.na517.util.StringUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class InsuranceProductAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private ArrayList<InsuranceProductInfo> products;
	private Context context;

	public InsuranceProductAdapter(Context context, ArrayList<InsuranceProductInfo> products) {
		this.products = products;
		this.inflater = LayoutInflater.from(context);
		this.context = context;
	}

	@Override
	public int getCount() {
		return products.size();
	}

	@Override
	public Object getItem(int position) {
		return products.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint({ "ViewHolder", "InflateParams" })
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Overwriting convertView means each bind inflates the layout and looks up its views
		// again; the ViewHolder lint warning is suppressed for this.
		convertView = inflater.inflate(R.layout.insurance_select_list_item, null);
		ImageView typeImage = (ImageView) convertView.findViewById(R.id.insurance_type_iv);
		TextView companyText = (TextView) convertView.findViewById(R.id.insurance_company_text);
		TextView remarkText = (TextView) convertView.findViewById(R.id.insurance_remark_text);
		Button priceButton = (Button) convertView.findViewById(R.id.insurance_price_btn);

		companyText.setText(products.get(position).insuranceName);

		String p = InsuranceUtils.handlePriceForInsurance(products.get(position).payMoney + "");
		priceButton.setText("￥" + p);
		String re = "";
		String insuranceRemark = products.get(position).insuranceRemark;
		if (!StringUtils.isEmpty(insuranceRemark)) {
			// 列表项中换行
			String[] content = insuranceRemark.split("\\|");
			re = "";
			// Each |-separated part becomes a bulleted line, with newlines only between parts; for
			// example A|B gives ●A, a newline, then ●B.
			for (int j = 0; j < content.length; j++) {
				if (j != content.length - 1) {
					re += "●" + content[j] + "\n";
				}
				else {
					re += "●" + content[j];
				}
			}
		}
		// Premium and cashback are appended only when positive. With an empty remark the text
		// starts with a newline, and with no premium it starts with the cashback comma.
		if (products.get(position).totalPrice > 0) {
			String totalPrice = InsuranceUtils.handlePriceForInsurance(products.get(position).totalPrice + "");
			re += "\n保费￥" + totalPrice;
		}
		if (products.get(position).cashBack > 0) {
			String cashBack = InsuranceUtils.handlePriceForInsurance(products.get(position).cashBack + "");
			re += ",额外返现￥" + cashBack;
		}
		remarkText.setText(re);
		// If Picasso throws while setting up the load, the default large icon is set directly; a
		// failed fetch uses the error drawable instead.
		try {
			Picasso.with(context).load(products.get(position).comLargeIconUrl).error(R.drawable.insurance_def_large)
					.fit().into(typeImage);
		}
		catch (Exception e) {
			typeImage.setImageResource(R.drawable.insurance_def_large); // 使用默认
			LogUtils.i("DW", "Picasa:" + e.getMessage());
		}
		return convertView;
	}
}
