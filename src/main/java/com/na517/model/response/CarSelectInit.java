/*
 * Binds the car types offered for selection, read from the OrderList key, together with two
 * integer limits that default to zero.
 */
package com.na517.model.response;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;

public class CarSelectInit {
	@JSONField (name="OrderList") 
	public ArrayList<CarTypeInfo> carTypeInfo;
	
	@JSONField (name="CarTimeSelectLimit") 
	public int carTimeSelectLimit = 0;
	
	@JSONField (name="carPayTimeLimit") 
	public int carPayTimeLimit = 0;
}
