/*
 * Shows other messages in a list, one row per OtherMsg with its title, time and description, plus
 * a circle icon that is visible only while the message is unread. Rows are inflated from the
 * Activity passed in, and their views are cached in an OtherMsgHolder set as the row's tag.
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

/**
 * 其他消息适配器
 */
public class OtherMsgAdapter extends  BaseListAdapter<OtherMsg> {

    /**
     * Holds the Activity given to the constructor and is used as the inflater's context.
     */
    private Context context;

    public OtherMsgAdapter(Activity context){
        super(context);
        this.context = context;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OtherMsgHolder holder;
        if(convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.other_msg_list_item, null);
            holder = new OtherMsgHolder(this);
            holder.iconView = (ImageView) convertView.findViewById(R.id.iv_icon_circle);
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
            holder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
            holder.descView = (TextView) convertView.findViewById(R.id.tv_desc);
            convertView.setTag(holder);
        } else {
            holder = (OtherMsgHolder) convertView.getTag();
        }
        OtherMsg otherMsg = items.get(position);
        // Visibility is set on both branches because a recycled row may still show the other state
        // from its previous message.
        if(otherMsg.isRead) {
            holder.iconView.setVisibility(View.INVISIBLE);
        } else {
            holder.iconView.setVisibility(View.VISIBLE);
        }
        holder.titleView.setText(otherMsg.title);
        holder.timeView.setText(otherMsg.time);
        holder.descView.setText(otherMsg.msgDesc);
        return convertView;
    }
}
