/*
 * Feeds an ExpandableListView with budget groups. Each group row shows a title from groupTitles
 * and the summed cost of its children, and each child row shows one ResourceEntity's item name and
 * cost. childItems is a raw list whose element at index g must be an ArrayList<ResourceEntity> for
 * group g, so groupTitles and childItems must line up by index. Row views are recycled through
 * view holders stored as each view's tag, so getGroupView and getChildView each reuse only rows
 * they inflated themselves.
 */
package com.bravavio.weddinghelper.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravavio.weddinghelper.R;
import com.bravavio.weddinghelper.entity.ResourceEntity;

import java.util.ArrayList;

public class BudgetExpandableAdapter extends BaseExpandableListAdapter {

	Context context;
	private String[] groupTitles;
	/**
	 * Raw list of per-group lists. Each element is cast to ArrayList<ResourceEntity> on access, so
	 * any other element type fails with ClassCastException only when that group is drawn or
	 * counted.
	 */
	ArrayList childItems;

	/**
	 * 构造方法，初始数据
	 * 
	 * @param context
	 * @param groupTitles
	 * @param childItems
	 */
	public BudgetExpandableAdapter(Context context, String[] groupTitles,
			ArrayList childItems) {
		this.context = context;
		this.groupTitles = groupTitles;
		this.childItems = childItems;
	}

	/*
	 * （非 Javadoc）
	 * 
	 * @see android.widget.ExpandableListAdapter#getGroupCount()
	 */
	@Override
	public int getGroupCount() {
		// A null title array yields zero groups, so the list never asks for children; childItems
		// has no null check of its own.
		return (groupTitles == null) ? 0 : groupTitles.length;
	}

	/*
	 * （非 Javadoc）
	 * 
	 * @see android.widget.ExpandableListAdapter#getChildrenCount(int)
	 */
	@Override
	public int getChildrenCount(int groupPosition) {
		return ((ArrayList<ResourceEntity>) childItems.get(groupPosition)).size();
	}

	/*
	 * （非 Javadoc）
	 * 
	 * @see android.widget.ExpandableListAdapter#getGroup(int)
	 */
	@Override
	public Object getGroup(int groupPosition) {
		return groupTitles[groupPosition];
	}

	/*
	 * （非 Javadoc）
	 * 
	 * @see android.widget.ExpandableListAdapter#getChild(int, int)
	 */
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return ((ArrayList<ResourceEntity>) childItems.get(groupPosition)).get(childPosition);
	}

	/*
	 * （非 Javadoc）
	 * 
	 * @see android.widget.ExpandableListAdapter#getGroupId(int)
	 */
	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	/*
	 * （非 Javadoc）
	 * 
	 * @see android.widget.ExpandableListAdapter#getChildId(int, int)
	 */
	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// The child id is the index within its group, so child 1 of group 0 and child 1 of group 3
		// both get id 1.
		return childPosition;
	}

	/*
	 * （非 Javadoc）
	 * 
	 * @see android.widget.ExpandableListAdapter#hasStableIds()
	 */
	@Override
	public boolean hasStableIds() {
		// 返回值是否和id保持一致性，固定
		return true;
	}

	/*
	 * （非 Javadoc）
	 * 
	 * @see android.widget.ExpandableListAdapter#getGroupView(int, boolean,
	 * android.view.View, android.view.ViewGroup) 获取每一组视图
	 */
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		BudgetGroupViewHolder holder = null;
		// On first use a row inflates its layout and caches its three views in a holder set as the
		// view's tag; a recycled row skips inflation and findViewById and reads the holder back.
		if (convertView == null) {
			holder = new BudgetGroupViewHolder(this);
			// With a null root and attachToRoot false, the inflated row comes back unattached and
			// the list adds it itself.
			convertView = LayoutInflater.from(context).inflate(R.layout.list_item_resource_group, null,false);
			holder.titleView = (TextView) convertView.findViewById(R.id.textView_resource_group_title);
			holder.totalView = (TextView) convertView.findViewById(R.id.textView_resource_group_total);
			holder.arrowView = (ImageView) convertView.findViewById(R.id.imageview_resource_group_arrow);
			convertView.setTag(holder);
		} else {
			holder = (BudgetGroupViewHolder) convertView.getTag();
		}

		// 算出合计并赋值
		float sum = 0.0f;
		// The total is recomputed on every bind by adding getCOST of each child. Children costing
		// 100.0 and 250.5 show "350.5", and an empty group shows "0.0".
		for (int i = 0; i < ((ArrayList<ResourceEntity>) childItems.get(groupPosition)).size(); i++) {
			sum += ((ArrayList<ResourceEntity>) childItems.get(groupPosition)).get(i).getCOST();
		}
		holder.titleView.setText(groupTitles[groupPosition]);// 项目
		holder.totalView.setText(String.valueOf(sum));// 合计
		// Both branches set the arrow because a recycled row may still show the other state's
		// image.
		if (isExpanded) {
			holder.arrowView.setImageResource(R.drawable.expander_ic_maximized);
		} else {
			holder.arrowView.setImageResource(R.drawable.expander_ic_minimized);
		}
		return convertView;
	}

	/*
	 * （非 Javadoc）
	 * 
	 * @see android.widget.ExpandableListAdapter#getChildView(int, int, boolean,
	 * android.view.View, android.view.ViewGroup) 获取子视图
	 */
	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ResourceEntity entity = ((ArrayList<ResourceEntity>) childItems.get(groupPosition)).get(childPosition);
		BudgetChildViewHolder holder = null;
		if (convertView == null) {
			holder = new BudgetChildViewHolder(this);
			// With a null root this shorter inflate call returns the same unattached row as the
			// three-argument form.
			convertView = LayoutInflater.from(context).inflate(R.layout.list_item_resource_child, null);
			holder.nameView = (TextView) convertView.findViewById(R.id.textview_resource_child_name);
			holder.costView = (TextView) convertView.findViewById(R.id.textview_resource_child_cost);
			holder.iconView = (ImageView) convertView.findViewById(R.id.imageview_resource_child_icon);
			convertView.setTag(holder);
		} else {
			holder = (BudgetChildViewHolder) convertView.getTag();
		}
		holder.nameView.setText(entity.getRESOURCE_ITEM());// 项目
		// The cost is shown in Java's float-to-string form, so 1200 displays as "1200.0".
		holder.costView.setText(String.valueOf(entity.getCOST()));// 费用
		return convertView;
	}

	/*
	 * （非 Javadoc）
	 * 
	 * @see android.widget.ExpandableListAdapter#isChildSelectable(int, int)
	 * 子项是否可选中，如果需要设置子项的点击事件，需要返回true
	 */
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Returning true lets the list deliver child click events.
		return true;
	}

}
