/*
 * Contract for turning stored response data into an object through parser().
 */
package com.download.serializer;

public interface Deserializer {
	Object parser() throws RuntimeException;
}
