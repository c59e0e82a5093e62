/*
 * Runs the geocode lookup for one street off the UI thread and reports the outcome to a listener.
 * doInBackground calls FetchStreetCoordsREST.execute and then parseJsonResponse, which writes
 * coordinates into the same Street object the caller passed in. onPostExecute then calls
 * onReceiveOk or onReceiveError on the UI thread. A listener must be registered before the task
 * finishes, because onPostExecute calls it directly.
 */
package com.valnonix.zentatec.search;

import android.app.Activity;
import android.os.AsyncTask;

import com.valnonix.zentatec.R;
import com.zentatec.ngx.sdktools.util.Log;

public class FetchStreetCoordsTask extends AsyncTask<Void, Void, EBoolStatus>{

	/* member vars */
	private FetchStreetCoordsListener lsnr;
	private Street street;
	private Activity ctx;
	private String errMsg; /* error message passed to the listener in onPostExecute */

	public FetchStreetCoordsTask(Street street, Activity ctx) {
		this.ctx = ctx;
		this.street = street;
		// The error text is fixed here, so every kind of failure reports the same message.
		errMsg = ctx.getString(R.string.err_fetch_street_coords);
	}

	public static abstract class FetchStreetCoordsListener {
    	public abstract void onReceiveOk();
    	public abstract void onReceiveError(String errMsg);
	}

	public void registerListener(FetchStreetCoordsListener lsnr) {
		this.lsnr = lsnr;
	}
	
	@Override
	protected EBoolStatus doInBackground(Void... args) {
		EBoolStatus status;

		FetchStreetCoordsREST fetchStreetCoordsREST = new FetchStreetCoordsREST(street, ctx);

		try {
			fetchStreetCoordsREST.execute();
			status = fetchStreetCoordsREST.parseJsonResponse();
		}
		catch (Exception e) {
			Log.e("Exception in doInBackground", e);
			status = EBoolStatus.ERROR;
		}

		return status;
	}
	
	@Override
	protected void onPostExecute(final EBoolStatus status) {
		Log.d("onPostExecute");
		switch (status) {
		case OK: 
			lsnr.onReceiveOk();
			break;
		case ERROR: 
			lsnr.onReceiveError(errMsg);
			break;
		}
	}
}
