/*
 * Shows one row per GenCatagoryEntity in categories, labelled with its getCATAGORY_TYPE() value,
 * and reuses row views through a CategoryViewHolder kept in each view's tag.
 */
package com.bravavio.weddinghelper.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bravavio.weddinghelper.R;
import com.bravavio.weddinghelper.entity.GenCatagoryEntity;

import java.util.ArrayList;

public class CategoryAdapter extends BaseAdapter {

	Context context;
	/**
	 * A null list shows as empty; any other element type makes the cast in getView throw.
	 */
	ArrayList categories;
	
	public CategoryAdapter(Context c, ArrayList al) {
		
		this.context = c;
		this.categories = al;
	}
	
	@Override
	public int getCount() {
		
		return categories == null ? 0 : categories.size();
	}

	@Override
	public Object getItem(int position) {
		
		return categories.get(position);
	}

	@Override
	public long getItemId(int position) {
		
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		CategoryViewHolder holder;
		
		// Only a new view is inflated and searched for its label; a reused view gets its holder
		// from the tag.
		if (convertView == null) {
			
			holder = new CategoryViewHolder(this);
			
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.lookup_category, null, false);
			holder.label = (TextView) convertView.findViewById(R.id.label);
			
			convertView.setTag(holder);
		}
		else {
			
			holder = (CategoryViewHolder) convertView.getTag();
		}
		
		holder.label.setText( ((GenCatagoryEntity) categories.get(position)).getCATAGORY_TYPE());

		return convertView;
	}
}
