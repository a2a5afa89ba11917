// Stand-in for the Baidu location SDK (not served by any registry): no positioning; every request reports a location without a fix.
package com.baidu.location;

public interface BDLocationListener {
	void onReceiveLocation(BDLocation location);
}
