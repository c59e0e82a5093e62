/*
 * Drives the whole app through AppRunner to check the map screen end to end: placing a destination
 * by long press, calculating and choosing routes, navigation with its GPS watch and arrival, back
 * handling, the my-location button, compass smoothing and lifecycle teardown. Tests read private
 * state of the map view, route manager and fragment by field name, so renaming those fields breaks
 * them.
 */
package com.valnonix.zentatec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.LocationManager;
import android.os.Handler;
import android.view.View;

import com.valnonix.zentatec.application.DemoApplication;
import com.zentatec.ngx.SKCoordinate;
import com.zentatec.ngx.SKMaps;
import com.zentatec.ngx.map.SKAnnotation;
import com.zentatec.ngx.map.SKMapSettings;
import com.zentatec.ngx.map.SKMapSurfaceView;
import com.zentatec.ngx.positioner.SKPositionerManager;
import com.zentatec.ngx.routing.SKRouteInfo;
import com.zentatec.ngx.routing.SKRouteManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class NavigationTest extends AppRunner {

	/**
	 * Latitude of the map's initial centre: a long press with no position drops the marker there,
	 * and my-location without a position leaves the centre there.
	 */
	private static final double DEFAULT_LAT = 44.426765;

	/**
	 * Annotations keyed by id; the destination marker sits under key 1.
	 */
	private Map<Integer, SKAnnotation> annotations() {
		return field(mapView(), "annotations");
	}

	private int currentRouteId() {
		return ((SKRouteInfo) field(SKRouteManager.getInstance(), "currentRoute")).getRouteID();
	}

	private static AlertDialog latestDialog() {
		return (AlertDialog) ShadowAlertDialog.getLatestDialog();
	}

	/** With a position, a long press on the map's centre and a tap on the marker there. */
	private void routeToCenter() {
		// Permission and a position come first, so the tap on the marker starts route calculation
		// instead of the no-position dialog.
		grantLocation();
		startApp();
		givePosition(44.43, 26.11);
		// The long press puts the destination marker at the centre; the tap on the same point hits
		// it.
		touchCenter(1000);
		touchCenter(0);
	}

	private Sensor addCompass() {
		Sensor compass = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
		shadowOf((SensorManager) app().getSystemService(Context.SENSOR_SERVICE)).addSensor(compass);
		return compass;
	}

	@Test
	public void tappingTheMarkerWithoutPositionShowsTheDialog() {
		startApp();
		touchCenter(1000);
		assertEquals(DEFAULT_LAT, annotations().get(1).getLocation().getLatitude(), 1e-9);

		// With no permission and no position the tap ends at the dialog, and no route screen
		// appears.
		touchCenter(0);

		assertEquals(activity.getString(R.string.no_current_pos), shadowOf(latestDialog()).getMessage());
		assertNull(view(R.id.startNavigationBtn));
	}

	@Test
	public void routeButtonsSelectTheCalculatedRoutes() {
		routeToCenter();

		assertNotNull(view(R.id.startNavigationBtn));
		assertEquals(View.GONE, view(R.id.ui_controls_layout).getVisibility());
		List<Integer> routeIds = field(fragment, "routeIds");
		// One id per route requested by SKToolsLogicManager; the third is current at first.
		assertEquals(3, routeIds.size());
		assertEquals((int) routeIds.get(2), currentRouteId());

		// altRoute2 selects the second id, index 1, and marks itself selected.
		view(R.id.altRoute2).performClick();
		assertEquals((int) routeIds.get(1), currentRouteId());
		assertTrue(view(R.id.altRoute2).isSelected());

		// the destination stays while a route is shown
		mapView().animateToLocation(new SKCoordinate(44.44, 26.12), 0);
		touchCenter(1000);
		assertEquals(DEFAULT_LAT, annotations().get(1).getLocation().getLatitude(), 1e-9);
	}

	@Test
	public void navigationWatchesTheGpsAndEndsAtTheDestination() throws Exception {
		routeToCenter();
		view(R.id.startNavigationBtn).performClick();
		assertEquals(View.GONE, view(R.id.ui_controls_layout).getVisibility());
		assertNull(view(R.id.startNavigationBtn));

		// no position for 5 s
		Thread.sleep(5000);
		// Both the wall clock and the paused main looper move on 5 seconds, after which the
		// searching-for-GPS panel must be shown.
		ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
		View gpsPanel = view(R.id.searchingForGpsPanel);
		assertNotNull(gpsPanel);

		RuntimeEnvironment.setQualifiers("+land");
		// Passing the landscape configuration to the activity makes the panel half the screen
		// width, as SKToolsNavigationUIManager.layOut sets it.
		controller.configurationChange(app().getResources().getConfiguration());
		assertEquals(activity.getResources().getDisplayMetrics().widthPixels / 2, gpsPanel.getLayoutParams().width);

		givePosition(44.429, 26.105);
		assertNull(view(R.id.searchingForGpsPanel));

		String arrival = ((DemoApplication) app()).getMapResourcesDirPath() + "/Advisor/Languages/en/sound_files/destination_reached.mp3";
		// ShadowMediaPlayer needs media info registered for a path before it can prepare it; here
		// 1000 ms long with no preparation delay.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(arrival), new ShadowMediaPlayer.MediaInfo(1000, 0));
		List<ShadowMediaPlayer> players = new ArrayList<ShadowMediaPlayer>();
		// Collects every player created from here on, so the first one is the arrival advice.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
		// A fix at the destination ends navigation: a toast, no markers left and the arrival sound
		// started.
		givePosition(DEFAULT_LAT, 26.102520);

		assertEquals(activity.getString(R.string.dest_reached), ShadowToast.getTextOfLatestToast());
		assertTrue(annotations().isEmpty());
		assertEquals(DataSource.toDataSource(arrival), players.get(0).getDataSource());
		assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
	}

	@Test
	public void destroyingTheMapDuringNavigationStopsTheGpsChecker() {
		routeToCenter();
		view(R.id.startNavigationBtn).performClick();

		// Tearing the activity down mid-navigation must leave no pending GPS delay check on the
		// fragment's handler.
		controller.pause().stop().destroy();

		Handler checker = field(fragment, "gpsPositionsDelayChecker");
		assertFalse(checker.hasCallbacks(field(fragment, "gpsPositionDelayCheckerRunnable")));
	}

	@Test
	public void backAsksBeforeLeavingTheRouteOrTheApp() {
		routeToCenter();

		activity.onBackPressed();
		assertEquals(activity.getString(R.string.exit_nav_dlg_title), shadowOf(latestDialog()).getTitle());
		// Confirming leaves the route: no start button, no current route, controls visible again
		// and markers gone.
		latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertNull(view(R.id.startNavigationBtn));
		assertNull(field(SKRouteManager.getInstance(), "currentRoute"));
		assertEquals(View.VISIBLE, view(R.id.ui_controls_layout).getVisibility());
		assertTrue(annotations().isEmpty());

		// With no route left, back offers to exit the app, and confirming kills the process.
		activity.onBackPressed();
		assertEquals(activity.getString(R.string.exit_app_title), shadowOf(latestDialog()).getTitle());
		latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}

	@Test
	public void positionsReachTheMapAndMyLocationCentresOnThem() {
		grantLocation();
		startApp();
		givePosition(44.43, 26.11);
		assertEquals(44.43, SKPositionerManager.getInstance().getCurrentGPSPosition(true).getCoordinate().getLatitude(), 1e-9);

		// Zoom 10 first, so the jump to 15 shows that my-location sets its own zoom along with the
		// centre and heading mode NONE.
		mapView().setZoom(10);
		view(R.id.myLocationIb).performClick();

		assertEquals(26.11, center().getLongitude(), 1e-9);
		assertEquals(15f, (float) field(mapView(), "zoom"), 0);
		assertEquals(SKMapSettings.SKHeadingMode.NONE, field(mapView().getMapSettings(), "headingMode"));
	}

	@Test
	public void myLocationWithoutPositionShowsTheToast() {
		startApp();

		view(R.id.myLocationIb).performClick();

		assertEquals(activity.getString(R.string.no_position_available), ShadowToast.getTextOfLatestToast());
		assertEquals(DEFAULT_LAT, center().getLatitude(), 1e-9);
	}

	@Test
	public void compassReadingsAreSmoothedIntoTheHeading() throws Exception {
		Sensor compass = addCompass();
		startApp();
		SensorManager sensors = (SensorManager) app().getSystemService(Context.SENSOR_SERVICE);

		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(compass).setValues(new float[] { 350, 0, 0 }).build());
		assertEquals(359f, (float) field(mapView(), "heading"), 1e-3);
		assertEquals(SKMapSurfaceView.SKOrientationType.PORTRAIT, field(mapView(), "deviceOrientation"));

		// past the 30 ms between two updates, the short way across north
		Thread.sleep(40);
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(compass).setValues(new float[] { 10, 0, 0 }).build());
		// From 359, a reading of 10 after 40 ms gives 0.1, a step of 1.1 degrees forward across
		// north rather than 358.9 back.
		assertEquals(0.1f, (float) field(mapView(), "heading"), 1e-3);
	}

	@Test
	public void lifecycleReachesTheSensorsLocationAndMapLibrary() {
		addCompass();
		grantLocation();
		startApp();
		SensorManager sensors = (SensorManager) app().getSystemService(Context.SENSOR_SERVICE);
		LocationManager locations = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
		// The fragment listens to the compass only between resume and pause; destroy shuts the map
		// library down and leaves no location listeners.
		assertTrue(shadowOf(sensors).hasListener(fragment));

		controller.pause();
		assertFalse(shadowOf(sensors).hasListener(fragment));

		controller.stop().destroy();
		assertFalse(SKMaps.getInstance().isSKMapsInitialized());
		assertTrue(shadowOf(locations).getLocationUpdateListeners().isEmpty());
	}
}
