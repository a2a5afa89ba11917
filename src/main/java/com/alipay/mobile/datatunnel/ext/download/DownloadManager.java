/*
 * Tracks resource downloads by resource id, keeps the task list in a serialized cache file, and
 * starts, pauses or cancels downloads as each resource's network rules allow. tasks holds every
 * known download and is saved to ".task.config"; futures holds only the downloads running in this
 * process. addDownloadTask records and starts a task, checkNetwork pauses and resumes tasks when
 * conditions change, and reportStatus sends the server one finished task plus all recorded tasks
 * as running.
 */
package com.alipay.mobile.datatunnel.ext.download;

import android.os.Bundle;

import com.app.CancelOrderCallback;
import com.app.Downloader;
import com.app.exception.ApiException;
import com.alipay.mobile.datatunnel.ext.DataTunnelUtil;
import com.alipay.mobile.datatunnel.ext.TunnelManager;
import com.alipay.mobile.datatunnel.ext.res.DownloadStatus;
import com.alipay.mobile.datatunnel.ext.res.ResMeta;
import com.alipay.mobile.datatunnel.ext.res.TaskState;
import com.alipay.model.Header;
import com.alipay.model.StatusReport;
import com.alipay.api.MobileAppApi;
import com.app.log.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Future;

public class DownloadManager {
	int retryCount;
	private Downloader downloader;
	/**
	 * Every recorded download, keyed by resource id; loaded from the cache file and written back
	 * after each change.
	 */
	Map<String, DownloadRecord> tasks;
	/**
	 * Running downloads only; this map is not saved, so after a restart every loaded task counts
	 * as not running until addDownloadTask or checkNetwork starts it.
	 */
	Map<String, Future<?>> futures;
	TunnelManager owner;
	private CancelOrderCallback serviceLocator;
	/**
	 * The report lists each record in tasks as RUNNING, then the named task last with TERMINATED
	 * on success or FAILED otherwise; extra's string values become the report's key values. An
	 * ApiException is logged, not thrown.
	 */
	final void reportStatus(String name, Bundle extra, boolean success) {
		Logger.debug("AlipayDataTunnel/DownloadMgr", "start reportStatus: " + name + ", succes: " + success);
		DataTunnelUtil.init();
		MobileAppApi mobileAppApiService = serviceLocator
				.getService(MobileAppApi.class);
		StatusReport reportInfo = new StatusReport();
		List<Header> headers = new ArrayList<Header>();
		Header header = new Header();
		header.a = name;
		if (success)
			header.b = TaskState.TERMINATED.getLabel();
		else
			header.b = TaskState.FAILED.getLabel();
		for (DownloadRecord record : tasks.values()) {
			Header running = new Header();
			running.a = record.getName();
			running.b = TaskState.RUNNING.getLabel();
			headers.add(running);
		}
		headers.add(header);
		reportInfo.setHeaders(headers);
		reportInfo.setKeyValues(DataTunnelUtil.bundleToMetaList(extra));
		try {
			mobileAppApiService.reportStatus(reportInfo);
		} catch (ApiException e) {
			e.printStackTrace();
			Logger.warn("AlipayDataTunnel/DownloadMgr", e);
		}
	}
	/**
	 * owner must be set before loadTaskConfig, which reads the cache file through it; if nothing
	 * could be loaded, an empty concurrent map is used.
	 */
	public DownloadManager(TunnelManager owner) {
		this.retryCount = 0;
		this.owner = owner;
		this.downloader = new Downloader(owner.getContext());
		this.loadTaskConfig();
		if (this.tasks == null) {
			this.tasks = new ConcurrentHashMap<String, DownloadRecord>();
		}
		this.futures = new HashMap<String, Future<?>>();
		this.serviceLocator = owner.getNetwork();
	}
	
