package com.bravavio.weddinghelper.adapter;

import android.view.View;

import com.bravavio.weddinghelper.activity.MainActivity;
import com.renvano.CuzyAdSDK.CuzyTBKItem;

class ProductRightClickListener implements View.OnClickListener {

	final ProductGridAdapter adapter;
	private final CuzyTBKItem item;
	
	ProductRightClickListener(ProductGridAdapter pga, CuzyTBKItem item) {
		
		adapter = pga;
		this.item = item;
	}
	
	@Override
	public void onClick(View v) {
		
		((MainActivity)adapter.activity).openWebView("http://"+item.getItemClickURLString());
		
	}

}
