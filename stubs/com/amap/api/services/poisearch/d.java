// Stand-in for the search SDK's search listener; a result code of 0 means success.
package com.amap.api.services.poisearch;

public interface d {
	void a(a result, int rCode);

	void a(PoiItemDetail detail, int rCode);
}
