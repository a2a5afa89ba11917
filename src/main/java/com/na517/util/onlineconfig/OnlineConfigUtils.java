/*
 * Public entry point for online configuration. A lookup parses the JSON list from
 * ConfigOperate.getConfigModels and returns the value of the first model whose key matches,
 * otherwise a default. updateOnlineConfig sends the stored update time with the "OnlineConfig"
 * request through StringRequest. On success it passes a parsed result with a non-empty list to
 * ConfigOperate.updateOnlineConfigData. The loading and error callbacks do nothing.
 */
package com.na517.util.onlineconfig;

import android.app.Dialog;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.na517.model.response.OnlineConfigModel;
import com.na517.model.response.OnlineConfigResult;
import com.na517.net.NAError;
import com.na517.net.ResponseCallback;
import com.na517.net.StringRequest;
import com.na517.uas.TotalUsaAgent;
import com.na517.util.LogUtils;
import com.na517.util.StringUtils;

import java.util.List;

/**
 * 功能描述：在线参数工具类
 * 
 */
public class OnlineConfigUtils {
	/**
	 * 功能描述：根据在线参数Key索引，取在线参数的值
	 * @param context Context
	 * @param key 在线参数Key索引
	 * @param defaultValue 出错时返回的默认值
	 * @return String 在线参数的值
	 */
	public static String getConfigParams(Context context, String key, String defaultValue) {

		// The default is returned for an empty key, nothing stored, no matching key or any parse
		// exception; a matched model whose value is null returns null.
		String rstString = defaultValue;
		try {
			if (!StringUtils.isEmpty(key)) {
				String sListModels = ConfigOperate.getConfigModels(context);
				if (!StringUtils.isEmpty(sListModels)) {
					List<OnlineConfigModel> lstModels = JSON.parseArray(sListModels,
							OnlineConfigModel.class);
					if (lstModels != null && lstModels.size() > 0) {
						for (OnlineConfigModel model : lstModels) {
							// The first match wins, and calling equals on the key tolerates a
							// model whose key is null.
							if (key.equals(model.key)) {
								rstString = model.value;
								break;
							}
						}
					}
				}
			}
		} catch (Exception e) {
			rstString = defaultValue;
			e.printStackTrace();
		}
		LogUtils.e("devlog", "getConfigParams KEY=" + key+",Value=" + rstString+",defaultValue="+defaultValue);
		return rstString;
	}

	/**
	 * 功能描述：根据在线参数Key索引，取在线参数的值
	 * @param context Context
	 * @param key 在线参数Key索引
	 * @return String 在线参数的值
	 */
	public static String getConfigParams(Context context, String key) {
		// Uses "" as the default, so a missing key cannot be told apart from an empty value.
		return getConfigParams(context,key,"");
	}

	/**
	 * 功能描述：更新在线参数
	 * @param context
	 */
	public static void updateOnlineConfig(final Context context) 
	{
		try 
		{
			JSONObject cfg = new JSONObject();
			// The request body is a JSON object whose ConfigDataTime holds getConfigDataTime's
			// result, "0" when no time is stored.
			cfg.put("ConfigDataTime", ConfigOperate.getConfigDataTime(context));
			
			StringRequest.start(context, cfg.toString(), "OnlineConfig", new ResponseCallback() {			
				@Override
				public void onSuccess(String rst) {
					try 
					{
						if(!StringUtils.isEmpty(rst))
						{
							OnlineConfigResult rConfigResult = JSON.parseObject(rst,OnlineConfigResult.class);
							// A result with no models is skipped here, matching the guard in
							// updateOnlineConfigData; failures are logged and reported through
							// TotalUsaAgent.
							if(rConfigResult != null && rConfigResult.listConfigs != null && rConfigResult.listConfigs.size() > 0)
							{
								ConfigOperate.updateOnlineConfigData(context, rConfigResult);
							}
						}
					} catch (Exception e) {
						LogUtils.e("devlog", "updateOnlineConfig onSuccess error");
						e.printStackTrace();
						TotalUsaAgent.onException(context, e);
					}
				}							
				
				@Override
				public void onLoading(Dialog mLoadDialog) {
				}						
				
				@Override
				public void onError(NAError mError) {
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
			TotalUsaAgent.onException(context, e);
		}
	}
}
