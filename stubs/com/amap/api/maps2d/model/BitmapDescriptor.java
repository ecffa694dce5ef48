// Stand-in for the map SDK's marker image: the default pin, nothing drawn.
package com.amap.api.maps2d.model;

public class BitmapDescriptor {
	BitmapDescriptor() {
	}
}
