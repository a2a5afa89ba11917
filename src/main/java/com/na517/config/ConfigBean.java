/*
 * Serializable holder of config settings; version starts at 1 and the refresh interval defaults to
 * 30 minutes.
 */
package com.na517.config;

import java.io.Serializable;

public final class ConfigBean implements Serializable {

	public int version = Integer.parseInt("1");
	public String name = null;
	public int refreshMinutes = 30;
}
