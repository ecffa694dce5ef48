/*
 * Holds the name and cost views of one ResourceListAdapter row, stored as the row's tag for reuse.
 */
package com.bravavio.weddinghelper.adapter;

import android.widget.TextView;

/**
 * ResourceListAdapter的视图持有类
 */
class ResourceItemViewHolder {
	
	final ResourceListAdapter adapter;//所属适配器
	
	TextView nameView;
	TextView costView;
	
	ResourceItemViewHolder(ResourceListAdapter adapter){
		this.adapter = adapter;
	}
	
}
