// Stand-in for the location SDK's client: hands on the fixes of Android's LocationManager.
// Its own provider "lbs" (network positioning) is served by the system's network provider.
package com.amap.api.location;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class LocationManagerProxy {
	private final LocationManager manager;
	private final Map<AMapLocationListener, LocationListener> requests = new HashMap<AMapLocationListener, LocationListener>();

	private LocationManagerProxy(Context context) {
		manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	public static LocationManagerProxy getInstance(Activity activity) {
		return new LocationManagerProxy(activity);
	}

	/** Asks for updates; fixes reach the listener on the main thread. */
	public void requestLocationUpdates(String provider, long minTime, float minDistance,
			final AMapLocationListener listener) {
		LocationListener forward = new LocationListener() {
			public void onLocationChanged(Location fix) {
				AMapLocation location = new AMapLocation(fix);
				listener.onLocationChanged(location);
				listener.onLocationChanged((Location) location);
			}

			public void onStatusChanged(String provider, int status, Bundle extras) {
				listener.onStatusChanged(provider, status, extras);
			}

			public void onProviderEnabled(String provider) {
				listener.onProviderEnabled(provider);
			}

			public void onProviderDisabled(String provider) {
				listener.onProviderDisabled(provider);
			}
		};
		removeUpdates(listener);
		requests.put(listener, forward);
		manager.requestLocationUpdates("lbs".equals(provider) ? LocationManager.NETWORK_PROVIDER
				: provider, minTime, minDistance, forward, Looper.getMainLooper());
	}

	/** Stops the listener's updates. */
	public void removeUpdates(AMapLocationListener listener) {
		LocationListener forward = requests.remove(listener);
		if (forward != null)
			manager.removeUpdates(forward);
	}

	/** Stops all updates. */
	public void destroy() {
		for (LocationListener forward : requests.values())
			manager.removeUpdates(forward);
		requests.clear();
	}
}
