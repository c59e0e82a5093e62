/*
 * Shows the map with a search bar and a destination bar that take turns in one ViewFlipper, where
 * child 0 is search and child 1 is destination. Each change to the search text starts a
 * FetchStreetsTask, and its results are fed into a StreetAdapter behind the drop-down list.
 * Picking a street starts a FetchStreetCoordsTask. On success it stores the street's display text
 * as the destination, drops a marker and animates the map there. A settings button adds
 * SettingsFragment to the left container on the back stack, and removeSettings pops it off again.
 */
package com.valnonix.zentatec.fragments;

import android.app.Activity;
import android.app.FragmentManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.valnonix.zentatec.R;
import com.valnonix.zentatec.activity.MainActivity;
import com.valnonix.zentatec.params.ISkbParams;
import com.valnonix.zentatec.search.FetchStreetCoordsTask;
import com.valnonix.zentatec.search.FetchStreetsTask;
import com.valnonix.zentatec.search.Street;
import com.valnonix.zentatec.search.StreetAdapter;
import com.valnonix.zentatec.util.UiUtils;
import com.zentatec.ngx.SKCoordinate;
import com.zentatec.ngx.SKMaps;
import com.zentatec.ngx.sdktools.util.Log;

import java.util.concurrent.CopyOnWriteArrayList;

public class MapFragment extends MapInitFragment {

	/**
	 * Set in onAttach and used as the context for both fetch tasks, the keyboard helpers and the
	 * street adapter.
	 */
	private MainActivity act;

	private TextView whereToTv;
	private AutoCompleteTextView searchAtv;
	private ImageButton closeSearchIb;
	private ViewFlipper vf;
	private TextView destinationTv;
	private TextView toTv;
	private ImageButton closeDestinationIb;
	/**
	 * Set when a chosen street's coordinates arrive, cleared by showSearchBar, and read by
	 * showDestinationBar to fill the destination text.
	 */
	private String destAddr;
	/**
	 * Created on the first batch of street results and reused for every later batch.
	 */
	private StreetAdapter streetLvAdapter;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		act = (MainActivity) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = super.onCreateView(inflater, container, savedInstanceState);

		// When the map library is not initialized, the fragment returns no view and none of the
		// search bar fields or listeners are set up.
		if (!SKMaps.getInstance().isSKMapsInitialized()) {
			v = null;
		} else {
			v.findViewById(R.id.backIb).setOnClickListener(onClickListener);
			setupSearchBar(v);
		}

