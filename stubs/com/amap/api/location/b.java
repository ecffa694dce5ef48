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

public class b {
	private final LocationManager manager;
	private final Map<a, LocationListener> requests = new HashMap<a, LocationListener>();

	private b(Context context) {
		manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	public static b a(Activity activity) {
		return new b(activity);
	}

	/** Asks for updates; fixes reach the listener on the main thread. */
	public void a(String provider, long minTime, float minDistance, final a listener) {
		LocationListener forward = new LocationListener() {
			public void onLocationChanged(Location fix) {
				AMapLocation location = new AMapLocation(fix);
				listener.a(location);
				listener.onLocationChanged(location);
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
		a(listener);
		requests.put(listener, forward);
		manager.requestLocationUpdates("lbs".equals(provider) ? LocationManager.NETWORK_PROVIDER
				: provider, minTime, minDistance, forward, Looper.getMainLooper());
	}

	/** Stops the listener's updates. */
	public void a(a listener) {
		LocationListener forward = requests.remove(listener);
		if (forward != null)
			manager.removeUpdates(forward);
	}

	/** Stops all updates. */
	public void a() {
		for (LocationListener forward : requests.values())
			manager.removeUpdates(forward);
		requests.clear();
	}
}
