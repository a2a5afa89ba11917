/*
 * One holiday entry: title replaces the day number where date matches the cell's yyyy-MM-dd text.
 */
package com.lorberia.util.calendar;

import java.io.Serializable;

public class Holiday implements Serializable {

	private static final long serialVersionUID = 1L;
	public int duration;
	public String date;
	public String title;

}
