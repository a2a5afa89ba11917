package com.alipay.api;

import com.app.ApiMethod;
import com.alipay.model.KeyValueList;
import com.alipay.model.DownloadInfo;
import com.alipay.model.StatusReport;

/**
 * 下载配置信息的下发，以及状态上报接口
 */

public interface MobileAppApi {
	/**
	 * 下载配置信息
	 */
	@ApiMethod(name = "alipay.client.mobileapp.getDownloadMeta")
	DownloadInfo getDownloadMeta(KeyValueList keyValues);

	/**
	 * 状态上报接口
	 */
	@ApiMethod(name = "alipay.client.mobileapp.reportStatus")
	void reportStatus(StatusReport statusReport);
}
