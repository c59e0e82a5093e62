/*
 * Fetches street suggestions for the typed text in the background and hands them to a listener on
 * the UI thread. doInBackground builds a FetchStreetsREST, runs the request, keeps a reference to
 * its street list and then parses the response into that same list. onPostExecute chooses the
 * listener callback by the returned status.
 */
package com.valnonix.zentatec.search;

import android.app.Activity;
import android.os.AsyncTask;

import com.zentatec.ngx.sdktools.util.Log;

import java.util.concurrent.CopyOnWriteArrayList;

public class FetchStreetsTask extends AsyncTask<Void, Void, EBoolStatus> {

	/* member vars */
	private Activity ctx;
	private FetchStreetsListener lsnr;
	private String searchText;
	private CopyOnWriteArrayList<Street> streets;
	private String errMsg;

    public FetchStreetsTask(String searchText, Activity ctx) {
		this.ctx = ctx;
		this.searchText = searchText;
	}
    
    public static abstract class FetchStreetsListener {
    	public abstract void onReceiveOk(CopyOnWriteArrayList<Street> streets);
    	public abstract void onReceiveError(String errMsg);
    }

	public void registerListener(FetchStreetsListener lsnr) {
		this.lsnr = lsnr;
    }

	@Override
	protected EBoolStatus doInBackground(Void... args) {
		EBoolStatus status;

		FetchStreetsREST fetchStreetsREST = new FetchStreetsREST(searchText, ctx);
		// Read before execute, so the message is set even when execute throws.
		errMsg = fetchStreetsREST.getErrorMsg();

		try {
			fetchStreetsREST.execute();
			// This is the same list object that parseJsonResponse fills, so taking it before
			// parsing still yields the parsed results.
			streets = fetchStreetsREST.getStreets();
			status = fetchStreetsREST.parseJsonResponse();
		}
		catch (Exception e) {
			Log.e("Exception in doInBackground", e);
			status = EBoolStatus.ERROR;
		}

		return status;
	}
	
	/* running on UI thread */
	@Override
	protected void onPostExecute(final EBoolStatus status) {
		Log.d("onPostExecute");
		switch (status) {
		case OK: 
			// streets is set whenever status is OK; if execute threw, the status is ERROR and this
			// branch is never taken.
			lsnr.onReceiveOk(streets);
			break;
		case ERROR: 
			lsnr.onReceiveError(errMsg);
			break;
		}
	}
}
