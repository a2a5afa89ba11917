/*
 * Shows each OtherMsg as a row with an unread marker, a title, a time and a description, reusing
 * inflated rows through a ViewHolder kept in the view tag.
 */
package com.na517.util.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.na517.R;
import com.na517.model.OtherMsg;

public class OtherMsgListAdapter extends ArrayListAdapter<OtherMsg> {

    private Context mContext;

    public OtherMsgListAdapter(Activity context) {
        super(context);
        this.mContext = context;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated and its four views looked up once; a recycled row takes the holder
        // from its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.other_msg_list_item, null);
            holder = new ViewHolder();
            holder.mIvCircle = (ImageView) convertView
                    .findViewById(R.id.iv_icon_circle);
            holder.mTvTitle = (TextView) convertView.findViewById(R.id.tv_title);
            holder.mTvTime = (TextView) convertView.findViewById(R.id.tv_time);
            holder.mTvDesc = (TextView) convertView.findViewById(R.id.tv_desc);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        OtherMsg msg = mList.get(position);
        // Both branches set the marker's visibility, so a recycled row never keeps another
        // message's read state; read messages hide the marker but keep its space.
        if (msg.isRead) {
            holder.mIvCircle.setVisibility(View.INVISIBLE);
        }else{
            holder.mIvCircle.setVisibility(View.VISIBLE);
        }
        // The title, time and description are shown as stored, with no formatting.
        holder.mTvTitle.setText(msg.title);
        holder.mTvTime.setText(msg.time);
        holder.mTvDesc.setText(msg.msgDesc);
        return convertView;
    }

    /**
     * Cache for the row's four views.
     */
    class ViewHolder {

        ImageView mIvCircle;
        TextView mTvTitle;
        TextView mTvTime;
        TextView mTvDesc;

    }
}
