/*
 * Shows each String[] in rows as a row of three columns, reusing row views through a
 * TableRowViewHolder kept in the view's tag.
 */
package com.bravavio.weddinghelper.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bravavio.weddinghelper.R;

import java.util.List;

public class TableRowAdapter extends BaseAdapter {

	Context context;
	/**
	 * Each element must be a String[] of at least four entries; a null list shows as empty.
	 */
	List rows;
	
	public TableRowAdapter(Context c, List s) {
		
		this.context = c;
		rows = s;
	}
	
	@Override
	public int getCount() {
		
		return rows == null ? 0 : rows.size();
	}

	@Override
	public Object getItem(int position) {
		
		return rows.get(position);
	}

	@Override
	public long getItemId(int position) {
		
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		TableRowViewHolder holder;
		
		if (convertView == null) {
			
			holder = new TableRowViewHolder(this);

			LayoutInflater inflater = LayoutInflater.from(context);
			
			// A new view is inflated without a parent, and its three text views are looked up only
			// once.
			convertView = inflater.inflate(R.layout.serialization_row, null, false);
			TextView tv1 = (TextView) convertView.findViewById(R.id.textView1st);
			holder.primaryText = tv1;
			TextView tv2 = (TextView) convertView.findViewById(R.id.textView2nd);
			holder.secondaryText = tv2;
			TextView tv3 = (TextView) convertView.findViewById(R.id.TextView03);
			holder.tertiaryText = tv3;
			
			convertView.setTag(holder);
		}
		else {

			holder = (TableRowViewHolder) convertView.getTag();

		}
		
		
		// The columns take entries 2, 3 and 0 in that order, and entry 1 is not shown:
		// {"a","b","c","d"} gives "c", "d", "a".
		holder.primaryText.setText( ((String[])rows.get(position))[2]);
		holder.secondaryText.setText( ((String[])rows.get(position))[3]);
		holder.tertiaryText.setText(((String[])rows.get(position))[0]);
		
		return convertView;

	}

	
}
