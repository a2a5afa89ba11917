/*
 * Strategy that always reports enabled and counts a resource as valid when it has a download URL
 * and a cache path.
 */
package com.alipay.mobile.datatunnel.ext.strategy;

import com.alipay.mobile.datatunnel.ext.res.ResMeta;

/**
 * default strategy
 * 
 */
public class DefaultStrategy implements DataTunnelStrategy {

    @Override
    public boolean isValid(ResMeta meta) {
        return (meta.getDownloadUrl() != null) && (meta.getCachePath() != null);
    }

    @Override
    public boolean isEnabled(ResMeta meta) {
        return true;
    }
}
