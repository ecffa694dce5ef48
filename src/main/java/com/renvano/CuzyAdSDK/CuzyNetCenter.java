/*
 * Builds and sends the SDK's HTTP requests to the ad API and turns the JSON responses into item
 * lists held by CuzyDataCenter. Every request is a form-encoded POST whose base URL comes from a
 * system property and whose fields include the app key, the credential, a device id, the page and
 * the version. registerApp and fetchItems hand the request to a background task tagged with the
 * endpoint name and return at once. The other fetch methods block on sendWithRawPost and parse the
 * reply on the calling thread. Filters, sorting and picture size are read from CuzyDataCenter when
 * each request is built, so they must be set before the fetch call.
 */
package com.renvano.CuzyAdSDK;

import android.util.Log;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

class CuzyNetCenter {

	/**
	 * Created on the first getInstance call and reused by every later call.
	 */
	private static CuzyNetCenter _instance = null;
	
	/**
	 * The "cuzy.api.url" system property overrides this base; without it the default address is
	 * used.
	 */
	private static final String BASE_RELEASE_URL_TAOBAO = System.getProperty("cuzy.api.url", "https://www.adsdk.example/Api/api/");
	/**
	 * Reads the same property with the same default as the Taobao base, so the two bases always
	 * hold the same string, and the platform branches differ only in the fields they post.
	 */
	private static final String BASE_RELEASE_URL_JD = System.getProperty("cuzy.api.url", "https://www.adsdk.example/Api/api/");
	/**
	 * These endpoint names are appended to a base URL, and they also serve as task tags so that
	 * the async tasks can tell which response they received.
	 */
	public static final String CUZY_NET_API_REGISTER_APP = "registerApp";
	public static final String CUZY_NET_API_FETCH_ITEMS = "appItem";
	public static final String CUZY_NET_API_FETCH_TAOBAOSHOP_BY_KEYWORD = "SearchShopApp";
	public static final String CUZY_NET_API_FETCH_GROUPBUY_BY_KEYWORD = "SearchGroupBuying";
	public static final String CUZY_NET_API_FETCH_GROUPBUY_BY_LAT_LON = "SearchGroupBuyingPoi";
	/**
	 * In the shown code this is used only as a tag for the image download task and is never
	 * appended to a URL.
	 */
	public static final String CUZY_NET_API_DOWNLOAD_IMAGE = "CuzyDownloadImage";
	

	private CuzyNetCenter () {
		
	}
	
	/**
	 * Creates the instance lazily on the first call and returns the same object after that.
	 */
	public static CuzyNetCenter getInstance() {
		if (_instance == null) {
			_instance = new CuzyNetCenter();
		}
		return _instance;
	}
	
	/**
	 * Sends the app key and secret to the registration endpoint asynchronously, and the
	 * JSONHttpRequestTask tagged "registerApp" handles the reply.
	 */
	public void registerApp(String cuzyAppKey, String cuzyAppSecret) {
		StringBuilder urlString = new StringBuilder("");
		// 线上地址
		if (CuzyAdSDK.getInstance().getCuzyDataType() == CuzyAdSDK.CUZY_DATATYPE_TAOBAO) {
			urlString = new StringBuilder(BASE_RELEASE_URL_TAOBAO);
		} else if (CuzyAdSDK.getInstance().getCuzyDataType() == CuzyAdSDK.CUZY_DATATYPE_JD) {
			urlString = new StringBuilder(BASE_RELEASE_URL_JD);
		}
		
		// If the data type is neither Taobao nor JD, the builder is still empty here and the URL
		// is only "registerApp".
		urlString.append(CUZY_NET_API_REGISTER_APP);
		
		// The name/value pairs are URL-encoded into the POST body, and their order here is the
		// order they are sent in.
		ArrayList httpArray = new ArrayList(); 
		httpArray.add(new BasicNameValuePair("appkey", cuzyAppKey));
		httpArray.add(new BasicNameValuePair("appsecret", cuzyAppSecret));
		httpArray.add(new BasicNameValuePair("deviceid",CuzyUtils.uniqueIdentifier(CuzyAdSDK.getInstance().getContext())));
		httpArray.add(new BasicNameValuePair("sdkversion","3.2"));
		httpArray.add(new BasicNameValuePair("version", "3.2"));
		
		Log.d("CuzyAdSDK", urlString.toString());
		
		JSONHttpRequestTask jsonHttpRequestTask = new JSONHttpRequestTask();
		jsonHttpRequestTask.setTaskTag(CUZY_NET_API_REGISTER_APP);
		jsonHttpRequestTask.setPostList(httpArray);

		// execute returns immediately, and nothing is returned to the caller; the outcome is
		// available only through the task.
		jsonHttpRequestTask.execute(urlString.toString());
	}
	
