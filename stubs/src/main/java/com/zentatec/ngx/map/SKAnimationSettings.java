package com.zentatec.ngx.map;

/** Stand-in for the map library (renderer and routing engine, not served by any registry): how an annotation appears; this stand-in draws nothing. */
public class SKAnimationSettings {

	public static final SKAnimationSettings ANIMATION_NONE = new SKAnimationSettings();
}
