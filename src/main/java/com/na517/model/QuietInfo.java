/*
 * Holds a version code and name, tip texts, a download URL, and the total and downloaded sizes as
 * ints.
 */
package com.na517.model;

public class QuietInfo
{
	public int versionCode;
	public String versionName;
	public String msgTips;
	
	public String isDownloadFinshTips;
	public int sizeTotal;
	public int sizeDownLoaded;
	public String url;
	
}
