/*
 * Holds the name, gift total and expand icon views of one guest group row for reuse.
 */
package com.bravavio.weddinghelper.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class GiftGroupViewHolder {

	final GuestGiftAdapter adapter;
	
	TextView groupNameView;
	TextView totalGiftsView;	
	ImageView icon;
	
	
	GiftGroupViewHolder(GuestGiftAdapter gga) {
		
		adapter = gga;
	}
}
