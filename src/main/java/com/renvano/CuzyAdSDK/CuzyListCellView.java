package com.renvano.CuzyAdSDK;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;

/**
 * Row view with two item slots; the layout value, set after the one-argument constructor has
 * run, decides whether an empty second slot is GONE (LAYOUT_ONE) or INVISIBLE.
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
	
	/**
	 * The cell holds the inflated row (cuzy_list_cell): a ViewGroup with two CuzyItemViews. The
	 * second slot is hidden when the row has one item: gone for LAYOUT_ONE, kept as an empty half
	 * otherwise.
	 */
	public void configureWithItems(ArrayList itemsInRow){
		if (itemView_1 == null) {
			ViewGroup row = (ViewGroup)getChildAt(0);
			itemView_1 = (CuzyItemView)row.getChildAt(0);
			itemView_2 = (CuzyItemView)row.getChildAt(1);
		}
		
		itemView_1.setItem((CuzyTBKItem)itemsInRow.get(0));
		
		if (itemsInRow.size() > 1) {
			itemView_2.setItem((CuzyTBKItem)itemsInRow.get(1));
			itemView_2.setVisibility(VISIBLE);
		} else {
			itemView_2.setVisibility(layout == CuzyTBKPresentationActivity.LAYOUT_ONE ? GONE : INVISIBLE);
		}
	}
}
