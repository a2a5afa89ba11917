/*
 * Plain holder for an insurer's company name, product name and logo URL.
 */
package com.na517.model;

public class InsurancePayParameter
{
	/* 公司名称 */
	public String CompanyName;
	/* 产品名称 */
	public String ProductName;
	
	/* 公司logo */
	public String AppBigIcoUrl;
}
