// Stand-in for the Baidu location SDK (not served by any registry): no positioning; the fix is the place of core/Places that the setting baidu.location names (a system property), and without it there is no fix.
package com.baidu.location;

import com.baidu.mapapi.search.core.Places;

/** A fix at a place of the list; without a place no fix: no address, coordinates 0. */
public class BDLocation {
	private final Places.Place mPlace;

	public BDLocation() { this(null); }

	BDLocation(Places.Place place) { mPlace = place; }

	public double getLatitude() { return mPlace == null ? 0 : mPlace.latitude; }
	public double getLongitude() { return mPlace == null ? 0 : mPlace.longitude; }
	public String getCity() { return mPlace == null ? null : mPlace.city; }
	public String getProvince() { return mPlace == null ? null : mPlace.city.replace("市", ""); }
	public String getDistrict() { return mPlace == null ? null : mPlace.district; }
	public String getStreet() { return mPlace == null ? null : mPlace.street; }
	public String getStreetNumber() { return mPlace == null ? null : mPlace.number; }
	public String getAddrStr() { return mPlace == null ? null : mPlace.city + mPlace.district + mPlace.street + mPlace.number; }
}
