/*
 * Feeds an ExpandableListView with wedding procedure steps grouped by category. Each group row
 * shows a GenCatagoryEntity's type and an arrow for its expanded state, and each child row shows a
 * ProcedureEntity's start time, end time and outline. groups and children are raw lists aligned by
 * index, and element g of children must be an ArrayList<ProcedureEntity> for group g. Both kinds
 * of row recycle their views through holders saved in the view tag.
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
import com.bravavio.weddinghelper.entity.GenCatagoryEntity;
import com.bravavio.weddinghelper.entity.ProcedureEntity;

import java.util.ArrayList;

/**
 * 可拓展适配器，主要用来显示婚礼流程
 */
public class ProcedureExpandableAdapter extends BaseExpandableListAdapter {
	
	Context context;
	/**
	 * Elements are cast to GenCatagoryEntity in getGroupView, so they must be of that type.
	 */
	ArrayList groups;
	/**
	 * Element g holds the steps of group g. It is accessed only through a cast, so a wrong element
	 * type surfaces only when that group is counted or drawn.
	 */
	ArrayList children;
	
	/**
	 * 构造方法，初始化数据
	 * @param context
	 * @param groups
	 * @param children
	 */
	public ProcedureExpandableAdapter(Context context, ArrayList groups, ArrayList children) {
		
		this.context = context;
		this.groups = groups;
		this.children = children;
		
	}

	/*
	 * （非 Javadoc）
	 * @see android.widget.ExpandableListAdapter#getGroupCount()
	 */
	@Override
	public int getGroupCount() {
		// A null groups list shows no groups. children is indexed without a null check, so it must
		// be set whenever groups is nonempty.
		return ((groups == null) ? 0 : groups.size());
	}

	/*
	 * （非 Javadoc）
	 * @see android.widget.ExpandableListAdapter#getChildrenCount(int)
	 */
	@Override
	public int getChildrenCount(int groupPosition) {
		return ((ArrayList<ProcedureEntity>) children.get(groupPosition)).size();
	}

	/*
	 * （非 Javadoc）
	 * @see android.widget.ExpandableListAdapter#getGroup(int)
	 */
	@Override
	public Object getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	/*
	 * （非 Javadoc）
	 * @see android.widget.ExpandableListAdapter#getChild(int, int)
	 */
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return ((ArrayList<ProcedureEntity>) children.get(groupPosition)).get(childPosition);
	}

	/*
	 * （非 Javadoc）
	 * @see android.widget.ExpandableListAdapter#getGroupId(int)
	 */
	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	/*
	 * （非 Javadoc）
	 * @see android.widget.ExpandableListAdapter#getChildId(int, int)
	 */
	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// The child id is the index within its group, so the first step of each group gets id 0.
		return childPosition;
	}

	/*
	 * （非 Javadoc）
	 * @see android.widget.ExpandableListAdapter#hasStableIds()
	 */
	@Override
	public boolean hasStableIds() {
		return true;
	}

	/*
	 * （非 Javadoc）
	 * @see android.widget.ExpandableListAdapter#getGroupView(int, boolean, android.view.View, android.view.ViewGroup)
	 */
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		// The group entity is read before the recycle check, so every element of groups must cast
		// to GenCatagoryEntity.
		GenCatagoryEntity entity = (GenCatagoryEntity) groups.get(groupPosition);
		ProcedureGroupViewHolder holder = null;
		if(convertView==null) {			
			holder = new ProcedureGroupViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.list_item_procedure_group, null,false);
			holder.titleView = (TextView) convertView.findViewById(R.id.textView_procedure_group_title);
			holder.arrowView = (ImageView) convertView.findViewById(R.id.imageview_procedure_group_arrow);
			convertView.setTag(holder);
		} else {
			holder = (ProcedureGroupViewHolder) convertView.getTag();
		}
		
		holder.titleView.setText(entity.getCATAGORY_TYPE());//加载分组名
		// Both branches set the arrow because a recycled group row may show the other state.
		if(isExpanded) {
			holder.arrowView.setImageResource(R.drawable.expander_ic_maximized);
		} else {
			holder.arrowView.setImageResource(R.drawable.expander_ic_minimized);
		}
		return convertView;
	}

	/*
	 * （非 Javadoc）
	 * @see android.widget.ExpandableListAdapter#getChildView(int, int, boolean, android.view.View, android.view.ViewGroup)
	 */
	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		
		ProcedureEntity entity = ((ArrayList<ProcedureEntity>) children.get(groupPosition)).get(childPosition);
		ProcedureViewHolder holder = null;
		
		if(convertView == null) {
			holder = new ProcedureViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.list_item_procedure_child, null);
			holder.startView = (TextView)convertView.findViewById(R.id.textview_procedure_child_start);
			holder.endView = (TextView)convertView.findViewById(R.id.textview_procedure_child_end);
			holder.outlineView = (TextView)convertView.findViewById(R.id.textview_procedure_child_outline);
			holder.iconView = (ImageView) convertView.findViewById(R.id.imageview_procedure_child_arrow);
			convertView.setTag(holder);
		} else {
			holder = (ProcedureViewHolder) convertView.getTag();
		}
		
		// All three texts are reset on every bind so a recycled row never keeps a previous step's
		// times or outline.
		holder.startView.setText(entity.getSTART_TIME());
		holder.endView.setText(entity.getEND_TIME());
		holder.outlineView.setText(entity.getOUTLINE());
		
		return convertView;
	}

	/*
	 * （非 Javadoc）
	 * @see android.widget.ExpandableListAdapter#isChildSelectable(int, int)
	 */
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// True so child rows can receive click events.
		return true;
	}

}
