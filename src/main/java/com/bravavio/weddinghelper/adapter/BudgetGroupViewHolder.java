/*
 * Holds the title, total and arrow views of one budget group row, stored as the row's tag by
 * BudgetExpandableAdapter.getGroupView.
 */
package com.bravavio.weddinghelper.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * BudgetExpandableAdapter分组的视图持有类
 */
class BudgetGroupViewHolder {

	final BudgetExpandableAdapter adapter;//所属适配器

	TextView titleView;
	TextView totalView;
	ImageView arrowView;

	BudgetGroupViewHolder(BudgetExpandableAdapter adapter){
		this.adapter = adapter;
	}	

}
