/*
 * Lists QueryResult flights, with one tappable line per cabin under each flight. Tapping a cabin
 * copies flight and cabin fields into an MChangeVoyageInfoBean. That bean is set as the hosting
 * Activity's result with result code 3, and the Activity is finished. The context given to the
 * constructor must therefore be an Activity.
 */
package com.lorberia.util.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorberia.bean.response.Cabin;
import com.lorberia.bean.response.MChangeVoyageInfoBean;
import com.lorberia.bean.response.QueryResult;
import com.lorberia.util.Na517Resource;

import java.util.ArrayList;

/**
 * 改签航班列表：每行一个航班及其舱位，点选舱位后把航段信息返回改签页面（结果码3）
 */
public class RescheduleFlightAdpater extends BaseAdapter {
	/**
	 * Result code passed to setResult together with the chosen segment.
	 */
	private static final int RESCHEDULE_RESPONSE = 3;

	private Context mContext;
	private ArrayList<QueryResult> mList;

	public RescheduleFlightAdpater(Context context, ArrayList<QueryResult> list) {
		mContext = context;
		mList = list;
	}

	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					Na517Resource.getIdByName(mContext, "layout", "reschedule_flight_list_item"), parent, false);
		}
		// Final so that each cabin's click listener captures this row's flight.
		final QueryResult flight = mList.get(position);
		((TextView) convertView.findViewById(id("tv_flight_no"))).setText(
				(flight.CarrierCH == null ? "" : flight.CarrierCH) + flight.FlightNo);
		((TextView) convertView.findViewById(id("tv_flight_time"))).setText(
				time(flight.TakeOffTime) + " - " + time(flight.ArriveTime));
		((TextView) convertView.findViewById(id("tv_flight_airport"))).setText(
				flight.FromAirportCH + " - " + flight.ArrAirportCH);
		LinearLayout cabins = (LinearLayout) convertView.findViewById(id("ll_cabins"));
		// A recycled row still holds the cabin lines of its previous flight, so they are cleared
		// before refilling.
		cabins.removeAllViews();
		if (flight.CabinList != null) {
			for (final Cabin cabin : flight.CabinList) {
				TextView tv = new TextView(mContext);
				// Padding is given in raw pixels, not dp.
				tv.setPadding(0, 12, 0, 12);
				// For example, cabin Y with a null message and a LowPrice of 800 gives "Y舱
				// ¥800".
				tv.setText(cabin.CabinCode + "舱 " + (cabin.NewCabinMsg == null ? "" : cabin.NewCabinMsg)
						+ (cabin.Freight != null ? "  ¥" + cabin.Freight.LowPrice : ""));
				tv.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						selectCabin(flight, cabin);
					}
				});
				cabins.addView(tv);
			}
		}
		return convertView;
	}

	private void selectCabin(QueryResult flight, Cabin cabin) {
		MChangeVoyageInfoBean bean = new MChangeVoyageInfoBean();
		bean.flightNo = flight.FlightNo;
		// seatClass and CabinProperty both take NewCabinMsg.
		bean.seatClass = cabin.NewCabinMsg;
		bean.seatClassCode = cabin.CabinCode;
		bean.CabinProperty = cabin.NewCabinMsg;
		bean.discount = cabin.Discount;
		bean.fromCity = flight.FromCityCH;
		bean.toCity = flight.ArrCityCH;
		bean.fromCityCode = flight.FromCity;
		bean.toCityCode = flight.ArrCity;
		bean.takeOffTime = flight.TakeOffTime;
		bean.arriveTime = flight.ArriveTime;
		bean.TakeOffTerminal = flight.TakeOffTerminal;
		bean.ArriveTerminal = flight.ArriveTerminal;
		Intent data = new Intent();
		// The bean travels under the key "MChangeVoyageInfoBean".
		data.putExtra("MChangeVoyageInfoBean", bean);
		// Throws ClassCastException if the adapter was built with a non-Activity context.
		Activity activity = (Activity) mContext;
		activity.setResult(RESCHEDULE_RESPONSE, data);
		activity.finish();
	}

	private int id(String name) {
		return Na517Resource.getIdByName(mContext, "id", name);
	}

	/**
	 * Takes HH:mm from a date-time that uses "T" or a space before the time; for example,
	 * "xxxx-xx-xxT08:30:00" gives "08:30". Values without a time part of at least five characters
	 * come back unchanged, and null becomes empty.
	 */
	private static String time(String dateTime) {
		if (dateTime == null) {
			return "";
		}
		String[] parts = dateTime.replace("T", " ").split(" ");
		return parts.length > 1 && parts[1].length() >= 5 ? parts[1].substring(0, 5) : dateTime;
	}
}
