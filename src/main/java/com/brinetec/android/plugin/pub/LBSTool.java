/*
 * Gets the device location by two routes that startQuryLocation runs at once: a looper thread that
 * registers network and GPS listeners, and a second thread that polls the last known location for
 * about 10 s. A fix is stored in the static locationData, saved to shared preferences as latitude
 * and longitude strings, and written as an encrypted "lon,lat" cookie for the communication URL.
 * isGet, guarded by the instance monitor, stops the poll from writing once a listener has
 * delivered a fix. A listener fix, or a poll that finds nothing, quits mLooper, which ends
 * Looper.loop so the looper thread removes the listeners. getLbsLocal restores a saved fix from
 * preferences and writes the cookie again.
 */
package com.brinetec.android.plugin.pub;

import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.brinetec.android.plugin.util.ResUtil;

public class LBSTool {
	private LocationManager locationManager;
	/**
	 * Set by the looper thread before it registers listeners; both the listener callback and the
	 * failed poll call quit on it.
	 */
	Looper mLooper;
	/**
	 * Becomes true once a listener has delivered a fix; it is read and written only inside
	 * synchronized blocks on this instance.
	 */
	boolean isGet;
	private Thread LBSThread;
	private LocationListener GPSListener;
	private LocationListener networkListner;
	
	/**
	 * Counts poll attempts on this instance and is never reset, so the 1000-try limit applies
	 * across all calls on the same object.
	 */
	private int pollCount =0;
	
	/**
	 * Static, so it is shared by all instances and holds the latest fix from any of them; it stays
	 * null until the first fix.
	 */
	static LocationData locationData = null;
	
	private Context context;
	
	public LBSTool(Context context){
		this.context = context;
		locationManager = (LocationManager)context.getSystemService(Context.LOCATION_SERVICE);
	}
	
	/**
	 * 获取本地LBS信息
	 */
	public static LocationData getLbsLocal(Context context) {
		// Returns null unless both saved strings exist. They were written as double + "", so
		// parseDouble reads them back, for example "31.2" gives 31.2. This method does not set the
		// static locationData.
		String latString = ResUtil.getStringFromPreferences(context,
				PluginUtil.getSharedPreferencesName(), "brinetecLat", null);
		String lonString = ResUtil.getStringFromPreferences(context,
				PluginUtil.getSharedPreferencesName(), "brinetecLon", null);
		if (latString != null && lonString != null) {
			LocationData data=new LocationData();
			data.lat = Double.parseDouble(latString);
			data.lon = Double.parseDouble(lonString);
			
			// The cookie text puts longitude first: lon 121.5 and lat 31.2 give "121.5,31.2"
			// before encryption.
			setLbsToCookieStore(PluginUtil.encryptWith3Des(data.lon +","+data.lat ));
			return data;
		} else {
			return null;
		}
	}
	
	/**
	 * May return null when no fix has been obtained in this process.
	 */
	public static LocationData getLocation(){
		return locationData;
	}
	
	private boolean isGPSEnabled(){
		return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
	}
	
	private boolean isLBSEnabled() {
		return locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
	}

	final void pollLastKnownLocation() {

		Criteria criteria = new Criteria();
		criteria.setAccuracy(Criteria.ACCURACY_FINE);
		criteria.setAltitudeRequired(false);
		criteria.setBearingRequired(false);
		criteria.setCostAllowed(true);
		criteria.setPowerRequirement(Criteria.POWER_LOW);

		// With enabledOnly set to true, getBestProvider returns null when no matching provider is
		// enabled.
		String providerName = locationManager.getBestProvider(criteria, true);
		
		// GPS replaces the best provider whenever GPS is enabled, and it is also used when no
		// provider was found.
		if ((providerName == null) || (isGPSEnabled())) {
			providerName = LocationManager.GPS_PROVIDER;
		}
		Location location = null;
		// At most 1000 tries of 10 ms, about 10 s. pollCount is a field, so a later call on this
		// instance does not poll again.
		while( location == null && pollCount <1000) {
			location = locationManager.getLastKnownLocation(providerName);
			pollCount++;
			try {
				Thread.sleep( 10);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		// This locks the same monitor as the listener's LBSTool.this block, so the isGet check and
		// the write cannot interleave with a listener fix.
		synchronized (this) {
		if ((location != null) && !isGet) {
			locationData = new LocationData();
			locationData.lon = location.getLongitude();
			locationData.lat = location.getLatitude();
			setLbsToCookieStore(PluginUtil.encryptWith3Des(locationData.lon +","+locationData.lat ));
			saveLbsToLocal(locationData);

		}
		// No fix in the poll's 10 s and none from a listener: ends Looper.loop, letting the LBSThread
		// remove the listeners and finish.
		if ((location == null) && !isGet) {
			mLooper.quit();
		}
		}
	}

	/**
	 * Sets the update interval in milliseconds. The default of 1000 is kept when the config value
	 * is missing or not a number, and the minimum distance is 1 metre. The listeners are bound to
	 * mLooper, so their callbacks run on the looper thread.
	 */
	final void registerLocationListener() {
		int time = 1000;
		try{
			time = Integer.parseInt(PluginUtil.getConfigValue(Constant.COMM_LBS_TIME));
		}catch (Exception e) {
			//这里报错什么也不做
		}
		
		// Each enabled provider gets its own listener. When both providers are off, no listener is
		// registered, and the loop then ends only if the poll quits it.
		if (isLBSEnabled()) {
			networkListner = new LBSLocationListner();
			locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, time, 1, networkListner,mLooper);
		}
		
		if (isGPSEnabled()) {
			GPSListener = new LBSLocationListner();
			locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,time, 1, GPSListener,mLooper);
		}
	}
	
