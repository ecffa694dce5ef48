/*
 * Binds a list of guests to a ListView, one row per guest showing only its name. guests is a raw
 * list whose elements are cast to GuestEntity when a row is drawn, and a null list shows as empty.
 * Rows are recycled with a GuestNameViewHolder kept in the view tag.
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

/**
 * 基本适配器，用来显示宾客列表
 */
public class GuestNameListAdapter extends BaseAdapter {

	Context context;
	ArrayList guests;
	
	/**
	 * 构造方法，初始化数据
	 * @param context
	 * @param guests
	 */
	public GuestNameListAdapter(Context context, ArrayList guests) {
		this.context = context;
		this.guests = guests;
	}

	/*
	 * （非 Javadoc）
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public int getCount() {
		return ((guests == null) ? 0 : guests.size());
	}

	/*
	 * （非 Javadoc）
	 * @see android.widget.Adapter#getItem(int)
	 */
	@Override
	public Object getItem(int position) {
		return guests.get(position);
	}

	/*
	 * （非 Javadoc）
	 * @see android.widget.Adapter#getItemId(int)
	 */
	@Override
	public long getItemId(int position) {
		// The id is the row position, so ids shift when guests are inserted or removed.
		return position;
	}

	/*
	 * （非 Javadoc）
	 * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GuestNameViewHolder holder = null;
		// Only a new row pays for inflation and the name lookup; a recycled row's holder comes
		// back from its tag.
		if(convertView==null) {			
			holder = new GuestNameViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.list_item_guest, null,false);
			holder.nameView = (TextView) convertView.findViewById(R.id.textview_listitem_guest_name);
			convertView.setTag(holder);
		} else {
			holder = (GuestNameViewHolder) convertView.getTag();
		}
		holder.nameView.setText(((GuestEntity) guests.get(position)).getNAME());
		return convertView;
	}

}
