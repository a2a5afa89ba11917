/*
 * Handles replies for the railway order list fragment, either as a full load or as a next-page
 * append chosen by requestType. A successful reply advances the fragment's page counter and then
 * replaces or extends its order list. It also switches between the list, error and empty views and
 * tells the adapter to redraw. Errors go to the fragment's setError with the same type.
 */
package com.na517.railway;

import android.app.Dialog;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.na517.R;
import com.na517.model.RailwayOrder;
import com.na517.net.NAError;
import com.na517.net.ResponseCallback;
import com.na517.net.StringRequest;
import com.na517.util.StringUtils;
import com.na517.util.ToastUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class OrderListCallback implements ResponseCallback {
	final RailwayOrderListFragment fragment;
	/**
	 * Request mode: 1 shows the loading dialog and treats an error message as final, 8 appends a
	 * page, and any other value replaces the list.
	 */
	final int requestType;

	OrderListCallback(RailwayOrderListFragment f, int rt) {
		fragment = f;
		requestType = rt;
	}

	@Override
	public void onLoading(Dialog pd) {
		if (requestType == 1)
			StringRequest.showLoadingDialog(R.string.loading_data);
	}

	@Override
	public void onError(NAError error) {
		StringRequest.closeLoadingDialog();
		fragment.setError(requestType);
	}

	@Override
	public void onSuccess(String response) {
		try {
			StringRequest.closeLoadingDialog();
			// The page index advances before the reply is checked, so it also grows when ErrorMsg
			// is set.
			fragment.mPageIndex++;
			fragment.mDropDownListView.setVisibility(View.VISIBLE);
			fragment.mEmptyText.setVisibility(View.GONE);
			JSONObject json = new JSONObject(response);
			if (!StringUtils.isEmpty(json.optString("ErrorMsg"))) {
				ToastUtil.show(fragment.getActivity(), json.optString("ErrorMsg"));
				if (requestType == 1) {
					fragment.mDropDownListView.setVisibility(View.GONE);
					fragment.mErrorLayout.setVisibility(View.VISIBLE);
					fragment.mEmptyText.setVisibility(View.GONE);
					return;
				}
			}
			fragment.mDropDownListView.RefreshComplete();

			List<RailwayOrder> orders = JSON.parseArray(
					json.optString("Result"), RailwayOrder.class);
			if (requestType == 8) {
				if (orders == null || orders.size() == 0) {
					ToastUtil.show(fragment.getActivity(), "订单加载完成");
					fragment.mDropDownListView.setHideFooter();
				} else {
					fragment.mListDatas.addAll(orders);
				}
			} else {
				fragment.mListDatas.clear();
				if (orders != null)
					fragment.mListDatas.addAll(orders);
			}

			// If the list is empty after either path, for example a first load that returns [],
			// only the empty-text view is shown.
			if (fragment.mListDatas != null && fragment.mListDatas.size() == 0) {
				fragment.mDropDownListView.setVisibility(View.GONE);
				fragment.mErrorLayout.setVisibility(View.GONE);
				fragment.mEmptyText.setVisibility(View.VISIBLE);
			}
			fragment.mAdapter.notifyDataSetChanged();
		} catch (JSONException e) {
			e.printStackTrace();
			fragment.setError(requestType);
		}
	}

}
