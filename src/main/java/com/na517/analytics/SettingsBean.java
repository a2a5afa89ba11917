/*
 * Serializable settings holder with a protocol version, a token and a 30-second default timeout.
 */
package com.na517.analytics;

import java.io.Serializable;

/**
 * 配置信息
 *
 */
public final class SettingsBean implements Serializable {
    public int protocolVersion = Integer.parseInt("1");
    public String token = null;
    public int timeoutSeconds = 30; // 超时时间
}
