/*
 * Holds references to the order list screen's views. These cover the layouts, pull-down lists and
 * inner ListViews for unpaid, paid and refund orders, four tab labels and a refresh button. The
 * constructor stores only the activity, so the view fields stay null until other code assigns
 * them.
 */
package com.na517.flight;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.na517.view.DropDownListView;

/**
 * @ClassName: OrderListViewHolder
 * @Description:	订单列表 界面元素缓存
 */
class OrderListViewHolder
{
	final FlightOrderListActivity activity;
	
	LinearLayout noPayLayout;        // 未支付
	DropDownListView noPayList;
	ListView noPayListView;
	LinearLayout payLayout;         // 已完成
	DropDownListView payList;
	ListView payListView;
	DropDownListView refundList;
	ListView refundListView;
	
	TextView noPayTabText;
	TextView payTabText;
	TextView refundTabText;
	TextView completedTabText;
	
	Button refreshButton;
	
	OrderListViewHolder(FlightOrderListActivity activity)
	{
		this.activity = activity;
	}
}
