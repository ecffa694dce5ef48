/*
 * Builds one TextView for each drawable in the wedding_pictures array at construction, using the
 * picture as the view's background, and pages through those prebuilt views. Each page added to the
 * pager gets a PictureClickListener for its position, and destroyItem removes the same cached
 * view.
 */
package com.bravavio.weddinghelper.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bravavio.weddinghelper.R;

import java.util.ArrayList;

/**
 * 水平滑动适配器
 */
public class PicturePagerAdapter extends PagerAdapterBase {
	
	Context context;
	
	private ArrayList<TextView> views;
	private TypedArray pictures;
	
	/**
	 * 构造方法初始化数据和视图
	 * @param context
	 */
	public PicturePagerAdapter(Context context) {
		
		this.context = context;
		pictures = this.context.getResources().obtainTypedArray(R.array.wedding_pictures);
		views = new ArrayList<TextView>();
		for(int i = 0; i < pictures.length(); i++) {
			TextView text = new TextView(this.context);
			text.setBackgroundResource(pictures.getResourceId(i, 0));
			views.add(text);
		}	
		// The typed array is recycled right after the loop because every resource id has already
		// been applied and the array is not read again.
		pictures.recycle();

	}
	
	@Override
	public int getCount() {
		return views.size();
	}
	
	@Override
	public Object instantiateItem(View collection, int position) {
		((ViewGroup) collection).addView(views.get(position));
		views.get(position).setOnClickListener(new PictureClickListener(this, position));
		return views.get(position);
	}
	
	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the view itself as the page key, so an identity check is enough.
		return view == object;
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView(views.get(position));
	}

}
