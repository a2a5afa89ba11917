/*
 * Runs as a started Android service that asks the server via "GetUserNewGift" whether the current
 * user has a new gift since the time last recorded for that user name. It keeps a local list of
 * user-name and time records. The time sent comes from getRequestTime, and a reply received while
 * logged in replaces or adds that user's time. When the reply has IsHaveGift equal to 1, it opens
 * ShowRedPackageActivity with the parsed result. Nothing is sent when no user name is stored, and
 * the service returns START_NOT_STICKY.
 */
package com.na517.util.redpackage;

import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.alibaba.fastjson.JSON;
import com.na517.Na517App;
import com.na517.flight.ShowRedPackageActivity;
import com.na517.model.UserRedPackageInfo;
import com.na517.model.response.NewRedPackageResult;
import com.na517.net.NAError;
import com.na517.net.ResponseCallback;
import com.na517.net.StringRequest;
import com.na517.uas.TotalUsaAgent;
import com.na517.util.ConfigUtils;
import com.na517.util.LogUtils;
import com.na517.util.StringUtils;

import java.util.ArrayList;

import org.json.JSONObject;

//个人的抽奖
//根据时间进行判断
public class UserRedPackageService extends Service {

    private Context mContext = this;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        Na517App.getInstance().addService(this);
    }

    //获取本地记录的该用户上次请求时间
    private String getRequestTime(String username)
    {
        // Returns the time of the first record whose userName equals the name, or "" when the list
        // is missing or has no match. A user's first request therefore sends an empty Time.
        String mStr = "";
        ArrayList<UserRedPackageInfo> listUserRPs = ConfigUtils.getLocalUserRPReCordList(mContext);
        if(listUserRPs != null)
        {
            for(int i=0;i<listUserRPs.size();i++)
            {
                UserRedPackageInfo u = listUserRPs.get(i);
                if(username.equals(u.userName))
                {
                    mStr = u.time;
                    break;
                }
            }
        }
        return mStr;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            LogUtils.e("ljz","start UserRedPackageService onStartCommand");
            final String name = ConfigUtils.getUserName(mContext);
            // Without a stored user name there is no key for the time record, so the service
            // returns before any request.
            if(StringUtils.isEmpty(name)){
                return Service.START_NOT_STICKY;
            }
            JSONObject jsonObject = new JSONObject();
            if (ConfigUtils.isUserLogin(mContext)) {
                jsonObject.put("UName", name);
                jsonObject.put("UTel", ConfigUtils.getUserPhoneNum(mContext));
            } else {
                // Logged out: the request uses a placeholder name, while the Time sent is still
                // the one recorded for the stored name.
                jsonObject.put("UName", "default");
                jsonObject.put("UTel", "");
            }
            jsonObject.put("Time", getRequestTime(name));
            LogUtils.e("ljz","start UserRedPackageService json="+jsonObject.toString());
            StringRequest.start(mContext, jsonObject.toString(), "GetUserNewGift", new ResponseCallback() {
                @Override
                public void onLoading(Dialog view) {
                }

                @Override
                public void onSuccess(String result) {
                    try
                    {
                        boolean isFind = false;
                        // Parsed before the login check; a null parse skips saving and showing.
                        NewRedPackageResult redPackageInfo = JSON.parseObject(result,NewRedPackageResult.class);
                        //过滤当前用户是否登录，否则不显示
                        if(redPackageInfo != null && ConfigUtils.isUserLogin(mContext))
                        {
                            ArrayList<UserRedPackageInfo> listUserRPs = ConfigUtils.getLocalUserRPReCordList(mContext);
                            if(listUserRPs != null)
                            {
                                // Each record for this name takes the new Time. The list is then
                                // stored empty and stored again with the edited records. There is
                                // no break, so duplicates are all updated and the list is
                                // rewritten once per match.
                                for(int i=0;i<listUserRPs.size();i++)
                                {
                                    UserRedPackageInfo u = listUserRPs.get(i);
                                    if(u.userName.equals(name))
                                    {
                                        isFind =true;
                                        u.time = redPackageInfo.Time;
                                        ConfigUtils.addLocalUserRPReCordList(mContext,new ArrayList<UserRedPackageInfo>());//先清空
                                        ConfigUtils.addLocalUserRPReCordList(mContext,listUserRPs);//再添加
                                    }
                                }
                                if(!isFind)//没有记录的话需要新增一条新纪录
                                {
                                    UserRedPackageInfo userInfo = new UserRedPackageInfo();
                                    userInfo.userName = name;
                                    userInfo.time = redPackageInfo.Time;
                                    ConfigUtils.addLocalUserRPReCordList(mContext,userInfo);
                                }
                            }
                            else
                            {
                                // No stored list yet: the first record is created with the
                                // returned Time.
                                UserRedPackageInfo userInfo = new UserRedPackageInfo();
                                userInfo.userName = name;
                                userInfo.time = redPackageInfo.Time;
                                ConfigUtils.addLocalUserRPReCordList(mContext,userInfo);
                            }
                            // The new Time was already saved above, so the next request starts
                            // from it whether or not a gift came back; only IsHaveGift 1 opens the
                            // screen.
                            if(redPackageInfo != null && redPackageInfo.IsHaveGift == 1)
                            {
                                Intent intent = new Intent(mContext,ShowRedPackageActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                // Passing the object as an extra compiles only when
                                // NewRedPackageResult is Serializable or Parcelable.
                                intent.putExtra("newResult", redPackageInfo);
                                // Started from the service with NEW_TASK set above, which a
                                // non-Activity context needs.
                                startActivity(intent);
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
        LogUtils.e("ljz","start UserRedPackageService end");
        // Not sticky: if Android kills the service, it is not restarted and no request is resent.
        return Service.START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
