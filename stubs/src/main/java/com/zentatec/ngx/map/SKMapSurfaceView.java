package com.zentatec.ngx.map;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.zentatec.ngx.SKCoordinate;
import com.zentatec.ngx.positioner.SKPosition;
import com.zentatec.ngx.positioner.SKPositionerManager;
import com.zentatec.ngx.routing.SKRouteManager;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the map library (renderer and routing engine, not served by any registry): the map
 * view. It draws nothing; it keeps the centre, zoom, heading, device orientation, settings and
 * annotations, converts screen points at the zoom's metres per pixel, and turns touches into the
 * listener's long press, annotation selection, single tap and pan.
 */
public class SKMapSurfaceView extends View {

	public enum SKOrientationType {
		PORTRAIT, PORTRAIT_UPSIDEDOWN, LANDSCAPE_LEFT, LANDSCAPE_RIGHT
	}

	public enum SKOrientationIndicatorType {
		DEFAULT
	}

	private static final double METERS_PER_PIXEL_AT_ZOOM_0 = 156543.034;

	private static final double METERS_PER_DEGREE = 111320;

	private static final float ANNOTATION_TOUCH_RADIUS = 40;

	private final SKMapSurfaceListener listener;

	private final SKMapSettings mapSettings = new SKMapSettings();

	private final Map<Integer, SKAnnotation> annotations = new LinkedHashMap<Integer, SKAnnotation>();

	private SKCoordinate center = new SKCoordinate(0, 0);

	private float zoom;

	private float heading;

	private SKOrientationType deviceOrientation;

	private float downX, downY;

	private boolean panning;

	public SKMapSurfaceView(Context context, SKMapSurfaceListener listener) {
		super(context);
		this.listener = listener;
		SKRouteManager.getInstance().setMapView(this);
	}

	public SKMapSettings getMapSettings() {
		return mapSettings;
	}

	public void animateToLocation(SKCoordinate location, int duration) {
		center = location;
	}

	public void setZoom(float zoom) {
		this.zoom = zoom;
	}

	public void centerOnCurrentPosition(float zoom, boolean immediate, int duration) {
		SKPosition position = SKPositionerManager.getInstance().getCurrentGPSPosition(true);
		if (position != null) {
			center = position.getCoordinate();
			this.zoom = zoom;
		}
	}

	public void addAnnotation(SKAnnotation annotation, SKAnimationSettings animation) {
		annotations.put(annotation.getUniqueID(), annotation);
	}

	public void deleteAnnotation(int uniqueID) {
		annotations.remove(uniqueID);
	}

	public void deleteAllAnnotationsAndCustomPOIs() {
		annotations.clear();
	}

	public void reportNewHeading(float heading) {
		this.heading = heading;
	}

	public void reportNewDeviceOrientation(SKOrientationType orientation) {
		deviceOrientation = orientation;
	}

	private double metersPerPixel() {
		return METERS_PER_PIXEL_AT_ZOOM_0 * Math.cos(Math.toRadians(center.getLatitude())) / Math.pow(2, zoom);
	}

	public SKCoordinate pointToCoordinate(SKScreenPoint point) {
		double east = (point.getX() - getWidth() / 2f) * metersPerPixel();
		double north = (getHeight() / 2f - point.getY()) * metersPerPixel();
		return new SKCoordinate(center.getLatitude() + north / METERS_PER_DEGREE,
				center.getLongitude() + east / (METERS_PER_DEGREE * Math.cos(Math.toRadians(center.getLatitude()))));
	}

	private SKScreenPoint coordinateToPoint(SKCoordinate coordinate) {
		double north = (coordinate.getLatitude() - center.getLatitude()) * METERS_PER_DEGREE;
		double east = (coordinate.getLongitude() - center.getLongitude()) * METERS_PER_DEGREE
				* Math.cos(Math.toRadians(center.getLatitude()));
		return new SKScreenPoint((float) (getWidth() / 2f + east / metersPerPixel()),
				(float) (getHeight() / 2f - north / metersPerPixel()));
	}

	/**
	 * Centres the map on the segment between two coordinates, at the largest zoom that shows both.
	 */
	public void frame(SKCoordinate first, SKCoordinate second) {
		center = new SKCoordinate((first.getLatitude() + second.getLatitude()) / 2,
				(first.getLongitude() + second.getLongitude()) / 2);
		float[] distance = new float[1];
		android.location.Location.distanceBetween(first.getLatitude(), first.getLongitude(),
				second.getLatitude(), second.getLongitude(), distance);
		double cover = METERS_PER_PIXEL_AT_ZOOM_0 * Math.cos(Math.toRadians(center.getLatitude()))
				* Math.max(1, Math.min(getWidth(), getHeight()));
		zoom = (float) Math.max(0, Math.min(19, Math.floor(Math.log(cover / Math.max(distance[0], 1)) / Math.log(2))));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		SKScreenPoint point = new SKScreenPoint(event.getX(), event.getY());
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			downY = event.getY();
			panning = false;
			listener.onMapActionDown(point);
			break;
		case MotionEvent.ACTION_MOVE:
			if (panning || Math.hypot(event.getX() - downX, event.getY() - downY) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
				panning = true;
				center = pointToCoordinate(new SKScreenPoint(getWidth() / 2f - event.getX() + downX, getHeight() / 2f - event.getY() + downY));
				downX = event.getX();
				downY = event.getY();
				listener.onActionPan();
			}
			break;
		case MotionEvent.ACTION_UP:
			listener.onMapActionUp(point);
			if (panning) {
				break;
			}
			if (event.getEventTime() - event.getDownTime() >= ViewConfiguration.getLongPressTimeout()) {
				listener.onLongPress(point);
				break;
			}
			for (SKAnnotation annotation : annotations.values()) {
				SKScreenPoint place = coordinateToPoint(annotation.getLocation());
				if (Math.hypot(place.getX() - point.getX(), place.getY() - point.getY()) <= ANNOTATION_TOUCH_RADIUS) {
					listener.onAnnotationSelected(annotation);
					return true;
				}
			}
			listener.onSingleTap(point);
			break;
		}
		return true;
	}
}
