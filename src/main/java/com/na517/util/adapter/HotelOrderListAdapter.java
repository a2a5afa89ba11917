/*
 * Turns each hotel order into a list row, using the list and context held by the base class.
 * getView reuses the ViewHolder stored in a recycled row, or builds one for a new row. It then
 * fills in the hotel name, the check-in time and a status label whose text and background colour
 * depend on the status string. The price is shown as a currency sign followed by the amount in a
 * larger font.
 */
package com.na517.util.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.na517.R;
import com.na517.model.HotelOrderSimple;
import com.na517.util.StringUtils;

public class HotelOrderListAdapter extends ArrayListAdapter<HotelOrderSimple> {

	public HotelOrderListAdapter(Activity context) {
		super(context);
	}

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder;
        // A recycled row already carries its holder in its tag, so the four lookups run only when
        // a new row is inflated; every field below is rewritten on each call because a recycled
        // row still shows the previous order's values.
        if(convertView == null)
        {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.hotel_order_list_item, null);
            holder = new ViewHolder();
            holder.mTvName = (TextView) convertView.findViewById(R.id.tv_name);
            holder.mTvStatus = (TextView) convertView.findViewById(R.id.tv_status);
            holder.mTvTime = (TextView) convertView.findViewById(R.id.tv_time);
            holder.mTvPrice = (TextView) convertView.findViewById(R.id.tv_price);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder)convertView.getTag();
        }

        HotelOrderSimple hotel = mList.get(position);

        //酒店名字
        holder.mTvName.setText(hotel.name);

        //入住时间
        holder.mTvTime.setText("入住时间：" + hotel.time);

        //状态
        if(StringUtils.isEmpty(hotel.status))
        {
            // An empty status leaves the label blank with a transparent background, so a recycled
            // row does not keep an older order's label or colour.
            holder.mTvStatus.setText("");
            holder.mTvStatus.setBackgroundColor(mContext.getResources().getColor(android.R.color.transparent));
        }
        else if(hotel.status.equals("待支付"))
        {
            //待支付
            holder.mTvStatus.setText("待支付");
            holder.mTvStatus.setBackgroundColor(mContext.getResources().getColor(R.color.hotel_order_unuse));
        }
        else if(hotel.status.equals("待房态确认"))
        {
            //待房态确认
            holder.mTvStatus.setText("待房态确认");
            holder.mTvStatus.setBackgroundColor(mContext.getResources().getColor(R.color.hotel_order_used));
        }
        else if(hotel.status.equals("待退款"))
        {
            //待退款
            holder.mTvStatus.setText("待退款");
            holder.mTvStatus.setBackgroundColor(mContext.getResources().getColor(R.color.hotel_order_unrefund));
        }
        else if(hotel.status.equals("已退款"))
        {
            //已退款
            holder.mTvStatus.setText("已退款");
            holder.mTvStatus.setBackgroundColor(mContext.getResources().getColor(R.color.hotel_order_used));
        }
        else if(hotel.status.equals("订单取消"))
        {
            //订单取消
            holder.mTvStatus.setText("订单取消");
            holder.mTvStatus.setBackgroundColor(mContext.getResources().getColor(R.color.hotel_order_cancel));
        }
        else if(hotel.status.equals("房态确认"))
        {
            //房态确认
            holder.mTvStatus.setText("房态确认");
            holder.mTvStatus.setBackgroundColor(mContext.getResources().getColor(R.color.hotel_order_unrefund));
        }
        else
        {
            // Any status not matched above is shown exactly as given, with the same background
            // colour as the refund-pending case.
            holder.mTvStatus.setText(hotel.status);
            holder.mTvStatus.setBackgroundColor(mContext.getResources().getColor(R.color.hotel_order_unrefund));
        }

        //价格
        holder.mTvPrice.setText("");
        holder.mTvPrice.append("￥");
        SpannableString spannableString = new SpannableString(hotel.price + "");
        // The amount is drawn 20 pixels larger than the view's own text size, while the currency
        // sign keeps the normal size; a 28-pixel text size, for example, gives the amount 48
        // pixels.
        AbsoluteSizeSpan absoluteSizeSpanInt = new AbsoluteSizeSpan(Math.round(holder.mTvPrice.getTextSize()) + 20);
        // The span covers the whole amount string, for example indices 0 to 3 for a price of 358,
        // and being exclusive at both ends it does not spread to text appended later.
        spannableString.setSpan(absoluteSizeSpanInt, 0, (hotel.price + "").length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.mTvPrice.append(spannableString);

        return convertView;
    }

	static class ViewHolder
	{
		TextView mTvName;
		TextView mTvStatus;
        TextView mTvTime;
        TextView mTvPrice;
	}
}
