// Stand-in for the sliding menu library's SlidingMenu: a FrameLayout holding the menu (behind)
// view under the content view, at the left (the only mode used). showMenu slides the content
// aside by the menu's width (the layout's width less the behind offset) and makes the menu
// visible; showContent slides the content back and hides the menu (INVISIBLE). In
// TOUCHMODE_FULLSCREEN a sideways drag anywhere moves the content; on release it settles on
// whichever side is nearer.
package com.jeremyfeinstein.slidingmenu.lib;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {

	public static final int LEFT = 0;
	public static final int TOUCHMODE_FULLSCREEN = 1;

	private View menu;
	private View content;
	private int behindOffset;
	private float fadeDegree;
	private int touchModeAbove;
	// 0 shows the content, 1 the whole menu
	private float fraction;
	private float downX, downY, downFraction;
	private final int touchSlop;

	public SlidingMenu(Context context) {
		super(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setMenu(View view) {
		if (menu != null) {
			removeView(menu);
		}
		menu = view;
		addView(menu, 0, behindParams());
		slideTo(fraction);
	}

	public void setContent(View view) {
		if (content != null) {
			removeView(content);
		}
		content = view;
		addView(content);
		slideTo(fraction);
	}

	/** Only LEFT is used, and the menu always lies at the left. */
	public void setMode(int mode) {
	}

	public void setBehindOffsetRes(int resId) {
		behindOffset = getResources().getDimensionPixelSize(resId);
		if (menu != null) {
			menu.setLayoutParams(behindParams());
		}
		slideTo(fraction);
	}

	public void setFadeDegree(float degree) {
		fadeDegree = degree;
	}

	public void setTouchModeAbove(int mode) {
		touchModeAbove = mode;
	}

	private void showMenu() {
		slideTo(1f);
	}

	public void showContent() {
		slideTo(0f);
	}

	public void toggle() {
		if (fraction > 0) {
			showContent();
		} else {
			showMenu();
		}
	}

	private FrameLayout.LayoutParams behindParams() {
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT, Gravity.LEFT);
		params.rightMargin = behindOffset;
		return params;
	}

	private void slideTo(float f) {
		fraction = Math.max(0f, Math.min(1f, f));
		if (content != null) {
			float width = Math.max(0, getWidth() - behindOffset);
			content.setTranslationX(fraction * width);
		}
		if (menu != null) {
			menu.setVisibility(fraction > 0 ? VISIBLE : INVISIBLE);
			menu.setAlpha(1f - fadeDegree * (1f - fraction));
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		slideTo(fraction);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (touchModeAbove != TOUCHMODE_FULLSCREEN) {
			return false;
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			startDrag(ev);
			return false;
		case MotionEvent.ACTION_MOVE:
			float dx = Math.abs(ev.getX() - downX);
			return dx > touchSlop && dx > Math.abs(ev.getY() - downY);
		default:
			return false;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (touchModeAbove != TOUCHMODE_FULLSCREEN) {
			return false;
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			startDrag(ev);
			break;
		case MotionEvent.ACTION_MOVE:
			float width = getWidth() - behindOffset;
			if (width > 0) {
				slideTo(downFraction + (ev.getX() - downX) / width);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			slideTo(fraction > 0.5f ? 1f : 0f);
			break;
		}
		return true;
	}

	private void startDrag(MotionEvent ev) {
		downX = ev.getX();
		downY = ev.getY();
		downFraction = fraction;
	}
}
