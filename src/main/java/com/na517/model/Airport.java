/*
 * Serializable holder for an airport's name, code and an int image value, using plain getters and
 * setters that do no validation.
 */
package com.na517.model;

import java.io.Serializable;

public class Airport implements Serializable {
	/**
	 * A fixed version id keeps stored serialized instances readable while the fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;
	
	private String airName;
	private String airCode;
	private int airImage;
	
	public String getAirCode() {
		return airCode;
	}
	public int getAirImage() {
		return airImage;
	}
	public String getAirName() {
		return airName;
	}
	
	public void setAirCode(String airCode) {
		this.airCode = airCode;
	}
	public void setAirImage(int airImage) {
		this.airImage = airImage;
	}
	public void setAirName(String airName) {
		this.airName = airName;
	}
	
}
