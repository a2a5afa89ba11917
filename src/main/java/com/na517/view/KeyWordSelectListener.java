/*
 * Receives picks from HotelKeyWordPopup: one zone at once, or the confirmed business areas.
 */
package com.na517.view;

import com.na517.model.HotelBusinessArea;
import com.na517.model.Zone;

import java.util.ArrayList;

public interface KeyWordSelectListener {
	public void onZoneSelected(Zone selectedZone);
	public void onBusinessAreasSelected(ArrayList<HotelBusinessArea> selectedBusinessAreas);
}
