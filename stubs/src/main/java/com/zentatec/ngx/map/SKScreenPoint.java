package com.zentatec.ngx.map;

/** Stand-in for the map library (renderer and routing engine, not served by any registry): a point on the map view, in pixels. */
public class SKScreenPoint {

	private final float x;

	private final float y;

	public SKScreenPoint(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}
}
