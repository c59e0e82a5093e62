package com.zentatec.ngx.positioner;

/** Stand-in for the map library (renderer and routing engine, not served by any registry): receives the device's positions. */
public interface SKCurrentPositionListener {
	void onCurrentPositionUpdate(SKPosition currentPosition);
}
