/*
 * Runs one version check each time the service is started: it fills a CheckAppVersionParam with
 * the installed version and sends it as JSON in a "CheckAppVersion" request. If the reply carries
 * a higher version code, it launches CheckAppVersionActivity in a new task, passing the URL,
 * remark, force flag and version code as extras. The service stops itself after the success
 * callback and after the error callback. The static isShowing flag blocks a launch while it is
 * true, and prompts that are not forced also wait for five minutes after the update time stored by
 * ConfigUtils.
 */
package com.na517.util.download;

import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.alibaba.fastjson.JSON;
import com.na517.Na517App;
import com.na517.flight.CheckAppVersionActivity;
import com.na517.model.param.CheckAppVersionParam;
import com.na517.model.response.CheckAppVersionResult;
import com.na517.net.NAError;
import com.na517.net.ResponseCallback;
import com.na517.net.StringRequest;
import com.na517.util.ConfigUtils;
import com.na517.util.LogUtils;
import com.na517.util.PackageUtils;

/**
 * 检查 App 版本是否需要更新
 */

public class CheckAppVersionService extends Service{
    public CheckAppVersionParam versionParam ;
    /**
     * Whole minutes since the stored update time; integer division truncates, so 299,999 ms gives
     * 4.
     */
    long minutesSinceUpdate;
    Intent dialogIntent;
    ForceUpdateDialog forseDialog;
    /**
     * Static, so every instance of the service shares it. It is set true just before the activity
     * is launched.
     */
    public static boolean isShowing = false;
    @Override
    public IBinder onBind(Intent intent) {
        LogUtils.e("Service ......onBind");
        return null;
    }
    @Override
    public void onCreate() {
        Na517App.getInstance().addService(this);
        // Created once per service instance and refilled on each start command.
        versionParam = new CheckAppVersionParam();
        LogUtils.e("Service .......onCreate");
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        versionParam.versionCode = PackageUtils.getVersionCode();
        versionParam.versionName = PackageUtils.getVersionName();
        versionParam.appType = 1;
        StringRequest.start(this, JSON.toJSONString(versionParam), "CheckAppVersion",new ResponseCallback() {
            @Override
            public void onSuccess(String result) {
                try{
                    CheckAppVersionResult cresult = JSON.parseObject(result,CheckAppVersionResult.class);
                    LogUtils.e("Service在后台运行。。。。。。。。。");
                    minutesSinceUpdate = (System.currentTimeMillis() - ConfigUtils.getUpdateTime(CheckAppVersionService.this))/(1000 * 60);
                    // An equal or lower server version code leaves the dialog intent unbuilt and
                    // shows nothing.
                    if(versionParam.versionCode < cresult.versionCode ){
                        dialogIntent = new Intent(CheckAppVersionService.this,CheckAppVersionActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("url",cresult.updateAddress) ;
                        bundle.putString("remoutMsg", cresult.updateRemark);
                        bundle.putBoolean("isForseUpdatekey", cresult.isForceUpdate);
                        bundle.putInt("UpdateCode", cresult.versionCode);
                        dialogIntent.putExtras(bundle);
                        // This flag is required because the activity is started from a Service
                        // context rather than an Activity.
                        dialogIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        if(!isShowing){
                            // A forced update launches regardless of elapsed time. A non-forced
                            // one needs at least 5 minutes: with 3 minutes elapsed, nothing is
                            // shown.
                            if(!cresult.isForceUpdate){
                                if(minutesSinceUpdate >= 5){
                                 isShowing = true;
                                 startActivity(dialogIntent);
                                }
                            }else{
                                isShowing = true;
                                startActivity(dialogIntent);
                            }
                        }
                    }
                }catch (Exception e){
                    // Parse failures and null reply fields are only printed, and the service still
                    // stops below.
                    e.printStackTrace();
                }
                // Runs whether or not an update prompt was launched.
                CheckAppVersionService.this.stopSelf();
            }
            @Override
            public void onLoading(Dialog dlg) {
            }
            @Override
            public void onError(NAError error) {
                CheckAppVersionService.this.stopSelf();
                LogUtils.i("发送参数失败");
            }
        });
        // Returns the default start mode that Service provides.
        return super.onStartCommand(intent, flags, startId);

    }

    @Override
    public boolean onUnbind(Intent intent) {

        LogUtils.e("Service ........onUnbind");
        return super.onUnbind(intent);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
