// Stand-in for the map SDK's info-window adapter: a builds the whole window, b its contents
// (asked when a gives none).
package com.amap.api.maps2d;

import android.view.View;

import com.amap.api.maps2d.model.i;

public interface j {
	View a(i marker);

	View b(i marker);
}
