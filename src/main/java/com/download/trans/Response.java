package com.download.trans;

/**
 * Plain holder for a response body as raw bytes, plus its content type string.
 */
public class Response {
	protected byte[] mResData;

	protected String mContentType;

	public byte[] getResData() {
		return mResData;
	}

	public void setResData(byte[] resData) {
		mResData = resData;
	}

	public String getContentType() {
		return mContentType;
	}

	public void setContentType(String contentType) {
		mContentType = contentType;
	}
}
