package com.brinetec.android.plugin.http.comm;

import com.brinetec.android.plugin.http.itf.IHttpCallBack;
import com.brinetec.android.plugin.http.itf.IHttpEntity;
import com.brinetec.android.plugin.http.itf.IHttpExecute;

/**
 * Ties a request entity, an executor and a callback together.
 */
public class HttpComm {
	private IHttpEntity httpEntity;// 请求参数
	private IHttpExecute httpExecute;// 响应执行器
	private IHttpCallBack httpCallBack;// 回调接口

	public IHttpCallBack getHttpCallBack() {
		return httpCallBack;
	}
	
	public IHttpEntity getHttpEntity() {
		return httpEntity;
	}

	public IHttpExecute getHttpExecute() {
		return httpExecute;
	}

	/**
	 * The executor and, as the executor requires, the entity and callback must be set before this
	 * is called.
	 */
	public void request() {
		httpExecute.exec(httpEntity, httpCallBack);
	}

	public void setHttpCallBack(IHttpCallBack httpCallBack) {
		this.httpCallBack = httpCallBack;
	}
	
	public void setHttpEntity(IHttpEntity httpEntity) {
		this.httpEntity = httpEntity;
	}

	public void setHttpExecute(IHttpExecute httpExecute) {
		this.httpExecute = httpExecute;
	}
}
