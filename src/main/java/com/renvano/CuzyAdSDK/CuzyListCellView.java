package com.renvano.CuzyAdSDK;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.ArrayList;

/**
 * Row view with two item slots; the layout value is only stored, after the one-argument
 * constructor has run.
 */
class CuzyListCellView extends LinearLayout {
	private int layout;
	CuzyItemView itemView_1;
	CuzyItemView itemView_2;
	
	public int getLayout() {
		return layout;
	}

	public void setLayout(int layout) {
		this.layout = layout;
	}

	public CuzyListCellView(Context context) {
		super(context);
	}
	
	public CuzyListCellView(Context context, AttributeSet attrs){
		super(context, attrs);
	}

	public CuzyListCellView(Context context, int layout){
		this(context);
		this.layout = layout;
	}
	
	public void configureWithItems(ArrayList itemsInRow){
		
	}
}
