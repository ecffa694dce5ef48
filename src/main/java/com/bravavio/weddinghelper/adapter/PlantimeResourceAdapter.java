/*
 * Backs an expandable list in which each GenPlantimeEntity in plantimes is a group header, and the
 * list at the same index in resourcesByPlantime holds its ResourceEntity children. Headers show
 * getPLANTIME() and an arrow that follows the expanded state, while children show
 * getRESOURCE_ITEM(). Views are reused through PlantimeViewHolder and ResourceViewHolder kept in
 * view tags.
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
import com.bravavio.weddinghelper.entity.GenPlantimeEntity;
import com.bravavio.weddinghelper.entity.ResourceEntity;

import java.util.ArrayList;

public class PlantimeResourceAdapter extends BaseExpandableListAdapter {


	
	Context context;
	/**
	 * GenPlantimeEntity groups; a null list shows no groups.
	 */
	ArrayList plantimes;
	/**
	 * One list of ResourceEntity per plantime, in the same order; it must have at least as many
	 * entries as plantimes.
	 */
	ArrayList resourcesByPlantime;
	
	public PlantimeResourceAdapter(Context c, ArrayList plantimes, ArrayList resources) {
		
		this.context = c;
		this.plantimes = plantimes;
		this.resourcesByPlantime = resources;
	}
	
	@Override
	public int getGroupCount() {
		
		return plantimes == null ? 0 : plantimes.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		
		// Throws if resourcesByPlantime has no list at this group index.
		return ((ArrayList)resourcesByPlantime.get(groupPosition)).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		
		return plantimes.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		
		return ((ArrayList)resourcesByPlantime.get(groupPosition)).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		
		GenPlantimeEntity plantime = (GenPlantimeEntity) plantimes.get(groupPosition);
		PlantimeViewHolder holder;
		
		if (convertView == null) {
			
			holder = new PlantimeViewHolder(this);

			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.plantime_group, null, false);
			TextView label = (TextView) convertView.findViewById(R.id.textView_label);
			ImageView icon = (ImageView) convertView.findViewById(R.id.imageView_icon);
			holder.label = label;
			holder.icon = icon;
			
			convertView.setTag(holder);
		}
		else {
			
			holder = (PlantimeViewHolder) convertView.getTag();
		}
		
		holder.label.setText( plantime.getPLANTIME());
		
	
		// Set on every bind, since a reused header may have been showing the other state.
		if (isExpanded) {

			holder.icon.setImageResource(R.drawable.ic_menu_slideup);
		}
		else {
			
			holder.icon.setImageResource(R.drawable.ic_menu_slidedown);
		}

		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		
		// The generic cast is unchecked, so an element that is not a ResourceEntity throws
		// ClassCastException only at this assignment.
		ResourceEntity resource = ((ArrayList<ResourceEntity>)resourcesByPlantime.get(groupPosition)).get(childPosition);
		ResourceViewHolder holder;
		
		if (convertView == null) {
			
			holder = new ResourceViewHolder(this);
			
			LayoutInflater inflater = LayoutInflater.from(context);
			// Child rows are inflated without a parent; the icon is found and kept but not set
			// here.
			convertView = inflater.inflate(R.layout.plantime_resource, null);
			TextView label = (TextView) convertView.findViewById(R.id.textView_label);
			ImageView icon = (ImageView) convertView.findViewById(R.id.imageView_icon);
			holder.label = label;
			holder.icon = icon;
			
			convertView.setTag(holder);
		}
		else {
			
			holder = (ResourceViewHolder) convertView.getTag();
		}
		
		// Only the label changes per bind; the icon keeps whatever the layout defines.
		holder.label.setText( resource.getRESOURCE_ITEM() );
		
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		
		return true;
	}

}
