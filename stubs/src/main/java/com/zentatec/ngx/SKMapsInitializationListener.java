package com.zentatec.ngx;

/** Stand-in for the map library (renderer and routing engine, not served by any registry): receives the outcome of SKMaps initialization. */
public interface SKMapsInitializationListener {
	void onLibraryInitialized(boolean isSuccessful);
}
