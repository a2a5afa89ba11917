/*
 * Draws car type names with the selected name in light blue and the others in gray. Each row also
 * gets a point-and-line image whose shape depends on whether it is the first, the last or a middle
 * item. setSelected moves the choice and redraws. Both setList overloads replace the data through
 * the base class and reset the choice to the first item.
 */
package com.na517.util.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.na517.R;

import java.util.List;

public class CarTypeNameListAdapter extends ArrayListAdapter<String> {
    /**
     * Index of the highlighted name. It starts at 0 and goes back to 0 whenever the list is
     * replaced.
     */
    private int mSelected = 0;
    private LayoutInflater inflater;

    public CarTypeNameListAdapter(Activity context) {
        super(context);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setSelected(int position) {
        mSelected = position;
        notifyDataSetChanged();
    }

    @Override
    public void setList(List<String> mList) {
        super.setList(mList);
        mSelected = 0;
    }

    @Override
    public void setList(String[] array) {
        super.setList(array);
        mSelected = 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflated against the parent without attaching, so the item layout's own layout
            // parameters apply.
            convertView = inflater.inflate(R.layout.car_type_name_list_item, parent, false);
            holder = new ViewHolder();
            holder.textView = (TextView) convertView.findViewById(R.id.car_tv_type_name);
            holder.pointTv = (ImageView) convertView.findViewById(R.id.tv_point);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.textView.setText(mList.get(position));
        if (mSelected == position) {
            holder.textView.setTextColor(mContext.getResources().getColor(R.color.light_blue));
        } else {
            holder.textView.setTextColor(mContext.getResources().getColor(R.color.gray));
        }
        // The first item takes the left image and the last takes the right image. In a one-item
        // list, position 0 is also the last, but the first check wins, so that row gets the left
        // image. Each branch picks the active or default variant by comparing with mSelected.
        if (position == 0) {
            if (mSelected == position) {
                holder.pointTv.setImageResource(R.drawable.point_line_left_active);
            } else {
                holder.pointTv.setImageResource(R.drawable.point_line_left_default);
            }
        } else if (position == mList.size() - 1) {
            if (mSelected == position) {
                holder.pointTv.setImageResource(R.drawable.point_line_right_active);
            } else {
                holder.pointTv.setImageResource(R.drawable.point_line_right_default);
            }
        } else {
            if (mSelected == position) {
                holder.pointTv.setImageResource(R.drawable.point_line_middle_active);
            } else {
                holder.pointTv.setImageResource(R.drawable.point_line_middle_default);
            }
        }
        return convertView;
    }

    private static class ViewHolder {
        TextView textView;
        ImageView pointTv;
    }

}
