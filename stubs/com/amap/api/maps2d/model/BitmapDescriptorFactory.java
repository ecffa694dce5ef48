// Stand-in for the map SDK's marker image factory: the pin's hue is not kept, as nothing is drawn.
package com.amap.api.maps2d.model;

public class BitmapDescriptorFactory {
	public static BitmapDescriptor defaultMarker(float hue) {
		return new BitmapDescriptor();
	}
}
