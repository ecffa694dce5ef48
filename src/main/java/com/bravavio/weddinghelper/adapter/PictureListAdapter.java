/*
 * Shows a list of pictures. Each row has a title, a description and a background image taken from
 * three parallel arrays indexed by row position. titles sets the row count, so descriptions and
 * pictures must hold at least as many entries. Rows reuse a PictureViewHolder stored on the view
 * tag.
 */
package com.bravavio.weddinghelper.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravavio.weddinghelper.R;

public class PictureListAdapter extends BaseAdapter {
	
	Context context;
	String[] titles;
	String[] descriptions;
	/**
	 * A typed array of drawable resources that is read on every bind, so it must not be recycled
	 * while the list is shown.
	 */
	TypedArray pictures;
	
	/**
	 * 构造方法，初始数据
	 * 
	 * @param context
	 * @param titles
	 * @param descriptions
	 * @param pictures
	 */
	public PictureListAdapter(Context context, String[] titles,
			String[] descriptions, TypedArray pictures) {

		this.context = context;
		this.titles = titles;
		this.descriptions = descriptions;
		this.pictures = pictures;
	}

	/*
	 * （非 Javadoc）
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public int getCount() {
		// A null title array means an empty list; the other two arrays play no part in the count.
		return (titles == null) ? 0 : titles.length;
	}

	/*
	 * （非 Javadoc）
	 * @see android.widget.Adapter#getItem(int)
	 */
	@Override
	public Object getItem(int position) {
		return titles[position];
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
		PictureViewHolder holder = null;
		if(convertView==null) {			
			holder = new PictureViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.list_item_picture, null,false);
			holder.titleView = (TextView) convertView.findViewById(R.id.textview_listitem_picture_title);
			holder.descriptionView = (TextView) convertView.findViewById(R.id.textview_listitem_picture_description);
			holder.pictureView = (ImageView) convertView.findViewById(R.id.imageview_listitem_picture);
			convertView.setTag(holder);
		} else {
			holder = (PictureViewHolder) convertView.getTag();
		}
		holder.titleView.setText(titles[position]);
		holder.descriptionView.setText(descriptions[position]);
		// getResourceId returns the default -1 when the entry at that position is not a resource
		// reference.
		holder.pictureView.setBackgroundResource(pictures.getResourceId(position, -1));
		return convertView;
	}

}
