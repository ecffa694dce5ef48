/*
 * Shows the welcome image and attaches the anim_welcome_page animation to it; a
 * WelcomeAnimationListener built with this activity receives that animation's events.
 */
package com.bravavio.weddinghelper.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.bravavio.weddinghelper.R;

public class WelcomeActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome);

		ImageView welcomeLayout = (ImageView) this
				.findViewById(R.id.welcome_layout);
		Animation anim = AnimationUtils.loadAnimation(this,
				R.anim.anim_welcome_page);
		welcomeLayout.setAnimation(anim);
		anim.setAnimationListener(new WelcomeAnimationListener(this));
	}

}
