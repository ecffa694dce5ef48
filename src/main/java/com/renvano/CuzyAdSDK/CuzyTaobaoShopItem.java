package com.renvano.CuzyAdSDK;

/**
 * Plain data holder for one shop record; every field, counts and rates included, is kept as a
 * string.
 */
public class CuzyTaobaoShopItem {
	/**
	 * 卖家昵称
	 */
	public String shopNickName;
	/**
	 * 卖家等级
	 */
	public String shopCredit;
	/**
	 * 卖家类型
	 */
	public String shopType;
	/**
	 * 卖家logo
	 */
	public String shopLogoPicture;
	/**
	 * 卖家主营类目Id
	 */
	public String shopCategoryID;
	/**
	 * 淘宝分克 推广URL
	 */
	public String shopClickUrl;
	/**
	 * 佣金比例
	 */
	public String commissionRate;
	/**
	 * 推广单个宝贝数
	 */
	public String shopAuctionCount;
	/**
	 * 推广宝贝数
	 */
	public String shopTotalAuctionCount;
	/**
	 * Cuzy Pid
	 */
	public String shopPid;
}
