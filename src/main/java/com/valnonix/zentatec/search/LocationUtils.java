/*
 * Holds the geocoding endpoint settings and the current city. Scheme and hosts can be overridden
 * through system properties when the class loads, while the paths stay fixed.
 */
package com.valnonix.zentatec.search;

public class LocationUtils {
	/* settings (Java system properties) that point the app at another geocoding server */
	public static final String SCHEME = System.getProperty("geocoder.scheme", "https");
	public static final String GEOCODE_AUTHORITY   = System.getProperty("geocoder.authority", "geocoder.cit.api.here.com");
	public static final String GEOCODE_PATH        = "/6.2/geocode.json";
	public static final String AUTOCOMPLETE_AUTHORITY   = System.getProperty("autocomplete.authority", "autocomplete.geocoder.cit.api.here.com");
	public static final String AUTOCOMPLETE_PATH = "/6.2/suggest.json"; 

	public static ECity getCity() {
		// Always Bucharest. The search queries, the request language and Street.getDisplay all
		// take the city from here.
		return ECity.BUCHAREST;
	}
}