	// 参数：商品主题 或 搜索关键字
	public void fetchItems(String theme, String searchKeyword, int pageNum) {
		
		// 根据平台构建URL
		StringBuilder urlString = new StringBuilder("");
		// Queues an asynchronous item fetch for one page, picking the base URL from the current
		// platform the same way registerApp does.
		if (CuzyAdSDK.getInstance().getCuzyDataType() == CuzyAdSDK.CUZY_DATATYPE_TAOBAO) {
			urlString = new StringBuilder(BASE_RELEASE_URL_TAOBAO);
		} else if (CuzyAdSDK.getInstance().getCuzyDataType() == CuzyAdSDK.CUZY_DATATYPE_JD) {
			urlString = new StringBuilder(BASE_RELEASE_URL_JD);			
		}
		urlString.append(CUZY_NET_API_FETCH_ITEMS);
		
		// 构建Post参数 ArrayList
		ArrayList httpArray = new ArrayList(); 
		httpArray.add(new BasicNameValuePair("appkey", CuzyAdSDK.getInstance().getAppKey()));
		httpArray.add(new BasicNameValuePair("credential", CuzyAdSDK.getInstance().getCredential()));
		httpArray.add(new BasicNameValuePair("deviceid", CuzyUtils.uniqueIdentifier(CuzyAdSDK.getInstance().getContext())));
		// The page size is fixed at 20 here, whereas fetchRawItems takes it from
		// CuzyDataCenter.countString.
		httpArray.add(new BasicNameValuePair("prepage", "20"));
		httpArray.add(new BasicNameValuePair("page", String.valueOf(pageNum)));
		httpArray.add(new BasicNameValuePair("version","3.2"));
		
		// Only JD requests carry data_type, so Taobao requests omit the field entirely.
		if (CuzyAdSDK.getInstance().getCuzyDataType() == CuzyAdSDK.CUZY_DATATYPE_JD) {
			// 添加参数data_type，标明接口返回的数据类型
			httpArray.add(new BasicNameValuePair("data_type", "3"));
		}
		
		// 构造过滤器参数
		setHttpFilter(httpArray);
		
		// 构造排序参数
		setHttpSortMethod(httpArray);
		
		// searchKeyword must be non-null; any non-empty keyword wins and theme is then not sent at
		// all.
		if (searchKeyword.length() > 0) {
			// 使用'searchkey'关键字参数
			httpArray.add(new BasicNameValuePair("searchkey", searchKeyword));
		} else {
			// 使用'theme'参数
			httpArray.add(new BasicNameValuePair("theme", theme));
		}
		
		Log.d("CuzyAdSDK", urlString.toString());
		
		JSONHttpRequestTask jsonHttpRequestTask = new JSONHttpRequestTask();
		// A tag that includes the page lets responses for different pages be told apart; for
		// example, page 3 gives "appItem_3".
		jsonHttpRequestTask.setTaskTag(String.format("%s_%d", CUZY_NET_API_FETCH_ITEMS, pageNum));
		jsonHttpRequestTask.setPostList(httpArray);

		jsonHttpRequestTask.execute(urlString.toString());
	}
	
