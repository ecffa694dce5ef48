package com.renvano.CuzyAdSDK;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows an item's click URL (extra cuzy_item_click_url, without its scheme) in a WebView built
 * in code. The list that opened it passes its layout type as cuzy_layout_type.
 */
public class CuzyTBKWebviewActivity extends Activity {
	
	private int layout;
	
	private WebView webView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		layout = getIntent().getIntExtra("cuzy_layout_type", CuzyTBKPresentationActivity.LAYOUT_TWO);
		
		webView = new WebView(this);
		// 页面内的链接仍在本页打开
		webView.setWebViewClient(new WebViewClient());
		webView.getSettings().setJavaScriptEnabled(true);
		setContentView(webView);
		
		// 点击URL不带协议头（应用自己的商品点击同样在前面加http://）
		webView.loadUrl("http://" + getIntent().getStringExtra("cuzy_item_click_url"));
	}
}
