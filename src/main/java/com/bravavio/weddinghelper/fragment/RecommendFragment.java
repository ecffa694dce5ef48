/*
 * Shows recommended products for one category in a load-more list, with a progress bar visible
 * until hideLoading is called. The category is carried in the arguments bundle, so the no-argument
 * constructor can restore it in initData. initData starts a RecommendAdTask and creates the image
 * loader before bindViews builds the adapter over the items list. bindListeners then attaches a
 * RecommendLoadMoreListener for further pages.
 */
package com.bravavio.weddinghelper.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.bravavio.weddinghelper.R;
import com.bravavio.weddinghelper.adapter.ProductGridAdapter;
import com.bravavio.weddinghelper.util.ImageLoader;
import com.bravavio.weddinghelper.view.LoadMoreListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

@SuppressLint("ValidFragment")
public class RecommendFragment extends Fragment {
	
	ProgressBar loadingBar;
	ArrayList items;
	ArrayList pageItems;
	int page = 0;
	int offset = 0;
	private ProductGridAdapter recommendAdapter;
	private ImageLoader imageLoader;
	LoadMoreListView recommendList;
	
	String category;
	
	/** Used when the system recreates the page; the category comes back from the arguments. */
	public RecommendFragment() {
	}

	/**
	 * Stores the category both in the field and in the arguments, since initData reads it back
	 * from the arguments.
	 */
	public RecommendFragment(String category) {
		this.category = category;
		Bundle arguments = new Bundle();
		arguments.putString("category", category);
		setArguments(arguments);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_recommend, container,
				false);
		initData();
		bindViews(view);
		bindListeners();
		return view;
	}
	
	private void initData() {
		// getArguments() is null for a fragment given no arguments, so the category constructor or
		// setArguments must have supplied the bundle.
		category = getArguments().getString("category");
		items = new ArrayList();
		pageItems = new ArrayList();
		RecommendAdTask adTask = new RecommendAdTask(RecommendFragment.this);
		adTask.execute("");
		imageLoader = new ImageLoader(getActivity());
	}
	
	private void bindViews(View view) {
		recommendList = (LoadMoreListView) view.findViewById(R.id.recommend_list);
		loadingBar = (ProgressBar) view.findViewById(R.id.loading_bar);
		// The bar stays visible until hideLoading is called.
		loadingBar.setVisibility(View.VISIBLE);
		recommendList.setDividerHeight(0);
		recommendAdapter = new ProductGridAdapter(items, getActivity(), getActivity(), imageLoader);
		recommendList.setAdapter(recommendAdapter);
	}
	
	private void bindListeners() {
		recommendList.setOnLoadMoreListener(new RecommendLoadMoreListener(
				RecommendFragment.this));
	}
	
	public void hideLoading() {
		// INVISIBLE keeps the bar's space in the layout; the adapter is then told the data has
		// changed.
		loadingBar.setVisibility(View.INVISIBLE);
		recommendAdapter.notifyDataSetChanged();
	}
	
	public void resetAdapter() {
		// Replaces the adapter with a new one over the same items list and attaches it to the
		// list.
		recommendAdapter = new ProductGridAdapter(items, getActivity(), getActivity(), imageLoader);
		recommendList.setAdapter(recommendAdapter);
		recommendAdapter.notifyDataSetChanged();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("推荐");
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("推荐");
	}
	
}
