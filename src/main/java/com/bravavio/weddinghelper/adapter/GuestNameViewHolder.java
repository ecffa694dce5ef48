/*
 * Holds the name TextView of one guest row so GuestNameListAdapter can reuse it through the view
 * tag.
 */
package com.bravavio.weddinghelper.adapter;

import android.widget.TextView;

/**
 * GuestNameListAdapter的视图持有类
 */
class GuestNameViewHolder {
	
	final GuestNameListAdapter adapter;//所属适配器

	TextView nameView;
	
	GuestNameViewHolder(GuestNameListAdapter adapter) {
		this.adapter = adapter;
	}
	
}
