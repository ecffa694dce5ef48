/*
 * Holds the name, icon and cost views of one budget child row, so BudgetExpandableAdapter can
 * refill a recycled row without new lookups.
 */
package com.bravavio.weddinghelper.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * BudgetExpandableAdapter子项的视图持有类
 */
class BudgetChildViewHolder {
	
	final BudgetExpandableAdapter adapter;//所属适配器
	
	TextView nameView;
	ImageView iconView;
	TextView costView;
	
	BudgetChildViewHolder(BudgetExpandableAdapter adapter){
		this.adapter = adapter;
	}
	
}
