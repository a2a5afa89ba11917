/*
 * Declares parse, which turns held response data into a result object.
 */
package com.app.request;

public interface Parser {

	/**
	 * 执行jsonparse操作
	 */
	public Object parse();
}
