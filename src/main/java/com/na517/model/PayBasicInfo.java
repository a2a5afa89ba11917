/*
 * Plain holder for partner id, RSA key strings, seller account and notify URL.
 */
package com.na517.model;

public class PayBasicInfo
{
	public String Patenr; 
	public String RSAPrivate; 
	public String SellerAccount;
	public String NotifyUrl; 
	public String RSAPublic; 
}
