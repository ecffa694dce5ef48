package com.bravavio.weddinghelper.activity;

import android.content.Intent;
import android.view.animation.Animation;

/**
 * When the welcome animation ends, opens MainActivity and closes the welcome screen.
 */
class WelcomeAnimationListener implements Animation.AnimationListener {
	final WelcomeActivity owner;

	WelcomeAnimationListener(WelcomeActivity activity) {
		owner = activity;
	}

	public void onAnimationStart(Animation animation) {
	}

	public void onAnimationRepeat(Animation animation) {
	}

	public void onAnimationEnd(Animation animation) {
		owner.startActivity(new Intent(owner, MainActivity.class));
		owner.finish();
	}
}
