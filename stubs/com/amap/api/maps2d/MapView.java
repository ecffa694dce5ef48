// Stand-in for the map SDK's 2D map view: an empty frame (nothing is rendered) that owns the map
// object and shows the marker info window as its child.
package com.amap.api.maps2d;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.amap.api.maps2d.model.CameraPosition;

public class MapView extends FrameLayout {
	private final AMap map = new AMap(this);

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AMap getMap() {
		return map;
	}

	/** onCreate: takes back the camera saved by b(Bundle). */
	public void a(Bundle savedState) {
		if (savedState != null && savedState.containsKey("map.zoom")) {
			map.restoreCamera(savedState.getDouble("map.lat"),
					savedState.getDouble("map.lng"), savedState.getFloat("map.zoom"));
		}
	}

	/** onResume: there is no drawing loop to restart. */
	public void a() {
	}

	/** onPause: there is no drawing loop to stop. */
	public void b() {
	}

	/** onSaveInstanceState: keeps the camera. */
	public void b(Bundle outState) {
		CameraPosition camera = map.getCameraPosition();
		outState.putDouble("map.lat", camera.target.b);
		outState.putDouble("map.lng", camera.target.c);
		outState.putFloat("map.zoom", camera.zoom);
	}

	/** onDestroy: no renderer or tiles to release. */
	public void c() {
	}
}
