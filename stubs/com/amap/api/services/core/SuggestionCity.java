// Stand-in for the search SDK's suggested city: name, telephone area code, administrative code
// and province.
package com.amap.api.services.core;

public class SuggestionCity {
	private final String name;
	private final String cityCode;
	private final String adCode;
	private final String province;

	public SuggestionCity(String name, String cityCode, String adCode, String province) {
		this.name = name;
		this.cityCode = cityCode;
		this.adCode = adCode;
		this.province = province;
	}

	public String getCityName() {
		return name;
	}

	public String getCityCode() {
		return cityCode;
	}

	public String getAdCode() {
		return adCode;
	}

	public String getProvince() {
		return province;
	}
}
