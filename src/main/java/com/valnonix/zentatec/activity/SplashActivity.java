/*
 * Starts the map library when the splash screen opens, then either closes or moves on to
 * MainActivity once the library reports back. onCreate gives SKMaps settings whose resource and
 * preinstalled-map paths lie under the app's external files folder, with this activity as the
 * listener. On success, onLibraryInitialized stores the resource path in DemoApplication and
 * starts two background threads that copy bundled assets into that folder. It then opens the map
 * screen without waiting for those threads, so MainActivity may start before the copies finish.
 */
package com.valnonix.zentatec.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.valnonix.zentatec.R;
import com.valnonix.zentatec.application.DemoApplication;
import com.valnonix.zentatec.util.DemoUtils;
import com.zentatec.ngx.SKDeveloperKeyException;
import com.zentatec.ngx.SKMaps;
import com.zentatec.ngx.SKMapsInitSettings;
import com.zentatec.ngx.SKMapsInitializationListener;
import com.zentatec.ngx.sdktools.util.Log;

import java.io.File;
import java.io.IOException;

public class SplashActivity extends Activity implements SKMapsInitializationListener {

	/**
	 * Set just before initialization starts, so the callback can log how many milliseconds
	 * initialization took.
	 */
	private long startLibInitTime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);

		try {
			Log.d("Initialize SKMaps");
			startLibInitTime = System.currentTimeMillis();

			SKMapsInitSettings mapsInitSettings = new SKMapsInitSettings();
			Log.d("MapResourcesPath : " + (getExternalFilesDir(null).toString() + "/SKMaps/"));
			// The path ends in a slash because later code joins folder names such as "images" to
			// it with no separator of its own.
			mapsInitSettings.setMapResourcesPath(getExternalFilesDir(null).toString() + "/SKMaps/");
			mapsInitSettings.setPreinstalledMapsPath(getExternalFilesDir(null).toString() + "/SKMaps/PreinstalledMaps/");
			SKMaps.getInstance().initializeSKMaps(getApplication(), this, mapsInitSettings);
		}
		catch (SKDeveloperKeyException exception) {
			exception.printStackTrace();
			// This branch does not finish the activity, so the splash screen stays open behind the
			// key error dialog.
			DemoUtils.showApiKeyErrorDialog(this);
		}

	}

	@Override
	public void onLibraryInitialized(boolean isSuccessful) {
		Log.d("SKMaps library initialized isSuccessful= " + isSuccessful + " time= " + (System.currentTimeMillis() - startLibInitTime));

		if (isSuccessful) {
			DemoApplication app = (DemoApplication) getApplication();
			app.setMapResourcesDirPath(SKMaps.getInstance().getMapInitSettings().getMapResourcesPath());
			copyOtherResources();
			prepareMapCreatorFile();
			goToMap();
		} else {
			// A failed initialization closes the splash screen without opening MainActivity.
			finish();
		}

	}

	private void goToMap() {
		// finish only asks for the activity to close later, so startActivity on the next line
		// still launches MainActivity from this context.
		finish();
		startActivity(new Intent(this, MainActivity.class));
	}

	private void copyOtherResources() {

		final String mapResourcesDirPath =  SKMaps.getInstance().getMapInitSettings().getMapResourcesPath();
		
		new Thread() {

			public void run() {
				try {
					String imagesPath = mapResourcesDirPath + "images";
					File imagesDir = new File(imagesPath);
					// An existing images folder counts as a finished copy and is skipped, which is
					// why a partial folder must not be left behind.
					boolean resAlreadyExist = imagesDir.exists();
					if (!resAlreadyExist) {
						imagesDir.mkdirs();
						DemoUtils.copyAssetsToFolder(getAssets(), "images", imagesPath);
					}
				}	 catch(IOException e) {
					Log.e("[copyOtherResources] IOException", e);
					// a partial copy is removed, so that the next start copies the folder again
					DemoUtils.deleteFolder(new File(mapResourcesDirPath + "images"));
				}
			}
		}.start();
	}


	private void prepareMapCreatorFile() {
		final String mapResourcesDirPath =  SKMaps.getInstance().getMapInitSettings().getMapResourcesPath();
		final DemoApplication application = (DemoApplication)getApplication();
		Thread prepareMapCreatorFileThread = new Thread(new Runnable() {

			public void run() {
				try {
					// Background priority keeps the copy from competing with the UI thread while
					// MainActivity starts.
					android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
					// copy "MapCreator" folder
					String mapCreatorFolderPath = mapResourcesDirPath + "MapCreator";
					File mapCreatorFolder = new File(mapCreatorFolderPath);
					boolean resAlreadyExist = mapCreatorFolder.exists();
					if (!resAlreadyExist) {
						mapCreatorFolder.mkdirs();
						// Only mapcreatorFile.json from the MapCreator assets is copied, and only
						// when the folder does not exist yet.
						DemoUtils.copyAsset(getAssets(), "MapCreator", mapCreatorFolderPath, "mapcreatorFile.json");
					}
				}	catch(IOException e) {
					Log.e("[prepareMapCreatorFile] IOException", e);
					DemoUtils.deleteFolder(new File(mapResourcesDirPath + "MapCreator"));
				}
			}
		});
		prepareMapCreatorFileThread.start();
	}
}
