/*
 * Static helpers with no state of their own: a dialog for a rejected map key, copying a folder of
 * assets onto storage, removing a folder, checking which location providers exist, and reading the
 * exact screen orientation, reverse ones included.
 */
package com.valnonix.zentatec.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.AssetManager;
import android.location.LocationManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Surface;

import com.valnonix.zentatec.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DemoUtils {

	/**
	 * Tells the user that the map library refused the developer key; the calling activity stays
	 * open.
	 */
	public static void showApiKeyErrorDialog(Activity activity) {
		// A null listener on the positive button means tapping it only dismisses the dialog.
		new AlertDialog.Builder(activity)
				.setTitle(R.string.api_key_error_title)
				.setMessage(R.string.api_key_error_msg)
				.setPositiveButton(R.string.ok_label, null)
				.show();
	}

	/**
	 * Copies every file of an asset folder into destFolder.
	 */
	public static void copyAssetsToFolder(AssetManager assetManager, String assetFolder, String destFolder) throws IOException {
		// AssetManager.list gives bare names, so copyAsset rebuilds each asset path from folder
		// and name; an IOException on any file ends the loop and leaves earlier copies in place.
		for (String fileName : assetManager.list(assetFolder)) {
			copyAsset(assetManager, assetFolder, destFolder, fileName);
		}
	}

	public static void copyAsset(AssetManager assetManager, String assetFolder, String destFolder, String fileName) throws IOException {
		InputStream in = assetManager.open(assetFolder + "/" + fileName);
		// FileOutputStream creates or truncates the target, so a file of the same name is
		// overwritten; destFolder must already exist.
		OutputStream out = new FileOutputStream(new File(destFolder, fileName));
		try {
			byte[] buffer = new byte[8192];
			int read;
			while ((read = in.read(buffer)) > 0) {
				out.write(buffer, 0, read);
			}
		} finally {
			in.close();
			out.close();
		}
	}

	/**
	 * Deletes a folder with the files that it holds.
	 */
	public static void deleteFolder(File folder) {
		File[] files = folder.listFiles();
		if (files != null) {
			for (File file : files) {
				// Only direct entries are deleted; File.delete removes a subfolder only when it is
				// empty, and the folder itself only once nothing is left inside.
				file.delete();
			}
		}
		folder.delete();
	}

	public static boolean hasGpsModule(Context ctx) {
		return hasProvider(ctx, LocationManager.GPS_PROVIDER);
	}

	public static boolean hasNetworkModule(Context ctx) {
		return hasProvider(ctx, LocationManager.NETWORK_PROVIDER);
	}

	private static boolean hasProvider(Context ctx, String provider) {
		LocationManager locationManager = (LocationManager) ctx.getSystemService(Context.LOCATION_SERVICE);
		// getAllProviders lists providers whether or not they are enabled, so this reports the
		// hardware, not whether location is switched on.
		return locationManager.getAllProviders().contains(provider);
	}

	/**
	 * The ActivityInfo.SCREEN_ORIENTATION_* value of the screen, reverse ones included, from the
	 * display's rotation and whether the device is naturally portrait or landscape.
	 */
	public static int getExactScreenOrientation(Activity activity) {
		Display display = activity.getWindowManager().getDefaultDisplay();
		int rotation = display.getRotation();
		DisplayMetrics dm = new DisplayMetrics();
		display.getMetrics(dm);
		boolean rotated = rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270;
		// Metrics follow the current rotation, so at 90 or 270 degrees a wide screen means a
		// naturally portrait device. Example: a 1080x1920 phone at ROTATION_90 reports 1920x1080,
		// so naturalPortrait is true and the result is LANDSCAPE.
		boolean naturalPortrait = rotated ? dm.widthPixels > dm.heightPixels : dm.heightPixels > dm.widthPixels;
		switch (rotation) {
		case Surface.ROTATION_90:
			return naturalPortrait ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
		case Surface.ROTATION_180:
			return naturalPortrait ? ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
		case Surface.ROTATION_270:
			return naturalPortrait ? ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
		default:
			return naturalPortrait ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
		}
	}
}
