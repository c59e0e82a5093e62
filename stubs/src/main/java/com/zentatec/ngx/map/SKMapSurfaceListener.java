package com.zentatec.ngx.map;

import android.graphics.Bitmap;

/** Stand-in for the map library (renderer and routing engine, not served by any registry): receives what happens on the map view. */
public interface SKMapSurfaceListener {
	void onActionPan();

	void onActionZoom();

	void onSurfaceCreated(SKMapViewHolder mapHolder);

	void onMapRegionChanged(SKCoordinateRegion mapRegion);

	void onMapRegionChangeStarted(SKCoordinateRegion mapRegion);

	void onMapRegionChangeEnded(SKCoordinateRegion mapRegion);

	void onDoubleTap(SKScreenPoint point);

	void onSingleTap(SKScreenPoint point);

	void onRotateMap();

	void onLongPress(SKScreenPoint point);

	void onInternetConnectionNeeded();

	void onMapActionDown(SKScreenPoint point);

	void onMapActionUp(SKScreenPoint point);

	void onPOIClusterSelected(SKPOICluster poiCluster);

	void onMapPOISelected(SKMapPOI mapPOI);

	void onAnnotationSelected(SKAnnotation annotation);

	void onCustomPOISelected(SKMapCustomPOI customPoi);

	void onCompassSelected();

	void onCurrentPositionSelected();

	void onObjectSelected(int index);

	void onInternationalisationCalled(int result);

	void onBoundingBoxImageRendered(int status);

	void onGLInitializationError(String errorMessage);

	void onScreenshotReady(Bitmap mapScreenshot);
}
