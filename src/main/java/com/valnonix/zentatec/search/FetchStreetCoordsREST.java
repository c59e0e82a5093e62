package com.valnonix.zentatec.search;

import android.content.Context;
import android.net.Uri;

import com.valnonix.zentatec.R;
import com.valnonix.zentatec.util.Utils;
import com.zentatec.ngx.sdktools.util.Log;

import java.net.URI;

import org.apache.http.client.methods.HttpGet;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Looks up the coordinates of one Street by its locationId through the geocode service. The
 * results are written back into that same Street object.
 */
public class FetchStreetCoordsREST {
	/* member vars */
    private Street street;
    private Context ctx;

	private String response;

    public FetchStreetCoordsREST(Street street, Context ctx) {
    	this.street = street;
    	this.ctx = ctx;
    }

    /**
     * This is a blocking network call, so it must run off the UI thread. If the reply has no
     * entity, response stays null and parseJsonResponse reports ERROR.
     */
    public void execute() throws Exception {
    	/* build the URI of the GET request */
        Uri uri = new Uri.Builder()
                        .scheme(LocationUtils.SCHEME)
                        .authority(LocationUtils.GEOCODE_AUTHORITY)
                        .path(LocationUtils.GEOCODE_PATH)
                        .appendQueryParameter("locationid", street.getLocationId())
                        .appendQueryParameter("app_id", ctx.getString(R.string.here_appid))
                        .appendQueryParameter("app_code", ctx.getString(R.string.here_apptoken))
                        .appendQueryParameter("gen", "9")
                        .appendQueryParameter("language", LocationUtils.getCity().lang)
                        .build();

        /* create a GET request with the built URI */
    	HttpGet request = new HttpGet(URI.create(uri.toString()));

    	/* log the request without the app credentials */
    	Log.d("<-- " + uri.getScheme() + "://" + uri.getAuthority() + uri.getPath());

    	response = Utils.executeGet(request);
    }

    /**
     * Parses JSON and sets street object
     */
    public EBoolStatus parseJsonResponse() {
    	// Starts as OK. Any missing key, wrong type, empty array or non-object top-level value
    	// throws below and turns it into ERROR.
    	EBoolStatus status = EBoolStatus.OK;
		/* parse only if it has a JSON response */
		if (response != null && response.trim().length() > 0) {
			try {
				/* Create a JSONObject from the JSON response string */
				JSONObject obj = (JSONObject)new JSONTokener(response).nextValue();
				/* Get the "Response" item from the JSONObject */
				JSONObject responseObj = obj.getJSONObject("Response");
				/* get the "View" item from the "Response" JSONObject */
				JSONArray viewArr = responseObj.getJSONArray("View");
				/* get the first object in "View" JSONArray */
				JSONObject viewObj = viewArr.getJSONObject(0);
				/* get the "Result" item from the first "View" JSONObject */
				JSONArray resultArr = viewObj.getJSONArray("Result");
				/* get the first object in "Result" JSONArray */
				JSONObject resultObj = resultArr.getJSONObject(0);
				/* get the "Location" item from the first "Result" JSONObject */
				JSONObject locationObj = resultObj.getJSONObject("Location");
				/* get the "DisplayPosition" item from the "Location" JSONObject */
				JSONObject displayPositionObj = locationObj.getJSONObject("DisplayPosition");
				/* get the latitude and longitude from the "DisplayPosition" JSONObject */
				double displayLatitude = displayPositionObj.getDouble("Latitude");
				double displayLongitude = displayPositionObj.getDouble("Longitude");

				// Display coordinates are stored before the optional navigation block. They stay
				// set even if parsing NavigationPosition then throws and the status becomes ERROR.
				street.setDisplayLat(displayLatitude);
				street.setDisplayLng(displayLongitude);

				/* search for "NavigationPosition" (this item may be missing from the response) */
				if (locationObj.has("NavigationPosition")) {
					// Only the first NavigationPosition entry is used. Without one, navLat and
					// navLng stay 0, which hasNavCoords reads as not set.
					JSONArray navPosArr = locationObj.getJSONArray("NavigationPosition");
					JSONObject navPosObj = navPosArr.getJSONObject(0);
					double navPosLatitude = navPosObj.getDouble("Latitude");
					double navPosLongitude = navPosObj.getDouble("Longitude");
					street.setNavLat(navPosLatitude);
					street.setNavLng(navPosLongitude);
				}
			}
			catch (Exception e) {
				Log.e("Failed to parse JSON.", e);
				status = EBoolStatus.ERROR;
			}
		}
		else {
			// A null or blank body counts as a failure.
			status = EBoolStatus.ERROR;
		}

		return status;
    }
}
