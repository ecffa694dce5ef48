// Stand-in for the map SDK's marker: c() position, d() title, e() snippet, f() shows its info
// window (built by the map's info-window adapter).
package com.amap.api.maps2d.model;

import com.amap.api.maps2d.a_2;

public class i {
	private final a_2 map;
	private final MarkerOptions options;

	public i(a_2 map, MarkerOptions options) {
		this.map = map;
		this.options = options;
	}

	public LatLng c() {
		return options.position;
	}

	public String d() {
		return options.title;
	}

	public String e() {
		return options.snippet;
	}

	public void f() {
		map.showInfoWindow(this);
	}

	public void remove() {
		map.removeMarker(this);
	}
}
