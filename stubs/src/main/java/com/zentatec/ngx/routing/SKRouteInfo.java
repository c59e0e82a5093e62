package com.zentatec.ngx.routing;

import com.zentatec.ngx.SKCoordinate;

/** Stand-in for the map library (renderer and routing engine, not served by any registry): one calculated route: a direct line from start to
 * destination. */
public class SKRouteInfo {

	private final int routeID;

	private final SKCoordinate start;

	private final SKCoordinate destination;

	private final double distance;

	SKRouteInfo(int routeID, SKCoordinate start, SKCoordinate destination, double distance) {
		this.routeID = routeID;
		this.start = start;
		this.destination = destination;
		this.distance = distance;
	}

	public int getRouteID() {
		return routeID;
	}

	public SKCoordinate getStart() {
		return start;
	}

	public SKCoordinate getDestination() {
		return destination;
	}

	public double getDistance() {
		return distance;
	}

	/** Without map data no street is known along the route. */
	public String[] getRouteSummary() {
		return null;
	}
}
