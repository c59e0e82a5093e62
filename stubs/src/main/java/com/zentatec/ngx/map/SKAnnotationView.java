package com.zentatec.ngx.map;

import android.view.View;

/** Stand-in for the map library (renderer and routing engine, not served by any registry): the custom view of an annotation; this stand-in draws nothing. */
public class SKAnnotationView {

	public void setView(View view) {
	}
}
