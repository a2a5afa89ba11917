// Stand-in for the Baidu location SDK (not served by any registry): no positioning; every request reports a location without a fix.
package com.baidu.location;

/** Options are kept but change nothing: there is no positioning. */
public class LocationClientOption {
	public enum LocationMode { Hight_Accuracy }

	public void setOpenGps(boolean open) {}
	public void setLocationMode(LocationMode mode) {}
	public void setIsNeedAddress(boolean need) {}
	public void setNeedDeviceDirect(boolean need) {}
	public void setCoorType(String type) {}
	public void setScanSpan(int span) {}
}
