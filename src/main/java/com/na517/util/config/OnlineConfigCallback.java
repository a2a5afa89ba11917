package com.na517.util.config;

import android.app.Dialog;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.na517.model.response.OnlineConfigResult;
import com.na517.net.RequestCallback;
import com.na517.net.RequestError;
import com.na517.uas.AnalyticsHelper;
import com.na517.util.StringUtil;
import com.na517.util.LogUtil;

/**
 * Saves a non-empty config list from the response; errors and dialogs are ignored, so a failed
 * request leaves stored config untouched.
 */
final class OnlineConfigCallback implements RequestCallback
{
	final Context context;
	
	OnlineConfigCallback(Context context)
	{
		this.context = context;
	}

	@Override
	public void onDialog(Dialog dialog)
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
			if (!StringUtil.isEmpty(content))
			{
				OnlineConfigResult result = JSON.parseObject(content, OnlineConfigResult.class);
				
				// The same check is repeated in saveOnlineConfig, which keeps that method safe for
				// other callers.
				if (result != null && result.listConfigs != null && result.listConfigs.size() > 0)
				{
					// 保存到本地
					OnlineConfigStore.saveOnlineConfig(context, result);
				}
			}
		} catch (Exception e)
		{
			LogUtil.error("dbg", "updateOnlineConfig onSuccess error");
			e.printStackTrace();
			AnalyticsHelper.reportThrowable(context, e);
		}

	}
}
