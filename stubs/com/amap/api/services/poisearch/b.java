// Stand-in for the search SDK's place search: looks the query up in PoiTable and answers its
// listener on the main thread.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.PoiTable;

import java.util.ArrayList;
import java.util.List;

public class b {
	private final e query;
	private d listener;

	public b(Context context, e query) {
		this.query = query;
	}

	public void a(d listener) {
		this.listener = listener;
	}

	/** Searches; the result (code 0) reaches the listener later, on the main thread. */
	public void b() {
		List<PoiItem> found = PoiTable.find(query.keyword, query.type, query.city);
		List<PoiItem> items = new ArrayList<PoiItem>();
		int from = query.page * query.pageSize;
		for (int n = from; n < found.size() && n < from + query.pageSize; n++)
			items.add(found.get(n));
		List<com.amap.api.services.core.a> cities = new ArrayList<com.amap.api.services.core.a>();
		if (found.isEmpty()) {
			for (PoiItem place : PoiTable.find(query.keyword, query.type, null))
				if (!cities.contains(place.getCity()))
					cities.add(place.getCity());
		}
		final a result = new a(query, items, cities);
		final d to = listener;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (to != null)
					to.a(result, 0);
			}
		});
	}
}
