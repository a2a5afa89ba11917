/*
 * Lists latest-arrival times as radio rows. The first time reads as same-day, and each later one
 * reads as next-day and requires a guarantee of the amount given to setSelected. setSelected
 * stores the chosen index and the amount together and refreshes the list, so the radio mark
 * follows the choice.
 */
package com.na517.util.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.na517.R;

/**
 * 类描述：选择最晚到店时间
 */
public class HotelLastArriveTimeAdapter extends ArrayListAdapter<String> {
	/**
	 * Starts at 0, so the first row is marked until setSelected is called; mGuarantMoney stays
	 * null until then.
	 */
	private int mSelected;
	private String mGuarantMoney;

	public HotelLastArriveTimeAdapter(Activity context) {
		super(context);
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.hotel_back_select_list_item, null);
			holder = new ViewHolder();
			holder.mViewLine = convertView.findViewById(R.id.view_line);
			holder.mTextView = (TextView) convertView.findViewById(R.id.text_view);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if(position == mSelected){
			holder.mTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_selected, 0, 0, 0);
		} else {
			holder.mTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.btn_radio_selector, 0, 0, 0);
		}
		// The divider is hidden only under the last row.
		if (position == mList.size() - 1) {
			holder.mViewLine.setVisibility(View.GONE);
		} else {
			holder.mViewLine.setVisibility(View.VISIBLE);
		}
		// With times "18:00" and "20:00" and an amount of "100", row 0 reads "18:00之前" and row 1
		// reads "次日20:00之前,需担保，金额为¥100".
		if(position == 0){
			holder.mTextView.setText(mList.get(position) + "之前");
		}else{
			holder.mTextView.setText("次日"+mList.get(position) + "之前,需担保，金额为¥" + mGuarantMoney);
		}
		return convertView;
	}

	public void setSelected(int selected,String guarantMoney) {
		mSelected = selected;
		mGuarantMoney = guarantMoney;
		notifyDataSetChanged();
	}

	static class ViewHolder {
		TextView mTextView;
		View     mViewLine;
	}
}
