/*
 * Robolectric tests of the settings panel that the settings button opens into the left container.
 * Values changed there must persist in the default shared preferences and reach the route and
 * navigation settings, which are read back by field name from the routing and navigation
 * singletons. The panel's back button must close it without finishing the activity, and the device
 * back must close it without opening a dialog.
 */
package com.valnonix.zentatec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Fragment;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.zentatec.ngx.SKMaps;
import com.zentatec.ngx.navigation.SKNavigationManager;
import com.zentatec.ngx.routing.SKRouteManager;
import com.zentatec.ngx.routing.SKRouteSettings;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class SettingsTest extends AppRunner {

	/**
	 * The lookup follows idle so that the fragment added by the click is found; the cast assumes a
	 * preference fragment.
	 */
	private PreferenceFragment openSettings() {
		view(R.id.settingsIb).performClick();
		idle();
		return (PreferenceFragment) activity.getFragmentManager().findFragmentById(R.id.leftContainer);
	}

	private Fragment panel() {
		return activity.getFragmentManager().findFragmentById(R.id.leftContainer);
	}

	@Test
	public void changedSettingsPersistAndReachTheRouteAndNavigation() {
		grantLocation();
		startApp();
		givePosition(44.43, 26.11);
		PreferenceFragment settings = openSettings();
		assertEquals("Settings", ((TextView) settings.getView().findViewById(R.id.titleTv)).getText().toString());

		((ListPreference) settings.findPreference("pref_route_type")).setValue("0");
		((ListPreference) settings.findPreference("pref_distance_format")).setValue("1");
		((ListPreference) settings.findPreference("pref_speed_warnings_in_town")).setValue("3");
		((CheckBoxPreference) settings.findPreference("check_pref_avoid_toll_roads")).setChecked(true);
		((CheckBoxPreference) settings.findPreference("check_pref_free_drive")).setChecked(false);
		// The stored value is the list entry string, here "0", which the route is then expected to
		// turn into car shortest.
		assertEquals("0", PreferenceManager.getDefaultSharedPreferences(app()).getString("pref_route_type", null));

		settings.getView().findViewById(R.id.backIb).performClick();
		idle();
		assertNull(panel());
		assertFalse(activity.isFinishing());

		touchCenter(1000);
		touchCenter(0);
		view(R.id.startNavigationBtn).performClick();

		// Private fields are read by name, so renaming them breaks these checks; avoidFerries and
		// the outside-city threshold are never set above, so their expected values come from
		// elsewhere.
		Object route = field(SKRouteManager.getInstance(), "routeSettings");
		assertEquals(SKRouteSettings.SKRouteMode.CAR_SHORTEST, field(route, "routeMode"));
		assertTrue((boolean) field(route, "tollRoadsAvoided"));
		assertFalse((boolean) field(route, "avoidFerries"));
		Object navigation = field(SKNavigationManager.getInstance(), "navigationSettings");
		// Distance format "1" is expected to give miles and feet, and speed warnings "3" an
		// in-town threshold of 20.
		assertEquals(SKMaps.SKDistanceUnitType.DISTANCE_UNIT_MILES_FEET, field(navigation, "distanceUnit"));
		assertEquals(20, (double) field(navigation, "speedWarningThresholdInCity"), 0);
		assertEquals(5, (double) field(navigation, "speedWarningThresholdOutsideCity"), 0);
		assertFalse((boolean) field(navigation, "continueFreeDriveAfterNavigationEnd"));
	}

	@Test
	public void deviceBackClosesTheSettingsPanel() {
		startApp();
		openSettings();

		activity.onBackPressed();
		idle();

		assertNull(panel());
		assertNull(ShadowAlertDialog.getLatestDialog());
	}
}
