/*
 * Runs as a started Android service that, on each start, asks the server via "GetGiftInfo" for the
 * user's overall red-package info and keeps it in the static
 * ShareRedPackageActivity.RED_PACKAGE_TOTAL_INFO. On success it stores the share text and link per
 * user name in local config and saves the whole info as JSON. It opens RedPackageADActivity when
 * the ad content differs from the last stored ad and that screen is not already shown. It returns
 * START_NOT_STICKY, so Android does not restart it after killing it. Exceptions are reported to
 * TotalUsaAgent.onException.
 */
package com.na517.util.redpackage;

import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.alibaba.fastjson.JSON;
import com.na517.Na517App;
import com.na517.flight.RedPackageADActivity;
import com.na517.flight.ShareRedPackageActivity;
import com.na517.model.CouponShareInfo;
import com.na517.model.response.RedPackageTotolInfo;
import com.na517.net.NAError;
import com.na517.net.ResponseCallback;
import com.na517.net.StringRequest;
import com.na517.uas.TotalUsaAgent;
import com.na517.util.ConfigUtils;
import com.na517.util.LogUtils;
import com.na517.util.StringUtils;

import java.util.ArrayList;

import org.json.JSONObject;

//获取用户的红包总信息，并且通知相应判断是否需要显示活动
public class RedPackageTotalService extends Service {

    /**
     * The service is itself a Context, so config reads, requests and activity starts all use it.
     */
    private Context mContext = this;

    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, so the service cannot be bound; it only runs through startService.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Registers with the application object each time the service is created.
        Na517App.getInstance().addService(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            LogUtils.e("ljz","start RedPackageTotalService onStartCommand");
            // Read before the login check and used below as the share record's key, even when the
            // request goes out as "default".
            final String name = ConfigUtils.getUserName(mContext);
            JSONObject jsonObject = new JSONObject();
            if (ConfigUtils.isUserLogin(mContext)) {
                jsonObject.put("UName", name);
                jsonObject.put("UTel", ConfigUtils.getUserPhoneNum(mContext));
            } else {
                // Logged out: the request still goes out, with a placeholder name and an empty
                // phone.
                jsonObject.put("UName", "default");
                jsonObject.put("UTel", "");
            }
            // Flag 1 asks the server to include the share content and link in the reply.
            jsonObject.put("IsNeedShareInfo", 1);
            StringRequest.start(mContext, jsonObject.toString(), "GetGiftInfo", new ResponseCallback() {
                @Override
                public void onLoading(Dialog view) {
                }

                @Override
                public void onSuccess(String result) {
                    try
                    {
                        // The static is overwritten on every reply; if parsing yields null, the
                        // rest of the handler is skipped.
                        ShareRedPackageActivity.RED_PACKAGE_TOTAL_INFO = JSON.parseObject(result,RedPackageTotolInfo.class);
                        if(ShareRedPackageActivity.RED_PACKAGE_TOTAL_INFO != null)
                        {
                            CouponShareInfo couponShareInfo = new CouponShareInfo();
                            couponShareInfo.shareContent = ShareRedPackageActivity.RED_PACKAGE_TOTAL_INFO.shareContent;
                            couponShareInfo.shareLink = ShareRedPackageActivity.RED_PACKAGE_TOTAL_INFO.shareLink;
                            couponShareInfo.uName = name;
                            // Share info is stored only when both the content and the link are
                            // non-empty.
                            if(!StringUtils.isEmpty(couponShareInfo.shareContent) && !StringUtils.isEmpty(couponShareInfo.shareLink))
                            {
                                boolean isFindShareInfo = false;
                                //需要进行保存
                                ArrayList<CouponShareInfo> lists = ConfigUtils.getLocalShareInfoList(mContext);
                                if(lists != null )
                                {
                                    // Each record whose uName equals the current name gets the new
                                    // text and link. The stored list is then written empty and
                                    // written again with the edited list, the clear-then-add
                                    // pattern UserRedPackageService marks. There is no break, so
                                    // this happens once per matching record.
                                    for(CouponShareInfo info : lists)
                                    {
                                        if(info.uName.equals(couponShareInfo.uName))
                                        {
                                            info.shareContent = couponShareInfo.shareContent;
                                            info.shareLink = couponShareInfo.shareLink;
                                            ConfigUtils.addLocalShareList(mContext,new ArrayList<CouponShareInfo>());
                                            ConfigUtils.addLocalShareList(mContext,lists);
                                            isFindShareInfo = true;
                                        }
                                    }
                                    // No record for this name: the new entry is added alone.
                                    if(!isFindShareInfo)
                                    {
                                        ConfigUtils.addLocalShareList(mContext, couponShareInfo);
                                    }
                                }
                                else
                                {
                                    ConfigUtils.addLocalShareList(mContext, couponShareInfo);
                                }
                            }
                            // Set before serializing so the saved JSON carries the success flag.
                            ShareRedPackageActivity.RED_PACKAGE_TOTAL_INFO.bIsInitSucc = true;
                            ConfigUtils.setRedPackageTotalInfo(mContext,JSON.toJSONString(ShareRedPackageActivity.RED_PACKAGE_TOTAL_INFO));//转换成json的格式
                            //显示广告，首先需要判断广告是否存在
                            String mContent = ConfigUtils.getRedPackageAdContent(mContext);
                            // The ad opens only when it is non-empty, differs from the stored ad
                            // text and RedPackageADActivity.IS_SHOW is false. A repeat of the same
                            // ad text therefore never opens it twice.
                            if(!StringUtils.isEmpty(ShareRedPackageActivity.RED_PACKAGE_TOTAL_INFO.aDContent)&&
                                    !ShareRedPackageActivity.RED_PACKAGE_TOTAL_INFO.aDContent.equals(mContent)
                                    &&!RedPackageADActivity.IS_SHOW)
                            {
                                Intent intent = new Intent(mContext,RedPackageADActivity.class);
                                // NEW_TASK is needed because the activity is started from a
                                // Service, not from an Activity.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.putExtra("mContent",ShareRedPackageActivity.RED_PACKAGE_TOTAL_INFO.aDContent);
                                // The ad text is stored before the screen opens, so the next start
                                // sees it as already shown.
                                ConfigUtils.setRedPackageAdContent(mContext,ShareRedPackageActivity.RED_PACKAGE_TOTAL_INFO.aDContent);
                                mContext.startActivity(intent);
                            }
                        }
                    }
                    catch(Exception ex)
                    {
                        ex.printStackTrace();
                        TotalUsaAgent.onException(mContext, ex);
                    }
                }

                @Override
                public void onError(NAError error) {
                }
            });
        } catch (Exception e) {
            TotalUsaAgent.onException(mContext, e);
            e.printStackTrace();
        }
        return Service.START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
