/*
 * Lists GuestEntity objects one per row, with the guest's name in the first text view and the gift
 * value in the second. Row views are reused through a GuestItemViewHolder kept in the view's tag.
 */
package com.bravavio.weddinghelper.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bravavio.weddinghelper.R;
import com.bravavio.weddinghelper.entity.GuestEntity;

import java.util.ArrayList;

public class GuestListAdapter extends BaseAdapter {

	Context context;
	ArrayList guests;
	
	public GuestListAdapter(Context c, ArrayList g) {
		
		this.context = c;
		this.guests = g;
	}
	
	@Override
	public int getCount() {
		
		// A null list counts as empty, so no row is requested for it.
		return guests == null ? 0 : guests.size();
	}

	@Override
	public Object getItem(int position) {
		
		return guests.get(position);
	}

	@Override
	public long getItemId(int position) {
		
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		GuestItemViewHolder holder;
		
		if (convertView == null) {
			
			holder = new GuestItemViewHolder(this);
			
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.list_item_general_accessory, null, false);
			TextView tv1 = (TextView) convertView.findViewById(R.id.textView1st);
			holder.nameView = tv1;
			TextView tv2 = (TextView) convertView.findViewById(R.id.textView2nd);
			holder.giftsView = tv2;
			
			convertView.setTag(holder);
		}
		else {
			
			holder = (GuestItemViewHolder) convertView.getTag();
		}
		
		holder.nameView.setText( ((GuestEntity)guests.get(position)).getNAME() );
		// Concatenating with an empty string hands setText text rather than a number, which
		// setText would take as a resource id if it were an int.
		holder.giftsView.setText(""+((GuestEntity)guests.get(position)).getGIFTS());
		
		return convertView;
	}

}
