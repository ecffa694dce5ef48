/*
 * Adapts a list of rows to CuzyListCellView cells, where each row is a list of CuzyTBKItem and
 * layout tells the cell how many items a row shows. A recycled cell is reused only if it was built
 * for the same layout; otherwise a new one is built, and the resource is inflated into it.
 */
package com.renvano.CuzyAdSDK;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

class CuzyTBKAdapter extends ArrayAdapter {

	/**
	 * Layout resource id that is inflated into each newly created cell.
	 */
	private int resource;
	private int layout;
	
	
	public int getLayout() {
		return layout;
	}

	public void setLayout(int layout) {
		this.layout = layout;
	}

	public CuzyTBKAdapter(Context context, int textViewResourceId, ArrayList objects) {
		super(context, textViewResourceId, objects);
		
		resource = textViewResourceId;
	}
	
	public CuzyTBKAdapter(Context context, int textViewResourceId, ArrayList objects, int paraNumItemsPerRow) {
		this(context, textViewResourceId, objects);
		
		// This value is copied into every cell, and a recycled cell is compared against it before
		// reuse.
		layout = paraNumItemsPerRow;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		CuzyListCellView view;
		
		if (convertView == null) {
			view = new CuzyListCellView(getContext(), layout);
			
			LayoutInflater vi;
			vi = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			vi.inflate(resource, view, true);
		} else {
			view = (CuzyListCellView)convertView;
			// 布局变化时不复用旧的单元格
			if (view.getLayout() != layout) {
				view = new CuzyListCellView(getContext(), layout);
				
				LayoutInflater vi;
				vi = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				vi.inflate(resource, view, true);
			}
		}
		
		// Each adapter element is one row list, as built by the presentation activity, rather than
		// a single item.
		ArrayList<CuzyTBKItem> currentDataItem = (ArrayList<CuzyTBKItem>)getItem(position);
		
		view.setLayout(layout);
		view.configureWithItems(currentDataItem);
		
		return view;
	}
}
