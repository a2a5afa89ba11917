package com.na517.uas.db;

import org.json.JSONObject;

public interface LogDatabase {

	/**
	 * 查询日志，返回按类型分组的JSONObject，无日志时为空对象
	 * @return
	 */
	public JSONObject get();
	
	/**
	 * 添加日志
	 * @param type
	 * 			日志类型：1、崩溃日志；2、启动信息；4、事件点击信息；5、Activity时间信息
	 *  
	 * @param content
	 */
	public void add(int type, JSONObject content);
	
	/**
	 * 删除日志
	 */
	public void delete();
}
