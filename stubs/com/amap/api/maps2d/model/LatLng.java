// Stand-in for the map SDK's geographic point: b is the latitude, c the longitude.
package com.amap.api.maps2d.model;

public class LatLng {
	public final double b;
	public final double c;

	public LatLng(double latitude, double longitude) {
		b = latitude;
		c = longitude;
	}
}
