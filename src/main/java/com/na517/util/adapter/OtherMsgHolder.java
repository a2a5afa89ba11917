/*
 * Caches the four views of an OtherMsgAdapter row; the adapter assigns each field right after
 * inflating.
 */
package com.na517.util.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 其他消息Holder
 */
class OtherMsgHolder {

    final OtherMsgAdapter adapter;

    ImageView iconView;
    TextView titleView;
    TextView timeView;
    TextView descView;

    public OtherMsgHolder(OtherMsgAdapter adapter) {
        this.adapter = adapter;
    }
}
