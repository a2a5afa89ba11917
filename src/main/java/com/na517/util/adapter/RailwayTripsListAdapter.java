/*
 * Draws one row per train in a search result: train number with a type label, remaining tickets,
 * start and end time and station, running time, and the lowest fare. Whether any tickets are left
 * decides between a black row with a fare and a gray row reading 不可预订. Views are reused through
 * ViewHolder, so every branch sets each property the other branch changes. Colors are read outside
 * the try. Anything thrown inside it is printed, and the view is returned as far as it got filled.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.na517.R;
import com.na517.model.RailwayTripsInfo;

/**
 * 铁路列车查询结果 适配器  
 */
public class RailwayTripsListAdapter extends ArrayListAdapter<RailwayTripsInfo> {

	private LayoutInflater mInflater;

	public RailwayTripsListAdapter(Activity context) {
		super(context);
		mInflater = LayoutInflater.from(context);
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// These lookups sit outside the try, so an exception here reaches the caller.
		final  int mainColor = mContext.getResources().getColor(R.color.home_opinion_unclick);
		final  int grayColor = mContext.getResources().getColor(R.color.font_minor_color);
		
		try {
			ViewHolder mViewHoler = new ViewHolder();
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.item_railway_trips_list, null);

				mViewHoler.mTrainNoAndTypeTv = (TextView) convertView.findViewById(R.id.railway_train_no_and_type_tv);
				mViewHoler.mTrainLeftTicketNumTv = (TextView) convertView.findViewById(R.id.railway_left_tickets_number_tv);

				mViewHoler.mTrainBegainTimeTv = (TextView) convertView.findViewById(R.id.railway_train_start_time_tv);
				mViewHoler.mTrainBegainStationTv = (TextView) convertView.findViewById(R.id.railway_train_start_station_tv);
				mViewHoler.mTrainDurationTimeTv = (TextView) convertView.findViewById(R.id.railway_train_during_time_tv);
				mViewHoler.mTrainMinimumFeeTv = (TextView) convertView.findViewById(R.id.railway_minimum_fee_tv);

				mViewHoler.mTrainEndTimeTv = (TextView) convertView.findViewById(R.id.railway_train_end_time_tv);
				mViewHoler.mTrainEndStaionTv = (TextView) convertView.findViewById(R.id.railway_train_end_station_tv);

				mViewHoler.mTrainBegainningStaionIv = (ImageView) convertView.findViewById(R.id.railway_train_start_icon_iv);
				mViewHoler.mTrainEndStaionIv = (ImageView) convertView.findViewById(R.id.railway_train_end_icon_iv);

				convertView.setTag(mViewHoler);
			} else {
				mViewHoler = (ViewHolder) convertView.getTag();
			}

			RailwayTripsInfo mItem = mList.get(position);
			
			// The label comes from the first letter of the train number, checked in order with
			// case-sensitive startsWith, e.g. G1234 gives G1234(高速列车). A number matching none
			// keeps 其他.
			String trinType = "其他";
			if(mItem.railwayTrainNumber.startsWith("G"))
			{
				trinType = "高速列车";
			}
			else if(mItem.railwayTrainNumber.startsWith("C"))
			{
				trinType = "城际高速";
			}
			else if(mItem.railwayTrainNumber.startsWith("D"))
			{
				trinType = "动车组";
			}
			else if(mItem.railwayTrainNumber.startsWith("Z"))
			{
				trinType = "直达特快";
			}
			else if(mItem.railwayTrainNumber.startsWith("T"))
			{
				trinType = "特快";
			}
			else if(mItem.railwayTrainNumber.startsWith("K"))
			{
				trinType = "快速";
			}
			else if(mItem.railwayTrainNumber.startsWith("L"))
			{
				trinType = "临客";
			}
			else if(mItem.railwayTrainNumber.startsWith("Y"))
			{
				trinType = "旅游列车";
			}
			else if(mItem.railwayTrainNumber.startsWith("X"))
			{
				trinType = "行包快车";
			}
			mViewHoler.mTrainNoAndTypeTv.setText(new StringBuilder(mItem.railwayTrainNumber).append("(").append(trinType).append(")"));

			// 0 or fewer hides the label but keeps its space with INVISIBLE. 1 to 99 shows 仅剩N张 in
			// white on a drawable. 100 or more shows N张 in gray with no background.
			if(mItem.railwayLeftTicktesNo <= 0)
			{
				mViewHoler.mTrainLeftTicketNumTv.setVisibility(View.INVISIBLE);
			}
			else if(mItem.railwayLeftTicktesNo < 100 && mItem.railwayLeftTicktesNo > 0)
			{
				mViewHoler.mTrainLeftTicketNumTv.setVisibility(View.VISIBLE);
				mViewHoler.mTrainLeftTicketNumTv.setBackgroundResource(R.drawable.flight_search_btn_solid_normal);
				mViewHoler.mTrainLeftTicketNumTv.setTextColor(0xffffffff);
				mViewHoler.mTrainLeftTicketNumTv.setText(new StringBuilder("仅剩").append(mItem.railwayLeftTicktesNo).append("张"));
			}
			else
			{
				mViewHoler.mTrainLeftTicketNumTv.setVisibility(View.VISIBLE);
				mViewHoler.mTrainLeftTicketNumTv.setBackgroundResource(0);
				mViewHoler.mTrainLeftTicketNumTv.setTextColor(grayColor);
				mViewHoler.mTrainLeftTicketNumTv.setText(new StringBuilder("").append(mItem.railwayLeftTicktesNo).append("张"));
			}

