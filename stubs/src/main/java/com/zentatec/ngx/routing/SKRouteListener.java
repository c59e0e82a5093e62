package com.zentatec.ngx.routing;

/** Stand-in for the map library (renderer and routing engine, not served by any registry): receives the results of route calculation. */
public interface SKRouteListener {

	enum SKRoutingErrorCode {
		INVALID_START, INVALID_DESTINATION
	}

	void onRouteCalculationCompleted(SKRouteInfo routeInfo);

	void onRouteCalculationFailed(SKRoutingErrorCode errorCode);

	void onAllRoutesCompleted();

	void onServerLikeRouteCalculationCompleted(SKRouteJsonAnswer jsonAnswer);

	void onOnlineRouteComputationHanging(int value);
}
