/*
 * Plain Serializable holder for one SMS entry's fields, all stored as strings.
 */
package com.na517.model;

import java.io.Serializable;

public class SmsInfo  implements Serializable {
	private static final long serialVersionUID = 1L;
	public String phone;  
	public String threadId;
	public String name;
	public String time;
	public String content;  
}
