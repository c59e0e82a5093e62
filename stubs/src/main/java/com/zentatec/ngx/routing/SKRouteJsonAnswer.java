package com.zentatec.ngx.routing;

/** Stand-in for the map library (renderer and routing engine, not served by any registry): a server route answer, which this stand-in never produces. */
public class SKRouteJsonAnswer {
}
