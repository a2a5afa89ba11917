// Stand-in for the Baidu location SDK (not served by any registry): no positioning; the fix is the place of core/Places that the setting baidu.location names (a system property), and without it there is no fix.
package com.baidu.location;

/** Options are kept but change nothing: the fix comes from the setting. */
public class LocationClientOption {
	public enum LocationMode { Hight_Accuracy }

	public void setOpenGps(boolean open) {}
	public void setLocationMode(LocationMode mode) {}
	public void setIsNeedAddress(boolean need) {}
	public void setNeedDeviceDirect(boolean need) {}
	public void setCoorType(String type) {}
	public void setScanSpan(int span) {}
}
