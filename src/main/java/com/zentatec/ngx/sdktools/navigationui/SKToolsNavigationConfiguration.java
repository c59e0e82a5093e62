/*
 * Mutable holder that SKToolsLogicManager reads: start, destination, route mode and the three
 * avoid flags go into SKRouteSettings in calculateRoute, while navigation type, distance unit,
 * both speed thresholds and the free-drive flag go into SKNavigationSettings when navigation
 * starts. Setters store values as given, without checks.
 */
package com.zentatec.ngx.sdktools.navigationui;

import com.zentatec.ngx.SKCoordinate;
import com.zentatec.ngx.SKMaps;
import com.zentatec.ngx.navigation.SKNavigationSettings;
import com.zentatec.ngx.routing.SKRouteSettings;

/**
 * Route calculation and navigation values. The defaults equal the preference defaults that
 * MapInitFragment reads, since it only sets the values that differ from them.
 */
public class SKToolsNavigationConfiguration {

    /**
     * Used when the caller sets no navigation type; passed unchanged to
     * SKNavigationSettings.setNavigationType.
     */
    private SKNavigationSettings.SKNavigationType navigationType = SKNavigationSettings.SKNavigationType.REAL;

    /**
     * EFFICIENT is the route mode requested when the caller sets none.
     */
    private SKRouteSettings.SKRouteMode routeType = SKRouteSettings.SKRouteMode.EFFICIENT;

    /**
     * Kilometres and metres unless set otherwise; handed to SKNavigationSettings.setDistanceUnit.
     */
    private SKMaps.SKDistanceUnitType distanceUnitType = SKMaps.SKDistanceUnitType.DISTANCE_UNIT_KILOMETER_METERS;

    /**
     * Both thresholds default to 5 and reach setSpeedWarningThresholdInCity and
     * setSpeedWarningThresholdOutsideCity unchanged.
     */
    private double speedWarningThresholdInCity = 5;

    private double speedWarningThresholdOutsideCity = 5;

    private boolean automaticDayNight = true;

    /**
     * The avoid flags default to false, so route calculation may use toll roads, ferries and
     * highways unless a setter turns a flag on.
     */
    private boolean tollRoadsAvoided;

    private boolean ferriesAvoided;

    private boolean highWaysAvoided;

    /**
     * Default true: when navigation ends, the library is asked to continue in free drive.
     */
    private boolean continueFreeDriveAfterNavigationEnd = true;

    /**
     * Start and destination begin as null and calculateRoute passes them on as they are, so both
     * must be set before a route is requested.
     */
    private SKCoordinate startCoordinate;

    private SKCoordinate destinationCoordinate;

    public SKNavigationSettings.SKNavigationType getNavigationType() {
        return navigationType;
    }

    public void setNavigationType(SKNavigationSettings.SKNavigationType navigationType) {
        this.navigationType = navigationType;
    }

    public SKRouteSettings.SKRouteMode getRouteType() {
        return routeType;
    }

    public void setRouteType(SKRouteSettings.SKRouteMode routeType) {
        this.routeType = routeType;
    }

    public SKMaps.SKDistanceUnitType getDistanceUnitType() {
        return distanceUnitType;
    }

    public void setDistanceUnitType(SKMaps.SKDistanceUnitType distanceUnitType) {
        this.distanceUnitType = distanceUnitType;
    }

    public double getSpeedWarningThresholdInCity() {
        return speedWarningThresholdInCity;
    }

    public void setSpeedWarningThresholdInCity(double speedWarningThresholdInCity) {
        this.speedWarningThresholdInCity = speedWarningThresholdInCity;
    }

    public double getSpeedWarningThresholdOutsideCity() {
        return speedWarningThresholdOutsideCity;
    }

    public void setSpeedWarningThresholdOutsideCity(double speedWarningThresholdOutsideCity) {
        this.speedWarningThresholdOutsideCity = speedWarningThresholdOutsideCity;
    }

    public void setAutomaticDayNight(boolean automaticDayNight) {
        this.automaticDayNight = automaticDayNight;
    }

    public boolean isTollRoadsAvoided() {
        return tollRoadsAvoided;
    }

    public void setTollRoadsAvoided(boolean tollRoadsAvoided) {
        this.tollRoadsAvoided = tollRoadsAvoided;
    }

    public boolean isFerriesAvoided() {
        return ferriesAvoided;
    }

    public void setFerriesAvoided(boolean ferriesAvoided) {
        this.ferriesAvoided = ferriesAvoided;
    }

    public boolean isHighWaysAvoided() {
        return highWaysAvoided;
    }

    public void setHighWaysAvoided(boolean highWaysAvoided) {
        this.highWaysAvoided = highWaysAvoided;
    }

    public boolean isContinueFreeDriveAfterNavigationEnd() {
        return continueFreeDriveAfterNavigationEnd;
    }

    public void setContinueFreeDriveAfterNavigationEnd(boolean continueFreeDriveAfterNavigationEnd) {
        this.continueFreeDriveAfterNavigationEnd = continueFreeDriveAfterNavigationEnd;
    }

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
}
