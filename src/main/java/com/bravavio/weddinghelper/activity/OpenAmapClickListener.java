package com.bravavio.weddinghelper.activity;

import android.view.View;

import com.amap.api.maps2d.model.Marker;

/**
 * The button in a marker's info window: opens the marker in the map app (or its web page).
 */
class OpenAmapClickListener implements View.OnClickListener {
	final GaoDeMapActivity owner;
	final Marker marker;

	OpenAmapClickListener(GaoDeMapActivity activity, Marker marker) {
		owner = activity;
		this.marker = marker;
	}

	public void onClick(View v) {
		owner.openAmapApp(marker);
	}
}
