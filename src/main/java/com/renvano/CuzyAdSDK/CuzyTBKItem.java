/*
 * Holds one product record for display: its type, name, regular and promotion prices, thirty-day
 * trade volume, ID, description, picture list, image URL, click URL and postage info. Every field
 * is a string or object set through a plain setter, with no checks, so any of them may be null
 * until it is assigned. The image URL's last path segment serves as the cached image file name,
 * and the ID is the key used to find an item's view and to look the item up again after a click.
 * toString prints the ID, name, prices, volume and description for logging.
 */
package com.renvano.CuzyAdSDK;

import java.util.ArrayList;

public class CuzyTBKItem {
	private String itemType;
	private String itemName;			// 商品名字
	private String itemPrice;			// 商品原价
	private String itemPromotionPrice;	// 商品打折价
	private String tradingVolumeInThirtyDays;	// 30天内交易量
	/**
	 * Compared with equals when matching item views, since it is a boxed Integer.
	 */
	private Integer itemID;				// 商品ID
	private String itemDescription;
	private ArrayList itemPictures;		// 图片URL字符串数组
	private String itemImageURLString;	// 商品图片
	private String itemClickURLString;	// 商品点击URL
	private String itemFreePostage;		// 邮费信息
	
	
	public String getItemType() {
		return itemType;
	}
	public void setItemType(String itemType) {
		this.itemType = itemType;
	}
	public String getItemFreePostage() {
		return itemFreePostage;
	}
	public void setItemFreePostage(String itemFreePostage) {
		this.itemFreePostage = itemFreePostage;
	}
	public ArrayList getItemPictures() {
		return itemPictures;
	}
	public void setItemPictures(ArrayList itemPictures) {
		this.itemPictures = itemPictures;
	}
	public Integer getItemID() {
		return itemID;
	}
	public void setItemID(Integer itemID) {
		this.itemID = itemID;
	}
	public String getItemName() {
		return itemName;
	}
	public void setItemName(String itemName) {
		this.itemName = itemName;
	}
	public String getItemPrice() {
		return itemPrice;
	}
	public void setItemPrice(String itemPrice) {
		this.itemPrice = itemPrice;
	}
	public String getItemPromotionPrice() {
		return itemPromotionPrice;
	}
	public void setItemPromotionPrice(String itemPromotionPrice) {
		this.itemPromotionPrice = itemPromotionPrice;
	}
	public String getItemClickURLString() {
		return itemClickURLString;
	}
	public void setItemClickURLString(String itemClickURLString) {
		this.itemClickURLString = itemClickURLString;
	}
	public String getItemImageURLString() {
		return itemImageURLString;
	}
	public void setItemImageURLString(String itemImageURLString) {
		this.itemImageURLString = itemImageURLString;
	}
	
	public String getTradingVolumeInThirtyDays() {
		return tradingVolumeInThirtyDays;
	}
	public void setTradingVolumeInThirtyDays(String tradingVolumeInThirtyDays) {
		this.tradingVolumeInThirtyDays = tradingVolumeInThirtyDays;
	}
	public String getItemDescription() {
		return itemDescription;
	}
	public void setItemDescription(String itemDescription) {
		this.itemDescription = itemDescription;
	}
	
	@Override
	public String toString() {
		// itemID must be set before this is called, because itemID.toString() throws on null while
		// the other fields print as "null".
		String result = "\nitemID:" + itemID.toString() + "\nitemName:" + itemName + "\nitemPrice:" + itemPrice + "\nitemPromotionPrice" + itemPromotionPrice + "\nitemSellCount:" + tradingVolumeInThirtyDays + "\nitemDesc:" + itemDescription;
		return result;
	}
	
}
