package com.zentatec.ngx.map;

import com.zentatec.ngx.SKCoordinate;

/** Stand-in for the map library (renderer and routing engine, not served by any registry): a marker on the map, kept by its unique id. Only its id and location count here; the rest is
 * appearance, and this stand-in draws nothing. */
public class SKAnnotation {

	private final int uniqueID;

	private SKCoordinate location;

	public SKAnnotation(int uniqueID) {
		this.uniqueID = uniqueID;
	}

	public int getUniqueID() {
		return uniqueID;
	}

	public SKCoordinate getLocation() {
		return location;
	}

	public void setLocation(SKCoordinate location) {
		this.location = location;
	}

	public void setAnnotationType(int annotationType) {
	}

	public void setAnnotationView(SKAnnotationView annotationView) {
	}

	public void setOffset(SKScreenPoint offset) {
	}

	public void setMininumZoomLevel(int mininumZoomLevel) {
	}
}
