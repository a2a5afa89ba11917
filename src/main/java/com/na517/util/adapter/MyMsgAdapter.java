/*
 * Turns each NotifyMyMsg into a message row: getView parses the JSON in MsgContent into a model
 * chosen by NotifyMsgType, builds a Chinese title and body from it, and binds them through a
 * reused ViewHolder together with an unread dot and a shortened time. Types 5, 6 and 7 are shown
 * only when checkOrderType accepts their order type. checkOrderType reads the user's configured
 * notify type through the shared static context. Type 4 (flight change) skips that check, and any
 * case that yields no text leaves the title and body empty.
 */
package com.na517.util.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.na517.R;
import com.na517.model.FlightChangeMsg;
import com.na517.model.InsuranceTicketMsg;
import com.na517.model.NotifyMyMsg;
import com.na517.model.RailwayRefundTicketMsg;
import com.na517.model.response.TicketMsg;
import com.na517.util.ConfigUtils;
import com.na517.util.TimeUtil;

public class MyMsgAdapter extends ArrayListAdapter<NotifyMyMsg> {
	/**
	 * Static, so every adapter shares the application context of the context passed to the most
	 * recently constructed one.
	 * checkOrderType reads it, so calling that before any adapter exists passes null to
	 * ConfigUtils.
	 */
	private static Context mContext;
	/** 保险退款 */
	private static final int INSURANCE_REFUND_MSG_TICKET = 6;

	/**
	 * Only the application context is stored, so the static field does not hold on to the Activity
	 * or other context passed in.
	 */
	public MyMsgAdapter(Context context) {
		super(context);
		mContext = context.getApplicationContext();
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A null convertView means there is no row to recycle, so the layout is inflated and its
		// holder stored as the tag; otherwise the holder is read back from the tag, avoiding
		// repeated view lookups.
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.item_msg, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Both strings start empty, so an unknown type, a null parse result or a rejected order
		// type renders a blank title and body.
		String msgTitle = "";
		String msgContent = "";

		NotifyMyMsg notify = mList.get(position);
		Log.i("HMY", "notify.NotifyMsgType: "+notify.NotifyMsgType);
		switch (notify.NotifyMsgType) {

		// 航班改变通知
		case 4:
			// Unlike the refund cases below, this case does not consult checkOrderType.
			FlightChangeMsg changeMsg = JSON.parseObject(notify.MsgContent,
					FlightChangeMsg.class);
			msgTitle = "航班改变通知";
			msgContent = FlightChangeMsg.getMsgDesc(changeMsg);
			break;

		// 机票退票通知
		case 5:
			TicketMsg refundMsg = JSON.parseObject(notify.MsgContent,
					TicketMsg.class);
			
			if (refundMsg != null && checkOrderType(refundMsg.type)) {
				msgTitle = "机票退票通知";
				msgContent = "您" + refundMsg.voyage + ","
						+ "起飞时间:" + refundMsg.takeoffTime
						+ "的订单，已经退票.";
			}
			break;

		// 保险退保
		case INSURANCE_REFUND_MSG_TICKET:
			InsuranceTicketMsg inTicketMsg = JSON.parseObject(notify.MsgContent, InsuranceTicketMsg.class);
			if (inTicketMsg != null && checkOrderType(inTicketMsg.type)) {
				msgTitle = "保险退款成功通知";
				msgContent = "您投保的" + inTicketMsg.insuranceProductName + "，姓名："
						+ inTicketMsg.passagerName + ","
						+ inTicketMsg.voyage + "已成功退保，退款金额:" + inTicketMsg.insuranceFee + "元";
			}
			break;
		
		// 火车票退票
		case 7:
			RailwayRefundTicketMsg mRefundTicketMsg = JSON.parseObject(
					notify.MsgContent, RailwayRefundTicketMsg.class);
			if (mRefundTicketMsg != null
					&& checkOrderType(mRefundTicketMsg.type)) {
				// Going by the titles, refundType 2 is a completed refund, 0 is a price-difference
				// refund for a sleeper and 1 is a full refund after ticket issue failed; any other
				// value leaves both strings empty.
				if (mRefundTicketMsg.refundType == 2) { // 根据退款状态，赋值不同的内容
					msgTitle = "火车票退票通知";
					msgContent = "您办理的退票:"
							+ TimeUtil.getMAD(mRefundTicketMsg.depTime)
							+ ",车次为" + mRefundTicketMsg.TrainNumber + ","
							+ mRefundTicketMsg.voyage + ",乘客为"
							+ mRefundTicketMsg.passengers + "的车票，已退款成功";
				} else if (mRefundTicketMsg.refundType == 0) {
					msgTitle = "火车票差额退款通知";
					msgContent = "您预订的（卧铺）"
							+ TimeUtil.getMAD(mRefundTicketMsg.depTime) + "，车次为"
							+ mRefundTicketMsg.TrainNumber + ","
							+ mRefundTicketMsg.voyage + ",乘客为"
							+ mRefundTicketMsg.passengers + "的车票，已差额退款成功";
				} else if (mRefundTicketMsg.refundType == 1) { // 出票失败退款通知
					msgTitle = "火车票出票失败退款通知";
					msgContent = "您预订的"
							+ TimeUtil.getMAD(mRefundTicketMsg.depTime) + "，车次为"
							+ mRefundTicketMsg.TrainNumber + ","
							+ mRefundTicketMsg.voyage + ",乘客为"
							+ mRefundTicketMsg.passengers + "的车票，已全额退款";
				}
			}
			break;

		default:
			break;
		}

		// Only 0 and 1 change the dot; any other IsRead value leaves whatever visibility the
		// recycled row already had.
		if(notify.IsRead == 0){
			holder.mBluePoint.setVisibility(View.VISIBLE);
		}else if (notify.IsRead == 1) {
			holder.mBluePoint.setVisibility(View.INVISIBLE);
		} 

		holder.mMsgTitle.setText(msgTitle);
		holder.mMsgContent.setText(msgContent);
		// Keeps the first 16 characters of Time, so a shorter string throws
		// StringIndexOutOfBoundsException.
		holder.mMsgTime.setText(notify.Time.substring(0, 16));
		return convertView;
	}

	class ViewHolder {
		ImageView mBluePoint;// 未读标记
		TextView mMsgTitle; // 标题
		TextView mMsgContent; // 内容
		TextView mMsgTime;

		/**
		 * Looks the four views up once per inflated row so later getView calls reuse them.
		 */
		public ViewHolder(View view) {
			mBluePoint = (ImageView) view.findViewById(R.id.iv_blue_point);
			mMsgTitle = (TextView) view.findViewById(R.id.tv_msg_title);
			mMsgTime = (TextView) view.findViewById(R.id.tv_msg_time);
			mMsgContent = (TextView) view.findViewById(R.id.tv_msg_content);
		}
	}
	
	//检查通知类型：配置为3时全部通知，为0时不通知，否则只通知相同类型
	public static boolean checkOrderType(int type) {
		//配置的通知订单类型
		int configType;
		//返回结果
		boolean bRst = false;
		
		// Example with a configured type of 1: type 1 returns true and type 2 returns false. With
		// 3 every type passes, with 0 none does, and a type of 0 passes only under 3.
		configType = ConfigUtils.getNotifyOrderType(mContext);

		if (configType == 3) {
			bRst = true;
		} else if (configType == 0) {
			bRst = false;
		} else if (configType == type && type != 0) {
			bRst = true;
		}
		return bRst;
	}
}
