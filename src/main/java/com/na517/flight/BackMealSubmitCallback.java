/*
 * Request callback that, after an insurance lookup, copies the chosen cabin's seat, price and
 * product fields into the activity's voyage and order objects. It then sends them with the seat
 * parameters and rules in the stored intent and finishes the activity. Both outcomes take the same
 * path. onResponse first refills Na517App.insuranceList when Result is 1, while onError clears it
 * and continues with no insurance. For type 4 products the flow stops if the user is not logged
 * in, or if the list is empty while the insurance switch is "1".
 */
package com.na517.flight;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.na517.Na517App;
import com.na517.R;
import com.na517.model.OrderInfo;
import com.na517.model.param.VoyageInfoParam;
import com.na517.net.RequestCallback;
import com.na517.net.RequestError;
import com.na517.net.StringRequest;
import com.na517.util.AppConfig;
import com.na517.util.ConfigUtils;
import com.na517.util.InsuranceUtil;
import com.na517.util.ToastUtil;

import java.util.ArrayList;

class BackMealSubmitCallback implements RequestCallback
{
	final BackMealActivity activity;
	final Intent intent;

	BackMealSubmitCallback(BackMealActivity activity, Intent intent)
	{
		this.activity = activity;
		this.intent = intent;
	}

	@Override
	public void showLoading(Dialog dialog)
	{
		// The dialog argument is unused; both outcome methods dismiss the shared loading dialog
		// first.
		StringRequest.showLoadingDialog(R.string.loading);
	}

