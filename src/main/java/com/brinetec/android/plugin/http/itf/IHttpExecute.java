package com.brinetec.android.plugin.http.itf;

/**
 * 定义http请求接口类，由具体的执行类进行实现<br>
 * 用于统一请求参数格式类型<br>
 * 实现类用于判断是否需要异步执行还是同步执行
 * 
 */
public interface IHttpExecute {

	/**
	 * @param entity http实体据类接口，供实现类具体实现初始请求参数
	 * @param callBack 回调接口，用于请求结束之后的事件
	 */
	public void exec(IHttpEntity entity,IHttpCallBack callBack);

}
