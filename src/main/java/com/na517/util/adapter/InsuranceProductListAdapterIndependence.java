/*
 * Shows insurance products from the inherited list, reached through getList(), with rows reused
 * through a ViewHolder kept in the view tag. Each bind sets the product name, a price taken from
 * the first premium limit with "起" added when there are several limits, the singleSaleInfo text
 * and the company icon loaded by Picasso.
 */
package com.na517.util.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.na517.R;
import com.na517.model.response.MNewInsuranceProductInfo;
import com.na517.util.InsuranceUtils;
import com.na517.util.LogUtils;
import com.squareup.picasso.Picasso;

/**
 * 保险产品列表适配器
 */
public class InsuranceProductListAdapterIndependence extends ArrayListAdapter<MNewInsuranceProductInfo> {
	
	private LayoutInflater mIInflater;
	private Context mContext;

	public InsuranceProductListAdapterIndependence(Context context) {
		super(context);
		this.mIInflater = LayoutInflater.from(context);
		this.mContext = context;
	}

	@Override
	public int getCount() {
		// Count and items both come from getList(), so they always match the list getView reads
		// from.
		return getList().size();
	}

	@Override
	public Object getItem(int position) {
		return getList().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	class ViewHolder {
		ImageView mInsuranceCompanyIv;
		TextView mInsuranceNameTv;
		TextView mInsuranceRemarkTv;
		Button mInsurancePriceBtn;
	}
	@SuppressLint({ "ViewHolder", "InflateParams" })
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		View view = null;
		// A new row is inflated only when none is recycled; otherwise the cached holder and the
		// given view are reused.
		if (convertView == null) {
			holder = new ViewHolder();
			view = mIInflater.inflate(R.layout.insurance_select_list_item, null);
			holder.mInsuranceCompanyIv = (ImageView) view.findViewById(R.id.insurance_type_iv);
			holder.mInsuranceNameTv = (TextView) view.findViewById(R.id.insurance_company_text);
			holder.mInsuranceRemarkTv = (TextView) view.findViewById(R.id.insurance_remark_text);
			holder.mInsurancePriceBtn = (Button) view.findViewById(R.id.insurance_price_btn);
			view.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
			view = convertView;
		}
		
		MNewInsuranceProductInfo info = getList().get(position);
		
		holder.mInsuranceNameTv.setText(info.productName);
		StringBuilder builderPrice = new StringBuilder();
		builderPrice.append("￥");
		// At least one entry in mProductPremiumLimits is required, since index 0 is read without a
		// check; only the first entry's settingPrice is shown.
		builderPrice.append(InsuranceUtils.handlePriceForInsurance(info.mProductPremiumLimits.get(0).settingPrice));
		// With two or more limits the text reads "￥<first price>起", marking it as a starting
		// price.
		if (info.mProductPremiumLimits.size()>1) {
			builderPrice.append("起");
		}
		holder.mInsurancePriceBtn.setText(builderPrice.toString());
		
		String remark = info.singleSaleInfo;
		// Unlike the other product adapter, the remark is shown as-is with no splitting into
		// bullets.
		holder.mInsuranceRemarkTv.setText(remark);
		
		// A failed load shows the error drawable, and an exception while building the request
		// falls back to the same image.
		try {
			Picasso.with(mContext)
					.load(info.appBigIcoUrl)
					.error(R.drawable.insurance_def_large).fit()
					.into(holder.mInsuranceCompanyIv);
		} catch (Exception e) {
			holder.mInsuranceCompanyIv.setImageResource(R.drawable.insurance_def_large);
			LogUtils.i("DW", "Picasa:"+e.getMessage());
		}
		return view;
	}

}
