// Stand-in for the location SDK's fix: an Android Location whose place names and area code come
// from the fix's extras ("province", "city", "district", "adcode"), null when absent.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
	public AMapLocation(Location fix) {
		super(fix);
	}

	public String a() {
		return extra("province");
	}

	public String b() {
		return extra("city");
	}

	public String c() {
		return extra("district");
	}

	public String e() {
		return extra("adcode");
	}

	private String extra(String key) {
		return getExtras() == null ? null : getExtras().getString(key);
	}
}
