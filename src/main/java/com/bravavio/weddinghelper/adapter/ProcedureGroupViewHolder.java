/*
 * Holds the title and arrow views of one procedure group row, stored as its tag by
 * ProcedureExpandableAdapter.getGroupView.
 */
package com.bravavio.weddinghelper.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * ProcedureExpandableAdapter分组的视图持有类
 */
class ProcedureGroupViewHolder {
	
	final ProcedureExpandableAdapter adapter;//所属适配器
	
	TextView titleView;
	ImageView arrowView;
	
	ProcedureGroupViewHolder(ProcedureExpandableAdapter adapter){
		this.adapter = adapter;
	}
	
}
