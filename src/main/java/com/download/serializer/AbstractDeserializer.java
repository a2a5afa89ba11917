/*
 * Base for deserializers: stores the target type and raw response text that subclasses parse.
 */
package com.download.serializer;

import java.lang.reflect.Type;

public abstract class AbstractDeserializer implements Deserializer {
	protected Type mType;
    protected String mData;

	public AbstractDeserializer(Type type, String data) {
		mType = type;
		mData = data;
	}
}
