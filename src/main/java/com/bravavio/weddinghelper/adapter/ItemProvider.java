package com.bravavio.weddinghelper.adapter;

/**
 * Supplies a count and a label per position. getTotalCount is reported separately from getCount.
 */
public interface ItemProvider {

	int getCount();
	int getTotalCount();
	String getLabel(int position);

}
