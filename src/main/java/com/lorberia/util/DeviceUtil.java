/*
 * Returns an id saved through SPUtils. On first use, it is created from ANDROID_ID or, if that is
 * empty, from a random UUID without dashes (32 hex characters). synchronized keeps two first
 * callers from storing different ids.
 */
package com.lorberia.util;

import android.content.Context;
import android.provider.Settings;

import java.util.UUID;

/**
 * 设备信息
 */
public class DeviceUtil {

	private static final String DEVICE_ID = "deviceUniqueId";

	/** 设备唯一标识：首次生成后保存在本地 */
	public static synchronized String getDeviceUniqueID(Context context) {
		SPUtils utils = new SPUtils(context);
		String id = utils.getValue(DEVICE_ID, "");
		if (StringUtils.isEmpty(id)) {
			id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
			if (StringUtils.isEmpty(id)) {
				id = UUID.randomUUID().toString().replace("-", "");
			}
			utils.setValue(DEVICE_ID, id);
		}
		return id;
	}
}
