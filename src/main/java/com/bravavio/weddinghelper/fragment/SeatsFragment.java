/*
 * Shows seating statistics and a list of tables. Each resume starts a daemon SeatsLoadThread,
 * which fills tableRows and unassignedCountRows and then messages the handler. handleMessage sums
 * seats and guests over the rows, sets the adapter and fills the four stats labels. Tapping a
 * table row loads that table's guests and table entity and opens SeatsActivity with them. Tapping
 * the unassigned area opens UnabsorbedGuestActivity. Page start and end are reported to
 * MobclickAgent.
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
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravavio.weddinghelper.R;
import com.bravavio.weddinghelper.adapter.TableRowAdapter;
import com.bravavio.weddinghelper.activity.SeatsActivity;
import com.bravavio.weddinghelper.activity.UnabsorbedGuestActivity;
import com.bravavio.weddinghelper.dao.TableGuestRepository;
import com.bravavio.weddinghelper.entity.TablesEntity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class SeatsFragment extends Fragment implements Handler.Callback,
		View.OnClickListener, AdapterView.OnItemClickListener {

	private View rootView;
	private TextView tableCountView;
	private TextView seatTotalView;
	private TextView guestTotalView;
	private TextView unassignedCountView;
	private RelativeLayout unabsorbedLayout;
	private ListView listView;

	Handler handler;
	/**
	 * Message code sent by SeatsLoadThread once unassignedCountRows and tableRows are filled.
	 */
	final int initialState = 0;
	TableGuestRepository seatDataHelper;
	/**
	 * Result of countUnassignedGuests, set by SeatsLoadThread before the load message is sent.
	 */
	List unassignedCountRows;
	/**
	 * Each element is a String array: handleMessage reads column 0 as the guest count and column 3
	 * as the seat count, and onItemClick reads column 1 as the table number.
	 */
	List tableRows;
	/**
	 * Totals over all tableRows, recomputed from zero on each load message.
	 */
	private int seatTotal;
	private int guestTotal;
	private TableRowAdapter adapter;
	private ArrayList selectedGuests;
	private TablesEntity selectedTable;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_seats,
				container, false);

		initData();
		findViews(rootView);
		bindListeners();

		return rootView;
	}

	/**
	 * Creates a handler bound to this fragment as its callback and a repository for the current
	 * activity; onResume calls it again after a return flagged with 2.
	 */
	private void initData() {
		handler = new Handler(this);
		seatDataHelper = new TableGuestRepository(getActivity());
	}

	private void findViews(View view) {
		tableCountView = (TextView) view
				.findViewById(R.id.seats_stats_tablecount);
		seatTotalView = (TextView) view
				.findViewById(R.id.seats_stats_seattotal);
		guestTotalView = (TextView) view
				.findViewById(R.id.seats_stats_guesttotal);
		unassignedCountView = (TextView) view
				.findViewById(R.id.seats_stats_tablename);
		unabsorbedLayout = (RelativeLayout) view
				.findViewById(R.id.seats_stats_unabsorbed_layout);
		listView = (ListView) view.findViewById(R.id.seat_lv);
	}

	private void bindListeners() {
		listView.setOnItemClickListener(this);
		unabsorbedLayout.setOnClickListener(this);
	}

	@Override
	public void onResume() {
		// Coming back from either activity with a value of 2 rebuilds the handler, repository and
		// bindings. Both flags are reset to 1 below, so the rebuild happens once per return.
		if (SeatsActivity.resultCode == 2 || UnabsorbedGuestActivity.returnState == 2) {
			initData();
			findViews(rootView);
			bindListeners();
		}

		SeatsActivity.resultCode = 1;
		UnabsorbedGuestActivity.returnState = 1;

		// A new loader starts on every resume, so each return to this page reloads the rows and
		// totals.
		Thread loadThread = new SeatsLoadThread(this);
		// Daemon, so the loader thread does not keep the process alive on its own.
		loadThread.setDaemon(true);
		loadThread.start();
		super.onResume();
		MobclickAgent.onPageStart("排座次");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("排座次");
	}

	@Override
	public void onItemClick(AdapterView parent, View v, int position, long id) {
		
		// position indexes tableRows directly, matching the adapter built from that same list.
		String[] thisRow = (String[]) tableRows.get(position);
		// Column 1 carries the table number used by both lookups below.
		String tableNo = thisRow[1];
		selectedGuests = seatDataHelper.listGuestsAtTable(tableNo);
		selectedTable = seatDataHelper.findTable(tableNo);
		
		Intent intent = new Intent();
		intent.setClass(getActivity(), SeatsActivity.class);
		intent.putExtra("GuestEntity", selectedGuests);
		intent.putExtra("TablesEntity", selectedTable);
		startActivity(intent);
		getActivity().overridePendingTransition(R.anim.left_in, R.anim.no_anim);
	}

	@Override
	public void onClick(View v) {
		// Only the unassigned-guests area is handled; any other view id does nothing.
		switch (v.getId()) {
		case R.id.seats_stats_unabsorbed_layout:
			Intent intent = new Intent();
			intent.setClass(getActivity(), UnabsorbedGuestActivity.class);
			startActivity(intent);
			getActivity().overridePendingTransition(R.anim.left_in,
					R.anim.no_anim);
			break;
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case initialState:
			if (tableRows != null) {
				// Totals restart at zero so that a reload does not add onto the previous counts.
				seatTotal = 0;
				guestTotal = 0;

				for (int i = 0; i < tableRows.size(); i++) {
					// Worked example: rows with seat columns 10 and 8 and guest columns 9 and 6
					// give seatTotal 18 and guestTotal 15. A non-numeric column makes parseInt
					// throw NumberFormatException.
					seatTotal += Integer
							.parseInt(((String[]) tableRows.get(i))[3]);
					guestTotal += Integer
							.parseInt(((String[]) tableRows.get(i))[0]);
				}

				adapter = new TableRowAdapter(getActivity(), tableRows);

			}

			listView.setAdapter(adapter);

			// The table count shown is the number of rows.
			tableCountView.setText(tableRows.size() + "");
			seatTotalView.setText(seatTotal + "");
			guestTotalView.setText(guestTotal + "");
			// Shows the first column of the first row, so unassignedCountRows must hold at least one
			// row.
			unassignedCountView.setText(((String[]) unassignedCountRows.get(0))[0] + "");

			break;
		default:
			break;
		}
		// Returns false, so the message is not marked as handled by this callback.
		return false;
	}

}
