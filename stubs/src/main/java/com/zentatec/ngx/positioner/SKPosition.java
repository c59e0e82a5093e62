package com.zentatec.ngx.positioner;

import android.location.Location;

import com.zentatec.ngx.SKCoordinate;

/** Stand-in for the map library (renderer and routing engine, not served by any registry): one position of the device. */
public class SKPosition {

	private final SKCoordinate coordinate;

	private double horizontalAccuracy;

	public SKPosition(Location location) {
		coordinate = new SKCoordinate(location.getLatitude(), location.getLongitude());
		horizontalAccuracy = location.getAccuracy();
	}

	public SKCoordinate getCoordinate() {
		return coordinate;
	}

	public double getHorizontalAccuracy() {
		return horizontalAccuracy;
	}

	public void setHorizontalAccuracy(double horizontalAccuracy) {
		this.horizontalAccuracy = horizontalAccuracy;
	}

	@Override
	public String toString() {
		return coordinate + " accuracy " + horizontalAccuracy;
	}
}
