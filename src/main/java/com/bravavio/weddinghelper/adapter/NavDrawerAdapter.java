/*
 * Fills the navigation drawer list from NavDrawerItem objects. Each row shows an icon, a title
 * and, when the item asks for it, a counter. No view holder is kept, so each bind repeats the
 * three findViewById lookups on the new or recycled row.
 */
package com.bravavio.weddinghelper.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravavio.weddinghelper.R;
import com.bravavio.weddinghelper.entity.NavDrawerItem;

import java.util.List;

/**
 * 适配器 
 */
public class NavDrawerAdapter extends BaseAdapter{
	
	private Context context;
	private List items;
	
	public NavDrawerAdapter(Context context, List items){
		this.context = context;
		this.items = items;
	}

	/*
	 * （非 Javadoc）
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public int getCount() {
		// items must not be null, since size is called on it directly.
		return items.size();
	}

	/*
	 * （非 Javadoc）
	 * @see android.widget.Adapter#getItem(int)
	 */
	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	/*
	 * （非 Javadoc）
	 * @see android.widget.Adapter#getItemId(int)
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	/*
	 * （非 Javadoc）
	 * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A row is inflated only when none is recycled, using the inflater obtained from the
		// context's system service.
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.drawer_list_item, null);
		} 

		ImageView imgIcon = (ImageView) convertView.findViewById(R.id.icon);
		TextView txtTitle = (TextView) convertView.findViewById(R.id.title);
		TextView txtCount = (TextView) convertView.findViewById(R.id.counter);

		imgIcon.setImageResource(((NavDrawerItem) items.get(position)).getIcon());        
		txtTitle.setText(((NavDrawerItem) items.get(position)).getTitle());

		// 显示计数器（如果有的话）
		if (((NavDrawerItem) items.get(position)).getCounterVisibility()) {
			txtCount.setText(((NavDrawerItem) items.get(position)).getCount());
			// Visibility is set in both branches because a recycled row may still show or hide the
			// counter of its previous item.
			txtCount.setVisibility(View.VISIBLE);
		} else {
			// 隐藏计数器
			txtCount.setVisibility(View.GONE);
		}

		return convertView;
	}

}
