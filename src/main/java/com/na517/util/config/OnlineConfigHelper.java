/*
 * Reads single online configuration values and starts a refresh of them. getConfigParam parses the
 * JSON array that OnlineConfigStore.getConfigs returns, trying preferences first and the external
 * file second. It returns the value of the first item whose key matches, or else the caller's
 * default. requestOnlineConfig sends the stored ConfigDataTime to the "OnlineConfig" service, and
 * OnlineConfigCallback merges the reply into the store.
 */
package com.na517.util.config;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.na517.model.response.OnlineConfigModel;
import com.na517.net.StringRequest;
import com.na517.uas.AnalyticsHelper;
import com.na517.util.StringUtils;
import com.na517.util.LogUtils;

import java.util.List;

/**
 * OnlineConfigHelper
 *
 * @Description:在线参数配置辅助类
 *
 */
public class OnlineConfigHelper
{


    /**
     * 获取在线参数配置
     */
    public static String getConfigParam(Context context, String key, String defaultValue)
    {
        String value = defaultValue;
        try
        {
            // An empty key, an empty store or an empty array each leaves value at defaultValue.
            if (!StringUtils.isEmpty(key))
            {
                String configsStr = OnlineConfigStore.getConfigs(context);

                if (!StringUtils.isEmpty(configsStr))
                {
                    List<OnlineConfigModel> listConfigModels = JSON.parseArray(configsStr, OnlineConfigModel.class);
                    if (listConfigModels != null && listConfigModels.size() > 0)
                    {
                        for (OnlineConfigModel item : listConfigModels)
                        {
                            // Example: with the stored array [{"key":"a","value":"1"}], key "a"
                            // returns "1" and key "b" returns the default. A matched item whose
                            // value is null returns null.
                            if (key.equals(item.key))
                            {
                                value = item.value;
                                break;
                            }
                        }
                    }
                }
            }

        } catch (Exception e)
        {
            // A malformed stored string lands here and yields the default.
            e.printStackTrace();
            value = defaultValue;
        }

        LogUtils.e("dbg", "getConfigParams KEY=" + key + ",Value=" + value + ",defaultValue=" + defaultValue);

        return value;
    }


    public static void requestOnlineConfig(Context context)
    {
        JSONObject json = new JSONObject();
        try
        {
            // The value sent is the time that saveOnlineConfig stored from the last saved reply,
            // or "0" if none exists.
            json.put("ConfigDataTime", OnlineConfigStore.getConfigDataTime(context));
            StringRequest.start(context, json.toString(), "OnlineConfig", new OnlineConfigCallback(context));
        } catch (Exception e)
        {
            e.printStackTrace();
			AnalyticsHelper.reportThrowable(context, e);
        }

    }
}