	/**
	 * Shared by both providers; the first fix from either one ends the whole lookup.
	 */
	class LBSLocationListner implements LocationListener{
		@Override
		public void onLocationChanged(Location loc) {
			// Both listeners are removed first, so a callback from the other provider does not
			// follow this one.
			unRegisterLocationListener();
			try {
				synchronized (LBSTool.this) {
					// isGet is set before the fix is stored, so a poll that finishes later skips
					// its own write.
					isGet = true;
					double lat=loc.getLatitude();
					double lon =loc.getLongitude();
					locationData = new LocationData();
					locationData.lat = lat;
					locationData.lon = lon;
					
					saveLbsToLocal(locationData);
					
					setLbsToCookieStore(PluginUtil.encryptWith3Des(locationData.lon +","+locationData.lat ));
					mLooper.quit();
				}
			} catch (Exception e) {
				// Failures while saving or writing the cookie are printed and not passed on.
				e.printStackTrace();
			}
		}

		@Override
		public void onProviderDisabled(String provider) {
			
		}

		@Override
		public void onProviderEnabled(String provider) {
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
		}
		
	}
	
	/**
	 * Stores each coordinate as a decimal string made by string concatenation, in the format
	 * getLbsLocal parses back.
	 */
	final void saveLbsToLocal(LocationData data) {
		ResUtil.setStringToPreferences(context, PluginUtil.getSharedPreferencesName(), "brinetecLat", data.lat + "");
		ResUtil.setStringToPreferences(context, PluginUtil.getSharedPreferencesName(), "brinetecLon", data.lon + "");
	}
	
	/**
	 * Turns on cookie acceptance, then sets a PPI_location cookie for the communication URL; sync
	 * asks CookieSyncManager to push the cookie to storage.
	 */
	public static void setLbsToCookieStore(String lbsCookieData) {

        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.setCookie(PluginUtil.getCommUrl(), "PPI_location=" + lbsCookieData);

        CookieSyncManager.getInstance().sync();
	}
	
	 /**
     * 关闭定位
     */
    final void unRegisterLocationListener(){
    	if(GPSListener != null) {
    		locationManager.removeUpdates(GPSListener);
    		GPSListener = null;
    	}
    	if (networkListner != null) {
			locationManager.removeUpdates(networkListner);
			networkListner = null;
	}
        
    }
	
	/**
	 * The steps run in order: prepare a looper, store it, register the listeners, block in loop
	 * until quit is called, then remove the listeners.
	 */
	class LBSThread extends Thread{
		@Override
		public void run() {
			Looper.prepare();
			mLooper = Looper.myLooper();
			registerLocationListener();
			Looper.loop();
			unRegisterLocationListener();
		}
	}
	
	/**
	 * Starts both threads and returns at once; the result is read later through getLocation or the
	 * saved preferences. Each call creates new threads, while pollCount keeps its earlier count.
	 */
	public void startQuryLocation(){
		LBSThread = new LBSThread(); 
		LBSThread.start();

		// The poller runs beside the looper thread, so a stale last-known fix can be stored even
		// before any listener reports.
		new Thread( new Runnable() {
			@Override
			public void run() {
				pollLastKnownLocation();
			}
		}).start();

	}
}
