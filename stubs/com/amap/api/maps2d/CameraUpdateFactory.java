// Stand-in for the map SDK's camera change factory.
package com.amap.api.maps2d;

import com.amap.api.maps2d.model.LatLng;

public class CameraUpdateFactory {
	/** Centres on the point, zoom unchanged. */
	public static CameraUpdate a(LatLng target) {
		return new CameraUpdate(target, null);
	}

	/** Zooms to the level, centre unchanged. */
	public static CameraUpdate a(float zoom) {
		return new CameraUpdate(null, zoom);
	}
}
