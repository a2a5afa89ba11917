/*
 * Binds railway seat-type rows from mList, which comes from the ArrayListAdapter base class. Each
 * row shows a radio image for the item's selected flag, the seat type name, a remaining-ticket
 * label styled by count, and the price after a currency sign. Both radio states and all three
 * ticket styles are set explicitly on every bind, so recycled rows carry nothing over.
 */
package com.na517.util.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.na517.R;
import com.na517.model.RailwaySeatTypeInfo;

public class SeatTypeInfoAdapter extends ArrayListAdapter<RailwaySeatTypeInfo>
{

	/**
	 * Holds the item bound by the latest getView call and is overwritten on every row.
	 */
	private RailwaySeatTypeInfo mItemSeatInfo;

	public SeatTypeInfoAdapter(Activity context)
	{
		super(context);
	}

	@SuppressLint(
	{ "NewApi", "InflateParams" })
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{

		// Any exception while binding is printed and swallowed, and whatever convertView holds at
		// that point is returned.
		try
		{
			int grayColor = mContext.getResources().getColor(
					R.color.font_minor_color);
			mItemSeatInfo = mList.get(position);

			SeatInfoView seatView = new SeatInfoView();
			if (convertView == null)
			{
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.item_seat_type_info, null);
				seatView.mSeatTypeNameTv = (TextView) convertView
						.findViewById(R.id.item_seat_type_tv);
				seatView.mSeatLeftTicktNoTv = (TextView) convertView
						.findViewById(R.id.item_left_tickes_tv);
				seatView.mSeatPriceTv = (TextView) convertView
						.findViewById(R.id.item_price_tv);
				seatView.mSelectImg = (ImageView) convertView
						.findViewById(R.id.item_type_img);
				convertView.setTag(seatView);
			}
			else
			{
				seatView = (SeatInfoView) convertView.getTag();
			}
			
			if (mItemSeatInfo.isSelected)
			{
				seatView.mSelectImg.setImageResource(R.drawable.radiobutton_on);
			}
			else
			{
				seatView.mSelectImg
						.setImageResource(R.drawable.radiobutton_off);
			}
			
			seatView.mSeatTypeNameTv.setText(mItemSeatInfo.seatType);
			
			 // Three bands: 0 or below shows gray no-ticket text, 100 or more shows a plain gray
			 // count, and 1 to 99 shows a highlighted "only n left" text; for example, 5 gives
			 // white text on a solid background.
			 if (mItemSeatInfo.leftTickets <= 0)
			 {
				 // Background resource 0 clears the highlight that a recycled row may still carry
				 // from the 1-to-99 band.
				 seatView.mSeatLeftTicktNoTv.setBackgroundResource(0);
				 seatView.mSeatLeftTicktNoTv.setTextColor(grayColor);
				 seatView.mSeatLeftTicktNoTv.setText(new StringBuffer("无票"));
			 }
			 else if (mItemSeatInfo.leftTickets >= 100)
			 {
				 seatView.mSeatLeftTicktNoTv.setBackgroundResource(0);
				 seatView.mSeatLeftTicktNoTv.setTextColor(grayColor);
				 seatView.mSeatLeftTicktNoTv.setText(new StringBuffer("")
							.append(mItemSeatInfo.leftTickets).append("张"));
			 }
			 else
			 {
				 seatView.mSeatLeftTicktNoTv.setBackgroundResource(R.drawable.flight_search_btn_solid_normal);
				 seatView.mSeatLeftTicktNoTv.setTextColor(Color.WHITE);
				 seatView.mSeatLeftTicktNoTv.setText(new StringBuffer("仅剩")
						.append(mItemSeatInfo.leftTickets).append("张"));
			 }
		
			 // The price is appended exactly as seatPrice prints, with only the currency sign
			 // added in front.
			 seatView.mSeatPriceTv.setText(new StringBuffer("¥")
						.append(mItemSeatInfo.seatPrice).append(""));
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return convertView;
	}

	class SeatInfoView
	{
		TextView mSeatTypeNameTv;
		TextView mSeatLeftTicktNoTv;
		TextView mSeatPriceTv;
		ImageView mSelectImg;
	}
}
