// Stand-in for the Baidu location SDK (not served by any registry): no positioning; every request reports a location without a fix.
package com.baidu.location;

/** A location without a fix: no address, coordinates 0. */
public class BDLocation {
	public double getLatitude() { return 0; }
	public double getLongitude() { return 0; }
	public String getCity() { return null; }
	public String getProvince() { return null; }
	public String getDistrict() { return null; }
	public String getStreet() { return null; }
	public String getStreetNumber() { return null; }
	public String getAddrStr() { return null; }
}
