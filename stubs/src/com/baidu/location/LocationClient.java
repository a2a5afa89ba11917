// Stand-in for the Baidu location SDK (not served by any registry): no positioning; the fix is the place of core/Places that the setting baidu.location names (a system property), and without it there is no fix.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.Places;

import java.util.ArrayList;
import java.util.List;

/** While started, each requestLocation posts the fix of the setting baidu.location (or none) to every listener on the main thread. */
public class LocationClient {
	private final List<BDLocationListener> mListeners = new ArrayList<BDLocationListener>();
	private boolean mStarted;

	public LocationClient(Context context) {}

	public void setLocOption(LocationClientOption option) {}

	public synchronized void registerLocationListener(BDLocationListener listener) {
		if (!mListeners.contains(listener)) mListeners.add(listener);
	}

	public synchronized void unRegisterLocationListener(BDLocationListener listener) {
		mListeners.remove(listener);
	}

	public void start() { mStarted = true; }

	public void stop() { mStarted = false; }

	public void requestLocation() {
		if (!mStarted) return;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				List<BDLocationListener> listeners;
				synchronized (LocationClient.this) {
					listeners = new ArrayList<BDLocationListener>(mListeners);
				}
				for (BDLocationListener l : listeners) l.onReceiveLocation(new BDLocation(Places.named(System.getProperty("baidu.location"))));
			}
		});
	}
}
