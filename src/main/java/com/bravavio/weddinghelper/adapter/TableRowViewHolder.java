/*
 * Holds the three text views of one table row, found once and reused with the view.
 */
package com.bravavio.weddinghelper.adapter;

import android.widget.TextView;

class TableRowViewHolder {

	final TableRowAdapter adapter;
	
	TextView primaryText;
	TextView secondaryText;	
	TextView tertiaryText;
	
	TableRowViewHolder(TableRowAdapter tra) {
		
		adapter = tra;
	}
}
