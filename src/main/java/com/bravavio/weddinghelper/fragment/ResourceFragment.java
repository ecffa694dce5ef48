/*
 * Shows resources grouped under plan times in an expandable list. Each resume starts a daemon
 * ResourceLoadThread, which fills groups and children off the main thread and then messages the
 * handler. handleMessage builds a new adapter from those lists and expands every group. Clicking a
 * child opens ResourceActivity with that resource as the "entity" extra. Page start and end are
 * reported to MobclickAgent from onResume and onPause.
 */
package com.bravavio.weddinghelper.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.bravavio.weddinghelper.R;
import com.bravavio.weddinghelper.adapter.PlantimeResourceAdapter;
import com.bravavio.weddinghelper.activity.ResourceActivity;
import com.bravavio.weddinghelper.dao.PlantimeResourceRepository;
import com.bravavio.weddinghelper.entity.ResourceEntity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class ResourceFragment extends Fragment implements Handler.Callback,ExpandableListView.OnChildClickListener {
	
	private View rootView;
	private ExpandableListView listView;
	
	Handler handler;
	PlantimeResourceRepository dataHelper;
	private ResourceEntity selectedEntity;
	
	/**
	 * Group headers loaded from listPlantimes; the adapter and the expand loop both take their
	 * group count from this list.
	 */
	ArrayList groups;
	/**
	 * One inner list per group, in the same order as groups, indexed first by groupPosition and
	 * then by childPosition in onChildClick.
	 */
	ArrayList children;
	private PlantimeResourceAdapter adapter;
	
	/**
	 * Message code that ResourceLoadThread sends once groups and children are set; as a final int
	 * holding a constant it can serve as a case label in handleMessage.
	 */
	final int initialState = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_resource, container,
				false);
		
		
		initData();
		findViews(rootView);
		bindListeners();
		return rootView;
	}
	
	private void initData() {
		handler = new Handler(this);
		dataHelper = new PlantimeResourceRepository(getActivity());
	}
	
	private void findViews(View view) {
		listView = (ExpandableListView) view.findViewById(R.id.resource_expand_lv);
	}
	
	private void bindListeners() {
		listView.setOnChildClickListener(this);
	}
	
	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		Intent intent = new Intent();
		// The clicked child is found by position in children, so children must still match the
		// lists the adapter was built from.
		selectedEntity = (ResourceEntity) ((ArrayList)children.get(groupPosition)).get(childPosition);
		intent.setClass(getActivity(), ResourceActivity.class);
		intent.putExtra("entity", selectedEntity);
		startActivity(intent);
		getActivity().overridePendingTransition(R.anim.left_in, R.anim.no_anim);
		// Returning false leaves the click marked as not handled by this listener.
		return false;
	}
	
	@Override
	public void onResume() {
		// A resultCode of 2 rebuilds the handler, repository and bindings before reloading. It is
		// set back to 1 below, so the rebuild happens once per return.
		if(ResourceActivity.resultCode == 2){
			initData();
			findViews(rootView);
			bindListeners();
		}
		ResourceActivity.resultCode = 1;
		// A new loader starts on every resume, so each return to this page reloads the lists from
		// the repository.
		Thread loadThread = new ResourceLoadThread(this);
		// Daemon, so the loader thread does not keep the process alive on its own.
		loadThread.setDaemon(true);
		loadThread.start();
		super.onResume();
		MobclickAgent.onPageStart("备资源");
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("备资源");
	}
	
	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case initialState:
			adapter = new PlantimeResourceAdapter(getActivity(),
					groups, children);
			
			listView.setAdapter(adapter);
			
			// Expands each group so that all children show without a tap.
			for (int i = 0; i < groups.size(); i++) {
				listView.expandGroup(i);
			}

			break;
		default:
			break;
		}
		return false;
	}
}
