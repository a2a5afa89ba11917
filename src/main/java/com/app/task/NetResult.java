/*
 * Carries a response body as bytes, together with the encoding set for it.
 */
package com.app.task;

public class NetResult {
	protected byte []data;
	//编码
	protected String encoding;
	
	public byte[] getData() {
		return data;
	}

	public void setEncoding(String encoding) {
		this.encoding = encoding;
	}

	
}
