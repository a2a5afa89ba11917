package com.brinetec.android.plugin.http.itf;

/**
 * 定义一个接口，用于请求结束后的回调事件，<br>
 * 在IHttpExecute接口的实现类中运行，执行销毁回调接口的相关资源后监听事件<br>
 * 结束后则会执行相应方法，并且回调实现类将会送到IHttpExecute接口实现类
 * 
 */
public interface IHttpCallBack {

	/**
	 * http请求成功时调用
	 * @param retString
	 */
	public void success(String retString);

	/**
	 * http请求失败时调用
	 * @param e
	 */
	public void fail(Exception e);

}
