/*
 * calculateRoute reads only the two coordinates and noOfRoutes, where 0 gives no route, just
 * onAllRoutesCompleted; the mode and avoid flags are never read.
 */
package com.zentatec.ngx.routing;

import com.zentatec.ngx.SKCoordinate;

/** Stand-in for the map library (renderer and routing engine, not served by any registry): what a route calculation is asked for. */
public class SKRouteSettings {

	public enum SKRouteMode {
		CAR_SHORTEST, CAR_FASTEST, EFFICIENT
	}

	private SKCoordinate startCoordinate;

	private SKCoordinate destinationCoordinate;

	private SKRouteMode routeMode = SKRouteMode.EFFICIENT;

	private int noOfRoutes = 1;

	private boolean tollRoadsAvoided;

	private boolean avoidFerries;

	private boolean highWaysAvoided;

	public SKCoordinate getStartCoordinate() {
		return startCoordinate;
	}

	public void setStartCoordinate(SKCoordinate startCoordinate) {
		this.startCoordinate = startCoordinate;
	}

	public SKCoordinate getDestinationCoordinate() {
		return destinationCoordinate;
	}

	public void setDestinationCoordinate(SKCoordinate destinationCoordinate) {
		this.destinationCoordinate = destinationCoordinate;
	}

	public void setRouteMode(SKRouteMode routeMode) {
		this.routeMode = routeMode;
	}

	public int getNoOfRoutes() {
		return noOfRoutes;
	}

	public void setNoOfRoutes(int noOfRoutes) {
		this.noOfRoutes = noOfRoutes;
	}

	public void setTollRoadsAvoided(boolean tollRoadsAvoided) {
		this.tollRoadsAvoided = tollRoadsAvoided;
	}

	public void setAvoidFerries(boolean avoidFerries) {
		this.avoidFerries = avoidFerries;
	}

	public void setHighWaysAvoided(boolean highWaysAvoided) {
		this.highWaysAvoided = highWaysAvoided;
	}
}
