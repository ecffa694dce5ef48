// Stand-in for the map SDK's marker-click listener.
package com.amap.api.maps2d;

import com.amap.api.maps2d.model.i;

public interface c {
	/** Returns true when the tap is taken. */
	boolean c(i marker);
}
