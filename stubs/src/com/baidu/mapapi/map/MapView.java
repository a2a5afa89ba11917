// Stand-in for the Baidu map SDK (not served by any registry): no map tiles; the map only keeps what is put on it.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** A blank view holding one BaiduMap. */
public class MapView extends View {
	private final BaiduMap mMap = new BaiduMap();

	public MapView(Context context) { super(context); }
	public MapView(Context context, AttributeSet attrs) { super(context, attrs); }

	public BaiduMap getMap() { return mMap; }
	public void onResume() {}
	public void onPause() {}
	public void onDestroy() {}
}
