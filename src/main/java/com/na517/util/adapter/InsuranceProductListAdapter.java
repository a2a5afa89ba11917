/*
 * Shows selectable insurance products from the list passed to the constructor. That list is held
 * by reference, so later edits by the caller show up once the adapter is refreshed. Each getView
 * call inflates a new row and sets the product name and a "￥"-prefixed price. It also turns the
 * '|'-separated remark into bullet lines and loads the company icon through Picasso with a default
 * drawable as fallback.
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

/**
 * 保险产品列表适配器
 */
public class InsuranceProductListAdapter extends BaseAdapter {
	
	private LayoutInflater mIInflater;
	private ArrayList<InsuranceProductInfo> mInsuranceProductInfoList;
	private Context mContext;

	public InsuranceProductListAdapter(Context context, ArrayList<InsuranceProductInfo> mInsuranceProList) {
		this.mInsuranceProductInfoList = mInsuranceProList;
		this.mIInflater = LayoutInflater.from(context);
		this.mContext = context;
	}

	@Override
	public int getCount() {
		return mInsuranceProductInfoList.size();
	}

	@Override
	public Object getItem(int position) {
		return mInsuranceProductInfoList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	@SuppressLint({ "ViewHolder", "InflateParams" })
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		// convertView is ignored and a new row is inflated every time, which the ViewHolder lint
		// warning is suppressed for.
		view = mIInflater.inflate(R.layout.insurance_select_list_item, null);

		ImageView insuranceCompanyIv = (ImageView) view.findViewById(R.id.insurance_type_iv);
		TextView insuranceNameTv = (TextView) view.findViewById(R.id.insurance_company_text);
		TextView insuranceRemarkTv = (TextView) view.findViewById(R.id.insurance_remark_text);
		Button insurancePriceBtn = (Button) view.findViewById(R.id.insurance_price_btn);
		insuranceNameTv.setText(mInsuranceProductInfoList.get(position).insuranceName);
		// payMoney is turned into a string by concatenation before InsuranceUtils.handlePrice
		// formats it.
		insurancePriceBtn.setText("￥"+InsuranceUtils.handlePrice(mInsuranceProductInfoList.get(position).payMoney+""));
		
		String remark = mInsuranceProductInfoList.get(position).insuranceRemark;
		String reRemarkEn = "";
		
		// split takes a regex, so the pipe is escaped; "a|b" becomes "●a\n●b", with no newline
		// after the last piece, and an empty remark leaves the text empty.
		if (!StringUtils.isEmpty(remark)) {
			String[] remarks = remark.split("\\|");
			for (int i = 0; i < remarks.length; i++) {
				if (i != remarks.length - 1) {
					reRemarkEn += "●" + remarks[i] + "\n";
				} else {
					reRemarkEn += "●" + remarks[i];
				}
			}
		}
		insuranceRemarkTv.setText(reRemarkEn);
		
		// The error drawable covers failed loads; the catch covers exceptions thrown while the
		// request is being built, falling back to the same default image.
		try {
			Picasso.with(mContext)
					.load(mInsuranceProductInfoList.get(position).comLargeIconUrl)
					.error(R.drawable.insurance_def_large).fit()
					.into(insuranceCompanyIv);
		} catch (Exception e) {
			insuranceCompanyIv.setImageResource(R.drawable.insurance_def_large);
			LogUtils.i("DW", "Picasa:"+e.getMessage());
		}
		return view;
	}

}
