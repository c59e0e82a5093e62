package com.zentatec.ngx.map.realreach;

import com.zentatec.ngx.map.SKBoundingBox;

/** Stand-in for the map library (renderer and routing engine, not served by any registry): receives real reach results. */
public interface SKRealReachListener {
	void onRealReachCalculationCompleted(SKBoundingBox bbox);
}
