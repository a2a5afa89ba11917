/*
 * Maps JSON to objects and back by reflection. fill() copies matching keys into an object's
 * declared fields and recurses into nested objects. toJsonString() turns lists, arrays and plain
 * objects into JSON text, using toJsonValue() to decide how each element or field value is
 * embedded.
 */
package com.download.util;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {
	public static void fill(JSONObject input, Object output) {
		try {
			// Only fields declared on the object's own class are seen, not inherited ones. Keys
			// with no matching field are ignored. The first failing field stops the whole fill,
			// and fields set before it stay set.
			Field[] fileds = output.getClass().getDeclaredFields();
			for (Field each : fileds) {
				if (input.has(each.getName())) {
					each.setAccessible(true);
					Object object = input.get(each.getName());
					if (object instanceof JSONObject) {
						// A nested object needs a field type with an accessible no-arg
						// constructor. For example, a key "addr" holding an object creates a new
						// instance of the addr field's type and fills it.
						Object nested = each.getType().newInstance();
						each.set(output, nested);
						fill((JSONObject) object, nested);
					} else {
						each.set(output, object);
					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@SuppressWarnings("rawtypes")
	public static String toJsonString(Object input) {
		JSONObject jsObject = new JSONObject();

		if (input instanceof List) {
			List temp = (List) input;
			JSONArray array = new JSONArray();
			for (Object each : temp) {
				array.put(toJsonValue(each));
			}

			return array.toString();
		} else if (input instanceof Object[]) {
			Object[] temp = (Object[]) input;
			JSONArray array = new JSONArray();
			for (Object each : temp) {
				array.put(toJsonValue(each));
			}

			return array.toString();
		} else {
			Field[] fields = input.getClass().getDeclaredFields();
			Object result;
			for (Field each : fields) {
				each.setAccessible(true);

				String mod = Modifier.toString(each.getModifiers());
				// Fields whose modifier text contains " final", such as static final constants,
				// are skipped. A field that is only final gives "final" with no leading space, so
				// it is still written.
				if (!mod.contains(" final")) {
					try {
						result = each.get(input);
						if (result instanceof String) {
							jsObject.put(each.getName(), result);
						} else {
							// Numbers and booleans are stored as they are; other values go through
							// toJsonString again and are stored as nested JSON; a null value throws
							// and the catch skips that field.
							jsObject.put(each.getName(),
									toJsonValue(each.get(input)));
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}

		return jsObject.toString();
	}

	/**
	 * Strings, numbers and booleans are embedded as they are. Anything else is rendered by
	 * toJsonString and reparsed into a JSONArray or JSONObject, so it nests as structure rather
	 * than as quoted text.
	 */
	private static Object toJsonValue(Object value) {
		if (value instanceof String || value instanceof Number || value instanceof Boolean) {
			return value;
		}
		String text = toJsonString(value);
		try {
			if (value instanceof List || value instanceof Object[]) {
				return new JSONArray(text);
			}
			return new JSONObject(text);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

}
