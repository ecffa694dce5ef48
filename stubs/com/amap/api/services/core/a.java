// Stand-in for the search SDK's suggested city: a() name, b() telephone area code, c() city code,
// d() province.
package com.amap.api.services.core;

public class a {
	private final String name;
	private final String areaCode;
	private final String cityCode;
	private final String province;

	public a(String name, String areaCode, String cityCode, String province) {
		this.name = name;
		this.areaCode = areaCode;
		this.cityCode = cityCode;
		this.province = province;
	}

	public String a() {
		return name;
	}

	public String b() {
		return areaCode;
	}

	public String c() {
		return cityCode;
	}

	public String d() {
		return province;
	}
}
