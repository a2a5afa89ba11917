// Stand-in for the Baidu location SDK (not served by any registry): no positioning; the fix is the place of core/Places that the setting baidu.location names (a system property), and without it there is no fix.
package com.baidu.location;

public interface BDLocationListener {
	void onReceiveLocation(BDLocation location);
}
