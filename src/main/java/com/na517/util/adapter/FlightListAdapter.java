/*
 * Renders flight search results. Each FlightListInfo pairs a FlightSearchResult with an AirLine.
 * getView fills times, airports, lowest-class price, original price with cashback, a carrier line
 * with icon, an official-price tag for product type 4, and the premium seat price. The
 * airline-icon map is loaded once in the constructor from AirLineFinalUtil and looked up per row
 * by the flight's airline code. Views are cached in a ViewHolder on the row tag, so each bind sets
 * or clears every varying field to avoid showing a recycled row's values.
 */
package com.na517.util.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.na517.R;
import com.na517.flight.FlightListActivity;
import com.na517.flight.ShowTipActivity;
import com.na517.model.AirLine;
import com.na517.model.FlightListInfo;
import com.na517.model.response.FlightSearchResult;
import com.na517.model.response.SeatInfoResult;
import com.na517.util.LogUtils;
import com.na517.util.finaldb.AirLineFinalUtil;

import java.util.ArrayList;
import java.util.HashMap;

@SuppressLint("InflateParams")
public class FlightListAdapter extends BaseAdapter {
    private ArrayList<FlightListInfo> mFlightInfoList;
    private Context mContext;
    private LayoutInflater mInflater;
    private HashMap<String, Integer> mAirLineMap;
    /**
     * Two font-colored spans for String.format: the first %s takes the original-price label and
     * the second the cashback amount.
     */
    private String mHtmlString = "<font color=\"#999999\">%s</font><font color=\"#FF9900\">%s</font>";

    public FlightListAdapter(Context context, ArrayList<FlightListInfo> mFlightListInfo) {
        mFlightInfoList = mFlightListInfo;
        mInflater = LayoutInflater.from(context);
        // Maps an airline code to a drawable resource id; an id of 1 is treated below as no icon.
        mAirLineMap = AirLineFinalUtil.getAirLineInfo();
        mContext = context;
    }

    public class ViewHolder {
        TextView mLandPlaneTimeTv;// 起飞时间
        TextView mStartAirportTv;// 起飞机场

        TextView mDiscountPriceTv;// 打折价格
        TextView mArriveTimeTv;// 抵达时间
        TextView mEndAirportTv;// 抵达机场
        TextView mActualPriceTv;// 原价及返现
        TextView mSellTicketComTv;// 卖票航空公司
        TextView mHighPriceTv;// 豪华商务舱
        TextView mOfficialPrce;
    }

    @Override
    public int getCount() {
        return mFlightInfoList.size();
    }

    @Override
    public Object getItem(int position) {
        return mFlightInfoList.get(position);
    }

    @Override
    public long getItemId(int index) {
        return index;
    }

