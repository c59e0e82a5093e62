package com.zentatec.ngx.search;

import com.zentatec.ngx.SKCoordinate;

/** Stand-in for the map library (renderer and routing engine, not served by any registry): a place found by a search. */
public class SKSearchResult {

	private final SKCoordinate location;

	public SKSearchResult(SKCoordinate location) {
		this.location = location;
	}

	public SKCoordinate getLocation() {
		return location;
	}
}
