// Stand-in for the location SDK's fix: an Android Location that names its own place. Province,
// city, district and administrative code (its city's code) are those of the nearest place in
// the search stand-in's table (PoiTable), null when no place lies near the fix.
package com.amap.api.location;

import android.location.Location;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.PoiTable;

public class AMapLocation extends Location {
	private final PoiItem place;

	public AMapLocation(Location fix) {
		super(fix);
		place = PoiTable.nearest(fix.getLatitude(), fix.getLongitude());
	}

	public String getProvince() {
		return place == null ? null : place.getCity().getProvince();
	}

	public String getCity() {
		return place == null ? null : place.getCity().getCityName();
	}

	/** The district of the place's address, such as 朝阳区 in 北京市朝阳区建国门外大街1号. */
	public String getDistrict() {
		if (place == null) {
			return null;
		}
		String address = place.getSnippet();
		int start = address.indexOf('市') + 1;
		return address.substring(start, address.indexOf('区', start) + 1);
	}

	public String getAdCode() {
		return place == null ? null : place.getCity().getAdCode();
	}
}
