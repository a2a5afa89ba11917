/*
 * A row of the SQLite table repate_bookticket_param, mapped through the finaldb annotations.
 * orderId is the key column, and createLocalTime, userName and bookParam are stored columns, each
 * with a plain getter and setter.
 */
package com.na517.model.param;

import com.na517.finaldb.annotation.sqlite.Id;
import com.na517.finaldb.annotation.sqlite.Property;
import com.na517.finaldb.annotation.sqlite.Table;
import com.na517.finaldb.annotation.sqlite.Transient;

import java.io.Serializable;

@Table(name="repate_bookticket_param")
public class RepateBookTicketParam implements Serializable {
	
	/**
	 * Marked Transient so the table mapping creates no column for it.
	 */
	@Transient
	private static final long serialVersionUID = 1L;
	
	/**
	 * As the Id column it must be unique per row; it defaults to an empty string rather than null.
	 */
	@Id(column="orderId")
	public String orderId = "";
	
	@Property(column="createLocalTime")
	public long createLocalTime = 0;
	
	@Property(column="userName")
	public String userName = "";
	
	@Property(column="bookParam")
	public String bookParam;

	public String getBookParam() {
		return bookParam;
	}

	public void setBookParam(String bookParam) {
		this.bookParam = bookParam;
	}

	public long getCreateLocalTime() {
		return createLocalTime;
	}

	public void setCreateLocalTime(long createLocalTime) {
		this.createLocalTime = createLocalTime;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
	
}
