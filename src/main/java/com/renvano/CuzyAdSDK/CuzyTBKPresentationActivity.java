/*
 * Shows the data center's items in a ListView, grouping them into rows of one or two according to
 * the layout extra passed in the intent. After a request completes, reloadListView rebuilds the
 * rows from CuzyDataCenter, and setImageForItem puts a downloaded bitmap into the matching visible
 * item view. onResume registers this activity with CuzyAdSDK as the one being shown. A click looks
 * the item up by its ID and opens the web view activity with the item's click URL and the same
 * layout.
 */
package com.renvano.CuzyAdSDK;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;

public class CuzyTBKPresentationActivity extends Activity {
	
	private CuzyTBKAdapter adapter;
	
	// 用于存储listView的dataSource
	private ArrayList dataSourceForAdapter;
	public final static int LAYOUT_ONE = 1;
	public final static int LAYOUT_TWO = 2;
	
	private ListView listView;
	
	private int layout;
	
	public int getLayout() {
		return layout;
	}

	public void setLayout(int layout) {
		this.layout = layout;
	}

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Defaults to two items per row when the intent carries no layout.
        layout = getIntent().getIntExtra("cuzy_layout_type", LAYOUT_TWO);
        
        // 先显示数据中心已有的商品，请求返回后由reloadListView刷新
        dataSourceForAdapter = generateDataSource();
        // The cell layout is looked up by its name in the host app's package, so the app must
        // provide a layout named cuzy_list_cell.
        int cellResource = getResources().getIdentifier("cuzy_list_cell", "layout", getPackageName());
        adapter = new CuzyTBKAdapter(this, cellResource, dataSourceForAdapter, layout);
        
