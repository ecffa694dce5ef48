// Stand-in for the search SDK's input tip: the name of a place that matches what was typed.
package com.amap.api.services.help;

public class Tip {
	private final String name;

	Tip(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
