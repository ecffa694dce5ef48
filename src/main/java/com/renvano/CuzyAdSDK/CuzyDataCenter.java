/*
 * Keeps one shared store of parsed product items, plus the filter, sort, picture-size and
 * page-size strings that the SDK setters write into it. extractItemsForPageIndex turns a JSON
 * reply into CuzyTBKItem objects appended to the shared list, optionally queues one image download
 * per item, then calls CuzyAdSDK.onItemsFetched. The newDataRequest flag decides whether that list
 * is cleared first. The group-buying and shop extractors build and return their own lists, yet
 * they also clear the shared list when the flag is set. Each extractor adds or returns items only
 * when the reply's "code" parses to 0.
 */
package com.renvano.CuzyAdSDK;

import android.util.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

class CuzyDataCenter {
	private static CuzyDataCenter _instance = null;
	/**
	 * Raw ArrayList of CuzyTBKItem; getItems hands out this same object, so callers see later
	 * clears and appends.
	 */
	private ArrayList items = new ArrayList();
	/**
	 * Pages below this index are skipped by extractItemsForPageIndex; it starts at 0 and only
	 * setNextPageIndex changes it.
	 */
	private int nextPageIndex;
	/**
	 * One-shot switch: setNeedDownload(false) suppresses image downloads for the next parsed page
	 * only, since extractItemsForPageIndex sets it back to true afterwards.
	 */
	private boolean needDownload = true;
	/**
	 * Width x height string, 240x240 unless setPicsize replaces it.
	 */
	private String picsize ="240x240";
	
		
		/**
		 * Filter bounds stay empty until the matching CuzyAdSDK setter stores a value, and they
		 * are kept as strings with no range checks.
		 */
		private String startPromotion= "";
	    private String endPromotion= "";
	    private String startCredit= "";
	    private String endCredit= "";
	    private String startCommissionRate= "";
	    private String endCommissionRate= "";
	    private String startCommissionVolume= "";
	    private String endCommissionVolume= "";
	    private String filterItemType= "";
	    private String sortingMethod= "";
	    
	    /**
	     * Per-page item count as a string, "20" by default, written directly by
	     * CuzyAdSDK.setRawDataAPI_PerPageMaxItemCount.
	     */
	    public String countString ="20";
	    
	    public void setPicsize(String picsize){
	    	this.picsize=picsize;
	    }
	    public String getPicsize(){
	    	return picsize;
	    }
		
		
		
		
	    
		public void setStartPromotion(String startPromotion) {
			this.startPromotion = startPromotion;
		}

		public String getStartPromotion() {
			return startPromotion;
		}
		public void setEndPromotion(String endPromotion) {
			this.endPromotion = endPromotion;
		}

		public String getEndPromotion() {
			return endPromotion;
		}
	    public void setStartCredit(String startCredit) {
			this.startCredit = startCredit;
		}

		public String getStartCredit() {
			return startCredit;
		}
		
		public void setEndCredit(String endCredit) {
			this.endCredit = endCredit;
		}

		public String getEndCredit() {
			return endCredit;
		}
		
		
		public void setStartCommissionRate(String startCommissionRate) {
			this.startCommissionRate = startCommissionRate;
		}

		public String getStartCommissionRate() {
			return startCommissionRate;
		}

		public void setEndCommissionRate(String endCommissionRate) {
			this.endCommissionRate = endCommissionRate;
		}
 
		public String getEndCommissionRate() {
			return endCommissionRate;
		}
		
		public void setStartCommissionVolume(String startCommissionVolume) {
			this.startCommissionVolume = startCommissionVolume;
		}
 
		public String getStartCommissionVolume() {
			return startCommissionVolume;
		}
		
		public void setEndCommissionVolume(String endCommissionVolume) {
			this.endCommissionVolume = endCommissionVolume;
		}
 
		public String getEndCommissionVolume() {
			return endCommissionVolume;
		}
		public void setFilterItemType(String type) {
			this.filterItemType = type;
		}
 
		public String getFilterItemType() {
			return filterItemType;
		}
		public void setSortingMethod(String sortingMethod) {
			this.sortingMethod = sortingMethod;
		}
 
		public String getSortingMethod() {
			return sortingMethod;
		}
	  
	/**
	 * Set true by CuzyAdSDK.fetchItems; none of the extractors here resets it, so it holds for
	 * later parses until setNewDataRequest(false) is called.
	 */
	private boolean newDataRequest = false; 
	
	private CuzyDataCenter(){
		
	}
	
	public static CuzyDataCenter getInstance(){
		if(_instance == null){
			_instance = new CuzyDataCenter();
		}
		
		return _instance;
	}
	
	public ArrayList getItems() {
		return items;
	}
	
	public boolean isNewDataRequest(){
		return this.newDataRequest;
	}
	