	/**
	 * Returns true only when the saved map was read. On any read or cast failure the file is
	 * deleted so it is not read again, and tasks keeps its earlier value.
	 */
	private boolean loadTaskConfig() {
		boolean result = false;
		File taskFile = owner.getCacheFile(".task.config");
		if (taskFile != null && taskFile.exists()) {
			FileInputStream fis = null;
			ObjectInputStream ois = null;
			try {
				fis = new FileInputStream(taskFile);
				ois = new ObjectInputStream(fis);
				this.tasks = (Map<String, DownloadRecord>) ois.readObject();
				result = true;
			} catch (Exception e) {
				taskFile.delete();
				e.printStackTrace();
				Logger.error(
						"AlipayDataTunnel/DownloadMgr",
						e);
			} finally {
				try {
					if (ois != null)
						ois.close();
					if (fis != null)
						fis.close();
				} catch (Exception e) {
					e.printStackTrace();
					Logger.error(
							"AlipayDataTunnel/DownloadMgr",
							e);
				}
			}
		}
		return result;
	}
	
	/**
	 * Writes to a second file named with the package name, then renames it over .task.config only
	 * after a full write, so a failed write leaves the old config untouched.
	 */
	final boolean saveTaskConfig() {
		boolean result = false;
		File taskFile = owner.getCacheFile(".task.config");
		if (taskFile != null) {
			File tempTaskFile = owner.getCacheFile(owner.getContext()
					.getPackageName() + ".task.config");
			if (tempTaskFile != null) {
				FileOutputStream fos = null;
				ObjectOutputStream oos = null;
				try {
					fos = new FileOutputStream(tempTaskFile);
					oos = new ObjectOutputStream(fos);
					oos.writeObject(tasks);
					oos.flush();
					result = true;
				} catch (Exception e) {
					e.printStackTrace();
					Logger.error(
							"AlipayDataTunnel/DownloadMgr",
							e);
				} finally {
					try {
						if (oos != null)
							oos.close();
						if (fos != null)
							fos.close();
					} catch (Exception e) {
						e.printStackTrace();
						Logger.error(
								"AlipayDataTunnel/DownloadMgr",
								e);
					}
				}
				if (result) {
					tempTaskFile.renameTo(taskFile);
				}
			}
		}
		return result;
	}
	
	/**
	 * Reloads from disk on each call, so the result reflects the saved file when it can be read.
	 */
	public synchronized Map<String, DownloadRecord> getTasks() {
		this.loadTaskConfig();
		return this.tasks;
	}
	
	/**
	 * Downloads into cachePath plus ".tmp", and the listener gets that same temporary file. Always
	 * returns true, even when no future comes back and nothing is tracked.
	 */
	public boolean startDownload(ResMeta meta) {
		Logger.debug("AlipayDataTunnel/DownloadMgr", 
		"start download: " + meta.getDownloadUrl());
		String name = meta.getResId();
		File directBindingFile = new File(meta.getCachePath() + ".tmp");
		Future<?> future = this.downloader
				.download(
						meta.getDownloadUrl(),
						meta.getCachePath() + ".tmp",
						null,
						new DownloadListener(this, meta, name,
								directBindingFile));
		if (future != null) {
			this.futures.put(name, future);
		}
		return true;
	}
	
