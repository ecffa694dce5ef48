/*
 * Searches an AMap map for places matching a keyword within a city and returns the place the user
 * picks. The address and city arrive in the launching intent and start a POI search at once.
 * searchPOIAsyn reports to onPoiSearched, which draws the results as markers. Building a marker's
 * info window records its coordinates and snippet; onBackPressed returns the typed address and
 * that snippet as the result and passes the coordinates through the application object. Every
 * lifecycle call is passed on to the MapView, and each text change requests input tips.
 */
package com.bravavio.weddinghelper.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.overlay.PoiOverlay;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.SuggestionCity;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.poisearch.PoiItemDetail;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.bravavio.weddinghelper.R;
import com.bravavio.weddinghelper.application.MyApplication;
import com.bravavio.weddinghelper.util.InputUtils;
import com.bravavio.weddinghelper.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class GaoDeMapActivity extends Activity implements TextWatcher,
		View.OnClickListener, AMap.OnMarkerClickListener, AMap.InfoWindowAdapter,
		PoiSearch.OnPoiSearchListener {

	private MapView mapView;
	private AMap aMap;
	AutoCompleteTextView addressInput;
	/**
	 * address and city come from the intent; allAddress is the snippet of the last marker whose
	 * info window was built.
	 */
	private String address, city, allAddress;
	/**
	 * Position of that same marker; both stay 0.0 until an info window is built.
	 */
	private double longitude, latitude;
	private MyApplication app;
	// 搜索时进度条
	private ProgressDialog progressDialog = null;
	// 搜索关键字
	private String keyword = "";
	// 当前页面，从0开始计数
	private int currentPage = 0;
	private PoiSearch poiSearch;
	private PoiSearch.Query poiQuery;
	private PoiResult poiResult;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gaodemap);
		mapView = (MapView) findViewById(R.id.view);
		// 将创建状态传给地图视图
		mapView.onCreate(savedInstanceState);
		// These run after mapView.onCreate because initViews takes the map and may start a search
		// right away.
		initApp();
		initViews();
		// Listeners are added after initViews, so filling the box from the intent does not request
		// input tips.
		setListeners();
	}

	private void initApp() {
		app = (MyApplication) this.getApplication();
		Button button = (Button) findViewById(R.id.btn_search);
		button.setOnClickListener(this);
	}

	private void initViews() {
		addressInput = (AutoCompleteTextView) findViewById(R.id.input_addr);
		if (aMap == null) {
			aMap = mapView.getMap();
		}
		// The incoming address fills the box and is searched at once, with the city limiting the
		// search.
		if (getIntent() != null) {
			address = getIntent().getStringExtra("address");
			city = getIntent().getStringExtra("city");
			addressInput.setText(address);
			startSearch();
		}
	}

	private void setListeners() {
		addressInput.addTextChangedListener(this);
		aMap.setInfoWindowAdapter(this);
		aMap.setOnMarkerClickListener(this);
	}

	/**
	 * 通知地图视图恢复
	 */
	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}

	/**
	 * 通知地图视图暂停
	 */
	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
	}

	/**
	 * 保存地图视图状态
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	/**
	 * 销毁地图视图
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
		// A search still running leaves its dialog with the screen.
		hideProgress();
	}

	@Override
	public void onBackPressed() {
		Intent data = new Intent();
		ArrayList locationList = new ArrayList();
		// Longitude goes first, then latitude, in the application's location list.
		locationList.add(longitude);
		locationList.add(latitude);
		app.setLocationList(locationList);
		// The result carries the text in the box, not the marker's title. The snippet is null if
		// no info window was built.
		data.putExtra("address", addressInput.getText().toString());
		data.putExtra("alladdress", allAddress);
		setResult(Activity.RESULT_OK, data);
		super.onBackPressed();
		System.gc();
		overridePendingTransition(R.anim.act_none,
				R.anim.act_left_translate_in);
	}

	/**
	 * 开始进行poi搜索
	 */
	public void startSearch() {
		keyword = InputUtils.getText(addressInput);
		// An empty keyword only shows a prompt and starts no search.
		if ("".equals(keyword)) {
			ToastUtils.show(GaoDeMapActivity.this, "请输入搜索关键字");
			return;
		} else {
			doPoiSearch();
		}
	}

	/**
	 * 显示进度框
	 */
	private void showProgress() {
		// The dialog is created once and reused. It cannot be cancelled, so it stays until
		// onPoiSearched or onDestroy hides it.
		if (progressDialog == null)
			progressDialog = new ProgressDialog(GaoDeMapActivity.this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setIndeterminate(false);
		progressDialog.setCancelable(false);
		progressDialog.setMessage("正在搜索:\n" + keyword);
		progressDialog.show();
	}

	/**
	 * 隐藏进度框
	 */
	private void hideProgress() {
		if (progressDialog != null)
			progressDialog.dismiss();
	}

	/**
	 * 进行poi搜索
	 */
	protected void doPoiSearch() {
		showProgress();
		// Each new search restarts at page 0 with up to 10 items per page; the empty second
		// argument sets no category.
		currentPage = 0;
		poiQuery = new PoiSearch.Query(keyword, "", city);
		poiQuery.setPageSize(10);// 设置每页最多返回多少条poiitem
		poiQuery.setPageNum(currentPage);// 设置查第一页
		poiSearch = new PoiSearch(this, poiQuery);
		poiSearch.setOnPoiSearchListener(this);
		// The result arrives asynchronously in onPoiSearched.
		poiSearch.searchPOIAsyn();
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		marker.showInfoWindow();
		return false;
	}

	@Override
	public View getInfoContents(Marker marker) {
		return null;
	}

	@Override
	public View getInfoWindow(Marker marker) {
		// Builds the whole info window, so getInfoContents is left returning null. Building it
		// also stores the marker's position and snippet, so the last window built decides what
		// onBackPressed returns.
		View view = getLayoutInflater().inflate(R.layout.poikeywordsearch_uri,
				null);
		((TextView) view.findViewById(R.id.title)).setText(marker.getTitle());
		((TextView) view.findViewById(R.id.snippet)).setText(marker.getSnippet());
		ImageButton button = (ImageButton) view
				.findViewById(R.id.start_amap_app);
		button.setOnClickListener(new OpenAmapClickListener(this, marker));
		longitude = marker.getPosition().longitude;
		latitude = marker.getPosition().latitude;
		allAddress = marker.getSnippet();
		Log.i("tag", marker.getPosition().latitude + "====" + marker.getPosition().longitude);
		return view;
	}

	/**
	 * 跳转高德地图客户端，未安装时打开网页版
	 */
	public void openAmapApp(Marker marker) {
		// Opens the AMap client at the marker's position if it is installed, or otherwise the
		// mobile web map in a browser. Both carry the marker's title as the place name.
		if (isAmapInstalled()) {
			Intent intent = new Intent(
					Intent.ACTION_VIEW,
					android.net.Uri
							.parse("androidamap://viewMap?sourceApplication="
									+ getAppName() + "&poiname="
									+ marker.getTitle()
									+ "&lat="
									+ marker.getPosition().latitude
									+ "&lon=" +
									marker.getPosition().longitude + "&dev=0"));
			intent.setPackage("com.autonavi.minimap");
			startActivity(intent);
		} else {
			String uri = "http://mo.amap.com/?dev=0&q=" + marker.getPosition().latitude + ","
					+ marker.getPosition().longitude + "&name=" + marker.getTitle();
			Intent it = new Intent(Intent.ACTION_VIEW);
			it.setData(Uri.parse(uri));
			startActivity(it);
		}
	}

	public boolean isAmapInstalled() {
		PackageInfo packageInfo = null;
		try {
			// A missing package throws NameNotFoundException, which leaves packageInfo null and
			// the answer false.
			packageInfo = getPackageManager().getPackageInfo(
					"com.autonavi.minimap", 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		if (packageInfo == null) {
			return false;
		} else {
			return true;
		}
	}

	public String getAppName() {
		PackageManager packageManager = null;
		ApplicationInfo applicationInfo = null;
		try {
			// Reads this app's label from the package manager; openAmapApp sends it as the source
			// application.
			packageManager = getApplicationContext().getPackageManager();
			applicationInfo = packageManager.getApplicationInfo(
					getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			applicationInfo = null;
		}
		String appName = (String) packageManager
				.getApplicationLabel(applicationInfo);
		return appName;
	}

	private void showCities(List cities) {
		String infomation = "推荐城市\n";
		// Joins each suggested city's name, area code and adcode into one toast, one city per
		// line.
		for (int i = 0; i < cities.size(); i++) {
			infomation += "城市名称:"
					+ ((SuggestionCity) cities.get(i)).getCityName()
					+ "城市区号:"
					+ ((SuggestionCity) cities.get(i)).getCityCode()
					+ "城市编码:"
					+ ((SuggestionCity) cities.get(i)).getAdCode()
					+ "\n";
		}
		ToastUtils.show(GaoDeMapActivity.this, infomation);

	}

	@Override
	public void afterTextChanged(Editable editable) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Each change sends a new input-tips request for the trimmed text with no city, and
		// InputTipsListener receives the tips. Failures are only logged.
		String newText = s.toString().trim();
		InputTipsListener inputTipsListener = new InputTipsListener(this);
		Inputtips inputTips = new Inputtips(
				GaoDeMapActivity.this, inputTipsListener);
		try {
			inputTips.requestInputtips(newText, "");
		} catch (AMapException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onPoiItemDetailSearched(PoiItemDetail poiItemDetail, int rCode) {

	}

	@Override
	public void onPoiSearched(PoiResult result, int rCode) {
		// The dialog is hidden whatever the outcome.
		hideProgress();
		if (rCode == 0) {
			if (result != null && result.getQuery() != null) {
				// Results of any query other than the latest one are ignored.
				if (result.getQuery().equals(poiQuery)) {
					poiResult = result;
					List poiItems = poiResult.getPois();
					List suggestionCities = poiResult.getSearchSuggestionCitys();
					if (poiItems != null && poiItems.size() > 0) {
						// Old markers are cleared before the new overlay is drawn, and the map
						// then zooms to fit all results.
						aMap.clear();
						PoiOverlay poiOverlay = new PoiOverlay(aMap, poiItems);
						poiOverlay.removeFromMap();
						poiOverlay.addToMap();
						poiOverlay.zoomToSpan();
					} else if (suggestionCities != null
							&& suggestionCities.size() > 0) {
						showCities(suggestionCities);
					} else {
						ToastUtils.show(GaoDeMapActivity.this,
								R.string.no_result);
					}
				}
			} else {
				ToastUtils.show(GaoDeMapActivity.this, R.string.no_result);
			}
		} else if (rCode == 27) {
			ToastUtils.show(GaoDeMapActivity.this, R.string.error_network);
		} else if (rCode == 32) {
			ToastUtils.show(GaoDeMapActivity.this, R.string.error_key);
		} else {
			ToastUtils.show(GaoDeMapActivity.this, getString(R.string.error_other)
					+ rCode);
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_search:
			startSearch();
			break;
		default:
			break;
		}
	}
}
