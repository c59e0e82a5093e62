package com.zentatec.ngx.navigation;

/** Stand-in for the map library (renderer and routing engine, not served by any registry): the navigation state, which this stand-in never reports. */
public class SKNavigationState {

	public enum SKStreetType {
		UNKNOWN
	}
}
