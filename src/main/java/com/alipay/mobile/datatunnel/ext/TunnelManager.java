/*
 * Coordinates downloadable resources and timed install prompts. Metadata lives in a ResStore and
 * downloads in a DownloadManager; handleBundle and startAllDownloadTasks start a resource's
 * strategy unless it is already installed, expired or downloaded. checkImmediateTask fixes a daily
 * first popup time, a repeating alarm sends tick intents to the service, and checkAllTasks posts a
 * notification for each resource whose slot has arrived; tapping it leads to
 * executeInstallTaskById opening the package installer. The scheduling and task methods are
 * synchronized on this instance, so work from the cached thread pool and from service calls shares
 * one lock.
 */
package com.alipay.mobile.datatunnel.ext;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.CookieSyncManager;

import com.app.CoreSetup;
import com.app.NetworkService;
import com.app.gateway.GatewayClient;
import com.app.setup.AppSetup;
import com.alipay.mobile.datatunnel.ext.download.DownloadManager;
import com.alipay.mobile.datatunnel.ext.download.DownloadRecord;
import com.alipay.mobile.datatunnel.ext.res.DownloadStatus;
import com.alipay.mobile.datatunnel.ext.res.ResMeta;
import com.alipay.mobile.datatunnel.ext.res.ResStore;
import com.app.log.LogSetup;
import com.app.log.Logger;

