/*
 * Converts between objects and JSON by reflection. toJson writes each non-final declared field
 * under its name, turns lists and arrays into JSON arrays, and embeds nested objects through
 * nested. populate goes the other way, copying JSON keys into fields of the same name and
 * recursing into nested objects.
 */
package com.app.util;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class JsonUtil {

	public static String toJson(Object object){
		JSONObject json = new JSONObject();
		// Lists and Object arrays become JSON arrays: strings, numbers and booleans are added as
		// they are, and any other element is converted recursively.
		if(object instanceof List){
			List<Object> list = (List<Object>)object;
			JSONArray jsonArray = new JSONArray();
			for(Object obj : list){
				jsonArray.put(obj instanceof String || obj instanceof Number || obj instanceof Boolean ? obj : nested(obj));
			}
			return jsonArray.toString();
		}else if(object instanceof Object[]){
			Object[] objAr = (Object[])object;
			JSONArray jsonArray = new JSONArray();
			for(Object obj : objAr){
				jsonArray.put(obj instanceof String || obj instanceof Number || obj instanceof Boolean ? obj : nested(obj));
			}
			return jsonArray.toString();
		}
		Field [] fields=object.getClass().getDeclaredFields();
		for(Field field : fields){
			field.setAccessible(true);
			// Modifier.toString gives text such as "private static final", so fields with final
			// after another modifier are left out.
			if(Modifier.toString(field.getModifiers()).contains(" final")){
				continue;
			}
			try {
				// For example, fields name="x" and count=2 give {"name":"x","count":2}.
				Object tmpObject = field.get(object);
				if(tmpObject instanceof String || tmpObject instanceof Number || tmpObject instanceof Boolean){
					json.put(field.getName(), tmpObject);
				}else{
					// Nested objects are stored as JSON objects or arrays. A null field makes toJson
					// throw, so the catch leaves that field out.
					json.put(field.getName(), nested(field.get(object)));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return json.toString();
	}

	/** The JSON object or array of a nested object, list or array, not its text as a string. */
	private static Object nested(Object object) {
		try {
			// Reparsing the text with JSONTokener yields a JSONObject or JSONArray. A parse
			// failure becomes an unchecked IllegalStateException, which the field loop in toJson
			// catches like any other failure.
			return new JSONTokener(toJson(object)).nextValue();
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	public static void populate(JSONObject json,Object  object)
	{
			// Only fields declared on the object's own class are visited, and only names present
			// in the JSON are set.
			for(Field field : object.getClass().getDeclaredFields())
			{
				try {
				if(json.has(field.getName())){
				    field.setAccessible(true);
				    Object jsonValue=json.get(field.getName());
				    // A nested JSONObject is copied into a new instance of the field's declared
				    // type, made with its no-argument constructor, and filled recursively. Any
				    // other value is assigned directly. If that value's type does not fit the
				    // field, set throws, and the catch prints the error and moves on to the next
				    // field.
				    if(jsonValue instanceof JSONObject)
				    {
						Object value=field.getType().newInstance();
						field.set(object, value);
				    	populate((JSONObject)jsonValue, value);
				    }else
				    	field.set(object, jsonValue);

				}
				} catch (Exception exception) {
					exception.printStackTrace();
				}
			}
	}


}
