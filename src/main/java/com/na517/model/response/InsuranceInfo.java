/*
 * Plain holder for an insurance name and its whole-number price, with no JSON annotations.
 */
package com.na517.model.response;

/**
 * 基础保险信息
 *
 */
public class InsuranceInfo {

	public String InsurName;

	public int InsurPrice;
}
