/*
 * Three states the network check can report: none, Wi-Fi or mobile.
 */
package app.common;

/**
 * 网络类型
 */
public enum NetworkType {
	NONE, WIFI, MOBILE
}
