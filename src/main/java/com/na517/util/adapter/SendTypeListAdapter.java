/*
 * Single-choice list over an array of send-type names. Each row shows a name and a radio image,
 * which is on only for the row whose position equals the index given to the constructor. That
 * index is assigned only in the constructor.
 */
package com.na517.util.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.na517.R;

public class SendTypeListAdapter extends BaseAdapter
{
	private String[] mSendTypeArr;
	private Context mContext;
	/**
	 * A value outside 0 to length-1 leaves every row unchecked.
	 */
	private int mSeletedIndex;

	public SendTypeListAdapter(Context context, String[] typeArr, int selectedIndex)
	{
		mSendTypeArr = typeArr;
		mContext = context;
		mSeletedIndex = selectedIndex;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder viewHolder;
		if (convertView == null)
		{
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_send_type, null);

			viewHolder = new ViewHolder();
			viewHolder.mSendTypeNameTv = (TextView) convertView
					.findViewById(R.id.mail_tv);
			viewHolder.mCheckedStateIv = (ImageView) convertView
					.findViewById(R.id.mail_img);

			convertView.setTag(viewHolder);
		}
		else
		{
			viewHolder = (ViewHolder) convertView.getTag();
		}

		viewHolder.mSendTypeNameTv.setText(mSendTypeArr[position]);
		// Both branches set the image, so a recycled row never keeps the previous row's check
		// state.
		if (mSeletedIndex == position)
		{
			viewHolder.mCheckedStateIv
					.setImageResource(R.drawable.radiobutton_on);
		}
		else
		{
			viewHolder.mCheckedStateIv
					.setImageResource(R.drawable.radiobutton_off);
		}
		return convertView;
	}

	class ViewHolder
	{
		TextView mSendTypeNameTv;
		ImageView mCheckedStateIv;
	}

	@Override
	public int getCount()
	{
		// The array length is the row count, so the array must be non-null.
		return mSendTypeArr.length;
	}

	@Override
	public Object getItem(int position)
	{
		return mSendTypeArr[position];
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}
}