	/**
	 * Fetches one page of Taobao shops on the calling thread and returns the shops parsed from the
	 * reply, always using the Taobao base URL.
	 */
	public ArrayList fetchTBshopItemsWithKeyword(String searchKeyword, int pageNum, String sortMethod) {
		// 线上地址
		StringBuilder urlString = new StringBuilder(BASE_RELEASE_URL_TAOBAO);
		urlString.append(CUZY_NET_API_FETCH_TAOBAOSHOP_BY_KEYWORD);
		
		// 构建Post参数 ArrayList
		ArrayList httpArray = new ArrayList(); 
		httpArray.add(new BasicNameValuePair("appkey", CuzyAdSDK.getInstance().getAppKey()));
		httpArray.add(new BasicNameValuePair("credential", CuzyAdSDK.getInstance().getCredential()));
		httpArray.add(new BasicNameValuePair("deviceid", CuzyUtils.uniqueIdentifier(CuzyAdSDK.getInstance().getContext())));
		httpArray.add(new BasicNameValuePair("prepage", "20"));
		httpArray.add(new BasicNameValuePair("version","3.2"));

		httpArray.add(new BasicNameValuePair("keyword", searchKeyword));
		httpArray.add(new BasicNameValuePair("page", String.valueOf(pageNum)));
		httpArray.add(new BasicNameValuePair("sort", sortMethod));
				
		Log.d("CuzyAdSDK", urlString.toString());
		
		String resultString = "";
		try {
			// Any network or encoding exception is swallowed, which leaves resultString empty, so
			// the method returns an empty list.
			resultString = sendWithRawPost(urlString.toString(), httpArray);
			Log.d("CuzyAdSDK result string", resultString);
		} catch (Exception e) {
			
		}
		
		JSONObject jsonObject = new JSONObject();
		ArrayList result = new ArrayList();
		
		// An empty body, whether from a failure or a non-200 status, skips both the data center
		// flags and the parsing.
		if (resultString.length() > 0) {
			CuzyDataCenter.getInstance().setNewDataRequest(true);
			CuzyDataCenter.getInstance().setNeedDownload(false);
			
			try {
				// If the body is not valid JSON, the empty JSONObject created above is passed on
				// for extraction.
				jsonObject = new JSONObject(resultString);
			} catch (Exception e) {
				
			}
			
			// 存储本页返回的淘宝店铺
			ArrayList taobaoShopItems = CuzyDataCenter.getInstance().extractTaobaoShopItems(jsonObject);
			result.addAll(taobaoShopItems);
		}
		
		return result;
	}
	
	/**
	 * Searches group-buying deals by keyword and location names, blocking until the reply arrives,
	 * with the page size fixed at 20.
	 */
	public ArrayList fetchGroupBuyingItemByKeyword(String searchKeyword, int pageIndex, String city, String district, String regions) {
		// 线上地址
		StringBuilder urlString = new StringBuilder(BASE_RELEASE_URL_TAOBAO);
		urlString.append(CUZY_NET_API_FETCH_GROUPBUY_BY_KEYWORD);
		
		// 构建Post参数 ArrayList
		ArrayList httpArray = new ArrayList(); 
		httpArray.add(new BasicNameValuePair("appkey", CuzyAdSDK.getInstance().getAppKey()));
		httpArray.add(new BasicNameValuePair("credential", CuzyAdSDK.getInstance().getCredential()));
		httpArray.add(new BasicNameValuePair("deviceid", CuzyUtils.uniqueIdentifier(CuzyAdSDK.getInstance().getContext())));
		httpArray.add(new BasicNameValuePair("prepage", "20"));
		httpArray.add(new BasicNameValuePair("version","3.2"));

		httpArray.add(new BasicNameValuePair("keyword", searchKeyword));
		httpArray.add(new BasicNameValuePair("page", String.valueOf(pageIndex)));
		httpArray.add(new BasicNameValuePair("city", city));
		httpArray.add(new BasicNameValuePair("district", district));
		httpArray.add(new BasicNameValuePair("regions", regions));

		
		Log.d("CuzyAdSDK", urlString.toString());
		
		String resultString = "";
		try {
			resultString = sendWithRawPost(urlString.toString(), httpArray);
			Log.d("CuzyAdSDK result string", resultString);
		} catch (Exception e) {
			
		}
		
		JSONObject jsonObject = new JSONObject();
		ArrayList result = new ArrayList();
		
		if (resultString.length() > 0) {
			CuzyDataCenter.getInstance().setNewDataRequest(true);
			CuzyDataCenter.getInstance().setNeedDownload(false);
			
			try {
				jsonObject = new JSONObject(resultString);
			} catch (Exception e) {
				
			}
			
			// 存储本页返回的团购商品
			ArrayList groupBuyItems = CuzyDataCenter.getInstance().extractGroupBuyItems(jsonObject);
			result.addAll(groupBuyItems);
		}
		
		return result;
	}
	
	
	
