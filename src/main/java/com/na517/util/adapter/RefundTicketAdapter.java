/*
 * Lists refund orders as rows with a checkbox and tracks which rows are chosen in selections, a
 * list of booleans kept parallel to orders by position. toggleSelection flips one entry and
 * refreshes the list. getView copies that entry into the row's checkbox, so the checkbox state
 * comes from selections rather than from the view.
 */
package com.na517.util.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.na517.R;
import com.na517.model.RailwayOrderParam;

import java.util.ArrayList;

public class RefundTicketAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private ArrayList<RailwayOrderParam> orders;
    private ArrayList<Boolean> selections;

    public RefundTicketAdapter(Context context, ArrayList<RailwayOrderParam> orders) {
        this.context = context;
        this.orders = orders;
        this.inflater = LayoutInflater.from(this.context);
        this.initSelections();
    }

    /**
     * Builds one false entry per order, and only when orders has at least one entry. The list is
     * not rebuilt if orders later changes size.
     */
    private void initSelections() {
        int ll = orders.size();
        if (ll > 0) {
            selections = new ArrayList<Boolean>();
            for (int i = 0; i < ll; i++) {
                selections.add(false);
            }
        }
    }

    /**
     * Returns the adapter's own list, not a copy, so callers see later toggles.
     */
    public ArrayList<Boolean> getSelections() {
        return selections;
    }

    /**
     * Flips the entry at position, for example from false to true, then refreshes so getView
     * redraws the checkbox. position must lie within the order list.
     */
    public void toggleSelection(int position) {
        boolean flag = !selections.get(position);
        selections.set(position, flag);
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return orders.size();
    }

    @Override
    public Object getItem(int position) {
        return orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RefundTicketViewHolder holder;
        if (null == convertView) {
            holder = new RefundTicketViewHolder(this);
            convertView = inflater.inflate(R.layout.railway_refund_ticket_list_item, null);
            holder.passengerName = (TextView) convertView.findViewById(R.id.text_passanger_name);
            holder.idType = (TextView) convertView.findViewById(R.id.text_passenger_id_type);
            holder.passengerType = (TextView) convertView.findViewById(R.id.text_passenger_type);
            holder.idNumber = (TextView) convertView.findViewById(R.id.text_passenger_id);
            holder.selectBox = (CheckBox) convertView.findViewById(R.id.check_select_passenger);
            convertView.setTag(holder);
        } else {
            holder = (RefundTicketViewHolder) convertView.getTag();
        }
        holder.selectBox.setChecked(selections.get(position));
        return convertView;
    }

}
