/*
 * Holds the label and icon views of one resource child row under a plantime group.
 */
package com.bravavio.weddinghelper.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ResourceViewHolder {


	final PlantimeResourceAdapter adapter;
	
	TextView label;
	ImageView icon;
	
	
	ResourceViewHolder(PlantimeResourceAdapter pra) {
		
		adapter = pra;
	}
}
