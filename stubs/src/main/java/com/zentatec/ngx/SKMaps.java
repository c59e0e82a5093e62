package com.zentatec.ngx;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import java.io.File;

/** Stand-in for the map library (renderer and routing engine, not served by any registry): initialization creates the map resources folder and reports the outcome on the main thread. */
public class SKMaps {

	public enum SKDistanceUnitType {
		DISTANCE_UNIT_KILOMETER_METERS, DISTANCE_UNIT_MILES_FEET, DISTANCE_UNIT_MILES_YARDS
	}

	private static SKMaps instance;

	private SKMapsInitSettings initSettings;

	private boolean initialized;

	public static synchronized SKMaps getInstance() {
		if (instance == null) {
			instance = new SKMaps();
		}
		return instance;
	}

	public void initializeSKMaps(Application application, final SKMapsInitializationListener listener, SKMapsInitSettings settings) {
		initSettings = settings;
		File resourcesDir = settings == null ? null : new File(settings.getMapResourcesPath());
		initialized = resourcesDir != null && (resourcesDir.isDirectory() || resourcesDir.mkdirs());
		final boolean successful = initialized;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onLibraryInitialized(successful);
			}
		});
	}

	public void initializeSKMaps(Application application, SKMapsInitializationListener listener) {
		initializeSKMaps(application, listener, initSettings);
	}

	public boolean isSKMapsInitialized() {
		return initialized;
	}

	public SKMapsInitSettings getMapInitSettings() {
		return initSettings;
	}

	public void destroySKMaps() {
		initialized = false;
	}
}
