/*
 * Holds the label and expand icon views of one plantime group row for reuse.
 */
package com.bravavio.weddinghelper.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class PlantimeViewHolder {

	final PlantimeResourceAdapter adapter;
	
	TextView label;	
	ImageView icon;
	
	
	PlantimeViewHolder(PlantimeResourceAdapter pra) {
		
		adapter = pra;
	}
}
