// Stand-in for the map SDK's marker options (chained setters). The icon and the flag of a(boolean)
// are not kept, as nothing is drawn.
package com.amap.api.maps2d.model;

public class MarkerOptions {
	LatLng position;
	String title;
	String snippet;

	public MarkerOptions position(LatLng position) {
		this.position = position;
		return this;
	}

	public MarkerOptions icon(BitmapDescriptor icon) {
		return this;
	}

	public MarkerOptions title(String title) {
		this.title = title;
		return this;
	}

	public MarkerOptions snippet(String snippet) {
		this.snippet = snippet;
		return this;
	}

	/** A flag the invitation card sets on its marker. */
	public MarkerOptions a(boolean flag) {
		return this;
	}
}
