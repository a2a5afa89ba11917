package com.na517.adsdklib.net;

/**
 * 请求回调监听
 */
public interface RequestCallback {
	
	/**
	 * 请求成功
	 */
	void onSuccess(String result, String abtest);
	
	/**
	 * 请求失败
	 */
	void onError();
}
