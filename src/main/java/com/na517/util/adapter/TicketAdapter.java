/*
 * Renders flight seat offers as rows showing a product badge, discount and rebate text, class name
 * with discount, seat count, settle price and face price. Views are cached in a TicketViewHolder
 * stored in each row's tag. For product code 40, the discount and rebate are computed from face
 * price minus settle price; for other codes they come from SpePrice and CommisionPoint. Clicking a
 * row's type area reports the seat and position to the SeatClickListener.
 */
package com.na517.util.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.na517.R;
import com.na517.model.response.FlightSeatResult;
import com.na517.util.AppConfig;
import com.na517.util.StringUtils;

import java.util.ArrayList;

public class TicketAdapter extends BaseAdapter
{
    private LayoutInflater inflater;
    private ArrayList<FlightSeatResult> seats;
    private Context context;
    /**
     * Package-private so SeatItemClickListener can read it; it is null until
     * setOnSeatClickListener is called.
     */
    SeatClickListener listener;

    /**
     * The three slots take the class name, the discount text and a trailing string, in that order.
     */
    public final String seatFormat = "<font color=\"#fff9900\">%s</font><font color=\"#ADADAD\">%s</font><font color=\"#ADADAD\">%s</font>";

    public TicketAdapter(Context context, ArrayList<FlightSeatResult> seats)
    {
        this.seats = seats;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Returns the backing list itself, not a copy.
     */
    public ArrayList<FlightSeatResult> getSeats()
    {
        return seats;
    }

    public void setOnSeatClickListener(SeatClickListener listener)
    {
        this.listener = listener;
    }

    @Override
    public int getCount()
    {
        return seats.size();
    }

    @Override
    public Object getItem(int position)
    {
        return seats.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        FlightSeatResult seat = seats.get(position);
        TicketViewHolder holder;
        if (convertView == null)
        {
            // A new row looks up each view once; recycled rows reuse the holder from the tag.
            holder = new TicketViewHolder(this);
            convertView = inflater.inflate(R.layout.flight_select_list_item, null);
            holder.typeIcon = (ImageView) convertView.findViewById(R.id.ticket_type_iv);
            holder.bookButton = (Button) convertView.findViewById(R.id.ticket_book_btn);
            holder.favorableText = (TextView) convertView.findViewById(R.id.ticket_favorable_tv);
            holder.seatNumText = (TextView) convertView.findViewById(R.id.ticket_seat_num_tv);
            holder.rebateText = (TextView) convertView.findViewById(R.id.ticket_rebate_tv);
            holder.discountText = (TextView) convertView.findViewById(R.id.ticket_discount_tv);
            holder.prePriceText = (TextView) convertView.findViewById(R.id.ticket_preprice_tv);
            holder.typeLayout = (RelativeLayout) convertView.findViewById(R.id.ticket_type_lay);
            convertView.setTag(holder);
        } else
        {
            holder = (TicketViewHolder) convertView.getTag();
        }

        // Product code picks the badge icon; other codes clear the icon.
        switch (seat.ProductMsg)
        {
            case 10:
                holder.typeIcon.setImageResource(R.drawable.ticket_optimization_iv);
                break;
            case 21:
                holder.typeIcon.setImageResource(R.drawable.titcket_standard_iv);
                break;
            case 22:
                holder.typeIcon.setImageResource(R.drawable.ticket_fast_mush_iv);
                break;
            case 30:
                holder.typeIcon.setImageResource(R.drawable.ticket_urgency_iv);
                break;
            case 40:
                // For code 40 PolicyInfo must be non-null. Calling equals on the literal keeps a
                // null IsAllowInvalid from throwing and picks the plain badge.
                if ("1".equals(seat.PolicyInfo.IsAllowInvalid)) {
                    holder.typeIcon.setImageResource(R.drawable.ic_sp2_kefei);
                } else {
                    holder.typeIcon.setImageResource(R.drawable.sp2);
                }
                break;
            default:
                // Clearing the icon stops a recycled row from keeping the previous row's badge.
                holder.typeIcon.setImageDrawable(null);
                System.out.println("do nothing");
                break;
        }

        // The cast truncates, so a discount of 7.5 shows as 7.
        int discount = (int) seat.Discount;
        String clsaaName = seat.SeatMsg;
        if (seat.ProductMsg == 40) {
            // For example, a face price of 1000 and a settle price of 950 give a favorable amount
            // of 50.
            int favorable = seat.AduTicketPrice - seat.SettlePrice;
            if (favorable <= 0) {
                //若优惠额不大于0，则显示买保险和立省金额
                String lidj = "16";
                // The literal is used only when the configured saving is empty.
                if (!StringUtils.isEmpty(AppConfig.getInsuranceSaving(context))) {
                    lidj = AppConfig.getInsuranceSaving(context);
                }
                holder.favorableText.setText("买保险");
                String str = "立省￥<font color=\"#FF9900\">" + lidj + "</font>";
                holder.rebateText.setText(Html.fromHtml(str));
                holder.discountText.setText(new StringBuilder(clsaaName));
            } else {
                String str = "优惠￥<font color=\"#FF9900\">" + favorable + "</font> ";
                holder.favorableText.setText(Html.fromHtml(str));
                // Continuing the example, 50/1000 is 0.05, rounding 50.0 gives 50, and dividing by
                // 10 gives a rebate of 5.0%, kept to one decimal place.
                float rates = (float) favorable / seat.AduTicketPrice;
                float sendPoint = Math.round(rates * 1000) / (float) 10.0;
                str = "返点<font color=\"#FF9900\">" + sendPoint + "%</font>";
                holder.rebateText.setText(Html.fromHtml(str));
                holder.discountText.setText(new StringBuilder(clsaaName));
            }
        } else {
            String str = "优惠￥<font color=\"#FF9900\">" + seat.SpePrice + "</font> ";
            holder.favorableText.setText(Html.fromHtml(str));
            str = "返点<font color=\"#FF9900\">" + seat.PolicyInfo.CommisionPoint + "%</font>";
            holder.rebateText.setText(Html.fromHtml(str));
            // Names longer than three characters go through seatFormat as HTML. Shorter ones
            // become plain text, for example "经济舱" with discount 7 shows "经济舱7折 ".
            if (clsaaName.length() > 3) {
                String first = clsaaName;
                String second = discount + "折 ";
                String third = "";
                String info = String.format(seatFormat, first, second, third);
                Spanned spanInfo = Html.fromHtml(info);
                holder.discountText.setText(spanInfo);
            } else {
                holder.discountText.setText(new StringBuilder(clsaaName).append(discount).append("折 "));
            }
        }

        String leftTicket = String.valueOf("座位数" + seat.ClassSeatNum);
        // Counts of 9 or more show as "座位数≥9", so 12 seats and 9 seats read the same, while 4
        // seats shows "座位数4".
        if (seat.ClassSeatNum >= 9) {
            leftTicket = String.valueOf("座位数≥" + 9);
        }
        holder.seatNumText.setText(leftTicket);

        holder.bookButton.setText(new StringBuilder("￥").append(seat.SettlePrice));
        holder.prePriceText.setText(new StringBuilder("票面价￥").append(seat.AduTicketPrice).append(" "));
        // Each bind attaches a new listener with the current seat and position, so a recycled row
        // reports the seat it now shows.
        holder.typeLayout.setOnClickListener(new SeatItemClickListener(this, seat, position));
        return convertView;
    }

}
