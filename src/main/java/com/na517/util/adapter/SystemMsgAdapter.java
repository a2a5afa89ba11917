/*
 * Adapter for the system message list: each row shows a read-state dot, a title, the content and a
 * shortened time. New rows inflate item_msg, and a ViewHolder built from that view looks up all
 * four child views once. Recycled rows get the holder back from their tag.
 */
package com.na517.util.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.na517.R;
import com.na517.model.SystemNotifyInfo;

/**
 * 系统消息列表适配器
 */
public class SystemMsgAdapter extends ArrayListAdapter<SystemNotifyInfo> {

	public SystemMsgAdapter(Context context) {
		super(context);
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_msg, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		SystemNotifyInfo notifyInfo = mList.get(position);
		Log.i("HMY", "notifyInfo.isRead = "+notifyInfo.isRead);
		// An isRead of 0 means unread; any other value hides the dot. INVISIBLE keeps the dot's
		// space, so the row text does not shift between read and unread rows.
		if (notifyInfo.isRead == 0) {
			holder.mBluePoint.setVisibility(View.VISIBLE);  //未读
		} else {
			holder.mBluePoint.setVisibility(View.INVISIBLE);  //已读
		}

		holder.mMsgTitle.setText(notifyInfo.title);
		holder.mMsgContent.setText(notifyInfo.msgContent);
		// Keeps the first 16 characters, so a "yyyy-MM-dd HH:mm:ss" value is cut to the minute. A
		// shorter time throws StringIndexOutOfBoundsException, and a null one throws
		// NullPointerException.
		String time = notifyInfo.time.substring(0, 16);   //只保留前16个字符
		holder.mMsgTime.setText(time);

		return convertView;
	}

	class ViewHolder {
		ImageView mBluePoint;
		TextView mMsgTitle;
		TextView mMsgTime;
		TextView mMsgContent;

		public ViewHolder(View view) {
			mBluePoint = (ImageView)view.findViewById(R.id.iv_blue_point);
			mMsgTitle = (TextView)view.findViewById(R.id.tv_msg_title);
			mMsgTime = (TextView)view.findViewById(R.id.tv_msg_time);
			mMsgContent = (TextView) view.findViewById(R.id.tv_msg_content);
		}
	}
}
