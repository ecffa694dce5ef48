/*
 * Entry point of an ad SDK. It is one lazily created shared instance that stores the app key,
 * secret, credential, context and data type, and hands work to CuzyNetCenter and CuzyDataCenter.
 * Raw, group-buying and shop queries return lists straight from CuzyNetCenter. fetchItems opens
 * CuzyTBKPresentationActivity, flags a fresh request in CuzyDataCenter and starts a fetch, but
 * does nothing until setContext has stored a context. CuzyDataCenter calls onItemsFetched after
 * parsing a page, and the list is redrawn only if setCurrentShowingActivity registered a
 * CuzyTBKPresentationActivity.
 */
package com.renvano.CuzyAdSDK;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.ArrayList;
import java.util.Random;

public class CuzyAdSDK {
	/**
	 * Created on the first getInstance call; the constructor is private, so every caller shares
	 * this one object.
	 */
	private static CuzyAdSDK _instance = null;
	public static final String sdkVersion = "3.2";
	public static final String serverVersion = "3.2";
	private String appKey = null;
	private String appSecret = null;
	private String credential = null;
	private Context context = null;
	private Activity currentShowingActivity = null;
	/**
	 * Starts true; setUsingTestServer turns it off and no shown method turns it back on.
	 */
	public boolean usingReleaseServer = true;
	public int registerResult = 0;
	/**
	 * Holds CUZY_DATATYPE_TAOBAO (1) or CUZY_DATATYPE_JD (2), because setCuzyDataType accepts
	 * nothing else.
	 */
	public int CuzyDataType = CUZY_DATATYPE_TAOBAO;
	final Random random = new Random();
	
	public int getRegisterResult() {
		return registerResult;
	}

