/*
 * Backs a list of insurance options where each row shows a radio image from isselect and either a
 * "none" entry or the product name with a coloured remark. The list given to the constructor is
 * kept by reference, so flag changes made elsewhere appear on the next redraw.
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

import java.util.ArrayList;

public class RailwayInsuranceAdapter extends BaseAdapter {
	/**
	 * Held as passed in; count and items follow it, so it must not be null.
	 */
	private ArrayList<Insurance> mInsuranceLists;
	private Context mContext;

	class ViewHolder {
		TextView mInsurancePrice;
		ImageView mRadioIv;
		TextView mInsuranceTip;
	}

	public RailwayInsuranceAdapter(Context context,
			ArrayList<Insurance> insurancelists) {
		mContext = context;
		mInsuranceLists = insurancelists;
	}

	@Override
	public int getCount() {
		return mInsuranceLists.size();
	}

	@Override
	public Object getItem(int position) {
		return mInsuranceLists.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are simply positions.
		return position;
	}

	@SuppressLint({ "NewApi", "InflateParams" })
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// New rows inflate insurance_item and cache three views in the tag; recycled rows reuse
		// them.
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.insurance_item, null);
			holder = new ViewHolder();
			holder.mInsurancePrice = (TextView) convertView
					.findViewById(R.id.insurance_price);
			holder.mRadioIv = (ImageView) convertView
					.findViewById(R.id.insurance_select_img);
			holder.mInsuranceTip = (TextView) convertView
					.findViewById(R.id.insurance_tip);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Insurance mInsurance = mInsuranceLists.get(position);

		// Only the value 1 turns the radio on; every other value shows it off.
		if (mInsurance.isselect == 1) {
			holder.mRadioIv.setImageResource(R.drawable.radiobutton_on);
		} else {
			holder.mRadioIv.setImageResource(R.drawable.radiobutton_off);
		}

		// KeyID "0" is the no-insurance option: "无" with a grey tip; others show ProductName and
		// Remark wrapped in orange font markup, so any markup inside Remark is rendered too.
		if ("0".equals(mInsurance.KeyID)) {
			holder.mInsurancePrice.setText("无");
			holder.mInsuranceTip.setText(Html
					.fromHtml("<font color=\"#999999\">不享受VIP服务</font>"));
		} else {
			holder.mInsurancePrice.setText(mInsurance.ProductName);
			holder.mInsuranceTip.setText(Html.fromHtml("<font color=\"#FF6600\">"
					+ mInsurance.Remark + "</font>"));
		}

		return convertView;
	}
}
