package com.valnonix.zentatec.search;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.valnonix.zentatec.R;
import com.valnonix.zentatec.util.Utils;
import com.zentatec.ngx.sdktools.util.Log;

import java.net.URI;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.http.client.methods.HttpGet;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Fetches street suggestions for the configured city from the autocomplete service. Only unique,
 * complete suggestions are kept in streets.
 */
public class FetchStreetsREST {
	/* member vars */
    private String searchText;
    private Context ctx;
    private String errMsg; /* error message returned by getErrorMsg */
    private String response;
    private CopyOnWriteArrayList<Street> streets = new CopyOnWriteArrayList<Street>();

    public FetchStreetsREST(String searchText, Context ctx) {
    	this.searchText = searchText;
    	this.ctx = ctx;
    	// Set once here and never changed below, so getErrorMsg returns this text whatever happens
    	// later.
    	errMsg = ctx.getString(R.string.err_fetch_streets);
    }

    public void execute() throws Exception {
    	/* build the URI of the GET request */
        Uri uri = new Uri.Builder()
                        .scheme(LocationUtils.SCHEME)
                        .authority(LocationUtils.AUTOCOMPLETE_AUTHORITY)
                        .path(LocationUtils.AUTOCOMPLETE_PATH)
                        .appendQueryParameter("query", LocationUtils.getCity().label + " " + searchText)
                        /* search for streets near the city center, within the city radius (meters) */
                        .appendQueryParameter("prox", LocationUtils.getCity().cityLat + "," + LocationUtils.getCity().cityLng + "," + LocationUtils.getCity().cityRadius)
                        .appendQueryParameter("app_id", ctx.getString(R.string.here_appid))
                        .appendQueryParameter("app_code", ctx.getString(R.string.here_apptoken))
                        .appendQueryParameter("maxresults", "50")
                        .build();

        /* create a GET request with the built URI */
    	HttpGet request = new HttpGet(URI.create(uri.toString()));

    	/* log the request without the app credentials */
    	Log.d("<-- " + uri.getScheme() + "://" + uri.getAuthority() + uri.getPath());

    	// Without an entity, response stays null and parseJsonResponse returns ERROR.
    	response = Utils.executeGet(request);
    }

    public String getErrorMsg() {
		return errMsg;
    }

    /**
     * Only JSONException is caught here. A top-level value that is not an object raises
     * ClassCastException, which reaches the caller.
     */
    public EBoolStatus parseJsonResponse() {
    	EBoolStatus status = EBoolStatus.OK;
    	
		/* parse only if it has a JSON response */
		if (response != null && response.trim().length() > 0) {
			try {
				/* Create a JSONObject from the JSON response string */
				JSONObject obj = (JSONObject)new JSONTokener(response).nextValue();
				/* Get the "suggestions" array from the JSONObject */
				JSONArray suggestionsArr = obj.getJSONArray("suggestions");
				// An empty suggestions array leaves streets empty but still returns OK.
				for (int i = 0; i < suggestionsArr.length(); ++i) {
					JSONObject suggestionObj = suggestionsArr.getJSONObject(i);
					String locationId = suggestionObj.getString("locationId");
					/* extract address details */
					JSONObject addressObj = suggestionObj.getJSONObject("address");
					// optString gives an empty string for a missing key, so absent fields fail the
					// isEmpty checks instead of throwing.
					String city = addressObj.optString("city");
					String street = addressObj.optString("street");
					String houseNumber = addressObj.optString("houseNumber");
					/* if street, city and locationId are not empty consider the result valid */
					if (!TextUtils.isEmpty(street) && !TextUtils.isEmpty(city) && !TextUtils.isEmpty(locationId)) {
						Street _street = new Street(street, city, locationId);
						if (!TextUtils.isEmpty(houseNumber)) {
							_street.setHouseNumber(houseNumber);
							Log.d("set houseNumber " + houseNumber);
						}
						/* check if result is not already included */
						if (!streets.contains(_street)) {
							streets.add(_street);
							Log.d("[parseJsonResponse] _street : " + _street.getDisplay() + " not included");
						}
						else {
							Log.d("[parseJsonResponse] _street : " + _street.getDisplay() + " ALREADY included");
						}
					}
				}
			}
			catch (JSONException e) {
				Log.e("Failed to parse JSON.", e);
				status = EBoolStatus.ERROR;
			}
		}
		else {
			status = EBoolStatus.ERROR;
		}

		return status;
    }

	/**
	 * Returns the same list that parseJsonResponse fills, not a copy.
	 */
	public CopyOnWriteArrayList<Street> getStreets() {
		return streets;
	}
}
