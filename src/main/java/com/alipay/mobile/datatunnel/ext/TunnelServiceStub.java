/*
 * Service-side tunnel binder: accepts a Bundle only when it is non-null and the service's storage
 * is ready, then logs it and passes it to the service's manager.
 */
package com.alipay.mobile.datatunnel.ext;

import android.os.Bundle;

class TunnelServiceStub extends TunnelStub {
	
	final AlipayDataTunnelService service;
	
	TunnelServiceStub(final AlipayDataTunnelService service) {
		this.service = service;
	}
	
	@Override
	public boolean submitTask(final Bundle extra) {
		service.log("AlipayDataTunnel/Service", "有新任务: " + extra);
		if (extra != null && service.isStorageReady()) {
			service.logBundle(extra);
			service.manager.submitBundle(extra);
			return true;
		} else {
			return false;
		}
	}
	
}
