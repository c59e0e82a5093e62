package com.zentatec.ngx.sdktools.navigationui;

/**
 * Receives feedback from route calculation and navigation started through SKToolsNavigationManager.
 */
public interface SKToolsNavigationListener {

    void onRouteCalculationStarted();

    void onRouteCalculationCompleted();

    void onRouteCalculationCanceled();

    void onNavigationStarted();

    void onNavigationEnded();
}
