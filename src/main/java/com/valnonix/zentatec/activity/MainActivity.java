package com.valnonix.zentatec.activity;

import android.app.Activity;
import android.os.Bundle;

import com.valnonix.zentatec.R;
import com.valnonix.zentatec.fragments.MapFragment;
import com.valnonix.zentatec.params.ISkbParams;

/**
 * Hosts MapFragment; the settings panel opens over it in leftContainer.
 */
public class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		if (savedInstanceState == null) {
			getFragmentManager().beginTransaction()
					.add(R.id.mapContainer, new MapFragment(), ISkbParams.TAG_FRAGM_MAP)
					.commit();
		}
	}

	/**
	 * Closes the settings panel when it is open, otherwise asks MapFragment what back means.
	 */
	@Override
	public void onBackPressed() {
		MapFragment mapFragment = (MapFragment) getFragmentManager().findFragmentByTag(ISkbParams.TAG_FRAGM_MAP);
		if (getFragmentManager().findFragmentByTag(ISkbParams.TAG_FRAGM_SETTINGS) != null) {
			mapFragment.removeSettings();
		} else {
			mapFragment.onTopBackPressed();
		}
	}
}
