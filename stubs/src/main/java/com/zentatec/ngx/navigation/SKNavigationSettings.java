/*
 * Keeps the options a navigation starts with, but this stub has only setters, and
 * SKNavigationManager stores the object without reading any value.
 */
package com.zentatec.ngx.navigation;

import com.zentatec.ngx.SKMaps;

/** Stand-in for the map library (renderer and routing engine, not served by any registry): what a navigation is started with. */
public class SKNavigationSettings {

	public enum SKNavigationType {
		REAL, SIMULATION
	}

	private SKNavigationType navigationType = SKNavigationType.REAL;

	private SKMaps.SKDistanceUnitType distanceUnit = SKMaps.SKDistanceUnitType.DISTANCE_UNIT_KILOMETER_METERS;

	private double speedWarningThresholdInCity;

	private double speedWarningThresholdOutsideCity;

	private boolean continueFreeDriveAfterNavigationEnd = true;

	public void setNavigationType(SKNavigationType navigationType) {
		this.navigationType = navigationType;
	}

	public void setDistanceUnit(SKMaps.SKDistanceUnitType distanceUnit) {
		this.distanceUnit = distanceUnit;
	}

	public void setSpeedWarningThresholdInCity(double speedWarningThresholdInCity) {
		this.speedWarningThresholdInCity = speedWarningThresholdInCity;
	}

	public void setSpeedWarningThresholdOutsideCity(double speedWarningThresholdOutsideCity) {
		this.speedWarningThresholdOutsideCity = speedWarningThresholdOutsideCity;
	}

	public void setContinueFreeDriveAfterNavigationEnd(boolean continueFreeDriveAfterNavigationEnd) {
		this.continueFreeDriveAfterNavigationEnd = continueFreeDriveAfterNavigationEnd;
	}
}
