// Stand-in for the Baidu map SDK (not served by any registry): no map tiles; the map only keeps what is put on it.
package com.baidu.mapapi.map;

public class BitmapDescriptor {
	final int resId;

	BitmapDescriptor(int resId) { this.resId = resId; }
}
