package com.zentatec.ngx.map;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** Stand-in for the map library (renderer and routing engine, not served by any registry): the layout's holder of the map view. It creates the map view
 * on its first resume and reports it to the listener. */
public class SKMapViewHolder extends FrameLayout {

	private SKMapSurfaceListener mapSurfaceListener;

	private SKMapSurfaceView mapSurfaceView;

	public SKMapViewHolder(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setMapSurfaceListener(SKMapSurfaceListener mapSurfaceListener) {
		this.mapSurfaceListener = mapSurfaceListener;
	}

	public SKMapSurfaceView getMapSurfaceView() {
		return mapSurfaceView;
	}

	public void onResume() {
		if (mapSurfaceView == null) {
			mapSurfaceView = new SKMapSurfaceView(getContext(), mapSurfaceListener);
			addView(mapSurfaceView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			mapSurfaceListener.onSurfaceCreated(this);
		}
	}

	public void onPause() {
	}
}
