// Stand-in for the search SDK's input tips: the names in PoiTable that match the typed keyword in
// the city (empty: any city), answered on the main thread.
package com.amap.api.services.help;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.PoiTable;

import java.util.ArrayList;
import java.util.List;

public class Inputtips {
	private final InputtipsListener listener;

	public Inputtips(Context context, InputtipsListener listener) {
		this.listener = listener;
	}

	public void requestInputtips(String keyword, String city) throws AMapException {
		final List<Tip> tips = new ArrayList<Tip>();
		for (PoiItem place : PoiTable.find(keyword, "", city))
			tips.add(new Tip(place.getTitle()));
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				listener.onGetInputtips(tips, 0);
			}
		});
	}

	/** Told the tips; a result code of 0 means success. */
	public interface InputtipsListener {
		void onGetInputtips(List<Tip> tips, int rCode);
	}
}
