/*
 * Shows the preferences from R.xml.preferences inside the skb_settings_fragm layout; the title
 * bar's back action calls MapFragment.removeSettings, the same call MainActivity makes for the
 * system back key while this fragment is present.
 */
package com.valnonix.zentatec.fragments;

import android.os.Bundle;
import android.preference.PreferenceFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valnonix.zentatec.R;
import com.valnonix.zentatec.params.ISkbParams;
import com.valnonix.zentatec.util.OnBackListener;
import com.valnonix.zentatec.util.UiUtils;

/**
 * The settings panel: the preferences that route calculation reads, under a title bar whose back
 * closes the panel.
 */
public class SettingsFragment extends PreferenceFragment {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preferences);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Because onCreateView is overridden, PreferenceFragment fills the ListView with id
		// android:id/list that this layout must contain.
		View v = inflater.inflate(R.layout.skb_settings_fragm, container, false);
		UiUtils.setTitleBar(v, getString(R.string.settings_title), new OnBackListener() {

			@Override
			public void onBackPressed() {
				((MapFragment) getFragmentManager().findFragmentByTag(ISkbParams.TAG_FRAGM_MAP)).removeSettings();
			}
		});
		return v;
	}
}
