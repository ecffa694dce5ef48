// Stand-in for the search SDK's search result: a() the query, b() the items of the asked page,
// c() the suggested cities (those with matches, when the asked city has none).
package com.amap.api.services.poisearch;

import java.util.List;

public class a {
	private final e query;
	private final List items;
	private final List cities;

	a(e query, List items, List cities) {
		this.query = query;
		this.items = items;
		this.cities = cities;
	}

	public e a() {
		return query;
	}

	public List b() {
		return items;
	}

	public List c() {
		return cities;
	}
}
