package com.zentatec.ngx.map;

/** Stand-in for the map library (renderer and routing engine, not served by any registry): the settings of one map view. Only the heading mode and
 * orientation indicator are kept; the gesture switches change nothing in a map that is not drawn. */
public class SKMapSettings {

	public enum SKHeadingMode {
		NONE, ROTATING_MAP
	}

	private SKHeadingMode headingMode = SKHeadingMode.NONE;

	private SKMapSurfaceView.SKOrientationIndicatorType orientationIndicatorType;

	public void setHeadingMode(SKHeadingMode headingMode) {
		this.headingMode = headingMode;
	}

	public void setOrientationIndicatorType(SKMapSurfaceView.SKOrientationIndicatorType orientationIndicatorType) {
		this.orientationIndicatorType = orientationIndicatorType;
	}

	public void setMapRotationEnabled(boolean enabled) {
	}

	public void setMapZoomingEnabled(boolean enabled) {
	}

	public void setMapPanningEnabled(boolean enabled) {
	}

	public void setZoomWithAnchorEnabled(boolean enabled) {
	}

	public void setInertiaRotatingEnabled(boolean enabled) {
	}

	public void setInertiaZoomingEnabled(boolean enabled) {
	}

	public void setInertiaPanningEnabled(boolean enabled) {
	}
}
