// Stand-in for the search SDK's place search: looks the query up in PoiTable and answers its
// listener on the main thread.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.PoiTable;
import com.amap.api.services.core.SuggestionCity;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {
	private final Query query;
	private OnPoiSearchListener listener;

	public PoiSearch(Context context, Query query) {
		this.query = query;
	}

	public void setOnPoiSearchListener(OnPoiSearchListener listener) {
		this.listener = listener;
	}

	/** Searches; the result (code 0) reaches the listener later, on the main thread. */
	public void searchPOIAsyn() {
		List<PoiItem> found = PoiTable.find(query.keyword, query.type, query.city);
		List<PoiItem> items = new ArrayList<PoiItem>();
		int from = query.page * query.pageSize;
		for (int n = from; n < found.size() && n < from + query.pageSize; n++)
			items.add(found.get(n));
		List<SuggestionCity> cities = new ArrayList<SuggestionCity>();
		if (found.isEmpty()) {
			for (PoiItem place : PoiTable.find(query.keyword, query.type, null))
				if (!cities.contains(place.getCity()))
					cities.add(place.getCity());
		}
		final PoiResult result = new PoiResult(query, items, cities);
		final OnPoiSearchListener to = listener;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (to != null)
					to.onPoiSearched(result, 0);
			}
		});
	}

	/** Told the result; a result code of 0 means success. */
	public interface OnPoiSearchListener {
		void onPoiSearched(PoiResult result, int rCode);

		void onPoiItemDetailSearched(PoiItemDetail detail, int rCode);
	}

	/** A place query: keyword, type, city, page size and page (from 0). */
	public static class Query {
		final String keyword;
		final String type;
		final String city;
		int pageSize = 20;
		int page;

		public Query(String keyword, String type, String city) {
			this.keyword = keyword;
			this.type = type;
			this.city = city;
		}

		public void setPageSize(int pageSize) {
			this.pageSize = pageSize;
		}

		public void setPageNum(int page) {
			this.page = page;
		}
	}
}
