/*
 * Request to create a rail order from a user name and a RailwayOrder with the ticket details.
 */
package com.na517.model.param;

import com.na517.model.RailwayOrder;

import java.io.Serializable;

public class RailwayOrderCreateParam implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	public String UserName;
	public RailwayOrder TicketInfo;

}