	public void setNewDataRequest(boolean newDataRequest) {
		this.newDataRequest = newDataRequest;
	}

	public void setNeedDownload(boolean needDownload) {
		this.needDownload = needDownload;
	}

	public int getNextPageIndex() {
		return nextPageIndex;
	}

	public void setNextPageIndex(int nextPageIndex) {
		this.nextPageIndex = nextPageIndex;
	}

	/**
	 * Linear search in list order comparing item IDs; returns the first match or null.
	 */
	public CuzyTBKItem itemWithItemID(Integer itemID){
		CuzyTBKItem item = null;
		for(int i=0; i< items.size(); i++){
			item = (CuzyTBKItem)items.get(i);
			if(item.getItemID() == itemID){
				return item;
			}
		}
		return null;
	}

	/**
	 * Linear search comparing item IDs; returns the first matching position or -1.
	 */
	public int indexForItem(CuzyTBKItem item){
		for(int i=0; i< items.size(); i++){
			CuzyTBKItem itemx = (CuzyTBKItem)items.get(i);
			if(itemx.getItemID() == item.getItemID()){
				return i;
			}
		}
		return -1;
	}

	public void extractItemsForPageIndex(JSONObject data, int pageIndex){
		try {
			
			// getString throws when "code" is missing and Integer.valueOf throws on non-numeric
			// text; both land in the outer catch, which only logs.
			String status = data.getString("code");
			
			Integer code = Integer.valueOf(status);
		
			if (code.intValue() == 0){
				
				// items may sit in data.data or directly in data
				JSONArray itemArray = null; 
				
				// At most one of these two lookups succeeds: if "data" is an object the later
				// getJSONArray throws, and if it is an array this getJSONObject throws.
				try {
					JSONObject jparjson= data.getJSONObject("data");
					
					itemArray=jparjson.getJSONArray("data");

				} catch(Exception e) {
					
					
				}
				try {
					itemArray=data.getJSONArray("data");

				} catch(Exception e) {
					
					
				}
				
				
				
				
				
				// Runs before the page check, so a new request empties the list even when the page
				// is then skipped.
				if(this.isNewDataRequest()){
					items.clear();
				}
				
				
				
				// Example: with nextPageIndex 2, a reply for page 1 adds nothing but still
				// triggers onItemsFetched, while page 2 or 3 is appended.
				if(pageIndex >= nextPageIndex){	
					// If neither lookup found an array, itemArray is null here and the
					// NullPointerException ends the parse in the outer catch, skipping the
					// needDownload reset and the callback.
					int length = itemArray.length();
					for (int i=0; i < length; i++){
						
						JSONObject jsonObject = itemArray.getJSONObject(i);
						CuzyTBKItem item= new CuzyTBKItem();
						// A missing key or a non-integer "itemid" throws and aborts the rest of
						// the page; items already added stay in the list.
						item.setItemID(Integer.parseInt(jsonObject.getString("itemid")));
						item.setItemClickURLString(jsonObject.getString("click_url"));
						item.setItemImageURLString(jsonObject.getString("pic_url"));
						
						item.setItemPrice(jsonObject.getString("price"));
						item.setItemPromotionPrice(jsonObject.getString("promotion_price"));
						item.setTradingVolumeInThirtyDays(jsonObject.getString("commission_num"));
						item.setItemFreePostage(jsonObject.getString("free_postage"));
						item.setItemType(jsonObject.getString("item_type"));
						
						// "pic_urls" must be an array; its entries are copied as strings into a
						// new list.
						JSONArray aPicArray=jsonObject.getJSONArray("pic_urls"); 
						
						
						
						
						ArrayList promoPics = new ArrayList();
						for(int j=0;j<aPicArray.length();j++){
							String key = aPicArray.getString(j);
							promoPics.add(key);
						}
						item.setItemPictures(promoPics);
						
						
						
						// PARSE title as name
						String itemDescription = jsonObject.getString("title");
						if(itemDescription != null){
							item.setItemName(itemDescription);
						}else{
							item.setItemName(jsonObject.getString("title"));

						}
					
						
						item.setItemDescription("custom_des");
						 
								
						items.add(item);
						
						
						if(needDownload){
							// Each item is in the list before its download is queued.
							CuzyNetCenter.getInstance().downloadImageForItem(item);
						}

					}
				}
			}
			// Reached for any numeric code, including non-zero ones, so the callback fires even
			// when no items were added.
			needDownload = true;
			CuzyAdSDK.getInstance().onItemsFetched();
		} catch (Exception e) {
			Log.d("CuzyAdSDK", "Failed to extract data!~");
			e.printStackTrace();
		}
	} 
	//团购API对应方法集合
		public ArrayList extractGroupBuyItems(JSONObject data) {
			
			try {
				// Local list that shadows the field; results go to the caller, and only this.items
				// is cleared below.
				ArrayList items= new ArrayList();
				String status = data.getString("code");
				
				Integer code = Integer.valueOf(status);
				
				// Returns null for a non-zero code, and also when any step throws, e.g. a missing
				// "group_id" on one entry discards the whole page.
				if (code.intValue() == 0){
					
										
					JSONArray itemArray = null; 
					
					try{
						JSONObject jparjson= data.getJSONObject("data");
						
						itemArray=jparjson.getJSONArray("data");

					}catch(Exception e){
						
						
					}
					try{
						itemArray=data.getJSONArray("data");

					}catch(Exception e){
						
						
					}
					
					
					
					// Clears the shared CuzyTBKItem list even though group-buying results never go
					// into it.
					if(this.isNewDataRequest()){
						this.items.clear();
					}
					
					
					
						// A null itemArray here throws, and the method returns null through the
						// catch.
						int length = itemArray.length();
						
						
						for (int i=0; i < length; i++){
							
							JSONObject jsonObject = itemArray.getJSONObject(i);
							CuzyGroupBuyingItem item= new CuzyGroupBuyingItem();
							item.GroupBuyID = jsonObject.getString("group_id");
							item.GroupBuyTitle = jsonObject.getString("title");
							item.GroupBuyDescription = jsonObject.getString("description");
							item.GroupBuyProvince = jsonObject.getString("province");
							item.GroupBuyCity = jsonObject.getString("city");
							item.GroupBuyDistrict = jsonObject.getString("district");
							item.GroupBuyListprice = jsonObject.getString("list_price");
							item.GroupBuyCurrentPrice = jsonObject.getString("current_price");
							item.GroupBuyCategoryID = jsonObject.getString("cate_id");
							item.GroupBuySubCategoryID = jsonObject.getString("sub_cate_id");
							item.GroupBuyRegions = jsonObject.getString("regions");
							item.GroupBuyPurchaseCount = jsonObject.getString("purchase_count");
							item.GroupBuySmallImageUrl = jsonObject.getString("s_image_url");
							item.GroupBuyBigImageUrl = jsonObject.getString("image_url");
							item.GroupBuyNotice = jsonObject.getString("notice");
							item.GroupBuyDealHtml5URL = jsonObject.getString("deal_h5_url");
							item.StartTime = jsonObject.getString("startTime");
							item.EndTime = jsonObject.getString("endTime");
							
							
							items.add(item);
							
						}
				return items;	
				}

			} catch (Exception e) {
				Log.d("CuzyAdSDK", "Failed to extract data!~");
				e.printStackTrace();
				return null;

			}
			return null;

		} 
		
