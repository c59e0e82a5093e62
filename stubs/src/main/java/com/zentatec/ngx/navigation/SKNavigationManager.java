package com.zentatec.ngx.navigation;

import android.location.Location;

import com.zentatec.ngx.SKCoordinate;
import com.zentatec.ngx.positioner.SKPosition;
import com.zentatec.ngx.routing.SKRouteInfo;
import com.zentatec.ngx.routing.SKRouteManager;

/**
 * Stand-in for the map library (renderer and routing engine, not served by any registry):
 * navigation. It follows the current route with the positions reported to the positioner and,
 * within 20 m of the destination, signals the arrival advice and the arrival.
 */
public class SKNavigationManager {

	private static final float ARRIVAL_DISTANCE = 20;

	private static SKNavigationManager instance;

	private SKNavigationListener navigationListener;

	private SKNavigationSettings navigationSettings;

	private boolean navigating;

	public static synchronized SKNavigationManager getInstance() {
		if (instance == null) {
			instance = new SKNavigationManager();
		}
		return instance;
	}

	public void setNavigationListener(SKNavigationListener navigationListener) {
		this.navigationListener = navigationListener;
	}

	public void startNavigation(SKNavigationSettings settings) {
		navigationSettings = settings;
		navigating = true;
	}

	public void stopNavigation() {
		navigating = false;
	}

	/** Called by the positioner for each reported position. */
	public void onPositionReported(SKPosition position) {
		SKRouteInfo route = SKRouteManager.getInstance().getCurrentRoute();
		if (!navigating || route == null) {
			return;
		}
		SKCoordinate here = position.getCoordinate();
		float[] distance = new float[1];
		Location.distanceBetween(here.getLatitude(), here.getLongitude(), route.getDestination().getLatitude(),
				route.getDestination().getLongitude(), distance);
		if (distance[0] > ARRIVAL_DISTANCE) {
			return;
		}
		navigating = false;
		SKAdvisorSettings advisor = SKRouteManager.getInstance().getAdvisorSettings();
		if (advisor.getAdvisorType() == SKAdvisorSettings.SKAdvisorType.AUDIO_FILES) {
			navigationListener.onSignalNewAdviceWithAudioFiles(new String[] {
					advisor.getResourcePath() + "/" + advisor.getAdvisorVoice() + "/sound_files/destination_reached.mp3" }, false);
		} else {
			navigationListener.onSignalNewAdviceWithInstruction("You have reached your destination");
		}
		navigationListener.onDestinationReached();
	}
}
