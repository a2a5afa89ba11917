/*
 * Wraps a list of FlightSeatResult entries in one serializable field.
 */
package com.na517.model.response;

import java.io.Serializable;
import java.util.ArrayList;

public class FlightSelectResponse implements Serializable
{
	private static final long serialVersionUID = 1L;

	public ArrayList<FlightSeatResult> mList;

}
