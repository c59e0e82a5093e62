package com.zentatec.ngx.positioner;

import com.zentatec.ngx.navigation.SKNavigationManager;

/** Stand-in for the map library (renderer and routing engine, not served by any registry): keeps the last reported position and hands each to navigation. */
public class SKPositionerManager {

	private static SKPositionerManager instance;

	private SKPosition currentPosition;

	public static synchronized SKPositionerManager getInstance() {
		if (instance == null) {
			instance = new SKPositionerManager();
		}
		return instance;
	}

	public void reportNewGPSPosition(SKPosition position) {
		currentPosition = position;
		SKNavigationManager.getInstance().onPositionReported(position);
	}

	public SKPosition getCurrentGPSPosition(boolean fromSensor) {
		return currentPosition;
	}
}
