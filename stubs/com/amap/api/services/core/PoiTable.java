// Stand-in for the search server's place data: a small table of hotels, restaurants and wedding
// halls in four cities, searched by keyword (part of the name or address), type and city, or for
// the place nearest a point.
package com.amap.api.services.core;

import java.util.ArrayList;
import java.util.List;

public class PoiTable {
	private static final SuggestionCity BEIJING = new SuggestionCity("北京", "010", "110000", "北京市");
	private static final SuggestionCity SHANGHAI = new SuggestionCity("上海", "021", "310000", "上海市");
	private static final SuggestionCity GUANGZHOU = new SuggestionCity("广州", "020", "440100", "广东省");
	private static final SuggestionCity HANGZHOU = new SuggestionCity("杭州", "0571", "330100", "浙江省");

	private static final PoiItem[] PLACES = {
			new PoiItem("长安大酒店", "北京市东城区东长安街12号", 39.9080, 116.4100, "酒店", BEIJING),
			new PoiItem("国贸婚宴酒店", "北京市朝阳区建国门外大街1号", 39.9090, 116.4590, "酒店", BEIJING),
			new PoiItem("金台婚礼会馆", "北京市朝阳区霄云路26号", 39.9590, 116.4620, "婚庆", BEIJING),
			new PoiItem("颐和宴会厅", "北京市海淀区中关村大街18号", 39.9830, 116.3160, "婚庆", BEIJING),
			new PoiItem("京味楼饭庄", "北京市西城区西单北大街88号", 39.9120, 116.3740, "餐饮", BEIJING),
			new PoiItem("外滩花园酒店", "上海市黄浦区中山东一路20号", 31.2400, 121.4900, "酒店", SHANGHAI),
			new PoiItem("南京路大饭店", "上海市黄浦区南京东路300号", 31.2370, 121.4800, "酒店", SHANGHAI),
			new PoiItem("浦江婚礼堂", "上海市浦东新区世纪大道100号", 31.2350, 121.5050, "婚庆", SHANGHAI),
			new PoiItem("静安宴会中心", "上海市静安区南京西路1600号", 31.2260, 121.4490, "婚庆", SHANGHAI),
			new PoiItem("城隍庙本帮餐厅", "上海市黄浦区豫园路85号", 31.2270, 121.4920, "餐饮", SHANGHAI),
			new PoiItem("珠江大酒店", "广州市越秀区沿江中路298号", 23.1190, 113.2700, "酒店", GUANGZHOU),
			new PoiItem("花城喜宴酒店", "广州市海珠区新港中路500号", 23.1000, 113.3100, "酒店", GUANGZHOU),
			new PoiItem("天河婚礼会所", "广州市天河区天河路208号", 23.1330, 113.3230, "婚庆", GUANGZHOU),
			new PoiItem("白云宴会厅", "广州市白云区白云大道北1号", 23.1700, 113.2700, "婚庆", GUANGZHOU),
			new PoiItem("西关茶楼", "广州市荔湾区上下九路50号", 23.1180, 113.2480, "餐饮", GUANGZHOU),
			new PoiItem("西湖湖畔酒店", "杭州市西湖区北山街78号", 30.2590, 120.1460, "酒店", HANGZHOU),
			new PoiItem("钱塘婚礼堂", "杭州市上城区钱江路58号", 30.2450, 120.2100, "婚庆", HANGZHOU),
			new PoiItem("滨江宴会中心", "杭州市滨江区江南大道588号", 30.2100, 120.2100, "婚庆", HANGZHOU),
			new PoiItem("湖滨菜馆", "杭州市上城区湖滨路25号", 30.2570, 120.1640, "餐饮", HANGZHOU) };

	/**
	 * The places whose name or address holds the keyword, of the type (empty: any) in the city
	 * (name such as "北京" or "北京市", area code or city code; empty or null: any city).
	 */
	public static List<PoiItem> find(String keyword, String type, String city) {
		List<PoiItem> found = new ArrayList<PoiItem>();
		for (PoiItem place : PLACES) {
			boolean named = keyword.length() > 0
					&& (place.getTitle().contains(keyword) || place.getSnippet().contains(keyword));
			if (named && place.getType().contains(type == null ? "" : type) && inCity(place.getCity(), city))
				found.add(place);
		}
		return found;
	}

	/**
	 * The place nearest the point, or null when none lies within half a degree (about 50 km).
	 */
	public static PoiItem nearest(double latitude, double longitude) {
		PoiItem nearest = null;
		double best = 0.25;
		for (PoiItem place : PLACES) {
			double dLat = place.getLatitude() - latitude;
			double dLon = place.getLongitude() - longitude;
			if (dLat * dLat + dLon * dLon <= best) {
				best = dLat * dLat + dLon * dLon;
				nearest = place;
			}
		}
		return nearest;
	}

	private static boolean inCity(SuggestionCity city, String asked) {
		return asked == null || asked.length() == 0 || asked.startsWith(city.getCityName())
				|| asked.equals(city.getCityCode()) || asked.equals(city.getAdCode());
	}
}
