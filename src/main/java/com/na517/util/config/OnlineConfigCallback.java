/*
 * Receives the reply to the "OnlineConfig" request started by
 * OnlineConfigHelper.requestOnlineConfig and parses it into OnlineConfigResult. A non-empty config
 * list is handed to OnlineConfigStore.saveOnlineConfig, which merges and persists it. The dialog
 * and error callbacks are empty, so a failed request stores nothing.
 */
package com.na517.util.config;

import android.app.Dialog;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.na517.model.response.OnlineConfigResult;
import com.na517.net.RequestCallback;
import com.na517.net.RequestError;
import com.na517.uas.AnalyticsHelper;
import com.na517.util.StringUtils;
import com.na517.util.LogUtils;

final class OnlineConfigCallback implements RequestCallback
{
	final Context context;
	
	OnlineConfigCallback(Context context)
	{
		this.context = context;
	}

	@Override
	public void onDialogShown(Dialog dialog)
	{
	}

	@Override
	public void onError(RequestError error)
	{
	}

	@Override
	public void onSuccess(String content)
	{
		try
		{
			if (!StringUtils.isEmpty(content))
			{
				OnlineConfigResult result = JSON.parseObject(content, OnlineConfigResult.class);
				
				// An empty or missing listConfigs is ignored, so an empty reply does not advance
				// the stored ConfigDataTime.
				if (result != null && result.listConfigs != null && result.listConfigs.size() > 0)
				{
					// 保存到本地
					OnlineConfigStore.saveOnlineConfig(context, result);
				}
			}
		} catch (Exception e)
		{
			// Parse and save failures are logged, printed and reported to AnalyticsHelper.
			LogUtils.e("dbg", "updateOnlineConfig onSuccess error");
			e.printStackTrace();
			AnalyticsHelper.reportThrowable(context, e);
		}

	}
}
