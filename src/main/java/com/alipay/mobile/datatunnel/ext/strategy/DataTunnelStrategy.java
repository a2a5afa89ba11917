package com.alipay.mobile.datatunnel.ext.strategy;

import com.alipay.mobile.datatunnel.ext.res.ResMeta;

/**
 * 策略接口 可做个性化判读
 * 
 */
public interface DataTunnelStrategy {

    /**
     * 检测是否生效
     * 
     * @param meta 资源元数据
     * @return true: 有效, 开始下载 false: 无效
     */
    boolean isValid(ResMeta meta);

    /**
     * 检测是否开关打开 生效切换
     * 
     * @param meta 资源元数据
     * @return true: 开关打开 false: 无效
     */
    boolean isEnabled(ResMeta meta);
}
