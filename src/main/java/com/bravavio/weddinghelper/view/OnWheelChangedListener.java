package com.bravavio.weddinghelper.view;

/**
 * 滚轮当前项改变的监听器
 */
public interface OnWheelChangedListener {

	/**
	 * Called whenever the wheel's current item changes.
	 * @param wheel the wheel whose item changed
	 * @param oldValue the index of the previous current item
	 * @param newValue the index of the new current item
	 */
	void onChanged(WheelView wheel, int oldValue, int newValue);

}
