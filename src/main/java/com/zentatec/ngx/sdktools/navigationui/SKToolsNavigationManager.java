package com.zentatec.ngx.sdktools.navigationui;

import android.app.Activity;

import com.zentatec.ngx.map.SKMapViewHolder;

/**
 * Main class used for triggering actions related to route calculation and navigation
 * 
 */
public class SKToolsNavigationManager {

    /**
     * Every method delegates to process-wide singletons, so the activity and root view id set here
     * are shared by all instances of this class.
     */
    public SKToolsNavigationManager(Activity activity, int rootViewId) {
        SKToolsLogicManager.getInstance().setActivity(activity, rootViewId);
    }

    /**
     * Displays the route calculation screen
     * 
     * @param configuration
     *            Route calculation configuration object
     * @param mapHolder
     *            Map holder object which by reference the map view and actions will be performed
     */
    public void launchRouteCalculation(SKToolsNavigationConfiguration configuration, SKMapViewHolder mapHolder) {
        SKToolsLogicManager.getInstance().calculateRoute(configuration, mapHolder);
    }

    /**
     * Removes the route calculation screen
     */
    public void removeRouteCalculationScreen() {
        SKToolsLogicManager.getInstance().removeRouteCalculationScreen();
    }

    /**
     * Stops the ongoing navigation
     */
    public void stopNavigation() {
        SKToolsLogicManager.getInstance().stopNavigation();
    }

    /**
     * Notifies the navigation screens that the device orientation has changed
     */
    public void notifyOrientationChanged() {
        // Forwarded as is; the caller must invoke this after a rotation, since nothing here
        // detects it.
        SKToolsLogicManager.getInstance().notifyOrientationChanged();
    }

    /**
     * Assigns a navigation listener
     * 
     * @param navigationListener
     *            Listener which will receive callbacks in order to get feedback from the navigation process
     */
    public void setNavigationListener(SKToolsNavigationListener navigationListener) {
        SKToolsLogicManager.getInstance().setNavigationListener(navigationListener);
    }

    /**
     * Displays the panel notifying the user that the device is searching for the GPS location
     */
    public void showSearchingForGPSPanel() {
        // GPS panel calls go to the UI manager, not the logic manager.
        SKToolsNavigationUIManager.getInstance().showSearchingForGPSPanel();
    }

    /**
     * Hides the panel showing that the device is searching for the GPS location
     */
    public void hideSearchingForGPSPanel() {
        SKToolsNavigationUIManager.getInstance().hideSearchingForGPSPanel();
    }
}
