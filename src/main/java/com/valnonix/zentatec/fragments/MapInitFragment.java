/*
 * Hosts an interactive map and hands route planning and turn-by-turn guidance to the SKTools
 * navigation manager. Start-up runs in order: onAttach keeps the activity, onCreateView starts
 * SKMaps if needed, location updates and voice advice, and onSurfaceCreated then centers the map.
 * A long press reverse-geocodes a destination marker, and tapping that marker builds a navigation
 * configuration from shared preferences and launches route calculation. The flags
 * skToolsRouteCalculated and skToolsNavigationInProgress track that run: they block new markers,
 * choose the back-button dialog and gate GPS-loss checks. Those checks combine poor-accuracy fixes
 * with a timer that re-posts itself every five seconds.
 */
package com.valnonix.zentatec.fragments;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.speech.tts.TextToSpeech;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.valnonix.zentatec.R;
import com.valnonix.zentatec.activity.MainActivity;
import com.valnonix.zentatec.application.DemoApplication;
import com.valnonix.zentatec.util.DemoUtils;
import com.valnonix.zentatec.util.Utils;
import com.zentatec.ngx.SKCoordinate;
import com.zentatec.ngx.SKMaps;
import com.zentatec.ngx.SKMapsInitializationListener;
import com.zentatec.ngx.map.SKAnimationSettings;
import com.zentatec.ngx.map.SKAnnotation;
import com.zentatec.ngx.map.SKAnnotationView;
import com.zentatec.ngx.map.SKBoundingBox;
import com.zentatec.ngx.map.SKCoordinateRegion;
import com.zentatec.ngx.map.SKMapCustomPOI;
import com.zentatec.ngx.map.SKMapPOI;
import com.zentatec.ngx.map.SKMapSettings;
import com.zentatec.ngx.map.SKMapSurfaceListener;
import com.zentatec.ngx.map.SKMapSurfaceView;
import com.zentatec.ngx.map.SKMapViewHolder;
import com.zentatec.ngx.map.SKPOICluster;
import com.zentatec.ngx.map.SKScreenPoint;
import com.zentatec.ngx.map.realreach.SKRealReachListener;
import com.zentatec.ngx.navigation.SKAdvisorSettings;
import com.zentatec.ngx.navigation.SKNavigationListener;
import com.zentatec.ngx.navigation.SKNavigationManager;
import com.zentatec.ngx.navigation.SKNavigationSettings;
import com.zentatec.ngx.navigation.SKNavigationState;
import com.zentatec.ngx.positioner.SKCurrentPositionListener;
import com.zentatec.ngx.positioner.SKCurrentPositionProvider;
import com.zentatec.ngx.positioner.SKPosition;
import com.zentatec.ngx.positioner.SKPositionerManager;
import com.zentatec.ngx.reversegeocode.SKReverseGeocoderManager;
import com.zentatec.ngx.routing.SKRouteAdvice;
import com.zentatec.ngx.routing.SKRouteInfo;
import com.zentatec.ngx.routing.SKRouteJsonAnswer;
import com.zentatec.ngx.routing.SKRouteListener;
import com.zentatec.ngx.routing.SKRouteManager;
import com.zentatec.ngx.routing.SKRouteSettings;
import com.zentatec.ngx.sdktools.navigationui.SKToolsAdvicePlayer;
import com.zentatec.ngx.sdktools.navigationui.SKToolsNavigationConfiguration;
import com.zentatec.ngx.sdktools.navigationui.SKToolsNavigationListener;
import com.zentatec.ngx.sdktools.navigationui.SKToolsNavigationManager;
import com.zentatec.ngx.sdktools.util.Log;
import com.zentatec.ngx.sdktools.util.UiUtils;
import com.zentatec.ngx.search.SKSearchResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Serves as the listener for every source it uses: the map holder (set in init), SKMaps start-up,
 * GPS updates (onCreateView), routing and navigation (onSurfaceCreated), the orientation sensor
 * (startOrientationSensor) and the SKTools navigation manager (calculateRouteFromSKTools).
 */
