// Stand-in for the search SDK's place query: keyword, type, city, page size b(), page a() (from 0).
package com.amap.api.services.poisearch;

public class e {
	final String keyword;
	final String type;
	final String city;
	int pageSize = 20;
	int page;

	public e(String keyword, String type, String city) {
		this.keyword = keyword;
		this.type = type;
		this.city = city;
	}

	public void b(int pageSize) {
		this.pageSize = pageSize;
	}

	public void a(int page) {
		this.page = page;
	}
}