    @SuppressLint({"DefaultLocale", "NewApi"})
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FlightSearchResult flightInfo;
        AirLine mAirLine;
        ViewHolder holder;
        // Both parts are read from the same item, and both are dereferenced below, so each item
        // must carry a non-null searchResult and airline.
        flightInfo = mFlightInfoList.get(position).searchResult;
        mAirLine = mFlightInfoList.get(position).airline;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.flight_list_item, null);
            holder.mLandPlaneTimeTv = (TextView) convertView.findViewById(R.id.list_land_plane_time);
            holder.mStartAirportTv = (TextView) convertView.findViewById(R.id.list_airport_name);
            holder.mDiscountPriceTv = (TextView) convertView.findViewById(R.id.list_discount_price);
            holder.mArriveTimeTv = (TextView) convertView.findViewById(R.id.list_plane_arrive_time);
            holder.mEndAirportTv = (TextView) convertView.findViewById(R.id.list_arrive_airport_name);
            holder.mActualPriceTv = (TextView) convertView.findViewById(R.id.list_price_actuall);
            holder.mSellTicketComTv = (TextView) convertView.findViewById(R.id.list_sell_ticket_name);
            holder.mHighPriceTv = (TextView) convertView.findViewById(R.id.list_price_high_price);
            holder.mOfficialPrce = (TextView) convertView.findViewById(R.id.official_product_price);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.mLandPlaneTimeTv.setText(flightInfo.DepTime);

        holder.mStartAirportTv.setText(new StringBuilder(flightInfo.OrgAirPort).append("机场")
                .append(flightInfo.OrgJetquay));

        holder.mDiscountPriceTv.setText(flightInfo.MinClass.ViewPrice + "");
        holder.mArriveTimeTv.setText(flightInfo.ArrTime);
        // A StopNum above zero appends "(经停)" to the arrival airport.
        if (flightInfo.StopNum > 0) {
            holder.mEndAirportTv.setText(new StringBuilder(flightInfo.DstAirPort).append("机场")
                    .append(flightInfo.DstJetquay).append("(经停)"));
        } else {
            holder.mEndAirportTv.setText(new StringBuilder(flightInfo.DstAirPort).append("机场")
                    .append(flightInfo.DstJetquay));
        }
        // Only product type 4 can show the official-price tag. It is visible when the shown price
        // exceeds mOfficialPrice, e.g. 800 against 760 shows "低￥760", and hidden otherwise, though
        // its text is still set.
        if (flightInfo.mProductType == 4) {
            if (flightInfo.MinClass.ViewPrice > flightInfo.mOfficialPrice) {
                holder.mOfficialPrce.setVisibility(View.VISIBLE);
                LogUtils.e("HY", "官网产品价格低");
            } else {
                holder.mOfficialPrce.setVisibility(View.GONE);
                LogUtils.e("HY", "官网产品价格太高");
            }
            holder.mOfficialPrce.setText("低￥" + flightInfo.mOfficialPrice);
            // A new listener is set on each bind. The tap opens ShowTipActivity with type 3 and
            // the tip drawable id through a cast of the context, so the adapter must be built with
            // a FlightListActivity for this tap to work.
            holder.mOfficialPrce.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 3);
                    bundle.putInt("value", R.drawable.ic_flighlist_tip);
                    Intent intent = new Intent(mContext, ShowTipActivity.class);
                    intent.putExtras(bundle);
                    ((FlightListActivity) mContext).startActivityForResult(intent, 0);
                }
            });
        } else {
            holder.mOfficialPrce.setVisibility(View.GONE);
        }

        // Example: ParPrice 1200 and SpePrice 30 give "原价￥1200 返现" in the first span and "30" in
        // the second.
        holder.mActualPriceTv.setText(Html.fromHtml(String.format(mHtmlString,
                "原价￥" + flightInfo.MinClass.ParPrice + " 返现", flightInfo.MinClass.SpePrice)));

        // The discount is cast to int, so 8.5 shows as "8折".
        holder.mSellTicketComTv.setText(mAirLine.getMAirName() + " "
                + flightInfo.FlightNo + " " + flightInfo.PlaneType + " " + flightInfo.MinClass.SeatName + " " + (int)flightInfo.MinClass.Dscount
                + "折");
        // An icon is drawn only when the airline image string is non-empty, the map has the code
        // and the id is not 1. Every other path clears the compound drawables so a recycled row
        // keeps no old icon. A null image string counts as non-empty here.
        if (!"".equals(mAirLine.getMAirImg())) {
            if (mAirLineMap.containsKey(flightInfo.AirLine)) {
                int pictureResId = mAirLineMap.get(flightInfo.AirLine);
                if (pictureResId != 1) {
                    Drawable drawable = mContext.getResources().getDrawable(
                            pictureResId);
                    // setCompoundDrawables draws with the bounds already on the drawable, and a
                    // drawable without bounds has zero size, so its minimum size is applied first.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                            drawable.getMinimumHeight());
                    holder.mSellTicketComTv.setCompoundDrawablePadding(5);
                    holder.mSellTicketComTv.setCompoundDrawables(drawable, null,
                            null, null);
                } else {
                    holder.mSellTicketComTv.setCompoundDrawables(null, null, null,
                            null);
                }
            } else {
                holder.mSellTicketComTv.setCompoundDrawables(null, null, null,
                        null);
            }
        } else {
            holder.mSellTicketComTv.setCompoundDrawables(null, null, null, null);
        }

        SeatInfoResult superSeat;
        superSeat = flightInfo.SuperSeat;
        // Without a premium seat the text is cleared so a recycled row drops its old value.
        if (superSeat != null) {
            holder.mHighPriceTv.setText(new StringBuilder(flightInfo.SuperSeat.SeatName).append("￥")
                    .append(flightInfo.SuperSeat.ViewPrice));
        } else {
            holder.mHighPriceTv.setText("");
        }

        return convertView;
    }
}
