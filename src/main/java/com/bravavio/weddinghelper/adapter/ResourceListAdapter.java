/*
 * Lists resources as rows showing an item name and a cost, with a null list shown as empty. items
 * is a raw list whose elements are cast to ResourceEntity when bound. Rows recycle their two text
 * views through a ResourceItemViewHolder on the view tag.
 */
package com.bravavio.weddinghelper.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bravavio.weddinghelper.R;
import com.bravavio.weddinghelper.entity.ResourceEntity;

import java.util.ArrayList;

public class ResourceListAdapter extends BaseAdapter {

	Context context;
	ArrayList items;
	
	/**
	 * 构造方法，初始化数据
	 * @param context
	 * @param items
	 */
	public ResourceListAdapter(Context context, ArrayList items) {
		this.context = context;
		this.items = items;
	}

	/*
	 * （非 Javadoc）
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public int getCount() {
		return (items == null) ? 0 : items.size();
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
		// The position doubles as the id, so an item's id changes when earlier items are removed.
		return position;
	}

	/*
	 * （非 Javadoc）
	 * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ResourceItemViewHolder holder = null;
		if(convertView==null) {			
			holder = new ResourceItemViewHolder(this);
			// Only a new row is inflated and searched for its views; a recycled row reuses the
			// holder from its tag.
			convertView = LayoutInflater.from(context).inflate(R.layout.list_item_resource, null,false);
			holder.nameView = (TextView) convertView.findViewById(R.id.textview_resource_item_name);
			holder.costView = (TextView) convertView.findViewById(R.id.textview_resource_item_cost);
			convertView.setTag(holder);
		} else {
			holder = (ResourceItemViewHolder) convertView.getTag();
		}
		holder.nameView.setText(((ResourceEntity)items.get(position)).getRESOURCE_ITEM());
		// The cost is converted with String.valueOf, so the displayed form follows Java's default
		// string conversion of getCOST's type.
		holder.costView.setText(String.valueOf(((ResourceEntity)items.get(position)).getCOST()));
		return convertView;
	}

}
