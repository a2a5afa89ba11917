// Stand-in for the Baidu map search SDK (not served by any registry): searches answer from the small place list of core/Places.
package com.baidu.mapapi.search.core;

public class PoiInfo {
	public String name;
	public String address;
	public String city;
	public String postCode;
	public String phoneNum;
	public String uid;
}
