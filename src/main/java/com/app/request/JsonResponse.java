/*
 * Holds the target type and raw JSON text that a subclass's parse reads.
 */
package com.app.request;

import java.lang.reflect.Type;

public abstract class  JsonResponse implements Parser{
	protected Type type;
	protected String json;

	public JsonResponse(Type type, String json) {
		super();
		this.type = type;
		this.json = json;
	}
}
