/*
 * Keeps resource metadata keyed by resId in a concurrent map, loaded from a cache file at
 * construction and rewritten in full by save. remove, update and updateStatus save at once, while
 * put changes only memory until the next save. getAll returns the live map, so changes made
 * through it bypass saving.
 */
package com.alipay.mobile.datatunnel.ext.res;

import android.os.Bundle;

import com.alipay.mobile.datatunnel.ext.TunnelManager;
import com.app.log.Logger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 资源元数据的集合：按resId保存，每条一行文本（ResMeta.toString/parse）存到缓存目录
 */
public class ResStore {
	private final TunnelManager tunnel;
	private final Map<String, ResMeta> metas = new ConcurrentHashMap<String, ResMeta>();

	public ResStore(TunnelManager tunnel) {
		this.tunnel = tunnel;
		// Loading in the constructor means the store is filled before any lookup.
		load();
	}

	private File file() {
		return tunnel.getCacheFile(".res.store");
	}

	private void load() {
		File f = file();
		// A null or absent file leaves the store empty.
		if (f == null || !f.exists()) {
			return;
		}
		try {
			BufferedReader reader = new BufferedReader(new FileReader(f));
			String line;
			while ((line = reader.readLine()) != null) {
				ResMeta meta = new ResMeta(tunnel);
				meta.parse(line);
				// A later line with the same resId replaces an earlier one.
				metas.put(meta.getResId(), meta);
			}
			reader.close();
		} catch (Exception e) {
			Logger.error("AlipayDataTunnel/ResStore", e);
			f.delete();
		}
	}

	/**
	 * The method is synchronized so two saves cannot interleave their lines; the file is truncated
	 * and rewritten from the map each time.
	 */
	public synchronized void save() {
		File f = file();
		if (f == null) {
			return;
		}
		try {
			FileWriter writer = new FileWriter(f);
			try {
				for (ResMeta meta : metas.values()) {
					writer.write(meta.toString() + "\n");
				}
			} finally {
				writer.close();
			}
		} catch (Exception e) {
			// Write failures are only logged, and memory keeps the new state.
			Logger.error("AlipayDataTunnel/ResStore", e);
		}
	}

	/** 由投递的任务参数建元数据：resId、bizType、channel、downloadUrl、md5 */
	public ResMeta getFromBundle(Bundle b) {
		// resId is required; the other keys may be missing and are then set as null.
		if (b == null || b.getString("resId") == null) {
			return null;
		}
		ResMeta meta = new ResMeta(tunnel);
		meta.setResId(b.getString("resId"));
		meta.setBizType(b.getString("bizType"));
		meta.setChannel(b.getString("channel"));
		meta.setDownloadUrl(b.getString("downloadUrl"));
		meta.setMd5(b.getString("md5"));
		// The whole bundle is also kept as the client extras.
		meta.setClientExtras(b);
		return meta;
	}

	public ResMeta get(String resId) {
		// The null guard is needed because ConcurrentHashMap.get throws on a null key.
		return resId == null ? null : metas.get(resId);
	}

	public Map<String, ResMeta> getAll() {
		return metas;
	}

	public void put(ResMeta meta) {
		// A null resId makes the concurrent map throw NullPointerException.
		metas.put(meta.getResId(), meta);
	}

	public void remove(String resId) {
		metas.remove(resId);
		save();
	}

	public void update(ResMeta meta) {
		put(meta);
		save();
	}

	public void updateStatus(String resId, DownloadStatus status) {
		ResMeta meta = metas.get(resId);
		if (meta != null) {
			// An unknown resId is ignored and nothing is saved.
			meta.setStatus(status);
			save();
		}
	}

	public String findResId(String business, String channel) {
		// Returns the first match in map iteration order, which is unspecified when several
		// entries match.
		for (ResMeta meta : metas.values()) {
			if (meta.matches(business, channel)) {
				return meta.getResId();
			}
		}
		return null;
	}
}
