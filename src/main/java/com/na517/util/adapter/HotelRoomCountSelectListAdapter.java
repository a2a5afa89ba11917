/*
 * Shows a list of strings as single-choice rows, marking one row with a selected radio icon and
 * hiding the divider under the last row; callers pick the marked row through setSelected, which
 * redraws the list.
 */
package com.na517.util.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.na517.R;

public class HotelRoomCountSelectListAdapter extends ArrayListAdapter<String> {
    /**
     * One-based index of the marked row; the default of 0 matches no row because positions start
     * at 0.
     */
    private int mSelected;

	public HotelRoomCountSelectListAdapter(Activity context) {
		super(context);
	}

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder;
        if(convertView == null)
        {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.hotel_back_select_list_item, null);
            holder = new ViewHolder();
            holder.mViewLine = convertView.findViewById(R.id.view_line);
            holder.mTextView = (TextView) convertView.findViewById(R.id.text_view);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder)convertView.getTag();
        }

        // Subtracting one turns the one-based choice into a list position, so setSelected(2) marks
        // the row at position 1.
        if(position == mSelected - 1)
        {
            holder.mTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_selected, 0, 0, 0);
        }
        else
        {
            holder.mTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.btn_radio_selector, 0, 0, 0);
        }

        if(position == this.mList.size() - 1)
        {
            holder.mViewLine.setVisibility(View.GONE);
        }
        else
        {
            holder.mViewLine.setVisibility(View.VISIBLE);
        }

        holder.mTextView.setText(mList.get(position));

        return convertView;
    }

    public void setSelected(int selected)
    {
        mSelected = selected;
        // Without this call the rows already on screen would keep their old icons until they are
        // next redrawn.
        notifyDataSetChanged();
    }

	static class ViewHolder
	{
        View mViewLine;
		TextView mTextView;
	}
}
