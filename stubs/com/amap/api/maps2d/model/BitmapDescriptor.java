// Stand-in for the map SDK's marker image: the default pin in a hue (degrees), nothing drawn.
package com.amap.api.maps2d.model;

public class BitmapDescriptor {
	public final float hue;

	BitmapDescriptor(float hue) {
		this.hue = hue;
	}
}
