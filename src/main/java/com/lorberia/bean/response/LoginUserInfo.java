/*
 * Holds the operator's department ID and name, staff name and ID, plus an IP string, each read
 * from a JSON key equal to its field name.
 */
package com.lorberia.bean.response;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * LoginUserInfo
 */
public class LoginUserInfo  implements Serializable
{
	private static final long serialVersionUID = 1L;
	
	@JSONField(name="DepartmentID")
	public String DepartmentID;    ///<summary>部门ID</summary>
	
	@JSONField(name="DepartmentName")
	public String DepartmentName ;  ///<summary>部门名称</summary>
	
	@JSONField(name="StaffName")
	public String StaffName;  ///<summary>员工姓名</summary>
	
	@JSONField(name="Staffid")
	public String Staffid ;  ///<summary>员工Id</summary>
	
	/**
	 * No format is checked for this value; it is stored as received.
	 */
	@JSONField(name="IP")
	public String IP;  
}
