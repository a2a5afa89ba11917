/*
 * Lists the seat and fare options of a flight, one FlightSeatResult per row. getView first picks a
 * product badge. For product 40 it computes the saving, rebate and discount text from the ticket
 * and settle prices; for other products it uses SpePrice and the policy commission. It then sets
 * the seat count, booking price and face price. A tap on the rule area reports the row's item and
 * position to the OnGetBackMealListenter given to setOnGetRuleClickListener. The list is held by
 * reference and can be read or replaced through the getter and setter.
 */
package com.na517.util.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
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
import com.na517.util.StringUtils;
import com.na517.util.UMengParamUtils;

import java.util.ArrayList;

/**
 * 舱位列表适配器
 */
@SuppressLint("InflateParams")
public class FlightSelectedListAdapter extends BaseAdapter {
    private ArrayList<FlightSeatResult> mFlightSelectInfoList;
    private LayoutInflater mInflater;
    private Context mContext;
    private OnGetBackMealListenter mOnGetBackMealListener;
    /**
     * Three font-colored spans filled by String.format; the code below passes an empty string as
     * the third.
     */
    public final String AIRTYPE = "<font color=\"#fff9900\">%s</font><font color=\"#ADADAD\">%s</font><font color=\"#ADADAD\">%s</font>";