	/**
	 * Searches group-buying deals near a point and blocks until the reply arrives; unlike the
	 * other fetches, the page size comes from maxCount.
	 */
	public ArrayList fetchGroupBuyingItemByLatLon(String latitude, String longitude, int maxCount, int radius, int pageIndex) {
		// 线上地址
		StringBuilder urlString = new StringBuilder(BASE_RELEASE_URL_TAOBAO);
		urlString.append(CUZY_NET_API_FETCH_GROUPBUY_BY_LAT_LON);
		
		// 构建Post参数 ArrayList
		ArrayList httpArray = new ArrayList(); 
		httpArray.add(new BasicNameValuePair("appkey", CuzyAdSDK.getInstance().getAppKey()));
		httpArray.add(new BasicNameValuePair("credential", CuzyAdSDK.getInstance().getCredential()));
		httpArray.add(new BasicNameValuePair("deviceid", CuzyUtils.uniqueIdentifier(CuzyAdSDK.getInstance().getContext())));
		httpArray.add(new BasicNameValuePair("prepage", String.valueOf(maxCount)));
		httpArray.add(new BasicNameValuePair("page", String.valueOf(pageIndex)));
		httpArray.add(new BasicNameValuePair("version","3.2"));
		httpArray.add(new BasicNameValuePair("latitude", latitude));
		httpArray.add(new BasicNameValuePair("longitude", longitude));
		// The radius is posted as its decimal string, for example 500 becomes "500".
		httpArray.add(new BasicNameValuePair("radius", String.valueOf(radius)));
		
		Log.d("CuzyAdSDK", urlString.toString());
		
		String resultString = "";
		try {
			resultString = sendWithRawPost(urlString.toString(), httpArray);
			Log.d("CuzyAdSDK result string", resultString);
		} catch (Exception e) {
			
		}
		
		JSONObject jsonObject = new JSONObject();
		ArrayList result = new ArrayList();
		
		if (resultString.length() > 0) {
			CuzyDataCenter.getInstance().setNewDataRequest(true);
			CuzyDataCenter.getInstance().setNeedDownload(false);
			
			try {
				jsonObject = new JSONObject(resultString);
			} catch (Exception e) {
				
			}
			
			// 存储本页返回的团购商品
			ArrayList groupBuyItems = CuzyDataCenter.getInstance().extractGroupBuyItems(jsonObject);
			result.addAll(groupBuyItems);
		}
		
		return result;
	}
	
	
	
