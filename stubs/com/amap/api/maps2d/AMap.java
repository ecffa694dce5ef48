// Stand-in for the map SDK's map object under its public name; the members live in a_2, the
// same map under its other name, so getMap() serves both.
package com.amap.api.maps2d;

public class AMap extends a_2 {
	AMap(MapView view) {
		super(view);
	}
}