		//淘宝店铺搜索API 对应的方法集合
		public ArrayList extractTaobaoShopItems(JSONObject data) {
			try {
				// Same shape as extractGroupBuyItems: a new local list, the shared list cleared on
				// a new request, and null on a non-zero code, a missing field or any exception.
				ArrayList items= new ArrayList();
				String status = data.getString("code");
				
				Integer code = Integer.valueOf(status);
				
				if (code.intValue() == 0){
					
										
					JSONArray itemArray = null; 
					
					try{
						JSONObject jparjson= data.getJSONObject("data");
						
						itemArray=jparjson.getJSONArray("data");

					}catch(Exception e){
						
						
					}
					try{
						itemArray=data.getJSONArray("data");

					}catch(Exception e){
						
						
					}
					
					
					
					if(this.isNewDataRequest()){
						this.items.clear();
					}
					
					
					
						int length = itemArray.length();
						
						
						for (int i=0; i < length; i++){
							
							JSONObject jsonObject = itemArray.getJSONObject(i);
							CuzyTaobaoShopItem  item= new CuzyTaobaoShopItem();
							// Every field is stored as the string returned by getString; no
							// numeric conversion is done.
							item.shopPid=jsonObject.getString("sid");
							item.shopCategoryID=jsonObject.getString("cid");
							item.shopClickUrl=jsonObject.getString("click_url");
							item.shopNickName=jsonObject.getString("seller_nick");
							item.commissionRate=jsonObject.getString("commission_rate");
							item.shopCredit=jsonObject.getString("seller_credit");
							item.shopAuctionCount=jsonObject.getString("auction_count");
							item.shopTotalAuctionCount=jsonObject.getString("total_auction");
							item.shopLogoPicture=jsonObject.getString("logo");
							item.shopType=jsonObject.getString("type");
							items.add(item);
							
						}					
					
				return items;	
				}

			} catch (Exception e) {
				Log.d("CuzyAdSDK", "Failed to extract data!~");
				e.printStackTrace();
				return null;

			}
			return null;
	
		}
	
	
	

}
