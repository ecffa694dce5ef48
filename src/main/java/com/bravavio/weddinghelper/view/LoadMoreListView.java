package com.bravavio.weddinghelper.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * 滚动到底部时加载更多的列表
 */
public class LoadMoreListView extends ListView implements AbsListView.OnScrollListener {

	private LoadMoreListener loadMoreListener;
	private boolean loading;

	public LoadMoreListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnScrollListener(this);
	}

	public void setOnLoadMoreListener(LoadMoreListener listener) {
		loadMoreListener = listener;
	}

	/**
	 * Ends the running load, so the next time the last item is visible asks for more again.
	 */
	public void onLoadMoreComplete() {
		loading = false;
	}

	/**
	 * A ListView also calls onScroll on each layout pass, so the request waits for the user's
	 * own scroll to come to rest.
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// 用户滚动停止且最后一项可见时只请求一次，直到onLoadMoreComplete
		if (scrollState == SCROLL_STATE_IDLE && loadMoreListener != null && !loading
				&& getCount() > 0 && getLastVisiblePosition() >= getCount() - 1) {
			loading = true;
			loadMoreListener.onLoadMore();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
	}

}
