/*
 * Holds the four views of one notification row, looked up once from the inflated item_msg layout
 * so NotifyMsgAdapter can reuse them when the row is recycled through the view's tag.
 */
package com.na517.util.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.na517.R;

class NotifyMsgHolder {

    final NotifyMsgAdapter adapter;

    ImageView blueDotView;
    TextView titleView;
    TextView timeView;
    TextView contentView;

    public NotifyMsgHolder(NotifyMsgAdapter adapter, View convertView) {
        this.adapter = adapter;
        blueDotView = (ImageView) convertView.findViewById(R.id.iv_blue_point);
        titleView = (TextView)convertView.findViewById(R.id.tv_msg_title);
        timeView = (TextView) convertView.findViewById(R.id.tv_msg_time);
        contentView = (TextView) convertView.findViewById(R.id.tv_msg_content);
    }

}
