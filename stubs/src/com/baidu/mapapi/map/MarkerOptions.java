// Stand-in for the Baidu map SDK (not served by any registry): no map tiles; the map only keeps what is put on it.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MarkerOptions extends OverlayOptions {
	LatLng position;
	BitmapDescriptor icon;
	String title;

	public MarkerOptions position(LatLng position) { this.position = position; return this; }
	public MarkerOptions icon(BitmapDescriptor icon) { this.icon = icon; return this; }
	public MarkerOptions title(String title) { this.title = title; return this; }
}
