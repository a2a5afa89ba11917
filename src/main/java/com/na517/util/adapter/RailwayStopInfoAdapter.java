/*
 * Draws the stop list of a train, with a badge column, station name, arrival, departure and stay
 * time per row. stationTag picks the badge: 1 gives an orange circle with 出, 2 a green circle with
 * 到, and any other value a zero-padded stop number. The row's position alone decides the time text
 * of the first and last rows. Views are reused through ViewHolder, and colors are read from
 * resources on each call. Any exception is printed, and the view is returned as far as it got
 * filled.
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
import com.na517.model.RailwayStopInfo;

/**
 * 车次停站信息适配器 
 */
public class RailwayStopInfoAdapter extends ArrayListAdapter<RailwayStopInfo> {
	/** 当前车次停站信息*/
	private RailwayStopInfo mItem;

	private LayoutInflater mInflater;

	public RailwayStopInfoAdapter(Activity context) {
		super(context);
		mInflater = LayoutInflater.from(context);
	}

	@SuppressLint({ "NewApi", "InflateParams" })
	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		try
		{
			final int greenColor = mContext.getResources().getColor(R.color.green);
			
			final int grayColor = mContext.getResources().getColor(R.color.font_minor_color);
			
			final int bgColor = mContext.getResources().getColor(R.color.activity_bg_color);
			
			final int lightGrayColor = mContext.getResources().getColor(R.color.font_light_gray);
					
			mItem = mList.get(position);
			
			// A fresh holder is made each call but replaced by the stored one when the view is
			// reused.
			ViewHolder mViewHoler = new ViewHolder();
			
			if (convertView == null) 
			{
				convertView = mInflater.inflate(R.layout.item_stop_info, null);
				mViewHoler.mStopNoTv = (TextView)convertView.findViewById(R.id.stop_info_station_no_tv);
				mViewHoler.mStationNameTv = (TextView)convertView.findViewById(R.id.stop_info_station_name_tv);
				mViewHoler.mArriveTimeTv = (TextView)convertView.findViewById(R.id.stop_info_arr_time_tv);
				mViewHoler.mSetOffTimeTv = (TextView)convertView.findViewById(R.id.stop_info_setoff_time_tv);
				mViewHoler.mStayTimeTv = (TextView)convertView.findViewById(R.id.stop_info_stay_time_tv);
				convertView.setTag(mViewHoler);
			} 
			else 
			{
				mViewHoler = (ViewHolder)convertView.getTag();
			}
			
			// For tag 1 the badge text ends up white, since the later Color.WHITE call overrides
			// bgColor; tag 2 works the same way.
			if(mItem.stationTag == 1)
			{
				mViewHoler.mStopNoTv.setBackgroundResource(R.drawable.shap_orange_circle);
				mViewHoler.mStopNoTv.setTextColor(bgColor);
				mViewHoler.mStationNameTv.setTextColor(Color.RED);
				mViewHoler.mSetOffTimeTv.setTextColor(Color.RED);
				mViewHoler.mArriveTimeTv.setTextColor(grayColor);
				mViewHoler.mStopNoTv.setTextColor(Color.WHITE);
				mViewHoler.mStopNoTv.setText("出");
			}
			else if(mItem.stationTag == 2)
			{
				
				mViewHoler.mStopNoTv.setTextColor(bgColor);
				mViewHoler.mStopNoTv.setBackgroundResource(R.drawable.shap_green_circle);
				mViewHoler.mStationNameTv.setTextColor(greenColor);
				mViewHoler.mArriveTimeTv.setTextColor(greenColor);
				mViewHoler.mSetOffTimeTv.setTextColor(grayColor);
				mViewHoler.mStopNoTv.setTextColor(Color.WHITE);
				mViewHoler.mStopNoTv.setText("到");
			}
			else
			{
				// The background is cleared because a reused row may still carry a tag 1 or tag 2
				// circle.
				mViewHoler.mStopNoTv.setTextColor(lightGrayColor);
				mViewHoler.mStopNoTv.setBackgroundResource(0);
				mViewHoler.mStationNameTv.setTextColor(grayColor);
				mViewHoler.mSetOffTimeTv.setTextColor(grayColor);
				mViewHoler.mArriveTimeTv.setTextColor(grayColor);
				
				// Positions 0 to 8 get a leading zero: position 0 shows 01, 8 shows 09, and 9
				// shows 10.
				if(position < 9)
				{
					mViewHoler.mStopNoTv.setText(new StringBuilder("0").append(position + 1));
				}
				else
				{
					mViewHoler.mStopNoTv.setText(position + 1 + "");
				}
			}
			mViewHoler.mStationNameTv.setText(mItem.stationName);
			
			// The first row shows 始发站 in the arrival column. The last row shows its setOffTime in
			// the arrival column and 终点站 in the departure one. Both show - as the stay. In a
			// one-row list only the first-row branch runs.
			if(position == 0)
			{
				mViewHoler.mArriveTimeTv.setText("始发站");
				mViewHoler.mStayTimeTv.setText("-");
				mViewHoler.mSetOffTimeTv.setText(mItem.setOffTime);
			}
			else if(position == (mList.size() - 1))
			{
				mViewHoler.mArriveTimeTv.setText(mItem.setOffTime);
				mViewHoler.mSetOffTimeTv.setText("终点站");
				mViewHoler.mStayTimeTv.setText("-");
			}
			else
			{
				mViewHoler.mArriveTimeTv.setText(mItem.arrTime);
				mViewHoler.mSetOffTimeTv.setText(mItem.setOffTime);
				// Stay time gets 分 appended, e.g. 5 shows 5分.
				mViewHoler.mStayTimeTv.setText(mItem.stationStayTime + "分");
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return convertView;
	}
	
	public class ViewHolder
	{
		TextView  mStopNoTv;
		TextView  mStationNameTv;
		TextView  mArriveTimeTv;
		TextView  mSetOffTimeTv;
		TextView  mStayTimeTv;
	}
}
