/*
 * Holds the label view of one category row, reused with its view.
 */
package com.bravavio.weddinghelper.adapter;

import android.widget.TextView;

class CategoryViewHolder {

	final CategoryAdapter adapter;
	
	TextView label;
	
	CategoryViewHolder(CategoryAdapter ca) {
		
		adapter = ca;
	}
}
