/*
 * Serializable holder for one error text, given in the constructor and replaceable through the
 * setter.
 */
package com.lorberia.bean;

import java.io.Serializable;

/**
 * 错误 消息
 * 
 */

public class ErrorMessage implements Serializable {

	private static final long serialVersionUID = 1L;
	
	public String mErrorMessage;

	public ErrorMessage(String errMessage) {
		this.mErrorMessage = errMessage;
	}

	public String getmErrorMessage() {
		return mErrorMessage;
	}

	public void setmErrorMessage(String mErrorMessage) {
		this.mErrorMessage = mErrorMessage;
	}
	
}
