package com.bravavio.weddinghelper.view;

/**
 * LoadMoreListView滚动到底部时的加载监听器
 */
public interface LoadMoreListener {

	void onLoadMore();

}
