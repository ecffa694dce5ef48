/*
 * Shows procedures in a single expandable list grouped under titles, and opens ProcedureActivity
 * for a tapped procedure. onCreateView runs initData, bindViews and bindListeners in that order.
 * Each onResume starts a daemon loader thread. handleMessage, reached through the Handler made in
 * initData, builds a new adapter from groupTitles and groupedProcedures and expands every group. A
 * static ProcedureActivity.saveStatus of 2 makes the next onResume redo the setup on the existing
 * rootView before the flag is reset to 1.
 */
package com.bravavio.weddinghelper.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;

import com.bravavio.weddinghelper.R;
import com.bravavio.weddinghelper.adapter.ProcedureExpandableAdapter;
import com.bravavio.weddinghelper.activity.ProcedureActivity;
import com.bravavio.weddinghelper.dao.CategoryProcedureRepository;
import com.bravavio.weddinghelper.entity.ProcedureEntity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

@SuppressLint("ValidFragment")
public class ProcedureFragment extends Fragment implements Handler.Callback, OnChildClickListener{
    final int type = 0;
	/**
	 * Entry i is the list of ProcedureEntity children under groupTitles.get(i); onChildClick
	 * indexes it by group and child position.
	 */
	ArrayList groupedProcedures;
	ArrayList groupTitles;
	CategoryProcedureRepository procedureDao;
	
	/**
	 * Built in initData on the thread running onCreateView, so handleMessage runs on that thread's
	 * looper.
	 */
	Handler handler; 
	private ProcedureEntity selectedProcedure;
	
	private ExpandableListView expandableList;
	private ProcedureExpandableAdapter procedureAdapter;
	private View rootView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.procedure_layout, container, false);
		initData();
		bindViews(rootView);
		bindListeners();
		return rootView;
	}
	
	private void initData() {
		handler = new Handler(this);
		procedureDao = new CategoryProcedureRepository(getActivity());
	}
	
	private void bindViews(View rootView) {
		expandableList = (ExpandableListView) rootView
				.findViewById(R.id.procedure_list);
	}
	
	private void bindListeners() {
		expandableList.setOnChildClickListener(this);
	}
	
	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		
		Intent intent = new Intent();
		// Positions come straight from the list, so groupedProcedures must keep the order the
		// adapter was built with.
		selectedProcedure = (ProcedureEntity) ((ArrayList) groupedProcedures.get(groupPosition)).get(childPosition);
		intent.setClass(getActivity(), ProcedureActivity.class);
		intent.putExtra("entity", selectedProcedure);
		startActivity(intent);
		getActivity().overridePendingTransition(R.anim.fade_in, R.anim.hold);
		return false;
	}
	
	@Override
	public void onResume() {
		// A value of 2 rebuilds the handler, repository and bindings once; the flag is then set
		// back to 1.
		if (ProcedureActivity.saveStatus == 2) {
			initData();
			bindViews(rootView);
			bindListeners();
		}
		ProcedureActivity.saveStatus = 1;
		// 开启加载数据的线程
		Thread thread = new ProcedureLoadThread(ProcedureFragment.this);
		thread.setDaemon(true);
		thread.start();
		super.onResume();
		MobclickAgent.onPageStart("定流程");
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("定流程");
	}
	
	@Override
	public boolean handleMessage(Message msg) {
		// Only what == 0 is handled. Expansion loops over groupTitles.size(), so three titles
		// expand groups 0, 1 and 2.
		switch (msg.what) {
		case 0:
			procedureAdapter = new ProcedureExpandableAdapter(
					getActivity(), groupTitles, groupedProcedures);
			expandableList.setAdapter(procedureAdapter);
			for (int i = 0; i < groupTitles.size(); i++) {
				expandableList.expandGroup(i);
			}
		default:
			break;
		}
		// Returning false lets the Handler's own handleMessage run after this callback.
		return false;
	}
}
