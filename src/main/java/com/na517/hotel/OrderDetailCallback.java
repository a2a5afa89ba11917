package com.na517.hotel;

import android.app.Dialog;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.na517.R;
import com.na517.model.HotelOrderDetailInfo;
import com.na517.net.RequestCallback;
import com.na517.net.RequestError;
import com.na517.net.StringRequest;
import com.na517.util.StringUtil;
import com.na517.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取酒店订单详情
 */
class OrderDetailCallback implements RequestCallback {

	final HotelOrderDetailActivity activity;

	OrderDetailCallback(HotelOrderDetailActivity hotelOrderDetailActivity) {
		activity = hotelOrderDetailActivity;
	}

	@Override
	public void onDialogShown(Dialog loadingDialog) {
		StringRequest.showLoadingDialog(R.string.loading_data);
	}

	@Override
	public void onError(RequestError error) {
		// A network failure hides the order and shows the failure layout.
		StringRequest.cancelRequests();
		StringRequest.dismissLoadingDialog();
		activity.scrollView.setVisibility(View.GONE);
		activity.networkFailedLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public void onSuccess(String result) {
		try {
			// The dialog is closed before parsing, so it is gone on every reply path.
			StringRequest.cancelRequests();
			StringRequest.dismissLoadingDialog();
			JSONObject retJson;
			retJson = new JSONObject(result);
			String errMsg = retJson.optString("ErrMsg");
			if (!StringUtil.isEmpty(errMsg)) {
				ToastUtil.showToast(activity.activity, errMsg);
			} else {
				// orderDetailInfo must be set before fillOrderData reads it.
				HotelOrderDetailInfo info = JSON.parseObject(
						retJson.optString("Result"), HotelOrderDetailInfo.class);
				if (info != null) {
					activity.orderDetailInfo = info;
					activity.fillOrderData();
				}
			}
		} catch (JSONException e) {
			// Malformed JSON is only printed. The views stay as they are.
			e.printStackTrace();
		}
	}
}
