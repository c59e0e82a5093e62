/*
 * Holds the map resources path that SplashActivity stores after the map library initializes, for
 * later reads through the getter.
 */
package com.valnonix.zentatec.application;

import android.app.Application;

public class DemoApplication extends Application{

	private String mapResourcesDirPath;
	
	@Override
	public void onCreate() {
		super.onCreate();
		
	}
	
	public void setMapResourcesDirPath(String mapResourcesDirPath) {
		this.mapResourcesDirPath = mapResourcesDirPath;
	}
	
	public String getMapResourcesDirPath() {
		return mapResourcesDirPath;
	}
	
}
