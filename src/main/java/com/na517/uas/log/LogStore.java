/*
 * Contract for clearing stored logs and storing them by type.
 */
package com.na517.uas.log;

import org.json.JSONObject;

/**
 * 与数据库的交互接口
 */
public interface LogStore {
	public void clear();
	public void insertLogs(int type, JSONObject logs);
}
