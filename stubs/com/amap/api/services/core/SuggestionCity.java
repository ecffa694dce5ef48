// Stand-in for the search SDK's suggested city: name, telephone area code, administrative code
// and province.
package com.amap.api.services.core;

public class SuggestionCity {
	private final String name;
	private final String areaCode;
	private final String cityCode;
	private final String province;

	public SuggestionCity(String name, String areaCode, String cityCode, String province) {
		this.name = name;
		this.areaCode = areaCode;
		this.cityCode = cityCode;
		this.province = province;
	}

	public String getCityName() {
		return name;
	}

	public String getCityCode() {
		return areaCode;
	}

	public String getAdCode() {
		return cityCode;
	}

	public String getProvince() {
		return province;
	}
}
