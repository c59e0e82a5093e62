package com.valnonix.zentatec.search;

public class LocationUtils {
	public static final String GEOCODE_AUTHORITY   = "geocoder.cit.api.here.com";
	public static final String GEOCODE_PATH        = "/6.2/geocode.json";
	public static final String AUTOCOMPLETE_AUTHORITY   = "autocomplete.geocoder.cit.api.here.com"; 
	public static final String AUTOCOMPLETE_PATH = "/6.2/suggest.json"; 

	/**
	 * Always returns Bucharest. Every query and every city check in getDisplay uses this city.
	 */
	public static ECity getCity() {
		return ECity.BUCHAREST;
	}
}
