// Stand-in for the Baidu map search and location SDKs (not served by any registry): the small place list
// (places.txt beside this class) that the location, search, suggestion and geocoder stand-ins answer from.
package com.baidu.mapapi.search.core;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/** Places of places.txt: nearby, suggestion and address lookups over them. */
public final class Places {

	public static final class Place {
		public String name, city, district, street, number;
		public double latitude, longitude;
	}

	private static List<Place> sPlaces;

	private Places() {
	}

	private static synchronized List<Place> all() {
		if (sPlaces == null) {
			sPlaces = new ArrayList<Place>();
			try {
				BufferedReader in = new BufferedReader(new InputStreamReader(Places.class.getResourceAsStream("places.txt"), "UTF-8"));
				for (String line; (line = in.readLine()) != null;) {
					String[] f = line.split("\\|");
					if (line.startsWith("#") || f.length < 7) continue;
					Place p = new Place();
					p.name = f[0];
					p.city = f[1];
					p.district = f[2];
					p.street = f[3];
					p.number = f[4];
					p.latitude = Double.parseDouble(f[5]);
					p.longitude = Double.parseDouble(f[6]);
					sPlaces.add(p);
				}
				in.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return sPlaces;
	}

	/** The place of that name, or null. */
	public static Place named(String name) {
		for (Place p : all()) {
			if (p.name.equals(name)) return p;
		}
		return null;
	}

	/** Metres between two points (haversine). */
	public static double distance(double lat1, double lng1, double lat2, double lng2) {
		double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}

	private static List<Place> byDistance(List<Place> list, final double lat, final double lng) {
		Collections.sort(list, new Comparator<Place>() {
			@Override
			public int compare(Place a, Place b) {
				return Double.compare(distance(lat, lng, a.latitude, a.longitude), distance(lat, lng, b.latitude, b.longitude));
			}
		});
		return list;
	}

	/** Places in the keyword's district (a keyword such as "东城区东长安街") or named by it, nearest first. */
	public static List<Place> nearby(String keyword, double lat, double lng) {
		List<Place> found = new ArrayList<Place>();
		for (Place p : all()) {
			if (keyword != null && (keyword.contains(p.district) || (keyword.length() > 0 && p.name.contains(keyword)))) found.add(p);
		}
		return byDistance(found, lat, lng);
	}

	/** Places whose name holds the keyword: those of the city first, then the nearest. */
	public static List<Place> suggest(String keyword, String city, double lat, double lng) {
		List<Place> inCity = new ArrayList<Place>(), others = new ArrayList<Place>();
		if (keyword == null || keyword.length() == 0) return inCity;
		for (Place p : all()) {
			if (p.name.contains(keyword)) (p.city.equals(city) ? inCity : others).add(p);
		}
		inCity = byDistance(inCity, lat, lng);
		inCity.addAll(byDistance(others, lat, lng));
		return inCity;
	}

	/** The place that an address text names (e.g. "北京市朝阳区国贸"): the longest place name in it, in the city it names. */
	public static Place geocode(String address) {
		boolean cityNamed = false;
		for (Place p : all()) {
			cityNamed |= address.contains(p.city.replace("市", ""));
		}
		Place best = null;
		for (Place p : all()) {
			boolean otherCity = cityNamed && !address.contains(p.city.replace("市", ""));
			if (address.contains(p.name) && !otherCity && (best == null || p.name.length() > best.name.length())) best = p;
		}
		return best;
	}
}
