// Stand-in for the map SDK's checked exception (thrown by the map engine's tile fetching).
package com.amap.api.maps2d;

public class AMapException extends Exception {
	public AMapException(String message) {
		super(message);
	}
}
