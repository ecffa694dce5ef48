package com.bravavio.weddinghelper.adapter;

import android.widget.TextView;

/**
 * GuestListAdapter2的视图持有类
 */
class GuestViewHolder2 {
	
	/**
	 * Cached name view of one guest row, kept as the row's tag.
	 */
	final GuestListAdapter2 adapter;//所属适配器

	TextView nameView;
	
	GuestViewHolder2(GuestListAdapter2 adapter) {
		this.adapter = adapter;
	}
	
}
