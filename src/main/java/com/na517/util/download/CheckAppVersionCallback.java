package com.na517.util.download;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.na517.flight.CheckAppVersionActivity;
import com.na517.model.response.CheckAppVersionResult;
import com.na517.net.RequestCallback;
import com.na517.net.RequestError;
import com.na517.util.ConfigUtils;
import com.na517.util.LogUtils;

class CheckAppVersionCallback implements RequestCallback{
	
		final CheckAppVersionService service;
	
		CheckAppVersionCallback(CheckAppVersionService service){
			this.service = service;
		}
	
		@Override
		public void onDialogShown(Dialog dialog) {
			
		}

		
		@Override
		public void onError(RequestError error) {
			service.stopSelf();
			LogUtils.i("发送参数失败");
		}

		
		@Override
		public void onSuccess(String response) {
			try{
				CheckAppVersionResult result = JSON.parseObject(response, CheckAppVersionResult.class);
				
				LogUtils.e("Service在后台运行。。。。。。。。。");
				
				//距上次更新时间的分钟数，非强制更新时超过5分钟才提醒用户
				service.minutesSinceUpdate = (System.currentTimeMillis() - ConfigUtils.getUpdateTime(service))/(long)60000;
					if(service.versionParam.versionCode < result.versionCode)
					{//APP需要更新(本地版本号 < 服务器的版本号)
						service.dialogIntent = new Intent(service,CheckAppVersionActivity.class);
						
						Bundle bundle = new Bundle();
						bundle.putString("url", result.updateAddress);
						bundle.putString("remoutMsg", result.updateRemark);
						bundle.putBoolean("isForseUpdatekey", result.isForceUpdate);
						bundle.putInt("UpdateCode", result.versionCode);
						
						service.dialogIntent.putExtras(bundle);
						service.dialogIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						
						if(CheckAppVersionService.isShowing == false)
						{
							CheckAppVersionService.isShowing = result.isForceUpdate || service.minutesSinceUpdate >= 5;
							if(result.isForceUpdate)
							{
								service.startActivity(service.dialogIntent);
							}else{
								if(service.minutesSinceUpdate >= 5)
								{
									service.startActivity(service.dialogIntent);
								}
							}
						}
					}
				}catch (Exception e) {
					e.printStackTrace();
				}
				service.stopSelf();//退出，自我销毁
			}
		}
