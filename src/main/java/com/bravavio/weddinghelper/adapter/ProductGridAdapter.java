/*
 * Lays out CuzyTBKItem products two per list row: row n shows items 2n and 2n+1, each with its
 * image, name, promotion price, struck-through original price and thirty-day trading volume.
 * Images load through the given ImageLoader. Tapping a product image hands its click URL to
 * MainActivity through ProductLeftClickListener or ProductRightClickListener. Rows themselves
 * cannot be selected; only the images respond to taps.
 */
package com.bravavio.weddinghelper.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravavio.weddinghelper.R;
import com.bravavio.weddinghelper.util.ImageLoader;
import com.renvano.CuzyAdSDK.CuzyTBKItem;

import java.util.ArrayList;

public class ProductGridAdapter extends BaseAdapter{

	
	/**
	 * Raw list of CuzyTBKItem; a null list shows no rows.
	 */
	private ArrayList items = null;
	private Context context = null;
	private ImageLoader imageLoader = null;
	/**
	 * Read by the click listeners, which cast it to MainActivity.
	 */
	Activity activity = null;
	
	public ProductGridAdapter(ArrayList items, Context context, Activity activity, ImageLoader imageLoader) {
		
		this.items = items;
		this.context = context;
		this.activity = activity;
		this.imageLoader = imageLoader;
	}
	
	/**
	 * Rounded up: 6 items give 3 rows, 7 items give 4, the last with its left half only.
	 */
	@Override
	public int getCount() {
		
		// each row shows two products
		return items == null ? 0 : (items.size()+1)/2;
	}

	@Override
	public Object getItem(int position) {
		
		// position here is an item index, not a row index. The result is null when items is null
		// or holds no item at that index (the right half of an odd last row).
		return items == null || position >= items.size() ? null : (CuzyTBKItem)items.get(position);
	}

	@Override
	public long getItemId(int position) {
		
		return position;
	}
	
	@Override
	public boolean isEnabled(int position) {

		// Every row is disabled as a list item, so taps reach only the image listeners set in
		// getView.
		return false;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// A fresh cell is inflated on every call and convertView is not reused, so no earlier
		// row's data or listeners can carry over.
		convertView = LayoutInflater.from(context).inflate(R.layout.product_cell, null);
        convertView.setBackgroundColor(Color.parseColor("#00000000"));

        ImageView imageViewLeft = (ImageView) convertView.findViewById(R.id.imageView_img_left);
		TextView textViewNameLeft = (TextView) convertView.findViewById(R.id.textView_name_left);
		TextView textViewPpLeft = (TextView) convertView.findViewById(R.id.textView_pp_left);
        TextView textViewPLeft = (TextView) convertView.findViewById(R.id.textView_p_left);
		TextView textViewTvLeft = (TextView) convertView.findViewById(R.id.textView_tv_left);
		
		// Row 2 reads item 4 here and item 5 below; when the right index is past the end, getItem
		// returns null and that half keeps the layout's defaults.
		CuzyTBKItem leftItem = (CuzyTBKItem)getItem(position*2);
		if(leftItem != null) {
			imageLoader.displayImage(leftItem.getItemImageURLString(), imageViewLeft);
			imageViewLeft.setOnClickListener(new ProductLeftClickListener(this, leftItem));
			textViewNameLeft.setText(leftItem.getItemName());
			textViewPLeft.setText(""+leftItem.getItemPrice());
	        // setFlags replaces the paint's other flags with the strike-through flag, so the
	        // original price shows struck through.
	        textViewPLeft.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			// The promotion price is followed by the 元 suffix.
			textViewPpLeft.setText(leftItem.getItemPromotionPrice()+"元");
			textViewTvLeft.setText(leftItem.getTradingVolumeInThirtyDays());
		}
		
		ImageView imageViewRight = (ImageView) convertView.findViewById(R.id.imageView_img_right);
		TextView textViewNameRight = (TextView) convertView.findViewById(R.id.textView_name_right);
		TextView textViewPpRight = (TextView) convertView.findViewById(R.id.textView_pp_right);
		TextView textViewPRight = (TextView) convertView.findViewById(R.id.textView_p_right);
		TextView textViewTvRight = (TextView) convertView.findViewById(R.id.textView_tv_right);
		
		CuzyTBKItem rightItem = (CuzyTBKItem)getItem(position*2+1);
		if(rightItem != null) {
			imageLoader.displayImage(rightItem.getItemImageURLString(), imageViewRight);
			imageViewRight.setOnClickListener(new ProductRightClickListener(this, rightItem));
			textViewNameRight.setText(rightItem.getItemName());
			textViewPpRight.setText(rightItem.getItemPromotionPrice()+"元");
			textViewPRight.setText(""+rightItem.getItemPrice());
	        textViewPRight.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			textViewTvRight.setText(rightItem.getTradingVolumeInThirtyDays());
		}

		return convertView;
	}
}
