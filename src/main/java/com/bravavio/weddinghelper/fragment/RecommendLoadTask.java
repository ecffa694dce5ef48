/*
 * Background step of a load-more request. It sets the owner's offset to 1 so RecommendAdTask takes
 * its paging branch, and starts that task. When this task finishes or is cancelled, it tells the
 * list that the load-more is complete.
 */
package com.bravavio.weddinghelper.fragment;

import android.os.AsyncTask;

class RecommendLoadTask extends AsyncTask<Void, Void, Void> {
	final RecommendFragment owner;

	RecommendLoadTask(RecommendFragment recommendFragment) {
		owner = recommendFragment;
	}

	@Override
	protected Void doInBackground(Void... params) {
		if (!this.isCancelled())
			try {
				owner.offset = 1;
				new RecommendAdTask(owner).execute("");

			} catch (Exception e) {

			}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		finishLoad(result);
		super.onPostExecute(result);
	}

	protected void finishLoad(Void result) {
		owner.recommendList.onLoadMoreComplete();
	}

	@Override
	protected void onCancelled() {
		owner.recommendList.onLoadMoreComplete();
	}

}
