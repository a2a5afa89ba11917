/*
 * Base for serializers: keeps an operation type string and a params object for subclasses to pack.
 */
package com.download.serializer;

public abstract class AbstractSerializer implements Serializer {
	protected String mOperationType;
	protected Object mParams;

	public AbstractSerializer(String operationType, Object params) {
		mOperationType = operationType;
		mParams = params;
	}
}
