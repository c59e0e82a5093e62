/*
 * Robolectric tests of the street search: typing into the search field must list street
 * suggestions from the geocoding server started once for the class. Picking a suggestion must
 * place annotation 1 on the map and keep its address, and failed or empty lookups must reach the
 * log or a toast. Each test starts the app through startApp, mostly via search, which also stores
 * the search field that suggestions, pick and the assertions read, so search or startApp has to
 * run first.
 */
package com.valnonix.zentatec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.valnonix.zentatec.search.EBoolStatus;
import com.valnonix.zentatec.search.FetchStreetCoordsREST;
import com.valnonix.zentatec.search.FetchStreetsREST;
import com.valnonix.zentatec.search.Street;
import com.valnonix.zentatec.search.StreetAdapter;
import com.zentatec.ngx.map.SKAnnotation;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import com.sun.net.httpserver.HttpServer;

import geocoding.GeocodingServer;

import java.net.InetSocketAddress;
import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class SearchTest extends AppRunner {

	private AutoCompleteTextView searchAtv;

	@BeforeClass
	public static void startGeocoder() throws Exception {
		GeocodingServer.start();
	}

	/**
	 * Reads the drop-down entries as text in adapter order; before any adapter is set it gives an
	 * empty list.
	 */
	private List<String> suggestions() {
		List<String> shown = new ArrayList<String>();
		ListAdapter adapter = searchAtv.getAdapter();
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			shown.add(adapter.getItem(i).toString());
		}
		return shown;
	}

	/**
	 * Reads the map view's annotations map by field name; keys are unique ids, and the search
	 * marker is expected under id 1.
	 */
	private Map<Integer, SKAnnotation> annotations() {
		return field(mapView(), "annotations");
	}

	/** Opens the search field and types the text; returns once the suggestions show. */
	private void search(String text, String... expected) throws Exception {
		startApp();
		searchAtv = (AutoCompleteTextView) view(R.id.searchAtv);
		view(R.id.whereToTv).performClick();
		assertEquals(View.VISIBLE, searchAtv.getVisibility());
		searchAtv.setText(text);
		// The whole list is compared in order, so an extra, missing or reordered suggestion keeps
		// the wait going.
		waitFor(() -> suggestions().equals(Arrays.asList(expected)));
	}

	/**
	 * Only whole messages under the Zentatec tag match, so the expected text must carry the task
	 * prefix exactly.
	 */
	private static boolean logged(String message) {
		return ShadowLog.getLogsForTag("Zentatec").stream().anyMatch(log -> log.msg.equals(message));
	}

	/**
	 * Calls the field's item click listener directly with a throwaway ListView holding the given
	 * adapter, so a hand-built adapter can replace the drop-down's own; the position doubles as
	 * the row id and no row view is passed.
	 */
	private void pick(ListAdapter adapter, int position) throws Exception {
		ListView list = new ListView(activity);
		list.setAdapter(adapter);
		searchAtv.getOnItemClickListener().onItemClick(list, null, position, position);
	}

	@Test
	public void typingShowsUniqueStreetsOfTheCityAndItsNeighbour() throws Exception {
		search("nord", "Piața Gării de Nord 1", "Strada Nordului 10", "Șoseaua București Nord 15, Voluntari");
	}

	@Test
	public void pickingASuggestionPlacesTheMarkerAndKeepsTheAddress() throws Exception {
		search("gar nord", "Piața Gării de Nord 1");

		pick(searchAtv.getAdapter(), 0);
		// The marker appears only after the pick is handled, hence the wait before reading it.
		waitFor(() -> annotations().containsKey(1));

		// the navigation position, not the display one
		assertEquals(44.44620, annotations().get(1).getLocation().getLatitude(), 1e-9);
		assertEquals(26.07480, center().getLongitude(), 1e-9);
		touchCenter(0);
		assertEquals("Piața Gării de Nord 1", ((TextView) view(R.id.destinationTv)).getText().toString());

		searchAtv.setText("nordului");
		waitFor(() -> suggestions().equals(Arrays.asList("Strada Nordului 10")));
		// The second street reuses id 1, so the marker moves instead of a second one appearing.
		pick(searchAtv.getAdapter(), 0);
		// no navigation position: the display one
		waitFor(() -> annotations().get(1).getLocation().getLatitude() == 44.47850);
	}

	/** Picks, from the search's drop-down, a street with the given location id. */
	private void pickStreetWithId(String locationId) throws Exception {
		// The search sets up the app, the field and its listener; its suggestion is then bypassed
		// by the one-street adapter.
		search("victoriei", "Calea Victoriei 12");
		CopyOnWriteArrayList<Street> streets = new CopyOnWriteArrayList<Street>();
		streets.add(new Street("Strada Necunoscută", "București", locationId));
		pick(new StreetAdapter(streets, activity), 0);
	}

	@Test
	public void unknownCoordinatesGiveTheToast() throws Exception {
		pickStreetWithId("z1");

		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals(activity.getString(R.string.unknown_gps_coords), ShadowToast.getTextOfLatestToast());
		assertTrue(annotations().isEmpty());
	}

	@Test
	public void failedLookupsPassTheirMessage() throws Exception {
		// the geocode reply holds no result for an unknown location id
		pickStreetWithId("no-such-id");
		waitFor(() -> logged("[FetchStreetCoordsTask] onReceiveError errMsg : " + activity.getString(R.string.err_fetch_street_coords)));

		// an empty reply to the search
		GeocodingServer.stop();
		// The empty server binds the port of the autocomplete.authority property, so it can only
		// start after GeocodingServer stops; the finally block restarts the geocoder for later
		// tests.
		HttpServer empty = HttpServer.create(new InetSocketAddress("127.0.0.1", URI.create("http://" + System.getProperty("autocomplete.authority")).getPort()), 0);
		empty.createContext("/", exchange -> {
			// A length of -1 sends the headers with no body, which the street fetch must report as
			// an error.
			exchange.sendResponseHeaders(200, -1);
			exchange.close();
		});
		empty.start();
		try {
			searchAtv.setText("nord");
			waitFor(() -> logged("[FetchStreetsTask] onReceiveError errorMsg : " + activity.getString(R.string.err_fetch_streets)));
		} finally {
			empty.stop(0);
			GeocodingServer.start();
		}
	}

	@Test
	public void closingTheSearchClearsTheTextAndRemovesTheMarker() throws Exception {
		search("unirii", "Bulevardul Unirii 20");
		pick(searchAtv.getAdapter(), 0);
		waitFor(() -> annotations().containsKey(1));

		view(R.id.closeSearchIb).performClick();

		assertEquals(View.VISIBLE, view(R.id.whereToTv).getVisibility());
		assertEquals("", searchAtv.getText().toString());
		assertTrue(annotations().isEmpty());
	}

	@Test
	public void parsersReportErrors() throws Exception {
		startApp();
		// no body
		assertEquals(EBoolStatus.ERROR, new FetchStreetsREST("nord", activity).parseJsonResponse());

		Street unknown = new Street("Strada", "București", "no-such-id");
		FetchStreetCoordsREST coords = new FetchStreetCoordsREST(unknown, activity);
		coords.execute();
		assertEquals(EBoolStatus.ERROR, coords.parseJsonResponse());
		// A failed coordinate lookup must leave the street's display latitude at 0.
		assertEquals(0, unknown.getDisplayLat(), 0);
	}
}
