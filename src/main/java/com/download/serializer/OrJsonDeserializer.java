/*
 * Parses a JSON envelope. A resultStatus other than 1000 becomes an RpcException carrying the tips
 * text. On 1000, the nested result string is filled into a new instance of the target class. Any
 * other parse or reflection failure is rethrown as an RpcException with code 10 and the raw
 * response.
 */
package com.download.serializer;

import com.download.http.RpcException;
import com.download.util.JsonUtil;

import java.lang.reflect.Type;

import org.json.JSONObject;

public class OrJsonDeserializer extends AbstractDeserializer {
	public OrJsonDeserializer(Type type, String data) {
		super(type, data);
	}

	@Override
	public Object parser() throws RuntimeException {
		try {
			JSONObject object = new JSONObject(mData);

			int resultStatus = object.getInt("resultStatus");
			String tips = "";
			try {
				tips = object.getString("tips");
			} catch (Throwable e) {
			}

			if (resultStatus != 1000) {
				throw new RpcException(resultStatus, tips);

			} else {
				Object result = null;

				// Only a Class target is instantiated, and it needs a no-arg constructor; any
				// other Type makes this return null.
				if (mType instanceof Class<?>) {
					result = ((Class<?>) mType).newInstance();
					JsonUtil.fill(new JSONObject(object.getString("result")),
							result);
				}

				return result;
			}

		} catch (RpcException e) {
			throw e;
		} catch (Exception e) {
			String errDesc = "response  =" + mData + ":" + e;
			throw new RpcException(10, errDesc);
		}
	}
}
