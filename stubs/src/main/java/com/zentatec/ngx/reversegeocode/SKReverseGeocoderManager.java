package com.zentatec.ngx.reversegeocode;

import com.zentatec.ngx.SKCoordinate;
import com.zentatec.ngx.search.SKSearchResult;

/** Stand-in for the map library (renderer and routing engine, not served by any registry): reverse geocoding. Without map data the place found is the
 * point itself. */
public class SKReverseGeocoderManager {

	private static SKReverseGeocoderManager instance;

	public static synchronized SKReverseGeocoderManager getInstance() {
		if (instance == null) {
			instance = new SKReverseGeocoderManager();
		}
		return instance;
	}

	public SKSearchResult reverseGeocodePosition(SKCoordinate coordinate) {
		return coordinate == null ? null : new SKSearchResult(coordinate);
	}
}
