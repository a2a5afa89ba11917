/*
 * Shows the passengers of a refund as item_refund_passenger rows with name, passenger type, id,
 * and a check mark taken from each passenger's selected flag. Passengers already handled for
 * refund are drawn greyed on a light grey background. Others use black text on the seat
 * background. Views are cached in a RefundPassengerViewHolder kept as the row's tag.
 */
package com.na517.util.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.na517.R;
import com.na517.model.Passenger;

public class RefundPassengerAdapter extends BaseListAdapter<Passenger> {
    /**
     * Holds the last passenger bound by getView; it is overwritten on every call.
     */
    Passenger currentPassenger;

    public RefundPassengerAdapter(Activity context) {
        super(context);
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        currentPassenger = items.get(position);
        // A new holder is made on every call but is kept only for a freshly inflated row; a
        // recycled row's tagged holder replaces it.
        RefundPassengerViewHolder holder = new RefundPassengerViewHolder(this);

        if (null == convertView) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.item_refund_passenger, null);
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
            holder.passengerTypeText = (TextView) convertView.findViewById(R.id.tv_p_type);
            holder.idTypeText = (TextView) convertView.findViewById(R.id.tv_id_type);
            holder.idNumberText = (TextView) convertView.findViewById(R.id.tv_id_num);
            holder.checkedView = (CheckedTextView) convertView.findViewById(R.id.checked_text_view);
            holder.itemBackground = (LinearLayout) convertView.findViewById(R.id.item_bg);
            convertView.setTag(holder);

        } else {
            holder = (RefundPassengerViewHolder) convertView.getTag();
        }

        // Both branches set the same three text colours and the background, so a recycled row
        // never carries over the other state. The passenger type text is not recoloured.
        if (currentPassenger.isHandledRefund) {
            holder.nameText.setTextColor(context.getResources().getColor(R.color.lighted_black));
            holder.idTypeText.setTextColor(context.getResources().getColor(R.color.lighted_black));
            holder.idNumberText.setTextColor(context.getResources().getColor(R.color.lighted_black));
            holder.itemBackground.setBackgroundResource(R.color.light_gray);
        } else {
            holder.nameText.setTextColor(context.getResources().getColor(R.color.black));
            holder.idTypeText.setTextColor(context.getResources().getColor(R.color.black));
            holder.idNumberText.setTextColor(context.getResources().getColor(R.color.black));
            holder.itemBackground.setBackgroundResource(R.drawable.btn_seat_bg);
        }


        holder.nameText.setText(currentPassenger.name);
        holder.passengerTypeText.setText(Passenger.getPTypeResId(currentPassenger.pType));
        holder.idTypeText.setText(Passenger.getIdTypeResId(currentPassenger.idType));
        holder.idNumberText.setText(currentPassenger.idNumber);
        // The check mark follows the passenger's selected flag each time the row is bound.
        holder.checkedView.setChecked(currentPassenger.selected);
        return convertView;
    }
}