	/**
	 * Returns true only when a download was started now; it returns false for an unknown id, a
	 * task already running, or a task waiting for the network.
	 */
	public synchronized boolean addDownloadTask(String name) {
		Logger.warn("AlipayDataTunnel/DownloadMgr", "addDownloadTask： " + name);
		boolean result = false;
		ResMeta meta = owner.getResMeta(name);
		if (meta == null) {
		} else {
			// For example, a record saved with url A while meta now gives url B: the temporary
			// file is deleted and removeTask cancels the running download, then a fresh record for
			// B is made below.
			if (this.tasks.containsKey(name)) {
				Logger.debug("AlipayDataTunnel/DownloadMgr", "下载列表中已经有： " + name);
				String url = this.tasks.get(name).getPath();
				if ((url == null) || (!url.equals(meta.getDownloadUrl()))) {
					// 若更改了下载地址，就删除当前的下载列表中内容
					Logger.info("AlipayDataTunnel/DownloadMgr", "下载地址有变化");
					Logger.info("AlipayDataTunnel/DownloadMgr",
							"old url: " + url);
					Logger.info("AlipayDataTunnel/DownloadMgr", "new url: "
							+ meta.getDownloadUrl());
					File tempBingFile = new File(meta.getCachePath() + ".tmp");
					tempBingFile.delete();
					// removeTask acts only on a running task; a stopped record stays here and is
					// overwritten by the new record below.
					removeTask(name);
				}
			}
			// Only a task with no running future gets a new record, so a second call for a running
			// task changes nothing.
			if (!this.futures.containsKey(name)) {
				DownloadRecord record = new DownloadRecord();
				record.setName(name);
				record.setStatus(DownloadStatus.DOWNLOADING);
				record.setPath(meta.getDownloadUrl());
				this.tasks.put(name, record);
				Logger.warn("AlipayDataTunnel/DownloadMgr", "下载任务列表");
				Iterator<String> it = this.tasks.keySet().iterator();
				while (it.hasNext()) {
					Logger.warn("AlipayDataTunnel/DownloadMgr", "任务: "
							+ it.next());
				}
				// The record is saved before the download starts, so a task that is waiting for
				// the network is still restored after a restart.
				this.saveTaskConfig();
				if (meta.isNetworkAllowed()) {
					Logger.debug("AlipayDataTunnel/DownloadMgr", "网络OK，开始下载");
					result = startDownload(meta);
				} else {
					Logger.info("AlipayDataTunnel/DownloadMgr", "网络不OK，等待");
					result = false;
				}
			} else {
				Logger.info("AlipayDataTunnel/DownloadMgr", "正在下载中： " + name);
			}
		}
		return result;
	}
	
	public synchronized void checkNetwork() {
		Logger.debug("AlipayDataTunnel/DownloadMgr", 
		"checkNetwork");
		// pauseTask removes from futures, so iterate over a copy of the keys
		for (String name : new ArrayList<String>(this.futures.keySet())) {
			Logger.debug("AlipayDataTunnel/DownloadMgr", 
			"暂停已经运行但不符合网络要求的");
			if (!owner.getResMeta(name).isNetworkAllowed()) {
				Logger.debug("AlipayDataTunnel/DownloadMgr", 
				"网络不ok，暂停下载: " + name);
				this.pauseTask(name);
			}
		}
		// Second pass: every recorded task that is not running and whose resource now allows the
		// network is started. The others stay waiting.
		for (DownloadRecord record : this.tasks.values()) {
			Logger.debug("AlipayDataTunnel/DownloadMgr", 
			"启动暂停但符合网络要求的");
			if (this.futures.containsKey(record.getName()))
				continue;
			ResMeta meta = owner.getResMeta(record.getName());
			if (meta.isNetworkAllowed()) {
				Logger.debug("AlipayDataTunnel/DownloadMgr", 
				"网络ok，开始下载: " + record.getName());
				this.startDownload(meta);
			} else
				Logger.debug("AlipayDataTunnel/DownloadMgr", 
				"网络不ok，没有下载: " + record.getName());
		}
	}
	
	/**
	 * Cancels with interrupt and drops the record, but only when a future exists. The config file
	 * is then rewritten.
	 */
	public synchronized void removeTask(String name) {
		Future<?> future = this.futures.get(name);
		if (future != null) {
			future.cancel(true);
			this.futures.remove(name);
			this.tasks.remove(name);
			this.saveTaskConfig();
		}
	}
	
	/**
	 * Unlike removeTask, the record stays in tasks, so the second pass of a later checkNetwork
	 * restarts the download once the network is allowed.
	 */
	public synchronized void pauseTask(String name) {
		Future<?> future = this.futures.get(name);
		if (future != null) {
			future.cancel(true);
			this.futures.remove(name);
		}
	}
}