	@Override
	public void onError(RequestError err)
	{
		// The list is emptied before the type 4 check below, so on this path a logged-in user with
		// the insurance switch at "1" always stops at the network toast.
		Na517App.insuranceList.clear();
		StringRequest.dismissLoadingDialog();
		this.activity.voyageInfo.seatClass = this.activity.cabinInfo.SeatCode;
		this.activity.voyageInfo.seatMsg = this.activity.cabinInfo.SeatMsg;
		this.activity.voyageInfo.discount = this.activity.cabinInfo.Discount;
		this.activity.voyageInfo.planeSize = this.activity.cabinInfo.PlaneType;
		this.activity.orderInfo.seatCode = this.activity.cabinInfo.SeatCode;
		this.activity.orderInfo.seatMsg = this.activity.cabinInfo.SeatMsg;
		this.activity.orderInfo.aduTicketPrice = this.activity.cabinInfo.AduTicketPrice;

		this.activity.orderInfo.spePrice = this.activity.cabinInfo.SpePrice;
		this.activity.orderInfo.ProductMsg = this.activity.cabinInfo.ProductMsg;
		this.activity.orderInfo.ProductType = this.activity.cabinInfo.ProductType;
		this.activity.orderInfo.mIsItinerary = this.activity.cabinInfo.IsItinerary;
		// Product type 4 can only be bought by a logged-in user
		if (this.activity.cabinInfo.ProductType == 4)
		{
			if (!ConfigUtils.isUserLogin(this.activity))
			{
				ToastUtil.show(this.activity, "购买特惠优选产品必须要登录哦");
				// The login screen gets "isBack" 4 in a bundle; the stored intent is not started,
				// so the flow ends here.
				Intent intentLogin = new Intent(this.activity, LoginActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("isBack", 4);
				intentLogin.putExtras(bundle);
				this.activity.startActivity(intentLogin);
				return;
			}
			else if (Na517App.insuranceList.size() < 1)
				if ("1".equals(AppConfig.getInsuranceSwitch(this.activity)))
				{
					ToastUtil.show(this.activity, "网络异常");
					return;
				}
		}
		this.intent.putExtra("mSeatParam", this.activity.seatParam);
		this.intent.putExtra("param", this.activity.cabinInfo);
		this.intent.putExtra("orderinfo", this.activity.orderInfo);
		// Unlike onResponse, the rules string is forwarded unchanged here, even when it contains
		// F.
		this.intent.putExtra("ruels", this.activity.rules);

		// The voyage is sent as a one-element list under "voyageParam".
		ArrayList voyageParam = new ArrayList();
		voyageParam.add(this.activity.voyageInfo);
		this.intent.putExtra("voyageParam", voyageParam);
		this.activity.startActivity(this.intent);
		// Finishing removes this activity, so the next screen replaces it instead of stacking on
		// it.
		this.activity.finish();
	}

	@Override
	public void onResponse(String resultString)
	{
		StringRequest.dismissLoadingDialog();
		JSONObject result = JSON.parseObject(resultString);
		Na517App.insuranceList.clear();
		// Only Result 1 refills the list; any other value leaves it empty, which later stops type
		// 4 products when the switch is "1".
		if (1 == result.getIntValue("Result"))
		{
			String insStr = result.getString("InsuranceList");
			InsuranceUtil.parseInsuranceList(insStr);
		}
		// Null fields are replaced with fresh objects so the field copies below have a target.
		if (this.activity.voyageInfo == null)
		{
			this.activity.voyageInfo = new VoyageInfoParam();
		}
		if (this.activity.orderInfo == null)
		{
			this.activity.orderInfo = new OrderInfo();
		}

		// Product type 4 can only be bought by a logged-in user
		if (this.activity.cabinInfo.ProductType == 4)
			if (!ConfigUtils.isUserLogin(this.activity))
			{
				ToastUtil.show(this.activity, "购买特惠优选产品必须要登录哦");
				Intent intentLogin = new Intent(this.activity, LoginActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("isBack", 4);
				intentLogin.putExtras(bundle);
				this.activity.startActivity(intentLogin);
				return;
			}
			else if (Na517App.insuranceList.size() < 1)
				if ("1".equals(AppConfig.getInsuranceSwitch(this.activity)))
				{
					ToastUtil.show(this.activity, "网络异常");
					return;
				}
		// The copies run only after the checks pass, so an early return leaves the cabin fields
		// uncopied.
		this.activity.voyageInfo.seatClass = this.activity.cabinInfo.SeatCode;
		this.activity.voyageInfo.seatMsg = this.activity.cabinInfo.SeatMsg;
		this.activity.voyageInfo.discount = this.activity.cabinInfo.Discount;
		this.activity.voyageInfo.planeSize = this.activity.cabinInfo.PlaneType;

		this.activity.orderInfo.seatCode = this.activity.cabinInfo.SeatCode;
		this.activity.orderInfo.seatMsg = this.activity.cabinInfo.SeatMsg;
		this.activity.orderInfo.aduTicketPrice = this.activity.cabinInfo.AduTicketPrice;
		this.activity.orderInfo.spePrice = this.activity.cabinInfo.SpePrice;
		this.activity.orderInfo.ProductMsg = this.activity.cabinInfo.ProductMsg;
		this.activity.orderInfo.ProductType = this.activity.cabinInfo.ProductType;
		this.activity.orderInfo.mIsItinerary = this.activity.cabinInfo.IsItinerary;

		this.intent.putExtra("param", this.activity.cabinInfo);
		this.intent.putExtra("orderinfo", this.activity.orderInfo);

		// Any upper or lower case F in the rules is sent as "a" under the "ruels" key; for example
		// "F1" goes out as "a", while "E1" goes out unchanged.
		if ((this.activity.rules.contains("F")) || (this.activity.rules.contains("f")))
			this.intent.putExtra("ruels", "a");
		else {
			this.intent.putExtra("ruels", this.activity.rules);
		}

		this.intent.putExtra("mSeatParam", this.activity.seatParam);

		ArrayList voyageParam = new ArrayList();
		voyageParam.add(this.activity.voyageInfo);
		this.intent.putExtra("voyageParam", voyageParam);
		this.activity.startActivity(this.intent);
		this.activity.finish();
	}
}
