package com.bravavio.weddinghelper.activity;

import android.view.View;
import android.view.ViewGroup;

/**
 * Places the view at the card fraction (x, y): its left and top margins are x and y times the
 * shared background size, as for the invitation text. The margins are set only when they differ,
 * so the layout they cause does not set them again; that layout is asked for after the current
 * pass, as a request made inside it is dropped.
 */
class PositionLayoutListener implements View.OnLayoutChangeListener {
	final SendInvitationActivity owner;
	final View view;
	final float x;
	final float y;

	PositionLayoutListener(SendInvitationActivity activity, View view, float x, float y) {
		owner = activity;
		this.view = view;
		this.x = x;
		this.y = y;
	}

	public void onLayoutChange(View v, int left, int top, int right, int bottom,
			int oldLeft, int oldTop, int oldRight, int oldBottom) {
		ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view
				.getLayoutParams();
		int marginLeft = (int) (owner.sharedBgWidth * x);
		int marginTop = (int) (owner.sharedBgHeight * y);
		if (layoutParams.leftMargin != marginLeft || layoutParams.topMargin != marginTop) {
			layoutParams.setMargins(marginLeft, marginTop, layoutParams.rightMargin,
					layoutParams.bottomMargin);
			view.post(new Runnable() {
				public void run() {
					view.requestLayout();
				}
			});
		}
	}
}
