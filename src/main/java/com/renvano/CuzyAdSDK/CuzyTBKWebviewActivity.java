package com.renvano.CuzyAdSDK;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows an item's click URL (extra cuzy_item_click_url, without its scheme) in a WebView built
 * in code. The layout type the list passes as cuzy_layout_type is not needed here.
 */
public class CuzyTBKWebviewActivity extends Activity {
	
	private WebView webView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		webView = new WebView(this);
		// 页面内的链接仍在本页打开
		webView.setWebViewClient(new WebViewClient());
		webView.getSettings().setJavaScriptEnabled(true);
		setContentView(webView);
		
		// 点击URL不带协议头（应用自己的商品点击同样在前面加http://）
		webView.loadUrl("http://" + getIntent().getStringExtra("cuzy_item_click_url"));
	}
}
