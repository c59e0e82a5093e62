package com.zentatec.ngx.map;

/** Stand-in for the map library (renderer and routing engine, not served by any registry): a map object type that this stand-in never produces. */
public class SKCoordinateRegion {
}
