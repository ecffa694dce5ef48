/*
 * Backs an expandable list of guests in named groups: groups holds the header names, and children
 * holds, at the same index, a list of GuestEntity for that group. Each group header shows its
 * name, the sum of its guests' gifts and an arrow that follows the expanded state. Each child row
 * shows one guest's name and gifts. Headers and children reuse views through GiftGroupViewHolder
 * and GuestViewHolder kept in view tags.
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
import com.bravavio.weddinghelper.entity.GuestEntity;

import java.util.ArrayList;

public class GuestGiftAdapter extends BaseExpandableListAdapter {


	
	Context context;
	/**
	 * One ArrayList of GuestEntity per group, in group order; it must have at least as many
	 * entries as groups.
	 */
	ArrayList children;
	private String[] groups;
	
	public GuestGiftAdapter(Context c, String[] groups, ArrayList children) {
		
		this.context = c;
		this.groups = groups;
		this.children = children;
	}
	
	@Override
	public int getGroupCount() {
		
		return groups == null ? 0 : groups.length;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		
		return ((ArrayList)children.get(groupPosition)).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		
		return groups[groupPosition];
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		
		return ((ArrayList)children.get(groupPosition)).get(childPosition);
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
		
		GiftGroupViewHolder holder;

		// Summed again on every call, so it reflects the list's current contents.
		float totalGifts = 0;
		for (int i = 0; i < ((ArrayList)children.get(groupPosition)).size(); i++) {
			
			totalGifts += ((GuestEntity)((ArrayList)children.get(groupPosition)).get(i)).getGIFTS();
		}
		
		if (convertView == null) {
			
			holder = new GiftGroupViewHolder(this);
			
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.guest_gift_group, null, false);
			TextView groupName = (TextView) convertView.findViewById(R.id.guest_group_name);
			TextView totalGiftsView = (TextView) convertView.findViewById(R.id.guest_total_gifts_group);
			ImageView icon = (ImageView) convertView.findViewById(R.id.imageView_icon);
			holder.groupNameView = groupName;
			holder.totalGiftsView = totalGiftsView;
			holder.icon = icon;
			
			convertView.setTag(holder);
		}
		else {
			
			holder = (GiftGroupViewHolder) convertView.getTag();
		}
		
		holder.groupNameView.setText( groups[groupPosition] );	
		// A float prints with a decimal part: gifts of 100 and 50 sum to 150.0 and show as
		// "150.0", and an empty group shows "0.0".
		holder.totalGiftsView.setText(""+totalGifts);
	
		// Set on every bind, since a reused header view may still show the other state.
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
		
		// The guest is fetched before any view work, so a bad index throws before inflation.
		GuestEntity guest = (GuestEntity)((ArrayList)children.get(groupPosition)).get(childPosition);
		GuestViewHolder holder;
		
		if (convertView == null) {
			
			holder = new GuestViewHolder(this);
			
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.guest_gift_item, null);
			TextView name = (TextView) convertView.findViewById(R.id.textView_guest_name);
			TextView gifts = (TextView) convertView.findViewById(R.id.textView_gifts);
			ImageView icon = (ImageView) convertView.findViewById(R.id.imageView_icon);
			holder.nameView = name;
			holder.giftsView = gifts;
			holder.icon = icon;
			
			convertView.setTag(holder);
		}
		else {
			
			holder = (GuestViewHolder) convertView.getTag();
		}
		
		holder.nameView.setText( guest.getNAME() );
		holder.giftsView.setText( ""+guest.getGIFTS());
		
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		
		return true;
	}

}
