/*
 * Holds the name, gifts and icon views of one guest child row in the gift list.
 */
package com.bravavio.weddinghelper.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class GuestViewHolder {

	final GuestGiftAdapter adapter;
	
	TextView nameView;
	TextView giftsView;	
	ImageView icon;
	
	GuestViewHolder(GuestGiftAdapter gga) {
		
		adapter = gga;
	}
}
