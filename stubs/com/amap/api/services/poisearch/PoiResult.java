// Stand-in for the search SDK's search result: the query, the items of the asked page and the
// suggested cities (those with matches, when the asked city has none).
package com.amap.api.services.poisearch;

import java.util.List;

public class PoiResult {
	private final PoiSearch.Query query;
	private final List items;
	private final List cities;

	PoiResult(PoiSearch.Query query, List items, List cities) {
		this.query = query;
		this.items = items;
		this.cities = cities;
	}

	public PoiSearch.Query getQuery() {
		return query;
	}

	public List getPois() {
		return items;
	}

	public List getSearchSuggestionCitys() {
		return cities;
	}
}
