/*
 * Builds the navigation drawer list of eight entries from the nav_items title array and the
 * nav_icons icon array, and reports taps to the hosting activity. The host must implement
 * LoadCallback, which onAttach checks. onItemClick passes the tapped position and its title to the
 * host. The last tapped position is kept, so a rebuilt view checks the same row, or row 0 when
 * nothing has been tapped yet.
 */
package com.bravavio.weddinghelper.fragment;

import android.app.Activity;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.bravavio.weddinghelper.R;
import com.bravavio.weddinghelper.adapter.NavDrawerAdapter;
import com.bravavio.weddinghelper.entity.NavDrawerItem;

import java.util.ArrayList;

public class MenuFragment extends Fragment implements OnItemClickListener{
	
	private ListView navList;
	private String[] titles;
	private TypedArray icons;
	private ArrayList navItems;
	private NavDrawerAdapter navAdapter;
	/**
	 * -1 means no row has been tapped yet.
	 */
	private int selectedPosition = -1;
	
	private LoadCallback listener;
	
	@Override
	public void onAttach(Activity activity) {
		try {
			// Fails attach at once, with a message naming the host, when the host does not
			// implement LoadCallback, rather than failing later on a tap.
			listener = (LoadCallback) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement LoadCallback");
		}
		super.onAttach(activity);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with a null root, so no parent layout params are applied to the view's root.
		View view = inflater.inflate(R.layout.fragment_menu, null);
		setupList(view);
		return view;
	}
	
	private void setupList(View view) {
		navList = (ListView) view.findViewById(R.id.nav_list);
		titles = getResources().getStringArray(R.array.nav_items);
		icons = getResources().obtainTypedArray(R.array.nav_icons);
		navItems = new ArrayList();
		// Both arrays need at least eight entries; a missing icon resource gives -1 from
		// getResourceId.
		navItems.add(new NavDrawerItem(titles[0], icons.getResourceId(0, -1)));
		navItems.add(new NavDrawerItem(titles[1], icons.getResourceId(1, -1)));
		navItems.add(new NavDrawerItem(titles[2], icons.getResourceId(2, -1)));
		navItems.add(new NavDrawerItem(titles[3], icons.getResourceId(3, -1)));
		navItems.add(new NavDrawerItem(titles[4], icons.getResourceId(4, -1)));
		navItems.add(new NavDrawerItem(titles[5], icons.getResourceId(5, -1)));
		navItems.add(new NavDrawerItem(titles[6], icons.getResourceId(6, -1)));
		navItems.add(new NavDrawerItem(titles[7], icons.getResourceId(7, -1)));
		// Recycled once all eight ids have been read; the TypedArray must not be read after this.
		icons.recycle();
		navAdapter = new NavDrawerAdapter(getActivity(), navItems);
		navList.setAdapter(navAdapter);
		navList.setOnItemClickListener(this);
		if (selectedPosition != -1) {
			navList.setItemChecked(selectedPosition, true);
			navList.setSelection(selectedPosition);
		} else {
			navList.setItemChecked(0, true);
			navList.setSelection(0);
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		navList.setItemChecked(position, true);
		navList.setSelection(position);
		if (listener != null) {
			// titles[position] names the tapped row because navItems was built in title order.
			listener.onResult(position, titles[position]);
		}
		selectedPosition = position;
	}
	
}
