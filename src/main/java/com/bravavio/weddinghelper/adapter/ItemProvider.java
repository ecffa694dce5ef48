package com.bravavio.weddinghelper.adapter;

/**
 * Supplies a count and a label per position, and the length of the longest label.
 */
public interface ItemProvider {

	int getCount();
	int getMaximumLength();
	String getLabel(int position);

}
