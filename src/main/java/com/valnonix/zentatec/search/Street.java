/*
 * One street search result: the name, the city, an optional house number and the location id used
 * later for the geocode lookup. It also holds display and navigation coordinates, which stay 0
 * until the geocode response fills them. Equality and hashing both use getDisplay, so two results
 * with the same visible text count as the same street even when their location ids differ.
 * FetchStreetsREST relies on this when it drops repeated suggestions.
 */
package com.valnonix.zentatec.search;

import android.text.TextUtils;

public class Street {

	private String street;
	private String houseNumber;
	private String locationId;
	private double displayLat;
	private double displayLng;
	private double navLat;
	private double navLng;
	private String postalCode;
	private String city;

	public Street(String street, String city, String locationId) {
		this.street = street;
		this.city = city;
		this.locationId = locationId;
	}
	
	public String getStreet() {
		return street;
	}
	
	public String getLocationId() {
		return this.locationId;
	}

	public double getDisplayLat() {
		return displayLat;
	}

	public void setDisplayLat(double displayLat) {
		this.displayLat = displayLat;
	}

	public double getDisplayLng() {
		return displayLng;
	}

	public void setDisplayLng(double displayLng) {
		this.displayLng = displayLng;
	}

	public double getNavLat() {
		return navLat;
	}

	public void setNavLat(double navLat) {
		this.navLat = navLat;
	}

	public double getNavLng() {
		return navLng;
	}

	public void setNavLng(double navLng) {
		this.navLng = navLng;
	}

	public String getHouseNumber() {
		return houseNumber;
	}

	public void setHouseNumber(String houseNumber) {
		this.houseNumber = houseNumber;
	}

	public String getPostalCode() {
		return postalCode;
	}

	public void setPostalCode(String postalCode) {
		this.postalCode = postalCode;
	}
	
	public String getCity() {
		return this.city;
	}
	
	public void setCity(String city) {
		this.city = city;
	}
	
	/**
	 * Example: street "Calea Victoriei", number "12" and the configured city label give "Calea
	 * Victoriei 12"; with city "Voluntari" the result is "Calea Victoriei 12, Voluntari".
	 */
	public String getDisplay() {
		StringBuffer sb = new StringBuffer(this.street);
		/* add the house number (it could be missing) */
		if (!TextUtils.isEmpty(this.houseNumber)) {
			sb.append(" " + this.houseNumber);
		}
		/* append the city name if it is not the configured city */
		if (!TextUtils.isEmpty(this.city) && !this.city.equals(LocationUtils.getCity().label)) {
			sb.append(", " + this.city);
		}

		return sb.toString();
	}

	/* true if positive navigation coordinates have been set */
	public boolean hasNavCoords() {
		// Both values must be strictly positive, so the default 0 counts as not set; negative
		// coordinates also count as not set.
		return (this.navLat > 0 && this.navLng >0);
	}

	@Override
	public String toString() {
		return getDisplay();
	}

	/* two streets are equal if they have the same display text */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		// The getClass check means an instance of a subclass never equals a plain Street.
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}
		return this.getDisplay().equals(((Street)obj).getDisplay());
	}

	@Override
	public int hashCode() {
		return this.getDisplay().hashCode();
	}
}
