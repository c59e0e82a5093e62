/*
 * Describes each supported city by code, local label, center coordinates, search radius, country
 * center coordinates, language and currency. The street search and geocode requests read these
 * public fields through LocationUtils.getCity.
 */
package com.valnonix.zentatec.search;

public enum ECity {
	BUCHAREST(0, "Bucure\u0219ti", 44.426771, 26.10254, 12052, 45.943208, 24.966759, "ro", "RON"),
	;
	
	public int    code;
	public String label;
	public double cityLat;
	public double cityLng;
	/**
	 * Radius in meters; FetchStreetsREST sends it, for example 12052, as the third part of the
	 * prox parameter after the center coordinates.
	 */
	public int cityRadius;
	public double countryLat;
	public double countryLng;
	public String lang;
	public String currency;

	private ECity(int code, String label, double cityLat, double cityLng, int cityRadius, double countryLat, double countryLng, String lang, String currency) {
		this.code = code;
		this.label = label;
		this.cityLat = cityLat;
		this.cityLng = cityLng;
		this.cityRadius = cityRadius;
		this.countryLat = countryLat;
		this.countryLng = countryLng;
		this.lang = lang;
		this.currency = currency;
	}
}
