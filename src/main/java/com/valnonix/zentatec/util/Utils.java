package com.valnonix.zentatec.util;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.zentatec.ngx.sdktools.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class Utils {

	/**
	 * Reads the whole stream as UTF-8 text, one line break after each line.
	 */
	public static String convertStreamToString(InputStream is) throws IOException {
		BufferedReader reader = new BufferedReader(new InputStreamReader(is, StandardCharsets.UTF_8));
		StringBuilder sb = new StringBuilder();
		String line;
		while ((line = reader.readLine()) != null) {
			sb.append(line).append('\n');
		}
		return sb.toString();
	}

	/**
	 * Sends the GET request on a client of its own and returns the reply's text, or null when the
	 * reply has no entity. The stream and the client's connections are released in every case.
	 */
	public static String executeGet(HttpGet request) throws IOException {
		String response = null;
		HttpClient client = new DefaultHttpClient();
		try {
			/* Send get request to the server and get the HTTP Response */
			HttpResponse httpResponse = client.execute(request);

			/* Get the response from the server */
			HttpEntity entity = httpResponse.getEntity();
			if (entity != null) {
				/* Get the content of the response */
				InputStream is = entity.getContent();
				try {
					/* Convert the InputStream to a String */
					response = convertStreamToString(is);
					Log.d("--> " + response);
				} finally {
					/* Close the content */
					is.close();
				}
			}
		} finally {
			/* release the client's connections */
			client.getConnectionManager().shutdown();
		}
		return response;
	}

	public static boolean isCompassAvailable(Context ctx) {
		SensorManager sensorManager = (SensorManager) ctx.getSystemService(Context.SENSOR_SERVICE);
		return sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION) != null;
	}

	public static int pxToDp(Context ctx, int px) {
		return Math.round(px / ctx.getResources().getDisplayMetrics().density);
	}
}
