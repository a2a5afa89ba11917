/*
 * Callback for the server time that decides whether the selected passengers may go on to refund
 * confirmation. onLoading shows the loading dialog, and both onError and onSuccess close it. On
 * success it compares CurrentTime with the order's departure. It refuses during the night window,
 * or when departure is under 21600 minutes away and the order total is below 2. Otherwise it
 * passes the order and the whole hours left to RailwayTicketConfirmRefundActivity.
 */
package com.na517.railway;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.na517.R;
import com.na517.net.ResponseCallback;
import com.na517.net.NAError;
import com.na517.net.StringRequest;
import com.na517.util.TimeUtil;
import com.na517.util.DialogUtils;
import com.na517.util.LogUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

class RefundTimeCallback implements ResponseCallback {
	
	final RailwayChoiceRefundPassengerActivity activity; 
	RefundTimeCallback(RailwayChoiceRefundPassengerActivity activity){
		this.activity = activity; 
	}
	@Override
	public void onLoading(Dialog dialog) {
		StringRequest.showLoadingDialog(R.string.loading);
	}
	
	@Override
	public void onError(NAError error) {
		StringRequest.closeLoadingDialog();
	}

	@Override
	public void onSuccess(String data) {
		StringRequest.closeLoadingDialog();
		Bundle bundle = new Bundle();
		String currentTime = JSON.parseObject(data).getString("CurrentTime");
		String deparTime = activity.mOrder.depDate + " " + activity.mOrder.depTime;
		// CurrentTime must have the "yyyy-MM-dd HH:mm" shape; the date before the space is used to
		// build that day's 22:30 and the next day's 07:00.
		String currenTime_pass = currentTime.substring(0,currentTime.indexOf(" ")) + " 22:30";
		String currenTime_morning = TimeUtil.getDateAfter(currentTime.substring(0,currentTime.indexOf(" ")),1) + " 07:00";
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		try {
			Date date0=df.parse(deparTime);
			Date date1=df.parse(currenTime_morning);
			Date date2=df.parse(currentTime);
			Date date3=df.parse(currenTime_pass);
			Long dep=date0.getTime() ;
			Long cur=date2.getTime();
			// Long division gives whole minutes; for example, a server time of 10:00 and a
			// departure of 13:30 on the same day give 210.
			double lasthour = (dep-cur)/1000/60;
			LogUtils.e("HY", "lasthour:"+lasthour);
			double lastHourD =  Math.ceil(lasthour);
			// Both bounds are exclusive, so exactly 22:30 or 07:00 still proceeds; before 07:00 of
			// that day is refused too.
			if((date2.getTime()>date3.getTime() && date2.getTime()<date1.getTime()) || date2.getTime()<df.parse(currentTime.substring(0,currentTime.indexOf(" ")) + " 07:00").getTime()){// 22:30-7:00(次日)不退票
				DialogUtils.showAlert(activity.context, R.string.hint, R.string.ticket_price_time_pass);
			}else if(lastHourD < 21600 && activity.mOrder.orderTotalPrice <2){
				DialogUtils.showAlert(activity.context, R.string.hint, R.string.ticket_price_not_much);
			}else{
				activity.mOrder.passengerList = activity.mSelectedPassengerList;
				bundle.putSerializable("refoundOrder", activity.mOrder);
				// The cast happens before the division, so 210 minutes are passed on as 3 hours.
				bundle.putInt("currentTime",(int) lastHourD/60);
				activity.qStartActivity(RailwayTicketConfirmRefundActivity.class,bundle);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(activity.context, "退票时间校验失败，请稍后重试", Toast.LENGTH_SHORT).show();
		}
	}

}
