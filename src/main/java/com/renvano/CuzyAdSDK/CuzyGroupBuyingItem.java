package com.renvano.CuzyAdSDK;

/**
 * Plain data holder for one group-buying deal; every field, prices and times included, is kept as
 * the string the server sent.
 */
public class CuzyGroupBuyingItem {
	/**
	 * 团购ID
	 */
	public String GroupBuyID;
	/**
	 * 标题
	 */
	public String GroupBuyTitle;
	/**
	 * 描述
	 */
	public String GroupBuyDescription;
	/**
	 * 省份
	 */
	public String GroupBuyProvince;
	/**
	 * 城市
	 */
	public String GroupBuyCity;
	/**
	 * 区县
	 */
	public String GroupBuyDistrict;
	/**
	 * 原价
	 */
	public String GroupBuyListprice;
	/**
	 * 团购价
	 */
	public String GroupBuyCurrentPrice;
	/**
	 * 分类ID
	 */
	public String GroupBuyCategoryID;
	/**
	 * 子分类ID
	 */
	public String GroupBuySubCategoryID;
	/**
	 * 商圈
	 */
	public String GroupBuyRegions;
	/**
	 * 已购人数
	 */
	public String GroupBuyPurchaseCount;
	/**
	 * 小图URL
	 */
	public String GroupBuySmallImageUrl;
	/**
	 * 大图URL
	 */
	public String GroupBuyBigImageUrl;
	/**
	 * 购买须知
	 */
	public String GroupBuyNotice;
	/**
	 * 团购H5页面URL
	 */
	public String GroupBuyDealHtml5URL;
	/**
	 * 开始时间
	 */
	public String StartTime;
	/**
	 * 结束时间
	 */
	public String EndTime;
}
