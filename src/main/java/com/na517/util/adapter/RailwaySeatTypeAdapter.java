/*
 * Draws one row per seat type of a train: the seat name, a remaining-ticket label styled by how
 * many are left, and the price with a trailing zero dropped. The list and context come from
 * ArrayListAdapter, and views are reused through SeatInfoView. The row's item is stored in a field
 * on each call. Any exception is printed, and the view is returned as far as it got filled.
 */
package com.na517.util.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.na517.R;
import com.na517.model.RailwaySeatTypeInfo;

/**
 * 铁路列车 车次坐席信息适配器  
 */
public class RailwaySeatTypeAdapter extends ArrayListAdapter<RailwaySeatTypeInfo>
{
	/** 当前车次坐次信息*/
	private RailwaySeatTypeInfo mItemSeatInfo;
	
	public RailwaySeatTypeAdapter(Activity context) {
		super(context);
	}

	@SuppressLint({ "NewApi", "InflateParams" })
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		try {
			final  int grayColor = mContext.getResources().getColor(R.color.font_minor_color);  
			
			// Overwritten on every call, so it only holds the item of the row last drawn.
			mItemSeatInfo = mList.get(position);
			
			// A fresh holder is made each call but replaced by the stored one when the view is
			// reused.
			SeatInfoView seatView = new SeatInfoView();
			
			if (convertView == null) 
			{
				convertView = LayoutInflater.from(mContext).inflate(R.layout.item_seat_type, null);
				seatView.mSeatTypeNameTv = (TextView)convertView.findViewById(R.id.item_seat_type_tv);
				seatView.mSeatLeftTicktNoTv = (TextView)convertView.findViewById(R.id.item_left_tickes_tv);
				seatView.mSeatPriceTv = (TextView)convertView.findViewById(R.id.item_price_tv);
				convertView.setTag(seatView);
			} 
			else 
			{
				seatView = (SeatInfoView)convertView.getTag();
			}
			
			seatView.mSeatTypeNameTv.setText(mItemSeatInfo.seatType);
			
			// Three bands: 0 or fewer shows 不可预订 in gray, and 100 or more shows the plain count in
			// gray. 1 to 99 shows 仅剩N张 in white on a drawable, e.g. 5 gives 仅剩5张. Each band sets
			// background and color, because a reused view keeps the previous row's.
			if(mItemSeatInfo.leftTickets <= 0)
			{
				seatView.mSeatLeftTicktNoTv.setText(new StringBuffer("不可预订"));
				seatView.mSeatLeftTicktNoTv.setBackgroundResource(0);
				seatView.mSeatLeftTicktNoTv.setTextColor(grayColor);
			}
			else
			{
				if(mItemSeatInfo.leftTickets >= 100)
				{
					seatView.mSeatLeftTicktNoTv.setBackgroundResource(0);
					seatView.mSeatLeftTicktNoTv.setTextColor(grayColor);
					seatView.mSeatLeftTicktNoTv.setText(new StringBuffer("").append(mItemSeatInfo.leftTickets).append("张"));
				}
				else
				{
					seatView.mSeatLeftTicktNoTv.setBackgroundResource(R.drawable.flight_search_btn_solid_normal);
					seatView.mSeatLeftTicktNoTv.setTextColor(Color.WHITE);
					seatView.mSeatLeftTicktNoTv.setText(new StringBuffer("仅剩").append(mItemSeatInfo.leftTickets).append("张"));
				}	
			}

			// A value that prints as 150.0 ends in 0 and is shown as 150 through the int cast;
			// 150.5 is kept as is.
			String priceStr = mItemSeatInfo.seatPrice + "";
			String end = priceStr.substring(priceStr.length() - 1);
			if("0".equalsIgnoreCase(end))
			{
				priceStr = (int) mItemSeatInfo.seatPrice + "";
			}
			seatView.mSeatPriceTv.setText(new StringBuffer("¥").append(priceStr));
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	
		return convertView;
	}
	
	class SeatInfoView
	{
		TextView mSeatLeftTicktNoTv;
		TextView mSeatTypeNameTv;
		TextView mSeatPriceTv;
	}

}
