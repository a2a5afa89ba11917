/*
 * Holds four passenger row TextViews; adapters' own nested ViewHolder classes shadow it.
 */
package com.na517.util.adapter;

import android.widget.TextView;

   class ViewHolder {
        TextView mPassengerInsuance;// 保险
        TextView mPassengerName;// 姓名
        TextView mPassengerIdType;// 证件类型
        TextView mPassengerId;// 证件号
    }
