/*
 * Shows SMS entries, each row with a title, the message body and a formatted time. The constructor
 * keeps the given list itself, so getCount, getItem and getView follow its current contents, and
 * each row id is just its position. New rows inflate sms_item and cache their three TextViews in a
 * ViewHolder, which recycled rows reuse through the view tag.
 */
package com.na517.util.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.na517.R;
import com.na517.model.SmsInfo;
import com.na517.util.TimeUtil;

import java.util.ArrayList;

public class ShowSmsAdapter extends BaseAdapter {

    private ArrayList<SmsInfo> mSmsLists;
    private Context mContext;

    public ShowSmsAdapter(Context context, ArrayList<SmsInfo> mSmsLists) {
        this.mContext = context;
        this.mSmsLists = mSmsLists;
    }

    @Override
    public int getCount() {
        return mSmsLists.size();
    }

    @Override
    public Object getItem(int position) {
        return mSmsLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint({"NewApi", "DefaultLocale", "InflateParams"})
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        SmsInfo sms = mSmsLists.get(position);
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.sms_item, null);

            holder.mSmsTitle = (TextView) convertView.findViewById(R.id.sms_title);
            holder.mSmsContent = (TextView) convertView.findViewById(R.id.sms_content);
            holder.mSmsDate = (TextView) convertView.findViewById(R.id.sms_date);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The title uses the contact name and falls back to the phone number when the name is null
        // or empty.
        if (sms.name != null) {
            if (!sms.name.equals("")) {
                holder.mSmsTitle.setText(sms.name);
            } else {
                holder.mSmsTitle.setText(sms.phone);
            }

        } else {
            holder.mSmsTitle.setText(sms.phone);
        }

        holder.mSmsContent.setText(sms.content);
        // time must hold a decimal long, which is parsed before formatting; a null or non-numeric
        // value throws NumberFormatException.
        holder.mSmsDate.setText(TimeUtil.getTimeFromDate(Long.parseLong(sms.time)));

        return convertView;
    }


    public class ViewHolder {

        TextView mSmsTitle;
        TextView mSmsContent;
        TextView mSmsDate;

    }
}
