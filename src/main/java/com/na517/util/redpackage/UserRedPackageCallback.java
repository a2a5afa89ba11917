/*
 * Handles the user red-package response. onError parses it into a NewRedPackageResult and, while a
 * user is logged in, records the returned Time for this user name. When IsHaveGift is 1 it then
 * opens ShowRedPackageActivity with the result. ConfigUtils holds the records as a list with one
 * UserRedPackageInfo per user name. The service object itself serves as the Context for storage
 * and for starting the activity. onDialogShown and onResult do nothing.
 */
package com.na517.util.redpackage;

import android.app.Dialog;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.na517.flight.ShowRedPackageActivity;
import com.na517.model.UserRedPackageInfo;
import com.na517.model.response.NewRedPackageResult;
import com.na517.net.RequestCallback;
import com.na517.net.RequestError;
import com.na517.uas.AnalyticsHelper;
import com.na517.util.ConfigUtils;

import java.util.ArrayList;

/**
 * 获取活动信息返回处理类
 *
 */
class UserRedPackageCallback implements RequestCallback
{
	final UserRedPackageService service;
	final String userName;

	UserRedPackageCallback(UserRedPackageService service,String userName)
	{
		this.service = service;
		this.userName = userName;
	}

	@Override
	public void onDialogShown(Dialog dialog)
	{

	}

	@Override
	public void onResult(RequestError error)
	{

	}

	@Override
	public void onError(String string)
	{
		
		// Parse or storage failures are printed and reported through AnalyticsHelper, not thrown.
		try
		{
			NewRedPackageResult result = JSON.parseObject(string, NewRedPackageResult.class);
			
			// A null parse or a logged-out user skips both the record update and the gift screen.
			if(result != null && ConfigUtils.isUserLogin(service))
			{
				ArrayList<UserRedPackageInfo> list = ConfigUtils.getUserRedPackageRecords(service);
				
				if(list != null)
				{
					boolean bFind = false;
					// Matching uses the exact user name. Each match takes the new time, and the
					// whole list is written back after an empty list is saved first.
					for(int nIndex = 0; nIndex < list.size();nIndex++)
					{
						UserRedPackageInfo info = list.get(nIndex);
						if(info.userName.equals(userName))
						{
							info.time = result.Time;
							ConfigUtils.saveUserRedPackageRecords(service,new ArrayList<UserRedPackageInfo>());
							ConfigUtils.saveUserRedPackageRecords(service,list);							
							bFind = true;							
						}
					}
					// No record for this user exists, so a new one is appended with the returned
					// time.
					if(bFind == false)
					{
						UserRedPackageInfo info = new UserRedPackageInfo();
						info.userName = userName;
						info.time = result.Time;
						ConfigUtils.addUserRedPackageInfo(service,info);	
					}
				}
				else
				{
					// With no stored list, this record starts it.
					UserRedPackageInfo info = new UserRedPackageInfo();
					info.userName = userName;
					info.time = result.Time;
					ConfigUtils.addUserRedPackageInfo(service,info);
				}
				
				//如果有红包,则显示
				if(result != null && result.IsHaveGift == 1)
				{
					//启动显示红包主界面
					Intent intent = new Intent(service,ShowRedPackageActivity.class);
					// NEW_TASK is needed because the service, not an Activity, starts the screen.
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					// The whole parsed result travels as the extra "newResult".
					intent.putExtra("newResult", result);
					service.startActivity(intent);
				}
				
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			AnalyticsHelper.reportThrowable(service, e);
		}

	}


}
