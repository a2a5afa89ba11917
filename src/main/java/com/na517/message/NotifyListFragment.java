package com.na517.message;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.na517.R;
import com.na517.flight.FlightChangeDetailActivity;
import com.na517.flight.OrderDetailActivity;
import com.na517.model.BaseMsg;
import com.na517.model.FlightChangeMsg;
import com.na517.model.InsuranceTicketMsg;
import com.na517.model.NotifyMyMsg;
import com.na517.model.RailwayRefundTicketMsg;
import com.na517.model.RailwayTicketMsg;
import com.na517.model.response.TicketMsg;
import com.na517.net.StringRequest;
import com.na517.railway.RailwayOrderDetailsActivity;
import com.na517.railway.RailwayRefundOrderDetailsActivity;
import com.na517.util.ConfigUtils;
import com.na517.util.DateUtil;
import com.na517.util.ToastUtil;
import com.na517.util.adapter.NotifyMsgAdapter;
import com.na517.util.db.NotifyStore;
import com.na517.view.DropDownListView;
import com.na517.view.OnRefreshLoadListener;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/** 我的消息Fragment */
public class NotifyListFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener,
		OnRefreshLoadListener {
	/**
	 * Request types passed to NotifyListCallback: only the first load shows the loading dialog and
	 * swaps in the network-failed layout on error, and only load-more appends instead of replacing
	 * the list.
	 */
	static final int REQUEST_TYPE_FRIST_LOAD = 1;
	static final int REQUEST_TYPE_REFRESH = 2;
	static final int REQUEST_TYPE_LOAD_MORE = 3;

	private Button retryButton;
	TextView emptyView;
	TextView allReadView;
	DropDownListView listView;
	LinearLayout networkFailedLayout;
	NotifyMsgAdapter adapter;
	private ListView contentList;
	/**
	 * One-based page number sent as PageIndex; the callback increments it after each response that
	 * leaves the list non-empty, and a refresh resets it to 1.
	 */
	int pageIndex = 1;
	/**
	 * Starts true and is set false by the first successful response; the back key shows the
	 * network-failed layout only while it is still true.
	 */
	boolean requestIdle = true;
	boolean hasUnread = false;
	/**
	 * The adapter holds this same list, so it is cleared and refilled in place and never
	 * reassigned.
	 */
	ArrayList<NotifyMyMsg> messages = new ArrayList<NotifyMyMsg>();
	/**
	 * Receives 0 or 1 from UnreadCheckTask and shows or hides the red dot on the message center's
	 * left tab.
	 */
	Handler handler = new AllReadHandler(this);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_my_msg, container, false);
		listView = (DropDownListView) view.findViewById(R.id.list_view);
		listView.setOnPullDownListener(this);
		listView.hideFooter();
		emptyView = (TextView) view.findViewById(R.id.tv_empty);
		networkFailedLayout = (LinearLayout) view.findViewById(R.id.network_failed);
		allReadView = (TextView) view.findViewById(R.id.tv_my_msg_all_read);
		retryButton = (Button) networkFailedLayout.findViewById(R.id.net_error_btn_retry);
		contentList = listView.getListView();
		adapter = new NotifyMsgAdapter(getActivity());
		adapter.setData(messages);
		contentList.setAdapter(adapter);
		contentList.setOnItemClickListener(this);
		allReadView.setOnClickListener(this);
		retryButton.setOnClickListener(this);
		// Runs on a background thread against the list, which is still empty here, so the dot is
		// hidden until data arrives.
		refreshUnreadState();
		if (ConfigUtils.isUserLogin(getActivity())) {
			loadNotifyList(REQUEST_TYPE_FRIST_LOAD);
		} else {
			emptyView.setVisibility(View.VISIBLE);
			networkFailedLayout.setVisibility(View.GONE);
			allReadView.setVisibility(View.GONE);
			listView.setVisibility(View.GONE);
		}
		// Reset after the first load is started; the callback may already have advanced it, but a
		// response normally comes back later.
		pageIndex = 1;
		return view;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_my_msg_all_read:
			// The dot is hidden even when nothing was unread.
			MessageCenterActivity.LeftRedPoint.setVisibility(View.GONE);
			if (hasUnread == false) {
				ToastUtil.show(getActivity(), "没有未读消息");
			} else {
				for (int i = 0; i < messages.size(); i++) {
					messages.get(i).IsRead = 1;
				}

				adapter.notifyDataSetChanged();
				// Writes the read flags to local storage so the next server sync keeps them read.
				NotifyStore.getInstance(getActivity()).updateMessages(messages);
				ToastUtil.show(getActivity(), "全部已读");
				hasUnread = false;
			}
			break;

		case R.id.net_error_btn_retry:
			// 加载网络时调用
			loadNotifyList(REQUEST_TYPE_FRIST_LOAD);
			listView.setVisibility(View.VISIBLE);
			networkFailedLayout.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	/**
	 * Asks for ten notices per page of every type (NotifyType -1) for the logged-in user; a
	 * JSONException drops the request without calling back.
	 */
	private void loadNotifyList(final int requestType) {
		JSONObject json = new JSONObject();
		try {
			json.put("UserName", ConfigUtils.getUserName(getActivity()));
			json.put("NotifyType", -1);
			json.put("PageSize", 10);
			json.put("PageIndex", requestType == REQUEST_TYPE_REFRESH ? 1 : pageIndex);
			StringRequest.request(getActivity(), json.toString(), "GetNotifiyList",
					new NotifyListCallback(this, requestType));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Marks the notice read in memory and in the store before the detail page opens, then rebuilds
	 * a typed message from the JSON in MsgContent by NotifyMsgType. Types 4 to 7 open a page; any
	 * other type is only marked read.
	 */
	private void openMessage(int position) {
		NotifyMyMsg notifyMessage = messages.get(position);
		String msgContent = notifyMessage.MsgContent;
		notifyMessage.IsRead = 1;
		messages.get(position).IsRead = 1;
		// 每点击一条阅读后，就把阅读标记置为true
		NotifyStore.getInstance(getActivity()).updateMessage(notifyMessage);
		switch (notifyMessage.NotifyMsgType) {
		case 4:
			// Content that parses to null opens nothing, as in the other cases.
			FlightChangeMsg flightChangeMsg = JSON.parseObject(msgContent, FlightChangeMsg.class);
			if (flightChangeMsg != null) {
				flightChangeMsg.title = "航班改变通知";
				flightChangeMsg.msgDesc = FlightChangeMsg.getMsgDesc(flightChangeMsg);
				openDetailPage(flightChangeMsg, FlightChangeDetailActivity.class);
			}
			break;
		case 5:
			TicketMsg killTicketMsg = JSON.parseObject(msgContent, TicketMsg.class);
			if (killTicketMsg != null && NotifyMsgAdapter.matchesTicketType(killTicketMsg.type)) {
				killTicketMsg.title = "退票通知";
				killTicketMsg.msgDesc = "您" + killTicketMsg.voyage + ",起飞时间:" + killTicketMsg.takeoffTime + "的订单，已经退票.";
				openDetailPage(killTicketMsg, OrderDetailActivity.class);
			}
			break;
		case 6:
			// The insurance refund is copied into a TicketMsg with orderStatus 5 so that
			// OrderDetailActivity can open it like an ordinary ticket order.
			TicketMsg ticketMsg = new TicketMsg();
			InsuranceTicketMsg newInsuranceTicketMsg = JSON.parseObject(msgContent, InsuranceTicketMsg.class);
			if (newInsuranceTicketMsg != null && NotifyMsgAdapter.matchesTicketType(newInsuranceTicketMsg.type)) {
				newInsuranceTicketMsg.title = "保险退款成功通知";
				newInsuranceTicketMsg.msgDesc = "您投保的" + newInsuranceTicketMsg.insuranceProductName + "，姓名："
						+ newInsuranceTicketMsg.passagerName + "," + newInsuranceTicketMsg.voyage + "已成功退保，退款金额:"
						+ newInsuranceTicketMsg.insuranceFee + "元";

				ticketMsg.id = newInsuranceTicketMsg.id;
				ticketMsg.msgDesc = newInsuranceTicketMsg.msgDesc;
				ticketMsg.title = newInsuranceTicketMsg.title;
				ticketMsg.notifyID = newInsuranceTicketMsg.notifyID;
				ticketMsg.notifyMsgType = newInsuranceTicketMsg.notifyMsgType;
				ticketMsg.orderId = newInsuranceTicketMsg.orderID;
				ticketMsg.orderStatus = 5;
				ticketMsg.takeoffTime = newInsuranceTicketMsg.takeOffTime;
				ticketMsg.time = newInsuranceTicketMsg.time;
				ticketMsg.type = newInsuranceTicketMsg.type;
				ticketMsg.voyage = newInsuranceTicketMsg.voyage;
				openDetailPage(ticketMsg, OrderDetailActivity.class);
			}
			break;
		case 7:
			RailwayRefundTicketMsg railwayRefundTicketMsg = JSON.parseObject(msgContent,
					RailwayRefundTicketMsg.class);
			if (railwayRefundTicketMsg != null && NotifyMsgAdapter.matchesTicketType(railwayRefundTicketMsg.type)) {
				// refundType 2 opens the refund-order page with the refund message itself; 0 and 1
				// open the normal order page with only the order id, so the text built for them is
				// not passed on.
				if (railwayRefundTicketMsg.refundType == 2) {// 退票
					railwayRefundTicketMsg.title = "火车票退票通知";
					railwayRefundTicketMsg.msgDesc = "您办理的退票:"
							+ DateUtil.formatDate(railwayRefundTicketMsg.depTime) + ",车次为"
							+ railwayRefundTicketMsg.TrainNumber + "," + railwayRefundTicketMsg.voyage + ",乘客为"
							+ railwayRefundTicketMsg.passengers + "的车票，已退款成功";
					openDetailPage(railwayRefundTicketMsg, RailwayRefundOrderDetailsActivity.class);
				} else if (railwayRefundTicketMsg.refundType == 0) {// 差额退款
					railwayRefundTicketMsg.title = "火车票差额退款通知";
					railwayRefundTicketMsg.msgDesc = "您预订的（卧铺）"
							+ DateUtil.formatDate(railwayRefundTicketMsg.depTime) + "，车次为"
							+ railwayRefundTicketMsg.TrainNumber + "," + railwayRefundTicketMsg.voyage + ",乘客为"
							+ railwayRefundTicketMsg.passengers + "的车票，已差额退款成功";
					RailwayTicketMsg railwayMessage = new RailwayTicketMsg();
					railwayMessage.orderId = railwayRefundTicketMsg.orderId;
					openDetailPage(railwayMessage, RailwayOrderDetailsActivity.class);
				} else if (railwayRefundTicketMsg.refundType == 1) {// 出票失败退款
					railwayRefundTicketMsg.title = "火车票出票失败退款通知";
					railwayRefundTicketMsg.msgDesc = "您预订的"
							+ DateUtil.formatDate(railwayRefundTicketMsg.depTime) + "，车次为"
							+ railwayRefundTicketMsg.TrainNumber + "," + railwayRefundTicketMsg.voyage + ",乘客为"
							+ railwayRefundTicketMsg.passengers + "的车票，已全额退款";
					RailwayTicketMsg railwayMessage = new RailwayTicketMsg();
					railwayMessage.orderId = railwayRefundTicketMsg.orderId;
					openDetailPage(railwayMessage, RailwayOrderDetailsActivity.class);
				}
			}
			break;
		}
	}

	private void openDetailPage(BaseMsg baseMsg, Class<?> cls) {
		Intent intent = new Intent(getActivity(), cls);
		intent.putExtra("notifyResult", baseMsg);
		startActivity(intent);
	}

	/**
	 * Always consumes the key. If no response has arrived yet for a logged-in user, the pending
	 * dialog is dismissed and the retry layout is shown instead.
	 */
	public boolean onKeyBack(KeyEvent event) {
		StringRequest.dismissLoading();
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (requestIdle && ConfigUtils.isUserLogin(getActivity())) {
				networkFailedLayout.setVisibility(View.VISIBLE);
				emptyView.setVisibility(View.GONE);
				listView.setVisibility(View.GONE);
			}
		}
		return true;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Subtracts one because the pull-down list puts a header row at position 0.
		openMessage(position - 1);
	}

	@Override
	public void onRefresh() {
		loadNotifyList(REQUEST_TYPE_REFRESH);
	}

	@Override
	public void onLoadMore() {
		loadNotifyList(REQUEST_TYPE_LOAD_MORE);
	}

	/**
	 * Scans the list off the main thread; the result reaches the UI only through the handler.
	 */
	final void refreshUnreadState() {
		new Thread(new UnreadCheckTask(this)).start();
	}

	@Override
	public void onResume() {
		super.onResume();
		// The list is never null. This re-checks unread state after returning from a detail page
		// that marked an item read.
		if (messages != null) {
			adapter.setData(messages);
			adapter.notifyDataSetChanged();
			refreshUnreadState();
		}
	}
}
