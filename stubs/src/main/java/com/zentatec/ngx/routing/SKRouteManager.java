/*
 * calculateRoute checks the start before the destination, then gives each requested route a new id
 * and the same distance; zoomToRoute ignores its sizes, offsets and duration, and the cache only
 * records ids.
 */
package com.zentatec.ngx.routing;

import android.location.Location;

import com.zentatec.ngx.SKCoordinate;
import com.zentatec.ngx.SKMaps;
import com.zentatec.ngx.map.SKMapSurfaceView;
import com.zentatec.ngx.navigation.SKAdvisorSettings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.HashSet;

/**
 * Stand-in for the map library (renderer and routing engine, not served by any registry): route
 * calculation. Without map data each route asked for is the direct line from start to destination,
 * with its great-circle distance; results reach the listener before calculateRoute returns.
 */
public class SKRouteManager {

	private static SKRouteManager instance;

	private final Map<Integer, SKRouteInfo> routes = new HashMap<Integer, SKRouteInfo>();

	private final Set<Integer> cachedRouteIds = new HashSet<Integer>();

	private int nextRouteId = 1;

	private SKRouteListener routeListener;

	private SKRouteSettings routeSettings;

	private SKRouteInfo currentRoute;

	private SKAdvisorSettings advisorSettings;

	private SKMapSurfaceView mapView;

	public static synchronized SKRouteManager getInstance() {
		if (instance == null) {
			instance = new SKRouteManager();
		}
		return instance;
	}

	public void setRouteListener(SKRouteListener routeListener) {
		this.routeListener = routeListener;
	}

	/** The map view that zoomToRoute frames; each new map view registers itself. */
	public void setMapView(SKMapSurfaceView mapView) {
		this.mapView = mapView;
	}

	public void setAdvisorSettings(SKAdvisorSettings advisorSettings) {
		this.advisorSettings = advisorSettings;
	}

	public SKAdvisorSettings getAdvisorSettings() {
		return advisorSettings;
	}

	public void calculateRoute(SKRouteSettings settings) {
		routeSettings = settings;
		SKCoordinate start = settings.getStartCoordinate();
		SKCoordinate destination = settings.getDestinationCoordinate();
		if (start == null || destination == null) {
			routeListener.onRouteCalculationFailed(start == null ? SKRouteListener.SKRoutingErrorCode.INVALID_START
					: SKRouteListener.SKRoutingErrorCode.INVALID_DESTINATION);
			return;
		}
		float[] distance = new float[1];
		Location.distanceBetween(start.getLatitude(), start.getLongitude(), destination.getLatitude(),
				destination.getLongitude(), distance);
		for (int i = 0; i < settings.getNoOfRoutes(); i++) {
			SKRouteInfo route = new SKRouteInfo(nextRouteId++, start, destination, distance[0]);
			routes.put(route.getRouteID(), route);
			routeListener.onRouteCalculationCompleted(route);
		}
		routeListener.onAllRoutesCompleted();
	}

	public void setCurrentRouteByUniqueId(int routeId) {
		currentRoute = routes.get(routeId);
	}

	public SKRouteInfo getCurrentRoute() {
		return currentRoute;
	}

	public void zoomToRoute(float widthFactor, float heightFactor, int topOffset, int bottomOffset, int leftOffset,
			int rightOffset, int duration) {
		if (currentRoute != null && mapView != null) {
			mapView.frame(currentRoute.getStart(), currentRoute.getDestination());
		}
	}

	public List<SKRouteAdvice> getAdviceListForRouteByUniqueId(int routeId, SKMaps.SKDistanceUnitType unit) {
		SKRouteInfo route = routes.get(routeId);
		if (route == null) {
			return null;
		}
		boolean feet = unit == SKMaps.SKDistanceUnitType.DISTANCE_UNIT_MILES_FEET;
		boolean yards = unit == SKMaps.SKDistanceUnitType.DISTANCE_UNIT_MILES_YARDS;
		// A 1000 m route becomes round(1000 / 0.3048) = 3281 ft, or 1094 yd; any other unit stays
		// in metres.
		double metresPerUnit = feet ? 0.3048 : yards ? 0.9144 : 1;
		List<SKRouteAdvice> advices = new ArrayList<SKRouteAdvice>();
		advices.add(new SKRouteAdvice("Arrive at destination", Math.round(route.getDistance() / metresPerUnit),
				feet ? "ft" : yards ? "yd" : "m"));
		return advices;
	}

	public void clearCurrentRoute() {
		currentRoute = null;
	}

	public void saveRouteToCache(int routeId) {
		cachedRouteIds.add(routeId);
	}

	public void clearAllRoutesFromCache() {
		cachedRouteIds.clear();
	}
}
