/*
 * Holds a duration split into day, hour and minute, each as text.
 */
package com.na517.model;

public class TimeDhm {
	public String day;
	public String hour;
	public String minute;
}