    public FlightSelectedListAdapter(Context context,
                                     ArrayList<FlightSeatResult> mFlightListInfo) {
        mFlightSelectInfoList = mFlightListInfo;
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    public void setOnGetRuleClickListener(OnGetBackMealListenter onGetBackMealListener) {
        mOnGetBackMealListener = onGetBackMealListener;
    }

    public class ViewHolder {
        ImageView mTicketTypeIv;
        Button mBookTicketBtn;
        TextView mFavorablePriceTv;
        TextView mSeatSumTv;
        TextView mRebateTv;
        TextView mDiscountTv;
        TextView mPreproceTv;
        RelativeLayout mBackMealRuleLay;
    }

    @Override
    public int getCount() {
        return mFlightSelectInfoList.size();
    }

    @Override
    public Object getItem(int position) {
        return mFlightSelectInfoList.get(position);
    }

    @Override
    public long getItemId(int index) {
        return index;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Final so the rule-tap listener created below captures this row's item.
        final FlightSeatResult flightInfo = mFlightSelectInfoList
                .get(position);
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater
                    .inflate(R.layout.flight_select_list_item, null);
            holder.mTicketTypeIv = (ImageView) convertView
                    .findViewById(R.id.ticket_type_iv);
            holder.mBookTicketBtn = (Button) convertView
                    .findViewById(R.id.ticket_book_btn);
            holder.mFavorablePriceTv = (TextView) convertView
                    .findViewById(R.id.ticket_favorable_tv);
            holder.mSeatSumTv = (TextView) convertView
                    .findViewById(R.id.ticket_seat_num_tv);
            holder.mRebateTv = (TextView) convertView
                    .findViewById(R.id.ticket_rebate_tv);
            holder.mDiscountTv = (TextView) convertView
                    .findViewById(R.id.ticket_discount_tv);
            holder.mPreproceTv = (TextView) convertView
                    .findViewById(R.id.ticket_preprice_tv);
            holder.mBackMealRuleLay = (RelativeLayout) convertView
                    .findViewById(R.id.ticket_type_lay);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // ProductMsg picks the ticket badge, and 40 is split further on IsAllowInvalid being "1".
        // Other values clear the badge.
        switch (flightInfo.ProductMsg) {
            case 10:
                holder.mTicketTypeIv
                        .setImageResource(R.drawable.ticket_optimization_iv);
                break;
            case 21:
                holder.mTicketTypeIv
                        .setImageResource(R.drawable.titcket_standard_iv);
                break;
            case 22:
                holder.mTicketTypeIv
                        .setImageResource(R.drawable.ticket_fast_mush_iv);
                break;
            case 30:
                holder.mTicketTypeIv
                        .setImageResource(R.drawable.ticket_urgency_iv);
                break;
            case 40:
                // Reads PolicyInfo, so product 40 items need a non-null PolicyInfo; other products
                // also read it at the commission text.
                if ("1".equals(flightInfo.PolicyInfo.IsAllowInvalid)) {
                    holder.mTicketTypeIv
                            .setImageResource(R.drawable.ic_sp2_kefei);
                } else {
                    holder.mTicketTypeIv
                            .setImageResource(R.drawable.sp2);
                }
                break;
            default:
                holder.mTicketTypeIv.setImageDrawable(null);
                System.out.println("do nothing");
                break;
        }
        // The cast truncates, e.g. a Discount of 7.5 becomes 7.
        int disCount = (int) flightInfo.Discount;
        String airMsg = flightInfo.SeatMsg;

        if (flightInfo.ProductMsg == 40) {
            // The gap between face price and settle price, e.g. 1000 and 960 give 40.
            int yh = (flightInfo.AduTicketPrice - flightInfo.SettlePrice);
            float rate;
            // With no positive gap, the row shows "买保险" and an instant saving from the UMeng
            // online parameter, falling back to "16" when that parameter is empty.
            if (yh <= 0) {
                String uMengOfficialCash = "16";
                if (!StringUtils.isEmpty(UMengParamUtils.getUMengOfficialCash(mContext))) {
                    uMengOfficialCash = UMengParamUtils.getUMengOfficialCash(mContext);
                }
                holder.mFavorablePriceTv.setText("买保险");
                String lijian = "立省￥<font color=\"#FF9900\">" + uMengOfficialCash + "</font>";
                holder.mRebateTv.setText(Html.fromHtml(lijian));
                holder.mDiscountTv.setText(new StringBuilder(airMsg));
            } else {
                String youhui = "优惠￥<font color=\"#FF9900\">" + yh + "</font> ";
                holder.mFavorablePriceTv.setText(Html.fromHtml(youhui));
                // yh goes through a String to become a float so the division is not integer:
                // 40/1000 gives 0.04, rate*1000 rounds to 40, and 40/10 shows "4.0%"; 37/1000
                // would show "3.7%".
                rate = Float.valueOf(String.valueOf(yh)) / flightInfo.AduTicketPrice;
                String rebate = "返点<font color=\"#FF9900\">" + ((float) Math.round(rate * 1000) / 10) + "%</font>";
                holder.mRebateTv.setText(Html.fromHtml(rebate));
                holder.mDiscountTv.setText(new StringBuilder(airMsg));
            }
        } else {
            // Other products show SpePrice as the saving and the policy's CommisionPoint as the
            // rebate percent, unchanged.
            String youhui = "优惠￥<font color=\"#FF9900\">" + flightInfo.SpePrice + "</font> ";
            holder.mFavorablePriceTv.setText(Html.fromHtml(youhui));
            String rebate = "返点<font color=\"#FF9900\">" + flightInfo.PolicyInfo.CommisionPoint + "%</font>";
            holder.mRebateTv.setText(Html.fromHtml(rebate));
            // A SeatMsg longer than three characters goes through the AIRTYPE spans; a shorter one
            // is joined plainly, so a Discount of 7 gives the message followed by "7折 ".
            if (airMsg.length() > 3) {
                holder.mDiscountTv.setText(Html.fromHtml(String.format(AIRTYPE,
                        airMsg, disCount + "折 ", "")));
            } else {
                holder.mDiscountTv
                        .setText(new StringBuilder(airMsg).append(disCount).append("折 "));
            }
        }

        String classNum = String.valueOf("座位数" + flightInfo.ClassSeatNum);
        // Counts of 9 or more show as "座位数≥9"; a count of 5 shows "座位数5".
        if (flightInfo.ClassSeatNum >= 9) {
            classNum = String.valueOf("座位数≥9");
        }
        holder.mSeatSumTv.setText(classNum);
        holder.mBookTicketBtn.setText("￥" + flightInfo.SettlePrice);
        holder.mPreproceTv.setText("票面价￥" + flightInfo.AduTicketPrice
                + " ");

        // A fresh listener per bind captures this row's item and position;
        // setOnGetRuleClickListener must have been called before any tap reaches here.
        holder.mBackMealRuleLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnGetBackMealListener.onGetRuleClick(flightInfo,
                        position);
            }
        });
        return convertView;
    }

    /**
     * 返回舱位信息
     */
    public ArrayList<FlightSeatResult> getFlightSelectInfoList() {
        // Returns the held list itself, so changes to it change what the adapter shows.
        return mFlightSelectInfoList;
    }

    public void setFlightSelectInfoList(
            ArrayList<FlightSeatResult> flightSelectInfoList) {
        // Only swaps the reference; the list view redraws once notifyDataSetChanged is called.
        this.mFlightSelectInfoList = flightSelectInfoList;
    }

    /**
     * Called with the tapped row's FlightSeatResult and its list position.
     */
    public interface OnGetBackMealListenter {
        public void onGetRuleClick(FlightSeatResult result, int position);
    }
}