        listView = new ListView(this);
        listView.setAdapter(adapter);
        setContentView(listView);
    }
	
	@Override
	protected void onResume() {

		super.onResume();
		
		// 标记当前activity为可见状态
		CuzyAdSDK.getInstance().setCurrentShowingActivity(this);
	}
	
	
	/**
	 * Replaces the adapter's contents with freshly built rows, because the adapter holds its own
	 * list, and reassigning the field alone would not change what is displayed.
	 */
	public void reloadListView() {
		
		dataSourceForAdapter = generateDataSource();
		
		adapter.clear();
		int size = dataSourceForAdapter.size();
		for (int index = 0; index < size; index++) {
			adapter.add(dataSourceForAdapter.get(index));
		}
		
		adapter.notifyDataSetChanged();
	}
	
	
	/**
	 * Does nothing when the item's view is off screen; if the cache file is missing, getBitmap
	 * returns null and that null is passed to setImage.
	 */
	public void setImageForItem(CuzyTBKItem tbkItem) {
		// 每一项商品绑定Bitmap
		CuzyItemView itemViewForThisItem = findViewForItem(tbkItem);
		
		if (itemViewForThisItem != null) {
			Log.d("CuzyAdSDK", "set image for item");
			
			itemViewForThisItem.setImage(getBitmap(tbkItem));
		}
	}
	
	
	/**
	 * The item is fetched again by ID from the data center, so the view's ID must match a stored
	 * item.
	 */
	public void userClickedView(CuzyItemView itemView) {
		
		// 点击之后，跳转到相应的web view
		CuzyTBKItem item = CuzyDataCenter.getInstance().itemWithItemID(itemView.getItemID());
		
		Intent intent = new Intent(this, CuzyTBKWebviewActivity.class);
		intent.putExtra("cuzy_layout_type", layout);
		intent.putExtra("cuzy_item_click_url", item.getItemClickURLString());
		startActivity(intent);
	}
	
	
	Bitmap getBitmap(CuzyTBKItem item) {
		Bitmap image = null;
		
		// The cached file is located by the image URL's last path segment inside the app's
		// external directory.
		File file = new File(CuzyUtils.appExternalDirPath(), filename(item));
		try {
			if (file.exists()) {
				// 设置图片
				image = BitmapFactory.decodeFile(file.getPath());
			}
		}
		catch (Exception ex) {
			Log.d("CuzyAdSDK", ex.getLocalizedMessage());
			ex.printStackTrace();
		}
		
		return image;
	}
	
	
	private String filename(CuzyTBKItem item) {
		String fileNameString = null;
		
		if (item != null) {
			// For example, ".../img/abc.jpg" gives "abc.jpg"; a URL without "/" makes lastIndexOf
			// return -1, so the whole string is used.
			int position = item.getItemImageURLString().lastIndexOf("/");
			fileNameString = item.getItemImageURLString().substring(position + 1);
		}
		
		return fileNameString;
	}
	
	
	private CuzyItemView findViewForItem(CuzyTBKItem item) {
		CuzyItemView resultItemView = null;
		
		int indexForItem = CuzyDataCenter.getInstance().indexForItem(item);
		
		// 一行两个商品时，换算成行号
		if (layout != LAYOUT_ONE) {
			// With two items per row, the item index becomes a row index; for example, item 5
			// falls in row 2.
			indexForItem /= 2;
		}
		
		Log.d("CuzyAdSDK", "index:" + String.valueOf(indexForItem) + " listview.subviewcount:" + listView.getChildCount());
		
		// Converts the row index to a child index among the visible children; for example, row 7
		// with first visible position 5 and no headers gives child 2.
		indexForItem = indexForItem - (listView.getFirstVisiblePosition() - listView.getHeaderViewsCount());
		
		// Rows that are scrolled out of view have no child view, so null is returned.
		if (indexForItem < 0 || indexForItem >= listView.getChildCount()) {
			// 越界，返回null
			return resultItemView;
		}
		
		CuzyListCellView listCellView = (CuzyListCellView)listView.getChildAt(indexForItem);
		
		Log.d("CuzyAdSDK", listCellView.toString());
		
		// 判断是否null
		if (listCellView == null) {
			return resultItemView;
		}
		
		Log.d("CuzyAdSDK", String.valueOf(listCellView.getChildCount()));
		
		for (int index = 0; index < listCellView.getChildCount(); index++) {
			
			Log.d("CuzyAdSDK",listCellView.getChildAt(index).toString());
			
			// Each child of the cell is assumed to be a ViewGroup whose children are all
			// CuzyItemView.
			ViewGroup subViewGroup = (ViewGroup)listCellView.getChildAt(index);
			for (int subIndex=0; subIndex < subViewGroup.getChildCount(); subIndex++) {
				CuzyItemView subItemView = (CuzyItemView)subViewGroup.getChildAt(subIndex);
					
				if (subItemView.getItemID().equals(item.getItemID())) {
					resultItemView = subItemView;
					// The break leaves only the inner loop, so the outer loop goes on scanning the
					// remaining groups.
					break;
				}
			}
		}
		
		return resultItemView;
	}
	
	
	private ArrayList generateDataSource() {
		
		ArrayList result = new ArrayList();
		
		// 分页存储，用于listview的datasource
		// 例如：
		// {page1, page2, ..., pageN}
		
		// 每个page存储2个原始商品
		// 或
		// 每个page存储1个原始商品
		
		
		ArrayList itemsFromDataCenter = CuzyDataCenter.getInstance().getItems();
		
		int size = itemsFromDataCenter.size();
		

		// With one item per row, each item gets its own row list.
		if (layout == LAYOUT_ONE) {
			for (int index = 0; index < size; index++) {
				ArrayList row = new ArrayList();
				
				row.add((CuzyTBKItem)itemsFromDataCenter.get(index));
				
				result.add(row);
			}
		} else {
			for (int index = 0; index < size; index += 2) {
				
				ArrayList row = new ArrayList();
				
				row.add((CuzyTBKItem)itemsFromDataCenter.get(index));
				
				// This guards the last row when the count is odd; for example, 5 items give the
				// rows [0,1], [2,3] and [4].
				if ((index + 1) <= (size - 1)) {
					row.add((CuzyTBKItem)itemsFromDataCenter.get(index + 1));
				}
					
				result.add(row);
			}
		}
		
		Log.d("CuzyAdSDK", result.toString());
		
		return result;
	}
}