public class MapInitFragment extends Fragment implements SKMapSurfaceListener,
		SKRouteListener, SKNavigationListener, SKRealReachListener,
		SKCurrentPositionListener, SensorEventListener,
		SKToolsNavigationListener, SKMapsInitializationListener {

	/**
	 * Chooses the advisor type in setAdvices; onCreateView always passes AUDIO_FILES.
	 */
	private enum MapAdvices {
		TEXT_TO_SPEECH, AUDIO_FILES;
	}

	/**
	 * Each accepted compass reading moves the smoothed heading by this fraction of the remaining
	 * gap, so 0.1 closes 10% of it.
	 */
	private static final float SMOOTH_FACTOR_COMPASS = 0.1f;
	
	/**
	 * Smallest gap in milliseconds between two heading reports to the map, measured with
	 * System.currentTimeMillis.
	 */
	private static final int MINIMUM_TIME_UNTILL_MAP_CAN_BE_UPDATED = 30;

	/**
	 * The one annotation ID used by addDestMarker, removeDestMarker, resetMapView and
	 * onAnnotationSelected, so the destination marker can be added, removed and recognized when
	 * tapped.
	 */
	private static final byte DEST_POINT_ID = 1;

	/**
	 * Together with DEFAULT_LOCATION_LNG, forms defaultPoint, where resetMapView centers the map
	 * when no start point is known.
	 */
	private static final double DEFAULT_LOCATION_LAT = 44.426765;

	private static final double DEFAULT_LOCATION_LNG = 26.102520;

	private SKToolsNavigationManager navManager;

	private boolean navigationInProgress;

	private TextToSpeech textToSpeechEngine;

	private Integer cachedRouteId;

	/**
	 * Read once by onAllRoutesCompleted, which saves cachedRouteId and resets this flag;
	 * onRouteCalculationFailed and clearMap also reset it.
	 */
	private boolean shouldCacheTheNextRoute;

	/**
	 * Latest fix from the position provider; it stays null until the first update, and while null
	 * the route launch shows a dialog and the my-location button shows a toast.
	 */
	private SKPosition currentPos;

	private MainActivity act;

	private SKMapViewHolder mapViewHolder;

	private SKCurrentPositionProvider currentPosProvider;

	private RelativeLayout navUI;

	private DemoApplication app;

	/**
	 * Smoothed azimuth in degrees, updated by applySmoothAlgorithm and reported to the map as the
	 * heading.
	 */
	private float currentCompassValue;

	private boolean headingOn;

	private SKMapSurfaceView mapView;

	/**
	 * Non-null only between startOrientationSensor and stopOrientationSensor; onSensorChanged
	 * ignores readings while it is null.
	 */
	private float[] orientationValues;

	private Button[] altRoutesButtons;

	/**
	 * Starts at -1, so the first reading whose screen orientation differs from it reports an
	 * orientation to the map.
	 */
	private int lastExactScreenOrientation = -1;

	private View chessboardRl;

	private ImageButton settingsIb;

	private SKCoordinate startPoint;

	private SKCoordinate destPoint;

	private SKCoordinate defaultPoint;

	/**
	 * True from onNavigationStarted until navigation ends, is cancelled or is left through the
	 * back dialog; it keeps the GPS delay checker looping.
	 */
	private boolean skToolsNavigationInProgress;

	/**
	 * True from onRouteCalculationStarted; together with the navigation flag it blocks long-press
	 * markers and selects the exit-navigation dialog.
	 */
	private boolean skToolsRouteCalculated;

	/**
	 * Counts fixes in a row with accuracy of 150 or more during navigation; it resets when it
	 * reaches three or when a good fix arrives.
	 */
	private byte numberOfConsecutiveBadPositionReceivedDuringNavi;

	private Handler gpsPositionsDelayChecker;

	/**
	 * Time of the last position update, which the delay checker compares against its 5000 ms
	 * limit.
	 */
	private long currentPositionTime;

	/**
	 * IDs of the routes calculated in the current run, in arrival order; the alternative-route
	 * buttons pick from it by index.
	 */
	private List<Integer> routeIds = new ArrayList<Integer>();
	
	private long lastTimeWhenHeadingWasReported;

	/**
	 * Static and set on every resetMapView; onPause reads it to stop the sensor that resetMapView
	 * started.
	 */
	public static boolean compassAvailable;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Later code uses act as a MainActivity and as the context for dialogs, sensors and
		// preferences, so the host must be a MainActivity.
		act = (MainActivity) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// app must be set here, before setAdvices reads the map resources path from it.
		app = (DemoApplication) act.getApplication();

		// if SKMaps was not initialized yet, initialize it and
		// register this fragment as listener for the initialization callback
		if (!SKMaps.getInstance().isSKMapsInitialized()) { 
			// Passes this fragment as the start-up listener, but its onLibraryInitialized callback
			// does nothing.
			SKMaps.getInstance().initializeSKMaps(app,this);
		}
		
		Log.d("[onCreate] SKMaps init status : "
				+ SKMaps.getInstance().isSKMapsInitialized());

		View v = inflater.inflate(R.layout.skb_map_fragm, null);

		defaultPoint = new SKCoordinate(DEFAULT_LOCATION_LAT,
				DEFAULT_LOCATION_LNG);

		// get current position using GPS and network modules
		currentPosProvider = new SKCurrentPositionProvider(act);
		// The listener is set before updates are requested, so no early fix is missed. Each
		// enabled source is chosen by whether the device has a GPS or network module.
		currentPosProvider.setCurrentPositionListener(this);
		try {
			currentPosProvider.requestLocationUpdates(
					DemoUtils.hasGpsModule(act),
					DemoUtils.hasNetworkModule(act), false);
		} catch (SecurityException e) {
			// If location permission is missing, the error is only logged and currentPos stays
			// null.
			Log.e("SecurityException", e);
		}

		// set preference for advices type
		setAdvices(MapAdvices.AUDIO_FILES);

		// init must run before onResume, which calls mapViewHolder.onResume.
		init(v);

		return v;
	}
	
	@Override
	public void onLibraryInitialized(boolean isSuccessful) {
	}

	/**
	 * Finds the views this class keeps and attaches the shared onClickListener to the three
	 * alternative-route buttons and the my-location button.
	 */
	public void init(View v) {
		mapViewHolder = v.findViewById(R.id.mapViewHolder);
		mapViewHolder.setMapSurfaceListener(this);

		chessboardRl = v.findViewById(R.id.chessboardRl);
		settingsIb = v.findViewById(R.id.settingsIb);

		// alternative routes buttons
		v.findViewById(R.id.altRoute1).setOnClickListener(onClickListener);
		v.findViewById(R.id.altRoute2).setOnClickListener(onClickListener);
		v.findViewById(R.id.altRoute3).setOnClickListener(onClickListener);

		v.findViewById(R.id.myLocationIb).setOnClickListener(onClickListener);

		// The array order matches the indexes 0, 1 and 2 that onClickListener passes to
		// selectAlternativeRoute.
		altRoutesButtons = new Button[] {
				v.findViewById(R.id.altRoute1),
				v.findViewById(R.id.altRoute2),
				v.findViewById(R.id.altRoute3) };

		navUI = v.findViewById(R.id.ui_controls_layout);
	}

	@Override
	public void onResume() {
		super.onResume();

		// Forwards the lifecycle to the map holder; the orientation sensor is restarted here only
		// if heading mode was on.
		mapViewHolder.onResume();

		if (headingOn) {
			startOrientationSensor();
		}

		Log.d("[onResume] SKMaps init status : "
				+ SKMaps.getInstance().isSKMapsInitialized());
	}

	@Override
	public void onPause() {
		super.onPause();

		mapViewHolder.onPause();

		// headingOn is not changed here, so onResume can restart the sensor after a pause.
		if (headingOn) {
			stopOrientationSensor();
		}
		// Also stops the sensor started by resetMapView, which runs whenever a compass is present
		// even with heading mode off.
		if (compassAvailable) {
			stopOrientationSensor();
		}

		Log.d("[onPause] SKMaps init status : "
				+ SKMaps.getInstance().isSKMapsInitialized());
	}

	@SuppressWarnings("deprecation")
	@TargetApi(17)
	@Override
	public void onDestroy() {
		super.onDestroy();

		// Location updates end first, so no position callback reaches a destroyed fragment.
		currentPosProvider.stopLocationUpdates();
		// the GPS delay checker re-posts itself while navigation runs
		if (gpsPositionsDelayChecker != null) {
			gpsPositionsDelayChecker.removeCallbacks(gpsPositionDelayCheckerRunnable);
		}

		// Reads the system ALWAYS_FINISH_ACTIVITIES setting, with 0 as the default when it is
		// missing.
		int alwaysFinishActivitiesInt = Settings.System.getInt(act
				.getApplicationContext().getContentResolver(),
				Settings.System.ALWAYS_FINISH_ACTIVITIES, 0);
		boolean alwaysFinishActivities = false;
		if (alwaysFinishActivitiesInt == 1) {
			alwaysFinishActivities = true;
		}

		// SKMaps is destroyed only when the setting is not 1; with 1 it stays initialized across
		// the fragment's destruction.
		if (!alwaysFinishActivities) {
			// destroy SKMaps
			SKMaps.getInstance().destroySKMaps();
		}

		// stop and shutdown TTS engine
		if (textToSpeechEngine != null) {
			textToSpeechEngine.stop();
			textToSpeechEngine.shutdown();
		}

		Log.d("[onDestroy] SKMaps init status : "
				+ SKMaps.getInstance().isSKMapsInitialized());
	}

	@Override
	public void onSurfaceCreated(SKMapViewHolder mapHolder) {
		// The placeholder stays visible until the map surface exists.
		chessboardRl.setVisibility(View.GONE);

		mapView = mapViewHolder.getMapSurfaceView();
		// Routing and navigation listeners are registered only now, because callbacks from them
		// touch mapView.
		SKRouteManager.getInstance().setRouteListener(this);
		SKNavigationManager.getInstance().setNavigationListener(this);

		applySettingsOnMapView();

		// Outside navigation the map starts with no heading rotation.
		if (!navigationInProgress) {
			// sets map location mode with no heading
			mapView.getMapSettings().setHeadingMode(
					SKMapSettings.SKHeadingMode.NONE);
		}

		// set new device position in SDK (otherwise map position is wrong if
		// the loading takes too many time)
		if (currentPos != null) {
			// A fix that arrived before the surface existed is sent to the SDK so the map shows
			// the right position.
			SKPositionerManager.getInstance().reportNewGPSPosition(currentPos);
		}

		Log.d("[onSurfaceCreated] SKMaps init status : "
				+ SKMaps.getInstance().isSKMapsInitialized());

		// Must come after mapView is assigned, because resetMapView works through it.
		onMapInitCompleted();
	}

	/**
	 * Turns on user rotation, zoom, panning, anchored zoom and inertia for all three gestures.
	 */
	private void applySettingsOnMapView() {
		mapView.getMapSettings().setMapRotationEnabled(true);
		mapView.getMapSettings().setMapZoomingEnabled(true);
		mapView.getMapSettings().setMapPanningEnabled(true);
		mapView.getMapSettings().setZoomWithAnchorEnabled(true);
		mapView.getMapSettings().setInertiaRotatingEnabled(true);
		mapView.getMapSettings().setInertiaZoomingEnabled(true);
		mapView.getMapSettings().setInertiaPanningEnabled(true);
	}

	private void onMapInitCompleted() {
		resetMapView();
		settingsIb.setVisibility(View.VISIBLE);
	}

	private void resetMapView() {
		// Returns the map to its idle state: removes the destination marker, starts or stops the
		// compass, sets zoom 15, centers the map and shows the controls. It runs on surface
		// creation, when navigation ends or is cancelled, and after the exit-navigation dialog.
		mapView.deleteAnnotation(DEST_POINT_ID);

		compassAvailable = Utils.isCompassAvailable(act);
		if (compassAvailable) {
			startOrientationSensor();
		} else {
			stopOrientationSensor();
		}

		if (currentPos != null) {
			// startPoint changes only when a fix exists; otherwise it keeps its earlier value, and
			// stays null if there never was one.
			startPoint = currentPos.getCoordinate();
		}

		mapView.setZoom(15);

		Log.d("[resetMapView] startPoint : " + startPoint);

		// centers map on current position (if available)
		// or the default position
		if (startPoint != null) {
			mapView.animateToLocation(startPoint, 0);
		} else {
			mapView.animateToLocation(defaultPoint, 0);
		}

		navUI.setVisibility(View.VISIBLE);

		((MapFragment) this).showSearchBar();
	}

	@Override
	public void onActionPan() {
		if (headingOn) {
			setHeading(false);
		}
	}

	@Override
	public void onActionZoom() {
	}

	@Override
	public void onAllRoutesCompleted() {
		// Caches at most once per request, because the flag is reset before the save.
		if (shouldCacheTheNextRoute) {
			shouldCacheTheNextRoute = false;
			SKRouteManager.getInstance().saveRouteToCache(cachedRouteId);
		}
	}

	/**
	 * Moves the heading part of the way toward the new reading, taking the shorter way around 360.
	 * Example: current 10, new 30 gives 10 + 0.1 × 20 = 12. When the gap is 180 or more, the
	 * wrapped branches apply.
	 */
	private void applySmoothAlgorithm(float newCompassValue) {
		if (Math.abs(newCompassValue - currentCompassValue) < 180) {

			currentCompassValue += SMOOTH_FACTOR_COMPASS
					* (newCompassValue - currentCompassValue);

		} else {

			// Example: current 350, new 10 gives (350 + 0.1 × ((360 + 10 − 350) % 360) + 360) %
			// 360 = 352, so the heading moves forward across north.
			if (currentCompassValue > newCompassValue) {
				currentCompassValue = (currentCompassValue + SMOOTH_FACTOR_COMPASS
						* ((360 + newCompassValue - currentCompassValue) % 360) + 360) % 360;
			} else {
				// Example: current 10, new 350 gives (10 − 0.1 × ((360 − 350 + 10) % 360) + 360) %
				// 360 = 8, so the heading moves backward across north.
				currentCompassValue = (currentCompassValue - SMOOTH_FACTOR_COMPASS
						* ((360 - newCompassValue + currentCompassValue) % 360) + 360) % 360;
			}
		}
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		// in case a mock provider is set, current compass value will be set to
		// 0 => we don't want that

			switch (event.sensor.getType()) {
			case Sensor.TYPE_ORIENTATION:
				// Copies all three orientation values; only index 0, the azimuth, is used below.
				if (orientationValues != null) {
					for (int j = 0; j < orientationValues.length; ++j) {
						orientationValues[j] = event.values[j];
					}

					// Readings with an azimuth of exactly zero are dropped.
					if (orientationValues[0] != 0.0) {
						
						//here we limit the frequency of the update of the map
						//the actual frequency is MINIMUM_TIME_UNTILL_MAP_CAN_BE_UPDATED + device_sensor_frequency
						long currentTime = System.currentTimeMillis();
						// Readings that arrive within 30 ms of the last report are discarded
						// entirely, so smoothing also runs only at this rate.
						if(currentTime - lastTimeWhenHeadingWasReported > MINIMUM_TIME_UNTILL_MAP_CAN_BE_UPDATED){
							
							applySmoothAlgorithm(orientationValues[0]);
	
							int currentExactScreenOrientation = DemoUtils
									.getExactScreenOrientation(act);
	
							// The map is told about the device orientation only when the screen
							// orientation changes; values outside the four mapped cases send
							// nothing.
							if (lastExactScreenOrientation != currentExactScreenOrientation) {
								lastExactScreenOrientation = currentExactScreenOrientation;
	
								switch (lastExactScreenOrientation) {
								case ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE:
									mapView.reportNewDeviceOrientation(SKMapSurfaceView.SKOrientationType.LANDSCAPE_RIGHT);
									break;
								case ActivityInfo.SCREEN_ORIENTATION_PORTRAIT:
									mapView.reportNewDeviceOrientation(SKMapSurfaceView.SKOrientationType.PORTRAIT);
									break;
								case ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE:
									mapView.reportNewDeviceOrientation(SKMapSurfaceView.SKOrientationType.LANDSCAPE_LEFT);
									break;
								case ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT:
									mapView.reportNewDeviceOrientation(SKMapSurfaceView.SKOrientationType.PORTRAIT_UPSIDEDOWN);
									break;
								default:
									break;
								}
							}
	
							// The map is given the absolute value of the smoothed azimuth, so a
							// negative value is mirrored to positive.
							if (currentCompassValue < 0) {
								mapView.reportNewHeading(-currentCompassValue);
							} else {
								mapView.reportNewHeading(currentCompassValue);
							}
							
							//update the timer
							lastTimeWhenHeadingWasReported = System.currentTimeMillis();
						}
					}
				}
				break;
			}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		// Orientation changes reach the SKTools screens only while its navigation runs.
		if (navManager != null && skToolsNavigationInProgress) {
			// notify SKToolsNavigationManager that the orientation of the
			// device
			// has changed
			navManager.notifyOrientationChanged();
		}
	}

	@Override
	public void onAnnotationSelected(SKAnnotation annotation) {
		switch (annotation.getUniqueID()) {
		// Tapping the destination marker is what starts route calculation.
		case DEST_POINT_ID:
			calculateRouteFromSKTools();
			break;

		default:
			break;
		}
	}

	@Override
	public void onCompassSelected() {
	}

	@Override
	public void onInternationalisationCalled(int result) {
	}

	@Override
	public void onCustomPOISelected(SKMapCustomPOI customPoi) {
	}

	@Override
	public void onDoubleTap(SKScreenPoint point) {
	}

	@Override
	public void onLongPress(SKScreenPoint point) {
		// While a route is calculated or navigation runs, long presses cannot place a new
		// destination.
		if (skToolsNavigationInProgress || skToolsRouteCalculated) {
			Log.d("[onLongPress] return");
			return;
		}

		SKCoordinate poiCoordinates = mapView.pointToCoordinate(point);
		addDestMarker(poiCoordinates);
	}

	public void addDestMarker(SKCoordinate coord) {
		// get reverse geocode info about the location and add it as an annotation
		SKSearchResult place = SKReverseGeocoderManager.getInstance()
				.reverseGeocodePosition(coord);
		// The reverse geocode runs before the null check on coord. If either is null, no marker is
		// added and destPoint keeps its old value.
		if (coord == null || place == null) {
			return;
		}

		SKAnnotation annotation = new SKAnnotation(DEST_POINT_ID);
		annotation.setAnnotationType(39);

		// set a custom view
		SKAnnotationView destPointAnnotationView = new SKAnnotationView();
		View destPointView = ((LayoutInflater) act
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.skb_dest_point, null, false);
		destPointAnnotationView.setView(destPointView);
		annotation.setAnnotationView(destPointAnnotationView);
		Log.d("[addDestMarker] w : " + destPointView.getWidth());
		// set annotation offset
		annotation
				.setOffset(new SKScreenPoint(Utils.pxToDp(act, 30), Utils.pxToDp(act, 30)));

		// The destination is the geocoded place's location, not the exact point pressed.
		destPoint = place.getLocation();
		annotation.setLocation(place.getLocation());
		// The marker is shown only from zoom level 5 upward.
		annotation.setMininumZoomLevel(5);

		mapView.addAnnotation(annotation, SKAnimationSettings.ANIMATION_NONE);
	}

	public void removeDestMarker() {
		mapView.deleteAnnotation(DEST_POINT_ID);
	}

	public void animateMap(SKCoordinate coord) {
		mapView.animateToLocation(coord, 500);
	}

	@Override
	public void onMapActionDown(SKScreenPoint point) {
	}

	@Override
	public void onMapActionUp(SKScreenPoint point) {
	}

	@Override
	public void onMapPOISelected(SKMapPOI mapPOI) {
	}

	@Override
	public void onMapRegionChanged(SKCoordinateRegion mapRegion) {
	}

	@Override
	public void onRotateMap() {
	}

	@Override
	public void onSingleTap(SKScreenPoint point) {
	}

	/**
	 * launches the route calculation from the current position to the
	 * destination point using SKTools, configured from the preferences
	 */
	private void calculateRouteFromSKTools() {
		((MapFragment) this).showDestinationBar(false);

		// calculate route
		SKToolsNavigationConfiguration cfg = new SKToolsNavigationConfiguration();
		cfg.setNavigationType(SKNavigationSettings.SKNavigationType.REAL);

		// Without a fix no route is launched; the user only sees the no-position dialog.
		if (currentPos == null) {
			showNoCurrentPosDialog();
		} else {
			// starting point the current location
			startPoint = currentPos.getCoordinate();

			SharedPreferences pref = PreferenceManager
					.getDefaultSharedPreferences(act);

			// Missing preference falls back to "2", so EFFICIENT; a stored value other than 0, 1
			// or 2 leaves the configuration's own route mode.
			String prefRouteType = pref.getString("pref_route_type", "2");
			if (prefRouteType.equals("0")) {
				cfg.setRouteType(SKRouteSettings.SKRouteMode.CAR_SHORTEST);
			} else if (prefRouteType.equals("1")) {
				cfg.setRouteType(SKRouteSettings.SKRouteMode.CAR_FASTEST);
			} else if (prefRouteType.equals("2")) {
				cfg.setRouteType(SKRouteSettings.SKRouteMode.EFFICIENT);
			}

			String prefDistanceFormat = pref.getString(
					"pref_distance_format", "0");
			// "0" selects kilometers, "1" miles and feet, and any other value miles and yards.
			if (prefDistanceFormat.equals("0")) {
				cfg.setDistanceUnitType(SKMaps.SKDistanceUnitType.DISTANCE_UNIT_KILOMETER_METERS);
			} else if (prefDistanceFormat.equals("1")) {
				cfg.setDistanceUnitType(SKMaps.SKDistanceUnitType.DISTANCE_UNIT_MILES_FEET);
			} else {
				cfg.setDistanceUnitType(SKMaps.SKDistanceUnitType.DISTANCE_UNIT_MILES_YARDS);
			}

			String prefSpeedInTown = pref.getString(
					"pref_speed_warnings_in_town", "0");
			// Values "0" to "3" map to 5, 10, 15 and 20; any other value leaves the
			// configuration's own threshold. The outside-city setting below follows the same
			// table.
			if (prefSpeedInTown.equals("0")) {
				cfg.setSpeedWarningThresholdInCity(5);
			} else if (prefSpeedInTown.equals("1")) {
				cfg.setSpeedWarningThresholdInCity(10);
			} else if (prefSpeedInTown.equals("2")) {
				cfg.setSpeedWarningThresholdInCity(15);
			} else if (prefSpeedInTown.equals("3")) {
				cfg.setSpeedWarningThresholdInCity(20);
			}

			String prefSpeedOutTown = pref.getString(
					"pref_speed_warnings_out_town", "0");
			if (prefSpeedOutTown.equals("0")) {
				cfg.setSpeedWarningThresholdOutsideCity(5);
			} else if (prefSpeedOutTown.equals("1")) {
				cfg.setSpeedWarningThresholdOutsideCity(10);
			} else if (prefSpeedOutTown.equals("2")) {
				cfg.setSpeedWarningThresholdOutsideCity(15);
			} else if (prefSpeedOutTown.equals("3")) {
				cfg.setSpeedWarningThresholdOutsideCity(20);
			}

			// Each boolean preference is copied only when it differs from its default here, so
			// defaults are left to the configuration object.
			boolean dayNight = pref.getBoolean(
					"check_pref_automatic_day_night", true);
			if (!dayNight) {
				cfg.setAutomaticDayNight(false);
			}

			boolean tollRoads = pref.getBoolean(
					"check_pref_avoid_toll_roads", false);
			if (tollRoads) {
				cfg.setTollRoadsAvoided(true);
			}

			boolean avoidFerries = pref.getBoolean(
					"check_pref_avoid_ferries", false);
			if (avoidFerries) {
				cfg.setFerriesAvoided(true);
			}

			boolean highWays = pref.getBoolean(
					"check_pref_avoid_highways", false);
			if (highWays) {
				cfg.setHighWaysAvoided(true);
			}

			boolean freeDrive = pref.getBoolean(
					"check_pref_free_drive", true);
			if (!freeDrive) {
				cfg.setContinueFreeDriveAfterNavigationEnd(false);
			}

			// hide search and destination bars
			navUI.setVisibility(View.GONE);

			// set the starting point
			cfg.setStartCoordinate(startPoint);
			// set the destination point
			cfg.setDestinationCoordinate(destPoint);

			// A new manager is created for each launch, bound to the map_layout_root container,
			// and this fragment becomes its listener.
			navManager = new SKToolsNavigationManager(act, R.id.map_layout_root);
			navManager.setNavigationListener(this);

			// launch route calculation between start point and destination
			if (cfg.getStartCoordinate() != null
					&& cfg.getDestinationCoordinate() != null) {
				// No calculation runs while destPoint is null, although the controls above have
				// already been hidden.
				navManager.launchRouteCalculation(cfg, mapViewHolder);
			}
		}
	}

	private void showNoCurrentPosDialog() {
		AlertDialog.Builder alert = new AlertDialog.Builder(act);

		alert.setMessage(R.string.no_current_pos);

		alert.setNegativeButton(R.string.ok_label,
				new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int id) {
					}
				});

		alert.show();
	}

	/**
	 * Turns off heading, removes every annotation and custom POI, clears the current route,
	 * empties the route cache and cancels any pending caching.
	 */
	private void clearMap() {
		setHeading(false);

		// remove all circles, annotations and custom POIs
		mapView.deleteAllAnnotationsAndCustomPOIs();
		SKRouteManager.getInstance().clearCurrentRoute();
		clearRouteFromCache();
		shouldCacheTheNextRoute = false;
	}

	private void deselectAlternativeRoutesButtons() {
		for (Button b : altRoutesButtons) {
			b.setSelected(false);
		}
	}

	/**
	 * Method called when an alternative route button is pressed
	 * 
	 * @param routeIndex
	 *            - index of the route to be selected
	 */
	private void selectAlternativeRoute(int routeIndex) {
		// Guards against buttons with no route behind them: with two routes in routeIds, pressing
		// the third button (index 2) does nothing.
		if (routeIds.size() > routeIndex) {
			deselectAlternativeRoutesButtons();
			altRoutesButtons[routeIndex].setSelected(true);
			SKRouteManager.getInstance().zoomToRoute(1.0f, 1.0f, 110, 8, 8, 8,
					0);
			SKRouteManager.getInstance().setCurrentRouteByUniqueId(
					routeIds.get(routeIndex));
		}
	}

	/**
	 * set the type of advices to be used (audio files or TTS)
	 * 
	 * @param currentMapAdvices
	 *            - MapAdvices.TEXT_TO_SPEECH or MapAdvices.AUDIO_FILES
	 */
	private void setAdvices(MapAdvices currentMapAdvices) {
		// Advice is configured for English, with the config and language resources read from
		// subfolders of the app's map resources directory.
		SKAdvisorSettings advisorSettings = new SKAdvisorSettings();
		advisorSettings.setLanguage(SKAdvisorSettings.SKAdvisorLanguage.LANGUAGE_EN);
		advisorSettings
				.setAdvisorConfigPath(app.getMapResourcesDirPath() + "/Advisor");
		advisorSettings.setResourcePath(app.getMapResourcesDirPath()
				+ "/Advisor/Languages");
		advisorSettings.setAdvisorVoice("en");

		switch (currentMapAdvices) {
		case AUDIO_FILES:
			advisorSettings.setAdvisorType(SKAdvisorSettings.SKAdvisorType.AUDIO_FILES);
			break;
		case TEXT_TO_SPEECH:
			advisorSettings.setAdvisorType(SKAdvisorSettings.SKAdvisorType.TEXT_TO_SPEECH);
			break;
		}

		SKRouteManager.getInstance().setAdvisorSettings(advisorSettings);
	}
	
	/**
	 * Clears routeIds so old indexes cannot select routes from an earlier run.
	 */
	private void stopNavigation() {
		navigationInProgress = false;
		routeIds.clear();

		if (textToSpeechEngine != null && !textToSpeechEngine.isSpeaking()) {
			textToSpeechEngine.stop();
		}

		SKNavigationManager.getInstance().stopNavigation();
	}

	@Override
	public void onReRoutingStarted() {
		Log.d("Rerouting started");
	}

	@Override
	public void onDestinationReached() {
		UiUtils.showToast(act, R.string.dest_reached);
		Log.d("onDestinationReached");
		// Arriving clears the map, the current route and the route cache.
		clearMap();
	}

	@Override
	public void onFreeDriveUpdated(String countryCode, String streetName,
			String referenceName, SKNavigationState.SKStreetType streetType,
			double currentSpeed, double speedLimit) {
	}

	@Override
	public void onSpeedExceededWithAudioFiles(String[] adviceList,
			boolean speedExceeded) {
	}

	@Override
	public void onUpdateNavigationState(SKNavigationState navigationState) {
	}

	@Override
	public void onVisualAdviceChanged(boolean firstVisualAdviceChanged,
			boolean secondVisualAdviceChanged,
			SKNavigationState navigationState) {
	}

	@Override
	public void onRealReachCalculationCompleted(SKBoundingBox bbox) {
	}

	@Override
	public void onInternetConnectionNeeded() {
	}

	@Override
	public void onPOIClusterSelected(SKPOICluster poiCluster) {
	}

	@Override
	public void onRouteCalculationCompleted(SKRouteInfo routeInfo) {
		// Each completed route is appended and made current, so with several routes the last one
		// to complete ends up current.
		routeIds.add(routeInfo.getRouteID());
		SKRouteManager.getInstance().setCurrentRouteByUniqueId(
				routeInfo.getRouteID());
		SKRouteManager.getInstance().zoomToRoute(1.0f, 1.0f, 8, 8, 8, 8, 0);

		List<SKRouteAdvice> advices = SKRouteManager.getInstance()
				.getAdviceListForRouteByUniqueId(routeInfo.getRouteID(),
						SKMaps.SKDistanceUnitType.DISTANCE_UNIT_KILOMETER_METERS);
		if (advices != null) {
			for (SKRouteAdvice advice : advices) {
				Log.d("Route advice is " + advice.toString());
			}
		}

		String[] routeSummary = routeInfo.getRouteSummary();
		if (routeSummary != null) {
			for (String street : routeSummary) {
				Log.d("Route Summary street = " + street);
			}
		} else {
			Log.d("Route summary is null");
		}

	}

	@Override
	public void onRouteCalculationFailed(SKRoutingErrorCode errorCode) {
		// A failed calculation also cancels any pending cache save.
		shouldCacheTheNextRoute = false;
		UiUtils.showToast(act, R.string.route_calculation_failed);
	}

	@Override
	public void onSignalNewAdviceWithAudioFiles(String[] audioFiles,
			boolean specialSoundFile) {
		Log.d("onSignalNewAdviceWithAudioFiles "
				+ Arrays.asList(audioFiles));
		// Hands the advice's audio file names to the SKTools player for playback.
		SKToolsAdvicePlayer.getInstance().playAdvice(audioFiles, 1);
	}

	@Override
	public void onSignalNewAdviceWithInstruction(String instruction) {
		Log.d("onSignalNewAdviceWithInstruction " + instruction);
		// pass the text to TTS engine for reading it
		textToSpeechEngine.speak(instruction, TextToSpeech.QUEUE_ADD, null);
	}

	@Override
	public void onSpeedExceededWithInstruction(String instruction,
			boolean speedExceeded) {
	}

	@Override
	public void onServerLikeRouteCalculationCompleted(
			SKRouteJsonAnswer jsonAnswer) {
	}

	@Override
	public void onViaPointReached(int viaPointIndex) {
	}

	@Override
	public void onNavigationStarted() {
		skToolsNavigationInProgress = true;
		// Each navigation run starts with a fresh bad-fix count.
		numberOfConsecutiveBadPositionReceivedDuringNavi = 0;

		// hide UI
		if (navUI.getVisibility() == View.VISIBLE) {
			navUI.setVisibility(View.GONE);
		}

		// start location delay checker
		gpsPositionsDelayChecker = new Handler();
		// The first check runs 5000 ms after navigation starts and then re-posts itself.
		startPositionDelayChecker();
	}

	@Override
	public void onNavigationEnded() {
		// remove the location delay checker callback
		gpsPositionsDelayChecker.removeCallbacks(gpsPositionDelayCheckerRunnable);

		skToolsRouteCalculated = false;
		skToolsNavigationInProgress = false;

		// resetMapView runs only after both flags are cleared.
		resetMapView();
	}

	@Override
	public void onCurrentPositionUpdate(SKPosition currentPosition) {
		Log.d("[onCurrentPositionUpdate] currentPos : "
				+ currentPosition.getCoordinate().getLatitude() + ","
				+ currentPosition.getCoordinate().getLongitude());

		// The update time is saved first so the delay checker sees this fix as recent.
		currentPositionTime = System.currentTimeMillis();

		currentPos = currentPosition;
		// the check below reads the accuracy that the device reported
		double accuracy = currentPos.getHorizontalAccuracy();
		// The reported position gets accuracy 1, while the GPS-loss check below uses the accuracy
		// saved just before. Example: fixes with accuracy 200, 180 and 160 in a row show the
		// searching-for-GPS panel on the third; a fix of 20 hides it and resets the count.
		currentPos.setHorizontalAccuracy(1);
		SKPositionerManager.getInstance().reportNewGPSPosition(currentPos);
		Log.d("[onCurrentPositionUpdate] reported : "
				+ SKPositionerManager.getInstance().getCurrentGPSPosition(true));

		if (skToolsNavigationInProgress) {
			if (accuracy >= 150) {
				numberOfConsecutiveBadPositionReceivedDuringNavi++;
				if (numberOfConsecutiveBadPositionReceivedDuringNavi >= 3) {
					numberOfConsecutiveBadPositionReceivedDuringNavi = 0;
					onGPSSignalLost();

				}
			} else {
				numberOfConsecutiveBadPositionReceivedDuringNavi = 0;

				onGPSSignalRecovered();

			}
		}
	}

	private void onGPSSignalLost() {
		navManager.showSearchingForGPSPanel();
	}

	private void onGPSSignalRecovered() {
		navManager.hideSearchingForGPSPanel();
	}

	/**
	 * Re-posts itself every 5000 ms for as long as skToolsNavigationInProgress is true; clearing
	 * that flag, or onNavigationEnded or onDestroy removing the callback, is what ends the loop.
	 */
	private Runnable gpsPositionDelayCheckerRunnable = new Runnable() {

		@Override
		public void run() {
			// If no fix has arrived for 5000 ms or more, the GPS-lost panel is shown. Example:
			// last fix at t = 0 and a check at t = 5000 shows it.
			if (skToolsNavigationInProgress) {
				if (System.currentTimeMillis() - currentPositionTime >= 5000) {
					onGPSSignalLost();
				}

				startPositionDelayChecker();
			}
		}
	};

	private void startPositionDelayChecker() {
		gpsPositionsDelayChecker.postDelayed(gpsPositionDelayCheckerRunnable,
				5000);
	}

	@Override
	public void onRouteCalculationStarted() {
		// A new calculation drops the route IDs of the previous one.
		skToolsRouteCalculated = true;
		routeIds.clear();
	}

	@Override
	public void onRouteCalculationCompleted() {
	}

	@Override
	public void onOnlineRouteComputationHanging(int value) {
	}

	@Override
	public void onRouteCalculationCanceled() {
		// Cancelling clears both flags before resetMapView, so long presses work again.
		skToolsRouteCalculated = false;
		skToolsNavigationInProgress = false;

		resetMapView();
	}

	@Override
	public void onTunnelEvent(boolean enter) {
	}

	@Override
	public void onBoundingBoxImageRendered(int status) {
	}

	@Override
	public void onGLInitializationError(String errorMessage) {
	}

	@Override
	public void onScreenshotReady(Bitmap mapScreenshot) {
	}

	@Override
	public void onMapRegionChangeEnded(SKCoordinateRegion mapRegion) {
	}

	@Override
	public void onMapRegionChangeStarted(SKCoordinateRegion mapRegion) {
	}

	@Override
	public void onCurrentPositionSelected() {
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	public void onObjectSelected(int index) {
	}

	/**
	 * Switching heading on rotates the map with the compass, and switching it off restores a fixed
	 * map; headingOn decides whether onResume and onPause restart or stop the sensor.
	 */
	private void setHeading(boolean enabled) {

		if (enabled) {
			headingOn = true;
			mapView.getMapSettings().setHeadingMode(
					SKMapSettings.SKHeadingMode.ROTATING_MAP);
			startOrientationSensor();
		} else {
			headingOn = false;
			mapView.getMapSettings().setHeadingMode(
					SKMapSettings.SKHeadingMode.NONE);
			stopOrientationSensor();
		}
	}

	private void startOrientationSensor() {
		// A fresh array lets onSensorChanged accept readings again.
		orientationValues = new float[3];

		// Start the listener for the compass
		SensorManager sensorManager = (SensorManager) act
				.getSystemService(Context.SENSOR_SERVICE);
		Sensor orientationSensor = sensorManager
				.getDefaultSensor(Sensor.TYPE_ORIENTATION);

		sensorManager.registerListener(this, orientationSensor,
				SensorManager.SENSOR_DELAY_UI);
	}

	private void stopOrientationSensor() {
		orientationValues = null;

		SensorManager sensorManager = (SensorManager) act
				.getSystemService(Context.SENSOR_SERVICE);
		// Unregisters this listener from every sensor, not only the orientation sensor.
		sensorManager.unregisterListener(this);
	}

	public void onTopBackPressed() {
		// During a route or navigation, back asks whether to leave navigation; otherwise it asks
		// whether to exit the app.
		if (skToolsNavigationInProgress || skToolsRouteCalculated) {
			AlertDialog.Builder alert = new AlertDialog.Builder(act);

			alert.setTitle(R.string.exit_nav_dlg_title);
			alert.setMessage(R.string.exit_nav_dlg_msg_2);

			alert.setPositiveButton(android.R.string.yes,
					new DialogInterface.OnClickListener() 
					{
						public void onClick(DialogInterface dialog, int id) 
						{
							// Running navigation is stopped, while a route still on its
							// calculation screen has that screen removed.
							if (skToolsNavigationInProgress) {
								navManager.stopNavigation();
							} else {
								navManager.removeRouteCalculationScreen();
							}

							resetMapView();
							skToolsRouteCalculated = false;
							skToolsNavigationInProgress = false;
						}
					});

			alert.setNegativeButton(android.R.string.cancel, null);

			alert.show();
		} else {
			AlertDialog.Builder alert = new AlertDialog.Builder(act);

			alert.setTitle(R.string.exit_app_title);
			alert.setMessage(R.string.exit_app_msg);

			alert.setPositiveButton(android.R.string.yes,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							// Confirming ends the whole process at once, without the usual
							// lifecycle callbacks.
							android.os.Process.killProcess(android.os.Process
									.myPid());
						}
					});

			alert.setNegativeButton(android.R.string.cancel, null);

			alert.show();
		}
	}

	public void clearRouteFromCache() {
		// Clears every cached route in the SDK, not only cachedRouteId.
		SKRouteManager.getInstance().clearAllRoutesFromCache();
		cachedRouteId = null;
	}

	private View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.myLocationIb:
				if (currentPos != null) {
					// Centers at zoom 15 with a 1000 ms animation and turns off heading rotation,
					// but leaves headingOn and the sensor unchanged.
					mapView.centerOnCurrentPosition(15, true, 1000);
					mapView.getMapSettings()
							.setOrientationIndicatorType(
									SKMapSurfaceView.SKOrientationIndicatorType.DEFAULT);
					mapView.getMapSettings().setHeadingMode(
							SKMapSettings.SKHeadingMode.NONE);
				} else {
					UiUtils.showToast(act, R.string.no_position_available);
				}

				break;
			case R.id.altRoute1:
				selectAlternativeRoute(0);
				break;
			case R.id.altRoute2:
				selectAlternativeRoute(1);
				break;
			case R.id.altRoute3:
				selectAlternativeRoute(2);
				break;
			}
		}
	};

}
