/*
 * Robolectric tests of app start. On success the splash must set the map resources folder under
 * the external files dir, fill it with resource files and open the map screen with the centre and
 * zoom asserted. On a failed map initialization it must close itself without opening anything.
 */
package com.valnonix.zentatec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.valnonix.zentatec.activity.SplashActivity;
import com.valnonix.zentatec.application.DemoApplication;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;

public class StartTest extends AppRunner {

	@Test
	public void splashInitializesTheMapAndOpensTheMapScreen() throws Exception {
		startApp();

		String path = app().getExternalFilesDir(null) + "/SKMaps/";
		assertEquals(path, ((DemoApplication) app()).getMapResourcesDirPath());
		// A zero length counts as not yet written, so the wait lasts until both files have
		// content.
		waitFor(() -> new File(path + "images/placeholder.png").length() > 0
				&& new File(path + "MapCreator/mapcreatorFile.json").length() > 0);
		assertEquals(View.GONE, view(R.id.chessboardRl).getVisibility());
		assertEquals(View.VISIBLE, view(R.id.settingsIb).getVisibility());
		assertEquals(44.426765, center().getLatitude(), 1e-9);
		assertEquals(26.102520, center().getLongitude(), 1e-9);
		assertEquals(15f, (float) field(mapView(), "zoom"), 0);
	}

	@Test
	public void failedMapInitializationClosesTheSplash() throws Exception {
		// a file where the map resources folder should be created
		assertTrue(new File(app().getExternalFilesDir(null), "SKMaps").createNewFile());

		// A plain file already holds the folder's name, so the folder cannot be created and
		// initialization reports failure to the splash.
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

		assertTrue(splash.isFinishing());
		assertNull(shadowOf(splash).getNextStartedActivity());
	}
}
