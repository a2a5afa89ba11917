/*
 * Lists insurance choices from a list supplied by the caller, with each row showing a radio image,
 * a price and a tip line. A row keyed "0" shows a zero-count entry with a fixed tip. Every other
 * row shows its formatted real price and, in the tip, the difference between its real price and
 * buyer price.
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

public class InsuranceAdapter extends BaseAdapter {
	
	private Context mContext;
	private ArrayList<Insurance> mInsuranceLists;
	
	public InsuranceAdapter(Context mContext,	ArrayList<Insurance> mInsuranceLists) {
		super();
		this.mContext = mContext;
		this.mInsuranceLists=mInsuranceLists;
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
		// The id is the row's position, so it follows the row's place in the list rather than the
		// insurance entry itself.
		return position;
	}

	@SuppressLint({ "NewApi", "InflateParams" })
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(null==convertView){
			convertView=LayoutInflater.from(mContext).inflate(R.layout.insurance_item, null);
			holder = new ViewHolder();
			holder.mInsurancePrice=(TextView) convertView.findViewById(R.id.insurance_price);
			holder.mRadioIv=(ImageView) convertView.findViewById(R.id.insurance_select_img);
			holder.mInsuranceTip =(TextView) convertView.findViewById(R.id.insurance_tip);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		Insurance ins=mInsuranceLists.get(position);

        // Only an isselect value of 1 shows the checked image; any other value shows it unchecked.
        if(ins.isselect==1){
            holder.mRadioIv.setImageResource(R.drawable.radiobutton_on);
        }else{
            holder.mRadioIv.setImageResource(R.drawable.radiobutton_off);
        }

        //保险显示文字
        if("0".equals(ins.KeyID)){
			//0元保险
			holder.mInsurancePrice.setText("0份");
			holder.mInsuranceTip.setText(Html.fromHtml("<font color=\"#000000\">少赚￥16</font>"));
		}else{
	        String salPrice=InsuranceUtils.handlePrice(ins.RealPrice + "");
			holder.mInsurancePrice.setText("￥"+salPrice);
			
			// The tip amount is real price minus buyer price, so 20 and 4 give 16, turned into
			// text before handlePrice formats it.
			String price=  (ins.RealPrice-ins.BuyerPrice) +"";
			price= InsuranceUtils.handlePrice(price);
			holder.mInsuranceTip.setText(Html.fromHtml("<font color=\"#FFD18C\">额外返现￥</font>"
				+"<font color=\"#FFD18C\">"+price+"</font>"+"<font color=\"#FFD18C\">元</font>"));
		}

		return convertView;
	}
	
	/**
	 * Keeps the row's three views in its tag so they are found only once per inflated row.
	 */
	class ViewHolder{
		TextView mInsurancePrice;
		ImageView mRadioIv;
		TextView mInsuranceTip;
	}
}
