package com.na517.railway;

import com.na517.flight.BaseActivity;

/**
 * 退票页的宿主: 只有它的两个监听器(RefundTicketClickListener, RailwayRefundTicketDialogCancelListener)
 * 用到它, 它们只读 BaseActivity 的 context。退票流程本身由选乘客、确认退票与退票订单详情三屏完成。
 */
public class RailwayRefundTicketActivity extends BaseActivity {
}
