// Stand-in for the map SDK's map object (renders nothing): keeps the camera, the markers, the
// info-window adapter and the marker-click listener, and shows a marker's info window in the view.
package com.amap.api.maps2d;

import android.view.View;

import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.i;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class a_2 {
	private final MapView view;
	private final List<i> markers = new ArrayList<i>();
	private LatLng target = new LatLng(39.90923, 116.397428);
	private float zoom = 10F;
	private j infoWindowAdapter;
	private c markerClickListener;
	private View infoWindow;

	a_2(MapView view) {
		this.view = view;
	}

	/** Moves the camera. */
	public void a(CameraUpdate update) {
		if (update.target != null)
			target = update.target;
		if (update.zoom != null)
			zoom = update.zoom;
	}

	/** Animates the camera: with nothing drawn, it ends where a move does. */
	public void b(CameraUpdate update) {
		a(update);
	}

	public i addMarker(MarkerOptions options) {
		i marker = new i(this, options);
		markers.add(marker);
		return marker;
	}

	public void a(j adapter) {
		infoWindowAdapter = adapter;
	}

	public void a(c listener) {
		markerClickListener = listener;
	}

	/** Clears the map: every marker and the open info window. */
	public void b() {
		markers.clear();
		hideInfoWindow();
	}

	public CameraPosition getCameraPosition() {
		return new CameraPosition(target, zoom);
	}

	public List<i> getMarkers() {
		return Collections.unmodifiableList(markers);
	}

	/** The view the adapter built for the open info window, or null. */
	public View getInfoWindow() {
		return infoWindow;
	}

	/** A tap on a marker: the click listener is told; returns whether it took the tap. */
	public boolean clickMarker(i marker) {
		return markerClickListener != null && markerClickListener.c(marker);
	}

	void restoreCamera(double latitude, double longitude, float zoom) {
		target = new LatLng(latitude, longitude);
		this.zoom = zoom;
	}

	public void removeMarker(i marker) {
		markers.remove(marker);
	}

	/** The adapter builds the window (a, or b when a gives none); it sits in the map view. */
	public void showInfoWindow(i marker) {
		hideInfoWindow();
		if (infoWindowAdapter == null)
			return;
		View window = infoWindowAdapter.a(marker);
		if (window == null)
			window = infoWindowAdapter.b(marker);
		if (window != null) {
			infoWindow = window;
			view.addView(window);
		}
	}

	private void hideInfoWindow() {
		if (infoWindow != null)
			view.removeView(infoWindow);
		infoWindow = null;
	}
}
