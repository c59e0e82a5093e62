package com.zentatec.ngx;

/** Stand-in for the map library (renderer and routing engine, not served by any registry): paths handed to SKMaps at initialization. */
public class SKMapsInitSettings {

	private String mapResourcesPath;

	private String preinstalledMapsPath;

	public void setMapResourcesPath(String mapResourcesPath) {
		this.mapResourcesPath = mapResourcesPath;
	}

	public String getMapResourcesPath() {
		return mapResourcesPath;
	}

	public void setPreinstalledMapsPath(String preinstalledMapsPath) {
		this.preinstalledMapsPath = preinstalledMapsPath;
	}
}
