/*
 * Shows airports as a single-choice list. Each row draws the airport name joined directly to its
 * terminal code, plus a radio image that is on only for the index held in mSelected. Callers
 * change the choice with notifyDataSetChanged(int), which stores the index and then redraws the
 * visible rows.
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
import com.na517.model.CarAirport;

public class CarSelectAirportAdapter extends ArrayListAdapter<CarAirport> {

    // 选中的机场索引
    private int mSelected;

    public CarSelectAirportAdapter(Activity context) {
        super(context);
    }

    /**
     * 更新选择
     *
     * @param selected
     * 选中索引
     */
    public void notifyDataSetChanged(int selected) {
        // The index is stored before the redraw so that getView sees the new value. An index
        // outside the list leaves every row off. Until this method is first called the field is 0,
        // so the first airport is shown as selected.
        this.mSelected = selected;
        this.notifyDataSetChanged();
    }

    @SuppressLint({
            "NewApi", "InflateParams"
    })
    @Override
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

        CarAirport airport = mList.get(position);

        if (mSelected == position) {
            holder.mImageView.setImageResource(R.drawable.radiobutton_on);
        } else {
            holder.mImageView.setImageResource(R.drawable.radiobutton_off);
        }
        String airportName = airport.airportName + airport.terminalCode;
        holder.mTextView.setText(airportName);

        return convertView;
    }

    class ViewHolder {
        TextView mTextView;
        ImageView mImageView;
    }

}
