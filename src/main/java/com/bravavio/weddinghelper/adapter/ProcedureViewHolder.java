/*
 * Holds the start, end, outline and icon views of one procedure step row, kept in the row's tag by
 * ProcedureExpandableAdapter.getChildView.
 */
package com.bravavio.weddinghelper.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * ProcedureExpandableAdapter子项的视图持有类
 */
class ProcedureViewHolder {
	
	final ProcedureExpandableAdapter adapter;//所属适配器
	
	TextView startView;
	TextView endView;
	TextView outlineView;
	ImageView iconView;

	
	ProcedureViewHolder(ProcedureExpandableAdapter adapter) {
		this.adapter = adapter;
	}
	
}
