/*
 * Handles the activity-info response. onError parses the JSON into the static
 * ShareRedPackageActivity.redPackageInfo, which other screens read. It then stores this user's
 * share content and link, saves the whole info as JSON and may open the ad screen. Share data is
 * kept in ConfigUtils as a list with one CouponShareInfo per user name. The ad screen opens only
 * when the ad text is non-empty, differs from the last stored ad text and RedPackageADActivity is
 * not already showing. onDialogShown and onResult do nothing.
 */
package com.na517.util.redpackage;

import android.app.Dialog;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.na517.flight.RedPackageADActivity;
import com.na517.flight.ShareRedPackageActivity;
import com.na517.model.CouponShareInfo;
import com.na517.model.response.RedPackageTotolInfo;
import com.na517.net.RequestCallback;
import com.na517.net.RequestError;
import com.na517.uas.AnalyticsHelper;
import com.na517.util.ConfigUtils;
import com.na517.util.StringUtil;

import java.util.ArrayList;

/**
 * 获取活动信息返回处理类
 *
 */
class ShareInfoCallback implements RequestCallback
{
	/**
	 * Supplies the Context used for every storage call and for starting the ad activity.
	 */
	final RedPackageTotalService service;
	/**
	 * Key that ties the stored share record to one user.
	 */
	final String userName;

	ShareInfoCallback(RedPackageTotalService service,String userName)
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

		// Any failure, such as malformed JSON or a stored record with a null user name, is printed
		// and reported through AnalyticsHelper instead of reaching the caller.
		try
		{
			//活动信息
			ShareRedPackageActivity.redPackageInfo = JSON.parseObject(string,
					RedPackageTotolInfo.class);
			
			if(ShareRedPackageActivity.redPackageInfo != null)
			{
				CouponShareInfo info = new CouponShareInfo();
				info.shareContent =  ShareRedPackageActivity.redPackageInfo.shareContent;
				info.shareLink = ShareRedPackageActivity.redPackageInfo.shareLink;
				info.uName = userName;
				
				//分享内容和链接都有效时,保存到本地
				if(StringUtil.isEmpty(info.shareContent) == false && StringUtil.isEmpty(info.shareLink) == false)				
				{
					boolean bFind = false;
					
					ArrayList<CouponShareInfo> list = ConfigUtils.getLocalCouponShareInfos(service.context);
					if(list != null)
					{
						// Records are matched by exact user name. Each match takes the new content
						// and link, and the whole list is written back after an empty list is
						// saved first.
						for(int nIndex = 0; nIndex < list.size();nIndex++)
						{
							CouponShareInfo temp = list.get(nIndex);
							if(temp.uName.equals(info.uName))
							{
								temp.shareContent = info.shareContent;
								temp.shareLink = info.shareLink;
								
								ConfigUtils.saveCouponShareInfos(service.context, new ArrayList<CouponShareInfo>());
								ConfigUtils.saveCouponShareInfos(service.context, list);
								bFind = true;
							}
						}
						
						// When no stored record has this user name, the new info is appended.
						if(bFind == false)
						{
							ConfigUtils.addCouponShareInfo(service.context,info);
						}
					}
					else
					{
						// With no stored list at all, this info starts it.
						ConfigUtils.addCouponShareInfo(service.context,info);
					}
				}
				
				// The flag is set before saving, so the stored JSON already marks the info as
				// loaded.
				ShareRedPackageActivity.redPackageInfo.bIsInitSucc = true;
				ConfigUtils.setRedPackageTotalInfo(service.context,JSON.toJSONString(ShareRedPackageActivity.redPackageInfo));
	
	
				String adHistoryContent = ConfigUtils.getRedPackageADContent(service.context);
						
				// Example: with stored ad text X and new text Y, the screen opens with Y and Y is
				// stored; a later response that still carries Y opens nothing.
				if(!StringUtil.isEmpty(ShareRedPackageActivity.redPackageInfo.aDContent)
						&&(ShareRedPackageActivity.redPackageInfo.aDContent.equals(adHistoryContent) == false)&&RedPackageADActivity.isShowing == false)
				{
					Intent intent = new Intent(service.context, RedPackageADActivity.class);
					// NEW_TASK lets startActivity work when the context is not an Activity.
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.putExtra("mContent", ShareRedPackageActivity.redPackageInfo.aDContent);
					service.context.startActivity(intent);
					
					ConfigUtils.setRedPackageADContent(service.context,ShareRedPackageActivity.redPackageInfo.aDContent);
				}		
				
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			AnalyticsHelper.reportThrowable(service.context, e);
		}

	}


}