import java.io.File;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TunnelManager {

    private Context context;

    private DownloadManager downloader;

    private ResStore resStore;

    private ExecutorService executor;

    private boolean polling = false;

    /**
     * Seconds between polling alarms; startPolling multiplies by 1000, so 300 gives a tick every
     * 300,000 ms (five minutes).
     */
    private final int pollInterval = 300;

    private NetworkService network;

    /**
     * Ten minutes in milliseconds (600,000): the width of each notification window in
     * checkResMetaTask and the grace period past ti.startTime in isValid.
     */
    private final int expiryMillis = 10 * 60 * 1000;

    /**
     * Kept so a later startPolling can cancel the earlier alarm before setting a new one.
     */
    private PendingIntent pollingIntent;

    public TunnelManager(Context context) {
        this.context = context;
        // init needs the context field, so it must follow the assignment above; it also runs
        // before the downloader and store are built.
        init();
        this.downloader = new DownloadManager(this);
        this.resStore = new ResStore(this);
        this.executor = Executors.newCachedThreadPool();
    }

    /**
     * Shared gateway client, created once in init, used by GatewayCall for every network task, and
     * closed and nulled by release.
     */
    GatewayClient client;

    private void init() {
        CookieSyncManager.createInstance(context);
        AppSetup.init(context);
        CoreSetup.init(context);
        LogSetup.init();
        if (this.client == null) {
            this.client = new GatewayClient(context);
        }
        network = new NetworkService(new TunnelConfig(this));
    }

    /**
     * Stores the chosen first popup time as ti.createdTime and the parsed ti.k as ti.startTime,
     * then persists the meta; checkResMetaTask counts popup slots from createdTime and isValid
     * measures its grace period from startTime.
     */
    private void scheduleTask(ResMeta meta, Date startTime) {
        TaskInfo ti = meta.getRemoteInfo();
        ti.createdTime = startTime.getTime();
        ti.startTime = DataTunnelUtil.parseTime(ti.k);

        Logger.info("AlipayDataTunnel", "确认开始时间：" + startTime);
        Logger.info("AlipayDataTunnel", "确认结束时间：" + ti.k);

        resStore.put(meta);
        resStore.save();
    }

    /**
     * @param ti
     * @return
     */
    private boolean isValid(TaskInfo ti) {
        boolean isOk = false;
        // A task stays valid until ten minutes past ti.startTime, and while ti.j is zero or less
        // or the popup count ti.state differs from it; e.g. ti.j = 3 turns invalid once three
        // popups have been counted.
        if (System.currentTimeMillis() > ti.startTime + expiryMillis) {
            Logger.info("AlipayDataTunnel", "已经过了活动截止时间");
        } else if (ti.j > 0 && ti.j == ti.state) {
            Logger.info("AlipayDataTunnel", "弹消息已达到最大次数");
        } else {
            isOk = true;
        }
        return isOk;
    }

    synchronized void handleBundle(Bundle bundle) {
        // Pending download records are rechecked first, then the resource described by the bundle,
        // then the repeating alarm is ensured; the method lock keeps concurrent bundles from
        // interleaving these steps.
        startAllDownloadTasks();

        startCurrentTask(bundle);

        startPolling();
    }

    /**
     * @param meta
     */
    private void checkAndStartTask(ResMeta meta) {
        // Skips null, already installed and expired metas; otherwise the incoming meta replaces
        // any stored copy, is saved and has its strategy run, unless the stored copy is already
        // DOWNLOADED, in which case nothing changes.
        Logger.debug("AlipayDataTunnel", "checking and startTask");
        if (meta == null) {
            Logger.warn("AlipayDataTunnel", "没有拿到ResMeta !!!");
        } else if (DataTunnelUtil.isAppInstalled(context, meta)) {
            Logger.info("AlipayDataTunnel", meta.getChannel() + "已经安装过了 !!!");
        } else {
            if (isExpired(meta)) {
                Logger.info("AlipayDataTunnel", "task时间已过.");
                return;
            }
            ResMeta config = resStore.get(meta.getResId());
            if (config == null) {
                // 新的meta
                Logger.debug("AlipayDataTunnel", "新的meta，没有下载过：" + meta.getResId());
                resStore.put(meta);
                resStore.save();
                meta.checkStrategy();
            } else {
                // 已有的meta
                // 下载状态
                DownloadStatus status = config.getStatus();
                Logger.debug("AlipayDataTunnel", "meta状态：" + status);
                if (status == DownloadStatus.DOWNLOADED) {
                    Logger.info("AlipayDataTunnel", "已经下载完成，什么都不做：" + meta.getResId());
                } else {
                    resStore.put(meta);
                    resStore.save();
                    meta.checkStrategy();
                }
            }
        }
    }

    /**
     * @param b
     */
    private synchronized void startCurrentTask(Bundle b) {
        Logger.debug("AlipayDataTunnel", "startCurrentTask");
        ResMeta meta = resStore.getFromBundle(b);
        checkAndStartTask(meta);
    }

    /**
     * @param meta
     * @return
     */
    private boolean isExpired(ResMeta meta) {
        boolean isExpired = false;
        TaskInfo ti = meta.getRemoteInfo();
        long et = DataTunnelUtil.parseTime(ti.k);
        // The comparison is strict, so a task is still live at the exact millisecond the parsed
        // ti.k names.
        isExpired = System.currentTimeMillis() > et;
        return isExpired;
    }

    /**
     * @param meta
     */
    private synchronized void checkResMetaTask(ResMeta meta) {
        Logger.debug("AlipayDataTunnel", "checkResMetaTask - 检查resMeta是否有task需要执行：" + meta.getResId());
        // Metas without remote info never get popups, and this is checked before the time-of-day
        // gate.
        if (meta.getRemoteInfo() == null) {
            return;
        }

        // 首先检查是否是允许弹消息的时间段（10点至22点前）
        if (!isPopupTime()) {
            Logger.info("AlipayDataTunnel", "非法时间段，不弹消息");
            return;
        }

        TaskInfo ti = meta.getRemoteInfo();
        if (ti.g) {
            Logger.debug("AlipayDataTunnel", "1需要弹消息");

            long now = System.currentTimeMillis();

            // Slot n opens ti.state times ti.i seconds after createdTime; e.g. ti.i = 3600 with
            // two popups counted gives createdTime + 7,200,000 ms.
            long popupTime = ti.createdTime + ti.state * ti.i * 1000L;

            Logger.debug("AlipayDataTunnel", "第一次弹消息时间: " + new Date(ti.createdTime));
            Logger.debug("AlipayDataTunnel", "已经弹消息次数: " + ti.state);
            Logger.debug("AlipayDataTunnel", "本次弹消息时间: " + new Date(popupTime));
            Logger.debug("AlipayDataTunnel", "当前时间：" + new Date(now));

            // The window is [popupTime, popupTime + 10 min); e.g. a slot at 14:00:00 accepts ticks
            // until 14:09:59.999. executePopTask advances ti.state, so a later tick in the same
            // window sees the next slot.
            if (now >= popupTime && now < expiryMillis + popupTime) {
                Logger.debug("AlipayDataTunnel", "当前时间ok");
                executePopTask(meta);
            } else {
                Logger.debug("AlipayDataTunnel", "当前时间不ok");
            }
        }
    }

    /**
     * @param meta
     */
    private synchronized void executeInstallTask(ResMeta meta) {
        Logger.debug("AlipayDataTunnel", "executeInstallTask: " + meta.getCachePath());
        Intent install = new Intent(Intent.ACTION_VIEW);
        String url = "file://" + meta.getCachePath();
        install.setDataAndType(Uri.parse(url), "application/vnd.android.package-archive");
        // NEW_TASK is required because startActivity is called here with a non-activity context.
        install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(install);
        // 安装完成，从列表中移除
        Logger.debug("AlipayDataTunnel", "已经安装，从pop task list移除: " + meta.getResId());
        // startActivity returns once the installer is launched, so the meta leaves the store
        // whether or not the user completes the install.
        resStore.remove(meta.getResId());
    }

    /**
     * @param meta
     */
    private synchronized void executePopTask(ResMeta meta) {
        Logger.debug("AlipayDataTunnel", "executePopTask");

        TaskInfo ti = meta.getRemoteInfo();

        if (!isValid(ti)) {
            Logger.debug("AlipayDataTunnel", "invalid task，从task list中移走ResMeta: " + meta.getResId());
            resStore.remove(meta.getResId());
            return;
        }

        // 判断安装文件是否存在
        File f = new File(meta.getCachePath());
        // With no cached file nothing is shown, but the attempt below is still recorded and
        // counted.
        if (!f.exists()) {
            Logger.info("AlipayDataTunnel", "安装文件不存在，本次不弹消息： " + meta.getResId());
        } else {
            // 发送通知
            sendNotification(meta);
        }

        // 记录本次弹消息时间并累加次数
        ti.endTime = ti.createdTime + (long) ti.state * (ti.i * 1000);
        ti.state++;

        // Persisting the new count moves the next tick's computed slot forward by ti.i seconds.
        resStore.update(meta);

    }

    /**
     * @param meta
     */
    private void sendNotification(ResMeta meta) {
        Logger.debug("AlipayDataTunnel", "发送notification");

        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        Notification n = new Notification();

        // The icon stays 0 if reading the application icon throws.
        int icon = 0;
        try {
            icon = context.getApplicationInfo().icon;
        } catch (Exception e) {
            // ignore, continue with the zero icon code.
            e.printStackTrace();
        }
        Intent clickIntent = new Intent("com.alipay.mobile.datatunnel.ext.action.MAIN");
        clickIntent.setPackage(context.getPackageName());
        clickIntent.putExtra("action_type", 904);
        clickIntent.putExtra("uuid", meta.getResId());
        // The request code comes from the resource id's hash, so each resource gets its own
        // pending intent rather than replacing another's extras; FLAG_ONE_SHOT lets it fire once.
        PendingIntent contentIntent = PendingIntent.getService(context, String.valueOf(meta.getResId()).hashCode(), clickIntent, PendingIntent.FLAG_ONE_SHOT);

        n.icon = icon;
        n.tickerText = new String(meta.getRemoteInfo().getNotificationText());
        n.defaults = Notification.DEFAULT_SOUND;
        n.audioStreamType = -1;
        n.flags |= Notification.FLAG_AUTO_CANCEL;
        n.setLatestEventInfo(context, "通知消息", meta.getRemoteInfo().getNotificationText(), contentIntent);
        nm.notify(meta.hashCode(), n);

    }

    final synchronized void checkAllTasks() {
        Logger.debug("AlipayDataTunnel", "checkResMetaTaskInternal");
        // Runs from PollTask on the executor; holding the lock keeps bundles and install requests
        // out while every stored meta is checked.
        for (ResMeta meta : resStore.getAll().values()) {
            checkResMetaTask(meta);
        }
    }

    /**
     * @return
     */
    private boolean isPopupTime() {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(System.currentTimeMillis());
        int hour = c.get(Calendar.HOUR_OF_DAY);
        Logger.debug("AlipayDataTunnel", "当前时间是" + hour + "点" + c.get(Calendar.MINUTE) + "分" + c.get(Calendar.SECOND) + "秒");

        // Admits 10:00:00 through 21:59:59 local time; a tick at 21:59 passes, one at 22:00 does
        // not.
        return hour > 9 && hour < 22;
    }

    /**
     * start polling
     */
    public synchronized void startPolling() {
        Logger.debug("AlipayDataTunnel", "startPolling - current POLLING is " + this.polling);
        // polling is set only below and never cleared in this class, so after the first success
        // later calls return at once for the life of this manager.
        if (!this.polling) {
            AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            if (pollingIntent == null) {
                Intent intent = new Intent("com.alipay.mobile.datatunnel.ext.action.MAIN");
                intent.setPackage(context.getPackageName());
                intent.putExtra("action_type", 801);
                // Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent for the tick
                // action.
                pollingIntent = PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            } else {
                Logger.debug("AlipayDataTunnel", "已经有一个pending intent，先取消 ");
                am.cancel(pollingIntent);
            }
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(System.currentTimeMillis());
            c.add(Calendar.SECOND, 0);
            // The first alarm is due at the current time, so a tick arrives right away, then every
            // 300,000 ms; RTC alarms do not wake a sleeping device and are delivered when it next
            // wakes.
            am.setRepeating(AlarmManager.RTC, c.getTimeInMillis(), pollInterval * 1000, pollingIntent);
            this.polling = true;
            Logger.debug("AlipayDataTunnel", "polling started: " + this.polling);
        }
    }

    /**
     * @param b
     */
    public void submitBundle(Bundle b) {
        // Returns at once; handleBundle runs on a pooled thread.
        this.executor.execute(new BundleTask(this, b));
    }

    /**
     * Schedules the popup message of a downloaded resource.
     * 
     * @param meta
     */
    public synchronized void checkImmediateTask(final ResMeta meta) {
        Logger.debug("AlipayDataTunnel", "checkImmediateTask - 下载完成，检查是否有需要执行的task：" + meta.getResId());
        if (meta.getRemoteInfo() == null) {
            return;
        }

        TaskInfo ti = meta.getRemoteInfo();

        if (ti.isNeedPopMessage()) {

            // start date (now or tomorrow)
            Logger.debug("AlipayDataTunnel", "0需要弹消息,计算时间");
            // Once the start parsed from ti.h has passed, only its time of day matters: the meta
            // is scheduled for the next daily occurrence of that time.
            long startTss = DataTunnelUtil.parseTime(ti.h);

            Calendar start = Calendar.getInstance();
            start.setTimeInMillis(startTss);

            Logger.debug("AlipayDataTunnel", "活动开始时间：" + start.getTime());

            long nowTss = System.currentTimeMillis();
            final Calendar now = Calendar.getInstance();
            now.setTimeInMillis(nowTss);
            Logger.debug("AlipayDataTunnel", "现在时间：" + now.getTime());

            if (nowTss < startTss) {// 未开始
                Logger.debug("AlipayDataTunnel", "活动还未开始");
                scheduleTask(meta, start.getTime());
            } else if (startTss == nowTss) {
                Logger.debug("AlipayDataTunnel", "活动正好开始");
                scheduleTask(meta, start.getTime());
            } else {
                Logger.debug("AlipayDataTunnel", "活动已经开始了");
                int sh = start.get(Calendar.HOUR_OF_DAY);
                int nh = now.get(Calendar.HOUR_OF_DAY);
                // E.g. start 14:30:00 on an earlier day, now 09:05: start keeps 14:30:00 but takes
                // today's date.
                if (nh < sh) {
                    start.set(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
                    scheduleTask(meta, start.getTime());
                } else if (nh > sh) {
                    now.set(Calendar.HOUR_OF_DAY, sh);
                    now.set(Calendar.MINUTE, start.get(Calendar.MINUTE));
                    now.set(Calendar.SECOND, start.get(Calendar.SECOND));
                    now.add(Calendar.DATE, 1);
                    scheduleTask(meta, now.getTime());
                } else {// sh == nh
                    // Within the same hour the minutes decide the same way, and within the same
                    // minute the seconds; an exact second match schedules for now.
                    int sm = start.get(Calendar.MINUTE);
                    int nm = now.get(Calendar.MINUTE);
                    if (nm < sm) {
                        start.set(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
                        scheduleTask(meta, start.getTime());
                    } else if (nm > sm) {
                        now.set(Calendar.MINUTE, start.get(Calendar.MINUTE));
                        now.set(Calendar.SECOND, start.get(Calendar.SECOND));
                        now.add(Calendar.DATE, 1);
                        scheduleTask(meta, now.getTime());
                    } else {// sm == nm
                        int ss = start.get(Calendar.SECOND);
                        int ns = now.get(Calendar.SECOND);
                        if (ns < ss) {
                            start.set(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
                            scheduleTask(meta, start.getTime());
                        } else if (ns > ss) {
                            // 已经过了弹消息的时间
                            now.set(Calendar.SECOND, start.get(Calendar.SECOND));
                            now.add(Calendar.DATE, 1);
                            scheduleTask(meta, now.getTime());
                        } else {// ss == ns
                            scheduleTask(meta, now.getTime());
                        }
                    }
                }
            }
            // scheduleTask has already stored and saved the meta; this update persists it once
            // more after scheduling.
            resStore.update(meta);
        }
    }

    public synchronized void executeInstallTaskById(String resid) {
        Logger.debug("AlipayDataTunnel", "executeInstallTask: " + resid);
        ResMeta meta = resStore.get(resid);
        if (meta == null) {
            Logger.info("AlipayDataTunnel", "没找到ResMeta: " + resid);
        } else {
            executeInstallTask(meta);
        }
    }

    public void updateResStatus(String resId, DownloadStatus status) {
        resStore.updateStatus(resId, status);
    }

    /**
     * @param downloadedFile
     * @param md5
     * @return
     */
    public boolean verifyMd5(File downloadedFile, String md5) {
        boolean ok = false;
        String md5Actual = DataTunnelUtil.computeMd5(downloadedFile);
        // A null digest counts as a mismatch; String.equals is case-sensitive, so the expected
        // value must use the same letter case as computeMd5's output.
        if (md5Actual == null) {
            ok = false;
        } else {
            Logger.debug("AlipayDataTunnel", "file md5: " + md5Actual);
            ok = md5Actual.equals(md5);
        }
        return ok;
    }

    public boolean startDownload(String business, String channel) {
        boolean started = false;
        // false when no resource id matches the business and channel pair; otherwise the
        // downloader's own answer is returned.
        String resid = this.resStore.findResId(business, channel);

        if (resid == null) {
            started = false;
        } else {
            started = this.downloader.addDownloadTask(resid);
        }
        return started;
    }

    public ResMeta getResMeta(String resId) {
        return this.resStore.get(resId);
    }

    public void checkResMetaTasks() {
        Logger.debug("AlipayDataTunnel", "checkResMetaTasks - 检查所有ResMeta，看是否有需要执行的task");
        // Runs on the executor so the service's tick handler returns immediately.
        this.executor.execute(new PollTask(this));
    }

    /**
     * @param path
     * @return
     */
    public File getCacheFile(String path) {
        File cacheFile = null;
        try {
            // null is returned when no external directory path comes back or any step throws.
            String s = DataTunnelUtil.ensureExternalDir("datatunnel");

            if (s != null) {
                File parent = new File(s);
                if (!parent.exists()) {
                    parent.mkdirs();
                }
                cacheFile = new File(parent, path);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cacheFile;
    }

    /**
     * Start download all download tasks.
     * 
     * @return
     */
    public synchronized boolean startAllDownloadTasks() {
        Logger.debug("AlipayDataTunnel", "startAllDownloadTasks");

        Map<String, DownloadRecord> tasks = downloader.getTasks();

        for (DownloadRecord rt : tasks.values()) {
            String resid = rt.getName();
            ResMeta meta = resStore.get(resid);
            // A record with no stored meta yields null, which checkAndStartTask logs and skips.
            checkAndStartTask(meta);
        }

        // The result is true in every case.
        return true;
    }

    /**
     * @return
     */
    public Context getContext() {
        return context;
    }

    /**
     * @return
     */
    public ExecutorService getExecutor() {
        return executor;
    }

    public void refreshDownloads() {
        this.downloader.checkNetwork();
    }

    public int getNetworkType() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        // -1 when no network is active; otherwise a ConnectivityManager type constant.
        return ni == null ? -1 : ni.getType();
    }

    /**
     * @return
     */
    public NetworkService getNetwork() {
        return network;
    }

    public void release() {
        // A second call finds the client null and does nothing.
        if (this.client != null) {
            this.client.close();
            this.client = null;
        }
    }
}
