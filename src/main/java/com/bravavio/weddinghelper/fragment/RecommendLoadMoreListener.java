/*
 * Load-more hook for RecommendFragment's list; each request starts a new RecommendLoadTask, which
 * starts the next ad page fetch.
 */
package com.bravavio.weddinghelper.fragment;

import com.bravavio.weddinghelper.view.LoadMoreListener;

class RecommendLoadMoreListener implements LoadMoreListener {
	final RecommendFragment owner;

	RecommendLoadMoreListener(RecommendFragment recommendFragment) {
		owner = recommendFragment;
	}

	@Override
	public void onLoadMore() {
		new RecommendLoadTask(owner).execute();
	}
}
