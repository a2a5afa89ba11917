/*
 * Android service that owns one TunnelManager for its lifetime, created in onCreate and released
 * in onDestroy. Start intents that carry the main action are routed by their integer action_type
 * extra to the manager: a polling tick checks stored resources, a network change refreshes
 * downloads and ensures polling, and an install request looks up a resource by its uuid extra.
 * Binding returns a stub built around this service.
 */
package com.alipay.mobile.datatunnel.ext;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;

import com.app.log.Logger;

public class AlipayDataTunnelService extends Service {

    TunnelManager manager;

    /**
     * @param b
     */
    final void logBundle(Bundle b) {
        // Bundle.getString yields null for values that are not strings, so such entries log as
        // "key:null".
        for (String key : b.keySet()) {
            Logger.debug("AlipayDataTunnel/Service", key + ":" + b.getString(key));
        }
    }

    /**
     * @param tag
     * @param msg
     */
    final void log(String tag, Object msg) {
        Logger.info("AlipayDataTunnel/Service", "进程:" + android.os.Process.myUid() + ",service: " + this);
        Logger.debug("AlipayDataTunnel/Service", "" + msg);
    }

    final boolean isStorageReady() {
        boolean isStorageAvailable;
        String state = Environment.getExternalStorageState();
        // Only a fully mounted state counts; a read-only mount or any other state reports not
        // ready.
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            log("AlipayDataTunnel/Service", "storage ready");
            isStorageAvailable = true;
        } else {
            log("AlipayDataTunnel/Service", "storage not ready");
            isStorageAvailable = false;
        }
        return isStorageAvailable;
    }

    @Override
    public IBinder onBind(Intent intent) {
        log("AlipayDataTunnel/Service", ">>>>>onBind");
        return new TunnelServiceStub(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        log("AlipayDataTunnel/Service", "onCreate：" + this);

        manager = new TunnelManager(getApplicationContext());

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        log("AlipayDataTunnel/Service", "onDestroy:" + this);

        manager.release();

        manager = null;

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        log("AlipayDataTunnel/Service", intent);

        if (intent != null) {
            String action = intent.getAction();

            if ("com.alipay.mobile.datatunnel.ext.action.MAIN".equals(action)) {
                // A missing extra defaults to 0, which matches no case, so such an intent is only
                // logged.
                int what = intent.getIntExtra("action_type", 0);
                String uuid;

                switch (what) {
                    case 801:
                        log("AlipayDataTunnel/Service", "ACTION_TICK, 检查是否有ResMeta需要执行task");
                        manager.checkResMetaTasks();
                        break;
                    case 802:
                        log("AlipayDataTunnel/Service", "ACTION_NETWORK, 网络状态有变");
                        manager.refreshDownloads();
                        // startPolling returns at once when polling is already flagged on, so
                        // repeated network changes do not stack alarms.
                        manager.startPolling();
                        break;
                    case 904:
                        uuid = intent.getStringExtra("uuid");
                        log("AlipayDataTunnel/Service", "ACTION_INSTALL, 安装：" + uuid);
                        // The uuid is the resource id that sendNotification put into the click
                        // intent.
                        manager.executeInstallTaskById(uuid);
                        break;
                }
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        log("AlipayDataTunnel/Service", "<<<<<onUnbind");
        return super.onUnbind(intent);
    }
}
