/*
 * Lists strings as radio-button rows and marks every row whose text equals the current item,
 * reusing rows through a ViewHolder in the view tag.
 */
package com.na517.util.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.na517.R;

import java.util.ArrayList;

public class InvoicelAdapter extends ArrayListAdapter<String> {

	String mCurItem = "";


	public InvoicelAdapter(Activity context, ArrayList<String> list, String curItem) {
		super(context);
		// The inherited mList is replaced by the caller's list, so the rows show exactly that
		// list.
		mList = list;
		this.mCurItem = curItem;
	}


	@SuppressLint("InflateParams") @Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.mail_item, null);
			holder = new ViewHolder();
			holder.mTextView = (TextView) convertView.findViewById(R.id.mail_tv);
			holder.mImageView = (ImageView) convertView.findViewById(R.id.mail_img);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}


		// The match is by string value, so duplicate entries equal to mCurItem all show as
		// selected; a null curItem from the constructor would throw here.
		if (mCurItem.equals(mList.get(position))) {
			holder.mImageView.setImageResource(R.drawable.radiobutton_on);
		} else {
			holder.mImageView.setImageResource(R.drawable.radiobutton_off);
		}
		holder.mTextView.setText(mList.get(position));

		return convertView;
	}

	class ViewHolder {
		TextView mTextView;
		ImageView mImageView;
	}
}
