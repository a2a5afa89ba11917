/*
 * Displays a list of plain strings, one per row, in the sms_info_content text of an inflated
 * sms_detail layout. The constructor keeps the given list itself, so the count and rows follow its
 * current contents, and ids equal positions. A ViewHolder stored in each new row's tag lets
 * recycled rows skip the view lookup.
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

import java.util.ArrayList;

public class ShowSmsInfoAdapter extends BaseAdapter {

    private ArrayList<String> mSmsLists;
    private Context mContext;

    public ShowSmsInfoAdapter(Context context, ArrayList<String> mSmsLists) {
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

        String sms = mSmsLists.get(position);
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.sms_detail, null);

            holder.mSmsContent = (TextView) convertView.findViewById(R.id.sms_info_content);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Each bind overwrites the text, so a recycled row never shows the string from its
        // previous position.
        holder.mSmsContent.setText(sms);

        return convertView;
    }


    public class ViewHolder {

        TextView mSmsContent;

    }
}
