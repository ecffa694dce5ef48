/*
 * Shows guests' cash gifts in four switchable lists, one of them an expandable list grouped under
 * titles from a string array, plus a total of the grouped gifts. onCreateView inflates the layout
 * and then runs loadData, bindViews and bindListeners in that order, because the listeners are
 * attached to the views that bindViews looks up. Each onResume starts a daemon loader thread.
 * handleMessage, reached through the Handler made in loadData, builds the adapters from the guest
 * lists held in fields and sums the gifts. Tapping a row in any list opens CashGiftActivity with
 * that guest, and a static flag on that activity set to 2 makes the next onResume rebuild the
 * handler, repository and view bindings.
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
import com.bravavio.weddinghelper.activity.CashGiftActivity;
import com.bravavio.weddinghelper.adapter.GuestGiftAdapter;
import com.bravavio.weddinghelper.adapter.GuestListAdapter;
import com.bravavio.weddinghelper.dao.GuestRepository;
import com.bravavio.weddinghelper.entity.GuestEntity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class CashGiftFragment extends Fragment implements Handler.Callback,OnClickListener, OnItemClickListener,OnChildClickListener{

	private View rootView;
	/**
	 * List of lists: entry i holds the GuestEntity rows shown under groupTitles[i] in the
	 * expandable list, and both the child-click handler and the total index it by group and child
	 * position.
	 */
	ArrayList groupedGuests;
	/**
	 * Backing lists for the first, second and fourth tabs; onItemClick indexes them with the
	 * clicked row position, so each must keep the order of the adapter built from it.
	 */
	ArrayList firstGuests;
	ArrayList secondGuests;
	ArrayList fourthGuests;
	GuestRepository guestDao;
	final int type = 0;
	
	/**
	 * Created in loadData on the thread running onCreateView, so messages sent to it reach
	 * handleMessage on that thread's looper.
	 */
	Handler handler;
	private GuestEntity selectedGuest;
	
	private TextView tabOne;
	private TextView tabTwo;
	private TextView tabThree;
	private TextView tabFour;
	private TextView totalText;
	
	private ListView firstList;
	private GuestListAdapter firstAdapter;
	private ListView secondList;
	private GuestListAdapter secondAdapter;
	private ExpandableListView expandableList;
	private GuestGiftAdapter expandableAdapter;
	private ListView fourthList;
	private GuestListAdapter fourthAdapter;
	/**
	 * Sum of getGIFTS() over the guests in groupedGuests, recomputed on each message 0 and written
	 * to totalText.
	 */
	private float total;
	
	/**
	 * Group headers loaded from R.array.cash_gift_title; their count sets how many groups of
	 * groupedGuests the total loop reads.
	 */
	String[] groupTitles;
	
	/** 通过继承 Callback 类来构造 Handler */
	@Override
	public boolean handleMessage(Message msg) {
		// Only what == 0 does work, and it builds all four adapters anew from the current lists.
		// The total loop runs over groupTitles.length groups, so groupedGuests needs at least that
		// many entries. For example, gifts of 200 and 300 in one group and 500 in another give
		// 1000.0, and string concatenation of the float shows "1000.0".
		switch (msg.what) {
		case 0:
			float giftValue = 0;
			firstAdapter = new GuestListAdapter(getActivity(), firstGuests);
			secondAdapter = new GuestListAdapter(getActivity(), secondGuests);
			expandableAdapter = new GuestGiftAdapter(getActivity(), groupTitles, groupedGuests);
			for (int i = 0; i < groupTitles.length; i++) {
				for (int j = 0; j < ((ArrayList) groupedGuests.get(i)).size(); j++) {
					giftValue += ((GuestEntity) ((ArrayList) groupedGuests.get(i)).get(j)).getGIFTS();
				}
			}
			fourthAdapter = new GuestListAdapter(getActivity(), fourthGuests);
			total = giftValue;
			
			firstList.setAdapter(firstAdapter);
			secondList.setAdapter(secondAdapter);
			expandableList.setAdapter(expandableAdapter);
			// Expands every group so the children show without a tap.
			for (int i = 0; i < groupedGuests.size(); i++) {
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
	 * Order matters: loadData creates the handler and repository, and bindListeners needs the
	 * fields that bindViews has filled.
	 */
	@Override

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.cash_gift_layout, container, false);
		loadData();
		bindViews(rootView);
		bindListeners();
		return rootView;
	}
	
	private void loadData() {
		handler = new Handler(this);
		groupTitles = getResources().getStringArray(R.array.cash_gift_title);
		guestDao = new GuestRepository(getActivity());
	}
	
	private void bindViews(View rootView) {
		tabOne = (TextView) rootView.findViewById(R.id.tab_one);
		tabTwo = (TextView) rootView.findViewById(R.id.tab_two);
		tabThree = (TextView) rootView.findViewById(R.id.tab_three);
		tabFour = (TextView) rootView.findViewById(R.id.tab_four);
		totalText = (TextView) rootView.findViewById(R.id.total_text);
		firstList = (ListView) rootView.findViewById(R.id.cash_gift_list_one);
		secondList = (ListView) rootView.findViewById(R.id.cash_gift_list_two);
		expandableList = (ExpandableListView) rootView.findViewById(R.id.cash_gift_list_three);
		fourthList = (ListView) rootView.findViewById(R.id.cash_gift_list_four);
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
	
	/**
	 * 第三个listview
	 */
	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {

		Intent intent = new Intent();
		// Group and child positions index groupedGuests directly, matching the order the
		// expandable adapter was given.
		selectedGuest = (GuestEntity) ((ArrayList) groupedGuests.get(groupPosition)).get(childPosition);
		intent.setClass(getActivity(), CashGiftActivity.class);
		// putExtra accepts the entity because GuestEntity is Serializable or Parcelable; the
		// receiving activity must read it under the key "entity".
		intent.putExtra("entity", selectedGuest);
		startActivity(intent);
		// Must follow startActivity directly for the fade-in to apply to this launch.
		getActivity().overridePendingTransition(R.anim.fade_in, R.anim.hold);
		return false;
	}
	
	@Override
	public void onResume() {
		// A value of 2 on the static CashGiftActivity.saveResult redoes the setup on the existing
		// rootView. The flag is then reset to 1, so the rebuild happens once each time it is set.
		if (CashGiftActivity.saveResult == 2) {
			loadData();
			bindViews(rootView);
			bindListeners();
		}
		CashGiftActivity.saveResult = 1;
		// 开启加载数据的线程
		Thread thread = new CashGiftLoadThread(CashGiftFragment.this);
		thread.setDaemon(true);
		thread.start();
		super.onResume();
		// Paired with onPageEnd in onPause under the same page name, so the analytics library can
		// time the page.
		MobclickAgent.onPageStart("记礼金");
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("记礼金");
	}
	@Override
	public void onClick(View v) {
		// Each tab case selects only its own tab and makes only its own list VISIBLE. The others
		// are set to GONE rather than INVISIBLE, so hidden lists take no space.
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
		// Dispatches on the list's view id; the expandable list does not appear here because it
		// reports taps through onChildClick.
		switch (parent.getId()) {
		case R.id.cash_gift_list_one:
			Intent intent1 = new Intent();
			selectedGuest = (GuestEntity) firstGuests.get(position);
			intent1.setClass(getActivity(), CashGiftActivity.class);
			intent1.putExtra("entity", selectedGuest);
			startActivity(intent1);
			getActivity().overridePendingTransition(R.anim.fade_in, R.anim.hold);
			break;
		case R.id.cash_gift_list_two:
			Intent intent2 = new Intent();
			selectedGuest = (GuestEntity) secondGuests.get(position);
			intent2.setClass(getActivity(), CashGiftActivity.class);
			intent2.putExtra("entity", selectedGuest);
			startActivity(intent2);
			getActivity().overridePendingTransition(R.anim.fade_in, R.anim.hold);
			break;
		case R.id.cash_gift_list_four:
			Intent intent4 = new Intent();
			selectedGuest = (GuestEntity) fourthGuests.get(position);
			intent4.setClass(getActivity(), CashGiftActivity.class);
			intent4.putExtra("entity", selectedGuest);
			startActivity(intent4);
			getActivity().overridePendingTransition(R.anim.fade_in, R.anim.hold);
			break;
		default:
			break;
		}
	}
	
}
