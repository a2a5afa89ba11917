// Stand-in for the Baidu map SDK (not served by any registry): no map tiles; the map only keeps what is put on it.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public class PolylineOptions extends OverlayOptions {
	int width;
	int color;
	List<LatLng> points;

	public PolylineOptions width(int width) { this.width = width; return this; }
	public PolylineOptions color(int color) { this.color = color; return this; }
	public PolylineOptions points(List<LatLng> points) { this.points = points; return this; }
}
