/*
 * Parses a response envelope. resultStatus 1000 means success: "result" is parsed and copied into
 * a new instance of type. Any other status throws ApiException with that status and the tips text.
 */
package com.app.request;

import com.app.exception.ApiException;
import com.app.util.JsonUtil;

import java.lang.reflect.Type;

import org.json.JSONObject;

public class ApiResponseParser extends JsonResponse {
	public ApiResponseParser(Type type, String json) {
		super(type, json);

	}  
	@Override
	public Object parse(){
		try{
			JSONObject jsonObject=new JSONObject(json);
			int status=jsonObject.getInt("resultStatus");
			String tips="";
			try {
				// tips is optional; when it is missing, the exception message stays "".
				tips=jsonObject.getString("tips");
			} catch (Throwable e) {
			}
			if(status==1000){
				Object result=null;
				// When type is not a plain Class, a success still returns null.
				if(type instanceof Class<?>){
					result=((Class<?>)type).newInstance();
					JSONObject temp=new JSONObject(jsonObject.getString("result"));
					JsonUtil.populate(temp, result);
				}
				return result;
			}else{
				throw new ApiException(status,tips);
			}
		}catch(ApiException apiException){
			throw apiException;
		}catch(Exception exception){
			throw new ApiException(10, "response  ="+json+":"+(exception==null?"":exception.getMessage()));
		}
	
	}
}
