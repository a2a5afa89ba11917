/*
 * Integer identifiers for tracked clicks and notification events, with one constant per UI element
 * or event; the comment before each constant repeats its number.
 */
package com.na517.uas;

/**
 * The values run from 1 to 44, but 14, 20 and 34 have no constant, so a plain range check cannot
 * tell whether a number is defined. A new entry needs a number not already taken, since two equal
 * values could not be told apart. All members are static final ints, so each one is a compile-time
 * constant inlined where it is used, and changing a number means recompiling every user.
 */
public final class ClickId {
	// 1:metro_订机票tab
	public static final int BOOK_AIR_TICKET_METRO = 1;
	// 2:metro_意见反馈
	public static final int FEED_BACK_METRO = 2;
	// 3:metro_个人中心
	public static final int USER_CENTER_METRO = 3;
	// 4:metro_主页tab
	public static final int HOME_METRO_TAB = 4;
	// 5:机票tab
	public static final int BOOK_TAB = 5;
	// 6:建议tab
	public static final int SUGGESTION_TAB = 6;
	// 7:个人中心
	public static final int USER_CENTER_TAG = 7;
	// 8:广告位1
	public static final int AD1 = 8;
	// 9:广告位2
	public static final int AD2 = 9;
	// 10:广告位3
	public static final int AD3 = 10;
	// 11：出发城市
	public static final int ORGCITY = 11;
	// 12:到达城市
	public static final int DSTCITY = 12;
	// 13：切换城市
	public static final int CHANGE_CITY = 13;
	// 15:日期
	public static final int QUERY_DATE = 15;
	// 16:查询功能
	public static final int QUERY_FLIGHT = 16;
	// 17:前一天
	public static final int PRE_DAT = 17;
	// 18:后一天
	public static final int NEXT_DAT = 18;
	// 19:选择日期
	public static final int FLIGHT_SELECT_DATE = 19;
	// 21:添加乘机人
	public static final int ADD_PASSENGER = 21;
	// 22:选择联系人
	public static final int CHOICE_CONTACTS = 22;
	// 23:订单自动填写
	public static final int ORDER_AUTO_FILL = 23;
	// 24:订单清空
	public static final int CLEAR_ORDER_FILL = 24;
	// 25:中止查询
	public static final int QUERY_DETAIL = 25;
	// 26:安卓用户离线次数
	public static final int ALIPYDK = 26;
	// 27:ios用户离线次数
	public static final int TENCENTDK = 27;
	// 28:安卓用户登陆次数
	public static final int ALIPY = 28;
	// 29:ios用户登陆次数
	public static final int TENCENT = 29;
	// 30:信用卡
	public static final int CREDITCARK = 30;
	// 31:银行列表
	public static final int BANK = 31;
	// 32:关于我们
	public static final int ABOUTUS = 32;
	// 33:设置
	public static final int SETTING = 33;
	// 35:接收通知
	public static final int RECEIVE_NOTIFY = 35;
	// 36：收到信息定制提醒
	public static final int CLICK_NOTIFY_MSG = 36;
	// 37：添加联系人
	public static final int ADD_CONTACT = 37;
	// 38：收到Wifi登机提醒
	public static final int CLICK_NOTIFY_PASS = 38;
	// 39：收到信息的提醒
	public static final int CLICK_NOTIFY_SMS = 39;
	// 40：收到打电话提醒
	public static final int CLICK_NOTIFY_TEL = 40;
	// 41：收到qq群信息
	public static final int CLICK_NOTIFY_QQ = 41;
	// 42：收到微信群信息
	public static final int CLICK_NOTIFY_WX = 42;
	// 43：收到邮件信息提醒
	public static final int CLICK_NOTIFY_MAIL = 43;
	// 44：发送通知并收到通知
	public static final int SEND_RECEIVE_NOTIFY = 44;
		
}
