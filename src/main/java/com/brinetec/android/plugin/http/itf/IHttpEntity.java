package com.brinetec.android.plugin.http.itf;

import com.brinetec.android.plugin.http.comm.Http;

/**
 * 定义http实体类接口，作为http请求参数<br>
 * http实体类用于存储后台请求相关的参数
 * 
 */
public interface IHttpEntity {

	/**
	 * 将http类传送给调用者
	 * @return http
	 */
	public Http getHttp();

}
