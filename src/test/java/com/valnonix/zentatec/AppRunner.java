/*
 * Base for Robolectric tests: startApp launches SplashActivity, follows the intent it fires into
 * MainActivity and keeps the controller, activity and map fragment in fields. Helpers grant
 * location permission, feed GPS positions, touch the map's centre, read private fields by
 * reflection and run the main looper so posted work finishes before assertions. startApp must run
 * before any helper that reads the activity or map view.
 */
package com.valnonix.zentatec;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.valnonix.zentatec.activity.MainActivity;
import com.valnonix.zentatec.activity.SplashActivity;
import com.valnonix.zentatec.fragments.MapFragment;
import com.valnonix.zentatec.params.ISkbParams;
import com.zentatec.ngx.SKCoordinate;
import com.zentatec.ngx.map.SKMapSurfaceView;
import com.zentatec.ngx.map.SKMapViewHolder;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.function.BooleanSupplier;

/** Starts the app as Android does and drives its map screen. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppRunner {

	protected ActivityController<MainActivity> controller;

	protected MainActivity activity;

	protected MapFragment fragment;

	protected static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	protected static void grantLocation() {
		shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
	}

	/** Launches SplashActivity, then the activity that it starts. */
	protected void startApp() {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// Building MainActivity from the intent SplashActivity fired starts it as a device would,
		// and setup takes it through create, start and resume.
		controller = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup();
		activity = controller.get();
		// MainActivity added the map fragment under this tag in onCreate, which setup has already
		// run.
		fragment = (MapFragment) activity.getFragmentManager().findFragmentByTag(ISkbParams.TAG_FRAGM_MAP);
	}

	protected SKMapSurfaceView mapView() {
		return ((SKMapViewHolder) activity.findViewById(R.id.mapViewHolder)).getMapSurfaceView();
	}

	protected static <T> T field(Object object, String name) {
		// T is inferred at the call site, so a wrong expected type fails with ClassCastException
		// there, not here.
		return ReflectionHelpers.getField(object, name);
	}

	protected SKCoordinate center() {
		return field(mapView(), "center");
	}

	protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// Polls for up to 10000 ms, running the main looper and sleeping 10 ms between checks, and
		// fails with an AssertionError if the condition never holds.
		long deadline = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > deadline) {
				throw new AssertionError("timed out");
			}
			ShadowLooper.idleMainLooper();
			Thread.sleep(10);
		}
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected void givePosition(double latitude, double longitude) {
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(latitude);
		location.setLongitude(longitude);
		location.setAccuracy(5);
		location.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
		// Work posted to the main looper for the new location runs before returning, so the next
		// assertion sees the position.
		idle();
	}

	/** Touches the map's centre for the given time: a tap, or a long press. */
	protected void touchCenter(long duration) {
		View map = mapView();
		long down = SystemClock.uptimeMillis();
		map.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, map.getWidth() / 2f, map.getHeight() / 2f, 0));
		// Both events share downTime and the up event is stamped down plus duration, so tests pass
		// 1000 for a long press and 0 for a tap.
		map.dispatchTouchEvent(MotionEvent.obtain(down, down + duration, MotionEvent.ACTION_UP, map.getWidth() / 2f, map.getHeight() / 2f, 0));
		idle();
	}

	protected View view(int id) {
		return activity.findViewById(id);
	}
}
