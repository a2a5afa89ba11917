/*
 * Task executor that submits each network task through the GatewayClient of the manager behind its
 * config, reading the client field at submit time and returning the client's future.
 */
package com.alipay.mobile.datatunnel.ext;

import com.app.task.NetResult;
import com.app.task.NetTask;
import com.app.task.TaskExecutor;

import java.util.concurrent.Future;

class GatewayCall implements TaskExecutor {

    final TunnelConfig config;

    /**
     * @param config
     */
    GatewayCall(TunnelConfig config) {
        this.config = config;
    }

    @Override
    public Future<NetResult> submit(NetTask task) {
        return this.config.manager.client.send(task);
    }

}
