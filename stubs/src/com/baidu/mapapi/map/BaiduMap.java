// Stand-in for the Baidu map SDK (not served by any registry): no map tiles; the map only keeps what is put on it.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
	public static final int MAP_TYPE_NORMAL = 1;

	final List<OverlayOptions> overlays = new ArrayList<OverlayOptions>();
	int mapType = MAP_TYPE_NORMAL;
	float zoom;
	LatLng center;

	public void setMapType(int type) { mapType = type; }

	public void setMapStatus(MapStatusUpdate update) {
		if (update.zoom != null) zoom = update.zoom;
		if (update.center != null) center = update.center;
	}

	public void addOverlay(OverlayOptions options) { overlays.add(options); }
}
