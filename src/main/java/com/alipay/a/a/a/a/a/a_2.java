package com.alipay.a.a.a.a.a;

import com.app.ApiMethod;
import com.alipay.a.a.a.a.a.a.b_2;
import com.alipay.a.a.a.a.a.a.c_2;
import com.alipay.a.a.a.a.a.a.f_2;

/**
 * 下载配置信息的下发，以及状态上报接口
 */

public interface a_2 {
	/**
	 * 下载配置信息
	 */
	@ApiMethod(name = "alipay.client.mobileapp.getDownloadMeta")
	c_2 a(b_2 keyValues);

	/**
	 * 状态上报接口
	 */
	@ApiMethod(name = "alipay.client.mobileapp.reportStatus")
	void a(f_2 statusReport);
}
