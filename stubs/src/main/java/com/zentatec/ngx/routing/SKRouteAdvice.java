package com.zentatec.ngx.routing;

/** Stand-in for the map library (renderer and routing engine, not served by any registry): one advice along a route. */
public class SKRouteAdvice {

	private final String instruction;

	private final long distance;

	private final String unit;

	SKRouteAdvice(String instruction, long distance, String unit) {
		this.instruction = instruction;
		this.distance = distance;
		this.unit = unit;
	}

	@Override
	public String toString() {
		return instruction + " in " + distance + " " + unit;
	}
}
