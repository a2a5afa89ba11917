/*
 * Network configuration for the manager's NetworkService: a fixed HTTPS gateway URL, and a new
 * GatewayCall for each createExecutor call, so requests go through the manager's shared client.
 */
package com.alipay.mobile.datatunnel.ext;

import com.app.NetConfig;
import com.app.task.TaskExecutor;

class TunnelConfig implements NetConfig {

    final TunnelManager manager;

    /**
     * @param manager
     */
    TunnelConfig(TunnelManager manager) {
        super();
        this.manager = manager;
    }

    @Override
    public String getUrl() {
        return "https://mobilegw.alipay.com/mgw.htm";
    }

    @Override
    public TaskExecutor createExecutor() {
        return new GatewayCall(this);
    }

}