	public void setUsingTestServer(){
		usingReleaseServer = false;
	}
	
	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}
	
	public String getAppKey() {
		return appKey;
	}

	
	public String getAppSecret() {
		return appSecret;
	}

	public String getCredential() {
		return credential;
	}

	public void setCredential(String credential) {
		// Clearing the credential also drops the stored key and secret, so registerApp must run
		// again to restore them; a non-null credential leaves them untouched.
		if(credential == null){
			appKey = null;
			appSecret = null;
		}
		this.credential = credential;
	}
	
	public Activity getCurrentShowingActivity() {
		return currentShowingActivity;
	}

	public void setCurrentShowingActivity(Activity currentShowingActivity) {
		this.currentShowingActivity = currentShowingActivity;
	}
	
	public static final int CUZY_DATATYPE_TAOBAO = 0x1;
	public static final int CUZY_DATATYPE_JD = 0x2;

	private CuzyAdSDK(){
		
	}
	
	public static CuzyAdSDK getInstance(){
		if(_instance == null){
			_instance = new CuzyAdSDK();
			_instance.CuzyDataType = CUZY_DATATYPE_TAOBAO;
		}
		
		return _instance;
	}
	
	public void registerApp(String aKey, String aSecret){
		// With either argument null nothing changes: the old key and secret stay and CuzyNetCenter
		// is not called.
		if(aKey != null && aSecret != null){
			this.appKey = aKey;
			this.appSecret = aSecret;
			CuzyNetCenter.getInstance().registerApp(this.appKey, this.appSecret);		
		}
	}
	
	public int getCuzyDataType(){
		return getInstance().CuzyDataType;
	}
	
	/**
	 * Any value other than 1 or 2 is ignored and the previous type stays, e.g. setCuzyDataType(3)
	 * keeps TAOBAO.
	 */
	public void setCuzyDataType(int dataType){
		if(dataType ==CUZY_DATATYPE_TAOBAO){
			this.CuzyDataType = dataType;

		}
		else if(dataType ==CUZY_DATATYPE_JD){
			this.CuzyDataType = dataType;

		}
		
		
		
	}
	
	/**
	 * Does nothing without a context, or when theme and searchKeyword are both null. The
	 * new-request flag is set before fetching, so the parsed page replaces the old list instead of
	 * appending to it.
	 */
	public void fetchItems(String theme, String searchKeyword, int pageIndex){
		if(this.context != null && (theme != null || searchKeyword != null)){
			showTBKPresentationActivity();
			CuzyDataCenter.getInstance().setNewDataRequest(true);
			CuzyNetCenter.getInstance().fetchItems(theme, searchKeyword, pageIndex);
		}
	}
	
	public ArrayList fetchGroupBuyingItemByLatLon(String lat, String lon, int distance, int pageIndex, int countPerPage){
		// CuzyNetCenter receives countPerPage third and distance fourth, so the two int parameters
		// are reordered here, with pageIndex last.
		return  CuzyNetCenter.getInstance().fetchGroupBuyingItemByLatLon(lat, lon, countPerPage, distance, pageIndex);
	}

	public ArrayList fetchGroupBuyingItemByKeyword(String keyword, int pageIndex, String city, String district, String regions){
		return  CuzyNetCenter.getInstance().fetchGroupBuyingItemByKeyword(keyword, pageIndex, city, district, regions);
	}
	public ArrayList fetchTBshopItemsWithKeyword(String keyword, int pageIndex, String sortType){
		
		return  CuzyNetCenter.getInstance().fetchTBshopItemsWithKeyword(keyword, pageIndex, sortType);
	}
	
	public ArrayList fetchRawItems(String theme, String searchKeyword, int pageIndex){
				
		return  CuzyNetCenter.getInstance().fetchRawItems(theme, searchKeyword, pageIndex);
	}
	
	public void setRawItemPicSize(String picSize){
		
		CuzyDataCenter.getInstance().setPicsize(picSize);		
	
	}
	public void setRawDataAPI_PerPageMaxItemCount(String count){
		
		CuzyDataCenter.getInstance().countString=count;	
	
	}
	
	//删选API设置
	//促销率范围 绝对值
	public void setFilter_PromotionRange(String start,String end){
		CuzyDataCenter.getInstance().setStartPromotion(start);
		CuzyDataCenter.getInstance().setEndPromotion(end);
	}
	//卖家信誉分数区间  绝对值
	public void setFilter_sellerCreditRange(String start,String end){
		CuzyDataCenter.getInstance().setStartCredit(start);
		CuzyDataCenter.getInstance().setEndCredit(end);
	}
	
	//佣金分成比例区间 百分比值a ? (start ≤ a ≤ end)
	public void setFilter_CommissionRate(String start,String end){
		CuzyDataCenter.getInstance().setStartCommissionRate(start);
		CuzyDataCenter.getInstance().setEndCommissionRate(end);
	}
	
	//最近30天推广量 绝对值
	public void setFilter_CommissionVolumeIn30days(String start,String end){
		CuzyDataCenter.getInstance().setStartCommissionVolume(start);
		CuzyDataCenter.getInstance().setEndCommissionVolume(end);
	}
	
	//店铺类型过滤
	public void setFilter_itemType(String type){
		CuzyDataCenter.getInstance().setFilterItemType(type);
	}
	
	//排序规则
	//sort=total_auction_des表示按销量由高到低排序
	//i.sort=price_asc表示按当前价格由低到高排序
	public void setSortingMethod(String sortType){
		
		CuzyDataCenter.getInstance().setSortingMethod(sortType);


	}
	

	/**
	 * Called by CuzyDataCenter.extractItemsForPageIndex after a parse; when another activity or
	 * none is registered, the items are still stored but nothing is redrawn.
	 */
	void onItemsFetched(){
		if(currentShowingActivity!=null && currentShowingActivity instanceof CuzyTBKPresentationActivity){
			((CuzyTBKPresentationActivity) currentShowingActivity).reloadListView();
		}
	}
	
	/**
	 * Same guard as onItemsFetched: image-ready notices are dropped unless a
	 * CuzyTBKPresentationActivity is registered.
	 */
	void onImageIsDownloadedForItem(CuzyTBKItem item){
		if(currentShowingActivity!=null && currentShowingActivity instanceof CuzyTBKPresentationActivity){
			Log.d("CuzyAdSDK","onImageIsDownloadedForItem");
			((CuzyTBKPresentationActivity) currentShowingActivity).setImageForItem(item);
		}	
	}
	
	private void showTBKPresentationActivity(){
		// Built from the stored context, which is why fetchItems checks it for null first;
		// LAYOUT_TWO goes in as the "cuzy_layout_type" extra.
		Intent tbkIntent = new Intent(context, CuzyTBKPresentationActivity.class);
		tbkIntent.putExtra("cuzy_layout_type", CuzyTBKPresentationActivity.LAYOUT_TWO);
		context.startActivity(tbkIntent);
	}
}
