// Stand-in for the location SDK's listener: Android's LocationListener plus the fix with its
// place names.
package com.amap.api.location;

import android.location.LocationListener;

public interface AMapLocationListener extends LocationListener {
	void onLocationChanged(AMapLocation location);
}
