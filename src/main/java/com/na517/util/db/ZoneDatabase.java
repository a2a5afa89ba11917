/*
 * Declares saving a batch of zones and reading the zones that belong to one city id.
 */
package com.na517.util.db;

import com.na517.model.Zone;

import java.util.ArrayList;
import java.util.List;

public interface ZoneDatabase {
	public void insert(List<Zone> zoneList);

	public ArrayList<Zone> get(String cityId);
}
