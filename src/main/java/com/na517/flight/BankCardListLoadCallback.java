/*
 * Callback for loading the user's bank cards. It parses the JSON reply, appends each entry of the
 * Cards array as a BankCardInfo to the activity's mCardLists and refreshes mAdapter. If Result is
 * not "1", it shows a toast with ErrorMsg instead.
 */
package com.na517.flight;

import android.app.Dialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.na517.R;
import com.na517.model.BankCardInfo;
import com.na517.net.RequestCallback;
import com.na517.net.RequestError;
import com.na517.net.StringRequest;
import com.na517.util.ToastUtil;

class BankCardListLoadCallback implements RequestCallback
{
	final BankCardListActivity activity;

	BankCardListLoadCallback(BankCardListActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onDialogShown(Dialog dialog)
	{
		// The dialog argument is ignored; both outcomes close the loading dialog before anything
		// else.
		StringRequest.showLoadingDialog(R.string.loading);
	}

	@Override
	public void onError(RequestError err)
	{
		StringRequest.closeLoadingDialog();
		ToastUtil.show(this.activity.context, err.errorMessage);
	}

	@Override
	public void onSuccess(String resultString)
	{
		StringRequest.closeLoadingDialog();
		JSONObject resultObj = JSON.parseObject(resultString);
		// get returns the raw parsed value, so this matches only the string "1", not a numeric 1
		// in the JSON.
		if ("1".equals(resultObj.get("Result")))
		{
			JSONArray cardArray = resultObj.getJSONArray("Cards");
			int len = cardArray.size();

			for (int i = 0; i < len; i++) {
				BankCardInfo info = JSON.parseObject(cardArray.getString(i), BankCardInfo.class);
				// Cards are appended, so any entries already in the list are kept.
				this.activity.mCardLists.add(info);
			}

			this.activity.mAdapter.notifyDataSetChanged();
		}
		else {
			ToastUtil.show(this.activity.context, "获取银行卡信息失败：" + resultObj.getString("ErrorMsg"));
		}
	}
}
