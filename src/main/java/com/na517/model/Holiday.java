/*
 * Serializable holder for one holiday: a title, a date kept as text and an integer duration.
 */
package com.na517.model;

import java.io.Serializable;

public class Holiday implements Serializable{

	private static final long serialVersionUID = 1L;
	public String title;
	public String date;
	public int duration;

}
