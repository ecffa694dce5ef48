/*
 * Holds the name and gifts text views of one guest list row.
 */
package com.bravavio.weddinghelper.adapter;

import android.widget.TextView;

class GuestItemViewHolder {


	final GuestListAdapter adapter;
	
	TextView nameView;
	TextView giftsView;
	
	GuestItemViewHolder(GuestListAdapter gla) {
		
		adapter = gla;
	}

}
