package com.bravavio.weddinghelper.activity;

import android.view.View;

/**
 * The button in a marker's info window: opens the marker in the map app (or its web page).
 */
class OpenAmapClickListener implements View.OnClickListener {
	final GaoDeMapActivity owner;
	final com.amap.api.maps2d.model.i marker;

	OpenAmapClickListener(GaoDeMapActivity activity, com.amap.api.maps2d.model.i marker) {
		owner = activity;
		this.marker = marker;
	}

	public void onClick(View v) {
		owner.openAmapApp(marker);
	}
}
