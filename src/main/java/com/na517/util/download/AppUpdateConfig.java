/*
 * Mutable holder for one update check's state. It carries the context it runs in, result codes 1
 * and 0, a retry counter from 0, and the server's response details.
 */
package com.na517.util.download;

import android.content.Context;

import org.json.JSONObject;

public class AppUpdateConfig {
	public Context context ;
	 
	public final int successCode = 1;
	public final int failCode = 0;
	
	public int retries = 0;//重试次数
	
	public JSONObject jsonResponse = null;
	public String logTag = "AppUpdateUtil"; 
	
	public String updateUrl = "";
	public String updateMessage = "";
	
	public boolean forceUpdate = false;
	
    
    public AppUpdateConfig(Context context)
    {
    	this.context = context;
    }
}
