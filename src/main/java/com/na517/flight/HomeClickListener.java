/*
 * Routes taps on the home screen's tiles. Each view id logs an analytics event with a fixed code
 * (the car tile logs none) and opens the matching screen. Every path except the logged-out invoice
 * tile ends by clearing the red dot under key. Two tiles need a login: share red-package sends a
 * logged-out user to the user centre with isBack 4, and the invoice tile sends them to the login
 * screen.
 */
package com.na517.flight;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.na517.R;
import com.na517.car.SelectCarActivity;
import com.na517.hotel.HotelSearchActivity;
import com.na517.hotel.MyOrdersActivity;
import com.na517.insurance.InsuranceProductListActivity;
import com.na517.insurance.invoice.InsuranceInvoiceListActivity;
import com.na517.message.MessageCenterActivity;
import com.na517.railway.RailwaySearchActivity;
import com.na517.shoukuan.ShouKuanActivity;
import com.na517.weather.WeatherInfoActivity;
import com.na517.uas.AnalyticsHelper;
import com.na517.util.ConfigUtils;
import com.na517.util.ToastUtil;
import com.na517.util.analytics.RedDotManager;

/**
 * Holds the main activity, used for its context (activity.activity), its openActivity helper and
 * startActivity.
 */
class HomeClickListener implements View.OnClickListener {
	final MainActivity activity;
	HomeClickListener(MainActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		String key = "";
		switch (v.getId()) {

		case R.id.home_layout_shoukuan:
			key = "";
			// Each tile passes its own fixed event code with no extra parameters.
			AnalyticsHelper.onEventWithParam(activity.activity, "456", null);
			activity.openActivity(ShouKuanActivity.class);
			break;
		case R.id.home_layout_insurance:
			key = "";
			AnalyticsHelper.onEventWithParam(activity.activity, "413", null);
			activity.openActivity(InsuranceProductListActivity.class);
			break;
		case R.id.home_share_redpackage:
			key = "";
			AnalyticsHelper.onEventWithParam(activity.activity, "114", null);
			// A logged-out user breaks out here without opening the red-package screen, and the
			// red dot is still cleared after the switch.
			if(!ConfigUtils.isUserLogin(activity.activity)){
				ToastUtil.show(activity.activity, "\u62a2\u7ea2\u5305\u9700\u767b\u5f55\u624d\u53ef\u64cd\u4f5c\uff01");
				Bundle bundle = new Bundle();
				bundle.putInt("isBack", 4);
				activity.openActivity(UserCenterActivity.class,bundle);
				break;
			}
			activity.openActivity(ShareRedPackageActivity.class);
			break;
		case R.id.home_weather_layout:
			key = "";
			AnalyticsHelper.onEventWithParam(activity.activity, "297", null);
			activity.openActivity(WeatherInfoActivity.class);
			break;	
		case R.id.home_layout_book:
			// 跳转到预订机票界面
			key = "";
			AnalyticsHelper.onEventWithParam(activity.activity, "2", null);
			activity.startActivity(new Intent(activity,
					FlightSearchActivity.class));
			// The booking and order tiles clear the red dot here and again at the end of onClick.
			RedDotManager.clearRedDot(activity.activity, key);
			break;		
		case R.id.home_layout_railway:
			// 跳转到预订火车票界面
			key = "";
			AnalyticsHelper.onEventWithParam(activity.activity, "235", null);
			activity.startActivity(new Intent(activity, RailwaySearchActivity.class));
			break;
		case R.id.home_layout_order:
			// 跳转到我的订单界面
			key = "";
			AnalyticsHelper.onEventWithParam(activity.activity, "1", null);
			activity.startActivity(new Intent(activity, MyOrdersActivity.class));
			RedDotManager.clearRedDot(activity.activity, key);
			break;
		case R.id.home_layout_hotel:
			// 跳转到酒店搜索界面
			key = "";
			AnalyticsHelper.onEventWithParam(activity.activity, "214", null);
			activity.startActivity(new Intent(activity, HotelSearchActivity.class));
			break;
		case R.id.home_layout_car:
			key = "";
			// 跳转到租车界面
			activity.startActivity(new Intent(activity, SelectCarActivity.class));
			break;
		case R.id.home_layout_opinion:
			key = "";
			AnalyticsHelper.onEventWithParam(activity.activity, "3", null);
			activity.startActivity(new Intent(activity,
					SuggestActivity.class));
			break;
		case R.id.home_layout_usercenter:
			// Unlike the red-package check, this one returns, so the red dot clearing after the
			// switch is skipped.
			if(!ConfigUtils.isUserLogin(activity.activity)){
				ToastUtil.show(activity.activity, "\u60a8\u672a\u767b\u5f55\uff0c\u8bf7\u767b\u9646\u540e\u8fdb\u884c\u7533\u9886");
				activity.openActivity(LoginActivity.class);
				return;
			}
			// 跳转到报销列表界面
			key = "";
			AnalyticsHelper.onEventWithParam(activity.activity, "473", null);
			activity.startActivity(new Intent(activity,InsuranceInvoiceListActivity.class));
			break;
		case R.id.home_layout_my_msg:
			// 跳转到我的消息中心界面
			key = "";
			AnalyticsHelper.onEventWithParam(activity.activity, "234", null);
			// The launch carries IsOpenOfHome set to true.
			Intent intent = new Intent(activity.getApplicationContext(), MessageCenterActivity.class);
			intent.putExtra("IsOpenOfHome", true);
			activity.startActivity(intent);
			break;
		}
		// Runs after every break, including the logged-out red-package path and any id not listed.
		RedDotManager.clearRedDot(activity.activity, key);
	}
}
