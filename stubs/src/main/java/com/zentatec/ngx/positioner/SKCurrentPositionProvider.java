package com.zentatec.ngx.positioner;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;

/** Stand-in for the map library (renderer and routing engine, not served by any registry): asks Android's LocationManager for updates from the
 * providers requested and hands each location to its listener. */
public class SKCurrentPositionProvider implements LocationListener {

	private final LocationManager locationManager;

	private SKCurrentPositionListener listener;

	public SKCurrentPositionProvider(Context context) {
		locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	public void setCurrentPositionListener(SKCurrentPositionListener listener) {
		this.listener = listener;
	}

	public void requestLocationUpdates(boolean useGps, boolean useNetwork, boolean usePassive) {
		if (useGps) {
			locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, this);
		}
		if (useNetwork) {
			locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, this);
		}
		if (usePassive) {
			locationManager.requestLocationUpdates(LocationManager.PASSIVE_PROVIDER, 0, 0, this);
		}
	}

	public void stopLocationUpdates() {
		locationManager.removeUpdates(this);
	}

	@Override
	public void onLocationChanged(Location location) {
		listener.onCurrentPositionUpdate(new SKPosition(location));
	}
}
