/*
 * Lists the guests returned by TableGuestRepository.listUnassignedGuests and opens
 * CashGiftActivity, either for a tapped guest or, from the cash gift button, with no guest. On
 * resume it reloads the list when CashGiftActivity.saveResult reports a save or delete, and it
 * reports resume and pause to MobclickAgent. The static returnState records how the screen was
 * last left: 1 when the cash gift button opens the next screen, 2 when going back.
 */
package com.bravavio.weddinghelper.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.bravavio.weddinghelper.R;
import com.bravavio.weddinghelper.adapter.GuestNameListAdapter;
import com.bravavio.weddinghelper.dao.TableGuestRepository;
import com.bravavio.weddinghelper.entity.GuestEntity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class UnabsorbedGuestActivity extends Activity implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	/**
	 * Public static flag, 1 by default; it is written here and can be read from any class.
	 */
	public static int returnState = 1;

	// ------------------- Views --------------------------
	private TextView backButton;
	private TextView cashGiftButton;
	private ListView guestList;
	private GuestNameListAdapter guestAdapter;

	// ------------------- Others -------------------------
	private ArrayList guests;
	private TableGuestRepository guestDao;
	private GuestEntity selectedGuest;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_unabsorbed_guest);

		initData();
		initViews();
		bindListeners();
	}

	/**
	 * Loads the guests and wraps them in a new adapter; onResume calls this again to reload.
	 */
	private void initData() {
		guestDao = new TableGuestRepository(this);
		guests = guestDao.listUnassignedGuests();
		guestAdapter = new GuestNameListAdapter(this, guests);
	}

	private void initViews() {
		backButton = (TextView) this.findViewById(R.id.top_back);
		cashGiftButton = (TextView) this
				.findViewById(R.id.activity_unabsorbed_guest_top_cashgift);
		guestList = (ListView) this
				.findViewById(R.id.activity_unabsorbed_guest_listview);
		guestList.setAdapter(guestAdapter);
	}

	private void bindListeners() {
		backButton.setOnClickListener(this);
		cashGiftButton.setOnClickListener(this);
		guestList.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent();
		// The adapter is built on this same guests list, so position indexes it directly. The
		// guest is passed to CashGiftActivity as the "entity" extra.
		selectedGuest = (GuestEntity) guests.get(position);
		intent.setClass(this, CashGiftActivity.class);
		intent.putExtra("entity", selectedGuest);
		startActivity(intent);
		overridePendingTransition(R.anim.activity_start_enter_anim,
				R.anim.activity_start_exit_anim);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_back:
			onBackPressed();
			break;

		case R.id.activity_unabsorbed_guest_top_cashgift:
			returnState = 1;
			// No "entity" extra is passed on this path.
			Intent intent = new Intent(this, CashGiftActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.activity_start_enter_anim,
					R.anim.activity_start_exit_anim);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// update the listview
		if (CashGiftActivity.saveResult > 1) {
			// CashGiftActivity sets saveResult to 2 after a save and 3 after a delete. The list is
			// then reloaded and the adapter and listeners are rebuilt.
			initData();
			initViews();
			bindListeners();
		}
		// Reset on every resume, so a single save or delete triggers only one reload.
		CashGiftActivity.saveResult = 1;
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.activity_finish_enter_anim,
				R.anim.activity_finish_exit_anim);
		// Set after super.onBackPressed, as the screen finishes.
		returnState = 2;
	}

}