	/**
	 * A synchronous version of fetchItems that also posts the picture size and the page size set
	 * in CuzyDataCenter, then returns the items as they stand there after the reply.
	 */
	public ArrayList fetchRawItems(String theme, String searchKeyword, int pageNum) {
		// 根据平台构建URL
		StringBuilder urlString = new StringBuilder("");
		if (CuzyAdSDK.getInstance().getCuzyDataType() == CuzyAdSDK.CUZY_DATATYPE_TAOBAO) {
			urlString = new StringBuilder(BASE_RELEASE_URL_TAOBAO);
		} else if (CuzyAdSDK.getInstance().getCuzyDataType() == CuzyAdSDK.CUZY_DATATYPE_JD) {
			urlString = new StringBuilder(BASE_RELEASE_URL_JD);
		}
		urlString.append(CUZY_NET_API_FETCH_ITEMS);
		
		// 构建Post参数 ArrayList
		ArrayList httpArray = new ArrayList(); 
		httpArray.add(new BasicNameValuePair("appkey", CuzyAdSDK.getInstance().getAppKey()));
		httpArray.add(new BasicNameValuePair("credential", CuzyAdSDK.getInstance().getCredential()));
		httpArray.add(new BasicNameValuePair("deviceid", CuzyUtils.uniqueIdentifier(CuzyAdSDK.getInstance().getContext())));
		// Takes its page size from CuzyDataCenter.countString instead of the fixed "20" used by
		// fetchItems.
		httpArray.add(new BasicNameValuePair("prepage", CuzyDataCenter.getInstance().countString));
		httpArray.add(new BasicNameValuePair("page", String.valueOf(pageNum)));
		httpArray.add(new BasicNameValuePair("version","3.2"));
		
		if (CuzyAdSDK.getInstance().getCuzyDataType() == CuzyAdSDK.CUZY_DATATYPE_JD) {
			// 添加参数data_type，标明接口返回的数据类型
			httpArray.add(new BasicNameValuePair("data_type", "3"));
		}
				
		// 设置请求图片大小
		setHttpPicsize(httpArray);
		
		// 设置过滤器参数
		setHttpFilter(httpArray);
		
		// 设置排序方式
		setHttpSortMethod(httpArray);
		
		if (searchKeyword.length() > 0) {
			// 使用'searchkey'关键字参数
			httpArray.add(new BasicNameValuePair("searchkey", searchKeyword));
		} else {
			// 使用'theme'参数
			httpArray.add(new BasicNameValuePair("theme", theme));
		}
		
		Log.d("CuzyAdSDK", urlString.toString());
		
		String resultString = "";
		try {
			resultString = sendWithRawPost(urlString.toString(), httpArray);
			Log.d("CuzyAdSDK result string", resultString);
		} catch (Exception e) {
			
		}
		
		JSONObject jsonObject = new JSONObject();
		ArrayList result = new ArrayList();
		
		if (resultString.length() > 0) {
			CuzyDataCenter.getInstance().setNewDataRequest(true);
			CuzyDataCenter.getInstance().setNeedDownload(false);
			
			try {
				jsonObject = new JSONObject(resultString);
			} catch (Exception e) {
				
			}
			
			// 存储本页获取的商品
			CuzyDataCenter.getInstance().extractItemsForPageIndex(jsonObject, 0);
			result.addAll(CuzyDataCenter.getInstance().getItems());
		}
		
		return result;
	}
	
	
	/**
	 * Returns the body of a GET as UTF-8 text, or an empty string for any status other than 200;
	 * I/O failures are thrown to the caller.
	 */
	public String sendWithRawGet(String urlString) throws IOException {
		HttpGet httpGet = new HttpGet(urlString);
		
		// Each call creates a new client, so no connection or cookie state is carried over between
		// requests.
		HttpClient httpClient = new DefaultHttpClient();
		
		HttpResponse response = httpClient.execute(httpGet);
		
		String resultString = "";
		if ((response.getStatusLine().getStatusCode() == HttpURLConnection.HTTP_OK)) {
			HttpEntity entity = response.getEntity();
			
			resultString = EntityUtils.toString(entity, HTTP.UTF_8);
		}
		
		return resultString;
	}
	
	
	/**
	 * Posts httpArray as a UTF-8 form body and returns the response text only for status 200, or
	 * an empty string otherwise; I/O failures propagate.
	 */
	public String sendWithRawPost(String urlString, List httpArray) throws IOException {
		HttpPost httpPost = new HttpPost(urlString);
		httpPost.setEntity(new UrlEncodedFormEntity(httpArray, "UTF-8"));
		HttpClient httpClient = new DefaultHttpClient();
		
		HttpResponse response = httpClient.execute(httpPost);
		
		String resultString = "";
		if ((response.getStatusLine().getStatusCode() == HttpURLConnection.HTTP_OK)) {
			HttpEntity entity = response.getEntity();
			
			resultString = EntityUtils.toString(entity, HTTP.UTF_8);
		}
		
		return resultString;
	}
	
	
	/**
	 * Starts an asynchronous download of the item's image, and the task tagged CuzyDownloadImage
	 * handles the result.
	 */
	public void downloadImageForItem(CuzyTBKItem item) {
		Log.d("CuzyAdSDK", "start downloadImageForItem");
		
		ImageDownloadTask imageDownloadTask = new ImageDownloadTask();
		imageDownloadTask.setTaskTag(CUZY_NET_API_DOWNLOAD_IMAGE);
		
		imageDownloadTask.execute(item);
	}

	
	/**
	 * Adds "picsize" only when it differs from "240x240"; for example, "310x310" is sent, while
	 * "240x240" leaves the field out.
	 */
	public void setHttpPicsize(List httpArray) {
		String picsizeString = CuzyDataCenter.getInstance().getPicsize();
		if (picsizeString.equals("240x240") == false) {
			httpArray.add(new BasicNameValuePair("picsize", picsizeString));
		}
	}
	
	
	/**
	 * Adds each promotion, credit, commission rate, commission volume and item type bound under
	 * its own key, but only when it is non-empty, so unset filters are never posted.
	 */
	public void setHttpFilter(List httpArray) {
		
		if (CuzyDataCenter.getInstance().getStartPromotion().length() > 0) {
			httpArray.add(new BasicNameValuePair("start_promotion", CuzyDataCenter.getInstance().getStartPromotion()));
		}
		
		if (CuzyDataCenter.getInstance().getEndPromotion().length() > 0) {
			httpArray.add(new BasicNameValuePair("end_promotion", CuzyDataCenter.getInstance().getEndPromotion()));
		}
		
		if (CuzyDataCenter.getInstance().getStartCredit().length() > 0) {
			httpArray.add(new BasicNameValuePair("start_credit", CuzyDataCenter.getInstance().getStartCredit()));
		}
		
		if (CuzyDataCenter.getInstance().getEndCredit().length() > 0) {
			httpArray.add(new BasicNameValuePair("end_credit", CuzyDataCenter.getInstance().getEndCredit()));
		}
		
		if (CuzyDataCenter.getInstance().getStartCommissionRate().length() > 0) {
			httpArray.add(new BasicNameValuePair("start_commission_rate", CuzyDataCenter.getInstance().getStartCommissionRate()));
		}
		
		if (CuzyDataCenter.getInstance().getEndCommissionRate().length() > 0) {
			httpArray.add(new BasicNameValuePair("end_commission_rate", CuzyDataCenter.getInstance().getEndCommissionRate()));
		}
		
		if (CuzyDataCenter.getInstance().getStartCommissionVolume().length() > 0) {
			httpArray.add(new BasicNameValuePair("start_commission_volume", CuzyDataCenter.getInstance().getStartCommissionVolume()));
		}
		
		if (CuzyDataCenter.getInstance().getEndCommissionVolume().length() > 0) {
			httpArray.add(new BasicNameValuePair("end_commission_volume", CuzyDataCenter.getInstance().getEndCommissionVolume()));
		}
		
		if (CuzyDataCenter.getInstance().getFilterItemType().length() > 0) {
			httpArray.add(new BasicNameValuePair("item_type", CuzyDataCenter.getInstance().getFilterItemType()));
		}
	}
	
	/**
	 * Adds "sort" only when a sorting method has been set in CuzyDataCenter.
	 */
	public void setHttpSortMethod(List httpArray) {
		String sortMethodString = CuzyDataCenter.getInstance().getSortingMethod();
		if (sortMethodString.length() > 0) {
			httpArray.add(new BasicNameValuePair("sort", sortMethodString));
		}
	}
	
}
