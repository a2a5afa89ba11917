/*
 * Callback for loading bank cards into BankCardActivity. On success it appends each Cards entry to
 * cardList and shows either the empty layout or the card list, depending on whether the list ends
 * up empty. On a request error, or a Result other than "1", it shows the empty layout and a toast.
 */
package com.na517.flight;

import android.app.Dialog;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.na517.R;
import com.na517.model.BankCardInfo;
import com.na517.net.RequestCallback;
import com.na517.net.RequestError;
import com.na517.net.StringRequest;
import com.na517.util.ToastUtil;
import com.na517.util.adapter.BankCardAdapter2;

class BankCardLoadCallback implements RequestCallback
{
	final BankCardActivity activity;

	BankCardLoadCallback(BankCardActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void showLoading(Dialog dialog)
	{
		StringRequest.showLoadingDialog(R.string.loading);
	}

	@Override
	public void onError(RequestError err)
	{
		StringRequest.dismissLoadingDialog();
		this.activity.emptyLayout.setVisibility(View.VISIBLE);
		this.activity.cardLayout.setVisibility(View.GONE);

		ToastUtil.show(this.activity.context, err.message);
	}

	@Override
	public void onResponse(String resultString)
	{
		StringRequest.dismissLoadingDialog();
		JSONObject resultObj = JSON.parseObject(resultString);
		// This matches only when Result is the string "1", since get returns the raw parsed value.
		if ("1".equals(resultObj.get("Result")))
		{
			JSONArray cardArray = resultObj.getJSONArray("Cards");
			int len = cardArray.size();

			for (int i = 0; i < len; i++) {
				BankCardInfo info = JSON.parseObject(cardArray.getString(i), BankCardInfo.class);
				this.activity.cardList.add(info);
			}

			// Cards are appended without clearing, so the count includes entries from earlier
			// loads; zero means none have ever been added.
			if (this.activity.cardList.size() == 0) {
				this.activity.emptyLayout.setVisibility(View.VISIBLE);
				this.activity.cardLayout.setVisibility(View.GONE);
			} else {
				this.activity.emptyLayout.setVisibility(View.GONE);
				this.activity.cardLayout.setVisibility(View.VISIBLE);
				// A new adapter is built on every non-empty result and set on the list view,
				// replacing the previous one.
				this.activity.cardAdapter = new BankCardAdapter2(this.activity.context, this.activity.cardList);
				this.activity.cardListView.setAdapter(this.activity.cardAdapter);
				this.activity.cardAdapter.notifyDataSetChanged();
			}
		}
		else {
			this.activity.emptyLayout.setVisibility(View.VISIBLE);
			this.activity.cardLayout.setVisibility(View.GONE);

			ToastUtil.show(this.activity.context, resultObj.getString("ErrorMsg"));
		}
	}
}
