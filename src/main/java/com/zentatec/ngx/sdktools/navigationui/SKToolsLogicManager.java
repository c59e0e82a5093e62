/*
 * Turns a SKToolsNavigationConfiguration into map-library calls: calculateRoute stores the
 * configuration, requests routes and shows the route screen, whose button later runs
 * startNavigation with that stored configuration. Canceling or stopping undoes the matching step
 * and notifies the listener. setActivity and setNavigationListener must be called first, since the
 * screens need the activity and every step calls the listener without a null check.
 */
package com.zentatec.ngx.sdktools.navigationui;

import android.app.Activity;
import android.view.View;

import com.zentatec.ngx.map.SKMapViewHolder;
import com.zentatec.ngx.navigation.SKNavigationManager;
import com.zentatec.ngx.navigation.SKNavigationSettings;
import com.zentatec.ngx.routing.SKRouteManager;
import com.zentatec.ngx.routing.SKRouteSettings;

/**
 * Runs route calculation and navigation through the map library and reports each step to the
 * navigation listener; its panels are shown by SKToolsNavigationUIManager.
 */
public class SKToolsLogicManager {

    /**
     * One route for each of the alternative route buttons.
     */
    private static final int NUMBER_OF_ROUTES = 3;

    private static SKToolsLogicManager instance;

    private SKToolsNavigationListener navigationListener;

    /**
     * Kept from calculateRoute because startNavigation runs later, from the route screen's button,
     * and reads its navigation values from here.
     */
    private SKToolsNavigationConfiguration configuration;

    public static synchronized SKToolsLogicManager getInstance() {
        if (instance == null) {
            instance = new SKToolsLogicManager();
        }
        return instance;
    }

    public void setActivity(Activity activity, int rootViewId) {
        SKToolsNavigationUIManager.getInstance().setActivity(activity, rootViewId);
    }

    public void setNavigationListener(SKToolsNavigationListener navigationListener) {
        this.navigationListener = navigationListener;
    }

    /**
     * Calculates the routes, which the map library reports before it returns, then shows the route
     * screen with its start-navigation button.
     */
    public void calculateRoute(SKToolsNavigationConfiguration configuration, SKMapViewHolder mapHolder) {
        this.configuration = configuration;
        // Started is reported before the request and completed only after the route screen is up,
        // so the listener sees both within this one call.
        navigationListener.onRouteCalculationStarted();

        SKRouteSettings route = new SKRouteSettings();
        route.setStartCoordinate(configuration.getStartCoordinate());
        route.setDestinationCoordinate(configuration.getDestinationCoordinate());
        route.setRouteMode(configuration.getRouteType());
        route.setTollRoadsAvoided(configuration.isTollRoadsAvoided());
        route.setAvoidFerries(configuration.isFerriesAvoided());
        route.setHighWaysAvoided(configuration.isHighWaysAvoided());
        route.setNoOfRoutes(NUMBER_OF_ROUTES);
        SKRouteManager.getInstance().calculateRoute(route);

        // Any route screen already shown is replaced, so calling calculateRoute again leaves a
        // single start button, wired to the newest configuration.
        SKToolsNavigationUIManager.getInstance().showRouteScreen(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startNavigation();
            }
        });
        navigationListener.onRouteCalculationCompleted();
    }

    private void startNavigation() {
        SKNavigationSettings navigation = new SKNavigationSettings();
        navigation.setNavigationType(configuration.getNavigationType());
        navigation.setDistanceUnit(configuration.getDistanceUnitType());
        navigation.setSpeedWarningThresholdInCity(configuration.getSpeedWarningThresholdInCity());
        navigation.setSpeedWarningThresholdOutsideCity(configuration.getSpeedWarningThresholdOutsideCity());
        navigation.setContinueFreeDriveAfterNavigationEnd(configuration.isContinueFreeDriveAfterNavigationEnd());
        SKNavigationManager.getInstance().startNavigation(navigation);

        // The route screen goes only after the library has started navigation, so
        // onNavigationStarted already sees it gone.
        SKToolsNavigationUIManager.getInstance().removeRouteScreen();
        navigationListener.onNavigationStarted();
    }

    public void removeRouteCalculationScreen() {
        SKToolsNavigationUIManager.getInstance().removeRouteScreen();
        // The current route is cleared along with the screen, so nothing is left to navigate on
        // when the listener hears of the cancel.
        SKRouteManager.getInstance().clearCurrentRoute();
        navigationListener.onRouteCalculationCanceled();
    }

    public void stopNavigation() {
        SKNavigationManager.getInstance().stopNavigation();
        // The GPS panel may have been shown during navigation; hiding it does nothing when it is
        // absent, since removal checks for null.
        SKToolsNavigationUIManager.getInstance().hideSearchingForGPSPanel();
        navigationListener.onNavigationEnded();
    }

    public void notifyOrientationChanged() {
        SKToolsNavigationUIManager.getInstance().notifyOrientationChanged();
    }
}
