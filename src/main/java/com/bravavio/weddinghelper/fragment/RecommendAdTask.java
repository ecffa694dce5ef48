package com.bravavio.weddinghelper.fragment;

import android.os.AsyncTask;
import android.view.View;

import com.renvano.CuzyAdSDK.CuzyAdSDK;

import java.util.ArrayList;

public class RecommendAdTask extends AsyncTask<String, Void, String> {

	final RecommendFragment owner;
	/** The page this task fetched, appended to the shown items on the main thread. */
	private ArrayList pageItems;

	@Override
	protected String doInBackground(String... params) {
		return fetchAds(params);
	}

	@Override
	protected void onPostExecute(String result) {
		showResult(result);
	}

	public RecommendAdTask(RecommendFragment recommendFragment) {
		owner = recommendFragment;
	}

	protected String fetchAds(String... params) {

		// Offset 0 is a first load: page goes back to 0 and items is replaced. Otherwise page goes
		// up by one and that page is appended; after a first load, two load-mores fetch pages 1
		// and 2.
		if (owner.offset == 0) {
			owner.page = 0;

			owner.items = CuzyAdSDK.getInstance().fetchRawItems(
					owner.category, "", 0);
		} else {
			owner.page++;

			// The picture size is set only on the paging path.
			CuzyAdSDK.getInstance().setRawItemPicSize("400x400");

			pageItems = CuzyAdSDK.getInstance().fetchRawItems(
					owner.category, "", owner.page);
		}
		return "Executed";
	}

	/**
	 * Runs on the main thread. A first load rebuilds the adapter; a paged load appends its page
	 * to the items the adapter shows and hides the loading indicator.
	 */
	protected void showResult(String result) {
		owner.loadingBar.setVisibility(View.INVISIBLE);

		if (owner.offset == 0){
			
			owner.resetAdapter();
		}else{
			 // items must already hold a list from an earlier first load.
			 owner.items.addAll(pageItems);
			 owner.hideLoading();
			 
		}
			

	}
}
