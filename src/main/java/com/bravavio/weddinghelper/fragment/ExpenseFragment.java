/*
 * Shows resources with their costs in four switchable lists, the third an expandable list of
 * groups, plus a total that sums only the first list's costs. onCreateView inflates the layout and
 * runs loadData, bindViews and bindListeners in that order. Each onResume starts a daemon loader
 * thread. handleMessage, reached through the Handler made in loadData, builds every adapter from
 * the resource lists held in fields and updates the total. Tapping a row opens ResourceActivity
 * with that resource, and a static ResourceActivity.resultCode of 2 makes the next onResume redo
 * the setup.
 */
package com.bravavio.weddinghelper.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.bravavio.weddinghelper.R;
import com.bravavio.weddinghelper.adapter.BudgetExpandableAdapter;
import com.bravavio.weddinghelper.adapter.ResourceListAdapter;
import com.bravavio.weddinghelper.activity.ResourceActivity;
import com.bravavio.weddinghelper.dao.ResourceRepository;
import com.bravavio.weddinghelper.entity.ResourceEntity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class ExpenseFragment extends Fragment implements Handler.Callback,OnClickListener,OnItemClickListener, OnChildClickListener{

	private View rootView;
	/**
	 * List of lists indexed by group and then child position, read both by the expandable adapter
	 * and by onChildClick.
	 */
	ArrayList groupedResources;
	/**
	 * Backing lists for tabs one, two and four; onItemClick indexes them by row position. Only
	 * firstItems feeds the total.
	 */
	ArrayList firstItems;
	ArrayList secondItems;
	ArrayList fourthItems;
	ResourceRepository resourceDao;
	final int type = 0;
	
	/**
	 * Created in loadData on the thread running onCreateView, so handleMessage runs on that
	 * thread's looper.
	 */
	Handler handler;
	private ResourceEntity selectedResource;
	private TextView tabOne;
	private TextView tabTwo;
	private TextView tabThree;
	private TextView tabFour;
	private TextView totalText;
	
	private ListView firstList;
	private ResourceListAdapter firstAdapter;
	private ListView secondList;
	private ResourceListAdapter secondAdapter;
	private ExpandableListView expandableList;
	private BudgetExpandableAdapter groupAdapter;
	private ListView fourthList;
	private ResourceListAdapter fourthAdapter;
	
	/**
	 * Sum of getCOST() over firstItems only. For example, costs of 1200.5 and 800 give 2000.5,
	 * shown as "2000.5".
	 */
	private float total;
	String[] groupTitles;

	/** 通过继承 Callback 类来构造 Handler */
	@Override
	public boolean handleMessage(Message msg) {
		// Only what == 0 does work: it builds all four adapters anew and recomputes the total. An
		// empty firstItems leaves the total at 0.0, shown as "0.0".
		switch (msg.what) {
		case 0:
			firstAdapter = new ResourceListAdapter(getActivity(), firstItems);
			float price = 0;
			for (int i = 0; i < firstItems.size(); i++) {
				price += ((ResourceEntity) firstItems.get(i)).getCOST();
			}
			secondAdapter = new ResourceListAdapter(getActivity(), secondItems);
			groupAdapter = new BudgetExpandableAdapter(getActivity(), groupTitles, groupedResources);
			fourthAdapter = new ResourceListAdapter(getActivity(), fourthItems);
			
			total = price;
			firstList.setAdapter(firstAdapter);
			secondList.setAdapter(secondAdapter);
			expandableList.setAdapter(groupAdapter);
			// Expands every group of groupedResources so the children show without a tap.
			for (int i = 0; i < groupedResources.size(); i++) {
				expandableList.expandGroup(i);
			}
			fourthList.setAdapter(fourthAdapter);
			totalText.setText(total+"");
		default:
			break;
		}
		// Returning false lets the Handler's own handleMessage run after this callback.
		return false;
	}
	/**
	 * loadData must run first for the handler, and bindListeners needs the views that bindViews
	 * has looked up.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.expense_layout, container, false);
		loadData();
		bindViews(rootView);
		bindListeners();
		return rootView;
	}
	
	private void loadData() {
		handler = new Handler(this);
		resourceDao = new ResourceRepository(getActivity());
	}
	
	private void bindViews(View rootView) {
		tabOne = (TextView) rootView.findViewById(R.id.tab_one);
		tabTwo = (TextView) rootView.findViewById(R.id.tab_two);
		tabThree = (TextView) rootView.findViewById(R.id.tab_three);
		tabFour = (TextView) rootView.findViewById(R.id.tab_four);
		totalText = (TextView) rootView.findViewById(R.id.total_text);
		firstList = (ListView) rootView.findViewById(R.id.expense_list_one);
		secondList = (ListView) rootView.findViewById(R.id.expense_list_two);
		expandableList = (ExpandableListView) rootView.findViewById(R.id.expense_list_three);
		fourthList = (ListView) rootView.findViewById(R.id.expense_list_four);
	}
	
	private void bindListeners() {
		tabOne.setOnClickListener(this);
		tabTwo.setOnClickListener(this);
		tabThree.setOnClickListener(this);
		tabFour.setOnClickListener(this);
		// Marks the first tab as the selected one when the listeners are attached.
		tabOne.setSelected(true);
		firstList.setOnItemClickListener(this);
		secondList.setOnItemClickListener(this);
		expandableList.setOnChildClickListener(this);
		fourthList.setOnItemClickListener(this);
	}
	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		
		Intent intent = new Intent();
		// Positions index groupedResources directly, so it must keep the order the adapter was
		// built with.
		selectedResource = (ResourceEntity) ((ArrayList) groupedResources.get(groupPosition)).get(childPosition);
		intent.setClass(getActivity(), ResourceActivity.class);
		// The entity goes in as an extra under the key "entity", which the receiving activity must
		// read with the same key.
		intent.putExtra("entity", selectedResource);
		startActivity(intent);
		// Must directly follow startActivity for the fade-in to apply to this launch.
		getActivity().overridePendingTransition(R.anim.fade_in, R.anim.hold);
		return false;
	}
	
	@Override
	public void onResume() {
		// A value of 2 on the static ResourceActivity.resultCode rebuilds the handler, repository
		// and bindings on the existing rootView; it is reset to 1 right after.
		if (ResourceActivity.resultCode == 2) {
			loadData();
			bindViews(rootView);
			bindListeners();
		}
		ResourceActivity.resultCode = 1;
		// 开启加载数据的线程
		Thread thread = new ExpenseLoadThread(ExpenseFragment.this);
		thread.setDaemon(true);
		thread.start();
		super.onResume();
		// Page timing starts here and ends in onPause under the same page name.
		MobclickAgent.onPageStart("算花销");
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("算花销");
	}
	
	@Override
	public void onClick(View v) {
		// Each case selects one tab and shows only its list, setting the other three to GONE so
		// they take no layout space.
		switch (v.getId()) {
		case R.id.tab_one:
			tabOne.setSelected(true);
			tabTwo.setSelected(false);
			tabThree.setSelected(false);
			tabFour.setSelected(false);
			firstList.setVisibility(View.VISIBLE);
			secondList.setVisibility(View.GONE);
			expandableList.setVisibility(View.GONE);
			fourthList.setVisibility(View.GONE);
			break;
		case R.id.tab_two:
			tabOne.setSelected(false);
			tabTwo.setSelected(true);
			tabThree.setSelected(false);
			tabFour.setSelected(false);
			firstList.setVisibility(View.GONE);
			secondList.setVisibility(View.VISIBLE);
			expandableList.setVisibility(View.GONE);
			fourthList.setVisibility(View.GONE);
			break;
		case R.id.tab_three:
			tabOne.setSelected(false);
			tabTwo.setSelected(false);
			tabThree.setSelected(true);
			tabFour.setSelected(false);
			firstList.setVisibility(View.GONE);
			secondList.setVisibility(View.GONE);
			expandableList.setVisibility(View.VISIBLE);
			fourthList.setVisibility(View.GONE);
			break;
		case R.id.tab_four:
			tabOne.setSelected(false);
			tabTwo.setSelected(false);
			tabThree.setSelected(false);
			tabFour.setSelected(true);
			firstList.setVisibility(View.GONE);
			secondList.setVisibility(View.GONE);
			expandableList.setVisibility(View.GONE);
			fourthList.setVisibility(View.VISIBLE);
			break;
		default:
			break;	
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		// Dispatches on the list's view id; taps in the expandable list arrive through
		// onChildClick instead.
		switch (parent.getId()) {
		case R.id.expense_list_one:
			Intent intent1 = new Intent();
			selectedResource = (ResourceEntity) firstItems.get(position);
			intent1.setClass(getActivity(), ResourceActivity.class);
			intent1.putExtra("entity", selectedResource);
			startActivity(intent1);
			getActivity().overridePendingTransition(R.anim.fade_in, R.anim.hold);
			break;
		case R.id.expense_list_two:
			Intent intent2 = new Intent();
			selectedResource = (ResourceEntity) secondItems.get(position);
			intent2.setClass(getActivity(), ResourceActivity.class);
			intent2.putExtra("entity", selectedResource);
			startActivity(intent2);
			getActivity().overridePendingTransition(R.anim.fade_in, R.anim.hold);
			break;
		case R.id.expense_list_four:
			Intent intent4 = new Intent();
			selectedResource = (ResourceEntity) fourthItems.get(position);
			intent4.setClass(getActivity(), ResourceActivity.class);
			intent4.putExtra("entity", selectedResource);
			startActivity(intent4);
			getActivity().overridePendingTransition(R.anim.fade_in, R.anim.hold);
			break;
		default:
			break;
		}
	}
	
}
