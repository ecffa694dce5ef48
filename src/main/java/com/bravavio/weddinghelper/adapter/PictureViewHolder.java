/*
 * Holds the title, description and picture views of one PictureListAdapter row, kept in the row's
 * tag for reuse.
 */
package com.bravavio.weddinghelper.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * PictureListAdapter的视图持有类
 */
class PictureViewHolder {
	
	final PictureListAdapter adapter;//所属适配器
	
	TextView titleView;
	TextView descriptionView;
	ImageView pictureView;	
	
	PictureViewHolder(PictureListAdapter adapter) {
		this.adapter = adapter;
	}

}
