// Stand-in for the search SDK's result item: a place's name (title), address (snippet), point,
// type and city.
package com.amap.api.services.core;

public class PoiItem {
	private final String title;
	private final String snippet;
	private final double latitude;
	private final double longitude;
	private final String type;
	private final SuggestionCity city;

	public PoiItem(String title, String snippet, double latitude, double longitude, String type, SuggestionCity city) {
		this.title = title;
		this.snippet = snippet;
		this.latitude = latitude;
		this.longitude = longitude;
		this.type = type;
		this.city = city;
	}

	public String getTitle() {
		return title;
	}

	public String getSnippet() {
		return snippet;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public String getType() {
		return type;
	}

	public SuggestionCity getCity() {
		return city;
	}
}