		return v;
	}

	private void setupSearchBar(View v) {
		vf = v.findViewById(R.id.vf);
		whereToTv = v.findViewById(R.id.whereToTv);
		whereToTv.setOnClickListener(onClickListener);

		searchAtv = v.findViewById(R.id.searchAtv);
		// AutoCompleteTextView applies a threshold of 1 for any value of 0 or less, so suggestions
		// can show after a single typed character.
		searchAtv.setThreshold(0);
		searchAtv.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

			@Override
			public void afterTextChanged(Editable s) {
				Log.d("[afterTextChanged] " + s.toString());
				// This runs on every edit, including the setText(null) in setSearchClicked(false),
				// so closing the search also starts a fetch with an empty string.
				fetchStreets(s.toString());
			}
		});

		searchAtv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				final Street street = (Street) parent.getAdapter().getItem(position);
				FetchStreetCoordsTask fetchStreetCoordsTask = new FetchStreetCoordsTask(street, act);
				fetchStreetCoordsTask.registerListener(new FetchStreetCoordsTask.FetchStreetCoordsListener() {

					@Override
					public void onReceiveOk() {
						Log.d("[FetchStreetCoordsTask] onReceiveOk");
						// A zero in either display coordinate is treated as unknown. A street at
						// latitude 0.0 and longitude 12.5 therefore shows the toast instead of a
						// marker.
						if (street.getDisplayLat() != 0.0d && street.getDisplayLng() != 0.0d) {
							UiUtils.hideKbd(searchAtv, act);
							SKCoordinate destPoint;
							// Navigation coordinates take priority over display coordinates for
							// the marker and camera target when the street has them.
							if (street.hasNavCoords()) {
								Log.d("[centerOnStreet] hasNavCoords");
								destPoint = new SKCoordinate(street.getNavLat(), street.getNavLng());
							} else {
								destPoint = new SKCoordinate(street.getDisplayLat(), street.getDisplayLng());
							}
							destAddr = street.getDisplay();
							addDestMarker(destPoint);
							animateMap(destPoint);
						} else {
							com.zentatec.ngx.sdktools.util.UiUtils.showToast(act, R.string.unknown_gps_coords);
						}
					}

					@Override
					public void onReceiveError(final String errMsg) {
						Log.d("[FetchStreetCoordsTask] onReceiveError errMsg : " + errMsg);
					}

				});
				fetchStreetCoordsTask.execute();
			}

		});

		closeSearchIb = v.findViewById(R.id.closeSearchIb);
		closeSearchIb.setOnClickListener(onClickListener);
		
		destinationTv = v.findViewById(R.id.destinationTv);
		toTv = v.findViewById(R.id.toTv);
		closeDestinationIb = v.findViewById(R.id.closeDestinationIb);
		closeDestinationIb.setOnClickListener(onClickListener);
		
		v.findViewById(R.id.settingsIb).setOnClickListener(onClickListener);

		// The search bar starts collapsed, with only the "where to" label visible.
		setSearchClicked(false);
	}

	private void setSearchClicked(boolean clicked) {
		Log.d("setSearchClicked " + clicked);
		if (clicked) {
			whereToTv.setVisibility(View.GONE);
			searchAtv.setVisibility(View.VISIBLE);
			searchAtv.requestFocus();
			closeSearchIb.setVisibility(View.VISIBLE);
			UiUtils.showKbd(searchAtv, act);
		} else {
			whereToTv.setVisibility(View.VISIBLE);
			searchAtv.setVisibility(View.GONE);
			searchAtv.setText(null);
			closeSearchIb.setVisibility(View.GONE);
			UiUtils.hideKbd(searchAtv, act);
		}
	}

	public void showSearchBar() {
		// Returning to the search bar drops the stored destination, so a later showDestinationBar
		// shows an empty destination.
		vf.setDisplayedChild(0);
		destAddr = null;
		setSearchClicked(false);
	}

	public void showDestinationBar(boolean closeBtnVisible) {
		Log.d("[showDestinationBar] destAddr : " + destAddr);
		// Child 1 is the destination bar. The text and the "to" label below depend on whether a
		// destination is stored.
		vf.setDisplayedChild(1);
		// Covers both null and an empty string, and in both cases the "to" label is hidden along
		// with the empty text.
		if (TextUtils.isEmpty(destAddr)) {
			destinationTv.setText(null);
			toTv.setVisibility(View.GONE);
		} else {
			destinationTv.setText(destAddr);
			toTv.setVisibility(View.VISIBLE);
		}
		closeDestinationIb.setVisibility(closeBtnVisible ? View.VISIBLE : View.GONE);
	}

	private void fetchStreets(String searchText) {
		Log.d("[fetchStreets] searchText : " + searchText);
		FetchStreetsTask fetchStreetsTask = new FetchStreetsTask(searchText, act);
		fetchStreetsTask.registerListener(new FetchStreetsTask.FetchStreetsListener() {

			@Override
			public void onReceiveOk(CopyOnWriteArrayList<Street> streets) {
				Log.d("[FetchStreetsTask] onReceiveOk " + streets.size());
				onLoadStreetsCompleted(streets);
			}

			@Override
			public void onReceiveError(String errorMsg) {
				Log.e("[FetchStreetsTask] onReceiveError errorMsg : " + errorMsg);
			}
		});
		fetchStreetsTask.execute();
	}

	private void onLoadStreetsCompleted(CopyOnWriteArrayList<Street> streets) {
		// The first results attach a new adapter to the text view, and later results swap the data
		// inside that same adapter.
		if (streetLvAdapter == null) {
			streetLvAdapter = new StreetAdapter(streets, act);
			searchAtv.setAdapter(streetLvAdapter);
		} else {
			streetLvAdapter.setData(streets);
		}
	}

	/*
	* SETTINGS
	* */

	private View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Clicks are routed by view id, and any id not listed is ignored.
			switch (v.getId()) {
			case R.id.backIb:
				onTopBackPressed();
				break;
				
			case R.id.closeDestinationIb:
				showSearchBar();
				break;

			case R.id.whereToTv:
				setSearchClicked(true);
				break;

			// Closing the search also removes the destination marker, while closing the
			// destination bar only switches back to the search bar.
			case R.id.closeSearchIb:
				setSearchClicked(false);
				removeDestMarker();
				break;
				
			case R.id.settingsIb:
				addSettings();
				break;

			default:
				break;
			}
		}

	};

	private void addSettings() {
		// The transaction is named BACK_STATE_SETTINGS so that removeSettings can pop it by name.
		// commitAllowingStateLoss lets it run even after the activity state has been saved, at the
		// risk of losing it on restore.
		getFragmentManager().beginTransaction().add(R.id.leftContainer, new SettingsFragment(), ISkbParams.TAG_FRAGM_SETTINGS)
				.addToBackStack(ISkbParams.BACK_STATE_SETTINGS)
				.commitAllowingStateLoss();
	}

	public void removeSettings() {
		// POP_BACK_STACK_INCLUSIVE pops the settings entry together with any entries added above
		// it.
		getFragmentManager().popBackStack(ISkbParams.BACK_STATE_SETTINGS, FragmentManager.POP_BACK_STACK_INCLUSIVE);
	}

}
