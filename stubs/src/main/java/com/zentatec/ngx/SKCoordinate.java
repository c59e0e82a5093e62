package com.zentatec.ngx;

/** Stand-in for the map library (renderer and routing engine, not served by any registry): a latitude and longitude in degrees. */
public class SKCoordinate {

	private final double latitude;

	private final double longitude;

	public SKCoordinate(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	@Override
	public String toString() {
		return latitude + "," + longitude;
	}
}
