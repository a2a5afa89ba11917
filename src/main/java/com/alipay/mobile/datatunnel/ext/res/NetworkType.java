/*
 * Network policy values; ResMeta.isNetworkAllowed restricts only WIFI.
 */
package com.alipay.mobile.datatunnel.ext.res;

/**
 * network type
 * 
 */
public enum NetworkType {

    ALL, 
    WIFI, 
    MOBILE
}
