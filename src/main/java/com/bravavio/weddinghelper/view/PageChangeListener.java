package com.bravavio.weddinghelper.view;

/**
 * VerticalViewPager的翻页监听器
 */
public interface PageChangeListener {

	/**
	 * Called on every scroll step. position is the page at the top edge of the pager,
	 * positionOffset (0..1) and positionOffsetPixels how far the next page has come into view.
	 */
	void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

	/**
	 * Called when a drag ends on a page other than the current one.
	 */
	void onPageSelected(int position);

	/**
	 * Called with VerticalViewPager.SCROLL_STATE_DRAGGING when a drag starts and
	 * SCROLL_STATE_IDLE when it has snapped to a page.
	 */
	void onPageScrollStateChanged(int state);

}
