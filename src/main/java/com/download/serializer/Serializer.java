/*
 * Contract for building a request payload through packet(), with a setter for one extra parameter.
 */
package com.download.serializer;

public interface Serializer {
	void setExtParam(Object arg) throws RuntimeException;

	Object packet() throws RuntimeException;
}