			mViewHoler.mTrainBegainTimeTv.setText(mItem.railwayStartTime);

			// The start icon shows only when isBegainStation is true; the end icon follows
			// isEndStation the same way.
			if (!mItem.isBegainStation) {
				mViewHoler.mTrainBegainningStaionIv.setVisibility(View.GONE);
			} else {
				mViewHoler.mTrainBegainningStaionIv.setVisibility(View.VISIBLE);
			}
			mViewHoler.mTrainBegainStationTv.setText(mItem.railwayStartStation);

			// railwayDuringTime is parsed as minutes and split into hours and the rest, e.g. 135
			// gives 2时15分. A value Integer.valueOf can't parse throws, and the rest of the row
			// stays unset.
			int time = Integer.valueOf(mItem.railwayDuringTime);  
			int m = time;
			
			int h = 0;  
            h = m / 60;
            m = time - (h * 60);
            
			mViewHoler.mTrainDurationTimeTv.setText(new StringBuffer("").append(h).append("时").append(m).append("分"));

			if(mItem.railwayLeftTicktesNo > 0)
			{
				// As with the seat price, a value printing as 150.0 is shown as 150, giving text
				// like ¥150元起.
				String priceStr = mItem.railwayTicketMinimumFee + "";
				String end = priceStr.substring(priceStr.length() - 1);
				if("0".equalsIgnoreCase(end))
				{
					priceStr = (int) mItem.railwayTicketMinimumFee + "";
				}
				SpannableString  ss  = new SpannableString(new StringBuilder( "¥").append(priceStr).append("元起").toString());
				
				mViewHoler.mTrainMinimumFeeTv.setTextSize(17);
				// getTextSize gives pixels and is read after the setTextSize(17) just above. So "起" is
				// 4 px smaller than the 17sp price text.
				AbsoluteSizeSpan  ass  = new AbsoluteSizeSpan((int) mViewHoler.mTrainMinimumFeeTv.getTextSize() - 4);
				// 起 occurs once in the text, so the span covers exactly that character.
				int startIndex = ss.toString().indexOf("起");  
				
				ss.setSpan(ass, startIndex, startIndex + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				
				mViewHoler.mTrainMinimumFeeTv.setText(ss);
				
				// Black is set again here because a reused row may have been grayed by the branch
				// below.
				mViewHoler.mTrainMinimumFeeTv.setTextColor(mainColor);
				mViewHoler.mTrainBegainStationTv.setTextColor(0xff000000);
				mViewHoler.mTrainBegainTimeTv.setTextColor(0xff000000);
				mViewHoler.mTrainDurationTimeTv.setTextColor(0xff000000);
			}
			else
			{
				mViewHoler.mTrainMinimumFeeTv.setTextColor(grayColor);
				// Size is set in both branches, as the other one sets 17 and a reused view keeps
				// it.
				mViewHoler.mTrainMinimumFeeTv.setTextSize(13);
				mViewHoler.mTrainMinimumFeeTv.setText("不可预订");
				mViewHoler.mTrainBegainStationTv.setTextColor(grayColor);
				mViewHoler.mTrainBegainTimeTv.setTextColor(grayColor);
				mViewHoler.mTrainDurationTimeTv.setTextColor(grayColor);
			}

			// A positive day count is appended, e.g. 1 gives the end time followed by (+1).
			if(mItem.railwayLastsDay > 0)
			{
				mViewHoler.mTrainEndTimeTv.setText(new StringBuilder(mItem.railwayEndTime).append("(+").append(mItem.railwayLastsDay).append(")"));
			}
			else
			{
				mViewHoler.mTrainEndTimeTv.setText(mItem.railwayEndTime);
			}
			
			if (!mItem.isEndStation) {
				mViewHoler.mTrainEndStaionIv.setVisibility(View.GONE);
			} else {
				mViewHoler.mTrainEndStaionIv.setVisibility(View.VISIBLE);
			}
			mViewHoler.mTrainEndStaionTv.setText(mItem.railwayEndStaion);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return convertView;
	}

	public class ViewHolder {
		TextView mTrainNoAndTypeTv;
		TextView mTrainLeftTicketNumTv;

		TextView mTrainBegainTimeTv;
		TextView mTrainBegainStationTv;
		TextView mTrainDurationTimeTv;
		TextView mTrainMinimumFeeTv;
		TextView mTrainEndTimeTv;
		TextView mTrainEndStaionTv;

		ImageView mTrainBegainningStaionIv;
		ImageView mTrainEndStaionIv;
	}
}
