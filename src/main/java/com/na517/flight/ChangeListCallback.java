/*
 * Receives the paged flight-change notification list for FlightChangeMsgFragment and writes the
 * outcome straight into the fragment's list, adapter and page index, and into the visibility of
 * its list, empty and network-failure views. The request type given at construction decides three
 * things: whether a loading dialog is shown, whether a failure swaps in the failure layout, and
 * whether new rows replace or extend the existing ones.
 */
package com.na517.flight;

import android.app.Dialog;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.na517.R;
import com.na517.model.FightChangeInfo;
import com.na517.net.RequestCallback;
import com.na517.net.RequestError;
import com.na517.net.StringRequest;
import com.na517.util.ToastUtil;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

class ChangeListCallback implements RequestCallback {
	// 1: first load, 2: pull-down refresh, 3: load next page
	final int requestType;
	final FlightChangeMsgFragment fragment;
	
	ChangeListCallback(FlightChangeMsgFragment fragment, int requestType){
		this.fragment = fragment;
		this.requestType = requestType;
	}
	@Override
	public void onDialogShown(Dialog dialog) {
		// Only a first load (type 1) shows the loading dialog; refresh and next-page requests run
		// without it.
		if (requestType == 1)
			StringRequest.showLoadingDialog(R.string.loading);
	}

	@Override
	public void onResult(RequestError error) {
		StringRequest.cancelRequests();

		// Only a first load replaces the screen with the failure layout. After a failed refresh or
		// page load, the rows already shown stay visible, and the pull indicator is reset in every
		// case.
		if (requestType == 1) {
			fragment.networkFailedLayout.setVisibility(View.VISIBLE);
			fragment.emptyView.setVisibility(View.GONE);
			fragment.listView.setVisibility(View.GONE);
		}
		fragment.listView.RefreshComplete();
	}

	@Override
	public void onError(String jsonString) {
		try {
			fragment.hasMore = false;
			JSONObject obj = new JSONObject(jsonString);
			ArrayList<FightChangeInfo> orderList = (ArrayList<FightChangeInfo>) JSON.parseArray(
					obj.optString("FightChangeInfo"), FightChangeInfo.class);
			fragment.listView.RefreshComplete();
			// An empty or missing page while loading more (type 3) tells the user this is the last
			// page, and the existing rows are kept.
			if ((orderList == null || orderList.size() == 0)
					&& requestType == 3) {
				ToastUtil.show(fragment.getActivity(), "\u5df2\u7ecf\u662f\u6700\u540e\u4e00\u9875");
			}
			// 下拉刷新，替换原有数据
			if (requestType != 3) {
				fragment.changeList.clear();
				if (orderList != null) {
					fragment.changeList.addAll(orderList);
				}
			} else {
				if (orderList != null) {
					fragment.changeList.addAll(orderList);
				}
			}
			
			if (fragment.changeList == null || fragment.changeList.size() == 0) {
				fragment.emptyView.setVisibility(View.VISIBLE);
				fragment.networkFailedLayout.setVisibility(View.GONE);
				fragment.listView.setVisibility(View.GONE);
			} else {
				fragment.emptyView.setVisibility(View.GONE);
				fragment.networkFailedLayout.setVisibility(View.GONE);
				fragment.listView.setVisibility(View.VISIBLE);
				fragment.adapter.notifyDataSetChanged();
				// pageIndex advances only when the list holds rows. For example, a first load of
				// page 1 leaves it at 2, so the next load-more asks for page 2.
				fragment.pageIndex++;
			}
			StringRequest.cancelRequests();
		} catch (JSONException je) {
			je.printStackTrace();
			fragment.networkFailedLayout.setVisibility(View.VISIBLE);
			fragment.emptyView.setVisibility(View.GONE);
			fragment.listView.setVisibility(View.GONE);
		}
	}
}
