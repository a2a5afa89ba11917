package com.na517.log.service;

import com.na517.log.state.LogState;
import com.na517.log.util.DebugLog;
import com.na517.log.util.JsonUtil;
import com.na517.log.upload.Uploader;

import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

final class LogUploadTask
	extends TimerTask
{
	final LogService service;

	LogUploadTask(LogService service)
	{
		super();
		this.service = service;
	}

	@Override
	public final void run()
	{
		if (!LogService.canUpload)
			return;
		LogService.canUpload = false;
		try
        {
        	synchronized (LogService.class)
        	{
        		service.cachedLogs = service.cacheStore.queryLogs();
        		service.cacheStore.deleteLogs(LogService.toIdArray(service.cachedLogs));
        	}
        	if (service.cachedLogs.length() == 0)
        	{
        		DebugLog.debug("LogService", "logArray is empty..");
        		service.failCount++;
        		if (service.failCount > 4)
        		{
        			service.failCount = 0;
        			LogState.serviceRunning = false;
        			LogService.canUpload = true;
        			service.timer.cancel();
        			service.stopSelf();
        		}
        		return;
        	}
        	service.uploadLogs = new JSONArray();
        	for (int i = 0; i < service.cachedLogs.length(); i++)
    		{
    			JSONObject log = service.cachedLogs.getJSONObject(i);
    			if(log!= null){
    				try {
    					service.uploadLogs.put(new JSONObject(log.getString("content")));
    				} catch (Exception ex) {
    					DebugLog.error("LogService", "bad log content:" + ex.getMessage());
    				}
    			}
    		}
    		JSONObject sendParams = JsonUtil.buildParams(service.uploadLogs);
    		Uploader.post(service, sendParams.toString(), new LogPostCallback(this));
        }
        catch (Exception e)
        {
        	DebugLog.error("LogService", "excption:" + e.getMessage());
        	LogService.canUpload = true;
        }
        
	}
}
