// Stand-in for the map SDK's POI overlay (not in the served map2d jar): one marker per search
// result item (title and address), removed together, and a camera that takes in all of them.
package com.amap.api.maps2d.overlay;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

public class PoiOverlay {
	private final AMap map;
	private final List items;
	private final List<Marker> markers = new ArrayList<Marker>();

	public PoiOverlay(AMap map, List items) {
		this.map = map;
		this.items = items;
	}

	/** Adds one marker per item. */
	public void addToMap() {
		for (Object item : items) {
			PoiItem poi = (PoiItem) item;
			markers.add(map.addMarker(new MarkerOptions()
					.position(new LatLng(poi.getLatitude(), poi.getLongitude()))
					.title(poi.getTitle()).snippet(poi.getSnippet())));
		}
	}

	/** Removes the markers this overlay added. */
	public void removeFromMap() {
		for (Marker marker : markers)
			marker.remove();
		markers.clear();
	}

	/**
	 * Centres the camera on the items and zooms so that their span fits: a 256-pixel tile covers
	 * 360 degrees at zoom 0 and half as much at each level up (levels 3 to 18).
	 */
	public void zoomToSpan() {
		if (items.isEmpty())
			return;
		double south = 90, north = -90, west = 180, east = -180;
		for (Object item : items) {
			PoiItem poi = (PoiItem) item;
			south = Math.min(south, poi.getLatitude());
			north = Math.max(north, poi.getLatitude());
			west = Math.min(west, poi.getLongitude());
			east = Math.max(east, poi.getLongitude());
		}
		double span = Math.max(north - south, east - west);
		float zoom = 18;
		if (span > 0)
			zoom = (float) Math.max(3, Math.min(18, Math.floor(Math.log(360 / span) / Math.log(2))));
		map.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng((south + north) / 2, (west + east) / 2)));
		map.moveCamera(CameraUpdateFactory.zoomTo(zoom));
	}
}
