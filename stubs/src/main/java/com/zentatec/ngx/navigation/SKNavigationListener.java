package com.zentatec.ngx.navigation;

/** Stand-in for the map library (renderer and routing engine, not served by any registry): receives what happens during navigation. */
public interface SKNavigationListener {
	void onDestinationReached();

	void onSignalNewAdviceWithInstruction(String instruction);

	void onSignalNewAdviceWithAudioFiles(String[] audioFiles, boolean specialSoundFile);

	void onSpeedExceededWithAudioFiles(String[] adviceList, boolean speedExceeded);

	void onSpeedExceededWithInstruction(String instruction, boolean speedExceeded);

	void onUpdateNavigationState(SKNavigationState navigationState);

	void onReRoutingStarted();

	void onFreeDriveUpdated(String countryCode, String streetName, String referenceName,
			SKNavigationState.SKStreetType streetType, double currentSpeed, double speedLimit);

	void onViaPointReached(int viaPointIndex);

	void onVisualAdviceChanged(boolean firstVisualAdviceChanged, boolean secondVisualAdviceChanged,
			SKNavigationState navigationState);

	void onTunnelEvent(boolean enter);
}
