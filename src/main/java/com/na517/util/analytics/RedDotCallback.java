/*
 * Handles the server reply to the red-dot request that RedDotManager.requestRedDots sends. It
 * parses the JSON body into RedDotResult and saves a non-empty RedPointList through RedDotDao. It
 * then reloads RedDotManager's static cache and stores the reply's RedPointTime. The dialog and
 * error callbacks are empty, so a failed request changes nothing.
 */
package com.na517.util.analytics;

import android.app.Dialog;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.na517.model.response.RedDotResult;
import com.na517.net.RequestCallback;
import com.na517.net.RequestError;
import com.na517.util.StringUtil;
import com.na517.util.db.RedDotDao;
import com.na517.util.ConfigUtils;
import com.na517.util.LogUtil;

final class RedDotCallback implements RequestCallback
{
    final Context context;
    
    RedDotCallback(Context context)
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
                RedDotResult redDotResult = JSON.parseObject(content, RedDotResult.class);
                LogUtil.error("dbg", "getRedDotDataFromService redDotResult=" + content);
                if (redDotResult != null && redDotResult.RedPointList != null && redDotResult.RedPointList.size() > 0)
                {
                    LogUtil.error("dbg", "getRedDotDataFromService redDotResult.RedPointList.size()=" + redDotResult.RedPointList.size());

                    // The reload and the time update run only when saveRedDots returns true. If
                    // the save fails, the next request sends the earlier RedPointTime again.
                    if (RedDotDao.getInstance(context).saveRedDots(context, redDotResult.RedPointList))
                    {
                        //重新从数据库获取
                        RedDotManager.reloadRedDots(context);

                        //保存配置时间
                        ConfigUtils.setRedDotConfigTime(context, redDotResult.RedPointTime);

                    }
                }

            }
        } catch (Exception e)
        {
            // Any exception from parsing, saving or reloading is only printed, and nothing is
            // retried here.
            e.printStackTrace();
        }
    }
}
